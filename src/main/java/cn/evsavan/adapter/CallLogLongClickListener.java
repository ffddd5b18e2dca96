package cn.evsavan.adapter;

import android.view.View;

import cn.evsavan.R;
import cn.evsavan.view.MessageDialog;

/**
 * Asks for confirmation before deleting the call log entry whose number is in the row's tag.
 */
final class CallLogLongClickListener implements View.OnLongClickListener {
    CallLogLongClickListener(final CallLogAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // Delete confirm dialog
        MessageDialog dialog = new MessageDialog(v.getContext());
        // The number doubles as the dialog title, so the user sees which entry will go.
        dialog.setTitleText(v.getTag() + "");
        dialog.addDivider();
        dialog.findViewById(R.id.dialog_confirm_button).setOnClickListener(
                new DialogConfirmListener(this, v, dialog));
        dialog.findViewById(R.id.dialog_cancel_button).setOnClickListener(
                new DialogCancelListener(this, dialog));
        dialog.show();
        return true;
    }

    final CallLogAdapter owner;
}
