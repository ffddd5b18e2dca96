/*
 * Main game screen. It loads saved or intent-supplied credentials and lets the user start a game,
 * open the ranking or buy goods. Starting a game first fetches the server address through
 * GameInfoTask when none is known. It then shows the GameView, initialises it with the shared
 * GameSocket and connects that socket. Buying starts with queryGoods, which shows a loading dialog
 * and runs QueryGameTask; showPriceDialog builds the goods picker, and buy runs PayGoodsTask. The
 * static helpers take the activity as their first parameter.
 */
package com.ixrozo.bubble.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.bubble.R;
import com.ixrozo.bubble.a.SoundManager;
import com.ixrozo.bubble.net.GameSocket;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Stops the out-of-bullets dialog from reopening until clearBulletOutShown resets it.
     */
    boolean bulletOutShown;
    TextView scoreView;
    TextView moneyView;
    TextView bulletCountView;
    TextView goldView;
    /**
     * A null address or a zero port means GameInfoTask must run before a game can start.
     */
    String serverIp;
    int serverPort;
    GameView gameView;
    GameSocket gameData;
    /**
     * Overwritten from the login form when a game starts, or from intent extras for the external
     * entry action. GameInfoTask and the rank screen read these fields.
     */
    String account = "YOUR_ACCOUNT";
    String password = "YOUR_PASSWORD";
    Runnable showBuyRunnable = new ShowBuyRunnable(this);
    Handler handler = new MessageHandler(this);
    private BroadcastReceiver fireReceiver = new FireReceiver(this);
    private EditText accountEdit;
    private EditText passwordEdit;

    /**
     * Shows a blocking loading dialog, then starts PayGoodsTask for the given goods code.
     */
    static void buy(MainActivity activity, String goodsCode) {
        activity.showLoading("购买中, 请稍候...");
        new PayGoodsTask(activity, goodsCode).execute();
    }

    /**
     * Builds a picker from goodsInfo's goodslist with one row per item showing count and price,
     * each row tagged with its goods code. Rows share a TabClickListener over the check-mark
     * array, and the button choice goes to a TabSelectCallback holding the same array. On a parse
     * error the rows added so far remain, no choice listener is set, and the dialog still shows.
     */
    static void showPriceDialog(MainActivity activity, JSONObject goodsInfo) {
        GameDialog dialog = new GameDialog(activity);
        dialog.setTitle("请选择要购买的数量");
        dialog.setCancelText(R.string.bt_cancel);
        dialog.setOkText(R.string.bt_ok);
        LinearLayout content = (LinearLayout) dialog.getContentView();
        // Drops the default message view so only goods rows remain.
        content.removeAllViews();
        try {
            JSONArray goodsList = goodsInfo.getJSONArray("goodslist");
            //每个商品的选中标记
            View[] selectedViews = new View[goodsList.length()];
            TabClickListener itemListener = new TabClickListener(activity, selectedViews);
            for (int i = 0; i < goodsList.length(); i++) {
                JSONObject goods = goodsList.getJSONObject(i);
                String goodsPrice = goods.getString("goodsPrice");
                String goodsCode = goods.getString("goodsCode");
                int goodsCount = goods.getInt("goodsCount");
                View item = LinearLayout.inflate(activity, R.layout.include_buy_item, null);
                item.setTag(goodsCode);
                item.setOnClickListener(itemListener);
                content.addView(item);
                ((TextView) item.findViewById(R.id.tv_count)).setText("x" + goodsCount);
                ((TextView) item.findViewById(R.id.tv_price)).setText(goodsPrice);
                selectedViews[i] = item.findViewById(R.id.iv_selected);
                selectedViews[i].setTag(goodsCode);
                // Row 0 starts selected. For example, with three goods the marks start visible,
                // invisible, invisible.
                selectedViews[i].setVisibility(i == 0 ? View.VISIBLE : View.INVISIBLE);
            }
            dialog.setChoiceListener(new TabSelectCallback(activity, selectedViews));
        } catch (Exception e) {
            Log.e("MainActivity", "showPriceDialog exception:" + e.toString());
        }
        dialog.show();
    }

    /**
     * Shows or hides the buy and rank buttons together; GONE frees their layout space.
     */
    static void setButtonsVisible(MainActivity activity, boolean visible) {
        activity.findViewById(R.id.bt_buy).setVisibility(visible ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.ib_rank).setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs serverIp and serverPort to be set. GameView.startGame returns at once after spawning
     * its init thread, and the socket then connects.
     */
    final void startGame() {
        findViewById(R.id.llyt_guide).setVisibility(View.GONE);
        gameView.setVisibility(View.VISIBLE);
        //init game world
        gameView.startGame(gameData);
        gameData.connect(serverIp, serverPort);
    }

    final void queryGoods() {
        showLoading("查询中...");
        new QueryGameTask(this).execute();
    }

    /**
     * Shows at most once until clearBulletOutShown runs. The listener is attached after show(),
     * which works because GameDialog reads it at click time.
     */
    static void showBulletOutDialog(MainActivity activity) {
        if (!activity.bulletOutShown) {
            activity.bulletOutShown = true;
            GameDialog dialog = new GameDialog(activity);
            dialog.setTitle("炮弹用完了");
            dialog.setCancelText(R.string.bt_know);
            dialog.setOkText(R.string.bt_buy);
            dialog.setMessage("亲, 炮弹用完了,没法草船借箭,但是可以购买");
            dialog.show();
            dialog.setChoiceListener(new ResumeCallback(activity));
        }
    }

    static void clearBulletOutShown(MainActivity activity) {
        activity.bulletOutShown = false;
    }

    @Override
    public void onBackPressed() {
        // While connected, back asks for confirmation and QuitGameCallback handles the answer;
        // otherwise the activity closes.
        if (gameData.isConnected()) {
            GameDialog dialog = new GameDialog(this);
            dialog.setTitle(R.string.title_tips);
            dialog.setCancelText(R.string.bt_cancel);
            dialog.setOkText(R.string.bt_ok);
            dialog.setMessage("是否退出当前游戏");
            dialog.show();
            dialog.setChoiceListener(new QuitGameCallback(this));
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_buy) {
            queryGoods();
        } else if (v.getId() == R.id.ib_rank) {
            Intent it = new Intent(this, RankActivity.class);
            it.putExtra("account", account);
            it.putExtra("password", password);
            startActivity(it);
        } else if (v.getId() == R.id.bt_game_begin) {
            // The form is read only while visible. For the external entry it is hidden, and the
            // credentials from the intent are used as they stand.
            if (this.findViewById(R.id.llyt_user).getVisibility() == View.VISIBLE) {
                String account = ((EditText) this.findViewById(R.id.et_account)).getText().toString();
                String password = ((EditText) this.findViewById(R.id.et_password)).getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    showDialog("温馨提示", "请输入帐号密码");
                    return;
                } else {
                    // Each value is saved with its own commit to the same preferences file, and
                    // the next onCreate loads both into the form.
                    getSharedPreferences("com.wyt.bubble", Context.MODE_PRIVATE).
                            edit().putString("account", account).commit();
                    getSharedPreferences("com.wyt.bubble", Context.MODE_PRIVATE).
                            edit().putString("password", password).commit();
                    String loginInfo = "account = " + account + ", password = " + password;
                    this.account = account;
                    this.password = password;
                    //reset
                    this.gameData.setAccount(account);
                }
            }
            // A known address is reused, so GameInfoTask runs only until the first success.
            if (serverIp == null || serverPort == 0) {
                showLoading("正在初始化游戏配置。。。");
                new GameInfoTask(this).execute();
            } else {
                this.startGame();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.accountEdit = (EditText) this.findViewById(R.id.et_account);
        // Prefills the form from the last saved login; the field is empty when nothing was saved.
        accountEdit.setText(getSharedPreferences("com.wyt.bubble", Context.MODE_PRIVATE).getString("account", ""));

        this.passwordEdit = (EditText) this.findViewById(R.id.et_password);
        passwordEdit.setText(getSharedPreferences("com.wyt.bubble", Context.MODE_PRIVATE).getString("password", ""));


        if ("com.ixrozo.evsavan".equals(getIntent().getAction())) {//evsavan 入口
            // Taken from intent extras; a missing extra leaves the field null.
            account = getIntent().getStringExtra("account");
            password = getIntent().getStringExtra("password");
            //remove input account and password
            this.findViewById(R.id.llyt_user).setVisibility(View.GONE);
            accountEdit.setText(account);
            accountEdit.setVisibility(View.GONE);
            passwordEdit.setText(password);
            passwordEdit.setVisibility(View.GONE);
        }
        gameView = (GameView) findViewById(R.id.sv_gameview);
        // INVISIBLE keeps the view laid out, so onSizeChanged sets the static size before the game
        // starts.
        gameView.setVisibility(View.INVISIBLE);

        goldView = (TextView) findViewById(R.id.tv_gold);
        moneyView = (TextView) findViewById(R.id.tv_money);
        scoreView = (TextView) findViewById(R.id.tv_score);
        bulletCountView = (TextView) findViewById(R.id.tv_bullet_count);
        findViewById(R.id.bt_buy).setOnClickListener(this);
        findViewById(R.id.ib_rank).setOnClickListener(this);
        findViewById(R.id.bt_game_begin).setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("fire");
        //注册广播接收器
        registerReceiver(this.fireReceiver, intentFilter);
        // Created with the account known at this point, either the initial value or the intent
        // extras. A login typed later is passed on through setAccount.
        gameData = new GameSocket(account);
        gameData.setListener(new SocketListener(this));
        SoundManager.getInstance().loadSounds(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        SoundManager.getInstance();
        // Tears down the socket, then the game loop and enemies, then the pending buy-button
        // runnable, then the fire receiver registered in onCreate.
        gameData.disconnect();
        gameView.stopGame();
        handler.removeCallbacks(showBuyRunnable);
        unregisterReceiver(fireReceiver);
        super.onDestroy();
    }
}
