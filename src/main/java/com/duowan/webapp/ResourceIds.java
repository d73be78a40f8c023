/*
 * Groups named integer constants by kind into static nested classes, with no methods and no
 * instance state; code reads them through two levels of qualification, such as
 * ResourceIds.AnimIds.common_top_in. Every scalar is a static final int set from a literal, so
 * Java compilers inline it into each caller, and changing a value means recompiling every class
 * that uses it; the int arrays are not inlined this way. In StyleableIds, each array lists
 * attribute values and is paired with index constants that name positions in it, and each element
 * equals an AttrIds constant except the first element of RoundImageView. Each group keeps its
 * values in a numeric block that no other group uses, while simple names often repeat across
 * groups, so the enclosing class is part of what identifies a constant.
 */
package com.duowan.webapp;

/**
 * Final, and it holds only static nested classes, so the outer type has no fields or behaviour of
 * its own. The same simple name can carry different values in different groups. For example,
 * StringIds.about is 2131034392 while DrawableIds.about is 2130837504, so an import of the wrong
 * nested class compiles without error and yields the wrong number.
 */
public final class ResourceIds {

    /**
     * Each array here is paired with index constants named as the array name, an underscore and an
     * attribute name, and each index is a position from zero to the array length minus one.
     * Tracing one through: DragSortListView_float_alpha is 6, DragSortListView[6] is 2130772015,
     * and AttrIds.float_alpha is also 2130772015. Adding an attribute therefore means editing the
     * array, its index constants and AttrIds together, or an index will point at a neighbouring
     * attribute.
     */
    public final static class StyleableIds {
        /**
         * Holds eighteen consecutive values from 2130772009 to 2130772026 in ascending order, so
         * the index constants below run from 0 to 17. Putting a new element in the middle moves
         * every later element one place, and the index constants after it would then have to be
         * raised by one to keep reading the same attributes.
         */
        public final static int[] DragSortListView = {2130772009,
            2130772010, 2130772011,
            2130772012, 2130772013,
            2130772014, 2130772015,
            2130772016, 2130772017,
            2130772018, 2130772019,
            2130772020, 2130772021,
            2130772022, 2130772023,
            2130772024, 2130772025,
            2130772026 };
        /**
         * Index 0 reads 2130772009, the value of AttrIds.collapsed_height and the lowest element
         * of this array.
         */
        public static final int DragSortListView_collapsed_height = 0;
        /**
         * Index 1 reads 2130772010, the value of AttrIds.drag_scroll_start.
         */
        public static final int DragSortListView_drag_scroll_start = 1;
        /**
         * Index 2 reads 2130772011, equal to AttrIds.max_drag_scroll_speed.
         */
        public static final int DragSortListView_max_drag_scroll_speed = 2;
        /**
         * Index 3 reads 2130772012, equal to AttrIds.float_background_color.
         */
        public static final int DragSortListView_float_background_color = 3;
        /**
         * Index 4 reads 2130772013, equal to AttrIds.remove_mode. remove_enabled further down is a
         * separate attribute at index 12.
         */
        public static final int DragSortListView_remove_mode = 4;
        /**
         * Index 5 reads 2130772014, equal to AttrIds.track_drag_sort.
         */
        public static final int DragSortListView_track_drag_sort = 5;
        /**
         * Index 6 reads 2130772015, equal to AttrIds.float_alpha. This is the same chain as the
         * worked example on the class.
         */
        public static final int DragSortListView_float_alpha = 6;
        /**
         * Index 7 reads 2130772016, equal to AttrIds.slide_shuffle_speed.
         */
        public static final int DragSortListView_slide_shuffle_speed = 7;
        /**
         * Index 8 reads 2130772017, equal to AttrIds.remove_animation_duration. The drop duration
         * follows directly at index 9.
         */
        public static final int DragSortListView_remove_animation_duration = 8;
        /**
         * Index 9 reads 2130772018, equal to AttrIds.drop_animation_duration.
         */
        public static final int DragSortListView_drop_animation_duration = 9;
        /**
         * Index 10 reads 2130772019, equal to AttrIds.drag_enabled. It is the first of three
         * adjacent enable flags at indices 10 to 12.
         */
        public static final int DragSortListView_drag_enabled = 10;
        /**
         * Index 11 reads 2130772020, equal to AttrIds.sort_enabled.
         */
        public static final int DragSortListView_sort_enabled = 11;
        /**
         * Index 12 reads 2130772021, equal to AttrIds.remove_enabled.
         */
        public static final int DragSortListView_remove_enabled = 12;
        /**
         * Index 13 reads 2130772022, equal to AttrIds.drag_start_mode.
         */
        public static final int DragSortListView_drag_start_mode = 13;
        /**
         * Index 14 reads 2130772023, equal to AttrIds.drag_handle_id.
         */
        public static final int DragSortListView_drag_handle_id = 14;
        /**
         * Index 15 reads 2130772024, equal to AttrIds.fling_handle_id.
         */
        public static final int DragSortListView_fling_handle_id = 15;
        /**
         * Index 16 reads 2130772025, equal to AttrIds.click_remove_id.
         */
        public static final int DragSortListView_click_remove_id = 16;
        /**
         * Index 17 is the last valid position, since the array has eighteen elements. It reads
         * 2130772026, equal to AttrIds.use_default_controller and the highest value in AttrIds.
         */
        public static final int DragSortListView_use_default_controller = 17;

        /**
         * Holds two elements, 2130771968 and 2130771969, which match AttrIds.gifSource and
         * AttrIds.isOpaque in that order. 2130771968 is the lowest value in AttrIds.
         */
        public static final int[] GifTextureView = {2130771968, 2130771969};
        /**
         * Index 0 reads 2130771968, equal to AttrIds.gifSource.
         */
        public static final int GifTextureView_gifSource = 0;
        /**
         * Index 1 reads 2130771969, equal to AttrIds.isOpaque. Any index above 1 would fall
         * outside this two-element array.
         */
        public static final int GifTextureView_isOpaque = 1;

        /**
         * A single-element array, so its only valid index is 0. Its value, 2130771970, follows
         * straight after the GifTextureView pair and is also declared as AttrIds.freezesAnimation.
         */
        public static final int[] GifView = {2130771970};
        /**
         * Index 0 reads 2130771970, equal to AttrIds.freezesAnimation.
         */
        public static final int GifView_freezesAnimation = 0;

        /**
         * Another single-element array. Its one value, 2130771971, equals
         * AttrIds.ptr_rotate_ani_time and sits just below the first PtrFrameLayout element,
         * 2130771972.
         */
        public static final int[] PtrClassicHeader = {2130771971};
        /**
         * Index 0 reads 2130771971, equal to AttrIds.ptr_rotate_ani_time.
         */
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

        /**
         * Holds eight consecutive values, 2130771972 to 2130771979, in ascending order, so the
         * valid indices are 0 through 7. The next value, 2130771980, starts the PullToRefresh
         * array rather than continuing this one.
         */
        public static final int[] PtrFrameLayout = {2130771972,
            2130771973, 2130771974,
            2130771975,
            2130771976, 2130771977,
            2130771978, 2130771979 };
        /**
         * Index 0 reads 2130771972, equal to AttrIds.ptr_header.
         */
        public static final int PtrFrameLayout_ptr_header = 0;
        /**
         * Index 1 reads 2130771973, equal to AttrIds.ptr_content.
         */
        public static final int PtrFrameLayout_ptr_content = 1;
        /**
         * Index 2 reads 2130771974, equal to AttrIds.ptr_resistance.
         */
        public static final int PtrFrameLayout_ptr_resistance = 2;
        /**
         * Index 3 reads 2130771975, equal to AttrIds.ptr_ratio_of_header_height_to_refresh.
         */
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        /**
         * Index 4 reads 2130771976, equal to AttrIds.ptr_duration_to_close. The similarly named
         * close_header attribute is the next index, not this one.
         */
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        /**
         * Index 5 reads 2130771977, equal to AttrIds.ptr_duration_to_close_header.
         */
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        /**
         * Index 6 reads 2130771978, equal to AttrIds.ptr_pull_to_fresh.
         */
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        /**
         * Index 7, the last valid position, reads 2130771979, equal to
         * AttrIds.ptr_keep_header_when_refresh.
         */
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;

        /**
         * Holds nineteen consecutive values from 2130771980 to 2130771998 in ascending order, so
         * the indices run 0 to 18. The index order follows the values, not the alphabetical order
         * AttrIds uses.
         */
        public static final int[] PullToRefresh = {2130771980,
            2130771981, 2130771982,
            2130771983, 2130771984, 2130771985,
            2130771986, 2130771987, 2130771988,
            2130771989, 2130771990,
            2130771991, 2130771992,
            2130771993,
            2130771994, 2130771995,
            2130771996, 2130771997,
            2130771998 };
        /**
         * Index 0 reads 2130771980, equal to AttrIds.ptrRefreshableViewBackground.
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
         * Index 1 reads 2130771981, equal to AttrIds.ptrHeaderBackground.
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
         * Index 2 reads 2130771982, equal to AttrIds.ptrHeaderTextColor.
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
         * Index 3 reads 2130771983, equal to AttrIds.ptrHeaderSubTextColor.
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
         * Index 4 reads 2130771984, equal to AttrIds.ptrMode.
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
         * Index 5 reads 2130771985, equal to AttrIds.ptrShowIndicator.
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
         * Index 6 reads 2130771986, equal to AttrIds.ptrDrawable. The Start and End variants
         * follow at 7 and 8, but Top and Bottom sit at the end, at 17 and 18.
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
         * Index 7 reads 2130771987, equal to AttrIds.ptrDrawableStart.
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
         * Index 8 reads 2130771988, equal to AttrIds.ptrDrawableEnd.
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
         * Index 9 reads 2130771989, equal to AttrIds.ptrOverScroll.
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
         * Index 10 reads 2130771990, equal to AttrIds.ptrHeaderTextAppearance.
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
         * Index 11 reads 2130771991, equal to AttrIds.ptrSubHeaderTextAppearance.
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Index 12 reads 2130771992, equal to AttrIds.ptrAnimationStyle.
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
         * Index 13 reads 2130771993, equal to AttrIds.ptrScrollingWhileRefreshingEnabled.
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
         * Index 14 reads 2130771994, equal to AttrIds.ptrListViewExtrasEnabled.
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * Index 15 reads 2130771995, equal to AttrIds.ptrRotateDrawableWhilePulling.
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
         * Index 16 reads 2130771996, equal to AttrIds.ptrAdapterViewBackground.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
         * Index 17 reads 2130771997, equal to AttrIds.ptrDrawableTop. It sits apart from the other
         * drawable indices at 6 to 8.
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
         * Index 18, the last valid position, reads 2130771998, equal to AttrIds.ptrDrawableBottom.
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;

        /**
         * Holds nine elements in ascending order. The first, 16843037, is far below every other
         * value in this file and has no matching constant in AttrIds. The other eight, 2130772001
         * to 2130772008, match the riv_ constants in AttrIds, so those attributes sit at indices 1
         * to 8 rather than 0 to 7.
         */
        public static final int[] RoundImageView = {16843037,
            2130772001, 2130772002, 2130772003,
            2130772004, 2130772005, 2130772006,
            2130772007, 2130772008 };
        /**
         * Index 0 reads 16843037. This is the only styleable index whose element cannot be traced
         * to an AttrIds constant.
         */
        public static final int RoundImageView_android_scaleType = 0;
        /**
         * Index 1 reads 2130772001, equal to AttrIds.riv_corner_radius. The offset of one comes
         * from the extra first element.
         */
        public static final int RoundImageView_riv_corner_radius = 1;
        /**
         * Index 2 reads 2130772002, equal to AttrIds.riv_border_width.
         */
        public static final int RoundImageView_riv_border_width = 2;
        /**
         * Index 3 reads 2130772003, equal to AttrIds.riv_border_color.
         */
        public static final int RoundImageView_riv_border_color = 3;
        /**
         * Index 4 reads 2130772004, equal to AttrIds.riv_mutate_background.
         */
        public static final int RoundImageView_riv_mutate_background = 4;
        /**
         * Index 5 reads 2130772005, equal to AttrIds.riv_oval.
         */
        public static final int RoundImageView_riv_oval = 5;
        /**
         * Index 6 reads 2130772006, equal to AttrIds.riv_tile_mode. The per-axis variants follow
         * at 7 and 8.
         */
        public static final int RoundImageView_riv_tile_mode = 6;
        /**
         * Index 7 reads 2130772007, equal to AttrIds.riv_tile_mode_x.
         */
        public static final int RoundImageView_riv_tile_mode_x = 7;
        /**
         * Index 8, the last valid position, reads 2130772008, equal to AttrIds.riv_tile_mode_y.
         */
        public static final int RoundImageView_riv_tile_mode_y = 8;

