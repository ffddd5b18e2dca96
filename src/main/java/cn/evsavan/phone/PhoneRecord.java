package cn.evsavan.phone;

public final class PhoneRecord {
	public String name;
	public String number;
	public String label;
	public String region;
	public String carrier;
	public long firstTime;
	public long lastTime;
}
