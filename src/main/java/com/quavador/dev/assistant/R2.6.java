package com.quavador.dev.assistant;

/**
 * Holds int constants grouped by resource kind, with one nested class per kind. Every field is
 * static final with a constant initializer, so Java copies its value into each class that reads it
 * at compile time. Changing a number here has no effect on already-compiled callers until they are
 * recompiled as well. Because these are constants, they can be used as switch case labels and as
 * annotation element values, which non-final fields could not be.
 */
public final class R2 {
    /**
     * Layout values run from 3671 to 3994 in steps of 1, one per field, which makes 324 fields
     * (3994 - 3671 + 1). The numbers rise in the same order as the field names, which are
     * alphabetical.
     */
    public static final class layout {
        /**
         * 3671 is the lowest value in this file.
         */
        public static final int abc_action_bar_title_item = 3671;

        public static final int abc_action_bar_up_container = 3672;

        public static final int abc_action_bar_view_list_nav_layout = 3673;

        public static final int abc_action_menu_item_layout = 3674;

        public static final int abc_action_menu_layout = 3675;

        public static final int abc_action_mode_bar = 3676;

        public static final int abc_action_mode_close_item_material = 3677;

        public static final int abc_activity_chooser_view = 3678;

        public static final int abc_activity_chooser_view_list_item = 3679;

        public static final int abc_alert_dialog_button_bar_material = 3680;

        public static final int abc_alert_dialog_material = 3681;

        public static final int abc_alert_dialog_title_material = 3682;

        public static final int abc_cascading_menu_item_layout = 3683;

        public static final int abc_dialog_title_material = 3684;

        public static final int abc_expanded_menu_layout = 3685;

        public static final int abc_list_menu_item_checkbox = 3686;

        public static final int abc_list_menu_item_icon = 3687;

        public static final int abc_list_menu_item_layout = 3688;

        public static final int abc_list_menu_item_radio = 3689;

        public static final int abc_popup_menu_header_item_layout = 3690;

        public static final int abc_popup_menu_item_layout = 3691;

        public static final int abc_screen_content_include = 3692;

        public static final int abc_screen_simple = 3693;

        public static final int abc_screen_simple_overlay_action_mode = 3694;

        public static final int abc_screen_toolbar = 3695;

        public static final int abc_search_dropdown_item_icons_2line = 3696;

        public static final int abc_search_view = 3697;

        public static final int abc_select_dialog_material = 3698;

        public static final int abc_tooltip = 3699;

        public static final int activity_action_bar = 3700;

        public static final int activity_add_alarm_clock = 3701;

        public static final int activity_alarm_clock = 3702;

        public static final int activity_alarm_repeat = 3703;

        public static final int activity_album = 3704;

        public static final int activity_alert_dialog = 3705;

        public static final int activity_all_module = 3706;

        public static final int activity_banner_detail = 3707;

        public static final int activity_bind_phone = 3708;

        public static final int activity_collections = 3709;

        public static final int activity_contact = 3710;

        public static final int activity_fragment_dialog = 3711;

        public static final int activity_guide = 3712;

        public static final int activity_hifi_album_list = 3713;

        public static final int activity_hifi_artist = 3714;

        public static final int activity_hifi_artist_detail = 3715;

        public static final int activity_hifi_category = 3716;

        public static final int activity_hifi_category_detail = 3717;

        public static final int activity_hifi_song_list = 3718;

        public static final int activity_introduce_skill = 3719;

        public static final int activity_login = 3720;

        public static final int activity_main_3 = 3721;

        public static final int activity_media_session = 3722;

        public static final int activity_music_resouce_change = 3723;

        public static final int activity_ota = 3724;

        public static final int activity_permission_gudie = 3725;

        public static final int activity_phone_setting = 3726;

        public static final int activity_qq_music_receiver = 3727;

        public static final int activity_reminders = 3728;

        public static final int activity_reminders_add = 3729;

        public static final int activity_search = 3730;

        public static final int activity_song_list = 3731;

        public static final int activity_song_list_yousheng = 3732;

        public static final int activity_splash = 3733;

        public static final int activity_voice_memos = 3734;

        public static final int activity_web = 3735;

