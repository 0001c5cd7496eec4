package iyao.iyao;

public final class R {
	public static final class anim {
		public static final int add_icon_rotate = 0x7f040000;
		public static final int add_icon_rotate2 = 0x7f040001;
		public static final int dialog_enter_from_bottom = 0x7f040002;
		public static final int dialog_exit_from_bottom = 0x7f040003;
		public static final int login_dialog_anim = 0x7f040004;
		public static final int page_enter_abolve_bottom = 0x7f040005;
		public static final int page_enter_abolve_bottom2 = 0x7f040006;
		public static final int page_enter_abolve_bottom3 = 0x7f040007;
		public static final int page_exit_from_bottom = 0x7f040008;
		public static final int slide_in_from_bottom = 0x7f040009;
		public static final int slide_in_from_left = 0x7f04000a;
		public static final int slide_in_from_right = 0x7f04000b;
		public static final int slide_in_from_top = 0x7f04000c;
		public static final int slide_out_to_bottom = 0x7f04000d;
		public static final int slide_out_to_left = 0x7f04000e;
		public static final int slide_out_to_right = 0x7f04000f;
		public static final int slide_out_to_top = 0x7f040010;
		public static final int voice_from_icon = 0x7f040011;
		public static final int voice_to_icon = 0x7f040012;
	}
	public static final class attr {
		public static final int animationDuration = 0x7f01001c;
		public static final int border_color = 0x7f010015;
		public static final int border_width = 0x7f010014;
		public static final int corner_radius = 0x7f010013;
		public static final int entries = 0x7f010019;
		public static final int fontPath = 0x7f010018;
		public static final int galleryStyle = 0x7f01001b;
		public static final int gravity = 0x7f01001a;
		public static final int mutate_background = 0x7f010016;
		public static final int oval = 0x7f010017;
		public static final int ptrAdapterViewBackground = 0x7f010010;
		public static final int ptrAnimationStyle = 0x7f01000c;
		public static final int ptrDrawable = 0x7f010006;
		public static final int ptrDrawableBottom = 0x7f010012;
		public static final int ptrDrawableEnd = 0x7f010008;
		public static final int ptrDrawableStart = 0x7f010007;
		public static final int ptrDrawableTop = 0x7f010011;
		public static final int ptrHeaderBackground = 0x7f010001;
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		public static final int ptrHeaderTextAppearance = 0x7f01000a;
		public static final int ptrHeaderTextColor = 0x7f010002;
		public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		public static final int ptrMode = 0x7f010004;
		public static final int ptrOverScroll = 0x7f010009;
		public static final int ptrRefreshableViewBackground = 0x7f010000;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		public static final int ptrShowIndicator = 0x7f010005;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		public static final int spacing = 0x7f01001d;
		public static final int unselectedAlpha = 0x7f01001e;
	}
	public static final class color {
		public static final int activity_bg_gray = 0x7f07005e;
		public static final int activity_main_bg = 0x7f070067;
		public static final int baise = 0x7f070003;
		public static final int bg = 0x7f07000b;
		public static final int bg_dk_yellow = 0x7f0700b4;
		public static final int bg_gray = 0x7f07007d;
		public static final int bg_item_yellow = 0x7f0700b3;
		public static final int bg_textTitle = 0x7f0700b6;
		public static final int black = 0x7f070035;
		public static final int black_deep = 0x7f0700b1;
		public static final int blue = 0x7f07002c;
		public static final int blue_dark = 0x7f07003e;
		public static final int blue_fill = 0x7f07003f;
		public static final int blue_light = 0x7f07003d;
		public static final int bottom_bar_normal_bg = 0x7f0700a1;
		public static final int bottom_text_color_normal = 0x7f0700a2;
		public static final int bottombarcolor = 0x7f070038;
		public static final int btj_color = 0x7f0700b9;
		public static final int btn_blue_normal = 0x7f0700aa;
		public static final int btn_blue_pressed = 0x7f0700ab;
		public static final int btn_gray_normal = 0x7f0700a7;
		public static final int btn_gray_pressed = 0x7f0700a9;
		public static final int btn_gray_pressed_status = 0x7f0700a8;
		public static final int btn_green_noraml = 0x7f0700a5;
		public static final int btn_green_pressed = 0x7f0700a6;
		public static final int btn_login_normal = 0x7f070094;
		public static final int btn_login_pressed = 0x7f070095;
		public static final int btn_logout_normal = 0x7f070096;
		public static final int btn_logout_pressed = 0x7f070097;
		public static final int btn_pressed_green_solid = 0x7f07009d;
		public static final int btn_register_normal = 0x7f070098;
		public static final int btn_register_pressed = 0x7f070099;
		public static final int btn_white_normal = 0x7f0700a3;
		public static final int btn_white_pressed = 0x7f0700a4;
		public static final int button_gray = 0x7f07007e;
		public static final int button_green = 0x7f07007f;
		public static final int category_cate_pressed = 0x7f070064;
		public static final int category_item_pressed = 0x7f070065;
		public static final int category_price_text_credit = 0x7f070077;
		public static final int category_price_text_price = 0x7f070076;
		public static final int changecity_divide = 0x7f070063;
		public static final int checked_green = 0x7f070082;
		public static final int common_bg = 0x7f0700c6;
		public static final int common_bottom_bar_normal_bg = 0x7f07009a;
		public static final int common_bottom_bar_selected_bg = 0x7f07009b;
		public static final int common_botton_bar_blue = 0x7f07009c;
		public static final int common_tab_bg_light_gray = 0x7f0700bc;
		public static final int common_tab_bg_light_yellow = 0x7f0700bb;
		public static final int common_top_bar_blue = 0x7f070093;
		public static final int contents_text = 0x7f07000c;
		public static final int danlvse = 0x7f070007;
		public static final int dark = 0x7f070034;
		public static final int dark_gray = 0x7f070039;
		public static final int darkdark_gray = 0x7f070031;
		public static final int darkgray = 0x7f070074;
		public static final int darkorange = 0x7f07006b;
		public static final int ddgray = 0x7f070092;
		public static final int default_circle_indicator_fill_color = 0x7f07008f;
		public static final int default_circle_indicator_stroke_color = 0x7f070090;
		public static final int devider_color = 0x7f07004f;
		public static final int dialog_text = 0x7f0700bd;
		public static final int dimgray = 0x7f07006a;
		public static final int disabled_bottom = 0x7f07004d;
		public static final int disabled_top = 0x7f07004c;
		public static final int divider_list = 0x7f07009e;
		public static final int edit_text = 0x7f070059;
		public static final int encode_view = 0x7f07000d;
		public static final int error_item_color = 0x7f0700a0;
		public static final int firebrick = 0x7f07006e;
		public static final int footer_bg_black = 0x7f070081;
		public static final int gainsboro = 0x7f070073;
		public static final int ghostwhite = 0x7f070072;
		public static final int gray = 0x7f0700b2;
		public static final int gray_normal = 0x7f0700ad;
		public static final int gray_pressed = 0x7f0700ac;
		public static final int green = 0x7f070083;
		public static final int green_dark = 0x7f070041;
		public static final int green_fill = 0x7f070042;
		public static final int green_light = 0x7f070040;
		public static final int grid_state_focused = 0x7f0700af;
		public static final int grid_state_pressed = 0x7f0700ae;
		public static final int half_alpha_black = 0x7f070006;
		public static final int half_deep_alpha_black = 0x7f070005;
		public static final int header_bg = 0x7f07007c;
		public static final int help_button_view = 0x7f07000e;
		public static final int help_view = 0x7f07000f;
		public static final int huise = 0x7f070008;
		public static final int image_border_gray = 0x7f07007b;
		public static final int info_orange = 0x7f070050;
		public static final int info_setting = 0x7f0700c1;
		public static final int interest_press_color = 0x7f0700c5;
		public static final int lanse = 0x7f070002;
		public static final int light_black = 0x7f0700bf;
		public static final int light_blue = 0x7f0700c0;
		public static final int light_gray = 0x7f07003a;
		public static final int lightgray = 0x7f07006c;
		public static final int lightslategray = 0x7f07006d;
		public static final int line = 0x7f070056;
		public static final int list_divider_gray = 0x7f070080;
		public static final int list_text = 0x7f070057;
		public static final int love_classroom_item_content = 0x7f0700c2;
		public static final int main_title_text = 0x7f07005a;
		public static final int main_view_text_normal = 0x7f070062;
		public static final int main_view_text_pressed = 0x7f070061;
		public static final int manager_text = 0x7f070060;
		public static final int map_frame = 0x7f070066;
		public static final int maparea = 0x7f070024;
		public static final int mapcontact = 0x7f070027;
		public static final int maphinttext = 0x7f070026;
		public static final int mapphone = 0x7f070025;
		public static final int maptext = 0x7f070051;
		public static final int maptitle = 0x7f070023;
		public static final int medium_gray = 0x7f070032;
		public static final int message_list_item_background_read = 0x7f070053;
		public static final int message_list_item_background_unread = 0x7f070052;
		public static final int new_blue = 0x7f07002d;
		public static final int new_host_bottom_color_no = 0x7f0700ba;
		public static final int new_user_info_mobile_color = 0x7f0700c3;
		public static final int none = 0x7f070078;
		public static final int orange = 0x7f070033;
		public static final int orange_dark = 0x7f07004b;
		public static final int orange_dark_gray = 0x7f07005d;
		public static final int orange_light = 0x7f07004a;
		public static final int orangered = 0x7f070070;
		public static final int pink_dark = 0x7f070044;
		public static final int pink_fill = 0x7f070045;
		public static final int pink_light = 0x7f070043;
		public static final int possible_result_points = 0x7f070010;
		public static final int prompt_text = 0x7f070058;
		public static final int public_item = 0x7f07005f;
		public static final int publish_navigation = 0x7f070054;
		public static final int publish_navigation_text = 0x7f070055;
		public static final int purple_dark = 0x7f070049;
		public static final int purple_light = 0x7f070048;
		public static final int red = 0x7f070036;
		public static final int red_ = 0x7f070037;
		public static final int red_light = 0x7f07002e;
		public static final int reflection_default_from = 0x7f07002f;
		public static final int reflection_default_to = 0x7f070030;
		public static final int request_loading = 0x7f070069;
		public static final int result_image_border = 0x7f070011;
		public static final int result_minor_text = 0x7f070012;
		public static final int result_points = 0x7f070013;
		public static final int result_text = 0x7f070014;
		public static final int result_view = 0x7f070015;
		public static final int rss_text_red = 0x7f070068;
		public static final int say_hi_press_color = 0x7f0700c4;
		public static final int sbc_header_text = 0x7f070016;
		public static final int sbc_header_view = 0x7f070017;
		public static final int sbc_layout_view = 0x7f070019;
		public static final int sbc_list_item = 0x7f070018;
		public static final int sbc_page_number_text = 0x7f07001a;
		public static final int sbc_snippet_text = 0x7f07001b;
		public static final int select_photo_mode_text = 0x7f0700be;
		public static final int seperator_gray = 0x7f070084;
		public static final int share_text = 0x7f07001c;
		public static final int share_view = 0x7f07001d;
		public static final int silver = 0x7f07006f;
		public static final int silver1 = 0x7f070075;
		public static final int status_text = 0x7f07001f;
		public static final int status_view = 0x7f07001e;
		public static final int sub_title_text = 0x7f07005b;
		public static final int szt_blue = 0x7f070079;
		public static final int szt_gray = 0x7f07007a;
		public static final int tb_munion_item_force = 0x7f0700c8;
		public static final int template_tip_text = 0x7f07005c;
		public static final int tese = 0x7f0700b7;
		public static final int text = 0x7f07002b;
		public static final int text_norm_gray = 0x7f07002a;
		public static final int text_title_black = 0x7f070091;
		public static final int thirty_transparent_black = 0x7f0700c7;
		public static final int tips = 0x7f070000;
		public static final int tj_color = 0x7f0700b8;
		public static final int top_bar_normal_bg = 0x7f07009f;
		public static final int tran_baise = 0x7f070004;
		public static final int tran_black = 0x7f070029;
		public static final int tran_gray = 0x7f07003b;
		public static final int tran_huise = 0x7f070009;
		public static final int tran_orange = 0x7f07000a;
		public static final int tran_white = 0x7f07004e;
		public static final int transparent = 0x7f070001;
		public static final int transparent_black = 0x7f07003c;
		public static final int viewfinder_frame = 0x7f070020;
		public static final int viewfinder_laser = 0x7f070021;
		public static final int viewfinder_mask = 0x7f070022;
		public static final int voip_interface_text_color = 0x7f0700b0;
		public static final int vpi__background_holo_dark = 0x7f070085;
		public static final int vpi__background_holo_light = 0x7f070086;
		public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070089;
		public static final int vpi__bright_foreground_disabled_holo_light = 0x7f07008a;
		public static final int vpi__bright_foreground_holo_dark = 0x7f070087;
		public static final int vpi__bright_foreground_holo_light = 0x7f070088;
		public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f07008b;
		public static final int vpi__bright_foreground_inverse_holo_light = 0x7f07008c;
		public static final int vpi_background_selected = 0x7f07008d;
		public static final int vpi_background_unselected = 0x7f07008e;
		public static final int white = 0x7f070028;
		public static final int whitesmoke = 0x7f070071;
		public static final int yellow = 0x7f0700b5;
		public static final int yellow_dark = 0x7f070047;
		public static final int yellow_light = 0x7f070046;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080006;
		public static final int activity_vertical_margin = 0x7f080007;
		public static final int call_button_padding_left = 0x7f080010;
		public static final int call_button_padding_right = 0x7f080011;
		public static final int call_button_padding_vertical = 0x7f08000f;
		public static final int field_margin_right = 0x7f08000e;
		public static final int field_textsize = 0x7f08000d;
		public static final int header_footer_left_right_padding = 0x7f080003;
		public static final int header_footer_top_bottom_padding = 0x7f080004;
		public static final int height_row_weixin = 0x7f08000a;
		public static final int height_top_bar = 0x7f080008;
		public static final int image_thumbnail_size = 0x7f080013;
		public static final int image_thumbnail_spacing = 0x7f080014;
		public static final int indicator_corner_radius = 0x7f080001;
		public static final int indicator_internal_padding = 0x7f080002;
		public static final int indicator_right_padding = 0x7f080000;
		public static final int margin_chat_activity = 0x7f08000c;
		public static final int padding_search_bar = 0x7f080009;
		public static final int progress_bar_size = 0x7f080005;
		public static final int sidebar_text_size = 0x7f080012;
		public static final int size_avatar = 0x7f08000b;
	}
	public static final class drawable {
		public static final int access_card_boy = 0x7f020000;
		public static final int access_card_girl = 0x7f020001;
		public static final int accountset_bg = 0x7f020002;
		public static final int ad_delete = 0x7f020003;
		public static final int add = 0x7f020004;
		public static final int add_red = 0x7f020005;
		public static final int add_white = 0x7f020006;
		public static final int agree = 0x7f020007;
		public static final int aiyao_logo = 0x7f020008;
		public static final int app_panel_video_icon = 0x7f020009;
		public static final int avator_head = 0x7f02000a;
		public static final int base_bg1 = 0x7f02000b;
		public static final int base_bg2 = 0x7f02000c;
		public static final int base_bg3 = 0x7f02000d;
		public static final int base_bg4 = 0x7f02000e;
		public static final int blue_background = 0x7f02000f;
		public static final int blue_background_big = 0x7f020010;
		public static final int boy_age_bg = 0x7f020011;
		public static final int boy_card_bg = 0x7f020012;
		public static final int boy_card_bg1 = 0x7f020013;
		public static final int boy_icon = 0x7f020014;
		public static final int boy_icon1 = 0x7f020015;
		public static final int boy_sex = 0x7f020016;
		public static final int btn_blue_normal_shape = 0x7f020017;
		public static final int btn_blue_pressed_shape = 0x7f020018;
		public static final int btn_blue_selector = 0x7f020019;
		public static final int btn_cancel_bj = 0x7f02001a;
		public static final int btn_cancel_normal_shape = 0x7f02001b;
		public static final int btn_cancel_pressed_shape = 0x7f02001c;
		public static final int btn_more = 0x7f02001d;
		public static final int btn_pressed_style = 0x7f02001e;
		public static final int button_back = 0x7f02001f;
		public static final int button_back_red = 0x7f020020;
		public static final int card_bg = 0x7f020021;
		public static final int card_bg_boy = 0x7f020022;
		public static final int card_bg_fastmatch = 0x7f020023;
		public static final int card_bg_girl = 0x7f020024;
		public static final int card_blue = 0x7f020025;
		public static final int card_detail_bg = 0x7f020026;
		public static final int card_more_bg_boy = 0x7f020027;
		public static final int card_more_bg_girl = 0x7f020028;
		public static final int card_pink = 0x7f020029;
		public static final int chat_boy = 0x7f02002a;
		public static final int chat_error_item_bg = 0x7f02002b;
		public static final int chat_file_normal = 0x7f02002c;
		public static final int chat_file_pressed = 0x7f02002d;
		public static final int chat_file_selector = 0x7f02002e;
		public static final int chat_girl = 0x7f02002f;
		public static final int chat_guide_jia = 0x7f020030;
		public static final int chat_image_normal = 0x7f020031;
		public static final int chat_image_pressed = 0x7f020032;
		public static final int chat_image_selector = 0x7f020033;
		public static final int chat_location_noraml = 0x7f020034;
		public static final int chat_location_pressed = 0x7f020035;
		public static final int chat_location_selector = 0x7f020036;
		public static final int chat_more = 0x7f020037;
		public static final int chat_press_speak_btn = 0x7f020038;
		public static final int chat_press_speak_btn_normal = 0x7f020039;
		public static final int chat_press_speak_btn_pressed = 0x7f02003a;
		public static final int chat_qustion_bg = 0x7f02003b;
		public static final int chat_qustion_other = 0x7f02003c;
		public static final int chat_self = 0x7f02003d;
		public static final int chat_send_btn_normal = 0x7f02003e;
		public static final int chat_send_btn_pressed = 0x7f02003f;
		public static final int chat_send_btn_selector = 0x7f020040;
		public static final int chat_takepic_normal = 0x7f020041;
		public static final int chat_takepic_pressed = 0x7f020042;
		public static final int chat_takepic_selector = 0x7f020043;
		public static final int chat_video_call_normal = 0x7f020044;
		public static final int chat_video_call_pressed = 0x7f020045;
		public static final int chat_video_call_receive = 0x7f020046;
		public static final int chat_video_call_selector = 0x7f020047;
		public static final int chat_video_call_self = 0x7f020048;
		public static final int chat_video_normal = 0x7f020049;
		public static final int chat_video_pressed = 0x7f02004a;
		public static final int chat_video_selector = 0x7f02004b;
		public static final int chat_voice_call_normal = 0x7f02004c;
		public static final int chat_voice_call_pressed = 0x7f02004d;
		public static final int chat_voice_call_selector = 0x7f02004e;
		public static final int chatfrom_bg = 0x7f02004f;
		public static final int chatfrom_bg_focused = 0x7f020050;
		public static final int chatfrom_bg_normal = 0x7f020051;
		public static final int chatfrom_voice_playing = 0x7f020052;
		public static final int chatfrom_voice_playing_f1 = 0x7f020053;
		public static final int chatfrom_voice_playing_f2 = 0x7f020054;
		public static final int chatfrom_voice_playing_f3 = 0x7f020055;
		public static final int chatting_biaoqing = 0x7f020056;
		public static final int chatting_biaoqing_btn_enable = 0x7f020057;
		public static final int chatting_biaoqing_btn_normal = 0x7f020058;
		public static final int chatting_bq = 0x7f020059;
		public static final int chatting_setmode_keyboard_btn = 0x7f02005a;
		public static final int chatting_setmode_keyboard_btn_normal = 0x7f02005b;
		public static final int chatting_setmode_keyboard_btn_pressed = 0x7f02005c;
		public static final int chatting_setmode_voice_btn = 0x7f02005d;
		public static final int chatting_setmode_voice_btn_normal = 0x7f02005e;
		public static final int chatting_setmode_voice_btn_pressed = 0x7f02005f;
		public static final int chatto_bg = 0x7f020060;
		public static final int chatto_bg_focused = 0x7f020061;
		public static final int chatto_bg_normal = 0x7f020062;
		public static final int chatto_voice_playing = 0x7f020063;
		public static final int chatto_voice_playing_f1 = 0x7f020064;
		public static final int chatto_voice_playing_f2 = 0x7f020065;
		public static final int chatto_voice_playing_f3 = 0x7f020066;
		public static final int choose_tag_bg = 0x7f020067;
		public static final int close = 0x7f020068;
		public static final int common_image_loading = 0x7f020069;
		public static final int common_tab_bg = 0x7f02006a;
		public static final int coner_blue_bg = 0x7f02006b;
		public static final int coner_text_bg_gray = 0x7f02006c;
		public static final int coner_text_bg_red = 0x7f02006d;
		public static final int coner_tran_white = 0x7f02006e;
		public static final int corner = 0x7f02006f;
		public static final int corner_fast_match = 0x7f020070;
		public static final int corner_my = 0x7f020071;
		public static final int corner_new_blue_bg = 0x7f020072;
		public static final int corner_new_pink_bg = 0x7f020073;
		public static final int corners_bg_blue = 0x7f020074;
		public static final int corners_bg_gray = 0x7f020075;
		public static final int corners_bg_red = 0x7f020076;
		public static final int corners_bg_white = 0x7f020077;
		public static final int data_focus = 0x7f020078;
		public static final int data_grade_bg_shape = 0x7f020079;
		public static final int data_imgadd = 0x7f02007a;
		public static final int data_imgdefault = 0x7f02007b;
		public static final int data_message = 0x7f02007c;
		public static final int data_report = 0x7f02007d;
		public static final int default_avatar = 0x7f02007e;
		public static final int default_image = 0x7f02007f;
		public static final int delete_photo = 0x7f020080;
		public static final int edit_clr = 0x7f020081;
		public static final int edit_wheel_bg = 0x7f020082;
		public static final int edit_wheel_val = 0x7f020083;
		public static final int ee_1 = 0x7f020084;
		public static final int ee_10 = 0x7f020085;
		public static final int ee_11 = 0x7f020086;
		public static final int ee_12 = 0x7f020087;
		public static final int ee_13 = 0x7f020088;
		public static final int ee_14 = 0x7f020089;
		public static final int ee_15 = 0x7f02008a;
		public static final int ee_16 = 0x7f02008b;
		public static final int ee_17 = 0x7f02008c;
		public static final int ee_18 = 0x7f02008d;
		public static final int ee_19 = 0x7f02008e;
		public static final int ee_2 = 0x7f02008f;
		public static final int ee_20 = 0x7f020090;
		public static final int ee_21 = 0x7f020091;
		public static final int ee_22 = 0x7f020092;
		public static final int ee_23 = 0x7f020093;
		public static final int ee_24 = 0x7f020094;
		public static final int ee_25 = 0x7f020095;
		public static final int ee_26 = 0x7f020096;
		public static final int ee_27 = 0x7f020097;
		public static final int ee_28 = 0x7f020098;
		public static final int ee_29 = 0x7f020099;
		public static final int ee_3 = 0x7f02009a;
		public static final int ee_30 = 0x7f02009b;
		public static final int ee_31 = 0x7f02009c;
		public static final int ee_32 = 0x7f02009d;
		public static final int ee_33 = 0x7f02009e;
		public static final int ee_34 = 0x7f02009f;
		public static final int ee_35 = 0x7f0200a0;
		public static final int ee_4 = 0x7f0200a1;
		public static final int ee_5 = 0x7f0200a2;
		public static final int ee_6 = 0x7f0200a3;
		public static final int ee_7 = 0x7f0200a4;
		public static final int ee_8 = 0x7f0200a5;
		public static final int ee_9 = 0x7f0200a6;
		public static final int fastmatch_btn_bg = 0x7f0200a7;
		public static final int fastmatch_knowbtn_bg_blue = 0x7f0200a8;
		public static final int fastmatch_knowbtn_bg_pink = 0x7f0200a9;
		public static final int feature_point = 0x7f0200aa;
		public static final int feature_point_cur = 0x7f0200ab;
		public static final int filter_all_noselector = 0x7f0200ac;
		public static final int filter_all_selector = 0x7f0200ad;
		public static final int filter_all_selector_lay = 0x7f0200ae;
		public static final int filter_boy_noselector = 0x7f0200af;
		public static final int filter_boy_selector = 0x7f0200b0;
		public static final int filter_boy_selector_lay = 0x7f0200b1;
		public static final int filter_girl_noselector = 0x7f0200b2;
		public static final int filter_girl_selector = 0x7f0200b3;
		public static final int filter_girl_selector_lay = 0x7f0200b4;
		public static final int filter_sanjiao = 0x7f0200b5;
		public static final int girl_age_bg = 0x7f0200b6;
		public static final int girl_card_bg = 0x7f0200b7;
		public static final int girl_card_bg1 = 0x7f0200b8;
		public static final int girl_icon = 0x7f0200b9;
		public static final int girl_sex = 0x7f0200ba;
		public static final int guanzhu_icon = 0x7f0200bb;
		public static final int guid_1 = 0x7f0200bc;
		public static final int guid_2 = 0x7f0200bd;
		public static final int guid_3 = 0x7f0200be;
		public static final int guid_4 = 0x7f0200bf;
		public static final int guide_boy = 0x7f0200c0;
		public static final int guide_btn_boy = 0x7f0200c1;
		public static final int guide_btn_girl = 0x7f0200c2;
		public static final int guide_button = 0x7f0200c3;
		public static final int guide_girl = 0x7f0200c4;
		public static final int guide_tip = 0x7f0200c5;
		public static final int help_icon = 0x7f0200c6;
		public static final int ic_delete = 0x7f0200c7;
		public static final int ic_launcher = 0x7f0200c8;
		public static final int ic_tab_songs_selected = 0x7f0200c9;
		public static final int ic_tab_songs_unselected = 0x7f0200ca;
		public static final int icon_fixed = 0x7f0200cb;
		public static final int icon_un_fixed = 0x7f0200cc;
		public static final int image = 0x7f0200cd;
		public static final int indicator_bg_bottom = 0x7f0200ce;
		public static final int indicator_bg_top = 0x7f0200cf;
		public static final int input_bar_bg_active = 0x7f0200d0;
		public static final int input_bar_bg_normal = 0x7f0200d1;
		public static final int iv_search_delete = 0x7f0200d2;
		public static final int iyao_logo = 0x7f0200d3;
		public static final int jiantouhen = 0x7f0200d4;
		public static final int land = 0x7f0200d5;
		public static final int land_a = 0x7f0200d6;
		public static final int land_a2 = 0x7f0200d7;
		public static final int left_arrow = 0x7f0200d8;
		public static final int left_arrow_white = 0x7f0200d9;
		public static final int level_1 = 0x7f0200da;
		public static final int level_10 = 0x7f0200db;
		public static final int level_11 = 0x7f0200dc;
		public static final int level_12 = 0x7f0200dd;
		public static final int level_13 = 0x7f0200de;
		public static final int level_14 = 0x7f0200df;
		public static final int level_15 = 0x7f0200e0;
		public static final int level_16 = 0x7f0200e1;
		public static final int level_17 = 0x7f0200e2;
		public static final int level_18 = 0x7f0200e3;
		public static final int level_19 = 0x7f0200e4;
		public static final int level_2 = 0x7f0200e5;
		public static final int level_20 = 0x7f0200e6;
		public static final int level_3 = 0x7f0200e7;
		public static final int level_4 = 0x7f0200e8;
		public static final int level_5 = 0x7f0200e9;
		public static final int level_6 = 0x7f0200ea;
		public static final int level_7 = 0x7f0200eb;
		public static final int level_8 = 0x7f0200ec;
		public static final int level_9 = 0x7f0200ed;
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
		public static final int login_86 = 0x7f020106;
		public static final int login_bg = 0x7f020107;
		public static final int login_bg_icon1 = 0x7f020108;
		public static final int login_bg_icon2 = 0x7f020109;
		public static final int login_btn = 0x7f02010a;
		public static final int login_btn_bg = 0x7f02010b;
		public static final int login_btn_normal = 0x7f02010c;
		public static final int login_btn_pressed = 0x7f02010d;
		public static final int login_button = 0x7f02010e;
		public static final int login_button_selector = 0x7f02010f;
		public static final int login_dialog_bg = 0x7f020110;
		public static final int login_error_icon = 0x7f020111;
		public static final int login_et_bg1 = 0x7f020112;
		public static final int login_et_bg2 = 0x7f020113;
		public static final int login_logo = 0x7f020114;
		public static final int login_pass = 0x7f020115;
		public static final int login_qq = 0x7f020116;
		public static final int login_qq2 = 0x7f020117;
		public static final int login_sina2 = 0x7f020118;
		public static final int login_sinna = 0x7f020119;
		public static final int login_tran_back = 0x7f02011a;
		public static final int login_use = 0x7f02011b;
		public static final int login_vp1 = 0x7f02011c;
		public static final int login_vp2 = 0x7f02011d;
		public static final int login_vp3 = 0x7f02011e;
		public static final int login_vp4 = 0x7f02011f;
		public static final int login_weixin = 0x7f020120;
		public static final int login_weixin2 = 0x7f020121;
		public static final int login_word_img1 = 0x7f020122;
		public static final int login_word_img2 = 0x7f020123;
		public static final int login_word_img3 = 0x7f020124;
		public static final int login_word_img4 = 0x7f020125;
		public static final int logo_icon = 0x7f020126;
		public static final int mini_avatar_shadow = 0x7f020127;
		public static final int mm_listitem_pressed = 0x7f020128;
		public static final int mm_title_back = 0x7f020129;
		public static final int mm_title_remove = 0x7f02012a;
		public static final int more_ic_tab_selector = 0x7f02012b;
		public static final int msg_state_fail_resend = 0x7f02012c;
		public static final int msg_state_fail_resend_pressed = 0x7f02012d;
		public static final int msg_state_failed_resend = 0x7f02012e;
		public static final int my_detail = 0x7f02012f;
		public static final int my_detials = 0x7f020130;
		public static final int my_ic_tab_selector = 0x7f020131;
		public static final int my_ic_tab_selector_girl = 0x7f020132;
		public static final int my_selector1 = 0x7f020133;
		public static final int near_fragment_bg = 0x7f020134;
		public static final int near_ic_tab_selector = 0x7f020135;
		public static final int near_ic_tab_selector_girl = 0x7f020136;
		public static final int new_friend = 0x7f020137;
		public static final int news_ic_tab_selector = 0x7f020138;
		public static final int news_ic_tab_selector_girl = 0x7f020139;
		public static final int no1_icon = 0x7f02013a;
		public static final int no2_icon = 0x7f02013b;
		public static final int no3_icon = 0x7f02013c;
		public static final int not_selected = 0x7f02013d;
		public static final int officer_blue_bg = 0x7f02013e;
		public static final int otherdata_bottom_bg = 0x7f02013f;
		public static final int photo = 0x7f020140;
		public static final int progress_bar_default_style = 0x7f020141;
		public static final int progress_bar_red_style = 0x7f020142;
		public static final int public_cardmore_edittext_bg = 0x7f020143;
		public static final int publish_boy_more_bg = 0x7f020144;
		public static final int publish_girl_more_bg = 0x7f020145;
		public static final int pull_arrow_default = 0x7f020146;
		public static final int pull_arrow_red = 0x7f020147;
		public static final int rank_ic_tab_selector = 0x7f020148;
		public static final int rank_ic_tab_selector_girl = 0x7f020149;
		public static final int rankhelp_bg = 0x7f02014a;
		public static final int record_animate_01 = 0x7f02014b;
		public static final int record_animate_02 = 0x7f02014c;
		public static final int record_animate_03 = 0x7f02014d;
		public static final int record_animate_04 = 0x7f02014e;
		public static final int record_animate_05 = 0x7f02014f;
		public static final int record_animate_06 = 0x7f020150;
		public static final int record_animate_07 = 0x7f020151;
		public static final int record_animate_08 = 0x7f020152;
		public static final int record_animate_09 = 0x7f020153;
		public static final int record_animate_10 = 0x7f020154;
		public static final int record_animate_11 = 0x7f020155;
		public static final int record_animate_12 = 0x7f020156;
		public static final int record_animate_13 = 0x7f020157;
		public static final int record_animate_14 = 0x7f020158;
		public static final int recording_hint_bg = 0x7f020159;
		public static final int recording_text_hint_bg = 0x7f02015a;
		public static final int red_background = 0x7f02015b;
		public static final int red_background_big = 0x7f02015c;
		public static final int refuse = 0x7f02015d;
		public static final int reg_selector = 0x7f02015e;
		public static final int register_boy = 0x7f02015f;
		public static final int register_btn_normal = 0x7f020160;
		public static final int register_btn_pressed = 0x7f020161;
		public static final int register_button_selector = 0x7f020162;
		public static final int register_camera = 0x7f020163;
		public static final int register_girl = 0x7f020164;
		public static final int register_send_head = 0x7f020165;
		public static final int right_arrow = 0x7f020166;
		public static final int right_arrow_blue = 0x7f020167;
		public static final int right_arrow_white = 0x7f020168;
		public static final int same_bg = 0x7f020169;
		public static final int search = 0x7f02016a;
		public static final int search_bar_bg = 0x7f02016b;
		public static final int search_icon = 0x7f02016c;
		public static final int searchbar_frame = 0x7f02016d;
		public static final int secret1 = 0x7f02016e;
		public static final int selected = 0x7f02016f;
		public static final int send_card_boy = 0x7f020170;
		public static final int send_card_girl = 0x7f020171;
		public static final int setting_bg = 0x7f020172;
		public static final int sex_boy = 0x7f020173;
		public static final int sex_girl = 0x7f020174;
		public static final int shape_corner = 0x7f020175;
		public static final int shape_filter_bg = 0x7f020176;
		public static final int shezhi_icon = 0x7f020177;
		public static final int signin_local_gallry = 0x7f020178;
		public static final int slidetab_bg_press = 0x7f020179;
		public static final int square_bg = 0x7f02017a;
		public static final int square_content_bg = 0x7f02017b;
		public static final int square_head_bg = 0x7f02017c;
		public static final int square_ic_tab_selector = 0x7f02017d;
		public static final int square_ic_tab_selector_girl = 0x7f02017e;
		public static final int square_rank = 0x7f02017f;
		public static final int square_shop = 0x7f020180;
		public static final int square_title_bg = 0x7f020181;
		public static final int start_up = 0x7f020182;
		public static final int start_up_360 = 0x7f020183;
		public static final int start_up_huawei = 0x7f020184;
		public static final int submit_selector = 0x7f020185;
		public static final int tab_my_selected = 0x7f020186;
		public static final int tab_my_selected_girl = 0x7f020187;
		public static final int tab_my_unselected = 0x7f020188;
		public static final int tab_near_selected = 0x7f020189;
		public static final int tab_near_selected_girl = 0x7f02018a;
		public static final int tab_near_unselected = 0x7f02018b;
		public static final int tab_news_selected = 0x7f02018c;
		public static final int tab_news_selected_girl = 0x7f02018d;
		public static final int tab_news_unselected = 0x7f02018e;
		public static final int tab_rank_selected = 0x7f02018f;
		public static final int tab_rank_selected_boy = 0x7f020190;
		public static final int tab_rank_selected_girl = 0x7f020191;
		public static final int tab_rank_unselected = 0x7f020192;
		public static final int tab_square_normol = 0x7f020193;
		public static final int tab_square_selected = 0x7f020194;
		public static final int tab_square_selected_girl = 0x7f020195;
		public static final int tab_square_unselected = 0x7f020196;
		public static final int tack_photo = 0x7f020197;
		public static final int takepicture_click_effect = 0x7f020198;
		public static final int talk_topic_bg = 0x7f020199;
		public static final int tb_munion_icon = 0x7f02019a;
		public static final int tb_munion_item_selector = 0x7f02019b;
		public static final int text_choice = 0x7f02019c;
		public static final int text_ic_tab_selector = 0x7f02019d;
		public static final int text_ic_tab_selector_girl = 0x7f02019e;
		public static final int timestampe_bg = 0x7f02019f;
		public static final int to_group_details_normal = 0x7f0201a0;
		public static final int toast_bg = 0x7f0201a1;
		public static final int top_bar_bg = 0x7f0201a2;
		public static final int top_bar_bg_left_shape = 0x7f0201a3;
		public static final int top_bar_bg_left_shape1 = 0x7f0201a4;
		public static final int top_bar_bg_right_shape = 0x7f0201a5;
		public static final int top_bar_bg_right_shape1 = 0x7f0201a6;
		public static final int top_bar_bg_shape = 0x7f0201a7;
		public static final int top_bar_left = 0x7f0201a8;
		public static final int top_bar_right = 0x7f0201a9;
		public static final int tran_black_bg = 0x7f0201aa;
		public static final int trans_bg = 0x7f0201ab;
		public static final int transparent_background = 0x7f0201ac;
		public static final int transparent_background_dark = 0x7f0201ad;
		public static final int transparent_background_deep = 0x7f0201ae;
		public static final int try_login_bg = 0x7f0201af;
		public static final int try_reg_bg = 0x7f0201b0;
		public static final int tryusing_login_normal = 0x7f0201b1;
		public static final int tryusing_login_pressed = 0x7f0201b2;
		public static final int tryusing_reg_normal = 0x7f0201b3;
		public static final int tryusing_reg_pressed = 0x7f0201b4;
		public static final int type_select_btn = 0x7f0201b5;
		public static final int type_select_btn_nor = 0x7f0201b6;
		public static final int type_select_btn_pressed = 0x7f0201b7;
		public static final int umeng_common_gradient_green = 0x7f0201b8;
		public static final int umeng_common_gradient_orange = 0x7f0201b9;
		public static final int umeng_common_gradient_red = 0x7f0201ba;
		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0201bb;
		public static final int umeng_update_btn_check_off_holo_light = 0x7f0201bc;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0201bd;
		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0201be;
		public static final int umeng_update_btn_check_on_holo_light = 0x7f0201bf;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0201c0;
		public static final int umeng_update_button_cancel_bg_focused = 0x7f0201c1;
		public static final int umeng_update_button_cancel_bg_normal = 0x7f0201c2;
		public static final int umeng_update_button_cancel_bg_selector = 0x7f0201c3;
		public static final int umeng_update_button_cancel_bg_tap = 0x7f0201c4;
		public static final int umeng_update_button_check_selector = 0x7f0201c5;
		public static final int umeng_update_button_close_bg_selector = 0x7f0201c6;
		public static final int umeng_update_button_ok_bg_focused = 0x7f0201c7;
		public static final int umeng_update_button_ok_bg_normal = 0x7f0201c8;
		public static final int umeng_update_button_ok_bg_selector = 0x7f0201c9;
		public static final int umeng_update_button_ok_bg_tap = 0x7f0201ca;
		public static final int umeng_update_close_bg_normal = 0x7f0201cb;
		public static final int umeng_update_close_bg_tap = 0x7f0201cc;
		public static final int umeng_update_dialog_bg = 0x7f0201cd;
		public static final int umeng_update_title_bg = 0x7f0201ce;
		public static final int umeng_update_wifi_disable = 0x7f0201cf;
		public static final int unread_count_bg = 0x7f0201d0;
		public static final int vip_characteristic = 0x7f0201d1;
		public static final int vip_icon = 0x7f0201d2;
		public static final int vip_pay_text_bg = 0x7f0201d3;
		public static final int vip_tips_logo = 0x7f0201d4;
		public static final int voice_unread = 0x7f0201d5;
		public static final int vp_lock = 0x7f0201d6;
		public static final int xiajiao = 0x7f0201d7;
		public static final int xukuang = 0x7f0201d8;
		public static final int yuandian = 0x7f0201d9;
	}
	public static final class id {
		public static final int R_head = 0x7f06009b;
		public static final int action = 0x7f060141;
		public static final int ad = 0x7f060138;
		public static final int ad_delete = 0x7f06013a;
		public static final int ad_image = 0x7f060139;
		public static final int add = 0x7f06010e;
		public static final int add_image = 0x7f060020;
		public static final int add_name = 0x7f060021;
		public static final int add_to_blacklist = 0x7f0601e6;
		public static final int age = 0x7f06013d;
		public static final int age_bg = 0x7f06013b;
		public static final int agree = 0x7f060035;
		public static final int agreement = 0x7f060025;
		public static final int alert_message = 0x7f060107;
		public static final int all = 0x7f0600d6;
		public static final int apply_number = 0x7f0600bb;
		public static final int avatar = 0x7f0601a3;
		public static final int avatar_container = 0x7f0601a2;
		public static final int back = 0x7f06002b;
		public static final int bangzhu_icon = 0x7f060134;
		public static final int bangzhu_rl = 0x7f060133;
		public static final int bar_bottom = 0x7f060044;
		public static final int baseactivityLay = 0x7f06010a;
		public static final int black_age = 0x7f060112;
		public static final int black_iv = 0x7f060110;
		public static final int black_name = 0x7f060111;
		public static final int black_remove = 0x7f060113;
		public static final int black_setting_rl = 0x7f0601c3;
		public static final int blood = 0x7f060084;
		public static final int both = 0x7f060003;
		public static final int bottom = 0x7f06000d;
		public static final int boy = 0x7f0600d7;
		public static final int boy_top_tv = 0x7f060147;
		public static final int boy_tx = 0x7f0600d8;
		public static final int btn_1 = 0x7f06008b;
		public static final int btn_2 = 0x7f06008c;
		public static final int btn_3 = 0x7f06008d;
		public static final int btn_4 = 0x7f0600ba;
		public static final int btn_cancel = 0x7f060109;
		public static final int btn_delete = 0x7f0601c0;
		public static final int btn_more = 0x7f06004b;
		public static final int btn_picture = 0x7f060051;
		public static final int btn_press_to_speak = 0x7f060046;
		public static final int btn_send = 0x7f06004c;
		public static final int btn_take_picture = 0x7f060052;
		public static final int cancel = 0x7f06001e;
		public static final int cancle = 0x7f060119;
		public static final int cardContent = 0x7f060019;
		public static final int card_1 = 0x7f06002a;
		public static final int card_2 = 0x7f060193;
		public static final int card_3 = 0x7f060194;
		public static final int card_list = 0x7f060028;
		public static final int cardlist = 0x7f060095;
		public static final int center = 0x7f060014;
		public static final int center_horizontal = 0x7f060012;
		public static final int center_vertical = 0x7f060010;
		public static final int chat = 0x7f0600a9;
		public static final int chat_more = 0x7f060053;
		public static final int chat_r1 = 0x7f0601a8;
		public static final int choice = 0x7f06003a;
		public static final int click = 0x7f06013f;
		public static final int clip_horizontal = 0x7f060017;
		public static final int clip_vertical = 0x7f060016;
		public static final int close = 0x7f0600e6;
		public static final int code = 0x7f0600d2;
		public static final int confirm_Btn = 0x7f06005c;
		public static final int container_to_group = 0x7f06003f;
		public static final int containterlay = 0x7f06017e;
		public static final int content = 0x7f060039;
		public static final int content1 = 0x7f06011a;
		public static final int content2 = 0x7f06011b;
		public static final int content_image = 0x7f060142;
		public static final int content_ll = 0x7f060026;
		public static final int contents = 0x7f060143;
		public static final int count = 0x7f06018c;
		public static final int countTxt = 0x7f06001a;
		public static final int counts = 0x7f06001b;
		public static final int ct_icon = 0x7f060059;
		public static final int data_aiId = 0x7f06006a;
		public static final int data_bloodtype = 0x7f06006c;
		public static final int data_cardContent = 0x7f0600be;
		public static final int data_cardHis = 0x7f0600c4;
		public static final int data_clickTip = 0x7f060067;
		public static final int data_constellation = 0x7f060061;
		public static final int data_distance = 0x7f060064;
		public static final int data_focusLay = 0x7f0600c8;
		public static final int data_grade = 0x7f060069;
		public static final int data_grade_scale = 0x7f060068;
		public static final int data_grade_scale2 = 0x7f0600bf;
		public static final int data_interacHis = 0x7f060066;
		public static final int data_job = 0x7f06006b;
		public static final int data_lastLoginTime = 0x7f0600c6;
		public static final int data_line1 = 0x7f060063;
		public static final int data_msgLay = 0x7f0600c7;
		public static final int data_noScrollGridView = 0x7f06005f;
		public static final int data_otherBottomLay = 0x7f06006e;
		public static final int data_otherMsg = 0x7f06006f;
		public static final int data_otherfocus = 0x7f060070;
		public static final int data_otherreport = 0x7f060071;
		public static final int data_rel = 0x7f0600cc;
		public static final int data_relLay = 0x7f0600cb;
		public static final int data_reportLay = 0x7f0600c9;
		public static final int data_scroll = 0x7f0600bd;
		public static final int data_selfstr = 0x7f06006d;
		public static final int data_sexAndAge = 0x7f060060;
		public static final int data_sign = 0x7f0600c0;
		public static final int data_updateTime = 0x7f060062;
		public static final int dedit_eusername = 0x7f06007d;
		public static final int delete = 0x7f060162;
		public static final int delete_contact = 0x7f0601e5;
		public static final int delete_message = 0x7f0601e7;
		public static final int delete_view = 0x7f060163;
		public static final int detail = 0x7f060032;
		public static final int dialog = 0x7f060117;
		public static final int dialog_content = 0x7f06015d;
		public static final int disabled = 0x7f060000;
		public static final int distanceAndTime = 0x7f060033;
		public static final int do_other = 0x7f0600e5;
		public static final int edit = 0x7f060108;
		public static final int edit_DragGridView = 0x7f06007a;
		public static final int edit_acage = 0x7f060072;
		public static final int edit_acconstell = 0x7f060073;
		public static final int edit_age = 0x7f06007e;
		public static final int edit_bloodtype = 0x7f060085;
		public static final int edit_data = 0x7f0600c5;
		public static final int edit_eage = 0x7f060080;
		public static final int edit_ebloodtype = 0x7f060086;
		public static final int edit_ejob = 0x7f060083;
		public static final int edit_eselfStr = 0x7f060089;
		public static final int edit_job = 0x7f060082;
		public static final int edit_nickname = 0x7f06007b;
		public static final int edit_nickorselfstr = 0x7f060078;
		public static final int edit_nsclr = 0x7f060077;
		public static final int edit_nstip = 0x7f060079;
		public static final int edit_selfStr = 0x7f060087;
		public static final int edit_showage = 0x7f06007f;
		public static final int edit_sign = 0x7f060088;
		public static final int edit_wheel1 = 0x7f060074;
		public static final int edit_wheel2 = 0x7f060075;
		public static final int edit_wheel3 = 0x7f060076;
		public static final int editimgs_album = 0x7f06011e;
		public static final int editimgs_camera = 0x7f06011f;
		public static final int editimgs_cancel = 0x7f060120;
		public static final int editimgs_delete = 0x7f06011d;
		public static final int edittext_layout = 0x7f060047;
		public static final int et_key = 0x7f0601bf;
		public static final int et_sendmessage = 0x7f060048;
		public static final int exit = 0x7f0601c4;
		public static final int f_m = 0x7f060118;
		public static final int fill = 0x7f060015;
		public static final int fill_horizontal = 0x7f060013;
		public static final int fill_vertical = 0x7f060011;
		public static final int filter_bt = 0x7f060136;
		public static final int first3_ll = 0x7f060164;
		public static final int fl_inner = 0x7f060199;
		public static final int flip = 0x7f060008;
		public static final int forgetPwConfirm = 0x7f06008f;
		public static final int forgetPw_codeEt = 0x7f060092;
		public static final int forgetPw_phoneEt = 0x7f060090;
		public static final int forgetPw_psw1 = 0x7f060093;
		public static final int forgetPw_psw2 = 0x7f060094;
		public static final int forget_password = 0x7f0600b2;
		public static final int get_code_button = 0x7f060091;
		public static final int girl = 0x7f0600d9;
		public static final int girl_top_tv = 0x7f060149;
		public static final int girl_tx = 0x7f0600da;
		public static final int gridview = 0x7f060009;
		public static final int guanzhu_icon = 0x7f06012e;
		public static final int guanzhu_list_rl = 0x7f06012d;
		public static final int guide_btn = 0x7f06005a;
		public static final int guide_img = 0x7f0601dc;
		public static final int guide_lay = 0x7f0601db;
		public static final int guide_viewpage = 0x7f0600d5;
		public static final int h_cimg = 0x7f060153;
		public static final int h_content = 0x7f060155;
		public static final int h_ctitle = 0x7f060152;
		public static final int h_head = 0x7f06014e;
		public static final int h_headlay = 0x7f06014d;
		public static final int h_name = 0x7f060150;
		public static final int h_tlay = 0x7f060151;
		public static final int head = 0x7f0600a7;
		public static final int head_arrowImageView = 0x7f0601e1;
		public static final int head_contentLayout = 0x7f0601e0;
		public static final int head_lastUpdatedTextView = 0x7f0601e4;
		public static final int head_progressBar = 0x7f0601e2;
		public static final int head_rl = 0x7f06018a;
		public static final int head_tipsTextView = 0x7f0601e3;
		public static final int headlay = 0x7f060140;
		public static final int help_loadWeb = 0x7f0601dd;
		public static final int hotLay = 0x7f06014c;
		public static final int huatiku = 0x7f0601af;
		public static final int ico = 0x7f0601de;
		public static final int ih_card = 0x7f06015b;
		public static final int ih_head = 0x7f06009c;
		public static final int ih_otherName = 0x7f06009e;
		public static final int ih_respondnum = 0x7f06015c;
		public static final int image = 0x7f0600e3;
		public static final int impression = 0x7f060040;
		public static final int inHisName = 0x7f0600a8;
		public static final int indicator = 0x7f060097;
		public static final int interactionWithOther = 0x7f06009a;
		public static final int interaction_myCard = 0x7f0600a3;
		public static final int interaction_otherCard = 0x7f0600a5;
		public static final int invited = 0x7f0600a1;
		public static final int invited_num = 0x7f0600a2;
		public static final int item_image = 0x7f060156;
		public static final int iv = 0x7f06017b;
		public static final int iv_emoticons_checked = 0x7f06004a;
		public static final int iv_emoticons_normal = 0x7f060049;
		public static final int iv_expression = 0x7f0601a6;
		public static final int iv_neterror = 0x7f060114;
		public static final int iv_search = 0x7f0601be;
		public static final int iv_sendPicture = 0x7f0601b1;
		public static final int iv_unread_voice = 0x7f0601b7;
		public static final int iv_userhead = 0x7f0601a9;
		public static final int iv_voice = 0x7f0601b5;
		public static final int iyao_top_ll = 0x7f060145;
		public static final int iyao_web_rl = 0x7f060159;
		public static final int jubao = 0x7f06015e;
		public static final int km = 0x7f0600ac;
		public static final int knowBtn = 0x7f060122;
		public static final int lay = 0x7f060135;
		public static final int layout = 0x7f060037;
		public static final int layout_content = 0x7f0600bc;
		public static final int left = 0x7f06000e;
		public static final int line11 = 0x7f060065;
		public static final int list = 0x7f060055;
		public static final int list_item_layout = 0x7f0601a1;
		public static final int listview = 0x7f06002e;
		public static final int ll_btn_container = 0x7f060050;
		public static final int ll_content = 0x7f06010f;
		public static final int ll_face_container = 0x7f06004d;
		public static final int ll_loading = 0x7f0601b2;
		public static final int load_more = 0x7f0601df;
		public static final int loading = 0x7f060125;
		public static final int loginLay = 0x7f0600b7;
		public static final int loginNameEt = 0x7f0600af;
		public static final int loginPassEt = 0x7f0600b0;
		public static final int login_button = 0x7f0600b1;
		public static final int login_navLayout = 0x7f0600b8;
		public static final int login_vPager = 0x7f0600b6;
		public static final int lsitView = 0x7f060188;
		public static final int main_bottom = 0x7f060027;
		public static final int manualOnly = 0x7f060004;
		public static final int match_listView = 0x7f060123;
		public static final int message = 0x7f0601a5;
		public static final int message_tv = 0x7f06017c;
		public static final int mic_image = 0x7f060057;
		public static final int modify_et1 = 0x7f060183;
		public static final int modify_et2 = 0x7f060185;
		public static final int modify_tv1 = 0x7f060182;
		public static final int modify_tv2 = 0x7f060184;
		public static final int more = 0x7f06001c;
		public static final int moreLay = 0x7f060018;
		public static final int msg_state = 0x7f0601a4;
		public static final int msg_status = 0x7f0601b9;
		public static final int my_detials = 0x7f06012c;
		public static final int my_head_iv = 0x7f060128;
		public static final int my_head_lay = 0x7f060127;
		public static final int my_ii_num = 0x7f06012b;
		public static final int my_information = 0x7f060126;
		public static final int my_name_tv = 0x7f06012a;
		public static final int my_vip_chatacter = 0x7f060129;
		public static final int mycardList = 0x7f0600a4;
		public static final int mydata_navLayout = 0x7f0600c3;
		public static final int name = 0x7f06003d;
		public static final int nameLay = 0x7f06014f;
		public static final int name_tv = 0x7f0601ca;
		public static final int new_friend = 0x7f06018b;
		public static final int new_friend_rl = 0x7f060189;
		public static final int next_step = 0x7f06001f;
		public static final int nicktv = 0x7f06007c;
		public static final int no1_iconid = 0x7f06016f;
		public static final int no1_image = 0x7f06016e;
		public static final int no1_iv = 0x7f060172;
		public static final int no1_ll = 0x7f06016d;
		public static final int no1_name_tv = 0x7f060173;
		public static final int no1_rank_text = 0x7f060170;
		public static final int no1_userinfo_ll = 0x7f060171;
		public static final int no2_iconid = 0x7f060168;
		public static final int no2_image = 0x7f060167;
		public static final int no2_iv = 0x7f06016b;
		public static final int no2_ll = 0x7f060166;
		public static final int no2_name_tv = 0x7f06016c;
		public static final int no2_rank_text = 0x7f060169;
		public static final int no2_userinfo_ll = 0x7f06016a;
		public static final int no3_iconid = 0x7f060176;
		public static final int no3_image = 0x7f060175;
		public static final int no3_iv = 0x7f060179;
		public static final int no3_ll = 0x7f060174;
		public static final int no3_name_tv = 0x7f06017a;
		public static final int no3_rank_text = 0x7f060177;
		public static final int no3_userinfo_ll = 0x7f060178;
		public static final int nointerHisTip = 0x7f060098;
		public static final int none = 0x7f060038;
		public static final int notice_setting_rl = 0x7f0601c1;
		public static final int other_data = 0x7f06003e;
		public static final int othercardList = 0x7f0600a6;
		public static final int otherdata_more = 0x7f0600cd;
		public static final int otherdata_navLayout = 0x7f0600ca;
		public static final int pager = 0x7f060096;
		public static final int pai_zhao = 0x7f060160;
		public static final int password = 0x7f0600d3;
		public static final int password2 = 0x7f0600d4;
		public static final int pb_load_local = 0x7f0600e4;
		public static final int pb_load_more = 0x7f060054;
		public static final int pb_sending = 0x7f0601b8;
		public static final int percentage = 0x7f0601b4;
		public static final int phone = 0x7f0600d1;
		public static final int photo = 0x7f060198;
		public static final int photo_vp = 0x7f0600c2;
		public static final int profession = 0x7f060081;
		public static final int progressBar = 0x7f0601b3;
		public static final int progress_frame = 0x7f0601c7;
		public static final int progress_left = 0x7f060042;
		public static final int progress_right = 0x7f060043;
		public static final int promoter_frame = 0x7f0601c6;
		public static final int pub_cancel = 0x7f060195;
		public static final int publish = 0x7f06001d;
		public static final int publish_bt = 0x7f060137;
		public static final int publish_photo = 0x7f060196;
		public static final int pullDownFromTop = 0x7f060005;
		public static final int pullFromEnd = 0x7f060002;
		public static final int pullFromStart = 0x7f060001;
		public static final int pullUpFromBottom = 0x7f060006;
		public static final int pull_to_refresh_image = 0x7f06019b;
		public static final int pull_to_refresh_progress = 0x7f06019c;
		public static final int pull_to_refresh_sub_text = 0x7f06019e;
		public static final int pull_to_refresh_text = 0x7f06019d;
		public static final int pwd_setting_rl = 0x7f0601c2;
		public static final int qq_login = 0x7f0600b4;
		public static final int r_count = 0x7f0600f7;
		public static final int r_count1 = 0x7f0600fe;
		public static final int r_count2 = 0x7f060105;
		public static final int r_head = 0x7f0600f3;
		public static final int r_head1 = 0x7f0600fa;
		public static final int r_head2 = 0x7f060101;
		public static final int r_headlay = 0x7f060106;
		public static final int r_name = 0x7f0600f5;
		public static final int r_name1 = 0x7f0600fc;
		public static final int r_name2 = 0x7f060103;
		public static final int r_sexAndAge = 0x7f0600f6;
		public static final int r_sexAndAge1 = 0x7f0600fd;
		public static final int r_sexAndAge2 = 0x7f060104;
		public static final int r_vip_chatacter = 0x7f0600f4;
		public static final int r_vip_chatacter1 = 0x7f0600fb;
		public static final int r_vip_chatacter2 = 0x7f060102;
		public static final int rankLay = 0x7f0600ce;
		public static final int rankView = 0x7f0600d0;
		public static final int rank_num = 0x7f0601c9;
		public static final int recording_container = 0x7f060056;
		public static final int recording_hint = 0x7f060058;
		public static final int refresh_image_layout = 0x7f06019a;
		public static final int refuse = 0x7f060036;
		public static final int register_boy = 0x7f060023;
		public static final int register_button = 0x7f0600ae;
		public static final int register_girl = 0x7f060024;
		public static final int remove = 0x7f0601e8;
		public static final int report = 0x7f06019f;
		public static final int report_cancel = 0x7f0601a0;
		public static final int report_content = 0x7f06011c;
		public static final int reserved = 0x7f0601c5;
		public static final int return_back = 0x7f06010b;
		public static final int right = 0x7f06000f;
		public static final int rl_bottom = 0x7f060045;
		public static final int rl_error_item = 0x7f060124;
		public static final int rl_picture = 0x7f0601bc;
		public static final int root_layout = 0x7f06003b;
		public static final int rotate = 0x7f060007;
		public static final int row_recv_pic = 0x7f0601b0;
		public static final int said = 0x7f06013e;
		public static final int sanjiao = 0x7f06008e;
		public static final int scrollview = 0x7f06000b;
		public static final int searchBar = 0x7f060187;
		public static final int search_bar_ll = 0x7f0601bd;
		public static final int self_introduce = 0x7f06009f;
		public static final int self_introduce_num = 0x7f0600a0;
		public static final int send_card = 0x7f060029;
		public static final int sexImg = 0x7f06013c;
		public static final int shezhi_icon = 0x7f060132;
		public static final int shezhi_rl = 0x7f060131;
		public static final int show_photo = 0x7f060197;
		public static final int sign = 0x7f0600e9;
		public static final int sina_login = 0x7f0600b3;
		public static final int square_hot = 0x7f060154;
		public static final int square_weekrank = 0x7f06014b;
		public static final int status = 0x7f060034;
		public static final int status_msg = 0x7f0601c8;
		public static final int submit_ = 0x7f060186;
		public static final int tab_ll = 0x7f060165;
		public static final int tag_wheel = 0x7f06005b;
		public static final int task_content = 0x7f0601ae;
		public static final int task_r1 = 0x7f0601ac;
		public static final int task_title = 0x7f0601ad;
		public static final int textview_cancel = 0x7f06015f;
		public static final int time = 0x7f0600ad;
		public static final int time1 = 0x7f0600db;
		public static final int time1_gou = 0x7f0600dc;
		public static final int time2 = 0x7f0600dd;
		public static final int time2_gou = 0x7f0600de;
		public static final int time3 = 0x7f0600df;
		public static final int time3_gou = 0x7f0600e0;
		public static final int time4 = 0x7f0600e1;
		public static final int time4_gou = 0x7f0600e2;
		public static final int timestamp = 0x7f0601a7;
		public static final int tip = 0x7f0600ab;
		public static final int tip_rel = 0x7f0600aa;
		public static final int tips = 0x7f060022;
		public static final int title = 0x7f06002d;
		public static final int title_right_button = 0x7f06010d;
		public static final int title_text = 0x7f06010c;
		public static final int title_tv = 0x7f060121;
		public static final int title_tv2 = 0x7f060192;
		public static final int top = 0x7f06000c;
		public static final int top1Lay = 0x7f0600f1;
		public static final int top2Lay = 0x7f0600f8;
		public static final int top3Lay = 0x7f0600ff;
		public static final int top_back_tv = 0x7f060116;
		public static final int top_bar = 0x7f06003c;
		public static final int top_help_bt = 0x7f0600cf;
		public static final int top_left_ll = 0x7f060146;
		public static final int top_list = 0x7f06014a;
		public static final int top_right_ll = 0x7f060148;
		public static final int topheadLay = 0x7f0600f2;
		public static final int topheadLay1 = 0x7f0600f9;
		public static final int topheadLay2 = 0x7f060100;
		public static final int tv_ack = 0x7f0601ba;
		public static final int tv_chatcontent = 0x7f0601aa;
		public static final int tv_connect_errormsg = 0x7f060115;
		public static final int tv_delivered = 0x7f0601bb;
		public static final int tv_length = 0x7f0601b6;
		public static final int tv_userid = 0x7f0601ab;
		public static final int tx = 0x7f060041;
		public static final int tx_top = 0x7f06009d;
		public static final int umeng_common_icon_view = 0x7f0601cb;
		public static final int umeng_common_notification = 0x7f0601cf;
		public static final int umeng_common_notification_controller = 0x7f0601cc;
		public static final int umeng_common_progress_bar = 0x7f0601d2;
		public static final int umeng_common_progress_text = 0x7f0601d1;
		public static final int umeng_common_rich_notification_cancel = 0x7f0601ce;
		public static final int umeng_common_rich_notification_continue = 0x7f0601cd;
		public static final int umeng_common_title = 0x7f0601d0;
		public static final int umeng_update_content = 0x7f0601d6;
		public static final int umeng_update_frame = 0x7f0601d3;
		public static final int umeng_update_id_cancel = 0x7f0601d9;
		public static final int umeng_update_id_check = 0x7f0601d7;
		public static final int umeng_update_id_close = 0x7f0601d5;
		public static final int umeng_update_id_ignore = 0x7f0601da;
		public static final int umeng_update_id_ok = 0x7f0601d8;
		public static final int umeng_update_wifi_indicator = 0x7f0601d4;
		public static final int unread_msg_number = 0x7f0600b9;
		public static final int user_age = 0x7f060031;
		public static final int user_deal_rl = 0x7f060157;
		public static final int user_iv = 0x7f06002f;
		public static final int user_iv_lay = 0x7f0600e7;
		public static final int user_name = 0x7f060030;
		public static final int user_vip_chatacter = 0x7f0600e8;
		public static final int using_help_rl = 0x7f060158;
		public static final int vPager = 0x7f06004e;
		public static final int version = 0x7f06015a;
		public static final int vibrary_setting_iv = 0x7f060191;
		public static final int vibration_setting_rl = 0x7f060190;
		public static final int view = 0x7f060099;
		public static final int view1 = 0x7f06005d;
		public static final int view2 = 0x7f06005e;
		public static final int vip_btn = 0x7f0600f0;
		public static final int vip_chatacter = 0x7f0600ec;
		public static final int vip_endtime = 0x7f0600ee;
		public static final int vip_head = 0x7f0600eb;
		public static final int vip_headLay = 0x7f0600ea;
		public static final int vip_icon = 0x7f060130;
		public static final int vip_name = 0x7f0600ed;
		public static final int vip_rl = 0x7f06012f;
		public static final int vip_tip = 0x7f0600ef;
		public static final int vline = 0x7f060144;
		public static final int voice_setting_iv = 0x7f06018f;
		public static final int voice_setting_rl = 0x7f06018e;
		public static final int vp_bg = 0x7f06017d;
		public static final int vp_container = 0x7f06004f;
		public static final int vp_lay = 0x7f0600c1;
		public static final int vp_logo = 0x7f060181;
		public static final int vp_wordImg = 0x7f06017f;
		public static final int vp_wordImg1 = 0x7f060180;
		public static final int webView = 0x7f06002c;
		public static final int webview = 0x7f06000a;
		public static final int weixin_login = 0x7f0600b5;
		public static final int wen_jian = 0x7f060161;
		public static final int yes = 0x7f06008a;
		public static final int yiyang_assistant = 0x7f06018d;
	}
	public static final class layout {
		public static final int acess_card_more = 0x7f030000;
		public static final int activity_accountset = 0x7f030001;
		public static final int activity_acesscard = 0x7f030002;
		public static final int activity_acesscard_item = 0x7f030003;
		public static final int activity_adweb = 0x7f030004;
		public static final int activity_applyfriend = 0x7f030005;
		public static final int activity_applyfriend_item = 0x7f030006;
		public static final int activity_changeblood = 0x7f030007;
		public static final int activity_changeprofession = 0x7f030008;
		public static final int activity_changeprofession_item = 0x7f030009;
		public static final int activity_chat = 0x7f03000a;
		public static final int activity_choosetag = 0x7f03000b;
		public static final int activity_data = 0x7f03000c;
		public static final int activity_edit_ageorconstellation = 0x7f03000d;
		public static final int activity_edit_nicknameorselfstr = 0x7f03000e;
		public static final int activity_editdata = 0x7f03000f;
		public static final int activity_filter = 0x7f030010;
		public static final int activity_filter_headview = 0x7f030011;
		public static final int activity_filter_item = 0x7f030012;
		public static final int activity_forgetpassword = 0x7f030013;
		public static final int activity_hot_resonates = 0x7f030014;
		public static final int activity_image_pager = 0x7f030015;
		public static final int activity_interaction = 0x7f030016;
		public static final int activity_interaction_history = 0x7f030017;
		public static final int activity_interaction_history_item = 0x7f030018;
		public static final int activity_iyaofastmatch_item = 0x7f030019;
		public static final int activity_login = 0x7f03001a;
		public static final int activity_login_new = 0x7f03001b;
		public static final int activity_main = 0x7f03001c;
		public static final int activity_mydata = 0x7f03001d;
		public static final int activity_mydata_new = 0x7f03001e;
		public static final int activity_otherdata = 0x7f03001f;
		public static final int activity_otherdata_new = 0x7f030020;
		public static final int activity_rank = 0x7f030021;
		public static final int activity_register = 0x7f030022;
		public static final int activity_resonates_history = 0x7f030023;
		public static final int activity_roll = 0x7f030024;
		public static final int activity_selfchoice = 0x7f030025;
		public static final int activity_show_big_image = 0x7f030026;
		public static final int activity_startup = 0x7f030027;
		public static final int activity_thesame = 0x7f030028;
		public static final int activity_thesame_item = 0x7f030029;
		public static final int activity_vip = 0x7f03002a;
		public static final int activity_week_rank = 0x7f03002b;
		public static final int activity_wr_item1 = 0x7f03002c;
		public static final int activity_wr_item4 = 0x7f03002d;
		public static final int alert_dialog = 0x7f03002e;
		public static final int base_title = 0x7f03002f;
		public static final int black_list_item = 0x7f030030;
		public static final int blacklist = 0x7f030031;
		public static final int card_list_item = 0x7f030032;
		public static final int chat_guide = 0x7f030033;
		public static final int chat_neterror_item = 0x7f030034;
		public static final int commom_back_btn = 0x7f030035;
		public static final int context_menu_for_image = 0x7f030036;
		public static final int context_menu_for_text = 0x7f030037;
		public static final int dialog_bg1 = 0x7f030038;
		public static final int dialog_chat = 0x7f030039;
		public static final int dialog_del_friend = 0x7f03003a;
		public static final int dialog_show = 0x7f03003b;
		public static final int dialog_vippay_confirm = 0x7f03003c;
		public static final int editimgs_dialog = 0x7f03003d;
		public static final int expression_gridview = 0x7f03003e;
		public static final int fastmatch = 0x7f03003f;
		public static final int fragment_conversation_history = 0x7f030040;
		public static final int fragment_image_detail = 0x7f030041;
		public static final int fragment_my = 0x7f030042;
		public static final int fragment_near = 0x7f030043;
		public static final int fragment_near_ad = 0x7f030044;
		public static final int fragment_near_item = 0x7f030045;
		public static final int fragment_near_item_new = 0x7f030046;
		public static final int fragment_news = 0x7f030047;
		public static final int fragment_news_item = 0x7f030048;
		public static final int fragment_rank = 0x7f030049;
		public static final int fragment_rank_new = 0x7f03004a;
		public static final int fragment_square = 0x7f03004b;
		public static final int grid_item = 0x7f03004c;
		public static final int help = 0x7f03004d;
		public static final int interactioncarditem = 0x7f03004e;
		public static final int iyao_addimage_dialog = 0x7f03004f;
		public static final int iyao_addimage_dialog2 = 0x7f030050;
		public static final int iyao_cardself_dialog = 0x7f030051;
		public static final int iyao_top_added = 0x7f030052;
		public static final int login_dialog = 0x7f030053;
		public static final int login_vp_bg = 0x7f030054;
		public static final int modify_pwd = 0x7f030055;
		public static final int my_attention = 0x7f030056;
		public static final int my_attention__head = 0x7f030057;
		public static final int my_attention_item = 0x7f030058;
		public static final int notice_setting = 0x7f030059;
		public static final int publish_ = 0x7f03005a;
		public static final int publish_act = 0x7f03005b;
		public static final int publish_card_more = 0x7f03005c;
		public static final int pull_refresh_loading_view = 0x7f03005d;
		public static final int rankfragment_help = 0x7f03005e;
		public static final int report_dialog = 0x7f03005f;
		public static final int row_chat_history = 0x7f030060;
		public static final int row_expression = 0x7f030061;
		public static final int row_received_message = 0x7f030062;
		public static final int row_received_picture = 0x7f030063;
		public static final int row_received_voice = 0x7f030064;
		public static final int row_sent_message = 0x7f030065;
		public static final int row_sent_picture = 0x7f030066;
		public static final int row_sent_voice = 0x7f030067;
		public static final int searchbar = 0x7f030068;
		public static final int setting = 0x7f030069;
		public static final int tb_munion_aditem = 0x7f03006a;
		public static final int tb_munion_adview = 0x7f03006b;
		public static final int top_list_item = 0x7f03006c;
		public static final int umeng_common_download_notification = 0x7f03006d;
		public static final int umeng_update_dialog = 0x7f03006e;
		public static final int use_guide = 0x7f03006f;
		public static final int usingagreement = 0x7f030070;
		public static final int usinghelp = 0x7f030071;
		public static final int usinghelpweb = 0x7f030072;
		public static final int wheel_item = 0x7f030073;
		public static final int xlistview_footer = 0x7f030074;
		public static final int xlistview_header = 0x7f030075;
	}
	public static final class menu {
		public static final int context_contact_list = 0x7f0b0000;
		public static final int delete_contact = 0x7f0b0001;
		public static final int delete_message = 0x7f0b0002;
		public static final int remove_from_blacklist = 0x7f0b0003;
	}
	public static final class raw {
		public static final int in_app = 0x7f050000;
		public static final int out_app = 0x7f050001;
		public static final int notification_sound = 0x7f050002;
	}
	public static final class string {
		public static final int Add_a_button_was_clicked = 0x7f0900be;
		public static final int Add_a_friend = 0x7f090085;
		public static final int Add_group_members_fail = 0x7f0900b7;
		public static final int Agree_with_failure = 0x7f0900ff;
		public static final int Agreed_to_your_group_chat_application = 0x7f0900d6;
		public static final int Application_and_notify = 0x7f090059;
		public static final int Apply_to_the_group_of = 0x7f0900fb;
		public static final int Are_agree_with = 0x7f0900fe;
		public static final int Are_connected_to_each_other = 0x7f0900ec;
		public static final int Are_logged_out = 0x7f0900e7;
		public static final int Are_moving_to_blacklist = 0x7f0900b3;
		public static final int Are_removed = 0x7f0900c0;
		public static final int Cant_chat_with_yourself = 0x7f0900a4;
		public static final int Change_the_group_name = 0x7f090105;
		public static final int Confirm_password_cannot_be_empty = 0x7f0900df;
		public static final int Connection_failure = 0x7f0900f1;
		public static final int Current_version = 0x7f09005f;
		public static final int Delete_failed = 0x7f0900a6;
		public static final int Delete_the_contact = 0x7f090103;
		public static final int Did_not_download = 0x7f0900f8;
		public static final int Dissolve_group_chat_tofail = 0x7f0900b6;
		public static final int Download_the_pictures = 0x7f0900e8;
		public static final int Download_the_pictures_new = 0x7f0900e9;
		public static final int Empty_the_chat_record = 0x7f090069;
		public static final int Exit_the_group_chat = 0x7f090081;
		public static final int Exit_the_group_chat_failure = 0x7f0900b5;
		public static final int Failed_to_create_groups = 0x7f0900db;
		public static final int Failed_to_download_file = 0x7f0900ea;
		public static final int Failed_to_get_group_chat_information = 0x7f0900c2;
		public static final int Failed_to_join_the_group_chat = 0x7f0900c7;
		public static final int File_does_not_exist = 0x7f090099;
		public static final int Group_chat = 0x7f09007e;
		public static final int Group_chat_information = 0x7f09006d;
		public static final int Group_chat_profile = 0x7f090064;
		public static final int Group_name_cannot_be_empty = 0x7f0900d9;
		public static final int Group_of_Lord = 0x7f09006e;
		public static final int Hands_free = 0x7f090078;
		public static final int Has_agreed_to = 0x7f0900fc;
		public static final int Has_agreed_to_your_friend_request = 0x7f0900f9;
		public static final int Has_been_cancelled = 0x7f090094;
		public static final int Has_refused_to = 0x7f0900fd;
		public static final int Have_downloaded = 0x7f0900f7;
		public static final int In_the_call = 0x7f0900ef;
		public static final int Into_the_blacklist = 0x7f0900f6;
		public static final int Introduction = 0x7f09006f;
		public static final int Invite_you_to_join_a_group_chat = 0x7f0900d5;
		public static final int Is_download_voice_click_later = 0x7f090100;
		public static final int Is_landing = 0x7f0900cd;
		public static final int Is_moved_into_blacklist = 0x7f0900a7;
		public static final int Is_not_yet_connected_to_the_server = 0x7f0900ed;
		public static final int Is_sending_a_request = 0x7f0900c3;
		public static final int Is_the_registered = 0x7f0900e1;
		public static final int Is_to_create_a_group_chat = 0x7f0900da;
		public static final int Is_unblock = 0x7f0900b8;
		public static final int Join_the_group_chat = 0x7f0900c6;
		public static final int Less_than_chat_server_connection = 0x7f0900d3;
		public static final int Log_Upload_failed = 0x7f0900a9;
		public static final int Log_uploaded_successfully = 0x7f0900a8;
		public static final int Login_failed = 0x7f0900d0;
		public static final int Logoff_notification = 0x7f0900d7;
		public static final int Making_sure_your_location = 0x7f090089;
		public static final int Modify_the_group_name_successful = 0x7f0900b1;
		public static final int Move_into_blacklist_failure = 0x7f0900a1;
		public static final int Move_into_blacklist_success = 0x7f0900a0;
		public static final int Move_into_the_blacklist_new = 0x7f090104;
		public static final int Network_error = 0x7f090088;
		public static final int Not_Set = 0x7f090060;
		public static final int Open_group_chat = 0x7f090067;
		public static final int Open_group_members_invited = 0x7f090066;
		public static final int Open_the_equipment_failure = 0x7f0900de;
		public static final int Password_cannot_be_empty = 0x7f0900cb;
		public static final int Please_enter_a_username = 0x7f090082;
		public static final int Recording_without_permission = 0x7f09009d;
		public static final int Refused = 0x7f09008e;
		public static final int Registered_successfully = 0x7f0900e2;
		public static final int Registration_failed = 0x7f0900e6;
		public static final int Remove_the_notification = 0x7f0900d8;
		public static final int Removed_from_the_failure = 0x7f09008c;
		public static final int Request_add_buddy_failure = 0x7f090087;
		public static final int Request_to_add_you_as_a_friend = 0x7f0900fa;
		public static final int Request_to_join = 0x7f0900c4;
		public static final int Select_the_contact = 0x7f09006c;
		public static final int Send_the_following_pictures = 0x7f090101;
		public static final int Send_voice_need_sdcard_support = 0x7f09009c;
		public static final int Shielding_of_the_message = 0x7f09006a;
		public static final int The_delete_button_is_clicked = 0x7f0900bd;
		public static final int The_dissolution_of_chatting = 0x7f09006b;
		public static final int The_dissolution_of_chatting_new = 0x7f090106;
		public static final int The_file_is_not_greater_than_10_m = 0x7f09009a;
		public static final int The_new_group_chat = 0x7f090062;
		public static final int The_other_is_hang_up = 0x7f0900f4;
		public static final int The_other_is_not_online = 0x7f090090;
		public static final int The_other_is_on_the_phone = 0x7f090091;
		public static final int The_other_is_on_the_phone_please = 0x7f0900f3;
		public static final int The_other_party_did_not_answer = 0x7f090092;
		public static final int The_other_party_did_not_answer_new = 0x7f0900f5;
		public static final int The_other_party_has_refused_to = 0x7f09008f;
		public static final int The_other_party_is_not_online = 0x7f0900f2;
		public static final int The_other_party_refused_to_accept = 0x7f0900f0;
		public static final int The_recording_time_is_too_short = 0x7f09009e;
		public static final int The_video_to_start = 0x7f0900dc;
		public static final int This_user_is_already_your_friend = 0x7f090084;
		public static final int To_join_the_chat = 0x7f090070;
		public static final int Two_input_password = 0x7f0900e0;
		public static final int UMAppUpdate = 0x7f090120;
		public static final int UMBreak_Network = 0x7f090118;
		public static final int UMNewVersion = 0x7f09011a;
		public static final int UMUpdateContent = 0x7f09011b;
		public static final int UMTargetSize = 0x7f09011d;
		public static final int UMUpdateNow = 0x7f09011f;
		public static final int UMUpdateTitle = 0x7f090119;
		public static final int UMGprsCondition = 0x7f09011e;
		public static final int UMIgnore = 0x7f090122;
		public static final int UMNotNow = 0x7f090121;
		public static final int UMToast_IsUpdating = 0x7f090123;
		public static final int UMUpdateSize = 0x7f09011c;
		public static final int UMDialog_InstallAPK = 0x7f090124;
		public static final int UMUpdateCheck = 0x7f090125;
		public static final int Upload_the_log = 0x7f090061;
		public static final int User_already_exists = 0x7f0900e4;
		public static final int User_name_cannot_be_empty = 0x7f0900ca;
		public static final int Version_number_is_wrong = 0x7f0900eb;
		public static final int Video_footage = 0x7f0900c9;
		public static final int Whether_the_public = 0x7f090065;
		public static final int Whether_to_empty_all_chats = 0x7f09009b;
		public static final int Whether_to_send = 0x7f0900dd;
		public static final int action_settings = 0x7f090010;
		public static final int add_friend = 0x7f09005b;
		public static final int address_book = 0x7f090056;
		public static final int agree = 0x7f09007d;
		public static final int answer = 0x7f09007a;
		public static final int app_name = 0x7f09000e;
		public static final int are_empty_group_of_news = 0x7f0900af;
		public static final int attach_file = 0x7f09001c;
		public static final int attach_location = 0x7f09001b;
		public static final int attach_picture = 0x7f090019;
		public static final int attach_smile = 0x7f090018;
		public static final int attach_take_pic = 0x7f09001a;
		public static final int attach_video_call = 0x7f09001e;
		public static final int attach_voice_call = 0x7f09001d;
		public static final int back = 0x7f090014;
		public static final int being_added = 0x7f0900ac;
		public static final int black_item = 0x7f09005d;
		public static final int blacklist = 0x7f090068;
		public static final int book_black = 0x7f090054;
		public static final int button_add = 0x7f090041;
		public static final int button_cancel = 0x7f09003e;
		public static final int button_logout = 0x7f09002e;
		public static final int button_pushtotalk = 0x7f090016;
		public static final int button_save = 0x7f09003f;
		public static final int button_search = 0x7f090040;
		public static final int button_send = 0x7f090017;
		public static final int button_uploadlog = 0x7f09002f;
		public static final int call_duration = 0x7f09008d;
		public static final int cancel = 0x7f090031;
		public static final int cant_find_pictures = 0x7f090098;
		public static final int change_the_group_name_failed_please = 0x7f0900b2;
		public static final int chatset = 0x7f090052;
		public static final int chatting_is_dissolution = 0x7f0900ae;
		public static final int clear_all_records = 0x7f090034;
		public static final int clear_records = 0x7f090033;
		public static final int confirm_forward_to = 0x7f090046;
		public static final int confirm_resend = 0x7f090029;
		public static final int confirm_the_members = 0x7f0900c1;
		public static final int confirmpassword = 0x7f090075;
		public static final int connect_conflict = 0x7f09004c;
		public static final int connect_failuer_toast = 0x7f09002a;
		public static final int contentDescription = 0x7f090000;
		public static final int copy = 0x7f09002c;
		public static final int copy_message = 0x7f090024;
		public static final int delete = 0x7f090027;
		public static final int delete_message = 0x7f090023;
		public static final int delete_video = 0x7f090026;
		public static final int delete_voice = 0x7f090025;
		public static final int deleting = 0x7f0900a5;
		public static final int diagnose = 0x7f09005e;
		public static final int did_not_answer = 0x7f090093;
		public static final int dissolution_group_hint = 0x7f09004a;
		public static final int downwaiting = 0x7f090076;
		public static final int em_user_remove = 0x7f09004d;
		public static final int exit_group = 0x7f09004b;
		public static final int exit_group_hint = 0x7f090049;
		public static final int expression = 0x7f09008b;
		public static final int failed_to_move_into = 0x7f0900b4;
		public static final int file = 0x7f09003c;
		public static final int forward = 0x7f09002d;
		public static final int get_failed_please_check = 0x7f0900aa;
		public static final int gorup_not_found = 0x7f090107;
		public static final int group_chat = 0x7f09005a;
		public static final int group_is_blocked = 0x7f0900ba;
		public static final int group_name = 0x7f090063;
		public static final int group_of_shielding = 0x7f0900bb;
		public static final int hang_up = 0x7f090079;
		public static final int have_connected_with = 0x7f0900ee;
		public static final int have_you_removed = 0x7f0900d2;
		public static final int hello_world = 0x7f090011;
		public static final int is_down_please_wait = 0x7f090080;
		public static final int is_modify_the_group_name = 0x7f0900b0;
		public static final int is_quit_the_group_chat = 0x7f0900ad;
		public static final int list_is_for = 0x7f0900ce;
		public static final int location_message = 0x7f090036;
		public static final int location_prefix = 0x7f090038;
		public static final int location_recv = 0x7f090035;
		public static final int login = 0x7f090071;
		public static final int login_failure_failed = 0x7f0900cf;
		public static final int logout = 0x7f090047;
		public static final int logout_hint = 0x7f090048;
		public static final int move_up_to_cancel = 0x7f090020;
		public static final int mute = 0x7f090077;
		public static final int network_anomalies = 0x7f0900e3;
		public static final int network_isnot_available = 0x7f090043;
		public static final int network_unavailable = 0x7f09002b;
		public static final int newchat = 0x7f09007c;
		public static final int newnotify = 0x7f090050;
		public static final int not_add_myself = 0x7f090083;
		public static final int not_connect_to_server = 0x7f090096;
		public static final int not_delete_myself = 0x7f0900bf;
		public static final int not_download = 0x7f09007f;
		public static final int notify = 0x7f09004f;
		public static final int now_refresh_list = 0x7f090058;
		public static final int ok = 0x7f090030;
		public static final int p2refresh_doing_end_refresh = 0x7f09000c;
		public static final int p2refresh_doing_head_refresh = 0x7f09000b;
		public static final int p2refresh_end_click_load_more = 0x7f090008;
		public static final int p2refresh_end_load_more = 0x7f090007;
		public static final int p2refresh_pull_to_refresh = 0x7f09000a;
		public static final int p2refresh_refresh_lasttime = 0x7f09000d;
		public static final int p2refresh_release_refresh = 0x7f090009;
		public static final int password = 0x7f090073;
		public static final int people = 0x7f0900ab;
		public static final int picture = 0x7f09003a;
		public static final int please_check = 0x7f09008a;
		public static final int please_set_the_current = 0x7f0900cc;
		public static final int prompt = 0x7f090032;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f090004;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f090006;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f090005;
		public static final int pull_to_refresh_pull_label = 0x7f090001;
		public static final int pull_to_refresh_refreshing_label = 0x7f090003;
		public static final int pull_to_refresh_release_label = 0x7f090002;
		public static final int receive_the_passthrough = 0x7f0900d1;
		public static final int recoding_fail = 0x7f090044;
		public static final int recording_video = 0x7f090037;
		public static final int register = 0x7f090074;
		public static final int registration_failed_without_permission = 0x7f0900e5;
		public static final int release_to_cancel = 0x7f090021;
		public static final int remove_group_of = 0x7f0900b9;
		public static final int resend = 0x7f090028;
		public static final int save = 0x7f090015;
		public static final int sd_card_does_not_exist = 0x7f090097;
		public static final int search = 0x7f09005c;
		public static final int search_header = 0x7f090042;
		public static final int search_new = 0x7f090102;
		public static final int select_contacts = 0x7f090045;
		public static final int send_fail = 0x7f090022;
		public static final int send_failure_please = 0x7f09009f;
		public static final int send_successful = 0x7f090086;
		public static final int send_the_request_is = 0x7f0900c5;
		public static final int session = 0x7f090055;
		public static final int set = 0x7f09004e;
		public static final int setting = 0x7f090057;
		public static final int shake = 0x7f090051;
		public static final int sure_to_empty_this = 0x7f0900bc;
		public static final int tb_munion_tip_download_prefix = 0x7f090108;
		public static final int temporary_does_not = 0x7f0900c8;
		public static final int text_ack_msg = 0x7f090012;
		public static final int text_delivered_msg = 0x7f090013;
		public static final int the_current_group = 0x7f0900a3;
		public static final int the_current_network = 0x7f0900d4;
		public static final int umeng_common_action_cancel = 0x7f09010d;
		public static final int umeng_common_action_continue = 0x7f09010c;
		public static final int umeng_common_action_info_exist = 0x7f090109;
		public static final int umeng_common_action_pause = 0x7f09010b;
		public static final int umeng_common_download_failed = 0x7f090113;
		public static final int umeng_common_download_finish = 0x7f090114;
		public static final int umeng_common_download_notification_prefix = 0x7f09010e;
		public static final int umeng_common_icon = 0x7f090117;
		public static final int umeng_common_info_interrupt = 0x7f09010a;
		public static final int umeng_common_network_break_alert = 0x7f090112;
		public static final int umeng_common_patch_finish = 0x7f090115;
		public static final int umeng_common_pause_notification_prefix = 0x7f09010f;
		public static final int umeng_common_silent_download_finish = 0x7f090116;
		public static final int umeng_common_start_download_notification = 0x7f090110;
		public static final int umeng_common_start_patch_notification = 0x7f090111;
		public static final int unable_to_connect = 0x7f09007b;
		public static final int unable_to_get_loaction = 0x7f090095;
		public static final int user_card = 0x7f09001f;
		public static final int user_name = 0x7f090072;
		public static final int video = 0x7f09003b;
		public static final int viewpager_indicator = 0x7f09000f;
		public static final int voice = 0x7f090039;
		public static final int voice_call = 0x7f09003d;
		public static final int yangshengqi = 0x7f090053;
		public static final int you_are_group = 0x7f0900a2;
	}
	public static final class style {
		public static final int AnimFade2 = 0x7f0a0005;
		public static final int AppBaseTheme = 0x7f0a0000;
		/** 
        Application theme.
     */
		public static final int AppTheme = 0x7f0a0001;
		public static final int MyDialogStyle = 0x7f0a0004;
		public static final int Theme_Transparent = 0x7f0a0002;
		public static final int chat_content_date_style = 0x7f0a000e;
		public static final int chat_text_date_style = 0x7f0a0008;
		public static final int chat_text_name_style = 0x7f0a000d;
		public static final int horizontal_slide = 0x7f0a0003;
		public static final int myDialogTheme = 0x7f0a0007;
		public static final int mystyle = 0x7f0a0006;
		public static final int noAnimation = 0x7f0a000c;
		public static final int noAnimationTheme = 0x7f0a0009;
		public static final int noAnimationTheme1 = 0x7f0a000b;
		public static final int noAnimationTheme2 = 0x7f0a000a;
	}
	public static final class styleable {
		/** Attributes that can be used with a AbsSpinner.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AbsSpinner_entries iyao.iyao:entries}</code></td><td></td></tr>
           </table>
           @see #AbsSpinner_entries
         */
		public static final int[] AbsSpinner = { 0x7f010019 };
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#entries}
           attribute's value can be found in the {@link #AbsSpinner} array.
           @attr name iyao.iyao:entries
         */
		public static final int AbsSpinner_entries = 0;
		/** Attributes that can be used with a Gallery.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery_animationDuration iyao.iyao:animationDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_gravity iyao.iyao:gravity}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_spacing iyao.iyao:spacing}</code></td><td></td></tr>
           <tr><td><code>{@link #Gallery_unselectedAlpha iyao.iyao:unselectedAlpha}</code></td><td></td></tr>
           </table>
           @see #Gallery_animationDuration
           @see #Gallery_gravity
           @see #Gallery_spacing
           @see #Gallery_unselectedAlpha
         */
		public static final int[] Gallery = { 0x7f01001a, 0x7f01001c, 0x7f01001d, 0x7f01001e };
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#animationDuration}
           attribute's value can be found in the {@link #Gallery} array.
           @attr name iyao.iyao:animationDuration
         */
		public static final int Gallery_animationDuration = 1;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#gravity}
           attribute's value can be found in the {@link #Gallery} array.
           @attr name iyao.iyao:gravity
         */
		public static final int Gallery_gravity = 0;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#spacing}
           attribute's value can be found in the {@link #Gallery} array.
           @attr name iyao.iyao:spacing
         */
		public static final int Gallery_spacing = 2;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#unselectedAlpha}
           attribute's value can be found in the {@link #Gallery} array.
           @attr name iyao.iyao:unselectedAlpha
         */
		public static final int Gallery_unselectedAlpha = 3;
		/** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground iyao.iyao:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle iyao.iyao:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable iyao.iyao:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom iyao.iyao:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd iyao.iyao:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart iyao.iyao:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop iyao.iyao:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground iyao.iyao:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor iyao.iyao:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance iyao.iyao:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor iyao.iyao:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled iyao.iyao:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode iyao.iyao:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll iyao.iyao:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground iyao.iyao:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling iyao.iyao:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled iyao.iyao:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator iyao.iyao:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance iyao.iyao:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
		public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrAdapterViewBackground}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrAdapterViewBackground
         */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrAnimationStyle}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrAnimationStyle
         */
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrDrawable}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrDrawable
         */
		public static final int PullToRefresh_ptrDrawable = 6;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrDrawableBottom}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrDrawableBottom
         */
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrDrawableEnd}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrDrawableEnd
         */
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrDrawableStart}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrDrawableStart
         */
		public static final int PullToRefresh_ptrDrawableStart = 7;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrDrawableTop}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrDrawableTop
         */
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrHeaderBackground}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrHeaderBackground
         */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrHeaderSubTextColor}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrHeaderSubTextColor
         */
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrHeaderTextAppearance}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrHeaderTextAppearance
         */
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrHeaderTextColor}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrHeaderTextColor
         */
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrListViewExtrasEnabled}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrListViewExtrasEnabled
         */
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrMode}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrMode
         */
		public static final int PullToRefresh_ptrMode = 4;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrOverScroll}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrOverScroll
         */
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrRefreshableViewBackground}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrRefreshableViewBackground
         */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrRotateDrawableWhilePulling}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrRotateDrawableWhilePulling
         */
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrScrollingWhileRefreshingEnabled}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrScrollingWhileRefreshingEnabled
         */
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrShowIndicator}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrShowIndicator
         */
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#ptrSubHeaderTextAppearance}
           attribute's value can be found in the {@link #PullToRefresh} array.
           @attr name iyao.iyao:ptrSubHeaderTextAppearance
         */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/** Attributes that can be used with a RoundedImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #RoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_border_color iyao.iyao:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_border_width iyao.iyao:border_width}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_corner_radius iyao.iyao:corner_radius}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_mutate_background iyao.iyao:mutate_background}</code></td><td></td></tr>
           <tr><td><code>{@link #RoundedImageView_oval iyao.iyao:oval}</code></td><td></td></tr>
           </table>
           @see #RoundedImageView_android_scaleType
           @see #RoundedImageView_border_color
           @see #RoundedImageView_border_width
           @see #RoundedImageView_corner_radius
           @see #RoundedImageView_mutate_background
           @see #RoundedImageView_oval
         */
		public static final int[] RoundedImageView = { 0x0101011d, 0x7f010013, 0x7f010014, 0x7f010015,
                0x7f010016, 0x7f010017 };
		/**
           <p>This symbol is the offset where the {@link android.R.attr#scaleType}
           attribute's value can be found in the {@link #RoundedImageView} array.
           @attr name android:scaleType
         */
		public static final int RoundedImageView_android_scaleType = 0;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#border_color}
           attribute's value can be found in the {@link #RoundedImageView} array.
           @attr name iyao.iyao:border_color
         */
		public static final int RoundedImageView_border_color = 3;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#border_width}
           attribute's value can be found in the {@link #RoundedImageView} array.
           @attr name iyao.iyao:border_width
         */
		public static final int RoundedImageView_border_width = 2;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#corner_radius}
           attribute's value can be found in the {@link #RoundedImageView} array.
           @attr name iyao.iyao:corner_radius
         */
		public static final int RoundedImageView_corner_radius = 1;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#mutate_background}
           attribute's value can be found in the {@link #RoundedImageView} array.
           @attr name iyao.iyao:mutate_background
         */
		public static final int RoundedImageView_mutate_background = 4;
		/**
           <p>This symbol is the offset where the {@link iyao.iyao.R.attr#oval}
           attribute's value can be found in the {@link #RoundedImageView} array.
           @attr name iyao.iyao:oval
         */
		public static final int RoundedImageView_oval = 5;
	};
}
