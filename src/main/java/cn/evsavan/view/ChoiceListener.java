package cn.evsavan.view;

/** 摘要：实现选择方法接口 */
public interface ChoiceListener {
	
	/**
	 * 摘要：进行主选择项处理方法，重写触发方法然后处理请求！
	 * @param index  被点击按钮的序号
	 */
	void onChoice(int index);
	
}
