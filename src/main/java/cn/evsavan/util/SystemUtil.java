/*
 * Static wrappers around Android system services: the package manager for this app's version, the
 * telephony manager for the subscriber id, the input method manager to show or hide the soft
 * keyboard, and the connectivity manager for network state. The version helpers use the passed
 * context, and the others reach services through the application instance.
 */
package cn.evsavan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.evsavan.activity.TaoPhoneApplication;

/**
 * 常用的系统功能
 */
public final class SystemUtil {
	
	/** 
     * 获取版本号 
     *  
     * @return 当前应用的版本号
     */  
    public static int getVersionCode(Context context) {
        // 0 is returned when the package lookup fails; checkUpdate compares against this, so the
        // installed build then counts as older than any positive version.
        int versionCode = 0;  
        PackageManager pm = context.getPackageManager();
        try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} 
        return versionCode;  
    }  
    
    /** 
     * 获取版本号名称
     *  
     * @return 当前应用的版本号名称
     */  
    public static String getVersionName(Context context) {
        // "1.0.0" is kept only when the lookup throws.
        String versionName = "1.0.0";  
        PackageManager pm = context.getPackageManager();
        try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} 
        return versionName;  
    }  
    
    /**
     * 获取IMSI
     */
    public static String getImsi() {
    	TelephonyManager telephonyManager = (TelephonyManager)TaoPhoneApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
    	// The result can be null, for example with no SIM present, so callers must check it.
    	return telephonyManager.getSubscriberId();
    }
    
    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(View view) {
    	if (view != null) {
    		InputMethodManager inputMethodManager = (InputMethodManager)TaoPhoneApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
    		// Hides only while an input method is active, as showKeyboard below shows only then.
    		if (inputMethodManager.isActive()) {
    			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    		}
    	}
    }
    
    /**
     * 显示软键盘
     */
    public static void showKeyboard(View view) {
    	if (view != null) {
    		InputMethodManager inputMethodManager = (InputMethodManager)TaoPhoneApplication.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
    		if (inputMethodManager.isActive()) {
    			inputMethodManager.showSoftInput(view, 0);
    		}
    	}
    }

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable() {	
		ConnectivityManager manager = (ConnectivityManager)TaoPhoneApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False both when there is no active network and when one exists but is not connected.
		return info != null && info.isConnected();
	}
	
}
