package com.duowan.bbs.common;

/** Small string helpers of the forum. */
public class StringUtils {
    /** Where the forum server serves avatars. */
    public static String avatarBase = "http://bbs.example/avatar/";

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean toBool(String s) {
        return Boolean.parseBoolean(s);
    }

    /** The number in s, or 0 when it holds none. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A user's avatar image in the size "small" or "big". */
    public static String getAvatarUrl(int uid, String size) {
        return avatarBase + uid + "?size=" + size;
    }

    public static String avatarUrl(int uid, String size) {
        return getAvatarUrl(uid, size);
    }

    /** The text with each line break replaced by the given mark, such as "<br/>". */
    public static String formatLineBreaks(String s, String lineBreak) {
        return s == null ? null : s.replaceAll("\r\n|\r|\n", lineBreak);
    }
}
