/*
 * Shows the progress of the download task held by DownloadManager and opens the saved file once it
 * is complete. initViews binds the views, registers a DownloadProgressReceiver on its first call
 * and copies the task's sizes into downloaded and total. Each "action_download_update" broadcast
 * runs initViews again. onCreate calls initViews only for result -1 or 0, so for error results 1
 * and 2 no receiver is registered and a message dialog is shown instead. Back is refused while the
 * app info marks a forced update.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.DownloadManager;
import cn.evsavan.core.DownloadTask;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.view.MessageDialog;

public class DownloadFileActivity extends BaseActivity {
	
	TextView titleView, sizeView, progressText;
	ProgressBar progressBar;
	private View openButton;
	Bundle extras;
	boolean backAllowed = true;
	/**
	 * With no task these starting values keep downloaded >= total false (-1 < 0), so the open
	 * button does nothing until progress is known.
	 */
	int downloaded = -1, total = 0;
	private DownloadProgressReceiver updateReceiver = null;
	
	void initViews() {
		titleView = (TextView) findViewById(R.id.file_title);
		sizeView = (TextView) findViewById(R.id.file_size);
		progressText = (TextView) findViewById(R.id.file_progress_text);
		progressBar = (ProgressBar) findViewById(R.id.file_progress_bar);
		openButton = findViewById(R.id.delete_button);
		openButton.setOnClickListener(this);
		// Registered only when initViews runs, which is why onDestroy checks for null. Registered
		// once: the receiver calls initViews again on every progress broadcast.
		if (updateReceiver == null) {
			updateReceiver  = new DownloadProgressReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("action_download_update");
			registerReceiver(updateReceiver, intentFilter);
		}
		DownloadTask task = DownloadManager.getInstance().getTask();
		// total > 0 guards the percentage division; until a size is known, the fields keep their
		// starting values.
		if (task != null && task.totalSize > 0) {
			downloaded = task.downloadedSize;
			total = task.totalSize;
			
			titleView.setText(task.fileName);
			sizeView.setText(PhoneUtil.formatFileSize(total));
			// 100L makes the product a long so large byte counts cannot overflow int, e.g. 512000
			// of 2048000 gives 51200000 / 2048000 = 25%.
			progressText.setText(new StringBuilder(String.valueOf(downloaded*100L / total))
					.append("%").toString());
			progressBar.setMax(total);
			progressBar.setProgress(downloaded);
		}
	}
	
	static void disallowBack(DownloadFileActivity activity) {
		activity.backAllowed = false;
	}
	
	@Override
	public void onBackPressed() {
		if(AppManager.getInstance(this).getAppInfo().isForceUpdate()){
			showToast( R.string.app_update_force_tip);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_title_left:
			// Routed through onBackPressed so the title bar's back button obeys the same
			// forced-update rule.
			onBackPressed();
			break;
		case R.id.delete_button:
			if (downloaded >= total) {
				try {
					if (DownloadManager.getInstance().savedPath != ""){
						PhoneUtil.openFile(new File(DownloadManager.getInstance().savedPath));
					}
						
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadfile);
		initTitleBar(this, R.string.update_download_title);
		
		Intent intent = this.getIntent();
		// A missing extra reads as -1 and is treated like 0; any other value falls to the default
		// case and shows neither progress nor a dialog.
		int result = intent.getIntExtra("result", -1);
		String errmsg = "";
		
		switch (result) {
		case -1:
			initViews();
			break;
		case 0:
			initViews();
			// Returning here skips the error-dialog check below.
			return;
		case 1:
			errmsg = "请插入储存卡（SDCard）或检查储存卡是否可用！";
			break;
		case 2:
			errmsg = "资源已删除或正在更新中，请稍后再试...";
			break;
		default:
			break;
		}
		
		if (errmsg != "") {
			MessageDialog dialog = new MessageDialog(this);
			dialog.addMessage(errmsg);
			dialog.setButtonsRes(new int[]{R.string.operate_confirm});
			dialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null)
			unregisterReceiver(updateReceiver);
	}
}
