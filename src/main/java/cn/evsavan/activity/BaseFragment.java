/*
 * Fragment base class whose showRetryDialog shows BaseActivity's network-error dialog, with the
 * choice handled by a WifiSettingsListener bound to this fragment.
 */
package cn.evsavan.activity;

import android.support.v4.app.Fragment;

import cn.evsavan.R;
import cn.evsavan.view.MessageDialog;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    protected final void showRetryDialog() {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(R.string.net_error);
        dialog.setFirstButton(R.string.comm_cancel);
        dialog.setButtonsRes(new int[] { R.string.net_set });
        dialog.setChoiceListener(new WifiSettingsListener(this));
        dialog.show();
    }

}
