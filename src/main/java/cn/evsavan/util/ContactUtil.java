/*
 * Loads contacts from the contacts provider into a shared singleton: an entry list in sort_key
 * order, number-to-entry and letter-to-entries maps, and decoded photos. loadContacts clears and
 * rebuilds all of them, then loads photos, starts a LocationThread and notifies the
 * ContactsListener, and reloadContacts throttles it. Static helpers open the system contact
 * screens and derive initials and pinyin from a sort key.
 */
package cn.evsavan.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import cn.evsavan.phone.ContactEntry;
import cn.evsavan.phone.PhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactUtil {
	private static ContactUtil instance;
    private List contacts = new ArrayList();
    private long lastLoadTime;
    private ContactsListener listener;
    public Map photos = new HashMap();
    /**
     * Keyed by normalized number; every number of a contact maps to that contact's entry, and a
     * later row with the same number replaces the earlier mapping.
     */
    public Map contactsByNumber = new HashMap();
    /**
     * Index letter (A to Z, '#' or empty) to the entries of that group whose name starts with a
     * different first character than the entry before them.
     */
    public Map groupsByLetter = new HashMap();
    
    private ContactUtil() 
    {
    }
    
    /**
     * 打开修改联系人界面，添加默认号码
     * @param context
     * @param number
     */
    public static void openContactEditor(Context context, String number) {
    	// Unlike addContact there is no try block, so when no activity handles the intent the
    	// startActivity exception reaches the caller.
    	Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
    	intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
    	intent.setData(Uri.parse("content://contacts/people/1"));
    	context.startActivity(intent);
    }
    
    /**
     * 新增联系人，跳到通讯录界面
     * @param context
     * @param number
     */
    public static void addContact(Context context, String number, String name) {
    	try {
    		//for add contact
    		Intent intent = new Intent(Intent.ACTION_INSERT);
    		intent.setType("vnd.android.cursor.dir/person");
    		intent.setType("vnd.android.cursor.dir/contact");
    		intent.setType("vnd.android.cursor.dir/raw_contact");
    		intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
    		intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
    		context.startActivity(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
 
    /**
     * Acts only when sortKey contains CJK ideographs, and leaves the entry untouched otherwise.
     * CJK tokens are dropped. An all-caps word adds its first letter to initials and its capitalized
     * form to pinyin; any other word goes to pinyin as it is. For example, "ZHANG 张 SAN 三" gives
     * initials "ZS" and pinyin "ZhangSan".
     */
    private static void fillSpelling(ContactEntry entry, String sortKey) {
    	// Matches runs of characters in the basic CJK Unified Ideographs range, U+4E00 to U+9FA5.
    	Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
    	Matcher m = p.matcher(sortKey);
    	// it's a chinese string
    	if (m.find()) {
    		//sortKey mixes Chinese characters and Latin words separated by spaces
    		String[] words = sortKey.split(" ");
    		StringBuilder initials = new StringBuilder();
    		StringBuilder pinyin = new StringBuilder();
    		for (String s : words) {
    			// it's IAN or Ian
    			if (!s.matches("[\u4e00-\u9fa5]+")) {
    				// it's IAN
    				if (s.matches("[A-Z]+")) {
    					String firstStr = s.substring(0, 1);
    					String restStr = s.substring(1).toLowerCase();
    					initials.append(firstStr);
    					pinyin.append(firstStr + restStr);
    				// it's Ian 
    				} else {
    					pinyin.append(s);
    				}
    			}
    		}
    		entry.initials = initials.toString();
    		entry.pinyin = pinyin.toString();
    	}
    }
    
    public static ContactUtil getInstance(){
    	if(instance == null){
    		instance=new ContactUtil();
    	}
    	return instance;
    }
    
    /**
     * 加载联系人头像
     */
	private void loadPhotos(Context context) {
		Cursor cursor = null;
		try {
			String[] proj = new String[] { "photo_id",
					"data15"};
			cursor = context.getContentResolver().query(
					ContactsContract.Data.CONTENT_URI, proj, null, null, null);
			while (cursor.moveToNext()) {
				// The id becomes a decimal string so keys match what loadContacts stores with
				// setPhotoId; a later row with the same id overwrites the earlier bitmap.
				String photoId = cursor.getInt(0) + "";
				byte[] data = cursor.getBlob(1);
				if (data != null && data.length > 0) {
					photos.put(photoId, BitmapFactory.decodeByteArray(data, 0,
							data.length));
				}
			}
		} catch (Exception e) {
			android.util.Log.e("ContactUtil", "initPhotos exception:" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	/**
	 * 获取指定号码的联系人
	 */
	public final ContactEntry getContact(String number) {
		// Looks up the normalized form stored by loadContacts, so a raw number with spaces or a
		// +86 prefix finds nothing unless normalized first.
		return (ContactEntry)contactsByNumber.get(number);
	}
    
	/**
	 * 获取所有的联系人
	 */
	public final synchronized List getContacts() {
		// Returns the live list, not a copy; loadContacts clears and refills this same object.
		return contacts;
	}
	
	/**
	 * 加载联系人，要求间隔2秒
	 */
	public final void reloadContacts(Context context) {
		long time = System.currentTimeMillis();
		// Loads only when more than 2000 ms have passed: after a load at t=10000 a call at t=12000
		// is skipped and one at t=12001 runs.
		if (time - lastLoadTime > 2000) {
			lastLoadTime = time;
			loadContacts(context);
		}
	}
    
	/**
	 * 设置联系人加载监听器
	 */
    public final void setListener(ContactsListener listener) {
		this.listener = listener;
	}

    /**
     * 加载联系人
     */
	public final void loadContacts(Context context) {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.android.contacts/data/phones"); 
			String[] proj = new String[] { 
					ContactsContract.Contacts.DISPLAY_NAME,//联系人名称
					Phone.NUMBER, //联系人号码
					Phone.TYPE, //号码类型
					"sort_key", //用于排序
					ContactsContract.CommonDataKinds.Phone._ID, 
					ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
			};
			cursor = context.getContentResolver().query(uri, proj, null, null, "sort_key");
			// Everything is emptied before the loop, so an exception mid-loop leaves the
			// collections partly filled and the listener is not called.
			contacts.clear();
			contactsByNumber.clear();
			photos.clear();
			groupsByLetter.clear();
			//for grouping
			String currentLetter = "";
			String nextLetter = "";
			String number;
			String sortKey;
			String contactName;
			String lastInitial = "";
			int type;
			long photoId;
			ContactEntry entry = new ContactEntry();
			List indices = new ArrayList();
			int position = 0;
            while (cursor.moveToNext()) { //让游标往下滑
            	number = cursor.getString(1);
            	if (number == null) {
                	continue;
                }
            	number = PhoneUtil.normalizePhone(number);
            	contactName = cursor.isNull(0) ? "" : cursor.getString(0);
            	type = cursor.getInt(2);
            	sortKey = cursor.isNull(3) ? "" : cursor.getString(3);
            	cursor.getInt(4);
            	photoId = cursor.getInt(5);
            	// Only consecutive rows with the same contact id merge; the extra number goes to
            	// the last entry in the list, which is the current entry.
            	if (entry.getContactId() == cursor.getInt(6)) {
            		// 同一联系人的其他号码
            		((ContactEntry) contacts.get(contacts.size() - 1)).addPhone(new PhoneNumber(number, type));
            	} else {
		    		entry = new ContactEntry();
		    		//非字母开头的归入#
        			if (!TextUtils.isEmpty(sortKey)) {
        	            // Sort key "wang 王" gives W, "张 ZHANG" gives #, and an empty or null sort
        	            // key gives the empty letter.
        	            String firstStr = sortKey.substring(0, 1);
        	            if (firstStr.matches("[a-zA-Z]+")) {
            	            nextLetter = firstStr.toUpperCase();
        	            } else {
            				nextLetter = "#";
        	            }
        	        } else {
        	        	nextLetter = "";
        	        }
		    		//以字母索引联系人
	            	if (!currentLetter.equals(nextLetter)) {
						// Only the first entry of each letter group gets indexLetter; for sort
						// keys starting L, L, W the first and third entries get L and W.
						entry.indexLetter = nextLetter;
						// Skipped while currentLetter is empty; otherwise the finished group's
						// list is saved under its letter and a new list starts.
						if (currentLetter != "") {
				            groupsByLetter.put(currentLetter, indices);
				            indices = new ArrayList();
						}
					}
		            entry.setName(contactName);
		    		entry.addPhone(new PhoneNumber(number, type));
		    		entry.setContactId(cursor.getInt(6));
		    		fillSpelling(entry, sortKey);
		    		
		    		entry.setPhotoId(photoId + "");
		    		//position按加载顺序编号
		    		entry.position = position++;
		    		//按首字母对联系人的名字进行分组，只显示第一个（无名称的不分组）
					if (contactName.length() > 0 && !lastInitial.equals(contactName.substring(0, 1))) {
						lastInitial = contactName.substring(0, 1);
						indices.add(entry);
					}
		    		contacts.add(entry);
		    		currentLetter = nextLetter;
            	}
            	contactsByNumber.put(number, entry);
            }
            // The last group is saved here, since no later letter change stores it.
            groupsByLetter.put(currentLetter, indices);
            loadPhotos(context);
            // Location lookups run on a separate thread and may still be running when the listener
            // hears that contacts are loaded.
            new LocationThread(this, context).start();
            if (listener != null) {
            	listener.onContactsLoaded();
            }
            String log = "Contacts count=" + contacts.size();
		} catch (Exception e) {
			android.util.Log.e("ContactUtil", "init contact:" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
