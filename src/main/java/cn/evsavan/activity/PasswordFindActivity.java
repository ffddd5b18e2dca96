/*
 * Password recovery screen that takes a phone number and checks it with PhoneUtil and the network
 * state. It then logs a password/find statistics event and starts FindPasswordTask.
 * PhoneTextWatcher on the phone field and the task are both built with this activity.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.evsavan.R;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;

/**
 * 找回密码
 * 
 */
public class PasswordFindActivity extends BaseActivity {

    /**
     * formattedPhone starts as "non". It is phoneNumber, not the raw input text, that
     * getMobileNumber checks.
     */
    String formattedPhone = "non";
    String phoneNumber;
    EditText phoneInput;

    TextWatcher phoneWatcher = new PhoneTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_find);
        initTitleBar(this, R.string.password_find_prompt);

        phoneInput = (EditText) findViewById(R.id.phone_input);
        phoneInput.addTextChangedListener(phoneWatcher);
        findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.confirm_button:
                // Empty input, then an invalid number, then no network each stop the flow. Only a
                // request that passes all three logs the event and starts the task.
                if (phoneInput.length() == 0) {
                    showToast("请输入注册的手机号码");
                }
                else if (PhoneUtil.getMobileNumber(phoneNumber) == null) {
                    showToast("请输入正确的手机号码");
                }
                else {
                    if (!SystemUtil.isNetworkAvailable()) {
                        showRetryDialog(false);
                        return;
                    }
                    beginStatistics("password", "find");
                    new FindPasswordTask(this).execute();
                }
                break;
        }
    }
}
