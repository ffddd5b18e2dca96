/*
 * Shared base for the game's activities. A static helper turns a server JSON reply into a message
 * for the user. Instance helpers show a modal loading dialog, dismiss it, or show a one-button tip
 * dialog. Subclasses call showLoading before background work and dismissLoading when that work
 * finishes.
 */
package com.ixrozo.bubble.activity;

import android.app.Activity;
import android.view.View;

import com.ixrozo.bubble.R;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds only the latest loading dialog, because showLoading replaces it; dismissLoading closes
	 * just that one.
	 */
	private LoadingDialog loadingDialog;

	public static String getErrorMessage(JSONObject result) {
		String msg;
		// Default code for the busy message when the reply has no numeric code. For example,
		// {"msg":"x"} without a code gives the busy text with 404.
		int code = 404;
		if (result != null) {
			try {
				code = result.getInt("code");
				msg = result.getString("msg");
			} catch (JSONException e) {
				msg = "系统繁忙(" + code + "), 请稍后再试!";
			}
		} else {
			msg = "与服务器连接失败, 请检查网络!";
		}
		return msg;
	}

	@Override
	public void onClick(View v) {

	}

	public final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public final void showTip(String msg) {
		showDialog("温馨提示", msg);
	}

	public final void showDialog(String title, String msg) {
		GameDialog dialog = new GameDialog(this);
		dialog.setTitle(title);
		dialog.setCancelText(R.string.bt_know);
		dialog.setMessage(msg);
		dialog.show();
	}

	public final void showLoading(String message) {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}
}
