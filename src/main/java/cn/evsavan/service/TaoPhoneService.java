/*
 * A sticky background service that keeps account data in sync. Each start intent's action either
 * runs one message sync, RP query or balance query, or replaces the Timer that polls syncMessages.
 * Network work runs on the timer thread or on short-lived threads, which post results to the
 * shared MessageHandler; the call-log and contact observers are also dispatched through that
 * handler. The package-private fields are shared with the helper classes: the balance flag and
 * retry count with BalanceQueryThread, and remainingTicks with SyncTimerTask.
 */
package cn.evsavan.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.evsavan.core.AppManager;
import cn.evsavan.net.ApiClient;
import cn.evsavan.util.DateUtil;

public class TaoPhoneService extends Service {
    private Timer timer;

    private CallLogObserver callLogObserver;
    private ContactObserver contactObserver;

    /**
     * This is true while a BalanceQueryThread runs, and it stops updateBalance from starting a
     * second one.
     */
    boolean isQueryingBalance;

    private final int fastModeTicks = 10;
    /**
     * SyncTimerTask decrements this on each tick, and it only returns to normal polling when the
     * value reaches 1.
     */
    int remainingTicks = 0;

    int balanceRetryCount;

    /**
     * Created during construction, so it uses the looper of the thread building the service, which
     * is the main thread.
     */
    Handler handler = new MessageHandler(this);

    private void handleIntent(Intent intent) {
        // After a START_STICKY restart the system may deliver a null intent, which schedules
        // nothing here.
        if( intent != null ) {
            String action = intent.getAction();
            dispatchAction(action);
        }
    }

    void dispatchAction(String action) {
        if( "action_message_update".equals(action) ) {
            // syncMessages makes a network request, so it must not run on the main thread.
            new Thread() {
                public void run() {
                    syncMessages();
                }
            }.start();
        } else if( "action_rp_update".equals(action) ) {
            updateRp();
        } else if( "action_balance_update".equals(action) ) {
            updateBalance();
        } else {
            // Any other action, including null or the empty string SyncTimerTask sends, lands
            // here; cancelling first leaves only one timer polling.
            if( timer != null )
                timer.cancel();

            // Service mode polls more often for a limited number of ticks
            timer = new Timer();
            if( "action_servicemode_query".equals(action) ) {
                remainingTicks = fastModeTicks;
                // The first sync comes after 20 s and then every 2 min. Ticks go 10 to 9 and down
                // to 1, so nine fast syncs run before the switch to normal mode.
                timer.schedule(new SyncTimerTask(this), 20000, 120000);
            } else {
                // In normal mode the first sync comes after 5 s and then every 30 min.
                timer.schedule(new SyncTimerTask(this), 5000, 1800000);
            }
        }
    }

    /**
     * Runs on the Timer thread or a worker thread. The network request is made here, and the parsed list is handed to
     * handler for the UI work.
     */
    final void syncMessages() {
        String userId = AppManager.getInstance(this).getUserInfo().loadAccount();
        String password = AppManager.getInstance(this).getUserInfo().loadPassword();
        if( userId != null && password != null ) {
            boolean queryRp = false;
            long rpSearchTime = AppManager.getInstance(this).getAppInfo().loadLong("vip_queryRP_time");
            // Zero means no RP query has been recorded yet; otherwise RP is queried when the
            // stored time and now fall on different calendar days.
            if( rpSearchTime == 0 ) {
                queryRp = true;
            } else {
                String lastDate = DateUtil.formatDate(new Date(rpSearchTime), "yyyyMMdd");
                String date = DateUtil.formatDate(new Date(), "yyyyMMdd");
                queryRp = !lastDate.equals(date);
            }

            if( queryRp ) {
                // updateRp starts its own thread, so the message request below does not wait for
                // it.
                updateRp();
            }

            String key = "showSeq_msg_"+userId;
            int showSeq = AppManager.getInstance(this).getAppInfo().loadInt(key);

            ContentValues values = new ContentValues();
            values.put("messageId", showSeq);

            JSONObject result = ApiClient.request("queryMessage", userId, password, values);
            if( result != null ) {
                try {
                    int retCode = result.getInt("code");
                    if( retCode == 0 ) {
                        JSONArray msgs = result.getJSONArray("list");

                        Message message = new Message();
                        message.what = 0;
                        message.obj = msgs;

                        // The array goes to the handler as what 0, so storing and notifying happen
                        // on the handler's thread.
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    Log.e("TaoPhoneService", "noticeAction exception:" + e.toString());
                }
            }
        }
    }

    private void updateRp() {
        String userId = AppManager.getInstance(this).getUserInfo().getAccount();
        String password = AppManager.getInstance(this).getUserInfo().getPassword();
        if( userId != null && password != null ) {
            final RpQueryThread thread = new RpQueryThread(this,userId,password);
            thread.start();
        } else
            Log.w("TaoPhoneService", " this userid or password 's null>>>>> ");
    }

    protected final void updateBalance() {
        String userId = AppManager.getInstance(this).getUserInfo().getAccount();
        String password = AppManager.getInstance(this).getUserInfo().getPassword();
        if( userId != null && password != null ) {
            Log.w("TaoPhoneService", " updateBalance searchBalance .isQueryBalance = "+isQueryingBalance);
            if( !isQueryingBalance ) {
                isQueryingBalance = true;

                final BalanceQueryThread thread = new BalanceQueryThread(this,userId,password);
                thread.start();
            }
        } else
            Log.w("TaoPhoneService", " this userid or password 's null>>>>> ");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.w("TaoPhoneService", "******* onCreate *******");

        callLogObserver = new CallLogObserver(this,handler);
        // true also reports changes under descendant URIs of the call log.
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,callLogObserver);

        contactObserver = new ContactObserver(this,handler);
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_VCARD_URI, true,contactObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.w("TaoPhoneService", "******* onDestroy *******");
        getContentResolver().unregisterContentObserver(callLogObserver);
        getContentResolver().unregisterContentObserver(contactObserver);
        // The next start command schedules a new timer.
        if( timer != null )
            timer.cancel();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        handleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // After a kill, START_STICKY makes the system recreate the service, which may receive a
        // null intent.
        return Service.START_STICKY;
    }
}
