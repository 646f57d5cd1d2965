package com.quavador.dev.assistant;

/**
 * Every field here is a public static final int set from a literal, so each is a constant
 * expression. Code that reads one gets the number copied in when it compiles, so a value changed
 * here without recompiling that code leaves it holding the old number. Being constants also lets
 * them appear as annotation arguments and switch case labels.
 */
public final class R2 {
    /**
     * This group holds 416 entries, running from 2053 through 2468. Each value is exactly one more
     * than the one before, with no gaps and no repeats. A new entry placed by name shifts every
     * value after it up by one.
     */
    public static final class drawable {
        /**
         * 2053 is the lowest value in this class. Nothing shown assigns a smaller one.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2053;
        public static final int abc_action_bar_item_background_material = 2054;
        public static final int abc_btn_borderless_material = 2055;
        public static final int abc_btn_check_material = 2056;
        public static final int abc_btn_check_material_anim = 2057;
        /**
         * The _000 and _015 entries sit next to each other as 2058 and 2059. They keep that
         * spacing only while no other name sorts between them.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2058;
        public static final int abc_btn_check_to_on_mtrl_015 = 2059;
        public static final int abc_btn_colored_material = 2060;
        public static final int abc_btn_default_mtrl_shape = 2061;
        public static final int abc_btn_radio_material = 2062;
        public static final int abc_btn_radio_material_anim = 2063;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2064;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2065;
        public static final int abc_btn_rating_star_off_mtrl_alpha = 2066;
        public static final int abc_btn_rating_star_on_mtrl_alpha = 2067;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2068;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2069;
        public static final int abc_cab_background_internal_bg = 2070;
        public static final int abc_cab_background_top_material = 2071;
        public static final int abc_cab_background_top_mtrl_alpha = 2072;
        public static final int abc_control_background_material = 2073;
        public static final int abc_dialog_material_background = 2074;
        public static final int abc_dialog_material_background_dark = 2075;
        public static final int abc_dialog_material_background_light = 2076;
        public static final int abc_edit_text_material = 2077;
        public static final int abc_ic_ab_back_material = 2078;
        public static final int abc_ic_ab_back_mtrl_am_alpha = 2079;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2080;
        public static final int abc_ic_clear_material = 2081;
        public static final int abc_ic_clear_mtrl_alpha = 2082;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2083;
        public static final int abc_ic_go_search_api_material = 2084;
        public static final int abc_ic_go_search_api_mtrl_alpha = 2085;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2086;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2087;
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2088;
        public static final int abc_ic_menu_overflow_material = 2089;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2090;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2091;
        public static final int abc_ic_menu_share_mtrl_alpha = 2092;
        public static final int abc_ic_search_api_material = 2093;
        public static final int abc_ic_search_api_mtrl_alpha = 2094;
        public static final int abc_ic_star_black_16dp = 2095;
        public static final int abc_ic_star_black_36dp = 2096;
        public static final int abc_ic_star_black_48dp = 2097;
        public static final int abc_ic_star_half_black_16dp = 2098;
        public static final int abc_ic_star_half_black_36dp = 2099;
        public static final int abc_ic_star_half_black_48dp = 2100;
        public static final int abc_ic_voice_search_api_material = 2101;
        public static final int abc_ic_voice_search_api_mtrl_alpha = 2102;
        public static final int abc_item_background_holo_dark = 2103;
        public static final int abc_item_background_holo_light = 2104;
        public static final int abc_list_divider_material = 2105;
        public static final int abc_list_divider_mtrl_alpha = 2106;
        public static final int abc_list_focused_holo = 2107;
        public static final int abc_list_longpressed_holo = 2108;
        public static final int abc_list_pressed_holo_dark = 2109;
        public static final int abc_list_pressed_holo_light = 2110;
        public static final int abc_list_selector_background_transition_holo_dark = 2111;
        public static final int abc_list_selector_background_transition_holo_light = 2112;
        public static final int abc_list_selector_disabled_holo_dark = 2113;
        public static final int abc_list_selector_disabled_holo_light = 2114;
        public static final int abc_list_selector_holo_dark = 2115;
        public static final int abc_list_selector_holo_light = 2116;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2117;
        public static final int abc_popup_background_mtrl_mult = 2118;
        public static final int abc_ratingbar_full_material = 2119;
        public static final int abc_ratingbar_indicator_material = 2120;
        public static final int abc_ratingbar_material = 2121;
        public static final int abc_ratingbar_small_material = 2122;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2123;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2124;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2125;
        public static final int abc_scrubber_primary_mtrl_alpha = 2126;
        public static final int abc_scrubber_track_mtrl_alpha = 2127;
        public static final int abc_seekbar_thumb_material = 2128;
        public static final int abc_seekbar_tick_mark_material = 2129;
        public static final int abc_seekbar_track_material = 2130;
        public static final int abc_spinner_mtrl_am_alpha = 2131;
        public static final int abc_spinner_textfield_background_material = 2132;
        public static final int abc_star_black_48dp = 2133;
        public static final int abc_star_half_black_48dp = 2134;
        public static final int abc_switch_thumb_material = 2135;
        public static final int abc_switch_track_mtrl_alpha = 2136;
        public static final int abc_tab_indicator_material = 2137;
        public static final int abc_tab_indicator_mtrl_alpha = 2138;
        public static final int abc_text_cursor_material = 2139;
        public static final int abc_text_select_handle_left_mtrl = 2140;
        public static final int abc_text_select_handle_left_mtrl_dark = 2141;
        public static final int abc_text_select_handle_left_mtrl_light = 2142;
        public static final int abc_text_select_handle_middle_mtrl = 2143;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2144;
        public static final int abc_text_select_handle_middle_mtrl_light = 2145;
        public static final int abc_text_select_handle_right_mtrl = 2146;
        public static final int abc_text_select_handle_right_mtrl_dark = 2147;
        public static final int abc_text_select_handle_right_mtrl_light = 2148;
        public static final int abc_textfield_activated_mtrl_alpha = 2149;
        public static final int abc_textfield_default_mtrl_alpha = 2150;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2151;
        public static final int abc_textfield_search_default_mtrl_alpha = 2152;
        public static final int abc_textfield_search_material = 2153;
        public static final int abc_vector_test = 2154;
        /**
         * Values follow the names' character order. Every abc_ entry therefore comes before
         * add_normal, which is 2155.
         */
        public static final int add_normal = 2155;
        public static final int add_selected = 2156;
        public static final int app_icon = 2157;
        public static final int arrow = 2158;
        public static final int avd_hide_password = 2159;
        public static final int avd_show_password = 2160;
        public static final int bg_bottom_sheet_dialog = 2161;
        public static final int bg_btn_blue = 2162;
        public static final int bg_btn_grey = 2163;
        public static final int bg_btn_music_ctrl = 2164;
        public static final int bg_btn_sany_learn = 2165;
        public static final int bg_btn_try = 2166;
        public static final int bg_btn_wechat = 2167;
        public static final int bg_button_light = 2168;
        public static final int bg_chat_card_top = 2169;
        public static final int bg_checkbox = 2170;
        public static final int bg_clock = 2171;
        public static final int bg_content = 2172;
        public static final int bg_dialog_avatar = 2173;
        public static final int bg_dialog_image_dark = 2174;
        public static final int bg_dialog_image_holo = 2175;
        public static final int bg_dialog_ios = 2176;
        public static final int bg_discover_item_card = 2177;
        public static final int bg_ear_select_item = 2178;
        public static final int bg_edit_text_ios = 2179;
        /**
         * bg_guide1 to bg_guide3 are 2180, 2181 and 2182. Guide n equals 2179 + n only while no
         * new name sorts between them.
         */
        public static final int bg_guide1 = 2180;
        public static final int bg_guide2 = 2181;
        public static final int bg_guide3 = 2182;
        public static final int bg_home_alarm = 2183;
        public static final int bg_home_alarm_failure = 2184;
        public static final int bg_home_help_tip = 2185;
        public static final int bg_index_bar = 2186;
        public static final int bg_list_widget = 2187;
        public static final int bg_media_session_art = 2188;
        public static final int bg_mic = 2189;
        public static final int bg_msg_tips = 2190;
        public static final int bg_music_card_top = 2191;
        public static final int bg_music_ctrl_card_top = 2192;
        public static final int bg_music_img_list_card = 2193;
        public static final int bg_music_resource_checkbox = 2194;
        public static final int bg_navi_card_top = 2195;
        public static final int bg_news_card_top = 2196;
        public static final int bg_phone_card_top = 2197;
        public static final int bg_reminders = 2198;
        public static final int bg_sany_learn_card_top = 2199;
        public static final int bg_search_box = 2200;
        public static final int bg_set_btn = 2201;
        public static final int bg_settings_item_no_blur = 2202;
        public static final int bg_shape_side_bar = 2203;
        public static final int bg_skill_card = 2204;
        public static final int bg_tip_known_btn = 2205;
        public static final int bg_toast_save_success = 2206;
        public static final int bg_update = 2207;
        public static final int bg_update_grey = 2208;
        public static final int bg_voice = 2209;
        public static final int bg_voice_node_player = 2210;
        public static final int bg_voice_success = 2211;
        public static final int bg_wechat_card_top = 2212;
        public static final int bg_wechat_white_name = 2213;
        public static final int btn_arrow_down = 2214;
        public static final int btn_arrow_right = 2215;
        public static final int btn_audio_pause = 2216;
        public static final int btn_audio_play = 2217;
        public static final int btn_checkbox_checked_mtrl = 2218;
        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2219;
        public static final int btn_checkbox_unchecked_mtrl = 2220;
        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2221;
        public static final int btn_circulation = 2222;
        public static final int btn_close = 2223;
        public static final int btn_collect = 2224;
        public static final int btn_collect_s = 2225;
        public static final int btn_continue = 2226;
        public static final int btn_delete = 2227;
        public static final int btn_delete_white = 2228;
        public static final int btn_done = 2229;
        public static final int btn_dropdown = 2230;
        public static final int btn_favorites = 2231;
        public static final int btn_favorites_copy = 2232;
        public static final int btn_list = 2233;
        public static final int btn_list_play = 2234;
        public static final int btn_login_one_click = 2235;
        public static final int btn_login_one_click_disable = 2236;
        public static final int btn_login_one_click_enable = 2237;
        public static final int btn_login_wechat = 2238;
        public static final int btn_main_music_bar_next = 2239;
        public static final int btn_main_music_bar_pause = 2240;
        public static final int btn_main_music_bar_play = 2241;
        public static final int btn_mic = 2242;
        public static final int btn_next = 2243;
        public static final int btn_order = 2244;
        public static final int btn_pause = 2245;
        public static final int btn_pictures = 2246;
        public static final int btn_play = 2247;
        public static final int btn_playlist = 2248;
        public static final int btn_previous = 2249;
        public static final int btn_radio_off_mtrl = 2250;
        public static final int btn_radio_off_to_on_mtrl_animation = 2251;
        public static final int btn_radio_on_mtrl = 2252;
        public static final int btn_radio_on_to_off_mtrl_animation = 2253;
        public static final int btn_radio_play = 2254;
        /**
         * btn_radio_playing1 to btn_radio_playing3 run 2255 to 2257, just after btn_radio_play at
         * 2254. Frame n is 2254 + n here, but that holds only for these exact names.
         */
        public static final int btn_radio_playing1 = 2255;
        public static final int btn_radio_playing2 = 2256;
        public static final int btn_radio_playing3 = 2257;
        public static final int btn_random = 2258;
        public static final int btn_setting = 2259;
        public static final int btn_single = 2260;
        public static final int btn_stop = 2261;
        public static final int btn_take_pictures = 2262;
        public static final int btn_yadea_mic = 2263;
        /**
         * A name that is a prefix of another sorts first. checkbox (2264) therefore comes before
         * checkbox_checked (2265).
         */
        public static final int checkbox = 2264;
        public static final int checkbox_checked = 2265;
        public static final int checkbox_normal = 2266;
        public static final int checkbox_selected = 2267;
        public static final int checkbox_wx_contact = 2268;
        public static final int checkbox_wx_contact_checked = 2269;
        public static final int commmon_bg_marker_navi = 2270;
        public static final int common_column_button_bg = 2271;
        public static final int common_icon_success = 2272;
        public static final int control_album_d = 2273;
        public static final int control_next = 2274;
        public static final int control_next_d = 2275;
        public static final int control_pause = 2276;
        public static final int control_play = 2277;
        public static final int control_play_d = 2278;
        public static final int control_previous = 2279;
        public static final int core_bg_button = 2280;
        public static final int dark_arc_bg = 2281;
        public static final int delete_history = 2282;
        public static final int design_bottom_navigation_item_background = 2283;
        public static final int design_fab_background = 2284;
        public static final int design_ic_visibility = 2285;
        public static final int design_ic_visibility_off = 2286;
        public static final int design_password_eye = 2287;
        public static final int design_snackbar_background = 2288;
        public static final int device_btn_delete = 2289;
        public static final int divider_grid_ear_select = 2290;
        public static final int divider_light = 2291;
        public static final int du4p_bg_bottom_sheet_dialog = 2292;
        public static final int du4p_bg_dialog_button = 2293;
        public static final int du4p_bg_mic = 2294;
        public static final int du4w_bg_dialog_list = 2295;
        public static final int du4w_ic_page_selected = 2296;
        public static final int du4w_ic_page_unselected = 2297;
        public static final int gray_thumb = 2298;
        public static final int gray_track = 2299;
        public static final int green_track = 2300;
        public static final int history_icon = 2301;
        public static final int home_bg_splash = 2302;
        public static final int ic_cancel_black = 2303;
        public static final int ic_clock_black_24dp = 2304;
        public static final int ic_indicator_selected = 2305;
        public static final int ic_indicator_unselected = 2306;
        public static final int ic_item_delete = 2307;
        public static final int ic_keyboard_black_24dp = 2308;
        public static final int ic_launcher_background = 2309;
        public static final int ic_locate = 2310;
        public static final int ic_mtrl_checked_circle = 2311;
        public static final int ic_mtrl_chip_checked_black = 2312;
        public static final int ic_mtrl_chip_checked_circle = 2313;
        public static final int ic_mtrl_chip_close_circle = 2314;
        public static final int ic_notification_app = 2315;
        public static final int ic_search = 2316;
        /**
         * ic_signal_level_0_24dp to ic_signal_level_4_24dp are 2317 to 2321, so level n equals
         * 2317 + n. ic_signal_unknown_24dp follows at 2322, because "u" sorts after "l".
         */
        public static final int ic_signal_level_0_24dp = 2317;
        public static final int ic_signal_level_1_24dp = 2318;
        public static final int ic_signal_level_2_24dp = 2319;
        public static final int ic_signal_level_3_24dp = 2320;
        public static final int ic_signal_level_4_24dp = 2321;
        public static final int ic_signal_unknown_24dp = 2322;
        public static final int ic_stat_name = 2323;
        public static final int ic_zoom_in = 2324;
        public static final int ic_zoom_in_disable = 2325;
        public static final int ic_zoom_out = 2326;
        public static final int ic_zoom_out_disable = 2327;
        public static final int ico_about = 2328;
        public static final int ico_add = 2329;
        public static final int ico_address = 2330;
        public static final int ico_album_default = 2331;
        public static final int ico_audio = 2332;
        public static final int ico_autonavi = 2333;
        public static final int ico_baidu = 2334;
        public static final int ico_baidu2 = 2335;
        public static final int ico_banned = 2336;
        public static final int ico_battery = 2337;
        /**
         * Order is by character, not by the number inside the name. ico_battery100 (2339)
         * therefore sits between ico_battery0 (2338) and ico_battery20 (2340). Adding a step to
         * ico_battery0 to reach a charge level would give the wrong entry. For example, 2338 + 1
         * lands on ico_battery100, not ico_battery20.
         */
        public static final int ico_battery0 = 2338;
        public static final int ico_battery100 = 2339;
        public static final int ico_battery20 = 2340;
        public static final int ico_battery40 = 2341;
        public static final int ico_battery60 = 2342;
        public static final int ico_battery80 = 2343;
        public static final int ico_bluetooth = 2344;
        public static final int ico_bluetooth_off = 2345;
        public static final int ico_bus = 2346;
        public static final int ico_bus_s = 2347;
        public static final int ico_bzgs = 2348;
        public static final int ico_bzgs_s = 2349;
        public static final int ico_calendar = 2350;
        public static final int ico_categories = 2351;
        public static final int ico_checked = 2352;
        public static final int ico_company = 2353;
        public static final int ico_connected = 2354;
        public static final int ico_connecting = 2355;
        public static final int ico_connecting_failure = 2356;
        public static final int ico_dbyd = 2357;
        public static final int ico_dbyd_s = 2358;
        public static final int ico_default = 2359;
        public static final int ico_developing = 2360;
        public static final int ico_device = 2361;
        public static final int ico_disconnected = 2362;
        public static final int ico_drive = 2363;
        public static final int ico_drive_s = 2364;
        public static final int ico_dui = 2365;
        public static final int ico_earphone = 2366;
        public static final int ico_earphones = 2367;
        public static final int ico_entertainment = 2368;
        public static final int ico_entertainment02 = 2369;
        public static final int ico_favorite = 2370;
        public static final int ico_favorites = 2371;
        public static final int ico_frag_entertainment = 2372;
        public static final int ico_frag_home = 2373;
        public static final int ico_frag_profile = 2374;
        public static final int ico_frag_skill = 2375;
        public static final int ico_free = 2376;
        public static final int ico_free_s = 2377;
        public static final int ico_gaode2 = 2378;
        public static final int ico_gaode_home = 2379;
        public static final int ico_headphone1 = 2380;
        public static final int ico_headphone2 = 2381;
        public static final int ico_heart = 2382;
        public static final int ico_heart_d = 2383;
        public static final int ico_help = 2384;
        public static final int ico_highway = 2385;
        public static final int ico_highway_s = 2386;
        public static final int ico_history = 2387;
        public static final int ico_home = 2388;
        public static final int ico_leting_home = 2389;
        public static final int ico_library = 2390;
        public static final int ico_local = 2391;
        public static final int ico_map = 2392;
        public static final int ico_message = 2393;
        public static final int ico_migu_home = 2394;
        public static final int ico_mode = 2395;
        public static final int ico_more = 2396;
        public static final int ico_more_copy = 2397;
        public static final int ico_more_delete = 2398;
        public static final int ico_more_select = 2399;
        public static final int ico_music = 2400;
        public static final int ico_music_home = 2401;
        public static final int ico_navigation = 2402;
        public static final int ico_new = 2403;
        public static final int ico_off = 2404;
        public static final int ico_oneshot = 2405;
        public static final int ico_phone = 2406;
        public static final int ico_phone_home = 2407;
        public static final int ico_playing = 2408;
        /**
         * ico_playing1 to ico_playing3 run 2409 to 2411, right after ico_playing at 2408. The same
         * prefix-first rule places the bare name ahead of the numbered ones.
         */
        public static final int ico_playing1 = 2409;
        public static final int ico_playing2 = 2410;
        public static final int ico_playing3 = 2411;
        public static final int ico_playlist = 2412;
        public static final int ico_product = 2413;
        public static final int ico_qa = 2414;
        public static final int ico_qqmusic2 = 2415;
        public static final int ico_qqmusic_home = 2416;
        public static final int ico_ride = 2417;
        public static final int ico_ride_s = 2418;
        public static final int ico_route = 2419;
        public static final int ico_search = 2420;
        public static final int ico_singer = 2421;
        public static final int ico_skill_calendar = 2422;
        public static final int ico_skill_chat = 2423;
        public static final int ico_skill_map = 2424;
        public static final int ico_skill_music = 2425;
        public static final int ico_skill_news = 2426;
        public static final int ico_skill_phone = 2427;
        public static final int ico_skill_stock = 2428;
        public static final int ico_skill_vocal = 2429;
        public static final int ico_skill_wallet = 2430;
        public static final int ico_skill_weather = 2431;
        public static final int ico_skill_wechat = 2432;
        public static final int ico_smarthome = 2433;
        public static final int ico_speak = 2434;
        public static final int ico_speaking = 2435;
        /**
         * ico_step1 to ico_step3 are 2436, 2437 and 2438. They stay consecutive only while no name
         * sorts between them.
         */
        public static final int ico_step1 = 2436;
        public static final int ico_step2 = 2437;
        public static final int ico_step3 = 2438;
        public static final int ico_stock = 2439;
        public static final int ico_time_home = 2440;
        public static final int ico_version = 2441;
        public static final int ico_voice = 2442;
        public static final int ico_voice02 = 2443;
        public static final int ico_voice_ear = 2444;
        public static final int ico_voice_notes = 2445;
        public static final int ico_volume = 2446;
        public static final int ico_walk = 2447;
        public static final int ico_walk_s = 2448;
        public static final int ico_wallet_home = 2449;
        public static final int ico_weather = 2450;
        public static final int ico_weather_home = 2451;
        public static final int ico_wechat = 2452;
        public static final int ico_wechat02 = 2453;
        public static final int ico_wechat_home = 2454;
        /**
         * Underscore (0x5F) sorts before "n" (0x6E). Every ico_ entry therefore precedes icon
         * (2455), and icon in turn precedes icon_bei_wa_er_ge (2456).
         */
        public static final int icon = 2455;
        public static final int icon_bei_wa_er_ge = 2456;
        public static final int icon_check_box_select = 2457;
        public static final int icon_check_box_unslect_select = 2458;
        public static final int icon_delete_normal = 2459;
        public static final int icon_delete_selected = 2460;
        public static final int icon_ku_wo = 2461;
        public static final int icon_leting_tou_tiao = 2462;
        public static final int icon_login = 2463;
        public static final int icon_music_resouce_hifi = 2464;
        public static final int icon_music_resouce_qq = 2465;
        public static final int icon_qq_logo = 2466;
        public static final int icons_car_owner_radio_navigate_white = 2467;
        /**
         * 2468 is the last value in this group. The next group starts at 3639, so values in this
         * class never overlap between the two groups.
         */
        public static final int icons_common_close_small = 2468;
    }

    /**
     * This group holds 9 entries, 3639 through 3647. Each is one more than the last, and none
     * equals any value in the drawable group. Entries are ordered by character code, the same as
     * in drawable.
     */
    public static final class id {
        public static final int webview_container = 3639;
        public static final int wechat_contact = 3640;
        public static final int wechat_login_iv = 3641;
        /**
         * Ordering depends on case: uppercase "T" (0x54) sorts before lowercase "i" (0x69).
         * withText (3642) therefore precedes withinBounds (3643).
         */
        public static final int withText = 3642;
        public static final int withinBounds = 3643;
        /**
         * wrap (3644) comes before wrap_content (3645) because a name that is a prefix of another
         * sorts first.
         */
        public static final int wrap = 3644;
        public static final int wrap_content = 3645;
        public static final int year = 3646;
        /**
         * 3647 is the highest value in this class.
         */
        public static final int zero_corner_chip = 3647;
    }
}
