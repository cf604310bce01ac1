package com.garmedex.mediationlayer.providers.adcolony;

public final class R {

    public static final class attr {
        public static final int adSize = 0x7f01000a;
        public static final int adSizes = 0x7f01000b;
        public static final int adUnitId = 0x7f01000c;
        public static final int buttonSize = 0x7f010007;
        public static final int circleCrop = 0x7f010006;
        public static final int colorScheme = 0x7f010008;
        public static final int imageAspectRatio = 0x7f010005;
        public static final int imageAspectRatioAdjust = 0x7f010004;
        public static final int layoutManager = 0x7f010000;
        public static final int reverseLayout = 0x7f010002;
        public static final int scopeUris = 0x7f010009;
        public static final int spanCount = 0x7f010001;
        public static final int stackFromEnd = 0x7f010003;
    }

    public static final class color {
        public static final int background = 0x7f090008;
        public static final int background_grey = 0x7f090009;
        public static final int background_orange = 0x7f09000a;
        public static final int button_grey = 0x7f09000b;
        public static final int color_no = 0x7f09000c;
        public static final int color_yes = 0x7f09000d;
        public static final int common_google_signin_btn_text_dark = 0x7f090012;
        public static final int common_google_signin_btn_text_dark_default = 0x7f090000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f090001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f090002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f090003;
        public static final int common_google_signin_btn_text_light = 0x7f090013;
        public static final int common_google_signin_btn_text_light_default = 0x7f090004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f090005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f090006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f090007;
        public static final int console_background = 0x7f09000e;
        public static final int feth_all_background = 0x7f09000f;
        public static final int text_color = 0x7f090010;
        public static final int text_color_disabled = 0x7f090011;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f05000c;
        public static final int activity_vertical_margin = 0x7f05000d;
        public static final int default_margin = 0x7f050003;
        public static final int default_marginDouble = 0x7f050004;
        public static final int default_marginHalf = 0x7f050005;
        public static final int default_padding = 0x7f050006;
        public static final int default_paddingHalf = 0x7f050007;
        public static final int format_button_font = 0x7f050008;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f050000;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f050001;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f050002;
        public static final int padding_close_button = 0x7f050009;
        public static final int padding_textview = 0x7f05000a;
        public static final int progressbar_size = 0x7f05000b;
    }

    public static final class drawable {
        public static final int adcolony = 0x7f020000;
        public static final int admob = 0x7f020001;
        public static final int applovin = 0x7f020002;
        public static final int bola_roja = 0x7f020003;
        public static final int bola_verde = 0x7f020004;
        public static final int chartboost = 0x7f020005;
        public static final int common_full_open_on_phone = 0x7f020006;
        public static final int common_google_signin_btn_icon_dark = 0x7f020007;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020008;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020009;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02000a;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02000b;
        public static final int common_google_signin_btn_icon_light = 0x7f02000c;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02000d;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02000e;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02000f;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020010;
        public static final int common_google_signin_btn_text_dark = 0x7f020011;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020012;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020013;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020014;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020015;
        public static final int common_google_signin_btn_text_light = 0x7f020016;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020017;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020018;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020019;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f02001a;
        public static final int facebook = 0x7f02001b;
        public static final int fetch_all_style = 0x7f02001c;
        public static final int format_button_disabled = 0x7f02001d;
        public static final int format_button_enabled = 0x7f02001e;
        public static final int ic_ads_close = 0x7f02001f;
        public static final int ic_launcher = 0x7f020020;
        public static final int ic_plusone_medium_off_client = 0x7f020021;
        public static final int ic_plusone_small_off_client = 0x7f020022;
        public static final int ic_plusone_standard_off_client = 0x7f020023;
        public static final int ic_plusone_tall_off_client = 0x7f020024;
        public static final int inmobi = 0x7f020025;
        public static final int ironsource = 0x7f020026;
        public static final int item_background = 0x7f020027;
        public static final int round_corner_ok = 0x7f020028;
        public static final int round_corners_green = 0x7f020029;
        public static final int round_corners_red = 0x7f02002a;
        public static final int startapp = 0x7f02002b;
        public static final int unity_static_splash = 0x7f02002c;
        public static final int unityads = 0x7f02002d;
        public static final int vungle = 0x7f02002e;
    }

