/*
 * Callback that CallLogUtil.loadCallLog invokes after a rebuild finishes without an exception.
 */
package cn.evsavan.util;

/**
 * 通话记录加载监听器
 */
public interface CallLogListener {
	public void onCallLogChanged();
}
