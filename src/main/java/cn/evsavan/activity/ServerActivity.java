/*
 * Shows three support numbers taken from AppManager's app info, each appended to its label string
 * in onCreate. onClick dials the hotline or the service number through ServiceLauncher, copies the
 * service contact to the clipboard with a toast, or closes the screen.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;

public class ServerActivity extends BaseActivity
{
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.forwarding:
      ServiceLauncher.openCallingActivity(this, AppManager.getInstance(this).getAppInfo().getServiceNumber());
      break;
    case R.id.mobile:
      ((ClipboardManager)getSystemService("clipboard")).setText(AppManager.getInstance(this).getAppInfo().getServiceContact());
      showToast("已复制到剪切板");
      break;
    case R.id.iv_title_left:
      finish();
      break;
    case R.id.direct:
      ServiceLauncher.openCallingActivity(this, AppManager.getInstance(this).getAppInfo().getHotline());
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_server);
    initTitleBar(this, R.string.title_server);
    TextView directText = (TextView)findViewById(R.id.direct_text);
    TextView forwardText = (TextView)findViewById(R.id.forwarding_text);
    TextView mobileText = (TextView)findViewById(R.id.mobile);
    // The label string and the value are joined with no separator, so any spacing must be part of
    // the string resource.
    directText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.server_direct))).append(AppManager.getInstance(this).getAppInfo().getHotline()).toString());
    forwardText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.server_forwarding))).append(AppManager.getInstance(this).getAppInfo().getServiceNumber()).toString());
    mobileText.setText(new StringBuilder(String.valueOf(getResources().getString(R.string.server_mobile))).append(AppManager.getInstance(this).getAppInfo().getServiceContact()).toString());
    findViewById(R.id.direct).setOnClickListener(this);
    findViewById(R.id.forwarding).setOnClickListener(this);
    mobileText.setOnClickListener(this);
  }
}
