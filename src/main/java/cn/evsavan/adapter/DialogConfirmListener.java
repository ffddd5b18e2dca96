package cn.evsavan.adapter;

import android.view.View;

import cn.evsavan.util.CallLogUtil;
import cn.evsavan.view.MessageDialog;

/**
 * Deletes the entry for the long-pressed row once the user confirms.
 */
final class DialogConfirmListener implements View.OnClickListener {
    private final View view;

    private final MessageDialog dialog;

    DialogConfirmListener(final CallLogLongClickListener owner, final View view, final MessageDialog dialog) {
        this.owner = owner;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // The number is read from the row view captured at construction, not from v, which is only
        // the confirm button.
        CallLogUtil.deleteCallLog(view.getTag() + "");
        dialog.dismiss();
    }

    final CallLogLongClickListener owner;
}
