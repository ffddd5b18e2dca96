/*
 * Password change screen that checks the old, new and confirmed passwords in a fixed order, then
 * the network. It then logs a password/reset statistics event and starts ChangePasswordTask with
 * the old and the confirmed password. PasswordTextWatcher is attached to the new password field.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.evsavan.R;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.util.SystemUtil;

/**
 * 修改密码
 * 
 */
public class PasswordSetActivity extends BaseActivity {

    private EditText oldPasswordInput;

    EditText newPasswordInput;

    private EditText confirmInput;

    TextWatcher newPasswordWatcher = new PasswordTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_set);
        initTitleBar(this, R.string.password_set_prompt);

        oldPasswordInput = (EditText) findViewById(R.id.old_password_input);
        newPasswordInput = (EditText) findViewById(R.id.new_password_input);
        confirmInput = (EditText) findViewById(R.id.confirm_input);

        newPasswordInput.addTextChangedListener(newPasswordWatcher);

        findViewById(R.id.change_button).setOnClickListener(this);
        findViewById(R.id.forget_password_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.forget_password_button:
                ServiceLauncher.openActivity(this, PasswordFindActivity.class);
                break;

            case R.id.change_button:
                String oldPassword = oldPasswordInput.getText().toString();
                String confirmedPassword = confirmInput.getText().toString();

                // The first failing check wins. Example: old "x", new "abc12" and an empty confirm
                // stop at the length check with the under-6 message, before the confirm field is
                // looked at.
                if (oldPassword.length() == 0) {
                    showToast("请输入原始密码");
                }
                else if (newPasswordInput.length() == 0) {
                    showToast("请输入新密码");
                    newPasswordInput.requestFocus();
                }
                else if (newPasswordInput.length() < 6) {
                    showToast("密码长度小于6位");
                    newPasswordInput.requestFocus();
                }
                else if (confirmInput.length() == 0) {
                    showToast("请再次输入新密码");
                    confirmInput.requestFocus();
                }
                else if (!confirmedPassword.equals(newPasswordInput.getText().toString())) {
                    showToast("两次密码不一致");
                    confirmInput.requestFocus();
                }
                else {
                    // With no network the retry dialog is shown and onClick returns before the
                    // event is logged.
                    if (!SystemUtil.isNetworkAvailable()) {
                        showRetryDialog(false);
                        return;
                    }
                    beginStatistics("password", "reset");
                    new ChangePasswordTask(this, oldPassword, confirmedPassword).execute();
                }
                break;
        }
    }
}
