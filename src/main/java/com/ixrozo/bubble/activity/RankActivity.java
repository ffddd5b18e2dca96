/*
 * Ranking screen. onCreate reads credentials from the intent and starts UserRankTask behind a
 * loading dialog. updateRankInfo fills the list from a rank JSON object. A tap on the rules area
 * shows the reward rules in a tip dialog.
 */
package com.ixrozo.bubble.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.bubble.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankActivity extends BaseActivity {
    /**
     * Expects rank, ranks (each entry with rank, title, phone and score), title and msg. Rows are
     * added one at a time, so a bad entry leaves the earlier rows shown and skips the closing
     * dialog. The error is only logged.
     */
    static void updateRankInfo(RankActivity activity, JSONObject rankInfo) {
        LinearLayout content = (LinearLayout) activity.findViewById(R.id.llyt_content);
        content.removeAllViews();
        try {
            TextView myRankView = (TextView) activity.findViewById(R.id.tv_myrank);
            int myRank = rankInfo.getInt("rank");
            myRankView.setText(String.valueOf(myRank));
            JSONArray ranks = rankInfo.getJSONArray("ranks");
            for (int index = 0; index < ranks.length(); index++) {
                JSONObject rank = ranks.getJSONObject(index);
                View item = LinearLayout.inflate(activity, R.layout.include_rank_item, null);
                TextView rankView = (TextView) item.findViewById(R.id.tv_rank);
                TextView titleView = (TextView) item.findViewById(R.id.tv_title);
                TextView phoneView = (TextView) item.findViewById(R.id.tv_phone);
                TextView scoreView = (TextView) item.findViewById(R.id.tv_score);
                rankView.setText(String.valueOf(rank.getInt("rank")));
                titleView.setText(rank.getString("title"));
                phoneView.setText(rank.getString("phone"));
                scoreView.setText(String.valueOf(rank.getInt("score")));
                content.addView(item);
                //自己所在的一行使用分数的颜色
                if (myRank - 1 == index) {
                    // Reuses the score column's colours so the whole row matches it.
                    ColorStateList textColors = scoreView.getTextColors();
                    rankView.setTextColor(textColors);
                    titleView.setTextColor(textColors);
                    phoneView.setTextColor(textColors);
                }
            }
            // Reached only after every row has parsed.
            activity.showDialog(rankInfo.getString("title"), rankInfo.getString("msg"));
            return;
        } catch (Exception e) {
            Log.e("RankActivity", "update info exception:" + e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llyt_rule) {
            showDialog("温馨提示", "当天累计进步100名, 可获得10个炮弹,10人品值奖励。 \n " +
                    "只要进入前50名（那怕马上跌出）当天即可获得10个炮弹，10人品值奖励。");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        String account = getIntent().getStringExtra("account");
        String password = getIntent().getStringExtra("password");
        showLoading("查询中, 请稍候...");
        new UserRankTask(this, account, password).execute();
        this.findViewById(R.id.llyt_rule).setOnClickListener(this);
    }
}
