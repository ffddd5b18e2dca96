/*
 * Static helpers that open activities or start TaoPhoneService with an action string for a
 * service-mode query, a balance update or a recharge-number update. CallingActivity receives the
 * number in the "phone" extra. Each method only sends its intent and returns.
 */
package cn.evsavan.core;

import android.content.Context;
import android.content.Intent;

import cn.evsavan.activity.CallingActivity;
import cn.evsavan.service.TaoPhoneService;

public final class ServiceLauncher {
	/**
	 * 查询SERVICE模式
	 * @param context
	 */
	public final static void queryServiceMode(Context context) {
		Intent intent = new Intent(context, TaoPhoneService.class);
		intent.setAction("action_servicemode_query");
		context.startService(intent);
	}

	/**
	 * 打开activity
	 * @param context
	 * @param cls
	 */
	public final static void openActivity(Context context, Class<?> cls) {
		context.startActivity(new Intent(context, cls));
	}

	/**
	 * 打开拨号
	 * @param context
	 * @param callee 被叫号码
	 */
	public final static void openCallingActivity(Context context, String callee) {
		Intent callingIntent = new Intent(context, CallingActivity.class);
		callingIntent.putExtra("phone", callee);
		context.startActivity(callingIntent);
	}
	
	/**
	 * 请求获取充值号码
	 * @param context
	 */
	public final static void requestRpUpdate(Context context) {
		// The service intents differ only by action, so the service tells them apart by the action
		// string.
		Intent rpIntent = new Intent(context, TaoPhoneService.class);
		rpIntent.setAction("action_rp_update");
		context.startService(rpIntent);
	}

	/**
	 * 请求更新余额
	 * @param context
	 */
	public final static void requestBalanceUpdate(Context context) {
		Intent balanceIntent = new Intent(context, TaoPhoneService.class);
		balanceIntent.setAction("action_balance_update");
		context.startService(balanceIntent);
	}

}
