package cn.evsavan.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.evsavan.R;
import cn.evsavan.net.ApiClient;
import cn.evsavan.phone.LocationInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Maps area codes and mobile numbers to places. loadAreaCodes fills a static code-to-city map from
 * a raw text resource and then opens a SQLite cache keyed by the first seven digits of a mobile
 * number. When queryByMobile misses the cache for an 11-digit number, it starts a
 * MobileQueryThread, which saves the remote result through saveRecord and informs the static
 * listener. Only loadAreaCodes sets the database, so the query and save methods need it to run
 * first; before that, their calls throw and the error is logged.
 */
public final class LocatingHelper {
	private static LocatingHelper instance;

	private static HashMap<String, String> areaCodes = new HashMap<String, String>();
	private static SQLiteDatabase database;
	private String dbPath;
	/** 定位通知接口 */
	static LocatingListener listener;

	private LocatingHelper() {
	}

	public static LocatingHelper getInstance() {
		if (instance == null) {
			instance = new LocatingHelper();
		}
		return instance;
	}

	/**
	 * 区号对应的区域
	 * @param code
	 * @return
	 */
	public final static String getCityByCode(String code) {
		// Returns null for any code not read from the resource, including every code before
		// loadAreaCodes has run.
		return areaCodes.get(code);
	}

	public static void setListener(LocatingListener listener) {
		LocatingHelper.listener = listener;
	}

	/**
	 * 保存记录
	 * 
	 * @param info
	 */
	public final static void saveRecord(LocationInfo info) {
		// The table has no unique key on mobile, so each call adds a row, and readers take only
		// one row with LIMIT 1.
		try {
			String sql = "INSERT INTO locating (mobile, city, corp) VALUES (?,?,?)";
			Object[] bindArgs = new Object[]{info.getPhoneNumber(), info.getCity(), info.getCarrier()};
			database.execSQL(sql, bindArgs);
		} catch (Exception e) {
			Log.e("LocatingHelper", "insert error:" + e.toString());
		}
	}

	/**
	 * 初始化数据库
	 * 
	 * @param context
	 * @return
	 */
	private int initDatabase(Context context) {

		int returnValue = 0;
		try {
			// 在内部存储空间创建一个数据
			String filesDir = context.getFilesDir().getAbsolutePath();
			dbPath = filesDir + "/dm.sqlite";
			File dbFile = new File(dbPath);
			if (!dbFile.exists()) {
				dbFile.createNewFile();
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);

			String createTableSQL = "CREATE TABLE IF NOT EXISTS locating (_id integer PRIMARY KEY AUTOINCREMENT,mobile text,city text,corp text)";
			database.execSQL(createTableSQL);

		} catch (Exception e) {
			Log.e("LocatingHelper", "initDatabase error:" + e.toString());
			// loadAreaCodes ignores this -1, so a failure appears only as later query errors in
			// the log.
			returnValue = -1;
		}

		return returnValue;
	}

	/**
	 * 根据手机号码查询所在省份、归属地、和运营商
	 * 
	 * @param mobile
	 * @return
	 */
	public final static LocationInfo queryByMobile(String mobile) {

		LocationInfo location = new LocationInfo();
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM locating WHERE mobile = ? LIMIT 1";
			// Only the first seven digits are matched, the same prefix that lookupAndCache and
			// MobileQueryThread store. A number shorter than seven characters throws in substring
			// and returns an empty LocationInfo.
			String[] selectionArgs = new String[]{mobile.substring(0, 7)};
			cursor = database.rawQuery(sql, selectionArgs);

			if (cursor.moveToFirst()) {
				location.setPhoneNumber(cursor.getString(1));
				location.setCity(cursor.getString(2));
				location.setCarrier(cursor.getString(3));
			} else {
				// On a miss, the empty LocationInfo returns at once; the remote lookup fills the
				// cache later and reports through the listener.
				if (mobile.length() == 11) {
					new MobileQueryThread(mobile).start();
				}
			}

			cursor.close();
		} catch (Exception e) {
			Log.e("LocatingHelper", "queryFromMobile error:" + e.toString());
		}
		return location;
	}

	/**
	 * 查询归属地并缓存
	 * 
	 * @param mobile
	 */
	public final static void lookupAndCache(String mobile) {
		if (!existsInDatabase(mobile)) {
			LocationInfo location = ApiClient.lookupLocation(mobile);
			if (location != null) {
				location.setPhoneNumber(mobile.substring(0, 7));
				saveRecord(location);
			}
		}
	}

	/**
	 * 查询本地数据库
	 * 
	 * @param mobile
	 * @return
	 */
	private final static boolean existsInDatabase(String mobile) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			String sql = "SELECT * FROM locating WHERE mobile = ? LIMIT 1";
			String[] selectionArgs = new String[] { mobile.substring(0, 7) };
			cursor = database.rawQuery(sql, selectionArgs);

			if (cursor.moveToFirst()) {
				exists = true;
			}

			cursor.close();
		} catch (Exception e) {
			Log.e("LocatingHelper", "queryFromMobile error:" + e.toString());
		}
		return exists;
	}

	/**
	 * 根据 区号 加载 城市
	 * 
	 * @param context
	 */
	public final void loadAreaCodes(Context context) {
		BufferedReader bufferReader = null;
		try {
			InputStream isAreacode = context.getResources().openRawResource(R.raw.areacode);
			InputStreamReader inputReader = new InputStreamReader(isAreacode, "UTF-8");
			bufferReader = new BufferedReader(inputReader);
			String line = "";
			String province = "";
			while ((line = bufferReader.readLine()) != null) {
				line = line.trim();
				// A line with one field names the province for the city lines that follow. A line
				// with two fields is a city and its code, and any other count is skipped. A fixed
				// character is removed from each name, so province P followed by "C 010" maps 010
				// to P+C, or to P alone when C equals P.
				String[] lineData = line.split(" ");
				String cityCode = "";
				String cityName = "";
				if (lineData.length == 1) {
					province = lineData[0].replace("\u7701", "");
				} else if (lineData.length == 2) {
					cityName = lineData[0].replace("\u5e02", "");// left [市名]
					cityCode = lineData[1];// right [区号]
					String city = "";
					if (province.equals(cityName)) {
						city = province;
					} else {
						city = province + cityName;
					}
					areaCodes.put(cityCode, city);
				}
			}
		} catch (Exception e) {
			Log.e("LocatingHelper", "initAreaCode exception:" + e.toString());
		}
		initDatabase(context);
	}

}
