package cn.evsavan.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import cn.evsavan.activity.TaoPhoneApplication;
import cn.evsavan.core.AppManager;
import cn.evsavan.phone.CallLogGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared cache of the device call log, grouped by number. numbers keeps first-seen order, which is
 * newest first because the query sorts by date descending.
 */
public final class CallLogUtil {
	private static CallLogUtil instance = null;
	private Map callsByNumber = new HashMap();
	private List numbers = new ArrayList();
	private int count;
	private CallLogListener listener;

	private CallLogUtil() {
	}

	public static CallLogUtil getInstance() {
		if (instance == null) {
			instance = new CallLogUtil();
		}
		return instance;
	}
	
	/**
	 * 删除通话记录
	 * @param number
	 */
	public static void deleteCallLog(String number) {
		try {
			ContentResolver cr = TaoPhoneApplication.instance.getContentResolver();
			//删除callLog表中该号码的所有记录，返回删除的条数
			int rows = -1;
			// Deletes only rows whose stored number equals the argument exactly, so a differently
			// formatted copy of the same number stays.
			rows = cr.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER + " = ?", new String[]{number});
			String log = "*******delCallLog=" + rows;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 向callLog写入一条呼出记录
	 * @param number
	 */
	public static void insertCallLog(final String number) {
		try {
			ContentResolver resolver = TaoPhoneApplication.instance.getContentResolver();
			final ContentValues values = new ContentValues();
			values.put(CallLog.Calls.NUMBER, number);
			values.put(CallLog.Calls.CACHED_NAME, "");
			values.put(CallLog.Calls.DATE, System.currentTimeMillis());
			values.put(CallLog.Calls.DURATION, "1");
			values.put(CallLog.Calls.TYPE, "2");
			values.put(CallLog.Calls.NEW,"1");
			resolver.insert(CallLog.Calls.CONTENT_URI, values);
		} catch (Exception e) {
			android.util.Log.e("CallLogUtil", "-----insertCallLog Exception:" + e.getMessage());
		}
	}
	
	/**
	 * 获取最近一个呼入电话记录ID
	 * @return
	 */
	private static int getRecvCallId(Context context) {
		// Stays -1 when there is no incoming call, when the newest one is not from the stored
		// call-back number, or on any exception.
		int id = -1;
		Cursor cursor = null;
		try {
			ContentResolver cr = context.getContentResolver();
			// 查询呼入记录，按时间倒序
			cursor = cr.query(CallLog.Calls.CONTENT_URI, new String[] {
					CallLog.Calls._ID, CallLog.Calls.NUMBER }, CallLog.Calls.TYPE + " = ?", new String[]{String.valueOf(CallLog.Calls.INCOMING_TYPE)}, CallLog.Calls.DATE + " DESC");
			if (cursor.moveToFirst()) {// 取最近一条呼入记录
				id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
				String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
				String callbackNumber = AppManager.getInstance(context).getAppInfo().getCallbackNumber();
				// A null number throws here, and the catch leaves the result at -1.
				if (!number.equals(callbackNumber)) {//不是自己的回呼电话
					id = -1;
				}
				String log = "getRecvCallId = " + id + " number = " + number;
			}
		} catch (Exception e) {// 显示Exception
			android.util.Log.e("CallLogUtil", "Exception_getRecvCallId =" + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	public final void refresh(Context context) {
		loadCallLog(context);
	}

	public final void setListener(CallLogListener listener) {
		this.listener = listener;
	}

	public final synchronized Map getCallsByNumber() {
		return callsByNumber;
	}

	/**
	 * Rebuilds both collections from scratch. The newest row for a number creates its CallLogGroup,
	 * and every row for that number, including that first one, also goes through addEntry. The
	 * listener fires only when the whole loop finishes without an exception.
	 */
	public final void loadCallLog(Context context) {
		Cursor cursor = null;
		try {
			// a query method of Content Provider
			String[] projection = new String[] { CallLog.Calls._ID,
					CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER,
					CallLog.Calls.DATE, CallLog.Calls.TYPE };
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, projection, null, null,
					CallLog.Calls.DATE + " DESC ");
			callsByNumber.clear();
			numbers.clear();
			// This is the raw row count, so it includes the rows skipped below.
			count = cursor.getCount();
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
				String number = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.NUMBER));
				long date = cursor.getLong(cursor
						.getColumnIndex(CallLog.Calls.DATE));
				String name = cursor.getString(cursor
						.getColumnIndex(CallLog.Calls.CACHED_NAME));
				int type = cursor.getInt(cursor
						.getColumnIndex(CallLog.Calls.TYPE));
				// Missing numbers, such as a withheld caller's, and numbers shorter than 3
				// characters, such as blank ones, are left out of both collections.
				if (number == null || number.length() < 3) {
					continue;
				}
				CallLogGroup group = (CallLogGroup) callsByNumber.get(number);
				if (group == null) {
					group = new CallLogGroup(id, name, number, date, type);
					callsByNumber.put(number, group);
					numbers.add(number);
				}
				group.addEntry(id, type, date);
				callsByNumber.put(number, group);
			}
			if (listener != null) {
				listener.onCallLogChanged();
			}
			String log = "query call log count:"
					+ callsByNumber.size();
		} catch (Exception e) {
			android.util.Log.e("CallLogUtil", "init exception:" + e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public final synchronized List getNumbers() {
		return numbers;
	}

	/**
	 * Deletes the newest incoming call only when it came from the stored call-back number. It then
	 * clears that number, so a repeat call does nothing until a new number is stored.
	 */
	public final synchronized void clearRecvCall(Context context) {
		int id = -1;
		try {
			id = getRecvCallId(context);
			if (id != -1) {
				ContentResolver cr = context.getContentResolver();
				//清除与自己有关的回拨记录
				String callbackNumber = AppManager.getInstance(context).getAppInfo().getCallbackNumber();
				int rows = -1;
				// For "-2" the row is matched by id alone. Otherwise both the id and the number
				// must match.
				if (callbackNumber.equals("-2")) {
					rows = cr.delete(CallLog.Calls.CONTENT_URI,
							CallLog.Calls._ID + " = ? ", 
							new String[] { id + "" });
				} else {					
					rows = cr.delete(CallLog.Calls.CONTENT_URI,
							CallLog.Calls._ID + " = ? and " + CallLog.Calls.NUMBER + " = ?", 
							new String[] { id + "", callbackNumber });
					
				}
				String result = "-----clearRecvCall success=" + rows +":" + callbackNumber;
				AppManager.getInstance(context).getAppInfo().setCallbackNumber("");
			}
			String log = "clearRecvCall id = " + id;
		} catch (Exception e) {// 显示Exception
			android.util.Log.e("CallLogUtil", "Exception_clearRecvCall =" + e.getMessage());
		}
		
	}
}
