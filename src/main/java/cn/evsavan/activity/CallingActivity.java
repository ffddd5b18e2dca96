/*
 * Call screen. onCreate takes the number from the "phone" extra or the intent data, checks and
 * normalizes it, shows the name, avatar and location, then starts the timer runnable and a
 * CallingTask. handleCallResult receives the task's JSON. On code 0 it logs the call, starts
 * listening for call-state changes, schedules handler message 0 and broadcasts a keypad-clear. Any
 * other result ends the statistics, shows a toast and closes the screen. The small static setters
 * let the helper classes change callStarted and inCall. A pause followed by a resume always closes
 * the screen.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.util.CallLogUtil;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;

/**
 * 拨打中
 */
public class CallingActivity extends BaseActivity {

    private TextView nameView, locationView, phoneView;

    private ImageView avatarView;

    /**
     * Created only once onCreate gets past the saved-state and network checks; it stays null
     * otherwise, which is why onDestroy checks it.
     */
    Handler handler;

    Runnable timerTask = new CallTimerRunnable(this);

    PhoneStateListener phoneStateListener = new CallStateListener(this);

    SeekBar timerBar;

    TelephonyManager telephonyManager;

    int elapsedSeconds = 0;

    /**
     * launchedFromData is true when the number came from the intent data and not from the "phone"
     * extra; paused is set by onPause and read in onResume.
     */
    private boolean launchedFromData, paused;

    /**
     * phoneNumber is the number as received and is used for the contact lookup, location and call
     * log; normalizedNumber is the checked, normalized form.
     */
    String normalizedNumber = "", phoneNumber = "";

    String pendingNumber = null;

    boolean callStarted;

    /**
     * Starts true, so back presses are ignored until setCallEnded clears it.
     */
    boolean inCall = true;

