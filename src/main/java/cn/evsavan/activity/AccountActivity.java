package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
        setContentView(2130903042);
        initTitleBar(this, 2131230800);

        accountView = (ColorTextView) findViewById(2131427336);
        accountNameView = (ColorTextView) findViewById(2131427337);
        billButton = (ColorTextView) findViewById(2131427338);
        exchangeButton = (ColorTextView) findViewById(2131427339);
        balanceView = (ColorTextView) findViewById(2131427341);

        vipStatusText = (TextView) findViewById(2131427343);
        vipAmountView = (ColorTextView) findViewById(2131427344);
        bindStatusText = (TextView) findViewById(2131427346);
        bindValueView = (ColorTextView) findViewById(2131427347);
        displayCallText = (TextView) findViewById(2131427348);

        billButton.setOnClickListener(this);
        displayCallText.setOnClickListener(this);
        findViewById(2131427340).setOnClickListener(this);
        findViewById(2131427342).setOnClickListener(this);
        findViewById(2131427345).setOnClickListener(this);

        accountView.setFormattedText(2131230801, AppManager.getInstance(this).getUserInfo().getPhone());
        accountNameView.setFormattedText(2131230802, AppManager.getInstance(this).getUserInfo().getAccount());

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
        String account = AppManager.getInstance(this).getUserInfo().getMinutesLeft();
        billButton.setFormattedText(2131230803, account == null ? " " : account);
        exchangeButton.setFormattedText(2131230805, AppManager.getInstance(this).getUserInfo().getMinutesValidity());
        double balance = AppManager.getInstance(this).getUserInfo().getBalance();
        balanceView.setFormattedText(2131230804, balance == -1 ? "" : Double.toString(balance));

        if (AppManager.getInstance(this).getUserInfo().isVip()) {
            vipStatusText.setText(2131230806);
            vipAmountView.setVisibility(View.VISIBLE);
            vipAmountView.setFormattedText(2131230805, AppManager.getInstance(this).getUserInfo().getVipValidity());
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(2130837694, 0, 0, 0);
        } else {
            vipStatusText.setText(2131230807);
            vipStatusText.setCompoundDrawablesWithIntrinsicBounds(2130837695, 0, 0, 0);
            vipAmountView.setVisibility(View.INVISIBLE);
        }

        String bindValue = AppManager.getInstance(this).getUserInfo().getDisplayValidity();
        if (TextUtils.isEmpty(bindValue)) {
            bindStatusText.setText(2131230809);
            bindStatusText.setSelected(false);
            bindStatusText.setCompoundDrawablesWithIntrinsicBounds(2130837654, 0, 0, 0);
            bindValueView.setVisibility(View.INVISIBLE);
            displayCallText.setText(2131230814);
        } else {
            bindStatusText.setText(2131230808);
            bindStatusText.setSelected(true);
            bindValueView.setVisibility(View.VISIBLE);
            bindStatusText.setCompoundDrawablesWithIntrinsicBounds(2130837617, 0, 0, 0);
            bindValueView.setFormattedText(2131230805, bindValue);
            displayCallText.setText(2131230813);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 2131427342:
            ServiceLauncher.openActivity(this, RechargeActivity.class);
            break;

        case 2131427340:
            ServiceLauncher.openActivity(this, ExchangeActivity.class);
            break;

        case 2131427345:
            ServiceLauncher.openActivity(this, VipActivity.class);
            break;

        case 2131427348:
            ServiceLauncher.openActivity(this, DisplayCallActivity.class);
            break;

        case 2131427338:
            Intent intent = new Intent(this, WebViewActivity.class);
            String account = AppManager.getInstance(this).getUserInfo().getAccount();
            String pwd = AppManager.getInstance(AccountActivity.this).getUserInfo().getPassword();
            String url = String.format("http://wap.phoneapp.example/bill_list.php?account=%s&pwd=%s&sign=%s&called=%s", account,
                    Md5Util.hash(pwd), Md5Util.hash(account + pwd), "");
            intent.putExtra("url", url);
            startActivity(intent);
            break;

        case 2131427554:
            finish();
            break;
        }
    }

}
