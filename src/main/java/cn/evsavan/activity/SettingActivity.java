/*
 * Settings menu: onCreate registers this activity as click listener for eight rows and sets the
 * auto-call row from the stored tone setting. onClick opens the matching screen, flips that toggle
 * and saves it, or runs an update check when the network is up. The "guides" extra highlights the
 * password-set row, and tapping that row clears the highlight.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.util.SystemUtil;

public class SettingActivity extends BaseActivity
{
  /**
   * Kept so onClick can clear the highlight that the "guides" extra sets in onCreate.
   */
  private View passwordSetRow;

  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.setting_password_set:
      this.passwordSetRow.setSelected(false);
      startActivity(new Intent(this, PasswordSetActivity.class));
      break;
    case R.id.setting_password_find:
      startActivity(new Intent(this, PasswordFindActivity.class));
      break;
    case R.id.rebind:
      startActivity(new Intent(this, RebindValidActivity.class));
      break;
    case R.id.setting_auto_call:
      // The selected state serves as the toggle. It is flipped first, so the new value is what
      // gets passed to getSettings().setToneOpen.
      view.setSelected(!view.isSelected());
      AppManager.getInstance(this).getSettings().setToneOpen(view.isSelected());
      break;
    case R.id.setting_feature:
      startActivity(new Intent(this, ExplainActivity.class));
      break;
    case R.id.setting_about:
      startActivity(new Intent(this, AboutActivity.class));
      break;
    // Without a network a retry dialog is shown and neither the statistics event nor
    // UpdateCheckTask runs.
    case R.id.setting_update:
      if (!SystemUtil.isNetworkAvailable())
    	 showRetryDialog(false);
      else
      {
        beginStatistics("update", "normal");
        new UpdateCheckTask(this).execute();
      } 
      break;
    case R.id.iv_title_left:
      finish();
      break;
    // LoginActivity gets isLoginOut set to true; this screen is not finished.
    case R.id.setting_login:
      Intent intent = new Intent(this, LoginActivity.class);
      intent.putExtra("isLoginOut", true);
      startActivity(intent);
    }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    initTitleBar(this, R.string.setting_title);
    this.passwordSetRow = findViewById(R.id.setting_password_set);
    // The initial toggle state comes from getSettings().isToneOpen().
    findViewById(R.id.setting_auto_call).setSelected(AppManager.getInstance(this).getSettings().isToneOpen());
    // Each id must exist in activity_setting, or findViewById returns null and setOnClickListener
    // throws a NullPointerException.
    int[] idList = { R.id.setting_password_find, R.id.setting_password_set, R.id.rebind, R.id.setting_auto_call, 
    		R.id.setting_feature, R.id.setting_about, R.id.setting_update, R.id.setting_login };
    for (int i : idList)
    	findViewById(i).setOnClickListener(this);

    if (getIntent().getBooleanExtra("guides", false))
      this.passwordSetRow.setSelected(true);
  }
}
