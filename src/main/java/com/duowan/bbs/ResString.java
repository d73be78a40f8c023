/*
 * Gives the forum's string resource ids short names without the bbs_ prefix. Callers pass these
 * ids to Android's string lookups, and the values are read from R when the class is initialised.
 */
package com.duowan.bbs;

/** The forum's strings, from the forum's R (the app's resources). */
public final class ResString {
    public static final int choiceDialogTitle = R.string.bbs_choice_dialog_title;
    public static final int choose_from_album = R.string.bbs_choose_from_album;
    public static final int choose_image = R.string.bbs_choose_image;
    public static final int imageLoading = R.string.bbs_image_loading;
    public static final int network_unavailable = R.string.bbs_network_unavailable;
    public static final int no_network_connection = R.string.bbs_no_network_connection;
    public static final int tab_indicator = R.string.bbs_tab_indicator;
    public static final int take_photo = R.string.bbs_take_photo;
}
