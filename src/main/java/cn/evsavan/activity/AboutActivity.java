package cn.evsavan.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
        setContentView(2130903041);
        initTitleBar(this, 2131230891);
        
        TextView uidView = (TextView) findViewById(2131427332);
        TextView copyrightView = (TextView) findViewById(2131427334);
        TextView versionView = (TextView) findViewById(2131427330);
        
        versionView.setText(SystemUtil.getVersionName(this));
        uidView.setText(getResources().getString(2131230893) + AppManager.getInstance(this).getAppInfo().getHotline());
        copyrightView.setText(getResources().getString(2131230894) + AppManager.getInstance(this).getAppInfo().getServiceContact());
        
        findViewById(2131427331).setOnClickListener(this);
        findViewById(2131427333).setOnClickListener(this);
        copyrightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case 2131427554:
            finish();
            break;

        case 2131427334:
            ClipboardManager cmb = (ClipboardManager) getSystemService("clipboard");
            cmb.setText(AppManager.getInstance(this).getAppInfo().getServiceContact());
            // copy后显示文本框信息
            showToast("已复制到剪切板");
            break;

        case 2131427331:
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

        case 2131427333:
            ServiceLauncher.openCallingActivity(this, AppManager.getInstance(this).getAppInfo().getHotline());
            break;
        }
    }

}
