/*
 * Shows the user's upgrade-gift screen. It fills the count from the stored user level, attaches an
 * empty gift adapter and starts GiftLoadTask to fill it. The top-right icon opens an explanatory
 * dialog, and the title's left icon closes the screen.
 */
package cn.evsavan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.view.MessageDialog;

import java.util.List;

public class UpgradeGiftActivity extends BaseActivity {

	private TextView countView;
	
	private ListView listView;
	GiftAdapter adapter;
	List gifts;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_img:
			MessageDialog dialog = new MessageDialog(this);
			dialog.setTitle(R.string.header_upgrade);
			dialog.setMessage(R.string.message_upgrade_gift);
			dialog.setButtonsRes(new int[]{R.string.ok});
			dialog.show();
			break;
		case R.id.iv_title_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_gift_activity);		
		initTitleBar(this, R.string.header_upgrade_gift);
		
		countView = (TextView) findViewById(R.id.prize_count_txt);
		listView = (ListView) findViewById(R.id.gift_list);
		
		findViewById(R.id.right_img).setOnClickListener(this);
		
		// getLevel must hold an integer string, or parseInt throws NumberFormatException and
		// creation fails.
		int count = Integer.parseInt(AppManager.getInstance(this).getUserInfo().getLevel());
		countView.setText(String.valueOf(count));
		
		// The adapter is set before the task starts, so the list exists when the load completes.
		adapter = new GiftAdapter(this);
		listView.setAdapter(adapter);
		
		new GiftLoadTask(this).execute();
	}
	
}
