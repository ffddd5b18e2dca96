/*
 * Check-in screen. CheckinTask loads the data for a grid backed by CheckinAdapter. Tapping an item
 * whose awordsStatus is "undraw" keeps its awords array and starts DrawAwardTask, or shows a retry
 * dialog when offline. showAwords animates the won awards. saveCheckinTimeIfAllDrawn stores the
 * time in app info once no item is left undrawn.
 */
package cn.evsavan.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.util.SystemUtil;

/**
 * 签到
 */
public class CheckinActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;

    TextView awordsView;

    /**
     * awords holds the tapped item's awards from the tap until showAwords shows them.
     */
    JSONArray checkinList, awords;

    CheckinAdapter adapter;

    /**
     * 所有奖励都已领取时记录签到时间
     */
    static void saveCheckinTimeIfAllDrawn(CheckinActivity activity, JSONArray array) throws JSONException {
        // An empty array has nothing undrawn, so it counts as all drawn and the time is saved. A
        // missing awordsStatus key throws to the caller.
        boolean allDrawn = true;
        int length = array.length();
        for (int index = 0; index < length; index++) {
            if (array.getJSONObject(index).getString("awordsStatus").equals("undraw")) {
                allDrawn = false;
                break;
            }
        }
        if (allDrawn) {
            AppManager.getInstance(activity).getAppInfo().saveLong("checkin_time", System.currentTimeMillis());
        }
    }

    static void showAwords(CheckinActivity activity) {
        try {
            StringBuilder builder = new StringBuilder();
            int length = activity.awords.length();
            for (int index = 0; index < length; index++) {
                // Each award gets a "+" in front, so ["a","b"] shows as "+a+b".
                builder.append("+" + activity.awords.getString(index));
            }
            activity.awordsView.setText(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The animation runs even if building the text failed, showing whatever text was there
        // before. The listener receives the text view so it can act on it once the animation
        // changes state.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.gift_checked_in);
        activity.awordsView.startAnimation(animation);
        animation.setAnimationListener(new AwardTextListener(activity.awordsView));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        initTitleBar(this, R.string.checkin_title);

        awordsView = (TextView) findViewById(R.id.tv_gift);
        gridView = (GridView) findViewById(R.id.gv_checkin);
        adapter = new CheckinAdapter(this);
        gridView.setAdapter(adapter);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(this);

        new CheckinTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_title_left:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        JSONObject item = (JSONObject) parent.getItemAtPosition(position);
        if (item != null) {
            try {
                // Only undrawn items react; any other status does nothing, and missing keys only
                // log the JSONException.
                if (item.getString("awordsStatus").equals("undraw")) {
                    awords = item.getJSONArray("awords");
                    if (!SystemUtil.isNetworkAvailable()) {
                        // false keeps this screen open after the dialog, so the user can tap
                        // again.
                        showRetryDialog(false);
                    } else {
                        beginStatistics("checkin", "normal");
                        new DrawAwardTask(this).execute();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
