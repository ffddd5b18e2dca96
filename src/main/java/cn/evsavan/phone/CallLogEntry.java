/*
 * Holds one call record's id, time and call type, tied to the CallLogGroup given at construction.
 */
package cn.evsavan.phone;

public final class CallLogEntry {
	public int id;
	public long time;
	public int callType;
	final CallLogGroup owner;

	public CallLogEntry(CallLogGroup group) {
		this.owner = group;
	}
}
