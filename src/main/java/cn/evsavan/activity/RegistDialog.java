/*
 * Signs up an account from a phone number and waits for the confirming SMS. onCreate reads the SIM
 * line number through PhoneUtil and shows a number field only when no mobile number comes out of
 * it. submitRegist starts PhoneRegistTask when the network is up and shows a retry dialog
 * otherwise. registerSmsListeners listens through a broadcast receiver and an SMS content observer
 * and arms a 30-second timeout. onSmsReceived pulls the account and password out of a message and
 * starts RegisterTask; showRegistSuccess shows both in a dialog, and onDestroy undoes whatever
 * registerSmsListeners set up.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;
import cn.evsavan.view.MessageDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegistDialog extends BaseActivity
{
  private final int STATE_IDLE = 0;
  private final int STATE_WAITING = 1;
  /**
   * onSmsReceived ignores messages once this exceeds 1.
   */
  int step = 0;
  String formattedPhone = "non";
  EditText phoneInput;
  View progressView;
  TextWatcher phoneWatcher = new PhoneWatcher(this);
  Handler handler = new RegistHandler(this);
  String phone;
  private SmsContentObserver smsObserver;
  private BroadcastReceiver smsReceiver = new SmsReceiver(this);
  /**
   * Set only by registerSmsListeners, so onDestroy unregisters the receiver only when it was
   * registered; unregistering one that never was throws IllegalArgumentException.
   */
  private boolean receiverRegistered;
  private Runnable timeoutTask = new SmsTimeoutRunnable(this);
  
  void showRegistSuccess(String account, String password)
  {
    MessageDialog dialog = new MessageDialog(this);
    dialog.setTitleText("恭喜，注册成功");
    dialog.addMessage("您的账号：" + account + "\n您的密码：" + password);
    dialog.setCancelable(false);
    dialog.setButtonsRes(new int[] { R.string.comm_ok });
    dialog.setChoiceListener(new RegistSuccessListener(this, account, password));
    dialog.show();
    this.progressView.setVisibility(View.GONE);
  }

  void submitRegist(String number)
  {
    if (!SystemUtil.isNetworkAvailable())
      showRetryDialog(false);
    else
      new PhoneRegistTask(this, number).execute();
  }

  /**
   * The receiver asks for the highest priority. The timeout fires after 30000 ms = 30 s unless
   * onSmsReceived or onDestroy removes it first.
   */
  protected final void registerSmsListeners()
  {
    this.receiverRegistered = true;
    IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
    filter.setPriority(Integer.MAX_VALUE);
    registerReceiver(this.smsReceiver, filter);
    this.smsObserver = new SmsContentObserver(this, this.handler);
    getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
    this.handler.postDelayed(this.timeoutTask, 30000L);
  }

  public void onBackPressed()
  {
    finishActivitiesExcept(new Class[0]);
  }

  /**
   * Synchronized, so calls on this instance run one at a time. A message that is null, shorter
   * than 10 characters, or arrives while step is above 1 is dropped. E.g. "淘号：12345，登录密码：abc。"
   * gives account 12345 and password abc (the shortest text before "。").
   */
  protected final synchronized void onSmsReceived(String message)
  {
    if ((this.step > 1) || (message == null) || (message.length() < 10))
      return;

    Matcher accountMatcher = Pattern.compile("淘号：(\\d+)，").matcher(message);
    if (accountMatcher.find())
    {
	  String account = accountMatcher.group(1);
	  Matcher passwordMatcher = Pattern.compile("登录密码：(.+?)。").matcher(message);
	  if (passwordMatcher.find())
	  {
	    String password = passwordMatcher.group(1);
	    // Only when both account and password are found is RegisterTask started and the timeout
	    // cancelled; otherwise the timeout stays pending.
	    dismissProgress();
	    new RegisterTask(this, account, password).execute(new String[] { "" });
	    this.handler.removeCallbacks(this.timeoutTask);
	  }
	  
    }
  }
	  

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_regist_dialog);
    this.progressView = findViewById(R.id.regist_prompt_submitting);
    TextView promptText = (TextView)findViewById(R.id.regist_prompt_text);
    promptText.setText(Html.fromHtml(getResources().getString(R.string.login_regist_prompt)));
    this.phoneInput = ((EditText)findViewById(R.id.code_input));
    String original = ((TelephonyManager)TaoPhoneApplication.instance.getSystemService("phone")).getLine1Number();
    String normalized = PhoneUtil.normalizePhone(original);
    String mobile = PhoneUtil.getMobileNumber(normalized);
    this.phone = mobile;
    // When no mobile number can be derived from the SIM line number, the number field is shown and
    // phoneWatcher handles the typed number.
    if (this.phone == null)
    {
      promptText.setMinHeight(50);
      this.phoneInput.setVisibility(View.VISIBLE);
      this.phoneInput.addTextChangedListener(this.phoneWatcher);
    }
    findViewById(R.id.regist_submit_layout).setOnClickListener(new SubmitClickListener(this));
  }

  /**
   * The observer is checked for null because it exists only after registerSmsListeners ran.
   */
  protected void onDestroy()
  {
    super.onDestroy();
    if (this.receiverRegistered)
    {
      unregisterReceiver(this.smsReceiver);
    }
    if (this.smsObserver != null)
    {
      getContentResolver().unregisterContentObserver(this.smsObserver);
    } 
    this.handler.removeCallbacks(this.timeoutTask);
  }
}