        public static final int adapter_alarm_list_item = 3736;

        public static final int adapter_base_list_card = 3737;

        public static final int adapter_music_ctrl_card = 3738;

        public static final int adapter_sany_learn_card = 3739;

        public static final int adapter_vehicle_bt_item = 3740;

        public static final int adapter_wechat_card = 3741;

        public static final int all_module_adapter = 3742;

        public static final int bottom_sheet_style = 3743;

        public static final int bottom_sheet_type = 3744;

        public static final int card_title = 3745;

        public static final int common_empty_view = 3746;

        public static final int common_title = 3747;

        public static final int core_header_action_bar = 3748;

        public static final int custom_dialog = 3749;

        public static final int default_add_layout = 3750;

        public static final int default_close_layout = 3751;

        public static final int design_bottom_navigation_item = 3752;

        public static final int design_bottom_sheet_dialog = 3753;

        public static final int design_layout_snackbar = 3754;

        public static final int design_layout_snackbar_include = 3755;

        public static final int design_layout_tab_icon = 3756;

        public static final int design_layout_tab_text = 3757;

        public static final int design_menu_item_action_area = 3758;

        public static final int design_navigation_item = 3759;

        public static final int design_navigation_item_header = 3760;

        public static final int design_navigation_item_separator = 3761;

        public static final int design_navigation_item_subheader = 3762;

        public static final int design_navigation_menu = 3763;

        public static final int design_navigation_menu_item = 3764;

        public static final int design_text_input_end_icon = 3765;

        public static final int design_text_input_start_icon = 3766;

        public static final int dialog_asr_record = 3767;

        public static final int dialog_bottom_sheet_wechat_contact = 3768;

        public static final int dialog_dds_dialog = 3769;

        public static final int dialog_ear_bluetooth_off = 3770;

        public static final int dialog_ear_connect = 3771;

        public static final int dialog_ear_connect_other = 3772;

        public static final int dialog_ear_pair_result = 3773;

        public static final int dialog_input_ios = 3774;

        public static final int dialog_media_queue = 3775;

        public static final int dialog_single_wheel_bottom = 3776;

        public static final int discover_banner = 3777;

        public static final int du4w_activity_dialog = 3778;

        public static final int du4w_item_dialog_list = 3779;

        public static final int du4w_page_dialog_list = 3780;

        public static final int du4w_widget_dialog_default = 3781;

        public static final int du4w_widget_dialog_list = 3782;

        public static final int du4w_widget_dialog_phone_confirm = 3783;

        public static final int du4w_widget_dialog_text_ipt = 3784;

        public static final int du4w_widget_dialog_text_opt = 3785;

        public static final int ear_connect_activity = 3786;

        public static final int ear_select_fragment = 3787;

        public static final int ear_settings_fragment = 3788;

        public static final int en_floating_view = 3789;

        public static final int fragment_addr_settings = 3790;

        public static final int fragment_app_about = 3791;

        public static final int fragment_app_feedback = 3792;

        public static final int fragment_collections = 3793;

        public static final int fragment_dca_web_view = 3794;

        public static final int fragment_device_main = 3795;

        public static final int fragment_discover = 3796;

        public static final int fragment_hifi = 3797;

        public static final int fragment_hifi_artist = 3798;

        public static final int fragment_map_settings = 3799;

        public static final int fragment_map_settings_item = 3800;

        public static final int fragment_music = 3801;

        public static final int fragment_photo_view_show = 3802;

        public static final int fragment_profile = 3803;

        public static final int fragment_qq_collections = 3804;

        public static final int fragment_skill = 3805;

        public static final int fragment_sma_device_information = 3806;

        public static final int fragment_timed_shutdown = 3807;

        public static final int fragment_vehicle_bt = 3808;

        public static final int fragment_web_view = 3809;

        public static final int fragment_wechat = 3810;

        public static final int fragment_wechat_friend_list = 3811;

        public static final int fragment_wechat_list = 3812;

        public static final int fragment_yousheng = 3813;

        public static final int grid_ear_select_item = 3814;

        public static final int grid_media_repo_1 = 3815;

        public static final int guide_view_1 = 3816;

