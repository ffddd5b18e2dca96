/*
 * Callback that ContactUtil.loadContacts invokes after contacts and photos load and location
 * lookups start.
 */
package cn.evsavan.util;

/**
 * 联系人加载监听器
 */
public interface ContactsListener {
	public void onContactsLoaded();
}
