package com.ralbetec.jalnoren.num123;

public final class R {
    public static final class anim {
        public static final int fade_in = 2131034112;
        public static final int fade_out = 2131034113;
        public static final int slide_left_in = 2131034114;
        public static final int slide_left_out = 2131034115;
        public static final int slide_right_in = 2131034116;
        public static final int slide_right_out = 2131034117;
        public static final int state_loading = 2131034118;
    }

    public static final class attr {
        public static final int layoutManager = 2130771970;
        public static final int reverseLayout = 2130771972;
        public static final int ringColor = 2130771968;
        public static final int spanCount = 2130771971;
        public static final int stackFromEnd = 2130771973;
        public static final int strokeWidth = 2130771969;
    }

    public static final class color {
        public static final int colorAccent = 2131296256;
        public static final int colorPrimary = 2131296257;
        public static final int colorPrimaryDark = 2131296258;
        public static final int white40 = 2131296259;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165186;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131165187;
        public static final int item_touch_helper_swipe_escape_velocity = 2131165188;
    }

    public static final class drawable {
        public static final int ani_loading = 2130837504;
        public static final int bb_bbad_progress_textview_style = 2130837505;
        public static final int bb_progress_bus_anim = 2130837506;
        public static final int bg_item_video_player_list = 2130837507;
        public static final int bg_item_video_player_list_selected = 2130837508;
        public static final int icon = 2130837509;
        public static final int rounded_video_background = 2130837510;
        public static final int rounded_video_background_dark = 2130837511;
        public static final int selector_bg_item = 2130837512;
        public static final int selector_item_video_player_list = 2130837513;
        public static final int selector_yellow_button = 2130837514;
        public static final int text_view_border = 2130837515;
        public static final int video_player_list_item_bg = 2130837516;
    }

    public static final class id {
        public static final int jalnoren_bottom_camera_fragment = 2131361792;
        public static final int jalnoren_bottom_view = 2131361793;
        public static final int jalnoren_bottom_vodeo_fragment = 2131361794;
        public static final int jalnoren_bottom_web_fragment = 2131361795;
        public static final int jalnoren_root_view = 2131361796;
        public static final int jalnoren_top_camera_fragment = 2131361797;
        public static final int jalnoren_top_video_fragment = 2131361798;
        public static final int jalnoren_top_view = 2131361799;
        public static final int jalnoren_top_web_fragment = 2131361800;
        public static final int bb_bbad_frame_view = 2131361829;
        public static final int bb_bbad_frame_view_btn_close = 2131361814;
        public static final int bb_bbad_loading_imageview = 2131361815;
        public static final int bb_bbad_loading_view = 2131361827;
        public static final int bb_bbad_native_bottomad = 2131361817;
        public static final int bb_bbad_native_close_btn = 2131361822;
        public static final int bb_bbad_native_content = 2131361816;
        public static final int bb_bbad_native_content_button = 2131361819;
        public static final int bb_bbad_native_content_image = 2131361818;
        public static final int bb_bbad_native_frame = 2131361820;
        public static final int bb_bbad_native_frame_ad = 2131361821;
        public static final int bb_bbad_progress_view = 2131361828;
        public static final int bb_bbad_progress_view_textview = 2131361823;
        public static final int bb_bbad_video_view = 2131361826;
        public static final int bb_bbad_video_view_bbvideoview = 2131361824;
        public static final int bb_bbad_web_view = 2131361825;
        public static final int bb_bbad_web_view_webview = 2131361830;
        public static final int bb_custom_dialog_exit_btn_cancel = 2131361834;
        public static final int bb_custom_dialog_exit_btn_exit = 2131361833;
        public static final int bb_custom_dialog_exit_image_button = 2131361832;
        public static final int bb_custom_dialog_exit_textview_title = 2131361831;
        public static final int bb_custom_dialog_invoke_btn_cancel = 2131361838;
        public static final int bb_custom_dialog_invoke_btn_invoke = 2131361837;
        public static final int bb_custom_dialog_invoke_textview_content = 2131361836;
        public static final int bb_custom_dialog_invoke_textview_title = 2131361835;
        public static final int bb_html_adview_content_02 = 2131361841;
        public static final int bb_html_adview_content_02_bottom = 2131361844;
        public static final int bb_html_adview_content_02_top = 2131361842;
        public static final int bb_html_adview_frame = 2131361839;
        public static final int bb_html_adview_frame_01 = 2131361840;
        public static final int bb_html_adview_frame_03 = 2131361845;
        public static final int bb_html_adview_webview = 2131361843;
        public static final int bb_html_adview_webview_banner = 2131361846;
        public static final int btn_video_refresh = 2131361808;
        public static final int item_touch_helper_previous_elevation = 2131361801;
        public static final int iv_download = 2131361850;
        public static final int iv_song = 2131361848;
        public static final int iv_video_back = 2131361809;
        public static final int iv_video_loading = 2131361803;
        public static final int iv_video_next = 2131361810;
        public static final int iv_video_play = 2131361804;
        public static final int iv_video_recommend_app = 2131361813;
        public static final int ll_bg = 2131361847;
        public static final int rl_video_failed = 2131361806;
        public static final int rl_video_recommend = 2131361811;
        public static final int rl_video_recommend_app = 2131361812;
        public static final int rv_video_list_rv = 2131361805;
        public static final int song_image = 2131361851;
        public static final int song_name = 2131361852;
        public static final int sv_video = 2131361802;
        public static final int tv_song_name = 2131361849;
        public static final int tv_video_error = 2131361807;
    }

