/*
 * Groups call-log entries under one name and number, with the group's own id, timestamp and call
 * type. addEntry adds one CallLogEntry per call, each tied back to this group. getCountSuffix
 * turns the entry count into a bracketed suffix. formatTimestamp renders the group timestamp
 * differently for today, yesterday and older dates.
 */
package cn.evsavan.phone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CallLogGroup {
	private int id;
	private String name;
	private String number;
	private long timestamp;
	/**
	 * Starts empty, so a group built with either constructor has no entries until addEntry is
	 * called.
	 */
	private List entries = new ArrayList();
	private int callType;

	public CallLogGroup() {
	}

	public CallLogGroup(int id, String name, String number, long timestamp, int callType) {
		this.id = id;
		this.name = name;
		this.number = number;
		this.timestamp = timestamp;
		this.callType = callType;
	}

	public final String getNumber() {
		return this.number;
	}

	public final void addEntry(int id, int callType, long time) {
		CallLogEntry entry = new CallLogEntry(this);
		entry.id = id;
		entry.callType = callType;
		entry.time = time;
		this.entries.add(entry);
	}

	public final int getCallType() {
		return this.callType;
	}

	/**
	 * A single entry gives no suffix, three give "(3)", and an empty group gives "(0)".
	 */
	public final String getCountSuffix() {
		if (entries.size() == 1) {
			return "";
		}
		return "(" + entries.size() + ")";
	}

	/**
	 * Compares year, month and day separately because the same day number in another month or year
	 * must not match.
	 */
	public final String formatTimestamp() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(this.timestamp);
		int year = calendar.get(Calendar.YEAR);
		int month = 1 + calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		Calendar now = Calendar.getInstance();
		int thisYear = now.get(Calendar.YEAR);
		int thisMonth = 1 + now.get(Calendar.MONTH);
		int today = now.get(Calendar.DATE);
		// Rolling the calendar back one day handles month and year boundaries, so on 1 March
		// "yesterday" is the last day of February.
		now.add(Calendar.DATE, -1);
		int yesterdaysYear = now.get(Calendar.YEAR);
		int yesterdaysMonth = 1 + now.get(Calendar.MONTH);
		int yesterday = now.get(Calendar.DATE);
		// For today the hour and minute go to the format, for yesterday a fixed text is used, and
		// for any other date the month and day are passed.
		return (((day == today) && (month == thisMonth) && (year == thisYear)) ? String.format("", new Object[] { Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(calendar.get(Calendar.MINUTE)) }) : ((day == yesterday) && (month == yesterdaysMonth) && (year == yesterdaysYear)) ? "" : String.format("", new Object[] { Integer.valueOf(month), Integer.valueOf(day) }));
	}
}
