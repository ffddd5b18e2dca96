package cn.evsavan.phone;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class CallLog2 {
	private int type;
	private String name;
	private String label;
	private long timestamp;
	private List entries = new ArrayList();
	private int state;

	public CallLog2() {
	}

	public CallLog2(int type, String name, String label, long timestamp, int state) {
		this.type = type;
		this.name = name;
		this.label = label;
		this.timestamp = timestamp;
		this.state = state;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void addEntry(int type, int duration, long time) {
		CallLogEntry entry = new CallLogEntry(this);
		entry.type = type;
		entry.duration = duration;
		entry.time = time;
		this.entries.add(entry);
	}

	public final int getState() {
		return this.state;
	}

	public final String getCountSuffix() {
		if (entries.size() == 1) {
			return "";
		}
		return "(" + entries.size() + ")";
	}

	public final String formatTimestamp() {
		long value = this.timestamp;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(value);
		int year = calendar.get(Calendar.YEAR);
		int month = 1 + calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		Calendar calendar2 = Calendar.getInstance();
		int year2 = calendar2.get(Calendar.YEAR);
		int month2 = 1 + calendar2.get(Calendar.MONTH);
		int day2 = calendar2.get(Calendar.DATE);
		calendar2.add(Calendar.DATE, -1);
		int year3 = calendar2.get(Calendar.YEAR);
		int month3 = 1 + calendar2.get(Calendar.MONTH);
		int day3 = calendar2.get(Calendar.DATE);
		return (((day == day2) && (month == month2) && (year == year2)) ? String.format("", new Object[] { Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(calendar.get(Calendar.MINUTE)) }) : ((day == day3) && (month == month3) && (year == year3)) ? "" : String.format("", new Object[] { Integer.valueOf(month), Integer.valueOf(day) }));
	}
}