    public static final class layout {
        public static final int act_splash = 2130968576;
        public static final int act_video_ol = 2130968577;
        public static final int bb_bbad_frame_view = 2130968578;
        public static final int bb_bbad_loading_view = 2130968579;
        public static final int bb_bbad_native_view = 2130968580;
        public static final int bb_bbad_progress_view = 2130968581;
        public static final int bb_bbad_video_view = 2130968582;
        public static final int bb_bbad_view = 2130968583;
        public static final int bb_bbad_web_view = 2130968584;
        public static final int bb_custom_dialog_exit = 2130968585;
        public static final int bb_custom_dialog_invoke = 2130968586;
        public static final int bb_html_adview = 2130968587;
        public static final int bb_html_adview_banner = 2130968588;
        public static final int item_video_list = 2130968589;
        public static final int main = 2130968590;
        public static final int videoplayer_list_item = 2130968591;
    }

    public static final class mipmap {
        public static final int jalnoren_ad_back_btn = 2130903040;
        public static final int jalnoren_ad_clo_btn = 2130903041;
        public static final int jalnoren_web_back_button = 2130903042;
        public static final int jalnoren_web_navigation = 2130903043;
        public static final int jalnoren_web_net_error = 2130903044;
        public static final int jalnoren_web_no_network = 2130903045;
        public static final int bbad_video_close_btn = 2130903046;
        public static final int bbad_vidoe_frame = 2130903047;
        public static final int black = 2130903048;
        public static final int btnback = 2130903049;
        public static final int bus_anim_1 = 2130903050;
        public static final int bus_anim_2 = 2130903051;
        public static final int bus_anim_3 = 2130903052;
        public static final int bus_anim_4 = 2130903053;
        public static final int egdd = 2130903054;
        public static final int frame_ad = 2130903055;
        public static final int hot = 2130903056;
        public static final int ic_launcher = 2130903057;
        public static final int iv_downloaded = 2130903058;
        public static final int iv_image_defaul = 2130903059;
        public static final int iv_video_play = 2130903060;
        public static final int iv_video_player_nonet = 2130903061;
        public static final int iv_video_recommend_border = 2130903062;
        public static final int native_ad_close_btn = 2130903063;
        public static final int native_ad_frame = 2130903064;
        public static final int native_ad_frame_vertical = 2130903065;
        public static final int nativead_babybusworld = 2130903066;
        public static final int nativead_babybusworld_v = 2130903067;
        public static final int nativead_worldland = 2130903068;
        public static final int nativead_worldland_v = 2130903069;
        public static final int splash = 2130903070;
        public static final int trans = 2130903071;
        public static final int use_ad_jalnoren_blue = 2130903072;
        public static final int use_ad_jalnoren_wihte = 2130903073;
        public static final int use_ad_close_btn = 2130903074;
        public static final int use_ad_video_frame = 2130903075;
        public static final int video_ad_default_a005 = 2130903076;
        public static final int video_ad_default_a005_vertical = 2130903077;
        public static final int videoplay_loading01 = 2130903078;
        public static final int videoplay_loading02 = 2130903079;
        public static final int videoplay_loading03 = 2130903080;
        public static final int videoplay_loading04 = 2130903081;
        public static final int videoplay_loading05 = 2130903082;
    }

    public static final class raw {
        public static final int nolist = 2131099648;
        public static final int nowifi_mm = 2131099649;
        public static final int splash = 2131099650;
    }

