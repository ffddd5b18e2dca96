/*
 * Orders dial-search matches for display. Contacts whose initials matched come first, ranked by
 * where the initials sit in the match. Otherwise a pinyin match ranks ahead of a contact with no
 * match at all.
 */
package cn.evsavan.activity;

import cn.evsavan.phone.ContactEntry;

import java.util.Comparator;

final class ContactComparator implements Comparator {
	final DialFragment fragment;
	
	ContactComparator(DialFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final int compare(Object first, Object second) {
		ContactEntry contact1 = (ContactEntry) first;
		ContactEntry contact2 = (ContactEntry) second;
		if (contact1.matchedInitials == null && contact2.matchedInitials == null) {
			if (contact1.matchedPinyin == null && contact2.matchedPinyin == null) {
				return 0;
			}
			// With no initials match on either side, a pinyin match scores 0 and no match scores
			// 100.
			Integer lhs = contact1.matchedPinyin != null ? 0 : 100;
			Integer rhs = contact2.matchedPinyin != null ? 0 : 100;
			return lhs.compareTo(rhs);
		} else {
			// Example: initials found at position 2 in one entry and absent in the other gives 2
			// against 100, so the first entry sorts earlier.
			Integer lhs = contact1.matchedInitials != null ? contact1.matchedInitials.indexOf(contact1.initials) : 100;
			Integer rhs = contact2.matchedInitials != null ? contact2.matchedInitials.indexOf(contact2.initials) : 100;
			return lhs.compareTo(rhs);
		}
	}
}
