/*
 * Checks three small utilities: the MD5 hex digest, URL-encoded UTF-8 decoding, and the string
 * length and mail rules.
 */
package com.draladex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draladex.api.TextDecoder;

import org.junit.Test;

public class UtilTest {

	@Test
	public void md5HexIsTwoDigitsPerByte() {
		// the digest of "abc" holds the byte 0x01, which must print as "01"
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex("abc"));
	}

	@Test
	public void textDecoderReadsUrlEncodedUtf8() throws Exception {
		assertEquals("课堂 A+B", TextDecoder.decode("%E8%AF%BE%E5%A0%82+A%2BB"));
	}

	@Test
	public void stringRules() {
		// Two Chinese characters count 2 each and the four ASCII characters, including the space,
		// count 1 each: 4 + 4 = 8.
		assertEquals(8, StringUtils.getLength("ab课程a "));
		assertTrue(StringUtils.isEmail("jo.doe@mail.example.com"));
		assertFalse(StringUtils.isEmail("jo.doe.example.com"));
		assertFalse(StringUtils.isEmail("jo@example"));
	}
}