        /**
         * Holds two elements, 2130771999 and 2130772000, which fill the numbers between the end of
         * PullToRefresh at 2130771998 and the riv_ values starting at 2130772001. Together the
         * arrays use every number from 2130771968 to 2130772026 exactly once.
         */
        public static final int[] dwyx = {2130771999, 2130772000};
        /**
         * Index 0 reads 2130771999, equal to AttrIds.adjustType.
         */
        public static final int dwyx_adjustType = 0;
        /**
         * Index 1 reads 2130772000, equal to AttrIds.scaleRate.
         */
        public static final int dwyx_scaleRate = 1;
    }

    /**
     * Holds twenty-four constants whose values fill 2131296256 to 2131296279 with no gap and no
     * repeat. They are declared by name, not by value, so Theme_UMDefault (2131296265) appears far
     * from its numeric neighbours. Every number inside this block is taken, so a new entry cannot
     * use a free value between the current ends.
     */
    public final static class StyleIds {
        /**
         * AppBaseTheme and AppTheme hold the adjacent values 2131296269 and 2131296270, but they
         * are separate constants that callers choose between by name.
         */
        public static final int AppBaseTheme = 2131296269;
        public static final int AppTheme = 2131296270;
        public static final int AutoCompleteTextViewStyle = 2131296273;
        public static final int BaseProgressDialog = 2131296275;
        public static final int CustomColumnDialog = 2131296272;
        /**
         * DWAlertDialog (2131296271) and CustomColumnDialog (2131296272) are numeric neighbours
         * even though the alphabetical list separates them.
         */
        public static final int DWAlertDialog = 2131296271;
        public static final int ProgressDialogTheme = 2131296274;
        public static final int Theme_UMDefault = 2131296265;
        public static final int Theme_UMDialog = 2131296264;
        /**
         * Differs only in letter case from ColorIds.transparent, which is 2131230733. Java names
         * are case-sensitive, so these are two unrelated constants.
         */
        public static final int Transparent = 2131296276;
        public static final int articleReportDialog = 2131296277;
        public static final int footerProgressbar = 2131296279;
        /**
         * Not connected to DimenIds.global_divider_height (2131099678). The names share a prefix
         * only, and this value belongs to the style block.
         */
        public static final int global_divider = 2131296278;
        public static final int umeng_socialize_action_bar_item_im = 2131296257;
        public static final int umeng_socialize_action_bar_item_tv = 2131296258;
        /**
         * Holds 2131296256, the lowest value in this group. The two action-bar entries just above
         * it take 2131296257 and 2131296258.
         */
        public static final int umeng_socialize_action_bar_itemlayout = 2131296256;
        public static final int umeng_socialize_dialog_anim_fade = 2131296262;
        public static final int umeng_socialize_dialog_animations = 2131296261;
        /**
         * The same simple name also exists in ColorIds, with the value 2131230724. Only the
         * qualifying class decides which number a caller receives.
         */
        public static final int umeng_socialize_divider = 2131296266;
        public static final int umeng_socialize_edit_padding = 2131296268;
        public static final int umeng_socialize_list_item = 2131296267;
        public static final int umeng_socialize_popup_dialog = 2131296260;
        public static final int umeng_socialize_popup_dialog_anim = 2131296259;
        /**
         * Holds 2131296263. The group's highest value, 2131296279, belongs to footerProgressbar
         * higher up, which shows again that declaration order does not follow value order.
         */
        public static final int umeng_socialize_shareboard_animation = 2131296263;
    }