    public static final class id {
        public static final int action_settings = 0x7f06002d;
        public static final int adjust_height = 0x7f060001;
        public static final int adjust_width = 0x7f060002;
        public static final int auto = 0x7f060007;
        public static final int available = 0x7f060021;
        public static final int banner = 0x7f060025;
        public static final int button_clear = 0x7f060012;
        public static final int button_fetch = 0x7f06000c;
        public static final int button_init = 0x7f06000b;
        public static final int button_up = 0x7f060011;
        public static final int close = 0x7f060029;
        public static final int cover = 0x7f06002a;
        public static final int dark = 0x7f060008;
        public static final int dashboardInfo = 0x7f060023;
        public static final int fetch = 0x7f06001f;
        public static final int gps_popup = 0x7f060013;
        public static final int icon_available = 0x7f060020;
        public static final int icon_dashboard = 0x7f060022;
        public static final int icon_only = 0x7f060004;
        public static final int idfamessage = 0x7f060019;
        public static final int interstitial = 0x7f060026;
        public static final int ipmessage = 0x7f060018;
        public static final int item_touch_helper_previous_elevation = 0x7f060000;
        public static final int layout_types = 0x7f060024;
        public static final int layoutmoreinfo = 0x7f060016;
        public static final int light = 0x7f060009;
        public static final int listView = 0x7f06000e;
        public static final int message = 0x7f060014;
        public static final int moreinfo = 0x7f060015;
        public static final int name = 0x7f06001c;
        public static final int noconsent = 0x7f06001b;
        public static final int none = 0x7f060003;
        public static final int okconsent = 0x7f06001a;
        public static final int premium = 0x7f06001d;
        public static final int progressBar = 0x7f06002b;
        public static final int progressbar_fetch = 0x7f06000d;
        public static final int rewarded = 0x7f060027;
        public static final int root = 0x7f060028;
        public static final int scroll_console = 0x7f06000f;
        public static final int standard = 0x7f060005;
        public static final int text_console = 0x7f060010;
        public static final int text_title = 0x7f06000a;
        public static final int titledropdown = 0x7f060017;
        public static final int version = 0x7f06001e;
        public static final int webView = 0x7f06002c;
        public static final int wide = 0x7f060006;
    }

    public static final class integer {
        public static final int console_maxLines = 0x7f070001;
        public static final int google_play_services_version = 0x7f070000;
    }

    public static final class layout {
        public static final int activity_main = 0x7f040000;
        public static final int activity_test = 0x7f040001;
        public static final int an_google_play_layouts = 0x7f040002;
        public static final int dialog = 0x7f040003;
        public static final int item_test = 0x7f040004;
        public static final int layout_ads_interstitial = 0x7f040005;
        public static final int layout_ads_video = 0x7f040006;
        public static final int layout_vastview = 0x7f040007;
    }

    public static final class menu {
        public static final int main = 0x7f0b0000;
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f030000;
        public static final int app_icon_round = 0x7f030001;
    }

    public static final class string {
        public static final int action_settings = 0x7f08002b;
        public static final int advertising_id = 0x7f080011;
        public static final int app_name = 0x7f08002c;
        public static final int cancel = 0x7f080012;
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
        public static final int console_clear = 0x7f080013;
        public static final int console_initText = 0x7f080014;
        public static final int console_up = 0x7f080015;
        public static final int device_information = 0x7f080016;
        public static final int dialog_consent = 0x7f080017;
        public static final int hello_world = 0x7f08002d;
        public static final int ip = 0x7f080018;
        public static final int more_info = 0x7f080019;
        public static final int no_banner = 0x7f08001a;
        public static final int no_inter = 0x7f08001b;
        public static final int no_rewarded = 0x7f08001c;
        public static final int no_video = 0x7f08001d;
        public static final int ok = 0x7f08001e;
        public static final int show_banner = 0x7f08001f;
        public static final int show_inter = 0x7f080020;
        public static final int show_rewarded = 0x7f080021;
        public static final int show_video = 0x7f080022;
        public static final int text_available = 0x7f080023;
        public static final int text_dashboard = 0x7f080024;
        public static final int text_fetch = 0x7f080025;
        public static final int text_fetchAll = 0x7f080026;
        public static final int text_init = 0x7f080027;
        public static final int text_log = 0x7f080028;
        public static final int text_not_available = 0x7f080029;
        public static final int text_premium = 0x7f08002a;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0003;
        public static final int AppTheme = 0x7f0a0004;
        public static final int BaseUnityTheme = 0x7f0a0006;
        public static final int Theme_AppInvite_Preview = 0x7f0a0000;
        public static final int Theme_AppInvite_Preview_Base = 0x7f0a0001;
        public static final int Theme_IAPTheme = 0x7f0a0002;
        public static final int UnityThemeSelector = 0x7f0a0005;
        public static final int UnityThemeSelector_Translucent = 0x7f0a0007;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {0x7f01000a, 0x7f01000b, 0x7f01000c};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = {0x7f010004, 0x7f010005, 0x7f010006};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView = {0x010100c4, 0x010100f1, 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SignInButton = {0x7f010007, 0x7f010008, 0x7f010009};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
