/*
 * Checks the typed login password against the stored one before the rebind screen is shown. The
 * title-bar back button finishes the screen. Confirm shows a toast for an empty or wrong password.
 * On a match, it opens RebindActivity and finishes, so going back does not return here.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;

/**
 * 更换绑定手机号码前验证身份：输入登录密码，正确后进入更换绑定界面
 */
public class RebindValidActivity extends BaseActivity {

	private EditText passwordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rebind_valid);
		initTitleBar(this, R.string.rebind_prompt);

		passwordInput = (EditText) findViewById(R.id.password_input);
		findViewById(R.id.confirm_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.confirm_button:
			if (passwordInput.length() == 0) {
				showToast("请输入登录密码");
			} else if (!passwordInput.getText().toString().equals(AppManager.getInstance(this).getUserInfo().getPassword())) {
				showToast("登录密码不正确");
				// Focus returns to the password field so it can be retyped right away.
				passwordInput.requestFocus();
			} else {
				ServiceLauncher.openActivity(this, RebindActivity.class);
				finish();
			}
			break;
		}
	}
}
