/*
 * Background thread that fills the location cache. It looks up every mobile number of every loaded
 * contact, then every call log number that matches no contact, through
 * LocatingHelper.lookupAndCache. It broadcasts action_locating_update after each contact and once
 * more at the end so the UI can refresh.
 */
package cn.evsavan.util;

import android.content.Context;
import android.content.Intent;

import cn.evsavan.core.LocatingHelper;
import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;

import java.util.Iterator;
import java.util.List;

final class LocationThread extends Thread {
	private final Context context;
	final ContactUtil owner;

	LocationThread(final ContactUtil owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			List list = owner.getContacts();
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				ContactEntry contact = (ContactEntry) iterator.next();
				List phones = contact.getPhones();
				for (Iterator iterator2 = phones.iterator(); iterator2.hasNext();) {
					PhoneNumber phone = (PhoneNumber) iterator2.next();
					String number = PhoneUtil.getMobileNumber(phone.getNumber());
					if (number != null) {
						LocatingHelper.lookupAndCache(number);
					}
				}
				// One broadcast per contact, sent even when the contact has no mobile number.
				Intent intent = new Intent("action_locating_update");
				context.sendBroadcast(intent);
			}
			List numbers = CallLogUtil.getInstance().getNumbers();
			for (Iterator iterator = numbers.iterator(); iterator.hasNext();) {
				String number = (String)iterator.next();
				ContactEntry contact = owner.getContact(number);
				if (contact == null) {
					number = PhoneUtil.getMobileNumber(number);
					if (number != null) {
						LocatingHelper.lookupAndCache(number);
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends both loops early, but the final broadcast below still runs.
			android.util.Log.e("ContactUtil", "queryLocation exception:" + e.toString());
		}
	    //final ui
		context.sendBroadcast(new Intent("action_locating_update"));
	}

}
