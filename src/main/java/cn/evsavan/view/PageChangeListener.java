package cn.evsavan.view;

/** 界面改变事件 */
public interface PageChangeListener {
	
	/** 界面选择 */
	void onPageSelected(int page);
	
}
