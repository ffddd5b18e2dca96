/*
 * Carries one message record, filled through setters and written to storage by toContentValues.
 * toContentValues writes category, title, content, time, action, account, state and type, but not
 * id, subType, remark or enabled. getTimeText renders the timestamp once and caches the text.
 */
package cn.evsavan.phone;

import android.content.ContentValues;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MessageRecord implements Serializable {
	private String category;
	private String title;
	private String content;
	private long time;
	private String timeText;
	private String type;
	private String subType;
	private String action;
	private String account;
	private int id;
	private String state;
	private String remark;
	private boolean enabled = true;

	public final void setId(int id) {
		this.id = id;
	}

	public final void setTime(long time) {
		this.time = time;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final int getId() {
		return id;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getCategory() {
		return category;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getTitle() {
		return title;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final String getContent() {
		return content;
	}

	public final void setAction(String action) {
		this.action = action;
	}

	/**
	 * A time of 0 gives an empty string. Otherwise the text is built once and stored in timeText,
	 * so later calls return the same text even after the day changes.
	 */
	public final String getTimeText() {
		if (time == 0)
			return "";
		else if (timeText != null)
			return timeText;
		long timeValue = time;
		SimpleDateFormat sdf = new SimpleDateFormat("");
		String todayText = sdf.format(new Date());
		String targetText = sdf.format(new Date(timeValue));
		// daysAgo is today's formatted day value minus the target's, each parsed as an integer.
		int daysAgo = Integer.parseInt(todayText) - Integer.parseInt(targetText);
		String fullText = new SimpleDateFormat("").format(new Date(timeValue));
		String timeText;
		if (daysAgo < 3) {
			// recent entries drop the leading six characters, some get a prefix
			timeText = fullText.substring(6);
			// A negative daysAgo, for a time after today, reaches default and uses the full text,
			// so the shortened text is dropped.
			switch (daysAgo) {
				case 0:
					break;
				case 1:
					timeText = "" + timeText;
					break;
				case 2:
					timeText = "" + timeText;
					break;
				default:
					timeText = fullText;
					break;
			}
		} else {
			timeText = fullText;
		}
		this.timeText = timeText;
		return timeText;
	}

	public final void setState(String state) {
		this.state = state;
	}

	public final String getAction() {
		return action;
	}

	public final String getSubType() {
		return subType;
	}

	/**
	 * Time goes in as a long; string fields that are null are stored as null values.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("category", category);
		values.put("title", title);
		values.put("content", content);
		values.put("time", time);
		values.put("action", action);
		values.put("account", account);
		values.put("state", state);
		values.put("type", type);
		return values;
	}
}
