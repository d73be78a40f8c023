package com.duowan.webapp.util;

/**
 * String helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/** True for null and "". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The text trimmed, "" for null. */
	public static String toDisplayText(String s) {
		return s == null ? "" : s.trim();
	}

	/** The URL as given, or URL-encoded (UTF-8) when encode is true. */
	public static String formatUrl(String url, boolean encode) {
		try {
			return encode ? java.net.URLEncoder.encode(url, "UTF-8") : url;
		} catch (java.io.UnsupportedEncodingException e) {
			return url;
		}
	}

	/** The page whose comments a gallery has, by its id (the comment screen wraps it in the comment server's address). */
	public static String getCommentUrl(String id) {
		return "http://app.example/gallery/" + id;
	}

	/** The text without the parts that match the regular expression. */
	public static String removeMatches(String text, String regex) {
		return text.replaceAll(regex, "");
	}
}
