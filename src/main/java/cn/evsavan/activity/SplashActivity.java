/*
 * Splash screen: onCreate shows the layout and posts SplashDelayRunnable to run after 2000 ms.
 * Key-up for menu, back and home is swallowed, and createShortcut broadcasts a launcher request
 * for a home-screen shortcut back to this activity.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import cn.evsavan.R;

public class SplashActivity extends BaseActivity
{
  /**
   * The shortcut relaunches this activity as a MAIN/LAUNCHER entry; "duplicate" set to false asks
   * the launcher not to add a second copy.
   */
  public final void createShortcut()
  {
    Intent shortcutIntent = new Intent(this, SplashActivity.class);
    shortcutIntent.setAction("android.intent.action.MAIN");
    shortcutIntent.addCategory("android.intent.category.LAUNCHER");
    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
    intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
    intent.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name));
    intent.putExtra("duplicate", false);
    intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
    sendBroadcast(intent);
  }
  
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    new Handler().postDelayed(new SplashDelayRunnable(this), 2000L);
  }

  /**
   * Returns false for the three keys without calling super, so their key-up goes no further; every
   * other key goes to super.
   */
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if ((keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_HOME))
      return super.onKeyUp(keyCode, event);
    return false;
  }
}
