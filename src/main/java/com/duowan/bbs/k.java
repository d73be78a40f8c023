/*
 * Gives short names to notification and post-header drawable ids; each field just aliases an
 * R.drawable id, and the fifteen rank fields line up with the rank images by number.
 */
package com.duowan.bbs;

/** Notification and post-header drawables; p1..p15 are the rank icons, read by name. */
public final class k {
    /**
     * The small icon for the forum's notifications.
     */
    public static final int notificationIcon = R.drawable.bbs_notification_icon;
    public static final int threadStarterBackground = R.drawable.bbs_thread_starter_bg;
    /**
     * The number in each field name matches the image's number, so p7 is bbs_rank_7; since the
     * fields are read by name, renaming one breaks that lookup.
     */
    public static final int p1 = R.drawable.bbs_rank_1;
    public static final int p2 = R.drawable.bbs_rank_2;
    public static final int p3 = R.drawable.bbs_rank_3;
    public static final int p4 = R.drawable.bbs_rank_4;
    public static final int p5 = R.drawable.bbs_rank_5;
    public static final int p6 = R.drawable.bbs_rank_6;
    public static final int p7 = R.drawable.bbs_rank_7;
    public static final int p8 = R.drawable.bbs_rank_8;
    public static final int p9 = R.drawable.bbs_rank_9;
    public static final int p10 = R.drawable.bbs_rank_10;
    public static final int p11 = R.drawable.bbs_rank_11;
    public static final int p12 = R.drawable.bbs_rank_12;
    public static final int p13 = R.drawable.bbs_rank_13;
    public static final int p14 = R.drawable.bbs_rank_14;
    public static final int p15 = R.drawable.bbs_rank_15;
}
