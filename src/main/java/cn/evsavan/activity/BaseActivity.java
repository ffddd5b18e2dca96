/*
 * Base class for the app's screens. Each instance adds itself to a shared static list in onCreate
 * and removes itself in onDestroy; finishActivitiesExcept uses that list to close the others.
 * slideActivity opens a screen by simple class name: names that TaoPhoneHome knows as tabs go
 * through a broadcast and the home screen, any other name is loaded by reflection. The class also
 * offers toasts, one tracked progress dialog, a network retry dialog, title-bar setup, and Umeng
 * MobclickAgent session tracking plus timed events through beginStatistics and endStatistics.
 */
package cn.evsavan.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import cn.evsavan.R;
import cn.evsavan.phone.StatisticsRecord;
import cn.evsavan.view.MessageDialog;

/**
 * 所有Activity的基类，包含了一些基本的信息显示等功能
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Only the dialog from the latest showProgress call is kept here; dismissProgress closes that
     * one and clears the field.
     */
    private ProgressDialog progressDialog;

    /**
     * Raw list shared by all activities of the app, holding those currently between onCreate and
     * onDestroy.
     */
    private static ArrayList activityStack = new ArrayList();

    /**
     * The record being timed; non-null only between beginStatistics and endStatistics.
     */
    private StatisticsRecord statistics;

    protected static void registerActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Tab names go to slideToMainTab first. Any other name gets the package prefix, so
     * "AboutActivity" loads cn.evsavan.activity.AboutActivity. Failures such as an unknown class
     * are logged, not thrown.
     */
    public static void slideActivity(Context context, String activityName) {
        if (!slideToMainTab(context, activityName)) {
            try {
                Class<?> mClass = Class.forName("cn.evsavan.activity." + activityName);
                Intent it = new Intent(context, mClass);
                context.startActivity(it);
            } catch (Exception e) {
                Log.e("BaseActivity", "slideActivity exception:" + e.toString());
            }
        }
    }

    /**
     * 除过参数Activity外的全部关闭
     */
    protected static void finishActivitiesExcept(Class... activityClass) {
        // Compares exact runtime classes with ==, so a subclass of a listed class is still
        // finished.
        for (Object activity : activityStack) {
            boolean close = true;
            for (Class cls : activityClass) {
                if (((Activity) activity).getClass() == cls) {
                    close = false;
                    break;
                }
            }
            if (close) {
                ((Activity) activity).finish();
            }
        }
    }

    private static boolean slideToMainTab(Context context, String activityName) {
        // indexOfTab returns -1 for names that are not home tabs; this method then does nothing
        // and returns false.
        int index = TaoPhoneHome.indexOfTab(activityName);
        if (index != -1) {
            try {
                // The broadcast tells a running home screen which tab to show. The start intent
                // also carries the index, for when home has to be created again. All other
                // activities are closed first, so home ends up on top.
                Intent intent = new Intent("action_slide_tab");
                intent.putExtra("tab", activityName);
                context.sendBroadcast(intent);

                finishActivitiesExcept(TaoPhoneHome.class);
                Intent it = new Intent(context, TaoPhoneHome.class);
                it.putExtra("tab", index);
                context.startActivity(it);
                return true;
            } catch (Exception e) {
                Log.e("BaseActivity", "slideToMainTab exception:" + e.toString());
            }
        }
        return false;
    }

    /**
     * Returns true only when the named class can be loaded from the activity package; null, empty
     * or unknown names return false.
     */
    protected static boolean activityExists(String activityName) {
        if (!TextUtils.isEmpty(activityName)) {
            try {
                Class<?> mClass = Class.forName("cn.evsavan.activity." + activityName);
                if (mClass != null) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityStack.add(this);
    }

    protected final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public final void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here stops it from outliving its window when the activity is
        // destroyed while it is still showing.
        dismissProgress();
        activityStack.remove(this);
    }

    /**
     * @param clickListener 操作按钮的点击监听器
     * @param titleResId 标题的资源id
     */
    public final void initTitleBar(View.OnClickListener clickListener, int titleResId) {
        ((TextView) findViewById(R.id.tv_title)).setText(titleResId);
        findViewById(R.id.iv_title_left).setOnClickListener(clickListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent needs onPause and onResume called in pairs on every screen for session
        // tracking, so subclasses that override these must call super.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Empty default, so subclasses can pass this to initTitleBar and handle only the ids they care
     * about.
     */
    @Override
    public void onClick(View v) {
    }

    public final void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    protected final void beginStatistics(String name, String type) {
        statistics = new StatisticsRecord();
        statistics.name = name;
        statistics.type = type; // 如：normal
        statistics.other = null;
        statistics.startTime = System.currentTimeMillis();
    }

    protected final void showProgress(String title, String message, boolean indeterminate, boolean cancelable) {
        progressDialog = ProgressDialog.show(this, title, message, indeterminate, cancelable);
    }

    /**
     * The cancel button comes first and a network-settings button second. finishActivity goes to
     * NetworkSettingsListener and decides whether this screen is closed after the choice.
     */
    protected final void showRetryDialog(boolean finishActivity) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(R.string.net_error);
        dialog.setFirstButton(R.string.comm_cancel);
        dialog.setButtonsRes(new int[] { R.string.net_set });
        dialog.setChoiceListener(new NetworkSettingsListener(this, finishActivity));
        dialog.show();
    }

    protected final void endStatistics(String result) {
        if (statistics != null) {
            // result and duration both include the type: for type "normal", code "404" and 2500 ms
            // this gives "normal(404)" and "normal(2s)". The seconds are cut down by integer
            // division; the exact milliseconds go to onEventDuration.
            statistics.result = statistics.type + "(" + result + ")";
            statistics.endTime = System.currentTimeMillis();
            statistics.duration = statistics.type + "(" + (statistics.endTime - statistics.startTime) / 1000L + "s)";
            HashMap<String, String> map = new HashMap<String, String>();
            if (statistics.type != null) {
                map.put("type", statistics.type);
            }
            if (statistics.duration != null) {
                map.put("duration", statistics.duration);
            }
            if (statistics.result != null) {
                map.put("result", statistics.result);
            }
            if (statistics.other != null) {
                map.put("other", statistics.other);
            }
            MobclickAgent.onEventDuration(this, statistics.name, map, statistics.endTime - statistics.startTime);
            // Clearing the record means a second endStatistics call without a new beginStatistics
            // does nothing.
            statistics = null;
        }
    }

}