    public static final class string {
        public static final int DeleteOrReturn = 2131230729;
        public static final int action_settings = 2131230730;
        public static final int actionbar_activity_not_found = 2131230731;
        public static final int app_name = 2131230732;
        public static final int jalnoren_share_cancel = 2131230733;
        public static final int jalnoren_share_complete = 2131230734;
        public static final int jalnoren_share_error = 2131230735;
        public static final int jalnoren_share_loading_content = 2131230736;
        public static final int jalnoren_share_loading_title = 2131230737;
        public static final int jalnoren_share_site = 2131230738;
        public static final int jalnoren_share_site_url = 2131230739;
        public static final int bb_continue = 2131230740;
        public static final int bb_do_you_want_to_download = 2131230741;
        public static final int bb_download_complete = 2131230742;
        public static final int bb_downloading = 2131230796;
        public static final int bb_downloading___ = 2131230743;
        public static final int bb_exit = 2131230744;
        public static final int bb_invoke_content_first_part = 2131230745;
        public static final int bb_invoke_content_last_part = 2131230746;
        public static final int bb_invoke_title = 2131230747;
        public static final int bb_network_not_available = 2131230748;
        public static final int bb_pause = 2131230749;
        public static final int bb_please_turn_on_wifi = 2131230750;
        public static final int bb_please_wait = 2131230751;
        public static final int bb_rate_us = 2131230752;
        public static final int bb_ready_to_download = 2131230753;
        public static final int bb_resume = 2131230754;
        public static final int bb_try_product = 2131230755;
        public static final int bbad_loading = 2131230756;
        public static final int bbad_loading_error = 2131230757;
        public static final int bbad_video_will_start_in = 2131230758;
        public static final int cancel = 2131230759;
        public static final int drm_message_dialog_check_failed = 2131230720;
        public static final int drm_message_dialog_gamebox_not_agreed = 2131230721;
        public static final int drm_message_dialog_get_drm_sign_failed = 2131230722;
        public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 2131230723;
        public static final int drm_message_dialog_hiapp_not_agreed = 2131230724;
        public static final int drm_message_dialog_hiapp_not_installed = 2131230725;
        public static final int drm_message_dialog_loading = 2131230726;
        public static final int drm_message_dialog_not_logged = 2131230727;
        public static final int drm_message_dialog_user_interrupt = 2131230728;
        public static final int intro = 2131230760;
        public static final int isdownload = 2131230761;
        public static final int isupdate = 2131230762;
        public static final int no = 2131230763;
        public static final int noImage = 2131230764;
        public static final int nohint = 2131230765;
        public static final int quitOrReturn = 2131230766;
        public static final int shareText_1 = 2131230767;
        public static final int shareText_2 = 2131230768;
        public static final int txt_popName = 2131230769;
        public static final int txt_sms = 2131230770;
        public static final int txt_title = 2131230771;
        public static final int umeng_example_fb_home_btn_simple = 2131230772;
        public static final int umeng_example_home_btn_ad = 2131230773;
        public static final int umeng_example_home_btn_analytics = 2131230774;
        public static final int umeng_example_home_btn_fb = 2131230775;
        public static final int umeng_example_home_btn_tools = 2131230776;
        public static final int umeng_example_home_btn_update = 2131230777;
        public static final int umeng_example_home_btn_xp = 2131230778;
        public static final int umeng_example_home_btn_xp_ufp = 2131230779;
        public static final int umeng_example_home_hint_wait = 2131230780;
        public static final int umeng_example_xp_home_btn_banner = 2131230781;
        public static final int umeng_example_xp_home_btn_banner_ufp = 2131230782;
        public static final int umeng_example_xp_home_btn_container = 2131230783;
        public static final int umeng_example_xp_home_btn_container_header = 2131230784;
        public static final int umeng_example_xp_home_btn_custom = 2131230785;
        public static final int umeng_example_xp_home_btn_handler = 2131230786;
        public static final int umeng_example_xp_home_btn_handler_ufp = 2131230787;
        public static final int umeng_example_xp_home_btn_push_header = 2131230788;
        public static final int umeng_example_xp_home_btn_tab = 2131230789;
        public static final int umeng_example_xp_home_btn_textlink = 2131230790;
        public static final int umeng_example_xp_home_btn_wap = 2131230791;
        public static final int umeng_example_xp_home_btn_wap_ufp = 2131230792;
        public static final int umeng_example_xp_home_handler_icons = 2131230793;
        public static final int update = 2131230794;
        public static final int yes = 2131230795;
    }

    public static final class styleable {
        public static final int DownloadProgressBar_ringColor = 0;
        public static final int DownloadProgressBar_strokeWidth = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] DownloadProgressBar = new int[]{R.attr.ringColor, R.attr.strokeWidth};
        public static final int[] RecyclerView = new int[]{16842948, R.attr.layoutManager, R.attr.spanCount, R.attr.reverseLayout, R.attr.stackFromEnd};
    }
}
