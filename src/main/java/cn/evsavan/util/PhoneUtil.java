/*
 * Static helpers for phone numbers and phone-related UI. normalizePhone is the base step:
 * getMobileNumber, getAreaCode and getPhoneLocation all normalize before matching, and
 * getPhoneLocation falls back from a mobile lookup to an area-code city lookup through
 * LocatingHelper. Other helpers format values for display, turn a JSON error reply into a message,
 * offer an update dialog and open a file by its extension.
 */
package cn.evsavan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.evsavan.R;
import cn.evsavan.activity.TaoPhoneApplication;
import cn.evsavan.core.LocatingHelper;
import cn.evsavan.view.MessageDialog;

import java.io.File;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电话号码处理工具
 */
public final class PhoneUtil {
	
	/**
	 * 转成整数格式字符串
	 */
    public static String formatNumberNoDecimal(double doubleValue) {
        // Rounds half up, so 12.5 gives "13" and 12.4 gives "12".
        return String.format("%.0f", doubleValue);
    }
	
    /**
     * 格式化文件长度
     */
    public static String formatFileSize(int fileSize) {
    	// 1536 gives "1.50KB" and 1048576 gives "1.00MB"; sizes below 1024, negative ones
    	// included, fall into the bytes branch.
    	DecimalFormat df = new DecimalFormat("0.00");
        String formatString = "";
        if (fileSize < 1024) {
        	formatString += (fileSize + "字节");
        } else if (fileSize >= 1024 && fileSize < 1048576) {
        	formatString += (df.format((double) fileSize / 1024) + "KB");
        } else if (fileSize >= 1048576) {
        	formatString += (df.format((double) fileSize / 1048576) + "MB");
        }
        return formatString;
    }
    
    /**
     * 将电话号码格式化
     * @param num
     * @return
     */
    public static String formatPhoneNumber(String num) {
		if (num == null) {
			num = "";
			return num;
		}
		StringBuilder sb = new StringBuilder(num);
		int len = num.length();
		if (len > 3) {
			// "02112345678" becomes "021 12345678" and "05911234567" becomes "0591 1234567".
			if (num.substring(0, 2).matches("^0[1,2]$")) {
				return sb.insert(3, " ").toString();
			}
			if (num.substring(0, 2).matches("^0[3-9]$")) {
				return sb.insert(4, " ").toString();
			}
			// The second insert counts the space already added: "13812345678" becomes "138 1234
			// 5678", while 4 to 7 characters get only the first space.
			if (num.substring(0, 2).matches("^1[3-8]$")) {
				if (len > 7) {
					return sb.insert(3, " ").insert(8, " ").toString();
				}
				return sb.insert(3, " ").toString();
			}
		}
		return num;
    }
    
    public static String getErrorMessage(JSONObject resultObj) {
    	String errorMessage = null;
    	if (resultObj != null) {
	        // If code is missing or not a number the message shows 404; reason is read after msg
	        // and overrides it, and a reply with a code but neither field returns null.
	        int errorCode = 404;
			try {
				errorCode = resultObj.getInt("code");
		        if(!resultObj.isNull("msg"))
		            errorMessage = resultObj.getString("msg");
		        if(!resultObj.isNull("reason"))
		            errorMessage = resultObj.getString("reason");
			} catch (JSONException e) {
				errorMessage = "系统繁忙(" + errorCode + "), 请稍后再试!";
			}
    	} else {
    		errorMessage = "与服务器连接失败, 请检查网络!";
    	}
        return errorMessage;
    }
    
    public static void checkUpdate(Context context, String apkAddress, int newVersion, String message, boolean silent, boolean force) {
		// getVersionCode returns 0 when the package lookup fails, so any positive newVersion then
		// shows the dialog.
		int version = SystemUtil.getVersionCode(context);
		// Already up to date: a toast appears only when not silent.
		if (newVersion <= version) {
			if (!silent) {
				Toast.makeText(context, "当前版本是最新版本", Toast.LENGTH_LONG).show();
				return;
			} else {
				return;
			}
		}
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(R.string.version_info);
		if (message == null || message.length() == 0) {
			message = "\n检测到有最新版本\n";
		}
		dialog.addMessage(message);
		// A forced update's dialog cannot be cancelled and has no cancel button.
		dialog.setCancelable(!force);
		if (!force) {
			dialog.setFirstButton(R.string.cancel);
		}
		dialog.setButtonsRes(new int[]{R.string.ok});
		dialog.setChoiceListener(new DownloadResultHandler(context, force, apkAddress));
		dialog.show();
	}
    
