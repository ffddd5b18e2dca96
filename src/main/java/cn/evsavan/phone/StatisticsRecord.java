/*
 * Plain holder for one statistics event: name, type, result, duration, extra text, and start and
 * end times.
 */
package cn.evsavan.phone;

public final class StatisticsRecord {
	public String name;
	public String type;
	public String result;
	public String duration;
	public String other;
	public long startTime;
	public long endTime;
}