        public static final int guide_view_2 = 3817;

        public static final int guide_view_3 = 3818;

        public static final int hifi_album_head = 3819;

        public static final int hifi_album_list_item = 3820;

        public static final int hifi_artist_album_item = 3821;

        public static final int hifi_artist_grid_item = 3822;

        public static final int hifi_artist_pop_grid_item = 3823;

        public static final int hifi_head_layout = 3824;

        public static final int hifi_music_list = 3825;

        public static final int hifi_music_list_title = 3826;

        public static final int hifi_pop_artist = 3827;

        public static final int home_activity_album_detail_header_singer = 3828;

        public static final int home_activity_album_detail_item = 3829;

        public static final int home_activity_album_detail_tab_nomal = 3830;

        public static final int home_content_null = 3831;

        public static final int include_pickerview_topbar = 3832;

        public static final int input_filed = 3833;

        public static final int input_tips_layout = 3834;

        /**
         * item2_settings comes before item_music_img_list in name order because '2' sorts before
         * '_'. Its value, 3835, follows that order.
         */
        public static final int item2_settings = 3835;

        public static final int item_music_img_list = 3836;

        public static final int item_music_img_title = 3837;

        public static final int item_music_song = 3838;

        public static final int item_music_song_cover = 3839;

        public static final int item_music_song_ctrl = 3840;

        public static final int item_popup_device_info = 3841;

        public static final int item_settings = 3842;

        public static final int item_skill_card = 3843;

        public static final int item_text = 3844;

        public static final int item_voice_node_list = 3845;

        public static final int item_wechat_contact = 3846;

        public static final int item_wechat_message = 3847;

        public static final int kprogresshud_hud = 3848;

        public static final int layout_alarm_repeat_adapter = 3849;

        public static final int layout_basepickerview = 3850;

        public static final int layout_card_pager_adapter = 3851;

        public static final int layout_list_card = 3852;

        public static final int layout_music_card = 3853;

        public static final int layout_music_ctrl_card = 3854;

        public static final int layout_reminder_item_adapter = 3855;

        public static final int layout_reminders_add_adapter = 3856;

        public static final int layout_sany_learn_card = 3857;

        public static final int layout_text_card = 3858;

        public static final int layout_view_item_simple = 3859;

        public static final int layout_wechat_card = 3860;

        public static final int lib_dialog_common = 3861;

        public static final int lib_dialog_common_with_image = 3862;

        public static final int list_devices_item = 3863;

        public static final int list_dialog_help_output = 3864;

        public static final int list_dialog_wechat_input = 3865;

        public static final int list_dialog_wechat_receive = 3866;

        public static final int list_dialog_wechat_send_confirm = 3867;

        public static final int list_dialog_widget_help = 3868;

        public static final int list_ear_selected_list_item = 3869;

        public static final int list_item_friend_check = 3870;

        public static final int list_media_queue_item = 3871;

        public static final int list_media_repo_1 = 3872;

        public static final int list_media_repo_2 = 3873;

        public static final int list_media_repo_second_item = 3874;

        public static final int list_playlist_item = 3875;

        public static final int list_settings_feedback_pictures = 3876;

        public static final int list_skill_intro_item = 3877;

        public static final int list_wechat_name_item = 3878;

        public static final int list_wechat_white_name = 3879;

        public static final int map_activity_layout = 3880;

        public static final int map_poi_history_item_layout = 3881;

        public static final int material_chip_input_combo = 3882;

        public static final int material_clock_display = 3883;

        public static final int material_clock_display_divider = 3884;

        public static final int material_clock_period_toggle = 3885;

        public static final int material_clock_period_toggle_land = 3886;

        public static final int material_clockface_textview = 3887;

        public static final int material_clockface_view = 3888;

        public static final int material_radial_view_group = 3889;

        public static final int material_textinput_timepicker = 3890;

        public static final int material_time_chip = 3891;

        public static final int material_time_input = 3892;

        public static final int material_timepicker = 3893;

        public static final int material_timepicker_dialog = 3894;

        public static final int material_timepicker_textinput_display = 3895;

        public static final int module_text = 3896;

        public static final int mtrl_alert_dialog = 3897;

