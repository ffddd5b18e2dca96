/*
 * Home screen fragment that shows the user's rank, a points progress bar that counts up from the
 * earlier value, and one pending award at a time, and sends its buttons to other screens.
 * onCreateView binds the views. onActivityCreated then registers a broadcast receiver, creates a
 * Handler and calls refreshData, which reads one UserInfo from AppManager and starts the
 * animations. showAward takes the first remaining entry from awardList on each call and nulls it
 * once shown. The receiver, the animation listeners, CountUpRunnable and AwardGrantTask are all
 * built with this fragment and share its package-visible fields, and onDestroy removes the
 * receiver and any pending tick.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.prefs.UserInfo;
import cn.evsavan.util.SystemUtil;

import com.ixrozo.bubble.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private View menuPanel;
    private View subMenu;

    TextView nameText;
    TextView countText;

    private TextView maxText;
    private View menuArrow;

    ProgressBar progressBar;

    /**
     * total is the user's current points and remaining is the value the counter starts from. step
     * is the increment per tick. They are fields, set by refreshData, on the fragment that
     * tickRunnable is built with.
     */
    int total = 0;
    private int maxProgress = 100;
    int remaining = 0;
    int step = 1;

    Handler handler;

    /**
     * Award entries parsed from UserInfo. showAward replaces each shown entry with null, so a
     * later call skips it and reaches the next one.
     */
    private JSONArray awardList;

    private View guideView;
    /**
     * Set by enableGuides and cleared by the settings button. The more button shows guideView only
     * while this is true.
     */
    boolean guideAvailable;

    /**
     * True from onResume until onPause.
     */
    boolean resumed;

    TextView bonusText;
    TextView pointsText;
    View awardPanel;
    private TextView awardText;
    View awardButton;
    View settingButton;

    View unreadBadge;
    View unreadDot;

    View moreTip;

    /**
     * Posted one second into refreshData only when points increased. onDestroy removes it from
     * handler.
     */
    Runnable tickRunnable = new CountUpRunnable(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The three actions all reach the same receiver object, which must be unregistered in
        // onDestroy against the same activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_rp_update");
        filter.addAction("action_notice_center");
        filter.addAction("action_show_guides");
        getActivity().registerReceiver(receiver, filter);

        // The handler is created before refreshData, which posts tickRunnable to it. In the other
        // order a null handler would throw inside refreshData's catch and end the refresh early.
        handler = new Handler();
        refreshData();
    }

    private BroadcastReceiver receiver = new HomeFragmentReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and dropping pending ticks keeps neither the receiver nor the runnable
        // working on this fragment after it is destroyed.
        getActivity().unregisterReceiver(receiver);
        handler.removeCallbacks(tickRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8811 is the request code used when the magic call button launches MainActivity. On its
        // return, rp and service mode are requested again.
        if (8811 == requestCode) {
            ServiceLauncher.requestRpUpdate(getActivity());
            ServiceLauncher.queryServiceMode(getActivity());
        }
    }

    /**
     * Every section is read from one UserInfo fetch. Any exception, such as malformed awards JSON
     * or a null user, is printed and ends the refresh at that point, so later sections keep their
     * old values.
     */
    final synchronized void refreshData() {
        try {
            UserInfo user = AppManager.getInstance(getActivity()).getUserInfo();

            // 等级
            String rank = user.getLevel();
            String count = user.getUpgrade();
            // With no upgrade count the rank is shown at once. Otherwise the rank and count go to
            // LevelUpAnimationListener instead of being set here.
            if (TextUtils.isEmpty(count)) {
                nameText.setText(rank);
            }
            else {
                // 动画通知
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.move_and_fade);
                bonusText.startAnimation(anim);
                bonusText.setText("+" + count);
                anim.setAnimationListener(new LevelUpAnimationListener(this, rank, count));
            }

            // 经验
            total = user.getPersonality();
            maxProgress = user.getFullPersonality();
            // setMax comes before setProgress below, so the progress is clamped against the new
            // maximum and not the old one.
            progressBar.setMax(maxProgress);
            maxText.setText("/" + maxProgress);

            // UI动画倒计时统计
            int increase = user.getNewPersonality();
            // Example: total 250 with an increase of 35 shows 215 now and gives step 35 / 10 = 3.
            // Any increase from 1 to 9 gives step 0, which is raised to 1. With no increase, the
            // bar and counter show total and no tick is posted.
            remaining = total - increase;
            countText.setText(Integer.toString(remaining));
            progressBar.setProgress(remaining);
            if (increase > 0) {
                step = increase / 10;
                if (0 >= step) step = 1;
                countText.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.call_progress_anim));
                // The count-up starts one second after the counter's pulse animation begins.
                handler.postDelayed(tickRunnable, 1000);

                // 动画通知
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.move_and_fade);
                pointsText.startAnimation(anim);
                pointsText.setText("+" + increase);
                anim.setAnimationListener(new ClearTextAnimationListener(this));
            }

            // 奖励
            String json = user.getAwords();
            // A null awards string leaves awardList and the award panel as they were.
            if (json != null) {
                awardList = new JSONArray(json);
                showAward();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Skips null entries and stops at the first non-null one. If that entry's awards array has
     * items, it builds one HTML line, shows the panel, tags awardButton with the entry's seq and
     * nulls the entry. If the array is empty, or no non-null entry is left, the stored awards are
     * cleared and a balance update is requested. A missing awards key throws JSONException to the
     * caller.
     */
    final void showAward() throws JSONException {
        boolean isEmpty = false;
        // A null or empty list returns at once, without clearing the stored awards.
        if (awardList != null && awardList.length() > 0) {
            int length = awardList.length();
            int i = 0;
            while (true) {
                if (i < length) {
                    if (awardList.isNull(i)) {
                        i++;
                        continue;
                    }
                    JSONObject jsonObject = awardList.getJSONObject(i);
                    JSONArray array = jsonObject.getJSONArray("awards");
                    StringBuilder builder = new StringBuilder();
                    if (array != null && array.length() > 0) {
                        int count = array.length();
                        for (int j = 0; j < count; ++j) {
                            JSONObject award = array.getJSONObject(j);
                            // Example: awards [{mount:5, awardType:x}, {mount:2, awardType:y}]
                            // build "<font>+5</font>x,<font>+2</font>y". Each amount is coloured,
                            // and the types are separated by commas with none after the last.
                            builder.append("<font color='#FF4F09'>" + "+" + award.getString("mount")
                                    + "</font>");
                            if (j == count - 1) builder.append(award.getString("awardType"));
                            else builder.append(award.getString("awardType") + ",");
                        }
                        if (!TextUtils.isEmpty(builder)) {
                            awardPanel.setVisibility(View.VISIBLE);
                            Animation anim = AnimationUtils.loadAnimation(getActivity(),
                                    R.anim.award_progress_anim);
                            awardButton.startAnimation(anim);
                            // The seq stays on awardButton as its tag after the entry itself is
                            // nulled in awardList.
                            awardButton.setTag(jsonObject.get("seq"));
                            awardText.setText(Html.fromHtml(builder.toString()));
                            awardList.put(i, null);
                            break;
                        }
                    }
                }
                // 没有可显示的奖励
                isEmpty = true;
                break;
            }
            if (isEmpty) {
                UserInfo user = AppManager.getInstance(getActivity()).getUserInfo();
                user.clearAwords();
                ServiceLauncher.requestBalanceUpdate(getActivity());
            }
        }
    }

    // 根据未读消息数显示或隐藏提示
    static void refreshUnreadBadge(HomeFragment fragment) {
        // Badge and dot are always shown or hidden together, based on the unread count for the
        // current account. Any count above zero shows both.
        if (MessageHelper.getInstance().queryUnreadCount(
                AppManager.getInstance(fragment.getActivity()).getUserInfo().getAccount()) > 0) {
            fragment.unreadBadge.setVisibility(View.VISIBLE);
            fragment.unreadDot.setVisibility(View.VISIBLE);
        }
        else {
            fragment.unreadBadge.setVisibility(View.GONE);
            fragment.unreadDot.setVisibility(View.GONE);
        }
    }

    static void enableGuides(HomeFragment fragment) {
        // Only sets the flag. The guide appears the next time the more menu is opened.
        fragment.guideAvailable = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field is bound here. onActivityCreated, which calls refreshData, runs after
        // onCreateView, so the fields are set before they are used.
        View mainView = inflater.inflate(R.layout.fragment_new, container, false);

        menuPanel = mainView.findViewById(R.id.menu_panel);
        subMenu = mainView.findViewById(R.id.sub_menu);

        nameText = (TextView) mainView.findViewById(R.id.name_text);
        countText = (TextView) mainView.findViewById(R.id.count_text);
        maxText = (TextView) mainView.findViewById(R.id.max_text);
        progressBar = (ProgressBar) mainView.findViewById(R.id.progress_image);
        awardPanel = mainView.findViewById(R.id.award_panel);
        awardText = (TextView) mainView.findViewById(R.id.award_text);
        awardButton = mainView.findViewById(R.id.award_button);

        menuArrow = mainView.findViewById(R.id.menu_arrow);
        unreadBadge = mainView.findViewById(R.id.unread_badge);
        unreadDot = mainView.findViewById(R.id.unread_dot);
        moreTip = mainView.findViewById(R.id.more_tip);
        guideView = mainView.findViewById(R.id.guide_image);
        settingButton = mainView.findViewById(R.id.setting_button);
        bonusText = (TextView) mainView.findViewById(R.id.bonus_text);
        pointsText = (TextView) mainView.findViewById(R.id.points_text);

        // Every id here must exist in fragment_new, because a null from findViewById would throw
        // on setOnClickListener. gift_button is registered on its own below.
        int normalIds[] = { R.id.more_button, R.id.setting_button, R.id.message_button,
                R.id.customer_service, R.id.new_call_button, R.id.bonus_button,
                R.id.exchange_button, R.id.check_in_button, R.id.tao_market_button,
                R.id.magic_call_button, R.id.menu_button, R.id.recommend_button,
                R.id.share_button, R.id.subscribe_button, R.id.recharge_button,
                R.id.account_button, R.id.award_button, R.id.menu_panel, R.id.award_panel };
        for (int id : normalIds) {
            mainView.findViewById(id).setOnClickListener(this);
        }
        mainView.findViewById(R.id.gift_button).setOnClickListener(this);

        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the menu panel, the sub menu and the guide, so they start
        // hidden on return.
        resumed = false;

        menuPanel.setVisibility(View.GONE);
        subMenu.setVisibility(View.GONE);
        guideView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        UserInfo user = AppManager.getInstance(getActivity()).getUserInfo();
        // && binds tighter than ||. So pop is true when points increased, or when the stored
        // awards string is longer than 10 characters.
        boolean pop = user.getNewPersonality() > 0 || user.getAwords() != null
                && user.getAwords().length() > 10;
        if (pop) {
            Bundle args = getArguments();
            args.getInt("tab");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_button:
                ServiceLauncher.openActivity(getActivity(), AccountActivity.class);
                break;

            case R.id.message_button:
                ServiceLauncher.openActivity(getActivity(), MessageActivity.class);
                break;

            case R.id.menu_button:
            case R.id.menu_panel:
                // A visible panel fades out and is hidden. A hidden one is made visible before
                // fade_in, so the animation plays on a shown view. The arrow turns down or up to
                // match.
                if (menuPanel.getVisibility() == View.VISIBLE) {
                    menuArrow.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.menu_arrow_down));
                    menuPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.fade_out));
                    menuPanel.setVisibility(View.GONE);
                }
                else {
                    menuPanel.setVisibility(View.VISIBLE);
                    menuPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.fade_in));
                    menuArrow.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.menu_arrow_up));
                }
                break;

            case R.id.bonus_button: {
                // Both this button and new_call_button open TaoPhoneHome and pick the tab with the
                // int extra: 0 here and 2 for new call.
                Intent i = new Intent(getActivity(), TaoPhoneHome.class);
                i.putExtra("tab", 0);
                getActivity().startActivity(i);
                break;
            }
            case R.id.new_call_button: {
                Intent i = new Intent(getActivity(), TaoPhoneHome.class);
                i.putExtra("tab", 2);
                getActivity().startActivity(i);
                break;
            }
            case R.id.share_button: // 分享
                ServiceLauncher.openActivity(getActivity(), ShareActivity.class);
                break;

            case R.id.gift_button: // 升级礼包
                ServiceLauncher.openActivity(getActivity(), UpgradeGiftActivity.class);
                break;

            case R.id.recharge_button: // 缴费充值
                ServiceLauncher.openActivity(getActivity(), RechargeActivity.class);
                break;

            case R.id.exchange_button: // 兑换中心
                ServiceLauncher.openActivity(getActivity(), ExchangeActivity.class);
                break;

            case R.id.recommend_button: // 推荐好友
                ServiceLauncher.openActivity(getActivity(), RecommendActivity.class);
                break;

            case R.id.subscribe_button:
                ServiceLauncher.openActivity(getActivity(), VipActivity.class);
                break;

            case R.id.more_button: // 其它
                // The tip hides on any tap. The guide is hidden whenever the sub menu closes, but
                // shown with it only while guideAvailable is true.
                moreTip.setVisibility(View.GONE);
                if (subMenu.getVisibility() == View.VISIBLE) {
                    subMenu.setVisibility(View.GONE);
                    guideView.setVisibility(View.GONE);
                }
                else {
                    if (guideAvailable) {
                        guideView.setVisibility(View.VISIBLE);
                    }
                    subMenu.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.magic_call_button:
                // The stored account and password go to MainActivity as extras under a custom
                // action. Request code 8811 makes onActivityResult refresh rp and service mode on
                // return.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setAction("com.ixrozo.evsavan");
                Bundle bundle = new Bundle();
                bundle.putString("account", AppManager.getInstance(getActivity()).getUserInfo()
                        .getAccount());
                bundle.putString("password", AppManager.getInstance(getActivity()).getUserInfo()
                        .getPassword());
                intent.putExtras(bundle);
                startActivityForResult(intent, 8811);
                break;

            case R.id.check_in_button: // 签到
                ServiceLauncher.openActivity(getActivity(), CheckinActivity.class);
                break;

            case R.id.setting_button: // 设置
                // Opening settings turns guides off for this fragment. The button's Boolean tag is
                // passed as the guides extra and then set to false, so later openings pass false.
                guideAvailable = false;
                guideView.setVisibility(View.GONE);
                intent = new Intent(getActivity(), SettingActivity.class);
                intent.putExtra("guides", (Boolean) view.getTag());
                getActivity().startActivity(intent);
                view.setTag(false);
                break;

            case R.id.tao_market_button:
                ServiceLauncher.openActivity(getActivity(), TaoMarketActivity.class);
                break;

            case R.id.customer_service: // 客户服务
                ServiceLauncher.openActivity(getActivity(), ServerActivity.class);
                break;

            case R.id.award_button: // 点击领取奖励
                // Without a network, a retry dialog is shown and no grant task starts.
                if (!SystemUtil.isNetworkAvailable()) {
                    showRetryDialog();
                }
                else {
                    new AwardGrantTask(this).execute();
                }
                break;

        }
    }
}
