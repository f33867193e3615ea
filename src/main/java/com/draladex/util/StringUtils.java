/*
 * Text checks for form input: a length that counts non-ASCII characters as two, and an email
 * pattern.
 */
package com.draladex.util;

import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

	// 长度规则按字节计：ASCII 字符计 1，其他字符计 2。
	public static int getLength(String str) {
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// For example "ab" plus one Chinese character gives 1 + 1 + 2 = 4.
			length += str.charAt(i) < 128 ? 1 : 2;
		}
		return length;
	}

	// name@domain.tld
	public static boolean isEmail(String str) {
		return EMAIL.matcher(str).matches();
	}
}
