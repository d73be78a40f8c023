package com.duowan.bbs;

/** The forum's dimensions, from the forum's R (the app's resources). */
public final class ResDimen {
    public static final int behind_offset = R.dimen.bbs_behind_offset;
    public static final int shadow_width = R.dimen.bbs_shadow_width;
    public static final int slidingmenu_width = R.dimen.bbs_slidingmenu_width;
    public static final int slidingmenu_x = R.dimen.bbs_slidingmenu_x;
}
