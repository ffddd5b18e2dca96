/*
 * Hosts the three-page home screen: dial, home and contacts. It handles back-key behaviour and
 * tab-switch broadcasts. The pager, its adapter and the tabArgs bundle are static, so the static
 * helpers act on the pager of the most recently created instance. tabArgs "tab" always holds the
 * current page, because onPageSelected writes it and onKeyDown reads it. Login is started on
 * create when the user is already registered, and registration is prompted on every resume while
 * login is still needed.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.ServiceLauncher;
import cn.evsavan.view.CustomViewPager;

import java.util.ArrayList;

import com.umeng.analytics.MobclickAgent;

public class TaoPhoneHome extends FragmentActivity {

	/**
	 * Shared Bundle whose "tab" key tracks the selected page. The same instance is passed as
	 * arguments to all three tabs.
	 */
	static Bundle tabArgs;
	private static CustomViewPager viewPager;
	private static PagerAdapter pagerAdapter;
	
	/**
	 * Order must match the addTab calls in onCreate, since indexOfTab returns positions in this
	 * array.
	 */
	public static final String[] tabNames = new String[]{
		"DialFragment",
		"HomeFragment",
		"ContactFragment"
	};
	
	long lastBackTime = 0;
	BroadcastReceiver tabReceiver = new TabSwitchReceiver(this);
	
	/**
	 * Returns -1 for an unknown name, which selectTab then ignores.
	 */
	public static int indexOfTab(String fragmentName) {
		int length = tabNames.length;
		for (int i=0; i<length; i++) {
			if (tabNames[i].equals(fragmentName)) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Out-of-range indices are ignored instead of passed to the pager.
	 */
	static void selectTab(int index) {
		if (index >= 0 && index < tabNames.length) {
			viewPager.setCurrentItem(index);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.registerActivity(this);
		
		setContentView(R.layout.home_activity);
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		// With three pages, a limit of 2 keeps every page alive from any position.
		viewPager.setOffscreenPageLimit(2);
		
		tabArgs = new Bundle();
		// Starts as 1 to match setCurrentItem(1) below, before any page-change callback has fired.
		tabArgs.putInt("tab", 1);
		pagerAdapter = new PagerAdapter(this);
		pagerAdapter.addTab(DialFragment.class, tabArgs);
		pagerAdapter.addTab(HomeFragment.class, tabArgs);
		pagerAdapter.addTab(ContactFragment.class, tabArgs);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(1);
		// The listener is attached after the initial setCurrentItem, so that first selection sends
		// none of the page broadcasts.
		viewPager.setOnPageChangeListener(pagerAdapter);

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_download_done");
		filter.addAction("action_slide_tab");
		filter.addAction("action_notice_pop");
		filter.addAction("action_notice_center");
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(tabReceiver, filter);
		
		ServiceLauncher.requestBalanceUpdate(this);
		
		if (!AppManager.getInstance(this).getUserInfo().needsLogin()) {
			new InitialLoginTask(this).execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(tabReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// On the side tabs, back returns to the middle tab.
			switch (tabArgs.getInt("tab")) {
			case 0:
			case 2:
				viewPager.setCurrentItem(1);
				return true;
			case 1:
				long timePeriod = 2300;
				// Example: a second back press 1500 ms after the first is under 2300, so every
				// registered activity is finished. At 3000 ms the hint shows again and the timer
				// restarts.
				if (event.getEventTime() - lastBackTime < timePeriod) {
					BaseActivity.finishActivitiesExcept(new Class[0]);
				} else {
					Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
					lastBackTime = event.getEventTime();
				}
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without a "tab" extra, the middle tab is selected.
		int index = intent.getIntExtra("tab", 1);
		selectTab(index);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (AppManager.getInstance(this).getUserInfo().needsLogin()) {
			Intent intent = new Intent(this, RegistDialog.class);
			startActivity(intent);
		}
	}

	/**
	 * Builds each tab by instantiating its fragment class with its args. It also reacts to page
	 * changes by recording the page and broadcasting updates.
	 */
	public static class PagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
		private final Context context;
		private final ArrayList items = new ArrayList();
	
		public PagerAdapter(FragmentActivity activity) {
			super(activity.getSupportFragmentManager());
			this.context = activity;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
	
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Fragment getItem(int position) {		
			TabInfo info = (TabInfo) items.get(position);
			// A new fragment is created from the stored class name and args each time the pager
			// asks.
			return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
		}
	
		public final void addTab(Class fragmentClass, Bundle args) {
			TabInfo info = new TabInfo(fragmentClass, args);
			items.add(info);
			notifyDataSetChanged();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		}

		@Override
		public void onPageSelected(int position) {
			TaoPhoneHome.tabArgs.putInt("tab", position);
			// Selecting the middle page also broadcasts "action_rp_update". Every selection sends
			// "action_hide_keypad".
			if (position == 1) {
				context.sendBroadcast(new Intent("action_rp_update"));
			}
			context.sendBroadcast(new Intent("action_hide_keypad"));
		}
	}
}
