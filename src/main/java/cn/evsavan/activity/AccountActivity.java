/*
 * Account center screen. onCreate fills the phone and account once; refreshViews fills the
 * minutes, validity, balance, VIP and display-call status from AppManager's user info. onCreate
 * also registers a receiver for "action_balance_update", then asks ServiceLauncher for a balance
 * update, so new data can redraw the screen; onDestroy unregisters the receiver. Buttons open the
 * recharge, exchange, VIP and display-call screens. Tapping the minutes line opens a signed
 * bill-list page in WebViewActivity.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.net.Md5Util;
import cn.evsavan.view.ColorTextView;

/**
 * 账户中心
 */
public class AccountActivity extends BaseActivity {

    /**
     * Created with a reference to this activity. It is registered in onCreate and must stay paired
     * with the unregisterReceiver in onDestroy, because unregistering a receiver that was never
     * registered throws IllegalArgumentException.
     */
    private BroadcastReceiver balanceReceiver = new AccountBalanceReceiver(this);

    private TextView vipStatusText, displayStatusText, displayCallText;
    /**
     * ColorTextView fields are filled through setFormattedText, which takes a string resource and
     * a value. The plain TextViews only get fixed strings and drawables.
     */
    private ColorTextView phoneView, accountView, minutesView, validityView, balanceView, vipValidityView, displayValidityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initTitleBar(this, R.string.account_title);

        phoneView = (ColorTextView) findViewById(R.id.tv_phone);
        accountView = (ColorTextView) findViewById(R.id.tv_taonum);
        minutesView = (ColorTextView) findViewById(R.id.tv_minute);
        validityView = (ColorTextView) findViewById(R.id.tv_validaty);
        balanceView = (ColorTextView) findViewById(R.id.tv_money);

        vipStatusText = (TextView) findViewById(R.id.tv_vip);
        vipValidityView = (ColorTextView) findViewById(R.id.tv_vip_validaty);
        displayStatusText = (TextView) findViewById(R.id.tv_displaycall);
        displayValidityView = (ColorTextView) findViewById(R.id.tv_display_validaty);
        displayCallText = (TextView) findViewById(R.id.bt_renew);

        minutesView.setOnClickListener(this);
        displayCallText.setOnClickListener(this);
        findViewById(R.id.bt_change).setOnClickListener(this);
        findViewById(R.id.bt_rechange).setOnClickListener(this);
        findViewById(R.id.bt_vip).setOnClickListener(this);

        phoneView.setFormattedText(R.string.account_phone, AppManager.getInstance(this).getUserInfo().getPhone());
        accountView.setFormattedText(R.string.account_taonum, AppManager.getInstance(this).getUserInfo().getAccount());

        // Draws the values already cached in user info right away, before any update arrives.
        refreshViews();
        
        // The receiver is registered before the update is requested, so a reply broadcast cannot
        // come before anything is listening for it.
        IntentFilter filter = new IntentFilter("action_balance_update");
        registerReceiver(balanceReceiver, filter);
        ServiceLauncher.requestBalanceUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(balanceReceiver);
    }

    /**
     * Reads every value again from AppManager's user info on each call, so it can be run any
     * number of times to redraw the screen after that data changes.
     */
    final void refreshViews() {
        String minutes = AppManager.getInstance(this).getUserInfo().getMinutesLeft();
        // A null minute count is shown as a single space, not as the text "null".
        minutesView.setFormattedText(R.string.account_balance, minutes == null ? " " : minutes);
        validityView.setFormattedText(R.string.account_validaty, AppManager.getInstance(this).getUserInfo().getMinutesValidity());
        double balance = AppManager.getInstance(this).getUserInfo().getBalance();
        // -1 marks an unknown balance and leaves the value blank; any other value is printed by
        // Double.toString, so 12.5 shows as "12.5" and 10 shows as "10.0".
        balanceView.setFormattedText(R.string.account_taobi, balance == -1 ? "" : Double.toString(balance));

        // Non-VIP users get INVISIBLE rather than GONE, so the validity row keeps its space and
        // the layout does not shift between the two states.
        if (AppManager.getInstance(this).getUserInfo().isVip()) {
            vipStatusText.setText(R.string.account_vip);
            vipValidityView.setVisibility(View.VISIBLE);
            vipValidityView.setFormattedText(R.string.account_validaty, AppManager.getInstance(this).getUserInfo().getVipValidity());
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip_h, 0, 0, 0);
        } else {
            vipStatusText.setText(R.string.account_notvip);
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip_n, 0, 0, 0);
            vipValidityView.setVisibility(View.INVISIBLE);
        }

        String displayValidity = AppManager.getInstance(this).getUserInfo().getDisplayValidity();
        // Display-call status depends only on whether a validity string exists: null or empty
        // means not enabled. The action button then reads "open" in one case and "renew" in the
        // other; both open DisplayCallActivity.
        if (TextUtils.isEmpty(displayValidity)) {
            displayStatusText.setText(R.string.account_notdiscall);
            displayStatusText.setSelected(false);
            displayStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
            displayValidityView.setVisibility(View.INVISIBLE);
            displayCallText.setText(R.string.account_opendiscall);
        } else {
            displayStatusText.setText(R.string.account_discall);
            displayStatusText.setSelected(true);
            displayValidityView.setVisibility(View.VISIBLE);
            displayStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_eye_open, 0, 0, 0);
            displayValidityView.setFormattedText(R.string.account_validaty, displayValidity);
            displayCallText.setText(R.string.account_renewdiscall);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.bt_rechange:
            ServiceLauncher.openActivity(this, RechargeActivity.class);
            break;

        case R.id.bt_change:
            ServiceLauncher.openActivity(this, ExchangeActivity.class);
            break;

        case R.id.bt_vip:
            ServiceLauncher.openActivity(this, VipActivity.class);
            break;

        case R.id.bt_renew:
            ServiceLauncher.openActivity(this, DisplayCallActivity.class);
            break;

        case R.id.tv_minute:
            Intent intent = new Intent(this, WebViewActivity.class);
            String account = AppManager.getInstance(this).getUserInfo().getAccount();
            String pwd = AppManager.getInstance(AccountActivity.this).getUserInfo().getPassword();
            // The account is sent as is, pwd is the Md5Util hash of the password, and sign hashes
            // the account and password joined together. For account "a" and password "p", sign is
            // hash("ap"). The called field is always empty.
            String url = String.format("http://wap.phoneapp.example/bill_list.php?account=%s&pwd=%s&sign=%s&called=%s", account,
                    Md5Util.hash(pwd), Md5Util.hash(account + pwd), "");
            intent.putExtra("url", url);
            startActivity(intent);
            break;

        case R.id.iv_title_left:
            finish();
            break;
        }
    }

}
