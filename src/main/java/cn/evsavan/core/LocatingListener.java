/*
 * The callback MobileQueryThread uses to pass on the city found by a remote lookup.
 */
package cn.evsavan.core;

/**
 * 定位数据回调
 * 
 */
public interface LocatingListener {
	
	public void onLocated(String city);
}
