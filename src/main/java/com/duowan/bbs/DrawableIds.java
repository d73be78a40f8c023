/*
 * Gives the forum's drawable resource ids short names without the bbs_ prefix, and each value is
 * read from R when the class is initialised. Swapping an image means changing the R entry, not
 * this class.
 */
package com.duowan.bbs;

/** The forum's drawables, from the forum's R (the app's resources). */
public final class DrawableIds {
    public static final int action_button_normal = R.drawable.bbs_action_button_normal;
    public static final int action_button_notice = R.drawable.bbs_action_button_notice;
    /**
     * Open and closed arrow states come in pairs, as do the title arrows and the title menu icons
     * below.
     */
    public static final int arrow_down = R.drawable.bbs_arrow_down;
    public static final int arrow_up = R.drawable.bbs_arrow_up;
    /**
     * The avatar mode listeners put this icon on the chosen row and clear the other rows with
     * resource 0.
     */
    public static final int checked = R.drawable.bbs_checked;
    public static final int default_forum_icon = R.drawable.bbs_default_forum_icon;
    public static final int favorite_added = R.drawable.bbs_favorite_added;
    public static final int forum_icon_default = R.drawable.bbs_forum_icon_default;
    public static final int imagePlaceholder = R.drawable.bbs_image_placeholder;
    public static final int menu_shadow = R.drawable.bbs_menu_shadow;
    public static final int signed_in_icon = R.drawable.bbs_signed_in_icon;
    public static final int slidingmenu_bg = R.drawable.bbs_slidingmenu_bg;
    /**
     * AutoLoadToggleClickListener switches between this pair, while AutoLoadToggleListener uses
     * toggle_on and toggle_off.
     */
    public static final int switch_button_bg_off = R.drawable.bbs_switch_button_bg_off;
    public static final int switch_button_bg_on = R.drawable.bbs_switch_button_bg_on;
    public static final int tab_indicator_icon = R.drawable.bbs_tab_indicator_icon;
    /**
     * AutoLoginHandler puts this icon on the search tab when there are unread messages or notices.
     */
    public static final int tab_search_badge = R.drawable.bbs_tab_search_badge;
    public static final int tab_search_normal = R.drawable.bbs_tab_search_normal;
    public static final int tab_search_pressed = R.drawable.bbs_tab_search_pressed;
    public static final int title_arrow_closed = R.drawable.bbs_title_arrow_closed;
    public static final int title_arrow_open = R.drawable.bbs_title_arrow_open;
    public static final int title_menu = R.drawable.bbs_title_menu;
    public static final int title_menu_new = R.drawable.bbs_title_menu_new;
    public static final int toggle_off = R.drawable.bbs_toggle_off;
    public static final int toggle_on = R.drawable.bbs_toggle_on;
}