    /**
     * Declared by name, not by value: about is 2131034392 while its neighbour account_hint is
     * 2131034420. Each value in this group begins with the digits 2131034, a prefix no other group
     * uses, which keeps a string constant from ever equalling, say, DrawableIds.about at
     * 2130837504.
     */
    public final static class StringIds {
        /**
         * Shares its name with DrawableIds.about (2130837504). The group qualifier is the only
         * thing that tells the two apart.
         */
        public static final int about = 2131034392;
        public static final int account_hint = 2131034420;
        /**
         * allow_download_video (2131034373) and allow_play_video (2131034372) sit one apart, and
         * so do their _comfirm forms (2131034375 and 2131034374), in the reverse of their
         * alphabetical order.
         */
        public static final int allow_download_video = 2131034373;
        public static final int allow_download_video_comfirm = 2131034375;
        public static final int allow_play_video = 2131034372;
        public static final int allow_play_video_comfirm = 2131034374;
        public static final int apk_downloaded = 2131034388;
        public static final int app_name = 2131034240;
        public static final int app_web_copy = 2131034297;
        public static final int app_web_out = 2131034296;
        public static final int appkey = 2131034238;
        public static final int article_from = 2131034268;
        public static final int button_cancel_download = 2131034205;
        public static final int button_queue_for_wifi = 2131034204;
        public static final int button_start_now = 2131034206;
        /**
         * Also declared in IdIds, as 2131165240. global_cancel in this group (2131034298) is yet
         * another separate string with its own value.
         */
        public static final int cancel = 2131034400;
        public static final int cancel_collect_fail = 2131034284;
        public static final int cancel_collect_success = 2131034280;
        public static final int cancel_collecting = 2131034283;
        public static final int cancel_download = 2131034380;
        public static final int cancel_order = 2131034267;
        public static final int cancel_play = 2131034378;
        public static final int cancel_running_download = 2131034235;
        public static final int cancel_subscribe = 2131034333;
        /**
         * cancel_subscribe_fail (2131034275) and cancel_subscribe_success (2131034274) take
         * adjacent values in reverse alphabetical order, like several other pairs in this group.
         */
        public static final int cancel_subscribe_fail = 2131034275;
        public static final int cancel_subscribe_success = 2131034274;
        public static final int cancel_subscribing = 2131034324;
        public static final int channel = 2131034260;
        public static final int channel_other_video = 2131034306;
        public static final int channel_related_video = 2131034307;
        public static final int channel_video_comment = 2131034305;
        public static final int channelname = 2131034239;
        public static final int check_update = 2131034383;
        public static final int clear_cache_data = 2131034370;
        public static final int clear_cache_data_comfirm = 2131034371;
        public static final int collect_fail = 2131034281;
        public static final int collect_success = 2131034279;
        public static final int collecting = 2131034282;
        public static final int column_name = 2131034251;
        public static final int com_facebook_loading = 2131034183;
        public static final int comfirm = 2131034401;
        public static final int comment = 2131034313;
        public static final int comment_hint = 2131034314;
        public static final int comment_list = 2131034312;
        public static final int comment_send = 2131034311;
        public static final int comment_sofa = 2131034346;
        public static final int common_footer_loading_text = 2131034288;
        public static final int common_footer_text = 2131034287;
        public static final int continue_download = 2131034381;
        public static final int continue_play = 2131034379;
        public static final int copyright = 2131034393;
        /**
         * The nine cube_ptr_ names take 2131034112 through 2131034120 consecutively, and here
         * alphabetical order and value order agree, from hours_ago at 2131034112 to seconds_ago at
         * 2131034120.
         */
        public static final int cube_ptr_hours_ago = 2131034112;
        public static final int cube_ptr_last_update = 2131034113;
        public static final int cube_ptr_minutes_ago = 2131034114;
        public static final int cube_ptr_pull_down = 2131034115;
        public static final int cube_ptr_pull_down_to_refresh = 2131034116;
        public static final int cube_ptr_refresh_complete = 2131034117;
        public static final int cube_ptr_refreshing = 2131034118;
        public static final int cube_ptr_release_to_refresh = 2131034119;
        public static final int cube_ptr_seconds_ago = 2131034120;
        public static final int custom_column_cancel_button = 2131034278;
        public static final int custom_column_confirm_button = 2131034277;
        public static final int default_user_name = 2131034425;
        /**
         * DrawableIds.delete is 2130837571. It has the same name but a different group and value,
         * so a caller must qualify it correctly.
         */
        public static final int delete = 2131034402;
        public static final int delete_download = 2131034231;
        public static final int delete_fail = 2131034403;
        public static final int delete_success = 2131034404;
        public static final int deleting = 2131034405;
        public static final int deny_open = 2131034382;
        public static final int deselect_all = 2131034237;
        public static final int dev = 2131034434;
        public static final int dev_or_release = 2131034433;
        public static final int dialog_cannot_resume = 2131034226;
        public static final int dialog_failed_body = 2131034218;
        public static final int dialog_file_already_exists = 2131034227;
        public static final int dialog_file_missing_body = 2131034223;
        public static final int dialog_insufficient_space_on_cache = 2131034225;
        public static final int dialog_insufficient_space_on_external = 2131034224;
        public static final int dialog_media_not_found = 2131034228;
        public static final int dialog_paused_body = 2131034220;
        public static final int dialog_queued_body = 2131034222;
        public static final int dialog_running_body = 2131034219;
        public static final int dialog_title_not_available = 2131034217;
        public static final int dialog_title_queued_body = 2131034221;
        public static final int download_alert_title = 2131034354;
        public static final int download_apk_failed = 2131034389;
        public static final int download_error = 2131034216;
        /**
         * IdIds.download_failed is 2131165246, a different constant. This one, 2131034426, lies in
         * the string block.
         */
        public static final int download_failed = 2131034426;
        public static final int download_menu_sort_by_date = 2131034211;
        public static final int download_menu_sort_by_size = 2131034210;
        public static final int download_no_application_title = 2131034229;
        public static final int download_now = 2131034387;
        public static final int download_paused = 2131034214;
        public static final int download_pending = 2131034390;
        public static final int download_queued = 2131034212;
        public static final int download_running = 2131034213;
        public static final int download_success = 2131034215;
        public static final int download_title = 2131034207;
        public static final int download_unknown_title = 2131034194;
        public static final int download_video_tip_comfirm = 2131034377;
        public static final int downloaded = 2131034415;
        public static final int downloading = 2131034417;
        public static final int downloading_file = 2131034391;
        public static final int duration_format_time = 2131034310;
        public static final int empty_data_text = 2131034247;
        public static final int empty_search_data_text = 2131034246;
        public static final int empty_user_video_text = 2131034248;
        public static final int exit = 2131034399;
        public static final int feedback = 2131034361;
        public static final int feedback_contact_hint = 2131034364;
        public static final int feedback_contact_text = 2131034365;
        public static final int feedback_contact_warning = 2131034368;
        public static final int feedback_content_hint = 2131034363;
        public static final int feedback_content_warning = 2131034367;
        public static final int feedback_success = 2131034362;
        /**
         * IdIds.forget_password holds 2131165474. This string constant, 2131034422, is unrelated
         * to it apart from the name.
         */
        public static final int forget_password = 2131034422;
        public static final int format_add_subscribe = 2131034332;
        public static final int format_comment_count = 2131034316;
        public static final int format_count = 2131034318;
        public static final int format_delete = 2131034408;
        public static final int format_delete_news_comfirm = 2131034410;
        public static final int format_delete_video_comfirm = 2131034409;
        public static final int format_percent_size = 2131034411;
        public static final int format_play_count = 2131034319;
        public static final int format_play_max_count = 2131034320;
        public static final int format_size = 2131034321;
        public static final int format_speed = 2131034412;
        public static final int format_version = 2131034394;
        public static final int gallery = 2131034263;
        public static final int gallery_check_sd = 2131034292;
        public static final int gallery_load = 2131034290;
        /**
         * LayoutIds.gallery_reload (2130903075) shares this name. Using the wrong group compiles
         * without error and yields the layout number instead of this one, 2131034289.
         */
        public static final int gallery_reload = 2131034289;
        public static final int gallery_save = 2131034291;
        public static final int gallery_save_fail = 2131034295;
        public static final int gallery_save_later = 2131034294;
        public static final int gallery_saved_to = 2131034293;
        public static final int get_video_fail = 2131034308;
        public static final int global_cancel = 2131034298;
        public static final int go_subscribe = 2131034331;
        public static final int guess_like = 2131034301;
        public static final int guide_subtitle_four = 2131034259;
        public static final int guide_subtitle_one = 2131034256;
        public static final int guide_subtitle_three = 2131034258;
        public static final int guide_subtitle_two = 2131034257;
        public static final int guide_title_four = 2131034255;
        public static final int guide_title_one = 2131034252;
        public static final int guide_title_three = 2131034254;
        public static final int guide_title_two = 2131034253;
        public static final int has_downloaded = 2131034414;
        public static final int has_finish = 2131034416;
        public static final int has_new_version = 2131034384;
        public static final int home_page = 2131034335;
        public static final int hot_comment = 2131034315;
        public static final int hot_user = 2131034303;
        public static final int insufficient_space_msg = 2131034355;
        public static final int keep_queued_download = 2131034234;
        public static final int last_item = 2131034245;
        /**
         * DrawableIds.loading (2130837624) uses the same name in another group.
         */
        public static final int loading = 2131034249;
        /**
         * IdIds.loading_text holds 2131165356. Both constants exist, and only the qualifier tells
         * them apart.
         */
        public static final int loading_text = 2131034241;
        /**
         * IdIds.login (2131165475) has the same simple name. logining and logout, just below, are
         * separate strings at 2131034396 and 2131034397.
         */
        public static final int login = 2131034395;
        public static final int logining = 2131034396;
        public static final int logout = 2131034397;
        public static final int logout_fail = 2131034398;
        public static final int missing_title = 2131034209;
        public static final int my_home = 2131034336;
        public static final int my_order = 2131034266;
        public static final int my_video_format_count = 2131034322;
        public static final int network_type_disallowed_msg = 2131034356;
        public static final int new_version = 2131034385;
        public static final int new_version_dialog_title = 2131034386;
        public static final int newest_video = 2131034302;
        public static final int news = 2131034264;
        public static final int no_downloads = 2131034208;
        public static final int no_network_text = 2131034242;
        public static final int no_network_text_mark = 2131034243;
        public static final int notification_download_complete = 2131034197;
        public static final int notification_download_failed = 2131034198;
        public static final int notification_filename_extras = 2131034196;
        public static final int notification_filename_separator = 2131034195;
        public static final int notification_need_wifi_for_size = 2131034199;
        public static final int order_column_list = 2131034269;
        public static final int order_onclick = 2131034285;
        public static final int password_hint = 2131034421;
        public static final int pause_all = 2131034418;
        public static final int pause_download = 2131034232;
        public static final int paused = 2131034413;
        public static final int permdesc_accessAllDownloads = 2131034193;
        public static final int permdesc_downloadCacheNonPurgeable = 2131034191;
        public static final int permdesc_downloadCompletedIntent = 2131034189;
        public static final int permdesc_downloadManager = 2131034185;
        public static final int permdesc_downloadManagerAdvanced = 2131034187;
        public static final int permlab_accessAllDownloads = 2131034192;
        public static final int permlab_downloadCacheNonPurgeable = 2131034190;
        public static final int permlab_downloadCompletedIntent = 2131034188;
        public static final int permlab_downloadManager = 2131034184;
        public static final int permlab_downloadManagerAdvanced = 2131034186;
        public static final int play_video_tip_comfirm = 2131034376;
        public static final int publish_a_video = 2131034334;
        /**
         * The seven pull_to_refresh_ strings use 2131034121 to 2131034127, directly after the
         * cube_ptr_ block, but name order is not value order: this from_bottom pull label is
         * 2131034124, while the plain pull label a few entries down is 2131034121.
         */
        public static final int pull_to_refresh_from_bottom_pull_label = 2131034124;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131034126;
        public static final int pull_to_refresh_from_bottom_release_label = 2131034125;
        /**
         * Holds the lowest value of the seven pull_to_refresh_ strings, 2131034121. The release
         * label is 2131034122 and the refreshing label 2131034123, while the alphabetical list
         * puts refreshing before release.
         */
        public static final int pull_to_refresh_pull_label = 2131034121;
        public static final int pull_to_refresh_refreshing_label = 2131034123;
        public static final int pull_to_refresh_release_label = 2131034122;
        public static final int pull_to_refresh_tap_label = 2131034127;
        public static final int recommend = 2131034300;
        public static final int recommend_Podcasts = 2131034344;
        public static final int recommend_for_you = 2131034343;
        public static final int recommend_hot_user = 2131034345;
        public static final int recommend_mark = 2131034286;
        public static final int recommend_order_title = 2131034276;
        public static final int recommend_title = 2131034250;
        /**
         * IdIds.register (2131165476) shares this name.
         */
        public static final int register = 2131034423;
        public static final int release = 2131034435;
        public static final int reload = 2131034244;
        public static final int remove_download = 2131034230;
        public static final int resume_download = 2131034233;
        public static final int retry_download = 2131034236;
        public static final int sdcard_removed = 2131034353;
        public static final int search = 2131034338;
        public static final int search_format_result = 2131034342;
        public static final int search_hint = 2131034339;
        public static final int search_user = 2131034340;
        public static final int search_user_hint = 2131034341;
        public static final int select_all = 2131034406;
        public static final int select_channel = 2131034261;
        public static final int select_none = 2131034407;
        public static final int send_feedback = 2131034366;
        public static final int setting = 2131034369;
        public static final int share_friends_circle = 2131034429;
        public static final int share_qq = 2131034430;
        public static final int share_qq_zone = 2131034431;
        /**
         * ShareIds.share_title (2131361793) has the same name in the share group, so two
         * share_title constants with different values exist.
         */
        public static final int share_title = 2131034427;
        public static final int share_weibo = 2131034432;
        /**
         * The six share_ strings take 2131034427 to 2131034432. Numerically share_title comes
         * first, followed by share_weixin at 2131034428, although weixin is last alphabetically.
         */
        public static final int share_weixin = 2131034428;
        public static final int special_title = 2131034270;
        public static final int start_all = 2131034419;
        public static final int start_download = 2131034349;
        public static final int start_play_time = 2131034309;
        public static final int status_downloading = 2131034350;
        public static final int status_pause = 2131034351;
        public static final int status_pending = 2131034352;
        public static final int subscribe = 2131034325;
        public static final int subscribe_empty_content_tip = 2131034330;
        public static final int subscribe_empty_tip = 2131034329;
        public static final int subscribe_fail = 2131034272;
        public static final int subscribe_success = 2131034273;
        public static final int subscribed = 2131034326;
        public static final int subscribed_user = 2131034327;
        public static final int subscribed_user_empty_tip = 2131034328;
        public static final int subscribing = 2131034323;
        public static final int today_news = 2131034265;
        public static final int umeng_example_home_btn_plus = 2131034176;
        public static final int umeng_socialize_back = 2131034131;
        public static final int umeng_socialize_cancel_btn_str = 2131034179;
        public static final int umeng_socialize_comment = 2131034129;
        public static final int umeng_socialize_comment_detail = 2131034130;
        public static final int umeng_socialize_content_hint = 2131034178;
        public static final int umeng_socialize_friends = 2131034133;
        public static final int umeng_socialize_img_des = 2131034181;
        public static final int umeng_socialize_login = 2131034144;
        public static final int umeng_socialize_login_qq = 2131034143;
        public static final int umeng_socialize_msg_hor = 2131034139;
        public static final int umeng_socialize_msg_min = 2131034138;
        public static final int umeng_socialize_msg_sec = 2131034137;
        public static final int umeng_socialize_near_At = 2131034132;
        public static final int umeng_socialize_network_break_alert = 2131034128;
        public static final int umeng_socialize_send = 2131034134;
        public static final int umeng_socialize_send_btn_str = 2131034180;
        public static final int umeng_socialize_share = 2131034182;
        public static final int umeng_socialize_share_content = 2131034142;
        public static final int umeng_socialize_text_add_custom_platform = 2131034175;
        public static final int umeng_socialize_text_authorize = 2131034146;
        public static final int umeng_socialize_text_choose_account = 2131034145;
        public static final int umeng_socialize_text_comment_hint = 2131034150;
        public static final int umeng_socialize_text_douban_key = 2131034172;
        public static final int umeng_socialize_text_friend_list = 2131034151;
        public static final int umeng_socialize_text_loading_message = 2131034166;
        public static final int umeng_socialize_text_login_fail = 2131034149;
        public static final int umeng_socialize_text_qq_key = 2131034169;
        public static final int umeng_socialize_text_qq_zone_key = 2131034170;
        public static final int umeng_socialize_text_renren_key = 2131034171;
        public static final int umeng_socialize_text_sina_key = 2131034168;
        public static final int umeng_socialize_text_tencent_key = 2131034167;
        public static final int umeng_socialize_text_tencent_no_connection = 2131034153;
        public static final int umeng_socialize_text_tencent_no_install = 2131034156;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131034154;
        public static final int umeng_socialize_text_tencent_version_no_match = 2131034155;
        public static final int umeng_socialize_text_ucenter = 2131034148;
        public static final int umeng_socialize_text_unauthorize = 2131034147;
        public static final int umeng_socialize_text_visitor = 2131034152;
        public static final int umeng_socialize_text_waitting = 2131034157;
        public static final int umeng_socialize_text_waitting_message = 2131034165;
        public static final int umeng_socialize_text_waitting_qq = 2131034162;
        public static final int umeng_socialize_text_waitting_qzone = 2131034163;
        public static final int umeng_socialize_text_waitting_redirect = 2131034164;
        public static final int umeng_socialize_text_waitting_share = 2131034177;
        public static final int umeng_socialize_text_waitting_weixin = 2131034158;
        public static final int umeng_socialize_text_waitting_weixin_circle = 2131034159;
        public static final int umeng_socialize_text_waitting_yixin = 2131034160;
        public static final int umeng_socialize_text_waitting_yixin_circle = 2131034161;
        public static final int umeng_socialize_text_weixin_circle_key = 2131034174;
        public static final int umeng_socialize_text_weixin_key = 2131034173;
        public static final int umeng_socialize_tip_blacklist = 2131034135;
        public static final int umeng_socialize_tip_loginfailed = 2131034136;
        public static final int umeng_socialize_ucenter_login_title_guide = 2131034140;
        public static final int umeng_socialize_ucenter_login_title_platform = 2131034141;
        /**
         * Holds 2131034358, one above user_center (2131034357) even though user_center follows it
         * in the list.
         */
        public static final int user_account_formater = 2131034358;
        public static final int user_center = 2131034357;
        public static final int user_collection = 2131034360;
        public static final int user_no_video = 2131034337;
        public static final int user_title = 2131034424;
        public static final int user_video = 2131034359;
        public static final int video = 2131034299;
        public static final int video_count = 2131034304;
        public static final int video_has_downloaded = 2131034348;
        public static final int video_in_download_queue = 2131034347;
        public static final int video_update_format_time = 2131034317;
        public static final int waiting_more_channel = 2131034262;
        public static final int web_page = 2131034271;
        /**
         * The last four entries carry the descending values 2131034203, 2131034202, 2131034201 and
         * 2131034200. Position in this list says nothing about numeric order.
         */
        public static final int wifi_recommended_body = 2131034203;
        public static final int wifi_recommended_title = 2131034202;
        public static final int wifi_required_body = 2131034201;
        /**
         * Holds 2131034200, the lowest of the four wifi_ strings, even though it is declared last.
         */
        public static final int wifi_required_title = 2131034200;
    }

