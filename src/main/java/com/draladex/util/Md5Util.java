package com.draladex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5算法。
 * 
 */
public class Md5Util {

	/**
	 * 计算字符串的md5值。
	 * 
	 * @param str
	 *            需要计算的字符串。
	 * @return 16进制MD5字符串。
	 */
	public static String md5Hex(String str) {
		// Uses the platform default charset, so the hash of non-ASCII text can differ between
		// devices. No separator between bytes.
		return toHex(md5(str.getBytes()), "");
	}

	/**
	 * 用16进制字符串表现Md5算法的结果。
	 * 
	 * @param md5Arr
	 *            md5值。
	 * @param separator
	 *            分隔符。
	 * @return 16进制结果字符串。
	 */
	public static String toHex(byte[] md5Arr, String separator) {
		StringBuilder sb = new StringBuilder();
		int temp = 0;
		// Each byte becomes exactly two hex digits; the separator follows every byte, the last
		// included.
		for (byte b : md5Arr) {
			// Masking turns the signed byte into 0..255, e.g. -1 becomes 255 and prints "ff".
			temp = b & 0xff;
			if (temp > 0xF) {
				sb.append(Integer.toHexString(temp)).append(separator);
			} else {
				// Values up to 0xF get a leading zero, e.g. 10 prints "0a" rather than "a".
				sb.append('0').append(Integer.toHexString(temp)).append(separator);
			}
		}

		return sb.toString();
	}

	/**
	 * 对数据做MD5运算。
	 * 
	 * @param in
	 *            输入byte数组。
	 * @return MD5结果，算法不可用时为null。
	 */
	public static byte[] md5(byte[] in) {
		byte[] md5res = null;
		try {
			MessageDigest md;
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(in);
			md5res = md.digest();
		} catch (NoSuchAlgorithmException e) {
		}
		// Stays null only if MD5 is unavailable.
		return md5res;
	}

}
