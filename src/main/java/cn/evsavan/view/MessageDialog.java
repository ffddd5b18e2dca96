/*
 * Builds a dialog whose content container is filled in call order with message blocks, dividers
 * and one shared button row. The row is inflated on first use and its slots are looked up through
 * buttonIds; one DialogClickListener serves every button, dismissing the dialog and passing the
 * slot index to the choice listener. Message and divider calls append a new view each time.
 */
package cn.evsavan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.activity.TaoPhoneApplication;

/** 摘要：创建一个对话框 */
public final class MessageDialog extends Dialog{
	
	/**
	 * Slot order matters: index 0 is set by setFirstButton, 1 and 2 by setButtons, and
	 * DialogClickListener reports these indices.
	 */
	static final int[] buttonIds = 
	{R.id.dialog_button0, R.id.button1, R.id.dialog_button1};
	
	/**
	 * Inflated on the first addButton call and reused, so the button row sits where it was first
	 * added among messages and dividers.
	 */
	private View customView = null;
	
	/**查看主选择监听*/
	ChoiceListener choiceListener;

	/**按钮监听事件*/
	private View.OnClickListener clickListener = new DialogClickListener(this);
	
	private Context context;
	
	/**标题*/
	private TextView titleView;
	
	/**按钮*容器	 */
	private LinearLayout buttonContainer;

	/** 构造方法 */
	public MessageDialog(Context context) {
		super(context, R.style.msgdialog);
		setContentView(R.layout.activity_msgdialog);
		this.context = context;
		titleView = (TextView) findViewById(R.id.dialog_title);
		buttonContainer = (LinearLayout) findViewById(R.id.dialog_layout);
	}
	
	/**
	 * 添加指定ID的按钮，并设置按钮监听事件clickListener，显示按钮显示
	 * @param buttonId 按钮ID
	 * @param title 按钮显示的名称
	 */
	private void addButton(int buttonId, String title) {
		if (customView == null) {
			customView = LayoutInflater.from(context).inflate(R.layout.custom_view_1, null);
			buttonContainer.addView(customView);
		}
		// The id must exist in the row layout; calling again with the same id only replaces that
		// button's text.
		Button button = (Button) customView.findViewById(buttonId);
		button.setText(title);
		button.setOnClickListener(clickListener);
		button.setVisibility(View.VISIBLE);
	}
	
	/** 添加横线 */
	public final void addDivider(){
		LayoutInflater inflater = LayoutInflater.from(context);
		View divider = inflater.inflate(R.layout.custom_view_6, null);
		buttonContainer.addView(divider);
	}
	
	/**
	 * 通过String的ID设置字符串
	 * @param textId 字符窜ID
	 */
	public final void setMessage(int textId) {
		addMessage(context.getResources().getString(textId));
	}
	
	/**
	 * 摘要：设置主选择方法
	 * @param choiceListener 选择监听事件对象
	 */
	public final void setChoiceListener(ChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	/** 
	 * 退出Dialog 
	 * */
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
	} 

	/** 
	 * 摘要：设置 dialog 标题
	 */
	@Override
	public final void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * 摘要：设置 dialog标题内容
	 * @param text 标题内容
	 */
	public final void setTitleText(String text) {
		titleView.setText(text);
	}

	/***
	 * 摘要：设置多个按钮内容
	 * @param resIds 按钮资源ID value
	 */
	public final void setButtonsRes(int... resIds) {
		String [] values = new String[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			values[i] = context.getResources().getString(resIds[i]);
		}
		setButtons(values);
	}
	
	/***
	 * 摘要：设置多个按钮内容
	 * @param names 按钮名称value
	 */
	public final void setButtons(String... names) {
		if (names == null || names.length == 0) { return; }
		// Only the first two names are used, mapped to slots 1 and 2; extras are ignored and a
		// single name fills slot 1 only.
		for (int i = 0; i < 2; i++) {
			if (i == names.length) { return; }
			addButton(buttonIds[i + 1], names[i]);
		}
	}
	
	public final void setFirstButton(int resId) {
		String text = context.getResources().getString(resId);
		if (!TextUtils.isEmpty(text)) {
			addButton(buttonIds[0], text);
		}
	}
	
	/***
	 * 摘要：添加消息内容
	 * @param message 内容
	 */
	public final void addMessage(String message) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View messageLayout = inflater.inflate(R.layout.custom_view_5, null);
		
		buttonContainer.addView(messageLayout);
		TextView messageView = (TextView) messageLayout.findViewById(R.id.dialog_message);
		// Caps the message at half the screen height; longer text scrolls inside the view through
		// the movement method set below.
		messageView.setMaxHeight((int) (TaoPhoneApplication.instance.getResources().getDisplayMetrics().heightPixels*0.5));
		// Newlines become <br> because Html.fromHtml treats them as plain whitespace; other markup
		// in the message is rendered as HTML.
		messageView.setText(Html.fromHtml(message.replaceAll("\n", "<br>")));
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

}
