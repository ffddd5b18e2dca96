/*
 * Opens the file whose path the dialog's arguments hold under "path", then finishes the dialog. A
 * failure to open is only logged, so the dialog closes either way.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.view.View;

import cn.evsavan.util.PhoneUtil;

import java.io.File;

final class OpenFileClickListener implements View.OnClickListener {
	final DialogActivity activity;
	private final Bundle args;
	
	OpenFileClickListener(DialogActivity activity, Bundle args) {
		this.activity = activity;
		this.args = args;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			PhoneUtil.openFile(new File(args.getString("path")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.finish();
	}
}
