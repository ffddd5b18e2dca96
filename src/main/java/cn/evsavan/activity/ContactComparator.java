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
		if (contact1.matchedAlias == null && contact2.matchedAlias == null) {
			if (contact1.matchedPinyin == null && contact2.matchedPinyin == null) {
				return 0;
			}
			Integer lhs = contact1.matchedPinyin != null ? 0 : 100;
			Integer rhs = contact2.matchedPinyin != null ? 0 : 100;
			return lhs.compareTo(rhs);
		} else {
			Integer lhs = contact1.matchedAlias != null ? contact1.matchedAlias.indexOf(contact1.alias) : 100;
			Integer rhs = contact2.matchedAlias != null ? contact2.matchedAlias.indexOf(contact2.alias) : 100;
			return lhs.compareTo(rhs);
		}
	}
}