        public static final int mtrl_alert_dialog_actions = 3898;

        public static final int mtrl_alert_dialog_title = 3899;

        public static final int mtrl_alert_select_dialog_item = 3900;

        public static final int mtrl_alert_select_dialog_multichoice = 3901;

        public static final int mtrl_alert_select_dialog_singlechoice = 3902;

        public static final int mtrl_calendar_day = 3903;

        public static final int mtrl_calendar_day_of_week = 3904;

        public static final int mtrl_calendar_days_of_week = 3905;

        public static final int mtrl_calendar_horizontal = 3906;

        public static final int mtrl_calendar_month = 3907;

        public static final int mtrl_calendar_month_labeled = 3908;

        public static final int mtrl_calendar_month_navigation = 3909;

        public static final int mtrl_calendar_months = 3910;

        public static final int mtrl_calendar_vertical = 3911;

        public static final int mtrl_calendar_year = 3912;

        public static final int mtrl_layout_snackbar = 3913;

        public static final int mtrl_layout_snackbar_include = 3914;

        public static final int mtrl_picker_actions = 3915;

        public static final int mtrl_picker_dialog = 3916;

        public static final int mtrl_picker_fullscreen = 3917;

        public static final int mtrl_picker_header_dialog = 3918;

        public static final int mtrl_picker_header_fullscreen = 3919;

        public static final int mtrl_picker_header_selection_text = 3920;

        public static final int mtrl_picker_header_title_text = 3921;

        public static final int mtrl_picker_header_toggle = 3922;

        public static final int mtrl_picker_text_input_date = 3923;

        public static final int mtrl_picker_text_input_date_range = 3924;

        public static final int navi_setting_activity = 3925;

        public static final int notification_action = 3926;

        public static final int notification_action_tombstone = 3927;

        public static final int notification_media_action = 3928;

        public static final int notification_media_cancel_action = 3929;

        public static final int notification_template_big_media = 3930;

        public static final int notification_template_big_media_custom = 3931;

        public static final int notification_template_big_media_narrow = 3932;

        public static final int notification_template_big_media_narrow_custom = 3933;

        public static final int notification_template_custom_big = 3934;

        public static final int notification_template_icon_group = 3935;

        public static final int notification_template_lines = 3936;

        public static final int notification_template_lines_media = 3937;

        public static final int notification_template_media = 3938;

        public static final int notification_template_media_custom = 3939;

        public static final int notification_template_part_chronometer = 3940;

        public static final int notification_template_part_time = 3941;

        public static final int permissionx_default_dialog_layout = 3942;

        public static final int permissionx_permission_item = 3943;

        public static final int pickerview_custom_options = 3944;

        public static final int pickerview_custom_time = 3945;

        public static final int pickerview_custom_time_baby = 3946;

        public static final int pickerview_options = 3947;

        public static final int pickerview_time = 3948;

        public static final int poi_item_layout = 3949;

        public static final int pop_window_del_item = 3950;

        public static final int popup_device_info = 3951;

        public static final int quick_cmd_settings_fragment = 3952;

        public static final int sdk_activity_skill_two_level = 3953;

        public static final int select_dialog_item_material = 3954;

        public static final int select_dialog_multichoice_material = 3955;

        public static final int select_dialog_singlechoice_material = 3956;

        public static final int skin_alert_dialog = 3957;

        public static final int skin_alert_dialog_button_bar = 3958;

        public static final int skin_alert_dialog_title = 3959;

        public static final int skin_select_dialog = 3960;

        public static final int skin_select_dialog_item = 3961;

        public static final int skin_select_dialog_multichoice = 3962;

        public static final int skin_select_dialog_singlechoice = 3963;

        public static final int speech_card_output = 3964;

        public static final int support_simple_spinner_dropdown_item = 3965;

        public static final int tab_item = 3966;

        public static final int tangram_linearscrollview = 3967;

        public static final int tangram_linearscrollview_parent = 3968;

        public static final int test_action_chip = 3969;

        public static final int test_chip_zero_corner_radius = 3970;

        public static final int test_design_checkbox = 3971;

        public static final int test_design_radiobutton = 3972;

