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

    private BroadcastReceiver balanceReceiver = new AccountBalanceReceiver(this);

    private TextView vipStatusText, bindStatusText, displayCallText;
    private ColorTextView accountView, accountNameView, billButton, exchangeButton, balanceView, vipAmountView, bindValueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initTitleBar(this, R.string.account_title);

        accountView = (ColorTextView) findViewById(R.id.tv_phone);
        accountNameView = (ColorTextView) findViewById(R.id.tv_taonum);
        billButton = (ColorTextView) findViewById(R.id.tv_minute);
        exchangeButton = (ColorTextView) findViewById(R.id.tv_validaty);
        balanceView = (ColorTextView) findViewById(R.id.tv_money);

        vipStatusText = (TextView) findViewById(R.id.tv_vip);
        vipAmountView = (ColorTextView) findViewById(R.id.tv_vip_validaty);
        bindStatusText = (TextView) findViewById(R.id.tv_displaycall);
        bindValueView = (ColorTextView) findViewById(R.id.tv_display_validaty);
        displayCallText = (TextView) findViewById(R.id.bt_renew);

        billButton.setOnClickListener(this);
        displayCallText.setOnClickListener(this);
        findViewById(R.id.bt_change).setOnClickListener(this);
        findViewById(R.id.bt_rechange).setOnClickListener(this);
        findViewById(R.id.bt_vip).setOnClickListener(this);

        accountView.setFormattedText(R.string.account_phone, AppManager.getInstance(this).getUserInfo().getPhone());
        accountNameView.setFormattedText(R.string.account_taonum, AppManager.getInstance(this).getUserInfo().getAccount());

        refreshViews();
        
        IntentFilter filter = new IntentFilter("action_balance_update");
        registerReceiver(balanceReceiver, filter);
        ServiceLauncher.requestBalanceUpdate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(balanceReceiver);
    }

    final void refreshViews() {
        String account = AppManager.getInstance(this).getUserInfo().getTicket();
        billButton.setFormattedText(R.string.account_balance, account == null ? " " : account);
        exchangeButton.setFormattedText(R.string.account_validaty, AppManager.getInstance(this).getUserInfo().getNickname());
        double balance = AppManager.getInstance(this).getUserInfo().getBalance();
        balanceView.setFormattedText(R.string.account_taobi, balance == -1 ? "" : Double.toString(balance));

        if (AppManager.getInstance(this).getUserInfo().isVip()) {
            vipStatusText.setText(R.string.account_vip);
            vipAmountView.setVisibility(View.VISIBLE);
            vipAmountView.setFormattedText(R.string.account_validaty, AppManager.getInstance(this).getUserInfo().getSessionToken());
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip_h, 0, 0, 0);
        } else {
            vipStatusText.setText(R.string.account_notvip);
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip_n, 0, 0, 0);
            vipAmountView.setVisibility(View.INVISIBLE);
        }

        String bindValue = AppManager.getInstance(this).getUserInfo().getDisplayNumber();
        if (TextUtils.isEmpty(bindValue)) {
            bindStatusText.setText(R.string.account_notdiscall);
            bindStatusText.setSelected(false);
            bindStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_close, 0, 0, 0);
            bindValueView.setVisibility(View.INVISIBLE);
            displayCallText.setText(R.string.account_opendiscall);
        } else {
            bindStatusText.setText(R.string.account_discall);
            bindStatusText.setSelected(true);
            bindValueView.setVisibility(View.VISIBLE);
            bindStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cb_eye_open, 0, 0, 0);
            bindValueView.setFormattedText(R.string.account_validaty, bindValue);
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
