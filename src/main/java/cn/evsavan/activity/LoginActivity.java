/*
 * Login screen that requires both fields to be filled and a network to be available, then passes
 * account and password to LoginTask. The title depends on whether it was opened after logging out.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.util.SystemUtil;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {

    private EditText accountInput;
    private EditText passwordInput;

    boolean loggedOut;

    @Override
    public void onBackPressed() {
        // While UserInfo still needs a login, back closes the tracked activities through an empty
        // exception list instead of returning to the previous screen.
        if (AppManager.getInstance(this).getUserInfo().needsLogin()) {
            finishActivitiesExcept(new Class[0]);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The isLoginOut extra, false when absent, only chooses which title string is shown.
        loggedOut = getIntent().getBooleanExtra("isLoginOut", false);
        initTitleBar(this, loggedOut ? R.string.loginout_prompt : R.string.login_prompt);

        accountInput = (EditText) findViewById(R.id.account_input);
        passwordInput = (EditText) findViewById(R.id.password_input);

        findViewById(R.id.find_password_button).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_title_left:
                // finish runs first, then the same needs-login check as onBackPressed.
                finish();
                if (AppManager.getInstance(this).getUserInfo().needsLogin()) {
                    finishActivitiesExcept(new Class[0]);
                }
                break;

            case R.id.find_password_button:
                intent = new Intent(this, PasswordFindActivity.class);
                startActivity(intent);
                break;

            case R.id.login_button:
                // The checks run in order and stop at the first failure. The empty-password case
                // also moves focus to its field.
                if (accountInput.length() == 0) {
                    showToast("请输入登录账号");
                }
                else if (passwordInput.length() == 0) {
                    showToast("请输入登录密码");
                    passwordInput.requestFocus();
                }
                else {
                    if (!SystemUtil.isNetworkAvailable()) {
                        showRetryDialog(false);
                        return;
                    }

                    String account = accountInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    // execute gets an empty string. The account and password reach the task
                    // through its constructor.
                    new LoginTask(this, account, password).execute("");
                }
                break;
        }
    }
}
