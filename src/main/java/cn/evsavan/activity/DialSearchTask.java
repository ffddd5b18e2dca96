package cn.evsavan.activity;

import android.text.TextUtils;

import cn.evsavan.phone.ContactEntry;
import cn.evsavan.util.ContactUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

final class DialSearchTask implements Runnable {
	private final String number;
	final DialFragment fragment;
	
	DialSearchTask(DialFragment fragment2, String s) {
		fragment = fragment2;
		number = s;
	}
	
	@Override
	public final void run() {
		try {
			fragment.searchResults.clear();
			if (!TextUtils.isEmpty(number)) {
				StringBuilder sBuilder = new StringBuilder();
				int length = number.length();
				for (int i=0; i<length; i++) {
					char char1 = number.charAt(i);
					if (char1 == '+') {
						sBuilder.append(DialFragment.digitLetters[10]);
					} else {
						sBuilder.append(DialFragment.digitLetters["123456789*0#".indexOf(char1)]);
					}
				}
				String s1 = sBuilder.toString();
				List list = ContactUtil.getInstance().getContacts();
				if (list.size() != 0 && s1.length() > 0) {
					// the escaped string is not used; the patterns are built from s1 as it is
					s1.replace("+", "\\+").replace("*", "\\*");
					Pattern pattern = Pattern.compile(s1);
					Pattern pattern1 = Pattern.compile("^" + s1);
					Iterator iterator = list.iterator();
					while (iterator.hasNext()) {
						ContactEntry entry = (ContactEntry) iterator.next();
						if (DialFragment.matchContact(entry, pattern, pattern1)) {
							fragment.searchResults.add(entry);
						}
					}
					if (fragment.searchResults.size() > 0) {
						Collections.sort(fragment.searchResults, new ContactComparator(fragment));
						fragment.matchAdapter.setItems(fragment.searchResults);
					}
				}
			}
			DialFragment.updateListVisibility(fragment);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
