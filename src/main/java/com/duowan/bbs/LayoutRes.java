package com.duowan.bbs;

/** The forum's layouts, from the forum's R (the app's resources); rows of one shape share a layout. */
public final class LayoutRes {
    public static final int main_bbs = R.layout.bbs_main_bbs;
    public static final int category_list_item = R.layout.bbs_two_line_item;
    public static final int forum_type_item = R.layout.bbs_two_line_item;
    public static final int side_category_item = R.layout.bbs_two_line_item;
    public static final int side_menu_item = R.layout.bbs_two_line_item;
    public static final int thread_item = R.layout.bbs_two_line_item;
    public static final int thread_list_item = R.layout.bbs_two_line_item;
    public static final int hotThreadItem = R.layout.bbs_two_line_item;
    public static final int search_item = R.layout.bbs_two_line_item;
    public static final int category_popup_item = R.layout.bbs_text_item;
    public static final int sort_item = R.layout.bbs_text_item;
    public static final int thread_list = R.layout.bbs_thread_list;
    public static final int forum_info_block = R.layout.bbs_empty_header;
    public static final int side_menu = R.layout.bbs_side_menu;
    public static final int side_menu_toolbar_layout = R.layout.bbs_side_menu_toolbar;
    public static final int category_popup = R.layout.bbs_category_popup;
    public static final int thread_list_fragment = R.layout.bbs_thread_list_fragment;
    public static final int thread_list_header = R.layout.bbs_empty_header;
    public static final int sliding_menu = R.layout.bbs_sliding_menu;
    public static final int side_menu_content = R.layout.bbs_side_menu_content;
    public static final int sort_popup = R.layout.bbs_sort_popup;
    public static final int thread_view = R.layout.bbs_thread_view;
    public static final int thread_header = R.layout.bbs_thread_header;
    public static final int thread_post_item = R.layout.bbs_post_item;
    public static final int thread_options_popup = R.layout.bbs_thread_options_popup;
    public static final int jump_page_dialog = R.layout.bbs_jump_page_dialog;
    public static final int list_footer = R.layout.bbs_list_footer;
    public static final int comment = R.layout.bbs_comment;
    public static final int commentHeader = R.layout.bbs_comment_header;
    public static final int commentItem = R.layout.bbs_two_line_item;
    public static final int imageDialog = R.layout.bbs_image_dialog;
    public static final int image_zoom_dialog = R.layout.bbs_image_zoom_dialog;
    public static final int web_browser = R.layout.bbs_web_browser;
    public static final int hotThread = R.layout.bbs_hot_thread;
    public static final int search = R.layout.bbs_search;
    public static final int activeBbsUser = R.layout.bbs_active_user;
    /** Only a number: the id of the new-notice notification. */
    public static final int notice = R.layout.bbs_empty_header;
}