    /**
     * Holds 144 constants declared in name order, with values rising by exactly one per entry from
     * about_activity at 2130903040 to welcome_pager_layout at 2130903183. For example,
     * main_activity is the 53rd entry, so its value is 2130903040 + 52 = 2130903092. Because the
     * values are literals, inserting an entry does not renumber the others, and reusing a number
     * already taken would make two names equal.
     */
    public final static class LayoutIds {
        public static final int about_activity = 2130903040;
        public static final int activity_article_detail = 2130903041;
        public static final int activity_article_gallery = 2130903042;
        public static final int alertdialog_view = 2130903043;
        public static final int app_web_operator_dialog = 2130903044;
        public static final int article_detail_footer = 2130903045;
        public static final int article_detail_zoom_image_detail = 2130903046;
        /**
         * IdIds.base_video_view holds 2131165419. The layout constant and the id constant share a
         * name but not a value.
         */
        public static final int base_activity = 2130903047;
        public static final int base_video_view = 2130903048;
        public static final int carousel_banner_item_view = 2130903049;
        public static final int carousel_view = 2130903050;
        public static final int channel_column_news_fragment = 2130903051;
        public static final int channel_drag_sort_footer_view = 2130903052;
        public static final int channel_drag_sort_view = 2130903053;
        public static final int channel_footer_view = 2130903054;
        public static final int channel_fragment = 2130903055;
        public static final int channel_grid_item_view = 2130903056;
        public static final int channel_intro_view = 2130903057;
        public static final int channel_item_view = 2130903058;
        public static final int channel_news_header_view = 2130903059;
        public static final int channel_video_view = 2130903060;
        public static final int column_dialog_layout = 2130903061;
        public static final int column_list_activity = 2130903062;
        public static final int column_or_special_layout = 2130903063;
        public static final int comment_list_header_view = 2130903064;
        public static final int common_footer_view = 2130903065;
        public static final int common_gridview = 2130903066;
        public static final int common_gridview_item = 2130903067;
        public static final int common_listview = 2130903068;
        /**
         * IdIds.common_title_bar (2131165295) shares this name.
         */
        public static final int common_title_bar = 2130903069;
        public static final int cube_ptr_classic_default_header = 2130903070;
        public static final int cube_ptr_simple_loading = 2130903071;
        public static final int custom_column_dialog = 2130903072;
        public static final int feedback_activity = 2130903073;
        public static final int gallery_fragment = 2130903074;
        /**
         * StringIds.gallery_reload (2131034289) shares this name. This constant is the layout one,
         * 2130903075.
         */
        public static final int gallery_reload = 2130903075;
        public static final int game_channel_activity = 2130903076;
        public static final int game_channel_fragment = 2130903077;
        public static final int guide_activity = 2130903078;
        public static final int home_page_activity = 2130903079;
        public static final int home_page_fragment = 2130903080;
        public static final int home_page_user_item_view = 2130903081;
        public static final int image_zoom_activity = 2130903082;
        public static final int item = 2130903083;
        public static final int list_header_view = 2130903084;
        public static final int list_item_news_one_pic = 2130903085;
        public static final int list_item_news_three_pic = 2130903086;
        public static final int list_item_news_video = 2130903087;
        public static final int listview_item_layout = 2130903088;
        public static final int load_content_empty_view = 2130903089;
        /**
         * IdIds.load_fail_view is 2131165353, and the next entry here has a similar counterpart,
         * IdIds.load_global_view at 2131165260.
         */
        public static final int load_fail_view = 2130903090;
        /**
         * Shares its name with IdIds.load_global_view (2131165260).
         */
        public static final int load_global_view = 2130903091;
        /**
         * The 53rd entry, the one used as the worked example on the class: 2130903040 + 52 =
         * 2130903092.
         */
        public static final int main_activity = 2130903092;
        public static final int my_collected_news_fragment = 2130903093;
        public static final int my_collected_news_item_view = 2130903094;
        public static final int my_collected_news_view = 2130903095;
        public static final int my_collected_video_fragment = 2130903096;
        public static final int my_collected_video_item_view = 2130903097;
        public static final int my_home_fragment_layout = 2130903098;
        public static final int my_video_collection_activity = 2130903099;
        public static final int my_video_fragment = 2130903100;
        public static final int my_video_item_view = 2130903101;
        /**
         * IdIds.my_video_view (2131165369) shares this name.
         */
        public static final int my_video_view = 2130903102;
        public static final int news_fragment_layout = 2130903103;
        public static final int news_list_fragment = 2130903104;
        public static final int order_column_list_layout = 2130903105;
        public static final int other_video_fragment = 2130903106;
        public static final int progress_dialog_view = 2130903107;
        public static final int ptr_rotate_header = 2130903108;
        public static final int pull_to_refresh_header_horizontal = 2130903109;
        public static final int pull_to_refresh_header_vertical = 2130903110;
        public static final int recommend_user_item_view = 2130903111;
        public static final int recommend_user_view = 2130903112;
        public static final int recommend_video_fragment = 2130903113;
        public static final int recommend_video_item_view = 2130903114;
        public static final int recommend_video_view = 2130903115;
        public static final int related_video_fragment = 2130903116;
        public static final int save_image_dialog = 2130903117;
        public static final int scroll_item = 2130903118;
        public static final int search_record_item_view = 2130903119;
        public static final int search_user_activity = 2130903120;
        public static final int search_user_fragment = 2130903121;
        public static final int search_user_item_view = 2130903122;
        public static final int search_user_result_item_view = 2130903123;
        public static final int search_user_subscribe_item_view = 2130903124;
        public static final int search_video_user_activity = 2130903125;
        public static final int search_video_user_fragment = 2130903126;
        /**
         * IdIds.search_view holds 2131165424. A view lookup and a layout inflation would each need
         * their own group's constant.
         */
        public static final int search_view = 2130903127;
        public static final int select_channel_activity = 2130903128;
        public static final int select_channel_fragment = 2130903129;
        public static final int setting_activity = 2130903130;
        public static final int share_dialog = 2130903131;
        public static final int share_gridview_item = 2130903132;
        public static final int splash_activity = 2130903133;
        public static final int status_bar_ongoing_event_progress_bar = 2130903134;
        public static final int subscribe_user_item_view = 2130903135;
        public static final int subscribe_video_empty_view = 2130903136;
        public static final int subscribe_video_fragment = 2130903137;
        public static final int toast_view = 2130903138;
        public static final int today_news_banner_item = 2130903139;
        public static final int today_news_banner_layout = 2130903140;
        public static final int udb_login_activity = 2130903141;
        public static final int umeng_bak_at_list = 2130903142;
        public static final int umeng_bak_at_list_item = 2130903143;
        public static final int umeng_bak_platform_item_simple = 2130903144;
        public static final int umeng_bak_platform_selector_dialog = 2130903145;
        public static final int umeng_socialize_at_item = 2130903146;
        public static final int umeng_socialize_at_overlay = 2130903147;
        public static final int umeng_socialize_at_view = 2130903148;
        public static final int umeng_socialize_base_alert_dialog = 2130903149;
        public static final int umeng_socialize_base_alert_dialog_button = 2130903150;
        public static final int umeng_socialize_bind_select_dialog = 2130903151;
        public static final int umeng_socialize_composer_header = 2130903152;
        public static final int umeng_socialize_failed_load_page = 2130903153;
        public static final int umeng_socialize_full_alert_dialog = 2130903154;
        public static final int umeng_socialize_full_alert_dialog_item = 2130903155;
        public static final int umeng_socialize_full_curtain = 2130903156;
        public static final int umeng_socialize_oauth_dialog = 2130903157;
        public static final int umeng_socialize_post_share = 2130903158;
        public static final int umeng_socialize_shareboard_item = 2130903159;
        public static final int umeng_socialize_simple_spinner_item = 2130903160;
        public static final int umeng_socialize_titile_bar = 2130903161;
        public static final int user_home_activity = 2130903162;
        public static final int video_comment_fragment = 2130903163;
        public static final int video_comment_item_view = 2130903164;
        /**
         * IdIds.video_comment_view (2131165545) shares this name.
         */
        public static final int video_comment_view = 2130903165;
        public static final int video_fragment = 2130903166;
        public static final int video_info_activity = 2130903167;
        public static final int video_info_fragment = 2130903168;
        public static final int video_info_item_view = 2130903169;
        public static final int video_item_view = 2130903170;
        public static final int video_player_activity = 2130903171;
        public static final int video_player_fragment = 2130903172;
        /**
         * IdIds.video_player_view (2131165549) shares this name.
         */
        public static final int video_player_view = 2130903173;
        public static final int video_progress = 2130903174;
        public static final int video_recommend_fragment = 2130903175;
        public static final int video_subscribe_fragment = 2130903176;
        public static final int video_two_column_item_view = 2130903177;
        public static final int video_two_column_timeline_item_view = 2130903178;
        public static final int waterfall_flow_footer_view = 2130903179;
        public static final int waterfall_flow_fragment = 2130903180;
        public static final int waterfall_flow_item_view = 2130903181;
        public static final int web_activity = 2130903182;
        /**
         * Holds the last and highest value of the group, 2130903183, which is 2130903040 plus 143
         * for the 144th entry.
         */
        public static final int welcome_pager_layout = 2130903183;
    }

