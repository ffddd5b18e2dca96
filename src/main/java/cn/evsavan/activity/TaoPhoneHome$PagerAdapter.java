package cn.evsavan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TaoPhoneHome$PagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	private final Context context;
	private final ArrayList items = new ArrayList();
	
	public TaoPhoneHome$PagerAdapter(FragmentActivity activity) {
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
		return Fragment.instantiate(context, info.fragmentClass.getName(), info.args);
	}
	
	public final void addTab(Class c, Bundle args) {
		TabInfo info = new TabInfo(c, args);
		items.add(info);
		notifyDataSetChanged();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		TaoPhoneHome.tabArgs.putInt("tab", arg0);
		if (arg0 == 1) {
			context.sendBroadcast(new Intent("action_rp_update"));
		}
		context.sendBroadcast(new Intent("action_hide_keypad"));
	}
}
