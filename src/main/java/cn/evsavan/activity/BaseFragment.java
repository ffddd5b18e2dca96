package cn.evsavan.activity;

import android.support.v4.app.Fragment;

import cn.evsavan.view.MessageDialog;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

    protected final void showRetryDialog() {
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(2131230791);
        dialog.setFirstButton(2131230787);
        dialog.setButtonsRes(new int[] { 2131230792 });
        dialog.setChoiceListener(new WifiSettingsListener(this));
        dialog.show();
    }

}
