/*
 * Turns a dialog cancel into a back-key press on the activity by calling onKeyDown with no
 * KeyEvent.
 */
package cn.evsavan.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class RechargeBackKeyListener implements DialogInterface.OnCancelListener {
    Activity activity;

    public final void onCancel(DialogInterface dialogInterface) {
	activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
