/*
 * Filters the contact list against the digits typed on the dial pad. It rebuilds the fragment's
 * shared searchResults list, sorts it and hands it to the match adapter. List visibility is
 * updated last. Any exception is printed and the pass ends, keeping whatever searchResults held at
 * that point.
 */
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
	
	DialSearchTask(DialFragment fragment, String number) {
		this.fragment = fragment;
		this.number = number;
	}
	
	@Override
	public final void run() {
		try {
			// Results are cleared first, so empty input ends with an empty list.
			fragment.searchResults.clear();
			if (!TextUtils.isEmpty(number)) {
				StringBuilder builder = new StringBuilder();
				int length = number.length();
				// Each key becomes a letter group by its position in "123456789*0#". For example,
				// "23" appends digitLetters[1] then digitLetters[2], and both '+' and '0' map to
				// index 10.
				for (int i=0; i<length; i++) {
					char key = number.charAt(i);
					if (key == '+') {
						builder.append(DialFragment.digitLetters[10]);
					} else {
						builder.append(DialFragment.digitLetters["123456789*0#".indexOf(key)]);
					}
				}
				String regex = builder.toString();
				List contacts = ContactUtil.getInstance().getContacts();
				if (contacts.size() != 0 && regex.length() > 0) {
					// the escaped string is not used; the patterns are built from regex as it is
					regex.replace("+", "\\+").replace("*", "\\*");
					Pattern pattern = Pattern.compile(regex);
					// The unanchored pattern and the "^"-anchored one let matchContact tell a
					// match anywhere from a match at the start.
					Pattern prefixPattern = Pattern.compile("^" + regex);
					Iterator iterator = contacts.iterator();
					while (iterator.hasNext()) {
						ContactEntry entry = (ContactEntry) iterator.next();
						if (DialFragment.matchContact(entry, pattern, prefixPattern)) {
							fragment.searchResults.add(entry);
						}
					}
					// The adapter gets new items only when something matched. With no matches it
					// is left as it was, and visibility is recalculated below.
					if (fragment.searchResults.size() > 0) {
						Collections.sort(fragment.searchResults, new ContactComparator(fragment));
						fragment.matchAdapter.setItems(fragment.searchResults);
					}
				}
			}
			DialFragment.updateListVisibility(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
