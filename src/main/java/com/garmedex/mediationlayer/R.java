package com.garmedex.mediationlayer;

public final class R
{
    public static final class attr
    {
        public static final int adSize = 2130771978;
        public static final int adSizes = 2130771979;
        public static final int adUnitId = 2130771980;
        public static final int buttonSize = 2130771975;
        public static final int circleCrop = 2130771974;
        public static final int colorScheme = 2130771976;
        public static final int imageAspectRatio = 2130771973;
        public static final int imageAspectRatioAdjust = 2130771972;
        public static final int layoutManager = 2130771968;
        public static final int reverseLayout = 2130771970;
        public static final int scopeUris = 2130771977;
        public static final int spanCount = 2130771969;
        public static final int stackFromEnd = 2130771971;
    }

    public static final class color
    {
        public static final int background;
        public static final int background_grey;
        public static final int background_orange;
        public static final int button_grey;
        public static final int color_no;
        public static final int color_yes;
        public static final int common_google_signin_btn_text_dark = 2131296274;
        public static final int common_google_signin_btn_text_dark_default = 2131296256;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296257;
        public static final int common_google_signin_btn_text_dark_focused = 2131296258;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296259;
        public static final int common_google_signin_btn_text_light = 2131296275;
        public static final int common_google_signin_btn_text_light_default = 2131296260;
        public static final int common_google_signin_btn_text_light_disabled = 2131296261;
        public static final int common_google_signin_btn_text_light_focused = 2131296262;
        public static final int common_google_signin_btn_text_light_pressed = 2131296263;
        public static final int console_background;
        public static final int feth_all_background;
        public static final int text_color;
        public static final int text_color_disabled;

        static {
            background = 2131296264;
            background_grey = 2131296265;
            background_orange = 2131296266;
            button_grey = 2131296267;
            color_no = 2131296268;
            color_yes = 2131296269;
            console_background = 2131296270;
            feth_all_background = 2131296271;
            text_color = 2131296272;
            text_color_disabled = 2131296273;
        }
    }

    public static final class dimen
    {
        public static final int activity_horizontal_margin = 2131034124;
        public static final int activity_vertical_margin = 2131034125;
        public static final int default_margin = 2131034115;
        public static final int default_marginDouble = 2131034116;
        public static final int default_marginHalf = 2131034117;
        public static final int default_padding = 2131034118;
        public static final int default_paddingHalf = 2131034119;
        public static final int format_button_font = 2131034120;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034112;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131034113;
        public static final int item_touch_helper_swipe_escape_velocity = 2131034114;
        public static final int padding_close_button = 2131034121;
        public static final int padding_textview = 2131034122;
        public static final int progressbar_size = 2131034123;
    }

    public static final class drawable
    {
        public static final int adcolony = 2130837504;
        public static final int admob = 2130837505;
        public static final int applovin = 2130837506;
        public static final int bola_roja = 2130837507;
        public static final int bola_verde = 2130837508;
        public static final int chartboost = 2130837509;
        public static final int common_full_open_on_phone = 2130837510;
        public static final int common_google_signin_btn_icon_dark = 2130837511;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837512;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837513;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837514;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837515;
        public static final int common_google_signin_btn_icon_light = 2130837516;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837517;
        public static final int common_google_signin_btn_icon_light_focused = 2130837518;
        public static final int common_google_signin_btn_icon_light_normal = 2130837519;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837520;
        public static final int common_google_signin_btn_text_dark = 2130837521;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837522;
        public static final int common_google_signin_btn_text_dark_focused = 2130837523;
        public static final int common_google_signin_btn_text_dark_normal = 2130837524;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837525;
        public static final int common_google_signin_btn_text_light = 2130837526;
        public static final int common_google_signin_btn_text_light_disabled = 2130837527;
        public static final int common_google_signin_btn_text_light_focused = 2130837528;
        public static final int common_google_signin_btn_text_light_normal = 2130837529;
        public static final int common_google_signin_btn_text_light_pressed = 2130837530;
        public static final int facebook = 2130837531;
        public static final int fetch_all_style = 2130837532;
        public static final int format_button_disabled;
        public static final int format_button_enabled;
        public static final int ic_ads_close = 2130837535;
        public static final int ic_launcher = 2130837536;
        public static final int ic_plusone_medium_off_client = 2130837537;
        public static final int ic_plusone_small_off_client = 2130837538;
        public static final int ic_plusone_standard_off_client = 2130837539;
        public static final int ic_plusone_tall_off_client = 2130837540;
        public static final int inmobi = 2130837541;
        public static final int ironsource = 2130837542;
        public static final int item_background = 2130837543;
        public static final int round_corner_ok = 2130837544;
        public static final int round_corners_green = 2130837545;
        public static final int round_corners_red = 2130837546;
        public static final int startapp = 2130837547;
        public static final int unity_static_splash = 2130837548;
        public static final int unityads = 2130837549;
        public static final int vungle = 2130837550;

        static {
            format_button_disabled = 2130837533;
            format_button_enabled = 2130837534;
        }
    }

