/*
 * Shows the about screen: the version name from SystemUtil, and the hotline and service contact
 * from AppManager's app info, each shown after a label string. Taps arrive at onClick. The
 * title-bar back button closes the screen, the contact line copies the contact to the clipboard,
 * the web link opens a browser, and the hotline icon starts a call through ServiceLauncher.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.util.SystemUtil;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initTitleBar sends taps on iv_title_left to this activity, so onClick must handle that
        // id too.
        initTitleBar(this, R.string.about_title);
        
        TextView hotlineView = (TextView) findViewById(R.id.tv_kefu);
        TextView contactView = (TextView) findViewById(R.id.tv_qq);
        TextView versionView = (TextView) findViewById(R.id.tv_version);
        
        versionView.setText(SystemUtil.getVersionName(this));
        hotlineView.setText(getResources().getString(R.string.about_kefu) + AppManager.getInstance(this).getAppInfo().getHotline());
        contactView.setText(getResources().getString(R.string.about_qq) + AppManager.getInstance(this).getAppInfo().getServiceContact());
        
        findViewById(R.id.tv_wap).setOnClickListener(this);
        findViewById(R.id.iv_kefu).setOnClickListener(this);
        contactView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_title_left:
            finish();
            break;

        case R.id.tv_qq:
            // Uses the older android.text.ClipboardManager. Only the bare contact value is copied,
            // not the label shown in front of it in the view.
            ClipboardManager clipboard = (ClipboardManager) getSystemService("clipboard");
            clipboard.setText(AppManager.getInstance(this).getAppInfo().getServiceContact());
            // copy后显示文本框信息
            showToast("已复制到剪切板");
            break;

        case R.id.tv_wap:
            // ACTION_VIEW throws ActivityNotFoundException when no app can open the URL. The catch
            // below turns that into a long toast instead of a crash.
            try {
                String url = "wap.phoneapp.example";
                if (url.length() > 6) {
                    if (!url.startsWith("http://")) {
                        url = "http://" + url;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            } catch (Exception e) {
               Toast.makeText(this, "未安装任何浏览器工具", Toast.LENGTH_LONG).show();
            }
            break;

        case R.id.iv_kefu:
            // Passes the raw hotline string, the same value shown in hotlineView without its
            // label.
            ServiceLauncher.openCallingActivity(this, AppManager.getInstance(this).getAppInfo().getHotline());
            break;
        }
    }

}
