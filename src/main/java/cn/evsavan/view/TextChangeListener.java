/*
 * Fired by DigitsEditText on each text change, without details of it.
 */
package cn.evsavan.view;

/**
 * <p>监听到内容发生改变</p>
 *
 */
public interface TextChangeListener {
	void onChanged();
}