        public static final int test_reflow_chipgroup = 3973;

        public static final int test_toolbar = 3974;

        public static final int test_toolbar_custom_background = 3975;

        public static final int test_toolbar_elevation = 3976;

        public static final int test_toolbar_surface = 3977;

        public static final int text_view_with_line_height_from_appearance = 3978;

        public static final int text_view_with_line_height_from_layout = 3979;

        public static final int text_view_with_line_height_from_style = 3980;

        public static final int text_view_with_theme_line_height = 3981;

        public static final int text_view_without_line_height = 3982;

        public static final int tip_home_connect = 3983;

        public static final int title = 3984;

        public static final int title_dark = 3985;

        public static final int toast = 3986;

        public static final int toast_save_success = 3987;

        public static final int user_info_fragment = 3988;

        public static final int viewpager_item_layout = 3989;

        public static final int voice_skill_activity = 3990;

        public static final int voice_skills_fragment = 3991;

        public static final int wechat_messages_fragment = 3992;

        public static final int wechat_settings_activity = 3993;

        /**
         * 3994 is the top of the layout range. The menu class continues at 3995, so a new layout
         * field given 3995 would collide with menu_feedback_commit.
         */
        public static final int yousheng_album_list_item = 3994;
    }

    /**
     * Menu values run from 3995 to 4001, seven fields that start right after the last layout
     * value.
     */
    public static final class menu {
        public static final int menu_feedback_commit = 3995;

        public static final int menu_ota = 3996;

        public static final int menu_voice_node_list = 3997;

        public static final int menu_voice_node_read = 3998;

        public static final int menu_wechat_friend_list = 3999;

        public static final int menu_wechat_white_edit = 4000;

        /**
         * 4001 is the last menu value. The plurals class starts at 4002.
         */
        public static final int menu_wechat_white_update = 4001;
    }

    /**
     * Holds a single value that follows the menu range.
     */
    public static final class plurals {
        /**
         * 4002 comes directly after menu_wechat_white_update (4001) and is the highest
         * decimal-written value in the file.
         */
        public static final int mtrl_badge_content_description = 4002;
    }

    /**
     * String values are written in hexadecimal but have the same int type as the decimal ones; the
     * notation does not change the value. They run from 0x1223 (4643) to 0x1274 (4724), which is
     * 82 fields (0x51 + 1). The whole range lies above 4002, so no string value can equal any
     * layout, menu or plurals value here.
     */
    public static final class string {
        /**
         * 0x1223 = 4643 is the lowest string value.
         */
        public static final int voice_node_create_title = 0x00001223;

        public static final int voice_node_empty_hint = 0x00001224;

        public static final int voice_print_config_button_hint = 0x00001225;

        public static final int voice_print_register_success = 0x00001226;

        public static final int voice_print_register_success_hint = 0x00001227;

        public static final int voice_print_register_time = 0x00001228;

        public static final int wechat_accessibility_open_tips = 0x00001229;

        /**
         * The count continues through the hex digits a to f: 0x1229 is 4649, so 0x122a is 4650.
         */
        public static final int wechat_accessibility_open_tips_meizu = 0x0000122a;

        public static final int wechat_accessibility_open_tips_xiaomi = 0x0000122b;

        public static final int wechat_auto_speak = 0x0000122c;

        public static final int wechat_card_title = 0x0000122d;

        public static final int wechat_close_ignore_batteryoptimization_tips = 0x0000122e;

        public static final int wechat_contact = 0x0000122f;

        public static final int wechat_contact_add = 0x00001230;

        public static final int wechat_contact_add_edit_tip = 0x00001231;

        public static final int wechat_contact_add_failure_empty = 0x00001232;

        public static final int wechat_contact_add_failure_invalid = 0x00001233;

        public static final int wechat_contact_add_failure_repeat = 0x00001234;

        public static final int wechat_contact_add_tip = 0x00001235;

        public static final int wechat_contact_btn_contacts_sync = 0x00001236;

        public static final int wechat_contact_btn_contacts_upload = 0x00001237;

        public static final int wechat_contact_delete = 0x00001238;

