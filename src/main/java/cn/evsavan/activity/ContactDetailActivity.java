/*
 * Shows the detail page for the number passed in the launching intent's "phone" extra, and starts
 * calls, a recommendation screen, a home-screen shortcut and a bill page from it. onCreate looks
 * the number up through the ContactUtil singleton. A known contact gets its photo, name and one
 * inflated row per stored number. An unknown number gets a single row and a reduced layout with
 * the shortcut button and more-info row hidden. The shown buttons and each row's call button share
 * one onClick switch, which reads the phone, icon and mContact fields set in onCreate.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;
import cn.evsavan.net.Md5Util;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.util.PhoneUtil;

public class ContactDetailActivity extends BaseActivity {

	private ContactEntry mContact;
	private ImageView iconIview;
	private TextView nameTview;
	private TextView titleTview;
	private TextView descTview;

	private TextView shortcutNameTview;
	private LinearLayout phoneContainer;
	private View moreInfoView;
	/**
	 * Raw number from the intent, later used by the shortcut, the bill page and, for an unknown
	 * number, the recommendation extra.
	 */
	private String phone;
	/**
	 * Contact photo or null; the shortcut uses it as its icon and falls back to the launcher icon
	 * resource when it is null.
	 */
	private Bitmap icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail);
		initTitleBar(this, R.string.label_detial);
		iconIview = (ImageView) findViewById(R.id.cd_phone_img);
		nameTview = (TextView) findViewById(R.id.cd_name_tview);
		phoneContainer = (LinearLayout) findViewById(R.id.cd_phone_container);
		moreInfoView = findViewById(R.id.cd_more_info);

		titleTview = (TextView) findViewById(R.id.cd_recommend_title_tview);
		descTview = (TextView) findViewById(R.id.cd_recommend_desc_tview);
		shortcutNameTview = (TextView) findViewById(R.id.cd_shortcut_name_tview);
		descTview.setText(Html.fromHtml(getResources().getString(R.string.recommend_activity_desc)));

		moreInfoView.setOnClickListener(this);
		findViewById(R.id.add_shortcut_btn).setOnClickListener(this);
		findViewById(R.id.cd_bill_btn).setOnClickListener(this);
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		mContact = ContactUtil.getInstance().getContact(phone);
		if (mContact != null) {
			// Photo taken from the cached photos map by photo id; a missing entry leaves the
			// layout's default image.
			icon = (Bitmap) ContactUtil.getInstance().photos.get(mContact.getPhotoId());
			if (icon != null) {
				iconIview.setImageBitmap(icon);
			}
			nameTview.setText(mContact.getName());
			int phoneCount = mContact.getPhones().size();
			// One row per stored number, so a contact with three numbers gets three call buttons,
			// each tagged with its own number.
			for (int i = 0; i < phoneCount; i++) {
				addPhoneRow(((PhoneNumber) mContact.getPhones().get(i)).getNumber());
			}
			shortcutNameTview.setText(mContact.getName());
		} else {
			nameTview.setText(phone);
			addPhoneRow(phone);
			findViewById(R.id.add_shortcut_btn).setVisibility(View.GONE);
			findViewById(R.id.cd_info).setBackgroundResource(R.drawable.contact_edit_bg_single);
			findViewById(R.id.cd_more_info_rl).setVisibility(View.GONE);
			findViewById(R.id.cd_bill_btn).setBackgroundResource(R.drawable.contact_detail_bill_bg_single);
		}
		// Copied after the branch so the recommend title shows either the contact name or the raw
		// number.
		titleTview.setText(nameTview.getText());
	}

	/**
	 * Inflates one row with the formatted number and its location text, and stores the unformatted
	 * number as the call button's tag so onClick can dial it without parsing the display text.
	 */
	private void addPhoneRow(String phone) {
		View root = LayoutInflater.from(this).inflate(R.layout.phone_list_item, null);
		((TextView) root.findViewById(R.id.phone)).setText(PhoneUtil.formatPhoneNumber(phone));
		((TextView) root.findViewById(R.id.provider)).setText(PhoneUtil.getPhoneLocation(phone));
		View callBtn = root.findViewById(R.id.call_btn);
		callBtn.setTag(phone);
		callBtn.setOnClickListener(this);
		phoneContainer.addView(root);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.call_btn:
			Intent intent = new Intent(this, CallingActivity.class);
			// Appending an empty string turns the tag into a String; this row's raw number becomes
			// the call target.
			intent.putExtra("phone", v.getTag() + "");
			startActivity(intent);
			break;
		case R.id.cd_more_info:
			Intent recommendIntent = new Intent(ContactDetailActivity.this, RecommendActivity.class);
			// For a known contact the extra stays empty and the entry at mContact.position in the
			// shared contact list is marked selected instead; only an unknown number travels in
			// the extra.
			recommendIntent.putExtra("phone", "");
			if (mContact != null) {
				((ContactEntry) ContactUtil.getInstance().getContacts().get(mContact.position)).selected = true;
			} else {
				recommendIntent.putExtra("phone", phone);
			}
			startActivity(recommendIntent);
			break;
		case R.id.add_shortcut_btn:
			// This button is hidden for unknown numbers, so the shortcut title is always the
			// contact name.
			String title = "" + nameTview.getText();
			// The shortcut relaunches CallingActivity in a new task with the same "phone" extra,
			// so tapping it calls this number.
			Intent shortcutIntent = new Intent(this, CallingActivity.class);
			shortcutIntent.setAction("android.intent.action.CALL");
			shortcutIntent.addCategory("android.intent.category.DEFAULT");
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shortcutIntent.putExtra("phone", phone);
			Intent addShortCut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			addShortCut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addShortCut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
			addShortCut.putExtra("duplicate", false);

			if (icon == null) {
				Parcelable iconRes = Intent.ShortcutIconResource.fromContext(ContactDetailActivity.this, R.drawable.ic_launcher);
				addShortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			} else {
				addShortCut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
			}
			sendBroadcast(addShortCut);
			break;
		case R.id.cd_bill_btn:
			Intent billintent = new Intent(this, WebViewActivity.class);
			String user = AppManager.getInstance(this).getUserInfo().getAccount();
			String pwd = AppManager.getInstance(this).getUserInfo().getPassword();
			// The URL carries the account, a hash of the password, a hash of account plus password
			// as signature, and the called number; it is handed to WebViewActivity in the "url"
			// extra.
			String url = String.format("http://wap.dialer.example/bill_list.php?account=%s&pwd=%s&sign=%s&called=%s", user, Md5Util.hash(pwd),
					Md5Util.hash(user + pwd), phone);
			billintent.putExtra("url", url);
			startActivity(billintent);
			break;
		}
	}
}
