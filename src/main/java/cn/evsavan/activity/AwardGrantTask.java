/*
 * Claims a home-screen award in three steps. onPreExecute shows a cancelable progress dialog. The
 * background step sends an "awardGrant" call with the stored account, the password and the award
 * button's tag as the sequence. Back on the UI thread, the task either shows a failure toast or
 * starts the button's exit animation, whose AwardAnimationListener then hides the panel and shows
 * the award.
 */
package cn.evsavan.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;

final class AwardGrantTask extends AsyncTask {
    /**
     * Set in onPreExecute and dismissed first thing in onPostExecute.
     */
    ProgressDialog progressDialog;
    final HomeFragment fragment;

    AwardGrantTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object params[]) {
        String account = AppManager.getInstance(fragment.getActivity()).getUserInfo().getAccount();
        String password = AppManager.getInstance(fragment.getActivity()).getUserInfo().getPassword();
        ContentValues values = new ContentValues();
        // Appending the tag gives its toString(), or the text "null" when no tag is set.
        values.put("seq", (new StringBuilder()).append(fragment.awardButton.getTag()).toString());
        return ApiClient.request("awardGrant", account, password, values);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject reply = (JSONObject) result;
        progressDialog.dismiss();
        try {
            // A missing reply and a nonzero code get the same toast; a reply without a code
            // throws, and the catch shows that toast too.
            if (reply == null || reply.getInt("code") != 0) {
                Toast.makeText(fragment.getActivity(), "\u9886\u53D6\u5931\u8D25", Toast.LENGTH_SHORT).show();
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.home_awords_out);
            fragment.awardButton.startAnimation(animation);
            // The listener is attached just after starting; the end callback still arrives later
            // on the UI thread.
            animation.setAnimationListener(new AwardAnimationListener(this));
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "\u9886\u53D6\u5931\u8D25", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(fragment.getActivity(), "", "\u6B63\u5728\u9886\u53D6\u5956\u52B1...", true, true);
    }
}
