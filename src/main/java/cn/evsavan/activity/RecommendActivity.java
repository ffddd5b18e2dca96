package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.evsavan.R;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;
import cn.evsavan.util.SystemUtil;

/**
 * 邀请好友: the contacts chosen (ContactEntry.selected, set here or in RecommendAddActivity) are shown
 * as tags, numbers can also be typed; all of them are sent with InviteTask.
 */
public class RecommendActivity extends BaseActivity {

	AbsoluteLayout tagLayout;
	int tagLayoutWidth;
	AbsoluteLayout.LayoutParams tagLayoutParams;
	int selectedCount;
	private EditText numbersInput;
	private TextView countText;

	/**
	 * index is the contact's position in ContactUtil's list, as carried by its tag.
	 */
	static void removeSelection(int index) {
		((ContactEntry) ContactUtil.getInstance().getContacts().get(index)).selected = false;
	}

	/**
	 * First number of every chosen contact, then every valid mobile number typed (separated by
	 * commas, semicolons or new lines) that is not already there.
	 */
	private List getNumbers() {
		List numbers = new ArrayList();
		List contacts = ContactUtil.getInstance().getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			ContactEntry entry = (ContactEntry) contacts.get(i);
			if (entry.selected && entry.getFirstPhone() != null) {
				numbers.add(entry.getFirstPhone().getNumber());
			}
		}
		String[] typed = numbersInput.getText().toString().split("[,，;；\\n]+");
		for (int i = 0; i < typed.length; i++) {
			String number = PhoneUtil.getMobileNumber(typed[i]);
			if (number != null && !numbers.contains(number)) {
				numbers.add(number);
			}
		}
		return numbers;
	}

	void updateCount() {
		selectedCount = getNumbers().size();
		countText.setText(getString(R.string.recm_choosed, selectedCount));
	}

	/**
	 * One tag per chosen contact, laid out in rows like RecommendRemoveRunnable does after a removal.
	 */
	private void showTags() {
		tagLayout.removeAllViews();
		int height = (int) getResources().getDimension(R.dimen.recombtn);
		int x = 10;
		int y = 5;
		List contacts = ContactUtil.getInstance().getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			ContactEntry entry = (ContactEntry) contacts.get(i);
			if (!entry.selected) {
				continue;
			}
			TextView tag = (TextView) LayoutInflater.from(this).inflate(R.layout.item_recom_btn, null);
			tag.setText(entry.getName());
			tag.setTag(String.valueOf(i));
			tag.setOnClickListener(new RecommendClickListener(this));
			tag.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			if (tagLayout.getChildCount() > 0 && tag.getMeasuredWidth() + x > tagLayoutWidth) {
				x = 10;
				y += height + 3;
			}
			tagLayoutParams = new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, height, x, y);
			tagLayout.addView(tag, tagLayoutParams);
			x += tag.getMeasuredWidth() + 5;
		}
		updateCount();
	}

	void onInviteSuccess() {
		List contacts = ContactUtil.getInstance().getContacts();
		for (int i = 0; i < contacts.size(); i++) {
			((ContactEntry) contacts.get(i)).selected = false;
		}
		numbersInput.setText("");
		showTags();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.bt_add:
			startActivity(new Intent(this, RecommendAddActivity.class));
			break;
		case R.id.bt_recommend:
			updateCount();
			if (selectedCount == 0) {
				showToast("请先选择要邀请的好友");
			} else if (!SystemUtil.isNetworkAvailable()) {
				showRetryDialog(false);
			} else {
				showProgress("", "正在发送邀请...", true, false);
				beginStatistics("invite", String.valueOf(selectedCount));
				new InviteTask(this, TextUtils.join(",", getNumbers())).execute();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend);
		initTitleBar(this, R.string.recm_title);
		tagLayout = (AbsoluteLayout) findViewById(R.id.alyt_content);
		tagLayoutWidth = getResources().getDisplayMetrics().widthPixels - 20;
		numbersInput = (EditText) findViewById(R.id.et_recomnums);
		countText = (TextView) findViewById(R.id.tv_count);
		findViewById(R.id.bt_add).setOnClickListener(this);
		findViewById(R.id.bt_recommend).setOnClickListener(this);
		// A number not among the contacts comes as the "phone" extra ("" when the contact itself
		// was chosen).
		String phone = getIntent().getStringExtra("phone");
		if (phone != null) {
			numbersInput.setText(phone);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showTags();
	}
}
