/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): usage statistics and online
 * configuration. Nothing is sent anywhere: events and page sessions are kept in memory, and the
 * online configuration has no parameters set, so every parameter reads as "".
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

	/** One recorded duration event. */
	public static final class Event {
		public final String name;
		public final Map<String, String> attributes;
		public final long duration;

		Event(String name, Map<String, String> attributes, long duration) {
			this.name = name;
			this.attributes = attributes;
			this.duration = duration;
		}
	}

	/** Events recorded so far, oldest first. */
	public static final List<Event> events = new ArrayList<Event>();

	/** Name of the context class that is currently resumed, null while none is. */
	public static String resumedContext = null;

	public static void updateOnlineConfig(Context context) {
		// There is no online service to fetch from: the configuration stays empty.
	}

	public static String getConfigParams(Context context, String key) {
		// No parameter is set online.
		return "";
	}

	public static void onResume(Context context) {
		resumedContext = context.getClass().getName();
	}

	public static void onPause(Context context) {
		resumedContext = null;
	}

	public static void onEventDuration(Context context, String name, Map<String, String> attributes, long duration) {
		synchronized (events) {
			events.add(new Event(name, attributes == null ? null : new HashMap<String, String>(attributes), duration));
		}
	}
}
