/*
 * Phone rebinding screen that shows the currently bound phone and takes a new number and a
 * six-digit code. RebindSmsTask sends the code and RebindVerifyCodeTask submits it.
 * RebindPhoneWatcher watches the number field, and RebindCountdownTask is built with this activity
 * together with handler, while countdownSeconds starts at 60.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;

/**
 * 更换绑定手机号码
 * 
 */
public class RebindActivity extends BaseActivity {

    EditText phoneInput;
    EditText codeInput;
    Button sendCodeButton;
    Button submitButton;

    String phoneNumber;
    /**
     * formattedPhone and phoneNumber are fields, so the watcher and tasks built with this
     * activity can reach them.
     */
    String formattedPhone = "non";

    Handler handler;
    Runnable countdownTask;
    int countdownSeconds = 60;

    TextWatcher phoneWatcher = new RebindPhoneWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind);
        initTitleBar(this, R.string.rebind_prompt);

        TextView phoneTextView = (TextView) findViewById(R.id.phone_text);
        phoneInput = (EditText) findViewById(R.id.new_phone_input);
        codeInput = (EditText) findViewById(R.id.code_input);
        sendCodeButton = (Button) findViewById(R.id.send_button);
        submitButton = (Button) findViewById(R.id.submit_button);

        UserInfo user = AppManager.getInstance(this).getUserInfo();
        // rebind_phone_prompt is a format string filled with the current phone and then parsed as
        // HTML, so markup in the resource shows as styled text.
        phoneTextView.setText(Html.fromHtml(String.format(
                getResources().getString(R.string.rebind_phone_prompt), user.getPhone())));
        phoneInput.addTextChangedListener(phoneWatcher);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        handler = new Handler();
        // handler and countdownTask are both created here, so onDestroy always has a task to
        // remove, even if it was never posted.
        countdownTask = new RebindCountdownTask(this);
    }

    @Override
    protected void onDestroy() {
        // Callbacks are removed before super.onDestroy, so a pending countdown does not run
        // against a destroyed activity.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            case R.id.send_button:
                // Sending a code needs a non-empty field, a phoneNumber that getMobileNumber
                // accepts, and then a network.
                if (phoneInput.length() == 0) {
                    showToast("请输入新的接听手机号");
                }
                else if (PhoneUtil.getMobileNumber(phoneNumber) == null) {
                    showToast("请输入正确的手机号码");
                }
                else {
                    if (!SystemUtil.isNetworkAvailable()) {
                        showRetryDialog(false);
                        return;
                    }
                    new RebindSmsTask(this).execute();
                }
                break;

            case R.id.submit_button:
                // The code must be exactly 6 characters long. The phone field is not checked again
                // on submit.
                if (codeInput.length() != 6) {
                    showToast("请输入六位验证码");
                }
                else {
                    if (!SystemUtil.isNetworkAvailable()) {
                        showRetryDialog(false);
                        return;
                    }
                    beginStatistics("rebind", "normal");
                    new RebindVerifyCodeTask(this).execute();
                }
                break;
        }
    }

}
