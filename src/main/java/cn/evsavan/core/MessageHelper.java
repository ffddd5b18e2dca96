/*
 * Stores notice messages in an app-private SQLite file, dm.sqlite, in table message2, behind a
 * single shared instance. openDatabase must run before any query or update. Until then the
 * database field is null, and each method's exception handler returns its default: an empty list,
 * 0 or -1. Pop-up notices form a queue. refreshPending fills pendingMessages, showNextNotice shows
 * the head of the queue in a MessageDialog, and NoticeDialogCallback clears dialogShowing and
 * currentMessage when the user answers, which lets the next notice show.
 */
package cn.evsavan.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import cn.evsavan.phone.MessageRecord;
import cn.evsavan.util.DateUtil;
import cn.evsavan.view.MessageDialog;

/**
 * <b>MessageHelper</b>
 */
public final class MessageHelper {

	/**
	 * The notice on screen; refreshPending skips it so it is not queued twice.
	 */
	MessageRecord currentMessage;
	
	/**
	 * Prevents a second dialog while one is open.
	 */
	boolean dialogShowing;
	
	Vector pendingMessages = new Vector();

	private SQLiteDatabase database;

	private String databasePath;

	private static MessageHelper instance;

	private boolean initialized;

	private MessageHelper() {
	}

	public static MessageHelper getInstance() {
		if (instance == null) {
			instance = new MessageHelper();
		}
		return instance;
	}

	/**
	 * Reads columns by position in the CREATE TABLE order (_id, category, title, content, time,
	 * action, account, state, type), so it depends on SELECT * returning that order. The time
	 * column is declared text but is read as a long.
	 */
	private static MessageRecord toMessage(Cursor cursor) {
		MessageRecord message = new MessageRecord();
		message.setId(cursor.getInt(0));
		message.setCategory(cursor.getString(1));
		message.setTitle(cursor.getString(2));
		message.setContent(cursor.getString(3));
		message.setTime(cursor.getLong(4));
		message.setAction(cursor.getString(5));
		message.setAccount(cursor.getString(6));
		message.setState(cursor.getString(7));
		message.setType(cursor.getString(8));
		return message;
	}