    /**
     * Declared in name order, with each value beginning 2131165 and no link between position and
     * value: account is 2131165471 and the next entry, account_logo, is 2131165470. Many names
     * here also appear in LayoutIds, DrawableIds or StringIds with different values, so a simple
     * name alone does not identify a constant.
     */
    public final static class IdIds {
        public static final int account = 2131165471;
        /**
         * DrawableIds.account_logo (2130837505) shares this name. The same pairing exists for
         * password_logo further down.
         */
        public static final int account_logo = 2131165470;
        public static final int action_bar = 2131165222;
        public static final int appIcon = 2131165454;
        public static final int app_webview = 2131165578;
        public static final int article_actionbar = 2131165212;
        public static final int article_body = 2131165218;
        public static final int article_list_banner_image = 2131165466;
        public static final int article_list_banner_title = 2131165467;
        public static final int auto_complete_textview = 2131165436;
        public static final int back = 2131165237;
        public static final int back_img = 2131165213;
        public static final int banner_logo = 2131165469;
        public static final int banner_view = 2131165251;
        public static final int base_video_view = 2131165419;
        /**
         * Holds 2131165190. The names disabled, manualOnly, pullDownFromTop, pullFromEnd,
         * pullFromStart and pullUpFromBottom, spread through the alphabetical list, hold the next
         * six values up to 2131165196.
         */
        public static final int both = 2131165190;
        public static final int bottom_bar = 2131165226;
        public static final int bottom_button = 2131165305;
        public static final int bottom_divider = 2131165283;
        public static final int bottom_divider_view = 2131165574;
        public static final int bottom_line_view = 2131165332;
        public static final int btn_comment = 2131165547;
        public static final int btn_commit = 2131165310;
        public static final int btn_delete = 2131165385;
        public static final int btn_login = 2131165372;
        public static final int btn_negative = 2131165234;
        public static final int btn_positive = 2131165236;
        public static final int btn_reload = 2131165349;
        public static final int btn_select_all = 2131165384;
        public static final int btn_start_pause = 2131165386;
        public static final int btn_subscribe = 2131165325;
        public static final int button_gap_view = 2131165235;
        /**
         * StringIds.cancel (2131034400) shares this name.
         */
        public static final int cancel = 2131165240;
        public static final int channel_grid_view = 2131165438;
        public static final int channel_news_view = 2131165253;
        public static final int channle_video_item_view = 2131165417;
        /**
         * clamp (2131165199) sits among a run of short names with consecutive values: flip
         * 2131165197, rotate 2131165198, mirror 2131165200 and repeat 2131165201.
         */
        public static final int clamp = 2131165199;
        /**
         * clickRemove (2131165202) and flingRemove (2131165203) are adjacent numbers, and onDown,
         * onLongPress and onMove continue the run at 2131165204 to 2131165206.
         */
        public static final int clickRemove = 2131165202;
        public static final int collect = 2131165215;
        public static final int collected_news_view = 2131165364;
        public static final int column_or_special_img = 2131165286;
        public static final int column_or_special_text = 2131165287;
        public static final int comment_but = 2131165242;
        public static final int comment_content = 2131165422;
        public static final int comment_img = 2131165224;
        /**
         * DrawableIds.comment_nums (2130837556) shares this name.
         */
        public static final int comment_nums = 2131165225;
        public static final int common_item_img = 2131165291;
        public static final int common_item_select = 2131165292;
        public static final int common_item_text = 2131165293;
        public static final int common_title_back = 2131165296;
        public static final int common_title_bar = 2131165295;
        public static final int common_title_help = 2131165298;
        public static final int common_title_txt = 2131165297;
        /**
         * DrawableIds.confirm (2130837564) shares this name. The two values are unrelated.
         */
        public static final int confirm = 2131165587;
        public static final int container = 2131165327;
        public static final int content = 2131165304;
        public static final int content_empty_view = 2131165352;
        public static final int content_recommend_enpty_view = 2131165351;
        public static final int context = 2131165216;
        public static final int copy = 2131165239;
        public static final int custom_cancel_button = 2131165451;
        public static final int custom_column = 2131165279;
        public static final int custom_column_dialog_cancel_button = 2131165306;
        public static final int custom_column_dialog_confirm_button = 2131165284;
        public static final int custom_gridview = 2131165282;
        public static final int custom_listview = 2131165294;
        public static final int custom_view_container = 2131165219;
        public static final int customviewpager = 2131165357;
        public static final int description = 2131165456;
        public static final int disabled = 2131165191;
        public static final int divider_view = 2131165427;
        public static final int dot_view = 2131165252;
        /**
         * StringIds.download_failed (2131034426) shares this name.
         */
        public static final int download_failed = 2131165246;
        public static final int dslv_channel = 2131165254;
        public static final int edit = 2131165243;
        public static final int empty_view = 2131165247;
        public static final int environment_line = 2131165450;
        public static final int et_contact = 2131165309;
        public static final int et_content = 2131165307;
        public static final int first_channel_video_item_view = 2131165572;
        public static final int fl_download = 2131165563;
        public static final int fl_inner = 2131165407;
        public static final int flingRemove = 2131165203;
        public static final int flip = 2131165197;
        public static final int footer = 2131165217;
        public static final int footer_loaded = 2131165288;
        public static final int footer_loading = 2131165289;
        public static final int footer_loading_img = 2131165290;
        public static final int footer_progressbar = 2131165576;
        public static final int foreground_view = 2131165387;
        /**
         * StringIds.forget_password (2131034422) shares this name.
         */
        public static final int forget_password = 2131165474;
        public static final int fragment_container = 2131165285;
        public static final int game_channel_view = 2131165316;
        public static final int gap_view = 2131165269;
        public static final int global_reload = 2131165350;
        /**
         * Holds 2131165184. webview (2131165185), scrollview (2131165186) and recyclerview
         * (2131165187) follow with the next three values.
         */
        public static final int gridview = 2131165184;
        public static final int guide_llt = 2131165584;
        public static final int guide_mark = 2131165318;
        public static final int guide_viewpager = 2131165317;
        public static final int head_photo = 2131165421;
        public static final int header = 2131165508;
        public static final int id_tv_loadingmsg = 2131165404;
        public static final int image = 2131165244;
        public static final int imageview = 2131165586;
        public static final int iscover_one = 2131165337;
        public static final int iscover_three = 2131165345;
        public static final int iscover_two = 2131165343;
        public static final int iv_app_icon = 2131165208;
        public static final int iv_avatar = 2131165320;
        public static final int iv_back = 2131165557;
        public static final int iv_clear_key = 2131165437;
        public static final int iv_collect = 2131165558;
        public static final int iv_dot = 2131165331;
        public static final int iv_download = 2131165565;
        public static final int iv_downloaded_icon = 2131165566;
        public static final int iv_drag_handle = 2131165256;
        public static final int iv_empty_image = 2131165346;
        public static final int iv_error_iamge = 2131165348;
        public static final int iv_expand = 2131165460;
        public static final int iv_first_thumbnail = 2131165266;
        public static final int iv_full_screen = 2131165564;
        public static final int iv_image = 2131165366;
        public static final int iv_intro = 2131165263;
        public static final int iv_logo = 2131165453;
        public static final int iv_play = 2131165461;
        public static final int iv_search = 2131165435;
        public static final int iv_second_thumbnail = 2131165271;
        public static final int iv_share = 2131165559;
        public static final int iv_sort_video = 2131165278;
        public static final int iv_status = 2131165365;
        public static final int iv_thumbnail = 2131165250;
        public static final int iv_tip = 2131165381;
        public static final int iv_tip_icon = 2131165403;
        public static final int iv_user_avatar = 2131165418;
        public static final int iv_userinfo = 2131165374;
        public static final int left_gap_view = 2131165412;
        public static final int line_view = 2131165434;
        /**
         * listView (2131165494) and list_view further down (2131165393) differ only in case and an
         * underscore, yet they are separate constants with different values.
         */
        public static final int listView = 2131165494;
        public static final int list_item = 2131165334;
        public static final int list_news_flt = 2131165335;
        public static final int list_news_mark = 2131165341;
        public static final int list_news_one_pic = 2131165336;
        public static final int list_news_subtitile = 2131165340;
        public static final int list_news_three_pic = 2131165344;
        public static final int list_news_titile = 2131165339;
        public static final int list_news_two_pic = 2131165342;
        /**
         * Not the same constant as listView above. This one is 2131165393.
         */
        public static final int list_view = 2131165393;
        public static final int ll_bar = 2131165383;
        public static final int ll_channel_header = 2131165264;
        public static final int ll_comment = 2131165546;
        public static final int ll_contact = 2131165308;
        public static final int ll_container = 2131165416;
        public static final int ll_desc = 2131165459;
        public static final int ll_download_container = 2131165390;
        public static final int ll_empty_container = 2131165569;
        public static final int ll_first_channel_header = 2131165265;
        public static final int ll_main_tab = 2131165358;
        public static final int ll_result_bar = 2131165431;
        public static final int ll_search = 2131165433;
        public static final int ll_second_channel_header = 2131165270;
        public static final int ll_tabs = 2131165359;
        public static final int ll_time = 2131165562;
        public static final int ll_user_info = 2131165373;
        public static final int ll_video_container = 2131165575;
        public static final int ll_warning = 2131165311;
        public static final int llt_dis = 2131165338;
        /**
         * LayoutIds.load_fail_view (2130903090) shares this name.
         */
        public static final int load_fail_view = 2131165353;
        /**
         * LayoutIds.load_global_view (2130903091) shares this name.
         */
        public static final int load_global_view = 2131165260;
        /**
         * StringIds.loading_text (2131034241) shares this name.
         */
        public static final int loading_text = 2131165356;
        public static final int loading_view = 2131165354;
        /**
         * StringIds.login (2131034395) shares this name. forget_password, password and register
         * are grouped nearby at 2131165473 to 2131165476.
         */
        public static final int login = 2131165475;
        public static final int mSurfaceView = 2131165554;
        public static final int manualOnly = 2131165192;
        public static final int menu = 2131165579;
        public static final int message_comment = 2131165223;
        public static final int message_gap_view = 2131165232;
        public static final int mirror = 2131165200;
        public static final int my_video_view = 2131165369;
        /**
         * DrawableIds.news_share (2130837647) shares this name.
         */
        public static final int news_share = 2131165214;
        public static final int news_viewpager = 2131165394;
        public static final int onDown = 2131165204;
        public static final int onLongPress = 2131165205;
        public static final int onMove = 2131165206;
        public static final int order_column_but = 2131165400;
        public static final int order_column_item = 2131165396;
        public static final int order_column_pic = 2131165397;
        public static final int order_column_subtitle = 2131165399;
        public static final int order_column_title = 2131165398;
        public static final int other_video_view = 2131165401;
        public static final int out = 2131165238;
        public static final int page_number = 2131165228;
        public static final int page_subtitle = 2131165229;
        public static final int page_title = 2131165227;
        public static final int pager = 2131165221;
        public static final int pager_layout = 2131165220;
        public static final int password = 2131165473;
        /**
         * DrawableIds.password_logo (2130837663) shares this name.
         */
        public static final int password_logo = 2131165472;
        public static final int paused_text = 2131165457;
        public static final int progressBar = 2131165402;
        public static final int progress_bar = 2131165245;
        public static final int progress_bar_parent = 2131165519;
        public static final int progress_indicator = 2131165567;
        public static final int progress_text = 2131165455;
        public static final int ptr_classic_header_rotate_view = 2131165302;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131165301;
        public static final int ptr_classic_header_rotate_view_header_text = 2131165299;
        public static final int ptr_classic_header_rotate_view_header_title = 2131165300;
        public static final int ptr_classic_header_rotate_view_progressbar = 2131165303;
        public static final int ptr_frame = 2131165577;
        public static final int ptr_rotate_image = 2131165405;
        public static final int ptr_rotate_text = 2131165406;
        public static final int pullDownFromTop = 2131165193;
        public static final int pullFromEnd = 2131165194;
        public static final int pullFromStart = 2131165195;
        public static final int pullUpFromBottom = 2131165196;
        public static final int pull_refresh_list = 2131165395;
        public static final int pull_to_refresh_image = 2131165408;
        public static final int pull_to_refresh_progress = 2131165409;
        public static final int pull_to_refresh_sub_text = 2131165411;
        public static final int pull_to_refresh_text = 2131165410;
        /**
         * recycler_view (2131165249) and recyclerview (2131165187) are two distinct constants
         * whose names differ only by an underscore.
         */
        public static final int recycler_view = 2131165249;
        public static final int recyclerview = 2131165187;
        /**
         * StringIds.register (2131034423) shares this name.
         */
        public static final int register = 2131165476;
        public static final int reload_img = 2131165314;
        public static final int reload_progressbar_inner = 2131165355;
        public static final int reload_text = 2131165315;
        public static final int repeat = 2131165201;
        public static final int right_gap_view = 2131165414;
        public static final int rl_about = 2131165447;
        public static final int rl_allow_download_video = 2131165443;
        public static final int rl_allow_play_video = 2131165441;
        public static final int rl_bottom_bar = 2131165560;
        public static final int rl_check_update = 2131165445;
        public static final int rl_clear_cache_data = 2131165439;
        public static final int rl_environment = 2131165448;
        public static final int rl_feedback = 2131165379;
        public static final int rl_header = 2131165274;
        public static final int rl_my_collection = 2131165378;
        public static final int rl_my_video = 2131165376;
        public static final int rl_progress_bar = 2131165555;
        public static final int rl_setting = 2131165380;
        public static final int rl_splash = 2131165452;
        public static final int rl_top_bar = 2131165556;
        public static final int rl_user_info = 2131165321;
        public static final int rl_video_container = 2131165571;
        /**
         * root_view (2131165415) and rootview just below (2131165262) are separate constants
         * despite their near-identical names.
         */
        public static final int root_view = 2131165415;
        public static final int rootview = 2131165262;
        public static final int rotate = 2131165198;
        public static final int save = 2131165420;
        public static final int scrollview = 2131165186;
        public static final int search_result_user_item_view = 2131165428;
        public static final int search_result_video_item_view = 2131165429;
        public static final int search_text = 2131165493;
        public static final int search_user_view = 2131165425;
        public static final int search_video_user_view = 2131165430;
        /**
         * LayoutIds.search_view (2130903127) shares this name.
         */
        public static final int search_view = 2131165424;
        public static final int second_channel_video_item_view = 2131165573;
        public static final int section = 2131165491;
        public static final int section_view = 2131165275;
        public static final int seekbar = 2131165561;
        public static final int select_channel_view = 2131165261;
        public static final int slideBar = 2131165495;
        public static final int subscribe_empty_view = 2131165248;
        public static final int subscribe_view = 2131165463;
        public static final int subtitle = 2131165585;
        public static final int swipe_container = 2131165568;
        public static final int tab_channel = 2131165360;
        public static final int tab_gallery = 2131165362;
        public static final int tab_news = 2131165361;
        public static final int tab_strip_view = 2131165258;
        public static final int tab_video = 2131165363;
        public static final int tb_allow_download_video = 2131165444;
        public static final int tb_allow_play_video = 2131165442;
        public static final int text = 2131165328;
        public static final int timeline_view = 2131165329;
        public static final int tips_icon = 2131165464;
        public static final int tips_msg = 2131165465;
        public static final int title = 2131165280;
        public static final int title_bar_left = 2131165188;
        public static final int title_bar_right = 2131165189;
        public static final int title_bar_view = 2131165207;
        public static final int title_gap_view = 2131165230;
        public static final int today_news_banner_list = 2131165468;
        public static final int top_divider = 2131165281;
        public static final int top_divider_view = 2131165570;
        public static final int top_line_view = 2131165330;
        public static final int tv_account = 2131165375;
        public static final int tv_app_name = 2131165209;
        public static final int tv_app_version = 2131165210;
        public static final int tv_cache_size = 2131165440;
        public static final int tv_channel_name = 2131165276;
        public static final int tv_collect_count = 2131165368;
        public static final int tv_comment = 2131165548;
        public static final int tv_comment_count = 2131165367;
        public static final int tv_copyright = 2131165211;
        public static final int tv_desc = 2131165326;
        public static final int tv_download_percent = 2131165392;
        public static final int tv_download_status = 2131165388;
        public static final int tv_duration = 2131165370;
        public static final int tv_empty_text = 2131165347;
        public static final int tv_environment = 2131165449;
        public static final int tv_finish = 2131165255;
        public static final int tv_first_subtitle = 2131165268;
        public static final int tv_first_title = 2131165267;
        public static final int tv_item = 2131165423;
        public static final int tv_message = 2131165233;
        public static final int tv_name = 2131165257;
        public static final int tv_new_version_tip = 2131165446;
        public static final int tv_play_count = 2131165324;
        public static final int tv_play_time = 2131165553;
        public static final int tv_result_count = 2131165432;
        public static final int tv_second_subtitle = 2131165273;
        public static final int tv_second_title = 2131165272;
        public static final int tv_size = 2131165389;
        public static final int tv_speed = 2131165391;
        public static final int tv_status = 2131165371;
        public static final int tv_subscribe_count = 2131165426;
        public static final int tv_subscribe_empty_text = 2131165462;
        public static final int tv_tag = 2131165413;
        public static final int tv_third_title = 2131165333;
        public static final int tv_time = 2131165458;
        public static final int tv_title = 2131165231;
        public static final int tv_user_desc = 2131165552;
        public static final int tv_user_name = 2131165322;
        public static final int tv_user_tag = 2131165323;
        public static final int tv_video_count = 2131165277;
        public static final int tv_video_play_count = 2131165551;
        public static final int tv_video_size = 2131165377;
        public static final int tv_warning = 2131165312;
        public static final int umeng_socialize_alert_body = 2131165498;
        public static final int umeng_socialize_alert_button = 2131165500;
        public static final int umeng_socialize_alert_footer = 2131165499;
        public static final int umeng_socialize_avatar_imv = 2131165482;
        public static final int umeng_socialize_bind_cancel = 2131165507;
        public static final int umeng_socialize_bind_douban = 2131165505;
        public static final int umeng_socialize_bind_no_tip = 2131165506;
        public static final int umeng_socialize_bind_qzone = 2131165501;
        public static final int umeng_socialize_bind_renren = 2131165504;
        public static final int umeng_socialize_bind_sina = 2131165503;
        public static final int umeng_socialize_bind_tel = 2131165502;
        public static final int umeng_socialize_first_area = 2131165511;
        public static final int umeng_socialize_first_area_title = 2131165510;
        public static final int umeng_socialize_follow = 2131165516;
        /**
         * DrawableIds has a constant of the same name, with the value 2130837775.
         */
        public static final int umeng_socialize_follow_check = 2131165517;
        public static final int umeng_socialize_follow_layout = 2131165523;
        public static final int umeng_socialize_full_alert_dialog_divider = 2131165514;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 2131165484;
        public static final int umeng_socialize_full_alert_dialog_item_status = 2131165486;
        public static final int umeng_socialize_full_alert_dialog_item_text = 2131165485;
        public static final int umeng_socialize_line_serach = 2131165492;
        public static final int umeng_socialize_list_fds = 2131165479;
        public static final int umeng_socialize_list_fds_root = 2131165481;
        public static final int umeng_socialize_list_progress = 2131165480;
        public static final int umeng_socialize_list_recently_fds_root = 2131165478;
        /**
         * DrawableIds has a constant of the same name, with the value 2130837781.
         */
        public static final int umeng_socialize_location_ic = 2131165525;
        public static final int umeng_socialize_location_progressbar = 2131165526;
        public static final int umeng_socialize_platforms_lv = 2131165489;
        public static final int umeng_socialize_platforms_lv_second = 2131165490;
        public static final int umeng_socialize_post_fetch_image = 2131165533;
        public static final int umeng_socialize_progress = 2131165496;
        public static final int umeng_socialize_second_area = 2131165513;
        public static final int umeng_socialize_second_area_title = 2131165512;
        public static final int umeng_socialize_share_at = 2131165527;
        public static final int umeng_socialize_share_bottom_area = 2131165522;
        public static final int umeng_socialize_share_edittext = 2131165531;
        public static final int umeng_socialize_share_info = 2131165488;
        public static final int umeng_socialize_share_location = 2131165524;
        public static final int umeng_socialize_share_previewImg = 2131165528;
        public static final int umeng_socialize_share_previewImg_progressbar = 2131165530;
        public static final int umeng_socialize_share_previewImg_remove = 2131165529;
        public static final int umeng_socialize_share_root = 2131165520;
        public static final int umeng_socialize_share_titlebar = 2131165521;
        public static final int umeng_socialize_share_word_num = 2131165532;
        public static final int umeng_socialize_shareboard_image = 2131165534;
        public static final int umeng_socialize_shareboard_pltform_name = 2131165535;
        public static final int umeng_socialize_spinner_img = 2131165536;
        public static final int umeng_socialize_spinner_txt = 2131165537;
        public static final int umeng_socialize_switcher = 2131165477;
        public static final int umeng_socialize_text_view = 2131165483;
        public static final int umeng_socialize_tipinfo = 2131165497;
        public static final int umeng_socialize_title = 2131165487;
        public static final int umeng_socialize_title_bar_leftBt = 2131165538;
        public static final int umeng_socialize_title_bar_middleTv = 2131165539;
        public static final int umeng_socialize_title_bar_middle_tab = 2131165540;
        public static final int umeng_socialize_title_bar_rightBt = 2131165543;
        public static final int umeng_socialize_title_bar_rightBt_progress = 2131165544;
        public static final int umeng_socialize_title_middle_left = 2131165541;
        public static final int umeng_socialize_title_middle_right = 2131165542;
        public static final int umeng_socialize_titlebar = 2131165515;
        public static final int umeng_xp_ScrollView = 2131165509;
        public static final int user_home_page_view = 2131165319;
        public static final int vertical_scrollView = 2131165241;
        /**
         * LayoutIds.video_comment_view (2130903165) shares this name.
         */
        public static final int video_comment_view = 2131165545;
        /**
         * LayoutIds.video_player_view (2130903173) shares this name.
         */
        public static final int video_player_view = 2131165549;
        public static final int view_page = 2131165382;
        public static final int vp_gallery = 2131165313;
        public static final int vp_game_channel = 2131165550;
        public static final int vp_video = 2131165259;
        /**
         * webView (2131165518) and webview (2131165185) differ only in letter case, so Java treats
         * them as two constants.
         */
        public static final int webView = 2131165518;
        public static final int webview = 2131165185;
        public static final int web_back = 2131165580;
        public static final int web_go = 2131165581;
        public static final int web_more = 2131165583;
        /**
         * The final id entry, 2131165582. The highest value in the group, 2131165587, belongs to
         * confirm higher up.
         */
        public static final int web_reload = 2131165582;
    }