    /**
     * 根据文件后缀名确定MIME类型并打开文件
     * @param file
     */
	public static void openFile(File file) {
	    Intent intent = new Intent();   
	    // NEW_TASK is needed because the activity is started from the application object, not from
	    // an activity.
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);     
	    intent.setAction(android.content.Intent.ACTION_VIEW);     
	    String type = "";  			
	  
	    // get the file's extension name
	    String name = file.getName();
	    String ext = name.substring(name.lastIndexOf(".") + 1,name.length()).toLowerCase();
	    
	    if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid") ||
	    		ext.equals("xmf") || ext.equals("ogg") || ext.equals("wav")) {
	    	type = "audio"; 
	    } else if(ext.equals("3gp") || ext.equals("mp4")) {
	    	type = "video"; 
	    } else if(ext.equals("jpg") || ext.equals("gif") || ext.equals("png") ||
	    		ext.equals("jpeg") || ext.equals("bmp")) {
	    	type = "image"; 
	    } else if(ext.equals("apk")) {
	    	type = "application/vnd.android.package-archive";
	    } else {
	    	type="*";
	    }
	        		
	    if (!ext.equals("apk")) {
	    	type += "/*"; 
	    }
	    intent.setDataAndType(Uri.fromFile(file), type);
	    TaoPhoneApplication.instance.startActivity(intent);
	}
	
	/**
	 * 电话号码规范化
	 * @param number
	 * @return
	 */
	public static String normalizePhone(String number) {
		if (number != null) {
			// Prefix checks run in order before cleanup: "861259313812345678" loses 86, then
			// 12593, giving "13812345678"; null passes through as null.
			if (number.startsWith("86")) {
				number = number.substring(2);
			}
			if (number.startsWith("12593")) {
				number = number.substring(5);
			}
			if(number.startsWith("17951")){
				number = number.substring(5);
			}
			// remove special characters
			number = number.replace("+86", "").replaceAll("-", "").replaceAll("%", "").replaceAll(" ", "").replace("tel:", "");
			// 去掉手机号前多余的0
			if (number.matches("^01[3458]\\d+")) {
				// "013812345678" becomes "13812345678".
				number = number.substring(1);
			}
		}
		return number;
	}
	
	/**
	 * 获取电话号码位置
	 * @param number
	 * @return
	 */
	public static String getPhoneLocation(String number) {
		String mobile = normalizePhone(number);
		// Seven or more normalized characters starting 13, 14, 15 or 18 go whole to queryByMobile;
		// anything else falls back to the area code.
		if (mobile != null && mobile.length() >= 7) {
			if (!mobile.matches("^1[3458]\\d+")) {
				if (mobile.matches("^01[3458]\\d+")) {
					mobile = mobile.substring(1, 8);
				} else {
					mobile = null;
				}
			}
		} else {
			mobile = null;
		}
		// "02112345678" takes this path and returns the city for "021"; a number with no area code
		// returns an empty string.
		if (mobile == null) {
			String code = getAreaCode(number);
			return code != null ? LocatingHelper.getCityByCode(code) : "";
		}
		return LocatingHelper.queryByMobile(mobile).getFormatted();
	}

	/**
	 * 返回规范化后的11位手机号码，不是手机号码时返回null
	 * @param number
	 * @return
	 */
	public static String getMobileNumber(String number) {
		number = normalizePhone(number);
		if (number != null) {
			// Exactly 11 digits are required: "+86 138 1234 5678" returns "13812345678", while a
			// 10-digit number returns null.
			if (number.matches("^1[3458]\\d{9}$")) {
				return number;
			}
			if (number.matches("^01[3458]\\d{9}$")) {
				return number.substring(1);
			}
		}
		return null;
	}
	
	/**
	 * 返回规范化后固定电话号码的前3或4位
	 * @param number
	 * @return
	 */
	public static String getAreaCode(String number) {
		number = normalizePhone(number);
		if (number != null && number.matches("^0[0-9]{2,3}\\d*")) {
			
			// The pattern ensures at least three characters; "031" has a second digit above 2 but
			// no fourth character, so it returns null.
			if (number.charAt(1) <= '2') {
				// 3位区号0_:10,20,25,27,28,23
				return number.substring(0, 3);
			} else if (number.length() > 3) {
				// 4位区号0__:311,591,451
				return number.substring(0, 4);
			}
		}
		return null;
	}

}
