package cn.evsavan.activity;

import android.os.Bundle;

/**
 * One tab of the home pager: the fragment class and its arguments.
 */
final class TabInfo {
	final Class fragmentClass;
	final Bundle args;

	TabInfo(Class fragmentClass, Bundle args) {
		this.fragmentClass = fragmentClass;
		this.args = args;
	}
}
