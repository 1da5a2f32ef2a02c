package com.google.firebase.auth.api;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f050000;
    }
    public static final class attr {
        public static final int buttonSize = 0x7f010003;
        public static final int colorScheme = 0x7f010004;
        public static final int scopeUris = 0x7f010005;
        public static final int circleCrop = 0x7f010002;
        public static final int imageAspectRatio = 0x7f010001;
        public static final int imageAspectRatioAdjust = 0x7f010000;
        public static final int adSize = 0x7f010006;
        public static final int adSizes = 0x7f010007;
        public static final int adUnitId = 0x7f010008;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_dark_default = 0x7f090000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f090001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f090002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f090003;
        public static final int common_google_signin_btn_text_light_default = 0x7f090004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f090005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f090006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f090007;
        public static final int colorPrimary = 0x7f090009;
        public static final int colorPrimaryDark = 0x7f09000a;
        public static final int colorAccent = 0x7f090008;
        public static final int color_accent = 0x7f09000b;
        public static final int color_black = 0x7f09000c;
        public static final int color_dark_accent = 0x7f09000d;
        public static final int color_green = 0x7f09000e;
        public static final int color_popup = 0x7f09000f;
        public static final int color_primaryDark = 0x7f090010;
        public static final int color_red_caution = 0x7f090011;
        public static final int color_white = 0x7f090012;
        public static final int common_google_signin_btn_text_dark = 0x7f090013;
        public static final int common_google_signin_btn_text_light = 0x7f090014;
        public static final int common_google_signin_btn_tint = 0x7f090015;
    }
    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int banner_back = 0x7f020002;
        public static final int btn_close_right_down = 0x7f020003;
        public static final int btn_close_right_up = 0x7f020004;
        public static final int btn_close_right_up_x = 0x7f020005;
        public static final int btn_com_green = 0x7f020006;
        public static final int btn_com_text_color_c = 0x7f020007;
        public static final int btn_green = 0x7f020008;
        public static final int common_full_open_on_phone = 0x7f020009;
        public static final int common_google_signin_btn_icon_dark = 0x7f02000a;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f02000b;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02000c;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f02000d;
        public static final int common_google_signin_btn_icon_disabled = 0x7f02000e;
        public static final int common_google_signin_btn_icon_light = 0x7f02000f;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020010;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020011;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f020012;
        public static final int common_google_signin_btn_text_dark = 0x7f020013;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020014;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020015;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f020016;
        public static final int common_google_signin_btn_text_disabled = 0x7f020017;
        public static final int common_google_signin_btn_text_light = 0x7f020018;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020019;
        public static final int common_google_signin_btn_text_light_normal = 0x7f02001a;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f02001b;
        public static final int fb_cancel_button1 = 0x7f02001c;
        public static final int fb_cancel_button2 = 0x7f02001d;
        public static final int fb_left_button = 0x7f02001e;
        public static final int fb_main_layout = 0x7f02001f;
        public static final int fb_right_button = 0x7f020020;
        public static final int fb_top_layout = 0x7f020021;
        public static final int gmp_icon = 0x7f020022;
        public static final int googleg_disabled_color_18 = 0x7f020023;
        public static final int googleg_standard_color_18 = 0x7f020024;
        public static final int icon_close = 0x7f020025;
        public static final int icon_close_old = 0x7f020026;
        public static final int icon_facebook = 0x7f020027;
        public static final int icon_zenmetro = 0x7f020028;
        public static final int icon_google = 0x7f020029;
        public static final int icon_header_close = 0x7f02002a;
        public static final int icon_remove_account = 0x7f02002b;
        public static final int img_x = 0x7f02002c;
        public static final int logo_fp = 0x7f02002d;
        public static final int logo_fs = 0x7f02002e;
        public static final int no_show_eng_checked = 0x7f02002f;
        public static final int no_show_eng_unchecked = 0x7f020030;
        public static final int no_show_jpn_checked = 0x7f020031;
        public static final int no_show_jpn_unchecked = 0x7f020032;
        public static final int no_show_kor_checked = 0x7f020033;
        public static final int no_show_kor_unchecked = 0x7f020034;
        public static final int rb_cancel_button = 0x7f020035;
        public static final int rb_left_button1 = 0x7f020036;
        public static final int rb_left_button2 = 0x7f020037;
        public static final int rb_right_button = 0x7f020038;
        public static final int rb_title_layout = 0x7f020039;
    }
    public static final class id {
        public static final int auto = 0x7f0b0006;
        public static final int dark = 0x7f0b0007;
        public static final int light = 0x7f0b0008;
        public static final int none = 0x7f0b0002;
        public static final int standard = 0x7f0b0004;
        public static final int wide = 0x7f0b0005;
        public static final int adjust_width = 0x7f0b0001;
        public static final int adjust_height = 0x7f0b0000;
        public static final int icon_only = 0x7f0b0003;
        public static final int ll_dialog_title = 0x7f0b0014;
        public static final int tv_dialog_title = 0x7f0b0015;
        public static final int btn_ok = 0x7f0b0013;
        public static final int btn_cancel = 0x7f0b0016;
        public static final int root = 0x7f0b0009;
        public static final int tv_title = 0x7f0b0011;
        public static final int tv_body = 0x7f0b0012;
        public static final int iv_close = 0x7f0b000a;
        public static final int webview = 0x7f0b000b;
        public static final int noti_icon = 0x7f0b000c;
        public static final int noti_banner = 0x7f0b000d;
        public static final int noti_title = 0x7f0b000e;
        public static final int noti_day = 0x7f0b000f;
        public static final int noti_msg = 0x7f0b0010;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class layout {
        public static final int activity_webview = 0x7f040000;
        public static final int custom_notification_layout = 0x7f040001;
        public static final int pop_onebutton = 0x7f040002;
        public static final int pop_twobutton = 0x7f040003;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
        public static final int ic_launcher_round = 0x7f030001;
    }
    public static final class raw {
        public static final int zenmetro_com = 0x7f060000;
    }
    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f080001;
        public static final int common_google_play_services_enable_text = 0x7f080002;
        public static final int common_google_play_services_enable_title = 0x7f080003;
        public static final int common_google_play_services_install_button = 0x7f080004;
        public static final int common_google_play_services_install_text = 0x7f080005;
        public static final int common_google_play_services_install_title = 0x7f080006;
        public static final int common_google_play_services_notification_ticker = 0x7f080007;
        public static final int common_google_play_services_unknown_issue = 0x7f080000;
        public static final int common_google_play_services_unsupported_text = 0x7f080008;
        public static final int common_google_play_services_update_button = 0x7f080009;
        public static final int common_google_play_services_update_text = 0x7f08000a;
        public static final int common_google_play_services_update_title = 0x7f08000b;
        public static final int common_google_play_services_updating_text = 0x7f08000c;
        public static final int common_google_play_services_wear_update_text = 0x7f08000d;
        public static final int common_open_on_phone = 0x7f08000e;
        public static final int common_signin_button_text = 0x7f08000f;
        public static final int common_signin_button_text_long = 0x7f080010;
        public static final int create_calendar_message = 0x7f080012;
        public static final int create_calendar_title = 0x7f080013;
        public static final int accept = 0x7f080011;
        public static final int decline = 0x7f080018;
        public static final int store_picture_message = 0x7f080019;
        public static final int store_picture_title = 0x7f08001a;
        public static final int debug_menu_ad_information = 0x7f080014;
        public static final int debug_menu_creative_preview = 0x7f080015;
        public static final int debug_menu_title = 0x7f080016;
        public static final int debug_menu_troubleshooting = 0x7f080017;
        public static final int app_name = 0x7f080041;
        public static final int gameId = 0x7f08001b;
        public static final int platformId = 0x7f08001c;
        public static final int gameVersion = 0x7f08001d;
        public static final int btn_txt_cancel = 0x7f080020;
        public static final int btn_txt_confirm = 0x7f080021;
        public static final int account_type = 0x7f08001f;
        public static final int account_service_name = 0x7f08001e;
        public static final int code_require_permission = 0x7f080022;
        public static final int code_select_intent = 0x7f080023;
        public static final int code_server_disable = 0x7f080024;
        public static final int text_warn_storage_permission = 0x7f080038;
        public static final int text_yes = 0x7f080039;
        public static final int text_no = 0x7f080035;
        public static final int text_server_disable = 0x7f080036;
        public static final int text_ssl_warn = 0x7f080037;
        public static final int domain_facebook = 0x7f080025;
        public static final int domain_zenmetro = 0x7f080026;
        public static final int domain_google = 0x7f080027;
        public static final int pop_txt_account_delete = 0x7f080028;
        public static final int text_login_button = 0x7f080032;
        public static final int text_login_info = 0x7f080033;
        public static final int text_login_title = 0x7f080034;
        public static final int text_key_result = 0x7f08002f;
        public static final int text_key_provider_type = 0x7f08002e;
        public static final int text_key_user_id = 0x7f080031;
        public static final int text_key_nickname = 0x7f08002d;
        public static final int text_key_access_token = 0x7f08002b;
        public static final int text_key_expires_at_millis = 0x7f08002c;
        public static final int text_key_transfer_token = 0x7f080030;
        public static final int text_auth_token_type = 0x7f080029;
        public static final int text_image_choose = 0x7f08002a;
        public static final int google_storage_bucket = 0x7f08003c;
        public static final int gcm_defaultSenderId = 0x7f08003b;
        public static final int default_web_client_id = 0x7f080040;
        public static final int firebase_database_url = 0x7f08003a;
        public static final int google_app_id = 0x7f08003f;
        public static final int google_crash_reporting_api_key = 0x7f08003e;
        public static final int google_api_key = 0x7f08003d;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f0a0000;
        public static final int AppTheme = 0x7f0a0001;
        public static final int Theme_AppTheme_NoActionBar = 0x7f0a0002;
        public static final int UnityThemeSelector = 0x7f0a0003;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] SignInButton = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
    }
}
