package cn.evsavan;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for Android's contacts provider (authority com.android.contacts) and call log (call_log),
 * which Robolectric does not have; register it for the authorities a test needs with
 * Robolectric.setupContentProvider. Contacts: raw contacts and their name and phone rows through the
 * ordinary ContentResolver calls; reads Data and the phones view (data/phones). sort_key is made as
 * Android makes it for Chinese names, each Han character after its pinyin in capitals
 * ("ZHANG 张 SAN 三"), from a table of the characters these tests use; other names are their own sort
 * key. Call log: one calls table to insert into, query and delete from.
 */
public class PhoneStandIn extends ContentProvider {
	static final String PINYIN = "张ZHANG 三SAN 李LI 四SI 孙SUN 丽LI";
	SQLiteDatabase db;

	/** A contact with its name and mobile numbers, as the contacts app stores one; returns its id. */
	static long addContact(String name, String... numbers) {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
		values.put(StructuredName.DISPLAY_NAME, name);
		resolver.insert(Data.CONTENT_URI, values);
		for (String number : numbers) {
			values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, id);
			values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
			values.put(Phone.NUMBER, number);
			values.put(Phone.TYPE, Phone.TYPE_MOBILE);
			resolver.insert(Data.CONTENT_URI, values);
		}
		return id;
	}

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, display_name TEXT, sort_key TEXT COLLATE NOCASE)");
		db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER, data15 BLOB)");
		db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number, name, date INTEGER, duration, type INTEGER, new)");
		return true;
	}

	static boolean calls(Uri uri) {
		return CallLog.AUTHORITY.equals(uri.getAuthority());
	}

	static String sortKey(String name) {
		StringBuilder key = new StringBuilder();
		for (char c : name.toCharArray()) {
			int at = PINYIN.indexOf(c);
			if (at < 0) {
				return name;
			}
			String pinyin = PINYIN.substring(at + 1).split(" ")[0];
			key.append(key.length() > 0 ? " " : "").append(pinyin).append(' ').append(c);
		}
		return key.toString();
	}

	/**
	 * Android's contacts provider notifies the authority's root, which Android hands to observers of
	 * every URI under it; Robolectric matches observers by path prefix only, so the stand-in names the
	 * vCard URI under the root as well. The call log notifies the URI changed.
	 */
	void changed(Uri uri) {
		ContentResolver resolver = getContext().getContentResolver();
		if (calls(uri)) {
			resolver.notifyChange(uri, null);
		} else {
			resolver.notifyChange(ContactsContract.AUTHORITY_URI, null);
			resolver.notifyChange(ContactsContract.Contacts.CONTENT_VCARD_URI, null);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id;
		if (calls(uri)) {
			id = db.insert("calls", null, values);
		} else if (uri.getPath().startsWith("/raw_contacts")) {
			id = db.insert("raw_contacts", "display_name", new ContentValues());
		} else {
			id = db.insert("data", null, values);
			if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
				String name = values.getAsString(StructuredName.DISPLAY_NAME);
				db.execSQL("UPDATE raw_contacts SET display_name = ?, sort_key = ? WHERE _id = ?",
						new Object[] { name, sortKey(name), values.getAsLong(Data.RAW_CONTACT_ID) });
			}
		}
		changed(uri);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		String rows = calls(uri) ? "calls"
				: "(SELECT d._id AS _id, r._id AS contact_id, r._id AS raw_contact_id, r.display_name AS display_name,"
						+ " r.sort_key AS sort_key, NULL AS photo_id, d.mimetype AS mimetype, d.data1 AS data1, d.data2 AS data2,"
						+ " d.data15 AS data15 FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
						+ (uri.getPath().equals("/data/phones") ? " WHERE d.mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'" : "") + ")";
		return db.query(rows, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		if (!calls(uri)) {
			return 0;
		}
		int n = db.delete("calls", selection, args);
		changed(uri);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
