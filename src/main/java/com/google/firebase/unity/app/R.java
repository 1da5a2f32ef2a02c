package com.google.firebase.unity.app;

public final class R {
    public static final class style {
        public static final int AppTheme = 2131361793;
        public static final int Theme_AppTheme_NoActionBar = 2131361794;
        public static final int Theme_IAPTheme = 2131361792;
        public static final int UnityThemeSelector = 2131361795;
    }

    public static final class raw {
        public static final int zenmetro_com = 2131099648;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
        public static final int ic_launcher_round = 2130903041;
    }

    public static final class layout {
        public static final int activity_webview = 2130968576;
        public static final int custom_notification_layout = 2130968577;
        public static final int pop_onebutton = 2130968578;
        public static final int pop_twobutton = 2130968579;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class id {
        public static final int adjust_height = 2131427328;
        public static final int adjust_width = 2131427329;
        public static final int auto = 2131427334;
        public static final int btn_cancel = 2131427350;
        public static final int btn_ok = 2131427347;
        public static final int dark = 2131427335;
        public static final int icon_only = 2131427331;
        public static final int iv_close = 2131427338;
        public static final int light = 2131427336;
        public static final int ll_dialog_title = 2131427348;
        public static final int none = 2131427330;
        public static final int noti_banner = 2131427341;
        public static final int noti_day = 2131427343;
        public static final int noti_icon = 2131427340;
        public static final int noti_msg = 2131427344;
        public static final int noti_title = 2131427342;
        public static final int root = 2131427337;
        public static final int standard = 2131427332;
        public static final int tv_body = 2131427346;
        public static final int tv_dialog_title = 2131427349;
        public static final int tv_title = 2131427345;
        public static final int webview = 2131427339;
        public static final int wide = 2131427333;
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int banner_back = 2130837506;
        public static final int btn_close_right_down = 2130837507;
        public static final int btn_close_right_up = 2130837508;
        public static final int btn_close_right_up_x = 2130837509;
        public static final int btn_com_green = 2130837510;
        public static final int btn_com_text_color_c = 2130837511;
        public static final int btn_green = 2130837512;
        public static final int common_full_open_on_phone = 2130837513;
        public static final int common_google_signin_btn_icon_dark = 2130837514;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837515;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837516;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2130837517;
        public static final int common_google_signin_btn_icon_disabled = 2130837518;
        public static final int common_google_signin_btn_icon_light = 2130837519;
        public static final int common_google_signin_btn_icon_light_focused = 2130837520;
        public static final int common_google_signin_btn_icon_light_normal = 2130837521;
        public static final int common_google_signin_btn_icon_light_normal_background = 2130837522;
        public static final int common_google_signin_btn_text_dark = 2130837523;
        public static final int common_google_signin_btn_text_dark_focused = 2130837524;
        public static final int common_google_signin_btn_text_dark_normal = 2130837525;
        public static final int common_google_signin_btn_text_dark_normal_background = 2130837526;
        public static final int common_google_signin_btn_text_disabled = 2130837527;
        public static final int common_google_signin_btn_text_light = 2130837528;
        public static final int common_google_signin_btn_text_light_focused = 2130837529;
        public static final int common_google_signin_btn_text_light_normal = 2130837530;
        public static final int common_google_signin_btn_text_light_normal_background = 2130837531;
        public static final int fb_cancel_button1 = 2130837532;
        public static final int fb_cancel_button2 = 2130837533;
        public static final int fb_left_button = 2130837534;
        public static final int fb_main_layout = 2130837535;
        public static final int fb_right_button = 2130837536;
        public static final int fb_top_layout = 2130837537;
        public static final int gmp_icon = 2130837538;
        public static final int googleg_disabled_color_18 = 2130837539;
        public static final int googleg_standard_color_18 = 2130837540;
        public static final int icon_close = 2130837541;
        public static final int icon_close_old = 2130837542;
        public static final int icon_facebook = 2130837543;
        public static final int icon_zenmetro = 2130837544;
        public static final int icon_google = 2130837545;
        public static final int icon_header_close = 2130837546;
        public static final int icon_remove_account = 2130837547;
        public static final int img_x = 2130837548;
        public static final int logo_fp = 2130837549;
        public static final int logo_fs = 2130837550;
        public static final int no_show_eng_checked = 2130837551;
        public static final int no_show_eng_unchecked = 2130837552;
        public static final int no_show_jpn_checked = 2130837553;
        public static final int no_show_jpn_unchecked = 2130837554;
        public static final int no_show_kor_checked = 2130837555;
        public static final int no_show_kor_unchecked = 2130837556;
        public static final int rb_cancel_button = 2130837557;
        public static final int rb_left_button1 = 2130837558;
        public static final int rb_left_button2 = 2130837559;
        public static final int rb_right_button = 2130837560;
        public static final int rb_title_layout = 2130837561;
    }

