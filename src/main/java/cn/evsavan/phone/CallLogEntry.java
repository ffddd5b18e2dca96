package cn.evsavan.phone;

public final class CallLogEntry {
	public int type;
	public long time;
	public int duration;
	final CallLog2 owner;

	public CallLogEntry(CallLog2 calllog) {
		this.owner = calllog;
	}
}
