/*
 * Formats and parses dates with a caller-supplied SimpleDateFormat pattern.
 */
package cn.evsavan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理工具类.
 *
 */
public final class DateUtil {

    /**
     * 把指定的时间类型转换成字符串.
     *
     * @param date 时间
     *
     * @return 时间对应的字符串
     */
    public static String formatDate(Date date, String pattern) {
        // A fresh formatter per call avoids sharing SimpleDateFormat's mutable state between
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    /**
     * 把指定的时间字符串转换成时间类型.
     *
     * @param strDate 时间字符串
     *
     * @return 字符串对应的时间，解析失败时为null
     */
    public static Date parseDate(String strDate, String pattern) {        
        // An invalid pattern throws here, outside the try, so only parse failures and a null
        // string become null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {    
            return simpleDateFormat.parse(strDate);
        } catch (Exception e) {
            return null;
        }
    }
}
