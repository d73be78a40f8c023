package com.duowan.webapp.util;

import java.security.MessageDigest;

/**
 * Turns a URL (or a title) into a stable id: the MD5 of its UTF-8 bytes in lower-case hex.
 */
public class UrlIdGenerator {

	public static String generate(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
