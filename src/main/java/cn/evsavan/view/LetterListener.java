package cn.evsavan.view;

/**
 * onLetterChanged fires only when the touched row changes. onTouchStateChanged fires on release
 * with false.
 */
public interface LetterListener {

	/**
	 * ruler changed
	 * @param letter 
	 */
	void onLetterChanged(char letter);
	
	/**
	 * ruler touch state changed
	 * @param pressed
	 */
	void onTouchStateChanged(boolean pressed);
	
}
