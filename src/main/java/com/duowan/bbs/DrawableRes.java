package com.duowan.bbs;

/** The forum's tab backgrounds, from the forum's R (the app's resources). */
public final class DrawableRes {
    public static final int tab_normal = R.drawable.bbs_tab_normal;
    public static final int tab_selected = R.drawable.bbs_tab_selected;
}
