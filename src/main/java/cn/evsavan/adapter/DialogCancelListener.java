/*
 * Closes the delete confirmation dialog without deleting anything. Only the confirm button's
 * listener removes the call log entry.
 */
package cn.evsavan.adapter;

import android.view.View;

import cn.evsavan.view.MessageDialog;

final class DialogCancelListener implements View.OnClickListener {
    private final MessageDialog dialog;

    DialogCancelListener(final CallLogLongClickListener owner, final MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }

    final CallLogLongClickListener owner;
}
