/*
 * Closes the owning dialog on any button click, then reports the clicked button's position in
 * MessageDialog.buttonIds to the dialog's choice listener, if one is set.
 */
package cn.evsavan.view;

import android.view.View;

/** 摘要：OnClick事件 */
final class DialogClickListener implements View.OnClickListener {

	/** 对话框 */
	final MessageDialog dialog;

	DialogClickListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();// 关闭Dialog
		if (dialog.choiceListener != null) {
			for (int i = 0; i < MessageDialog.buttonIds.length; i++) {
				if (MessageDialog.buttonIds[i] == view.getId()) {
					dialog.choiceListener.onChoice(i);
				}
			}
		}
	}

}