    static void handleCallResult(CallingActivity activity, JSONObject result) {
        // Results that arrive after the screen has begun closing are dropped.
        if (!activity.isFinishing()) {
            String message = PhoneUtil.getErrorMessage(result);
            if (result != null) {
                try {
                    int code = result.getInt("code");
                    // Code 0 returns early, so success shows no toast and leaves the screen open.
                    // A non-zero code such as 3 ends the statistics with "3"; a null result ends
                    // them with "404".
                    if (code == 0) {
                        CallLogUtil.insertCallLog(activity.phoneNumber);
                        activity.callStarted = true;
                        activity.telephonyManager = (TelephonyManager) activity.getSystemService("phone");
                        activity.telephonyManager.listen(activity.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                        // onDestroy removes message 0 again, so this delayed message never reaches
                        // a destroyed screen.
                        activity.handler.sendEmptyMessageDelayed(0, 15000L);
                        activity.sendBroadcast(new Intent("action_clear_keypadnum"));
                        return;
                    }
                    activity.endStatistics(String.valueOf(code));
                } catch (JSONException e) {
                    // A result without an int "code" only logs here, then still shows the toast
                    // and closes the screen, but without ending the statistics.
                    e.printStackTrace();
                }
            } else {
                activity.endStatistics("404");
            }
            activity.showToast(message);
            activity.finish();
        }
    }

    /**
     * 模拟耳机插入并按下接听键
     */
    static void simulateHeadsetAnswer() {
        try {
            Intent plugIntent = new Intent("android.intent.action.HEADSET_PLUG");
            plugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            plugIntent.putExtra("state", 1);
            plugIntent.putExtra("microphone", 1);
            plugIntent.putExtra("name", "Headset");
            TaoPhoneApplication.instance.sendOrderedBroadcast(plugIntent, "android.permission.CALL_PRIVILEGED");
            Intent downIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            downIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
            TaoPhoneApplication.instance.sendOrderedBroadcast(downIntent, "android.permission.CALL_PRIVILEGED");
            Intent upIntent = new Intent("android.intent.action.MEDIA_BUTTON");
            upIntent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
            TaoPhoneApplication.instance.sendOrderedBroadcast(upIntent, "android.permission.CALL_PRIVILEGED");
            Intent unplugIntent = new Intent("android.intent.action.HEADSET_PLUG");
            unplugIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
            unplugIntent.putExtra("state", 0);
            unplugIntent.putExtra("microphone", 1);
            unplugIntent.putExtra("name", "Headset");
            TaoPhoneApplication.instance.sendOrderedBroadcast(unplugIntent, "android.permission.CALL_PRIVILEGED");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void resetCallStarted(CallingActivity activity) {
        activity.callStarted = false;
    }

    static void setCallEnded(CallingActivity activity) {
        activity.inCall = false;
    }

    @Override
    public void onBackPressed() {
        if (!inCall) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen restored from saved state closes at once instead of placing the call again.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_calling);
        if (!SystemUtil.isNetworkAvailable()) {
            // Passes true so the screen is closed after the dialog; returning here leaves handler
            // and the views unset.
            showRetryDialog(true);
            return;
        }

        avatarView = (ImageView) findViewById(R.id.iv_head);

        nameView = (TextView) findViewById(R.id.tv_name);
        locationView = (TextView) findViewById(R.id.tv_area);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        timerBar = (SeekBar) findViewById(R.id.sb_progress);
        // The progress bar runs from 0 to 300.
        timerBar.setMax(300);
        handler = new CallingHandler(this);

        try {
            Intent intent = getIntent();

            phoneNumber = intent.getStringExtra("phone");
            // With no "phone" extra the data URI's full string is used; a null data URI throws
            // here and is caught below, which closes the screen.
            if (phoneNumber == null) {
                launchedFromData = true;
                phoneNumber = intent.getData().toString();
            }
            if (phoneNumber == null) {
                return;
            }

            // The service number and the hotline skip all checks; only their dashes are removed,
            // and fixed service texts and avatar are shown.
            if (phoneNumber.equals(AppManager.getInstance(this).getAppInfo().getServiceNumber())
                    || phoneNumber.equals(AppManager.getInstance(this).getAppInfo().getHotline())) {
                avatarView.setImageResource(R.drawable.kefu_mm);
                normalizedNumber = phoneNumber.replace("-", "");
                nameView.setText(R.string.calling_serverp);
                phoneView.setText(phoneNumber);
                locationView.setText(R.string.calling_servera);
            } else {
                String newNumber = PhoneUtil.normalizePhone(phoneNumber);
                if (newNumber != null) {
                    // 11 digits pass if they match the mobile pattern (1, then 3, 4, 5 or 8, then
                    // nine digits) or start with an area code of the form 01x, 02x or 0[3-9]xx.
                    // For 12 digits, a trailing mobile number has its first character dropped, so
                    // "013800000000" becomes "13800000000"; otherwise it must start with 0[3-9]xx.
                    // 7 or 8 digits stay as they are, and every other length becomes empty.
                    if (newNumber.length() == 11) {
                        if (!newNumber.matches("^1[3458]\\d{9}$") && !newNumber.substring(0, 3).matches("^0[12]\\d{1}$")
                                && !newNumber.substring(0, 4).matches("^0[3-9]\\d{2}$")) {
                            newNumber = "";
                        }
                    } else if (newNumber.length() == 12) {
                        if (newNumber.substring(1).matches("^1[3458]\\d{9}$")) {
                            newNumber = newNumber.substring(1);
                        } else if (!newNumber.substring(0, 4).matches("^0[3-9]\\d{2}$")) {
                            newNumber = "";
                        }
                    } else if (newNumber.length() != 7 && newNumber.length() != 8) {
                        newNumber = "";
                    }
                } else {
                    newNumber = "";
                }

                normalizedNumber = newNumber;

                // Empty or short results get the invalid-number toast. 7 or 8 digits are refused
                // with a different toast. Only 11 or 12 digits go on to place a call.
                if (normalizedNumber.length() < 7) {
                    showToast(R.string.calling_errorphone);
                    finish();
                    return;
                } else if (normalizedNumber.length() == 7 || normalizedNumber.length() == 8) {
                    showToast(R.string.calling_areaphone);
                    finish();
                    return;
                } else {
                    // The lookup uses the raw number, not the normalized one.
                    ContactEntry contact = ContactUtil.getInstance().getContact(phoneNumber);
                    // 判断通讯录里是否有该通话记录
                    if (contact != null) {
                        nameView.setText(contact.getName());
                        phoneView.setText(phoneNumber);
                        if (contact.getAvatar() != null) {
                            avatarView.setImageBitmap(contact.getAvatar());
                        }
                    } else {
                        nameView.setText(phoneNumber);
                    }
                    locationView.setText(PhoneUtil.getPhoneLocation(phoneNumber));
                }
            }

            // Timing starts here so the endStatistics calls in handleCallResult have an open
            // record. The task is started only after the display is filled in.
            handler.post(timerTask);
            beginStatistics("call", "normal");
            CallingTask task = new CallingTask(this);
            task.start();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // telephonyManager is set only after a successful result, so the listener is removed only
        // when it was registered.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (handler != null) {
            handler.removeCallbacks(timerTask);
            handler.removeMessages(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return after a pause closes the screen. When the call came from intent data, the
        // home screen is opened as well, in a new task.
        if (paused) {
            finish();
            if (launchedFromData) {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory("android.intent.category.HOME");
                startActivity(intent);
            }
        }
    }

}