    /**
     * Holds 343 constants in name order, with values rising by one per entry from about at
     * 2130837504 to waterfall_flow_item_text_bg at 2130837846. For example, sky is the 213th
     * entry, so 2130837504 + 212 = 2130837716.
     */
    public final static class DrawableIds {
        /**
         * Shares its name with StringIds.about (2131034392). This one is the first drawable value,
         * 2130837504.
         */
        public static final int about = 2130837504;
        /**
         * IdIds.account_logo (2131165470) shares this name.
         */
        public static final int account_logo = 2130837505;
        public static final int account_logo_pressed = 2130837506;
        public static final int aiticle_detail_from_logo = 2130837507;
        /**
         * AnimIds.article_detail_loading (2130968576) shares this name. The two differ in value,
         * so picking the group picks the meaning.
         */
        public static final int article_detail_loading = 2130837508;
        public static final int article_report_mask = 2130837509;
        public static final int back_icon = 2130837510;
        public static final int banner_default_icon = 2130837511;
        public static final int banner_pressed = 2130837512;
        public static final int banner_text_bg = 2130837513;
        public static final int banner_unpressed = 2130837514;
        public static final int base_dialog_progress_bg = 2130837515;
        public static final int browser_back = 2130837516;
        public static final int browser_back_pressed = 2130837517;
        public static final int browser_back_selector = 2130837518;
        public static final int browser_go = 2130837519;
        public static final int browser_go_pressed = 2130837520;
        public static final int browser_go_selector = 2130837521;
        public static final int browser_more = 2130837522;
        public static final int browser_more_pressed = 2130837523;
        public static final int browser_more_selector = 2130837524;
        public static final int browser_onclick_selector = 2130837525;
        public static final int browser_reload = 2130837526;
        public static final int browser_reload_pressed = 2130837527;
        public static final int browser_reload_selector = 2130837528;
        public static final int buildings = 2130837529;
        public static final int button_deep_gray_solid_drawable = 2130837530;
        public static final int button_deep_red_solid_drawable = 2130837531;
        public static final int button_gray_deep_gray_selector = 2130837532;
        public static final int button_gray_red_selector = 2130837533;
        public static final int button_gray_solid_drawable = 2130837534;
        public static final int button_gray_stroke_drawable = 2130837535;
        public static final int button_red_deep_red_selector = 2130837536;
        public static final int button_red_solid_drawable = 2130837537;
        public static final int button_transparent_red_selector = 2130837538;
        public static final int button_transparent_stroke_drawable = 2130837539;
        public static final int cancel_order_selector = 2130837540;
        public static final int cariusel_dot_selector = 2130837541;
        public static final int channel_intro_icon = 2130837542;
        public static final int collapse = 2130837543;
        public static final int collect_icon = 2130837544;
        public static final int collect_pressed_icon = 2130837545;
        public static final int collect_selected_icon = 2130837546;
        public static final int collect_selected_pressed_icon = 2130837547;
        public static final int collect_selector = 2130837548;
        public static final int collect_video_selector = 2130837549;
        public static final int collected_selector = 2130837550;
        public static final int column_order = 2130837551;
        public static final int column_ordered = 2130837552;
        public static final int column_special_bg = 2130837553;
        public static final int comment_count = 2130837554;
        public static final int comment_count_icon = 2130837555;
        /**
         * IdIds.comment_nums (2131165225) shares this name.
         */
        public static final int comment_nums = 2130837556;
        public static final int common_back = 2130837557;
        public static final int common_back_selector = 2130837558;
        public static final int common_comment_selector = 2130837559;
        public static final int common_edit_selector = 2130837560;
        public static final int common_footer_logo = 2130837561;
        public static final int common_select = 2130837562;
        public static final int common_unselect = 2130837563;
        /**
         * IdIds.confirm (2131165587) shares this name.
         */
        public static final int confirm = 2130837564;
        public static final int confirm_pressed = 2130837565;
        public static final int default_channel_icon = 2130837566;
        public static final int default_mark = 2130837567;
        public static final int default_ptr_flip = 2130837568;
        public static final int default_ptr_rotate = 2130837569;
        public static final int default_user_avatar_icon = 2130837570;
        /**
         * StringIds.delete (2131034402) shares this name.
         */
        public static final int delete = 2130837571;
        public static final int dialog_background = 2130837572;
        public static final int dialog_item_selector = 2130837573;
        public static final int download_icon = 2130837574;
        public static final int download_selected_icon = 2130837575;
        public static final int download_selector = 2130837576;
        public static final int drop_sort = 2130837577;
        public static final int dwyx_icon = 2130837578;
        public static final int expand_collapse_selector = 2130837579;
        public static final int expand_icon = 2130837580;
        public static final int full_non_screen_selector = 2130837581;
        public static final int full_screen_icon = 2130837582;
        public static final int full_screen_selected_icon = 2130837583;
        public static final int full_screen_selector = 2130837584;
        public static final int gallery_actionbar_bg = 2130837585;
        public static final int gallery_back_selector = 2130837586;
        public static final int gallery_bottom_bar_bg = 2130837587;
        public static final int gallery_pic_fail_bg = 2130837588;
        public static final int gralley_reload = 2130837589;
        public static final int guide_confirm_selector = 2130837590;
        public static final int guide_img_four = 2130837591;
        public static final int guide_img_one = 2130837592;
        public static final int guide_img_three = 2130837593;
        public static final int guide_img_two = 2130837594;
        public static final int guide_mark_anim = 2130837595;
        public static final int has_download_cion = 2130837596;
        public static final int hoem_toggle_button_selected_icon = 2130837597;
        public static final int home_arrow_icon = 2130837598;
        public static final int home_arrow_selected_icon = 2130837599;
        public static final int home_collect_count_icon = 2130837600;
        public static final int home_collect_icon = 2130837601;
        public static final int home_comment_count_icon = 2130837602;
        public static final int home_edittext_box_icon = 2130837603;
        public static final int home_feedback_icon = 2130837604;
        public static final int home_item_selector = 2130837605;
        public static final int home_setting_icon = 2130837606;
        public static final int home_status_icon = 2130837607;
        public static final int home_status_selected_icon = 2130837608;
        public static final int home_status_selector = 2130837609;
        public static final int home_userinfo_selector = 2130837610;
        public static final int home_video_icon = 2130837611;
        public static final int home_wall_bg = 2130837612;
        public static final int home_warning_cion = 2130837613;
        public static final int hot_user = 2130837614;
        public static final int ic_my_focused = 2130837615;
        public static final int indicator_arrow = 2130837616;
        public static final int indicator_bg_bottom = 2130837617;
        public static final int indicator_bg_top = 2130837618;
        public static final int intro_dot = 2130837619;
        public static final int like_icon = 2130837620;
        public static final int list_item_selector = 2130837621;
        public static final int listview_item_selector = 2130837622;
        public static final int load_empty_icon = 2130837623;
        /**
         * StringIds.loading (2131034249) shares this name.
         */
        public static final int loading = 2130837624;
        public static final int login_button_normal_drawable = 2130837625;
        public static final int login_button_selected_drawable = 2130837626;
        public static final int login_button_selector = 2130837627;
        public static final int more_arrow_icon = 2130837628;
        public static final int more_channel_icon = 2130837629;
        public static final int news_answer = 2130837630;
        public static final int news_answer_pressed = 2130837631;
        public static final int news_article_comment = 2130837632;
        public static final int news_banner_bg = 2130837633;
        public static final int news_collect = 2130837634;
        public static final int news_collected = 2130837635;
        public static final int news_collected_pressed = 2130837636;
        public static final int news_collected_selector = 2130837637;
        public static final int news_comment = 2130837638;
        public static final int news_comment_pressed = 2130837639;
        public static final int news_common_delete_selector = 2130837640;
        public static final int news_default_icon = 2130837641;
        public static final int news_delete = 2130837642;
        public static final int news_delete_pressed = 2130837643;
        public static final int news_gallery_comment_selector = 2130837644;
        public static final int news_pic_fail_bg = 2130837645;
        public static final int news_rect_default_icon = 2130837646;
        /**
         * IdIds.news_share (2131165214) shares this name.
         */
        public static final int news_share = 2130837647;
        public static final int news_share_pressed = 2130837648;
        public static final int news_share_selector = 2130837649;
        public static final int news_uncollect = 2130837650;
        public static final int news_uncollect_pressed = 2130837651;
        public static final int news_uncollect_selector = 2130837652;
        public static final int no_network_pic = 2130837653;
        public static final int non_full_screen_icon = 2130837654;
        public static final int non_full_screen_selected_icon = 2130837655;
        public static final int non_full_screen_selector = 2130837656;
        public static final int order_block = 2130837657;
        public static final int order_column = 2130837658;
        public static final int order_column_selector = 2130837659;
        public static final int order_column_succed = 2130837660;
        public static final int order_confirm_cselector = 2130837661;
        public static final int ordered_logo = 2130837662;
        /**
         * IdIds.password_logo (2131165472) shares this name.
         */
        public static final int password_logo = 2130837663;
        public static final int password_logo_pressed = 2130837664;
        public static final int pause_icon = 2130837665;
        public static final int pause_selected_icon = 2130837666;
        public static final int pause_video_selector = 2130837667;
        public static final int play_count_icon = 2130837668;
        public static final int play_icon = 2130837669;
        public static final int play_selected_icon = 2130837670;
        public static final int play_signal = 2130837671;
        public static final int play_video_selector = 2130837672;
        public static final int player_bottom_layer_icon = 2130837673;
        public static final int player_top_layer_icon = 2130837674;
        public static final int progress_bar_drawable = 2130837675;
        public static final int progress_dialog_bg = 2130837676;
        public static final int progressbar_rotate_loading = 2130837677;
        public static final int ptr_rotate_arrow = 2130837678;
        public static final int reload_button_normal_drawable = 2130837679;
        public static final int reload_button_selected_drawable = 2130837680;
        public static final int reload_button_selector = 2130837681;
        public static final int rotate_loading = 2130837682;
        public static final int search_cross_icon = 2130837683;
        public static final int search_cross_selected_icon = 2130837684;
        public static final int search_cross_selector = 2130837685;
        public static final int search_empty_icon = 2130837686;
        public static final int search_icon = 2130837687;
        public static final int search_key_selector = 2130837688;
        public static final int search_selected_icon = 2130837689;
        public static final int search_selector = 2130837690;
        public static final int search_video_user = 2130837691;
        public static final int seek_bar_icon = 2130837692;
        public static final int seek_bar_selector = 2130837693;
        public static final int seek_bar_thumb_drawable = 2130837694;
        public static final int seek_bar_thumb_selector = 2130837695;
        public static final int shadow_left = 2130837696;
        public static final int share_content_selector = 2130837697;
        public static final int share_friends_circle = 2130837698;
        public static final int share_friends_circle_pressed = 2130837699;
        public static final int share_friends_circle_selector = 2130837700;
        /**
         * ShareIds.share_icon (2131361792) shares this name. Only the group decides which value a
         * caller reads.
         */
        public static final int share_icon = 2130837701;
        public static final int share_qq = 2130837702;
        public static final int share_qq_pressed = 2130837703;
        public static final int share_qq_selector = 2130837704;
        public static final int share_qq_zone = 2130837705;
        public static final int share_qq_zone_pressed = 2130837706;
        public static final int share_qq_zone_selector = 2130837707;
        public static final int share_selected_icon = 2130837708;
        public static final int share_selector = 2130837709;
        public static final int share_weibo = 2130837710;
        public static final int share_weibo_pressed = 2130837711;
        public static final int share_weibo_selector = 2130837712;
        public static final int share_weixin = 2130837713;
        public static final int share_weixin_pressed = 2130837714;
        public static final int share_weixin_selector = 2130837715;
        /**
         * The 213th entry, the one used as the worked example on the class: 2130837504 + 212 =
         * 2130837716.
         */
        public static final int sky = 2130837716;
        public static final int smail_four = 2130837717;
        public static final int smail_one = 2130837718;
        public static final int smail_three = 2130837719;
        public static final int smail_two = 2130837720;
        public static final int sort_channel_finish_selector = 2130837721;
        public static final int splash = 2130837722;
        public static final int subscribe_add_icon = 2130837723;
        public static final int subscribe_add_selected_icon = 2130837724;
        public static final int subscribe_add_selector = 2130837725;
        public static final int subscribe_count_icon = 2130837726;
        public static final int subscribe_empty_icon = 2130837727;
        public static final int subscribe_selector = 2130837728;
        public static final int sun = 2130837729;
        public static final int support_icon = 2130837730;
        public static final int tab_channel_icon = 2130837731;
        public static final int tab_channel_selected_icon = 2130837732;
        public static final int tab_channel_selector = 2130837733;
        public static final int tab_gallery_icon = 2130837734;
        public static final int tab_gallery_selected_icon = 2130837735;
        public static final int tab_gallery_selector = 2130837736;
        public static final int tab_news_icon = 2130837737;
        public static final int tab_news_selected_icon = 2130837738;
        public static final int tab_news_selector = 2130837739;
        public static final int tab_selector = 2130837740;
        public static final int tab_user_icon = 2130837741;
        public static final int tab_user_selected_icon = 2130837742;
        public static final int tab_user_selector = 2130837743;
        public static final int tab_video_icon = 2130837744;
        public static final int tab_video_selected_icon = 2130837745;
        public static final int tab_video_selector = 2130837746;
        public static final int thumb_icon = 2130837747;
        public static final int title_bar_search_selector = 2130837748;
        public static final int titlebar_button_selector = 2130837749;
        public static final int toogle_button_off = 2130837750;
        public static final int toogle_button_on = 2130837751;
        public static final int toogle_button_selector = 2130837752;
        public static final int umeng_socialize_action_back = 2130837753;
        public static final int umeng_socialize_action_back_normal = 2130837754;
        public static final int umeng_socialize_action_back_selected = 2130837755;
        public static final int umeng_socialize_at_button = 2130837756;
        public static final int umeng_socialize_at_normal = 2130837757;
        public static final int umeng_socialize_at_selected = 2130837758;
        public static final int umeng_socialize_bind_bg = 2130837759;
        public static final int umeng_socialize_button_blue = 2130837760;
        public static final int umeng_socialize_button_grey = 2130837761;
        public static final int umeng_socialize_button_grey_blue = 2130837762;
        public static final int umeng_socialize_button_login = 2130837763;
        public static final int umeng_socialize_button_login_normal = 2130837764;
        public static final int umeng_socialize_button_login_pressed = 2130837765;
        public static final int umeng_socialize_button_red = 2130837766;
        public static final int umeng_socialize_button_red_blue = 2130837767;
        public static final int umeng_socialize_button_white = 2130837768;
        public static final int umeng_socialize_button_white_blue = 2130837769;
        public static final int umeng_socialize_default_avatar = 2130837770;
        public static final int umeng_socialize_douban_off = 2130837771;
        public static final int umeng_socialize_douban_on = 2130837772;
        public static final int umeng_socialize_facebook = 2130837773;
        public static final int umeng_socialize_fetch_image = 2130837774;
        /**
         * IdIds has a constant of the same name, with the value 2131165517.
         */
        public static final int umeng_socialize_follow_check = 2130837775;
        public static final int umeng_socialize_follow_off = 2130837776;
        public static final int umeng_socialize_follow_on = 2130837777;
        public static final int umeng_socialize_google = 2130837778;
        public static final int umeng_socialize_light_bar_bg = 2130837779;
        public static final int umeng_socialize_light_bar_bg_pad = 2130837780;
        /**
         * IdIds has a constant of the same name, with the value 2131165525.
         */
        public static final int umeng_socialize_location_ic = 2130837781;
        public static final int umeng_socialize_location_off = 2130837782;
        public static final int umeng_socialize_location_on = 2130837783;
        public static final int umeng_socialize_nav_bar_bg = 2130837784;
        public static final int umeng_socialize_nav_bar_bg_pad = 2130837785;
        public static final int umeng_socialize_oauth_check = 2130837786;
        public static final int umeng_socialize_oauth_check_off = 2130837787;
        public static final int umeng_socialize_oauth_check_on = 2130837788;
        public static final int umeng_socialize_qq_off = 2130837789;
        public static final int umeng_socialize_qq_on = 2130837790;
        public static final int umeng_socialize_qzone_off = 2130837791;
        public static final int umeng_socialize_qzone_on = 2130837792;
        public static final int umeng_socialize_refersh = 2130837793;
        public static final int umeng_socialize_renren_off = 2130837794;
        public static final int umeng_socialize_renren_on = 2130837795;
        public static final int umeng_socialize_search_icon = 2130837796;
        public static final int umeng_socialize_shape_solid_black = 2130837797;
        public static final int umeng_socialize_shape_solid_grey = 2130837798;
        public static final int umeng_socialize_share_music = 2130837799;
        public static final int umeng_socialize_share_pic = 2130837800;
        public static final int umeng_socialize_share_to_button = 2130837801;
        public static final int umeng_socialize_share_transparent_corner = 2130837802;
        public static final int umeng_socialize_share_video = 2130837803;
        public static final int umeng_socialize_shareboard_item_background = 2130837804;
        public static final int umeng_socialize_sidebar_normal = 2130837805;
        public static final int umeng_socialize_sidebar_selected = 2130837806;
        public static final int umeng_socialize_sidebar_selector = 2130837807;
        public static final int umeng_socialize_sina_off = 2130837808;
        public static final int umeng_socialize_sina_on = 2130837809;
        public static final int umeng_socialize_title_back_bt = 2130837810;
        public static final int umeng_socialize_title_back_bt_normal = 2130837811;
        public static final int umeng_socialize_title_back_bt_selected = 2130837812;
        public static final int umeng_socialize_title_right_bt = 2130837813;
        public static final int umeng_socialize_title_right_bt_normal = 2130837814;
        public static final int umeng_socialize_title_right_bt_selected = 2130837815;
        public static final int umeng_socialize_title_tab_button_left = 2130837816;
        public static final int umeng_socialize_title_tab_button_right = 2130837817;
        public static final int umeng_socialize_title_tab_left_normal = 2130837818;
        public static final int umeng_socialize_title_tab_left_pressed = 2130837819;
        public static final int umeng_socialize_title_tab_right_normal = 2130837820;
        public static final int umeng_socialize_title_tab_right_pressed = 2130837821;
        public static final int umeng_socialize_twitter = 2130837822;
        public static final int umeng_socialize_tx_off = 2130837823;
        public static final int umeng_socialize_tx_on = 2130837824;
        public static final int umeng_socialize_wechat = 2130837825;
        public static final int umeng_socialize_wechat_gray = 2130837826;
        public static final int umeng_socialize_window_shadow_pad = 2130837827;
        public static final int umeng_socialize_wxcircle = 2130837828;
        public static final int umeng_socialize_wxcircle_gray = 2130837829;
        public static final int umeng_socialize_x_button = 2130837830;
        public static final int under_line_icon = 2130837831;
        public static final int unorder_logo = 2130837832;
        public static final int user_center_icon = 2130837833;
        public static final int user_home_header_bg = 2130837834;
        public static final int user_login_selector = 2130837835;
        public static final int user_register_selector = 2130837836;
        public static final int video_bottom_layer_icon = 2130837837;
        public static final int video_comment_icon = 2130837838;
        public static final int video_comment_selector = 2130837839;
        public static final int video_count_icon = 2130837840;
        public static final int video_default_icon = 2130837841;
        public static final int video_item_play_count_icon = 2130837842;
        public static final int video_subscribed_default_icon = 2130837843;
        public static final int waiting_icon = 2130837844;
        public static final int waterfall_flow_default_image = 2130837845;
        /**
         * The last and highest drawable value, 2130837846, which is 2130837504 plus 342 for the
         * 343rd entry.
         */
        public static final int waterfall_flow_item_text_bg = 2130837846;
    }