    public static final class id
    {
        public static final int action_settings = 2131099693;
        public static final int adjust_height = 2131099649;
        public static final int adjust_width = 2131099650;
        public static final int auto = 2131099655;
        public static final int available;
        public static final int banner;
        public static final int button_clear;
        public static final int button_fetch;
        public static final int button_init;
        public static final int button_up;
        public static final int close;
        public static final int cover;
        public static final int dark = 2131099656;
        public static final int dashboardInfo;
        public static final int fetch;
        public static final int gps_popup = 2131099667;
        public static final int icon_available;
        public static final int icon_dashboard;
        public static final int icon_only = 2131099652;
        public static final int idfamessage = 2131099673;
        public static final int interstitial;
        public static final int ipmessage = 2131099672;
        public static final int item_touch_helper_previous_elevation = 2131099648;
        public static final int layout_types;
        public static final int layoutmoreinfo;
        public static final int light = 2131099657;
        public static final int listView;
        public static final int message = 2131099668;
        public static final int moreinfo;
        public static final int name;
        public static final int noconsent = 2131099675;
        public static final int none = 2131099651;
        public static final int okconsent = 2131099674;
        public static final int premium;
        public static final int progressBar;
        public static final int progressbar_fetch;
        public static final int rewarded;
        public static final int root;
        public static final int scroll_console;
        public static final int standard = 2131099653;
        public static final int text_console;
        public static final int text_title;
        public static final int titledropdown = 2131099671;
        public static final int version;
        public static final int webView = 2131099692;
        public static final int wide = 2131099654;

        static {
            available = 2131099681;
            banner = 2131099685;
            button_clear = 2131099666;
            button_fetch = 2131099660;
            button_init = 2131099659;
            button_up = 2131099665;
            close = 2131099689;
            cover = 2131099690;
            dashboardInfo = 2131099683;
            fetch = 2131099679;
            icon_available = 2131099680;
            icon_dashboard = 2131099682;
            interstitial = 2131099686;
            layout_types = 2131099684;
            layoutmoreinfo = 2131099670;
            listView = 2131099662;
            moreinfo = 2131099669;
            name = 2131099676;
            premium = 2131099677;
            progressBar = 2131099691;
            progressbar_fetch = 2131099661;
            rewarded = 2131099687;
            root = 2131099688;
            scroll_console = 2131099663;
            text_console = 2131099664;
            text_title = 2131099658;
            version = 2131099678;
        }
    }

    public static final class integer
    {
        public static final int console_maxLines = 2131165185;
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout
    {
        public static final int activity_main = 2130968576;
        public static final int activity_test;
        public static final int an_google_play_layouts = 2130968578;
        public static final int dialog;
        public static final int item_test;
        public static final int layout_ads_interstitial = 2130968581;
        public static final int layout_ads_video;
        public static final int layout_vastview = 2130968583;

        static {
            activity_test = 2130968577;
            dialog = 2130968579;
            item_test = 2130968580;
            layout_ads_video = 2130968582;
        }
    }

    public static final class menu
    {
        public static final int main = 2131427328;
    }

    public static final class mipmap
    {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
    }

    public static final class string
    {
        public static final int action_settings = 2131230763;
        public static final int advertising_id = 2131230737;
        public static final int app_name = 2131230764;
        public static final int cancel = 2131230738;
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
        public static final int console_clear = 2131230739;
        public static final int console_initText = 2131230740;
        public static final int console_up = 2131230741;
        public static final int device_information = 2131230742;
        public static final int dialog_consent = 2131230743;
        public static final int hello_world = 2131230765;
        public static final int ip = 2131230744;
        public static final int more_info = 2131230745;
        public static final int no_banner;
        public static final int no_inter;
        public static final int no_rewarded;
        public static final int no_video = 2131230749;
        public static final int ok = 2131230750;
        public static final int show_banner;
        public static final int show_inter;
        public static final int show_rewarded;
        public static final int show_video = 2131230754;
        public static final int text_available;
        public static final int text_dashboard = 2131230756;
        public static final int text_fetch = 2131230757;
        public static final int text_fetchAll = 2131230758;
        public static final int text_init = 2131230759;
        public static final int text_log = 2131230760;
        public static final int text_not_available;
        public static final int text_premium = 2131230762;

        static {
            no_banner = 2131230746;
            no_inter = 2131230747;
            no_rewarded = 2131230748;
            show_banner = 2131230751;
            show_inter = 2131230752;
            show_rewarded = 2131230753;
            text_available = 2131230755;
            text_not_available = 2131230761;
        }
    }

    public static final class style
    {
        public static final int AppBaseTheme = 2131361795;
        public static final int AppTheme = 2131361796;
        public static final int BaseUnityTheme = 2131361798;
        public static final int Theme_AppInvite_Preview = 2131361792;
        public static final int Theme_AppInvite_Preview_Base = 2131361793;
        public static final int Theme_IAPTheme = 2131361794;
        public static final int UnityThemeSelector = 2131361797;
        public static final int UnityThemeSelector_Translucent = 2131361799;
    }

    public static final class styleable
    {
        public static final int[] AdsAttrs;
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] SignInButton;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        static {
            int[] loadingImageViewAttrs = new int[3];
            loadingImageViewAttrs[0] = 2130771972;
            loadingImageViewAttrs[1] = 2130771973;
            loadingImageViewAttrs[2] = 2130771974;
            LoadingImageView = loadingImageViewAttrs;
            int[] recyclerViewAttrs = new int[6];
            recyclerViewAttrs[0] = 16842948;
            recyclerViewAttrs[1] = 16842993;
            recyclerViewAttrs[2] = 2130771968;
            recyclerViewAttrs[3] = 2130771969;
            recyclerViewAttrs[4] = 2130771970;
            recyclerViewAttrs[5] = 2130771971;
            RecyclerView = recyclerViewAttrs;
            int[] signInButtonAttrs = new int[3];
            signInButtonAttrs[0] = 2130771975;
            signInButtonAttrs[1] = 2130771976;
            signInButtonAttrs[2] = 2130771977;
            SignInButton = signInButtonAttrs;
            int[] adsAttrs = new int[3];
            adsAttrs[0] = 2130771978;
            adsAttrs[1] = 2130771979;
            adsAttrs[2] = 2130771980;
            AdsAttrs = adsAttrs;
        }
    }
}
