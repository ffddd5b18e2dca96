/*
 * The service registers this observer on the contacts vCard URI and its descendants, and any
 * change makes the contact helper reload all contacts on the handler's thread.
 */
package cn.evsavan.service;

import android.database.ContentObserver;
import android.os.Handler;

import cn.evsavan.util.ContactUtil;

final class ContactObserver extends ContentObserver {
    final TaoPhoneService service;

    public ContactObserver(TaoPhoneService service,Handler handler) {
        super(handler);

        this.service = service;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);


        ContactUtil.getInstance().reloadContacts(service);
    }
}
