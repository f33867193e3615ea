/*
 * Turns a timestamp string into date text with the given pattern in the default time zone;
 * non-numeric text throws NumberFormatException.
 */
package com.draladex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	// 时间戳以秒为单位。
	public static String formatTimestamp(String timestamp, String pattern) {
		long millis = Long.parseLong(timestamp) * 1000;
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(new Date(millis));
	}

}
