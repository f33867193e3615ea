package com.draladex.api;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The course API sends names and descriptions URL-encoded in UTF-8.
 */
public class TextDecoder {

	public static String decode(String text) throws UnsupportedEncodingException {
		return URLDecoder.decode(text, "UTF-8");
	}
}
