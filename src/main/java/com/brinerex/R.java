package com.brinerex;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 0x7f040009;
        public static final int slide_in_from_top = 0x7f04000c;
        public static final int slide_out_to_bottom = 0x7f04000d;
        public static final int slide_out_to_top = 0x7f040010;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f010010;
        /**  The loading Animation Style to use. */
        public static final int ptrAnimationStyle = 0x7f01000c;
        /** * sets a custom drawable to be used instead of the the default rotating icon. */
        public static final int ptrDrawable = 0x7f010006;
        /**  The drawable to use as the bottom loading indicator. */
        public static final int ptrDrawableBottom = 0x7f010012;
        /**  The drawable to use as the Loading End of the indicator. */
        public static final int ptrDrawableEnd = 0x7f010008;
        /** * The drawable to use as the Loading Start of the indicator.  */
        public static final int ptrDrawableStart = 0x7f010007;
        /**  The drawable to use as the top loading indicator. */
        public static final int ptrDrawableTop = 0x7f010011;
        /**  The drawable to used as the background of the Header and Footer Loading Views. */
        public static final int ptrHeaderBackground = 0x7f010001;
        /**  Sub text color of Header and Footer Loading Views. */
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        /**  Text Appearance of the Header title TextView.  */
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        /**  Text Color of Header and Footer Loading Views. */
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        /**  Whether the Drawable should be continually rotated as you pull. */
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        /**  Whether the Indicator overlay(s) should be shown when
         * pulling.
         */
        public static final int ptrShowIndicator = 0x7f010005;
        /**  Text Appearance of the Sub Header title TextView.  */
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
    }
    public static final class color {
        public static final int tips = 0x7f070000;
        public static final int transparent = 0x7f070001;
    }
    public static final class dimen {
        public static final int header_footer_left_right_padding = 0x7f080003;
        public static final int header_footer_top_bottom_padding = 0x7f080004;
        public static final int indicator_corner_radius = 0x7f080001;
        public static final int indicator_internal_padding = 0x7f080002;
        public static final int indicator_right_padding = 0x7f080000;
        public static final int progress_bar_size = 0x7f080005;
    }
    public static final class drawable {
        public static final int indicator_bg_bottom = 0x7f0200ce;
        public static final int indicator_bg_top = 0x7f0200cf;
        public static final int loading_default_01 = 0x7f0200ee;
        public static final int loading_default_02 = 0x7f0200ef;
        public static final int loading_default_03 = 0x7f0200f0;
        public static final int loading_default_04 = 0x7f0200f1;
        public static final int loading_default_05 = 0x7f0200f2;
        public static final int loading_default_06 = 0x7f0200f3;
        public static final int loading_default_07 = 0x7f0200f4;
        public static final int loading_default_08 = 0x7f0200f5;
        public static final int loading_default_09 = 0x7f0200f6;
        public static final int loading_default_10 = 0x7f0200f7;
        public static final int loading_default_11 = 0x7f0200f8;
        public static final int loading_default_12 = 0x7f0200f9;
        public static final int loading_red_01 = 0x7f0200fa;
        public static final int loading_red_02 = 0x7f0200fb;
        public static final int loading_red_03 = 0x7f0200fc;
        public static final int loading_red_04 = 0x7f0200fd;
        public static final int loading_red_05 = 0x7f0200fe;
        public static final int loading_red_06 = 0x7f0200ff;
        public static final int loading_red_07 = 0x7f020100;
        public static final int loading_red_08 = 0x7f020101;
        public static final int loading_red_09 = 0x7f020102;
        public static final int loading_red_10 = 0x7f020103;
        public static final int loading_red_11 = 0x7f020104;
        public static final int loading_red_12 = 0x7f020105;
        public static final int progress_bar_default_style = 0x7f020141;
        public static final int progress_bar_red_style = 0x7f020142;
        public static final int pull_arrow_default = 0x7f020146;
        public static final int pull_arrow_red = 0x7f020147;
    }
    public static final class id {
        public static final int both = 0x7f060003;
        public static final int disabled = 0x7f060000;
        public static final int fl_inner = 0x7f060199;
        public static final int flip = 0x7f060008;
        public static final int gridview = 0x7f060009;
        public static final int head_arrowImageView = 0x7f0601e1;
        public static final int head_contentLayout = 0x7f0601e0;
        public static final int head_lastUpdatedTextView = 0x7f0601e4;
        public static final int head_progressBar = 0x7f0601e2;
        public static final int head_tipsTextView = 0x7f0601e3;
        public static final int load_more = 0x7f0601df;
        public static final int manualOnly = 0x7f060004;
        public static final int pullDownFromTop = 0x7f060005;
        public static final int pullFromEnd = 0x7f060002;
        public static final int pullFromStart = 0x7f060001;
        public static final int pullUpFromBottom = 0x7f060006;
        public static final int pull_to_refresh_image = 0x7f06019b;
        public static final int pull_to_refresh_progress = 0x7f06019c;
        public static final int pull_to_refresh_sub_text = 0x7f06019e;
        public static final int pull_to_refresh_text = 0x7f06019d;
        public static final int refresh_image_layout = 0x7f06019a;
        public static final int rotate = 0x7f060007;
        public static final int scrollview = 0x7f06000b;
        public static final int webview = 0x7f06000a;
    }
    public static final class layout {
        public static final int pull_refresh_loading_view = 0x7f03005d;
        public static final int xlistview_footer = 0x7f030074;
        public static final int xlistview_header = 0x7f030075;
    }
    public static final class string {
        public static final int contentDescription = 0x7f090000;
        public static final int p2refresh_doing_end_refresh = 0x7f09000c;
        public static final int p2refresh_doing_head_refresh = 0x7f09000b;
        public static final int p2refresh_end_click_load_more = 0x7f090008;
        public static final int p2refresh_end_load_more = 0x7f090007;
        public static final int p2refresh_pull_to_refresh = 0x7f09000a;
        public static final int p2refresh_refresh_lasttime = 0x7f09000d;
        public static final int p2refresh_release_refresh = 0x7f090009;
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090004;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090006;
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f090005;
        public static final int pull_to_refresh_pull_label = 0x7f090001;
        public static final int pull_to_refresh_refreshing_label = 0x7f090003;
        public static final int pull_to_refresh_release_label = 0x7f090002;
    }
    public static final class styleable {
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    };
}