    /**
     * Holds thirty-nine constants that fill 2131099648 to 2131099686 with no gap and no repeat,
     * declared by name rather than value. The lowest is indicator_right_padding at 2131099648 and
     * the highest is gudie_mark_distance at 2131099686.
     */
    public final static class DimenIds {
        public static final int activity_horizontal_margin = 2131099656;
        public static final int activity_vertical_margin = 2131099657;
        public static final int alphabet_size = 2131099653;
        public static final int auto_adjust_imageview_margin_one = 2131099676;
        public static final int auto_adjust_imageview_margin_two = 2131099677;
        /**
         * Unrelated to StyleIds.global_divider (2131296278) apart from the shared prefix.
         */
        public static final int global_divider_height = 2131099678;
        /**
         * gudie_mark_bottom (2131099685) and gudie_mark_distance (2131099686) hold the two highest
         * values of the group.
         */
        public static final int gudie_mark_bottom = 2131099685;
        public static final int gudie_mark_distance = 2131099686;
        public static final int guide_subtitle_size = 2131099680;
        public static final int guide_title_size = 2131099679;
        public static final int header_footer_left_right_padding = 2131099651;
        public static final int header_footer_top_bottom_padding = 2131099652;
        public static final int indicator_corner_radius = 2131099649;
        public static final int indicator_internal_padding = 2131099650;
        /**
         * Holds 2131099648, the lowest value in the group. The other indicator_ entries, declared
         * just above it, take 2131099649 and 2131099650.
         */
        public static final int indicator_right_padding = 2131099648;
        public static final int list_news_mark_bottom = 2131099672;
        public static final int list_news_mark_text = 2131099673;
        public static final int list_news_mark_width = 2131099674;
        public static final int list_news_subtitile = 2131099675;
        public static final int news_line_spacing_extra = 2131099671;
        public static final int news_margin_bottom = 2131099668;
        public static final int news_margin_left = 2131099666;
        public static final int news_margin_right = 2131099667;
        public static final int news_margin_top = 2131099665;
        public static final int news_pic_height = 2131099663;
        public static final int news_pic_width = 2131099664;
        public static final int news_subtitile_size = 2131099659;
        public static final int news_title_size = 2131099658;
        public static final int order_column_list_height = 2131099662;
        public static final int order_column_list_width = 2131099661;
        public static final int scroll_view_height = 2131099660;
        public static final int sub_title_margin_top = 2131099670;
        public static final int text_margin_left = 2131099669;
        /**
         * top_one to top_four hold 2131099681 to 2131099684 in the numeric order of their words,
         * while the alphabetical list declares them as four, one, three, two.
         */
        public static final int top_four = 2131099684;
        public static final int top_one = 2131099681;
        public static final int top_three = 2131099683;
        public static final int top_two = 2131099682;
        public static final int umeng_socialize_pad_window_height = 2131099654;
        public static final int umeng_socialize_pad_window_width = 2131099655;
    }

