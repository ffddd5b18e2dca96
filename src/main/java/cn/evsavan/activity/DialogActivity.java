/*
 * Shows a download-finished dialog filled from the launching intent. onCreate binds the layout's
 * views, then initViews sets the message, the storage path and two buttons, but only when the
 * intent action is "action_download_done". In that case it hands the intent's bundle to the
 * confirm button's listener. Any other action leaves the layout as inflated.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.evsavan.R;

public class DialogActivity extends BaseActivity {
	
	private View container;
	private TextView titleView, messageView, pathView;
	private Button confirmButton,cancelButton;
	int count=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download_done);
		container = findViewById(R.id.dialog_container);
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		confirmButton = (Button) findViewById(R.id.button_confirm);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		initViews();
	}
	
	private void initViews() {
		Intent intent = getIntent();
		String action = intent.getAction();
		// This branch expects the intent to carry a "data" bundle whose "filename" and "path"
		// strings feed the message and path text.
		if ("action_download_done".equals(action)) {
			Bundle bundle = intent.getBundleExtra("data");
			messageView.setText(bundle.getString("filename") + "已下载完成！");
			pathView = (TextView) findViewById(R.id.dialog_msg);
			pathView.setText("(存放路径："+bundle.getString("path")+")");
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setText(R.string.operate_confirm);
			confirmButton.setOnClickListener(new OpenFileClickListener(
					this, bundle));
			cancelButton.setVisibility(View.VISIBLE);
			cancelButton.setText(R.string.operate_close);
			cancelButton.setOnClickListener(new CloseClickListener(
					this));
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The Menu key is reported as unhandled without reaching BaseActivity; every other key
		// goes to super.
		case KeyEvent.KEYCODE_MENU:
			return false;
		default:
			return super.onKeyUp(keyCode, event);
		}
	}
}
