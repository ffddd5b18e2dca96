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
    ProgressDialog progressDialog;
    final HomeFragment fragment;

    AwardGrantTask(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        String s = AppManager.getInstance(fragment.getActivity()).getUserInfo().getAccount();
        String s1 = AppManager.getInstance(fragment.getActivity()).getUserInfo().getPassword();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("seq", (new StringBuilder()).append(fragment.awardButton.getTag()).toString());
        return ApiClient.request("awardGrant", s, s1, contentvalues);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject jsonobject = (JSONObject) obj;
        progressDialog.dismiss();
        try {
            if (jsonobject == null || jsonobject.getInt("code") != 0) {
                Toast.makeText(fragment.getActivity(), "\u9886\u53D6\u5931\u8D25", Toast.LENGTH_SHORT).show();
                return;
            }
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.home_awords_out);
            fragment.awardButton.startAnimation(animation);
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