        /**
         * 0x1239 = 4665 is followed by 0x123a = 4666. Both values are still one apart, like the
         * decimal runs.
         */
        public static final int wechat_contact_edit = 0x00001239;

        public static final int wechat_contact_no_sync_hint = 0x0000123a;

        public static final int wechat_contact_select_out_of_range = 0x0000123b;

        public static final int wechat_contact_synchronize_fail = 0x0000123c;

        public static final int wechat_contact_synchronize_success = 0x0000123d;

        public static final int wechat_contact_title = 0x0000123e;

        public static final int wechat_contacts_hint = 0x0000123f;

        public static final int wechat_contacts_hint_first = 0x00001240;

        public static final int wechat_contacts_never_upload = 0x00001241;

        public static final int wechat_contacts_no_find_hint = 0x00001242;

        public static final int wechat_contacts_no_sync_hint = 0x00001243;

        public static final int wechat_delete_contact_message = 0x00001244;

        public static final int wechat_err_assitant_permission_not_grant = 0x00001245;

        public static final int wechat_err_wechat_not_install = 0x00001246;

        public static final int wechat_goto_assistant_permission = 0x00001247;

        public static final int wechat_goto_notification_permission = 0x00001248;

        public static final int wechat_hongbao = 0x00001249;

        public static final int wechat_message_voice_hint = 0x0000124a;

        public static final int wechat_no_adapter_tips = 0x0000124b;

        public static final int wechat_no_adapter_title = 0x0000124c;

        public static final int wechat_no_installed_alert_message = 0x0000124d;

        public static final int wechat_no_installed_alert_negative = 0x0000124e;

        public static final int wechat_no_installed_alert_positive = 0x0000124f;

        public static final int wechat_no_installed_alert_title = 0x00001250;

        public static final int wechat_no_white_found = 0x00001251;

        public static final int wechat_ok = 0x00001252;

        public static final int wechat_people = 0x00001253;

        public static final int wechat_receive_title = 0x00001254;

        public static final int wechat_shield_long_text = 0x00001255;

        public static final int wechat_show_get_user = 0x00001256;

        public static final int wechat_show_send_confirm = 0x00001257;

        public static final int wechat_speak_black_group_msg = 0x00001258;

        public static final int wechat_speak_btn_black = 0x00001259;

        public static final int wechat_speak_btn_white = 0x0000125a;

        public static final int wechat_speak_cancel_item = 0x0000125b;

        public static final int wechat_speak_cancel_people = 0x0000125c;

        public static final int wechat_speak_hint = 0x0000125d;

        public static final int wechat_speak_long_text_hint = 0x0000125e;

        public static final int wechat_speak_next_item = 0x0000125f;

        public static final int wechat_speak_next_people = 0x00001260;

        public static final int wechat_speak_reply_people = 0x00001261;

        public static final int wechat_speak_select_user = 0x00001262;

        public static final int wechat_speak_set_white_dialog_msg = 0x00001263;

        public static final int wechat_speak_set_white_dialog_title = 0x00001264;

        public static final int wechat_speak_start_finish_button_txt = 0x00001265;

        public static final int wechat_speak_start_help_msg = 0x00001266;

        public static final int wechat_speak_start_help_title = 0x00001267;

        public static final int wechat_speak_start_listener_failure = 0x00001268;

        public static final int wechat_speak_start_listener_help_msg = 0x00001269;

        public static final int wechat_speak_start_listener_help_title = 0x0000126a;

        public static final int wechat_speak_title = 0x0000126b;

        public static final int wechat_speak_white_list = 0x0000126c;

        public static final int wechat_speak_white_list_description = 0x0000126d;

        public static final int wechat_success = 0x0000126e;

        public static final int wechat_synchronize_fail_tips = 0x0000126f;

        public static final int wechat_whitelist_no_find_hint = 0x00001270;

        public static final int wechat_zhuanzhang = 0x00001271;

        public static final int welcome_wechat_explain = 0x00001272;

        public static final int wifi_connect_failure = 0x00001273;

        /**
         * 0x1274 = 4724 is the highest value in the file. No field here uses 0x1275 (4725).
         */
        public static final int you_have_arrived = 0x00001274;
    }
}
