package com.duowan.bbs;

/** The forum's colours, from the forum's R (the app's resources). */
public final class ColorRes {
    public static final int gray_666666 = R.color.bbs_gray_666666;
}