    /**
     * Holds eighty-six constants that fill 2131230720 to 2131230805, each value used once,
     * declared by name rather than value. The lowest is umeng_socialize_comments_bg at 2131230720
     * and the highest is tab_text_selector at 2131230805.
     */
    public final static class ColorIds {
        public static final int activity_bg = 2131230738;
        public static final int black = 2131230737;
        public static final int blue_dark = 2131230752;
        public static final int blue_light = 2131230748;
        public static final int browser_item_bg_pressed = 2131230800;
        public static final int browser_select_selector = 2131230801;
        public static final int browser_text_color_pressed = 2131230799;
        public static final int cancel_subscribe_color = 2131230770;
        public static final int cancel_subscribe_selected_color = 2131230771;
        public static final int comment_count_text_color = 2131230788;
        public static final int comment_send_text_selector = 2131230802;
        public static final int deep_red_color = 2131230779;
        public static final int dialog_msg_color = 2131230780;
        public static final int dialog_negative_text_color = 2131230782;
        public static final int edit_line_bg = 2131230786;
        public static final int feedback_content_color = 2131230789;
        public static final int feedback_warning_bg = 2131230790;
        public static final int first_title_color = 2131230756;
        public static final int fivth_title_color = 2131230760;
        public static final int fouth_title_color = 2131230759;
        public static final int gap_line_bg = 2131230741;
        public static final int garlley_reload = 2131230796;
        public static final int garlley_reload_pressed = 2131230797;
        public static final int garlley_reload_selector = 2131230803;
        public static final int global_back_pressed_bg = 2131230746;
        public static final int global_bg_dark = 2131230747;
        public static final int global_bg_light = 2131230745;
        public static final int global_label_color = 2131230798;
        public static final int gray_light = 2131230749;
        public static final int green_dark = 2131230753;
        public static final int green_light = 2131230750;
        /**
         * half_transparent (2131230734) lies between transparent (2131230733) and
         * white_transparent (2131230735), a numeric run that the alphabetical list scatters.
         */
        public static final int half_transparent = 2131230734;
        public static final int listview_item_pressed = 2131230743;
        public static final int listview_item_unpressed = 2131230742;
        public static final int main_bar_bg = 2131230739;
        public static final int main_bar_selected_bg = 2131230740;
        public static final int order_confirm = 2131230793;
        public static final int order_confirm_pressed = 2131230794;
        public static final int popup_bg = 2131230744;
        public static final int progress_bar_bg_color = 2131230784;
        public static final int progress_bar_progress_color = 2131230785;
        public static final int recommend_header_color = 2131230755;
        public static final int red_dark = 2131230754;
        public static final int red_light = 2131230751;
        public static final int search_key_selected_color = 2131230769;
        public static final int second_title_color = 2131230757;
        public static final int seek_bar_bg_color = 2131230764;
        public static final int seek_bar_progress_color = 2131230765;
        public static final int shape_stroke_color = 2131230787;
        public static final int share_transparent = 2131230795;
        public static final int strip_color = 2131230778;
        public static final int subscribe_text_selector = 2131230804;
        public static final int tab_text_normal_color = 2131230776;
        public static final int tab_text_selected_color = 2131230777;
        /**
         * The five names ending in _selector hold the five highest values, 2131230801 to
         * 2131230805, with this one at 2131230805.
         */
        public static final int tab_text_selector = 2131230805;
        public static final int third_title_color = 2131230758;
        public static final int title_bar_bg = 2131230772;
        public static final int title_button_selected_color = 2131230775;
        public static final int title_line_color = 2131230774;
        public static final int title_text_color = 2131230773;
        /**
         * Differs only in letter case from StyleIds.Transparent (2131296276). transparent,
         * half_transparent, white_transparent, white and black take the consecutive values
         * 2131230733 to 2131230737.
         */
        public static final int transparent = 2131230733;
        public static final int umeng_socialize_color_group = 2131230721;
        public static final int umeng_socialize_comments_bg = 2131230720;
        /**
         * StyleIds has a constant of the same name, with the value 2131296266.
         */
        public static final int umeng_socialize_divider = 2131230724;
        public static final int umeng_socialize_edit_bg = 2131230731;
        public static final int umeng_socialize_grid_divider_line = 2131230732;
        public static final int umeng_socialize_list_item_bgcolor = 2131230723;
        public static final int umeng_socialize_list_item_textcolor = 2131230722;
        public static final int umeng_socialize_text_friends_list = 2131230727;
        public static final int umeng_socialize_text_share_content = 2131230728;
        public static final int umeng_socialize_text_time = 2131230725;
        public static final int umeng_socialize_text_title = 2131230726;
        public static final int umeng_socialize_text_ucenter = 2131230730;
        public static final int umeng_socialize_ucenter_bg = 2131230729;
        public static final int user_login = 2131230791;
        public static final int user_login_pressed = 2131230781;
        public static final int user_name_color = 2131230768;
        public static final int user_register = 2131230792;
        public static final int video_comment_color = 2131230766;
        public static final int video_duration_bg = 2131230763;
        public static final int video_duration_color = 2131230762;
        public static final int video_foreground = 2131230761;
        public static final int video_size_text_color = 2131230783;
        public static final int video_update_timeline_bg = 2131230767;
        public static final int white = 2131230736;
        /**
         * One below white (2131230736). The two are declared together at the end, but in reverse
         * numeric order.
         */
        public static final int white_transparent = 2131230735;
    }

    /**
     * Holds fifty-nine constants covering 2130771968 to 2130772026 with no gap. Each value is also
     * an element of exactly one StyleableIds array, and each array element except RoundImageView's
     * first is one of these values. Entries are in name order, so neighbours here may belong to
     * different arrays: adjustType is dwyx[0], while click_remove_id is DragSortListView[16].
     */
    public final static class AttrIds {
        /**
         * Element 0 of StyleableIds.dwyx, reached through dwyx_adjustType.
         */
        public static final int adjustType = 2130771999;
        public static final int click_remove_id = 2130772025;
        /**
         * Element 0 of StyleableIds.DragSortListView and the lowest value in that array.
         */
        public static final int collapsed_height = 2130772009;
        public static final int drag_enabled = 2130772019;
        public static final int drag_handle_id = 2130772023;
        public static final int drag_scroll_start = 2130772010;
        public static final int drag_start_mode = 2130772022;
        public static final int drop_animation_duration = 2130772018;
        public static final int fling_handle_id = 2130772024;
        public static final int float_alpha = 2130772015;
        public static final int float_background_color = 2130772012;
        /**
         * The sole element of StyleableIds.GifView.
         */
        public static final int freezesAnimation = 2130771970;
        /**
         * Element 0 of StyleableIds.GifTextureView and the lowest value in this group.
         */
        public static final int gifSource = 2130771968;
        public static final int isOpaque = 2130771969;
        public static final int max_drag_scroll_speed = 2130772011;
        public static final int ptrAdapterViewBackground = 2130771996;
        public static final int ptrAnimationStyle = 2130771992;
        public static final int ptrDrawable = 2130771986;
        public static final int ptrDrawableBottom = 2130771998;
        public static final int ptrDrawableEnd = 2130771988;
        public static final int ptrDrawableStart = 2130771987;
        public static final int ptrDrawableTop = 2130771997;
        public static final int ptrHeaderBackground = 2130771981;
        public static final int ptrHeaderSubTextColor = 2130771983;
        public static final int ptrHeaderTextAppearance = 2130771990;
        public static final int ptrHeaderTextColor = 2130771982;
        public static final int ptrListViewExtrasEnabled = 2130771994;
        public static final int ptrMode = 2130771984;
        public static final int ptrOverScroll = 2130771989;
        /**
         * Element 0 of StyleableIds.PullToRefresh, the first of nineteen consecutive values ending
         * at ptrDrawableBottom, 2130771998.
         */
        public static final int ptrRefreshableViewBackground = 2130771980;
        public static final int ptrRotateDrawableWhilePulling = 2130771995;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771993;
        public static final int ptrShowIndicator = 2130771985;
        public static final int ptrSubHeaderTextAppearance = 2130771991;
        /**
         * Element 1 of StyleableIds.PtrFrameLayout. ptr_header at element 0 holds 2130771972.
         */
        public static final int ptr_content = 2130771973;
        public static final int ptr_duration_to_close = 2130771976;
        public static final int ptr_duration_to_close_header = 2130771977;
        public static final int ptr_header = 2130771972;
        public static final int ptr_keep_header_when_refresh = 2130771979;
        public static final int ptr_pull_to_fresh = 2130771978;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130771975;
        public static final int ptr_resistance = 2130771974;
        /**
         * The sole element of StyleableIds.PtrClassicHeader, one below the PtrFrameLayout block.
         */
        public static final int ptr_rotate_ani_time = 2130771971;
        public static final int remove_animation_duration = 2130772017;
        public static final int remove_enabled = 2130772021;
        public static final int remove_mode = 2130772013;
        public static final int riv_border_color = 2130772003;
        public static final int riv_border_width = 2130772002;
        /**
         * Element 1, not 0, of StyleableIds.RoundImageView, because that array begins with
         * 16843037.
         */
        public static final int riv_corner_radius = 2130772001;
        public static final int riv_mutate_background = 2130772004;
        public static final int riv_oval = 2130772005;
        public static final int riv_tile_mode = 2130772006;
        public static final int riv_tile_mode_x = 2130772007;
        public static final int riv_tile_mode_y = 2130772008;
        /**
         * Element 1 of StyleableIds.dwyx.
         */
        public static final int scaleRate = 2130772000;
        public static final int slide_shuffle_speed = 2130772016;
        public static final int sort_enabled = 2130772020;
        public static final int track_drag_sort = 2130772014;
        /**
         * Element 17, the last, of StyleableIds.DragSortListView, and the highest value in this
         * group.
         */
        public static final int use_default_controller = 2130772026;
    }

    /**
     * Holds two consecutive values, 2131361792 and 2131361793, the highest in this file and still
     * below the int limit of 2147483647 that every unsuffixed literal here must respect. Both
     * names also exist elsewhere, as DrawableIds.share_icon (2130837701) and StringIds.share_title
     * (2131034427).
     */
    public final static class ShareIds {
        /**
         * DrawableIds.share_icon (2130837701) has the same name. This is the share-group value.
         */
        public static final int share_icon = 2131361792;
        /**
         * StringIds.share_title (2131034427) has the same name. This is the share-group value.
         */
        public static final int share_title = 2131361793;
    }

    /**
     * Holds twenty-nine constants in name order, with values rising by one per entry from
     * 2130968576 to 2130968604. For example, common_top_in is the 15th entry, so 2130968576 + 14 =
     * 2130968590.
     */
    public final static class AnimIds {
        /**
         * DrawableIds.article_detail_loading (2130837508) shares this name. This anim value is the
         * lowest in the group, 2130968576.
         */
        public static final int article_detail_loading = 2130968576;
        public static final int base_slide_bottom_in = 2130968577;
        public static final int base_slide_bottom_out = 2130968578;
        public static final int base_slide_remain = 2130968579;
        public static final int base_slide_right_in = 2130968580;
        public static final int base_slide_right_out = 2130968581;
        public static final int common_bottom_in = 2130968582;
        public static final int common_bottom_out = 2130968583;
        public static final int common_down_to_up_in = 2130968584;
        public static final int common_down_to_up_out = 2130968585;
        public static final int common_left_to_right_out = 2130968586;
        public static final int common_right_to_left_long_out = 2130968587;
        public static final int common_right_to_left_out = 2130968588;
        public static final int common_right_to_left_second_long_out = 2130968589;
        /**
         * The 15th entry, the one used as the worked example on the class: 2130968576 + 14 =
         * 2130968590.
         */
        public static final int common_top_in = 2130968590;
        public static final int common_top_out = 2130968591;
        public static final int common_up_to_down_in = 2130968592;
        public static final int common_up_to_down_out = 2130968593;
        public static final int guide_translate = 2130968594;
        public static final int slide_in_from_bottom = 2130968595;
        public static final int slide_in_from_top = 2130968596;
        public static final int slide_out_to_bottom = 2130968597;
        public static final int slide_out_to_top = 2130968598;
        public static final int umeng_socialize_fade_in = 2130968599;
        public static final int umeng_socialize_fade_out = 2130968600;
        public static final int umeng_socialize_shareboard_animation_in = 2130968601;
        public static final int umeng_socialize_shareboard_animation_out = 2130968602;
        public static final int umeng_socialize_slide_in_from_bottom = 2130968603;
        /**
         * The last and highest anim value, 2130968604, which is 2130968576 plus 28 for the 29th
         * entry.
         */
        public static final int umeng_socialize_slide_out_from_bottom = 2130968604;
    }
}