    public static final class color {
        public static final int colorAccent = 2131296264;
        public static final int colorPrimary = 2131296265;
        public static final int colorPrimaryDark = 2131296266;
        public static final int color_accent = 2131296267;
        public static final int color_black = 2131296268;
        public static final int color_dark_accent = 2131296269;
        public static final int color_green = 2131296270;
        public static final int color_popup = 2131296271;
        public static final int color_primaryDark = 2131296272;
        public static final int color_red_caution = 2131296273;
        public static final int color_white = 2131296274;
        public static final int common_google_signin_btn_text_dark = 2131296275;
        public static final int common_google_signin_btn_text_dark_default = 2131296256;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296257;
        public static final int common_google_signin_btn_text_dark_focused = 2131296258;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296259;
        public static final int common_google_signin_btn_text_light = 2131296276;
        public static final int common_google_signin_btn_text_light_default = 2131296260;
        public static final int common_google_signin_btn_text_light_disabled = 2131296261;
        public static final int common_google_signin_btn_text_light_focused = 2131296262;
        public static final int common_google_signin_btn_text_light_pressed = 2131296263;
        public static final int common_google_signin_btn_tint = 2131296277;
    }

    public static final class anim {
        public static final int fade_in = 2131034112;
    }

    public static final class string {
        public static final int accept = 2131230737;
        public static final int account_service_name = 2131230750;
        public static final int account_type = 2131230751;
        public static final int app_name = 2131230785;
        public static final int btn_txt_cancel = 2131230752;
        public static final int btn_txt_confirm = 2131230753;
        public static final int code_require_permission = 2131230754;
        public static final int code_select_intent = 2131230755;
        public static final int code_server_disable = 2131230756;
        public static final int common_google_play_services_enable_button = 2131230721;
        public static final int common_google_play_services_enable_text = 2131230722;
        public static final int common_google_play_services_enable_title = 2131230723;
        public static final int common_google_play_services_install_button = 2131230724;
        public static final int common_google_play_services_install_text = 2131230725;
        public static final int common_google_play_services_install_title = 2131230726;
        public static final int common_google_play_services_notification_ticker = 2131230727;
        public static final int common_google_play_services_unknown_issue = 2131230720;
        public static final int common_google_play_services_unsupported_text = 2131230728;
        public static final int common_google_play_services_update_button = 2131230729;
        public static final int common_google_play_services_update_text = 2131230730;
        public static final int common_google_play_services_update_title = 2131230731;
        public static final int common_google_play_services_updating_text = 2131230732;
        public static final int common_google_play_services_wear_update_text = 2131230733;
        public static final int common_open_on_phone = 2131230734;
        public static final int common_signin_button_text = 2131230735;
        public static final int common_signin_button_text_long = 2131230736;
        public static final int create_calendar_message = 2131230738;
        public static final int create_calendar_title = 2131230739;
        public static final int debug_menu_ad_information = 2131230740;
        public static final int debug_menu_creative_preview = 2131230741;
        public static final int debug_menu_title = 2131230742;
        public static final int debug_menu_troubleshooting = 2131230743;
        public static final int decline = 2131230744;
        public static final int default_web_client_id = 2131230784;
        public static final int domain_facebook = 2131230757;
        public static final int domain_zenmetro = 2131230758;
        public static final int domain_google = 2131230759;
        public static final int firebase_database_url = 2131230778;
        public static final int gameId = 2131230747;
        public static final int gameVersion = 2131230749;
        public static final int gcm_defaultSenderId = 2131230779;
        public static final int google_api_key = 2131230781;
        public static final int google_app_id = 2131230783;
        public static final int google_crash_reporting_api_key = 2131230782;
        public static final int google_storage_bucket = 2131230780;
        public static final int platformId = 2131230748;
        public static final int pop_txt_account_delete = 2131230760;
        public static final int store_picture_message = 2131230745;
        public static final int store_picture_title = 2131230746;
        public static final int text_auth_token_type = 2131230761;
        public static final int text_image_choose = 2131230762;
        public static final int text_key_access_token = 2131230763;
        public static final int text_key_expires_at_millis = 2131230764;
        public static final int text_key_nickname = 2131230765;
        public static final int text_key_provider_type = 2131230766;
        public static final int text_key_result = 2131230767;
        public static final int text_key_transfer_token = 2131230768;
        public static final int text_key_user_id = 2131230769;
        public static final int text_login_button = 2131230770;
        public static final int text_login_info = 2131230771;
        public static final int text_login_title = 2131230772;
        public static final int text_no = 2131230773;
        public static final int text_server_disable = 2131230774;
        public static final int text_ssl_warn = 2131230775;
        public static final int text_warn_storage_permission = 2131230776;
        public static final int text_yes = 2131230777;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView = {R.attr.imageAspectRatioAdjust, R.attr.imageAspectRatio, R.attr.circleCrop};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
    }

    public static final class attr {
        public static final int adSize = 2130771974;
        public static final int adSizes = 2130771975;
        public static final int adUnitId = 2130771976;
        public static final int buttonSize = 2130771971;
        public static final int circleCrop = 2130771970;
        public static final int colorScheme = 2130771972;
        public static final int imageAspectRatio = 2130771969;
        public static final int imageAspectRatioAdjust = 2130771968;
        public static final int scopeUris = 2130771973;
    }
}