	/**
	 * Returns unread (state "0") rows of type "pop" for the account whose time is later than the
	 * current date after a format and parse round trip through DateUtil, newest first.
	 */
	private List queryPopMessages(String account) {
		List messages = new ArrayList();
		try {
			Date today = new Date();
			today = DateUtil.parseDate(DateUtil.formatDate(today, ""), "");
			Cursor cursor = database.rawQuery("SELECT * FROM message2 WHERE account = ? AND type = ? AND state = ? AND time > ? ORDER BY time DESC", new String[] { account, "pop", "0", today.getTime() + "" });
			while (cursor.moveToNext()) {
				messages.add(toMessage(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryWithLimit error:" + e.toString());
		}
		return messages;

	}

	public final int insertMessage(MessageRecord message) {
		int id = -1;
		try {
			ContentValues values = message.toContentValues();
			// The returned long row id is narrowed to int; -1 means the insert failed, either
			// reported by SQLite or caught here.
			id = (int) database.insert("message2", null, values);
			String t = "insert to row:" + id;
		} catch (Exception e) {
			Log.e("MessageHelper", "insert error:" + e.toString());
		}
		return id;
	}

	public final int queryUnreadCount(String account) {
		int count = 0;
		try {
			Cursor cursor = database.rawQuery("SELECT  count(*) FROM message2 WHERE account = ? AND state = ?", new String[] { account, "0" });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			String t = "queryUnreadCount Exception:" + e.getMessage();
		}
		return count;
	}

	/**
	 * Finds the first row matching all four values exactly, or returns -1.
	 */
	public final int queryRowId(String account, String category, String title, String content) {
		int id = -1;
		try {
			Cursor cursor = database.rawQuery("SELECT _id FROM message2 WHERE account = ? AND category = ? AND title = ? AND content = ?", new String[] { account, category, title, content });
			if (cursor.moveToFirst()) {
				id = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryROWID error:" + e.toString());
		}
		return id;
	}

	public final List queryRecentMessages(String account, String category) {
		List messages = new ArrayList();
		try {
			// Returns at most the 30 newest messages in the category.
			Cursor cursor = database.rawQuery("SELECT * FROM message2 WHERE account = ? AND category = ? ORDER BY time DESC LIMIT 30", new String[] { account, category });
			while (cursor.moveToNext()) {
				messages.add(toMessage(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryWithLimit error:" + e.toString());
		}
		return messages;
	}

	public final void deleteMessage(int id) {
		try {
			database.execSQL("DELETE FROM message2 WHERE _id = ?", new Object[] { id });
			String t = "delete row:" + id;
		} catch (Exception e) {
			Log.e("MessageHelper", "delete error:" + e.toString());
		}
	}

	public final void updateState(int id, String state) {
		try {
			ContentValues values = new ContentValues();
			values.put("state", state);
			database.update("message2", values, "", new String[] { id + "" });
		} catch (Exception e) {
			Log.e("MessageHelper", "updateState error:" + e.toString());
		}
	}

	public final void openDatabase(Context context) {
		if (!initialized) {
			try {
				String path = context.getFilesDir().getAbsolutePath();
				databasePath = path + "/dm.sqlite";
				File file = new File(databasePath);
				if (!file.exists()) {
					file.createNewFile();
				}
				database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
				// IF NOT EXISTS keeps existing rows when the file is reopened.
				database.execSQL("CREATE TABLE IF NOT EXISTS message2 (_id integer PRIMARY KEY,category text,title text,content text,time text, action text, account text,state text, type text, data text, data1, text, data2 text, data3 text)");
				// Set only after success, so a failed open is retried on the next call.
				initialized = true;
			} catch (Exception e) {
				Log.e("MessageHelper", "init error:" + e.toString());
			}
		}
	}

	public final void updateStateByCategory(String account, String category, String state) {
		try {
			ContentValues values = new ContentValues();
			values.put("state", state);
			// Changes every message in the category for that account at once.
			database.update("message2", values, "category=? AND account=?", new String[] { category, account });
		} catch (Exception e) {
			Log.e("MessageHelper", "updateState error:" + e.toString());
		}
	}

	public final void refreshPending(String account,MessageRecord ... firstMessages) {
		// Discards the previous queue. Explicit messages go first in the order given, followed by
		// the database pop notices, newest first.
		pendingMessages.clear();
		if(firstMessages != null){
			for(MessageRecord message : firstMessages)
				pendingMessages.add(message);
		}
		Iterator iterator = queryPopMessages(account).iterator();
		while (iterator.hasNext()) {
			MessageRecord next = (MessageRecord) iterator.next();
			if(currentMessage != null && currentMessage.getId() == next.getId())
				continue;
			pendingMessages.add(next);
		}
	}

	public final int queryUnreadCountByCategory(String account, String category) {
		int count = 0;
		try {
			Cursor cursor = database.rawQuery("SELECT  count(*) FROM message2 WHERE account = ? AND category = ? AND state = ?", new String[] { account, category, "0" });
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			String t = "queryUnreadCount Exception:" + e.getMessage();
		}
		return count;
	}

	public final List queryGroupedMessages(String account) {
		List messages = new ArrayList();
		try {
			// GROUP BY gives one row per category, but the query does not choose which row of each
			// category SQLite returns for the other columns.
			Cursor cursor = database.rawQuery("SELECT * FROM message2 WHERE account = ? " + " GROUP BY category " + "ORDER BY time DESC ", 
			        new String[] { account });
			while (cursor.moveToNext()) {
				messages.add(toMessage(cursor));
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryGroup error:" + e.toString());
		}
		return messages;
	}

	public final void showNextNotice(Context context) {
		boolean pending = pendingMessages.size() > 0;
		// Does nothing when the queue is empty or a dialog is already open; the callback must
		// reset dialogShowing before the next notice can appear.
		if (pending && !dialogShowing) {
			dialogShowing = true;
			MessageRecord nextEntry = (MessageRecord) pendingMessages.remove(0);
			currentMessage = nextEntry;
			MessageDialog dialog = new MessageDialog(context);
			// Only a button ends the notice and shows the next one, so Back must not dismiss it.
			dialog.setCancelable(false);
			dialog.setTitleText(nextEntry.getTitle());
			dialog.addMessage(nextEntry.getContent());
			// The dialog gets an extra first button only for enabled entries, and an action
			// button, labelled with the remark or an empty label, only when the entry has an
			// action.
			if (nextEntry.isEnabled()) {
				dialog.setFirstButton(2131230788);
			}
			if (!TextUtils.isEmpty(nextEntry.getAction())) {
				String remark = "";
				if (nextEntry.getRemark() != null) {
					remark = nextEntry.getRemark();
				}
				dialog.setButtons(new String[] { remark });
			}
			dialog.setChoiceListener(new NoticeDialogCallback(this, nextEntry, context));
			dialog.show();
		}
	}

}
