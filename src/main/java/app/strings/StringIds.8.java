package app.strings;

// Integer constants that identify string resources.
public final class StringIds {
    /**
     * Every initialized field here is a compile-time constant, so javac copies its number into
     * each class that reads it. Changing a value here does not reach callers that are already
     * compiled until they are rebuilt as well.
     */
    public static final int mtrl_picker_range_header_only_end_selected = 2131823937;
    public static final int mtrl_picker_range_header_only_start_selected = 2131823938;
    /**
     * The numbers jump from 2131823938 to 2131823941, which skips 2131823939 and 2131823940. No
     * name in this class maps to either of those, so a reverse lookup by number for them finds
     * nothing here.
     */
    public static final int mtrl_picker_range_header_unselected = 2131823941;
    public static final int mwc_chart_title = 2131823954;
    public static final int mwc_graph_icon_hint = 2131823955;
    public static final int my_experience = 2131823956;
    public static final int my_qr_code = 2131823957;
    public static final int name = 2131823958;
    public static final int nearby_device_access_denied_12 = 2131823960;
    public static final int need_internet_for_latest_data_dialog = 2131823961;
    public static final int need_support_contact_us = 2131823962;
    public static final int never_ask_me_again = 2131823963;
    /**
     * newDataSync sorts before new_diary because uppercase 'D' (68) comes before '_' (95) in
     * ASCII. Its value, 2131823964, is also below new_diary's 2131823966, so both orders agree.
     */
    public static final int newDataSync = 2131823964;
    public static final int newDataSyncMulti = 2131823965;
    public static final int new_diary = 2131823966;
    public static final int new_diary_failed = 2131823967;
    public static final int new_diary_title = 2131823968;
    public static final int new_entry_blood_pressure = 2131823969;
    public static final int new_entry_body_fat = 2131823970;
    public static final int new_entry_bp_diastolic_ht_systolic = 2131823971;
    public static final int new_entry_bp_missing_error = 2131823972;
    public static final int new_entry_diastolic = 2131823973;
    public static final int new_entry_period_diastolic = 2131823974;
    public static final int new_entry_period_systolic = 2131823975;
    public static final int new_entry_pulse = 2131823976;
    public static final int new_entry_systolic = 2131823977;
    public static final int new_entry_weight = 2131823978;
    public static final int new_firmware_version_message = 2131823979;
    public static final int new_invitation_content = 2131823980;
    public static final int new_invitation_received = 2131823981;
    public static final int new_lab_results_reminder_text = 2131823982;
    public static final int new_lab_results_reminder_title = 2131823983;
    public static final int new_message_content = 2131823984;
    public static final int new_message_received = 2131823985;
    public static final int new_prescription_no_medicine = 2131823986;
    public static final int new_prescription_no_schedule = 2131823987;
    public static final int new_prescription_title = 2131823988;
    public static final int new_sticker_promoted_tooltip = 2131823989;
    public static final int next = 2131823990;
    public static final int next_billing_date = 2131823991;
    public static final int next_button = 2131823992;
    public static final int next_page = 2131823993;
    public static final int nfc_android_not_now = 2131823994;
    public static final int nfc_android_open_nfc = 2131823995;
    public static final int nfc_android_open_settings = 2131823996;
    public static final int nfc_android_phone_not_support_nfc = 2131823997;
    public static final int nfc_blood_pressure_meter_list_header = 2131823998;
    public static final int nfc_glucose_meter_list_header = 2131823999;
    public static final int nfc_scan_device_not_supported = 2131824003;
    public static final int nfc_scan_instructions_action = 2131824004;
    public static final int nfc_scan_instructions_content = 2131824005;
    public static final int nfc_scan_instructions_title = 2131824006;
    public static final int nfc_scan_sync_interrupted = 2131824007;
    public static final int nfc_view_sync_instructions = 2131824008;
    public static final int nfc_weight_scale_list_header = 2131824009;
    public static final int nhi_about = 2131824010;
    public static final int nhi_authkey_error_dialog = 2131824011;
    public static final int nhi_dialog_btn = 2131824012;
    public static final int nhi_dialog_btn_got_it = 2131824013;
    public static final int nhi_download_ready_dialog = 2131824014;
    /**
     * The digits in these names are part of the identifier only and have no link to the stored
     * number. For example, nhi_error_093 holds 2131824015, not 93.
     */
    public static final int nhi_error_093 = 2131824015;
    public static final int nhi_error_095 = 2131824016;
    public static final int nhi_error_097 = 2131824017;
    public static final int nhi_error_098 = 2131824018;
    public static final int nhi_error_099 = 2131824019;
    public static final int nhi_error_101 = 2131824020;
    public static final int nhi_error_201 = 2131824021;
    public static final int nhi_explanation = 2131824022;
    public static final int nhi_get_key_import_cta = 2131824023;
    public static final int nhi_get_key_import_desc = 2131824024;
    public static final int nhi_get_key_import_title = 2131824025;
    public static final int nhi_get_key_login_cta = 2131824026;
    public static final int nhi_get_key_login_desc = 2131824027;
    public static final int nhi_get_key_login_title = 2131824028;
    public static final int nhi_guide_faq = 2131824029;
    public static final int nhi_guide_faq_q1_answer = 2131824030;
    public static final int nhi_guide_faq_q1_question = 2131824031;
    public static final int nhi_guide_faq_q2_answer = 2131824032;
    public static final int nhi_guide_faq_q2_question = 2131824033;
    public static final int nhi_guide_faq_q3_answer = 2131824034;
    public static final int nhi_guide_faq_q3_question = 2131824035;
    public static final int nhi_guide_instructions = 2131824036;
    public static final int nhi_guide_instructions_q1_answer = 2131824037;
    public static final int nhi_guide_instructions_q1_question = 2131824038;
    public static final int nhi_guide_instructions_q2_answer = 2131824039;
    public static final int nhi_guide_instructions_q2_question = 2131824040;
    public static final int nhi_guide_instructions_q3_answer = 2131824041;
    public static final int nhi_guide_instructions_q3_question = 2131824042;
    public static final int nhi_guide_instructions_q4_answer = 2131824043;
    public static final int nhi_guide_instructions_q4_question = 2131824044;
    public static final int nhi_guide_knowledge = 2131824045;
    public static final int nhi_guide_knowledge_q1_answer = 2131824046;
    public static final int nhi_guide_knowledge_q1_question = 2131824047;
    public static final int nhi_guide_knowledge_q2_answer = 2131824048;
    public static final int nhi_guide_knowledge_q2_question = 2131824049;
    public static final int nhi_guide_knowledge_q3_answer = 2131824050;
    public static final int nhi_guide_knowledge_q3_question = 2131824051;
    public static final int nhi_guide_page_title = 2131824052;
    public static final int nhi_guide_preparation = 2131824053;
    public static final int nhi_guide_preparation_q1_answer = 2131824054;
    public static final int nhi_guide_preparation_q1_answer_link = 2131824055;
    public static final int nhi_guide_preparation_q1_question = 2131824056;
    public static final int nhi_guide_preparation_q2_answer = 2131824057;
    public static final int nhi_guide_preparation_q2_question = 2131824058;
    public static final int nhi_history_empty = 2131824059;
    public static final int nhi_history_page_title = 2131824060;
    public static final int nhi_import = 2131824061;
    public static final int nhi_import_btn = 2131824062;
    public static final int nhi_import_disable_btn = 2131824063;
    public static final int nhi_import_history = 2131824064;
    public static final int nhi_intro_auth_one_time_desc = 2131824065;
    public static final int nhi_intro_auth_one_time_subtitle = 2131824066;
    public static final int nhi_intro_auth_pre_auth_desc = 2131824067;
    public static final int nhi_intro_auth_pre_auth_subtitle = 2131824068;
    public static final int nhi_intro_auth_title = 2131824069;
    public static final int nhi_intro_auto_tooltip = 2131824070;
    public static final int nhi_intro_description = 2131824071;
    public static final int nhi_intro_description_link = 2131824072;
    public static final int nhi_intro_login_cta = 2131824073;
    public static final int nhi_intro_login_desc = 2131824074;
    public static final int nhi_intro_login_title = 2131824075;
    public static final int nhi_intro_select_data_desc = 2131824076;
    public static final int nhi_intro_select_data_title = 2131824077;
    public static final int nhi_intro_title = 2131824078;
    public static final int nhi_one_time_inprogress_dialog = 2131824079;
    public static final int nhi_pre_auth_inprogress_dialog = 2131824080;
    public static final int nhi_sdk_min_version = 2131824081;
    public static final int nhi_welcome = 2131824082;
    /**
     * The numbers jump from 2131824082 to 2131824186, which leaves 103 values between them with no
     * name in this class.
     */
    public static final int no = 2131824186;
    public static final int no_account = 2131824187;
    public static final int no_change;
    public static final int no_connection_subtitle = 2131824189;
    public static final int no_data = 2131824190;
    public static final int no_data_for_report = 2131824191;
    public static final int no_diaies_in_the_current_time_range = 2131824192;
    public static final int no_diary_homecard = 2131824193;
    public static final int no_diary_manual_msg = 2131824194;
    public static final int no_diary_sync_data_msg = 2131824195;
    public static final int no_diet_analysis_data = 2131824196;
    public static final int no_email = 2131824197;
    public static final int no_email_available = 2131824198;
    public static final int no_futher_update_needed = 2131824199;
    public static final int no_invitation = 2131824200;
    public static final int no_matching_bg_meter = 2131824201;
    public static final int no_matching_bluetooth_cable = 2131824202;
    public static final int no_matching_bp_meter = 2131824203;
    public static final int no_matching_bw_meter = 2131824204;
    public static final int no_message = 2131824205;
    public static final int no_new_reding = 2131824206;
    public static final int no_partner_message = 2131824207;
    public static final int no_partner_text = 2131824208;
    public static final int no_pdf_viewer_answer_no = 2131824209;
    public static final int no_pdf_viewer_answer_yes = 2131824210;
    public static final int no_pdf_viewer_ask_to_go_to_play = 2131824211;
    public static final int no_photo_or_note_text = 2131824212;
    public static final int no_price_due_to_no_internet_wording = 2131824213;
    public static final int no_price_due_to_server_error_wording = 2131824214;
    public static final int no_program_available_error = 2131824215;
    public static final int no_qr_code_message = 2131824216;
    public static final int no_qr_code_title = 2131824217;
    public static final int no_reading_text = 2131824218;
    public static final int no_subscription = 2131824219;
    /**
     * non_food_dialog_cancel_report follows no_subscription because '_' (95) sorts before 'n'
     * (110).
     */
    public static final int non_food_dialog_cancel_report = 2131824220;
    public static final int non_food_dialog_confirm = 2131824221;
    public static final int non_food_dialog_content = 2131824222;
    public static final int non_food_dialog_title = 2131824223;
    /**
     * none follows non_food_dialog_title because '_' (95) sorts before 'e' (101).
     */
    public static final int none = 2131824224;
    public static final int none_of_above = 2131824225;
    public static final int not_assigned = 2131824226;
    public static final int not_connected = 2131824227;
    public static final int not_fill = 2131824228;
    public static final int not_installed_wechat_text = 2131824229;
    public static final int not_invite_yet = 2131824230;
    public static final int not_now_button = 2131824231;
    public static final int not_support_ble = 2131824233;
    public static final int not_sure;
    public static final int not_sure_yet = 2131824235;
    public static final int not_synced_message = 2131824236;
    public static final int not_updated_days = 2131824237;
    public static final int note_placeholder = 2131824238;
    public static final int note_title = 2131824239;
    /**
     * notfiy_when_new_data follows note_title because 'e' sorts before 'f'. It is spelled as it
     * stands, and other code refers to it by exactly this name.
     */
    public static final int notfiy_when_new_data = 2131824240;
    public static final int notice = 2131824241;
    public static final int notice_after_meal = 2131824242;
    public static final int notice_auto_set_status = 2131824243;
    public static final int notice_battery_low = 2131824244;
    public static final int notice_bedtime = 2131824245;
    public static final int notice_before_meal = 2131824246;
    public static final int notice_cgm_bg_spike = 2131824247;
    public static final int notice_has_data_unsync = 2131824248;
    public static final int notice_have_no_partner = 2131824249;
    public static final int notice_lock_bayer_cable = 2131824250;
    public static final int notice_message = 2131824251;
    public static final int notice_new_reading_set_rotine = 2131824252;
    public static final int notice_pairing_BTM_SOLUS_PRO = 2131824253;
    public static final int notice_pairing_FORA_GD40 = 2131824254;
    public static final int notice_salt_equivalent_jp = 2131824255;
    public static final int notice_text = 2131824256;
    public static final int notice_title = 2131824257;
    public static final int notice_unit_type_different = 2131824258;
    public static final int notification_channel_name = 2131824259;
    public static final int notification_number = 2131824260;
    public static final int notification_return_to_call_msg = 2131824261;
    public static final int notification_return_to_call_title = 2131824262;
    public static final int notification_settings = 2131824263;
    /**
     * november comes before the novo_ entries because 'e' sorts before 'o', and its value,
     * 2131824264, is the lower one.
     */
    public static final int november = 2131824264;
    public static final int novo_data_sharing_initial = 2131824265;
    public static final int novo_data_sharing_reconsent = 2131824266;
    public static final int novo_data_sharing_reminder = 2131824267;
    public static final int novo_data_sharing_skip_underage_user = 2131824268;
    public static final int novo_data_sharing_title = 2131824269;
    public static final int novo_personal_info_reconsent = 2131824270;
    public static final int novo_personal_info_sharing_initial = 2131824271;
    public static final int novo_personal_info_sharing_reminder = 2131824272;
    public static final int novo_personal_info_sharing_title = 2131824273;
    public static final int novo_rapid = 2131824274;
    /**
     * novomix_30 follows novo_rapid because '_' (95) sorts before 'm' (109), and its value is one
     * higher: 2131824275 against 2131824274.
     */
    public static final int novomix_30 = 2131824275;
    public static final int novomix_50 = 2131824276;
    public static final int ralnenex_broken_device_msg = 2131824277;
    public static final int ralnenex_broken_device_title = 2131824278;
    public static final int ralnenex_dead_battery_msg = 2131824279;
    public static final int ralnenex_dead_battery_title = 2131824280;
    public static final int ralnenex_disclaimer_text = 2131824281;
    public static final int ralnenex_dose_in_progress_msg = 2131824282;
    public static final int ralnenex_dose_in_progress_title = 2131824283;
    public static final int ralnenex_interrupted_dose_msg = 2131824284;
    public static final int ralnenex_interrupted_dose_title = 2131824285;
    public static final int ralnenex_low_battery_msg = 2131824286;
    public static final int ralnenex_low_battery_title = 2131824287;
    public static final int ralnenex_memory_error_msg = 2131824288;
    public static final int ralnenex_memory_error_title = 2131824289;
    public static final int ralnenex_undetected_dose_msg = 2131824290;
    public static final int ralnenex_undetected_dose_title = 2131824291;
    public static final int now = 2131824292;
    public static final int ntuh;
    public static final int num_of_missed_messages = 2131824294;
    public static final int number_filled_lab_results = 2131824295;
    public static final int number_of_times = 2131824296;
    public static final int october = 2131824297;
    public static final int off = 2131824298;
    public static final int ok = 2131824299;
    public static final int ok_no_problem = 2131824300;
    public static final int okay = 2131824301;
    public static final int okay_i_got_it = 2131824302;
    public static final int omron_254c_pair_instructions = 2131824303;
    public static final int omron_254c_sync_instructions = 2131824304;
    public static final int omron_256T_pair_instructions = 2131824305;
    public static final int omron_256T_sync_instructions = 2131824306;
    public static final int omron_6320T_pair_instructions = 2131824307;
    public static final int omron_6320T_sync_instructions = 2131824308;
    public static final int omron_6324T_pair_instructions = 2131824309;
    public static final int omron_6324T_sync_instructions = 2131824310;
    public static final int omron_7280T_pair_instructions = 2131824311;
    public static final int omron_7280T_sync_instructions = 2131824312;
    public static final int omron_7600T_pair_instructions = 2131824313;
    public static final int omron_7600T_sync_instructions = 2131824314;
    public static final int omron_9200T_pair_instructions = 2131824315;
    public static final int omron_9200T_sync_instructions = 2131824316;
    public static final int omron_jpn61t_pair_instructions = 2131824317;
    public static final int omron_jpn61t_sync_instructions = 2131824318;
    /**
     * on follows the omron_ entries because 'm' sorts before 'n'. The entries starting with
     * on_board_ come before onboarding_ because '_' sorts before 'b'.
     */
    public static final int on = 2131824319;
    public static final int on_board_tutorial_btn_create_profile = 2131824320;
    public static final int on_board_tutorial_btn_next = 2131824321;
    public static final int on_board_tutorial_descriptions_1 = 2131824322;
    public static final int on_board_tutorial_descriptions_2 = 2131824323;
    public static final int on_board_tutorial_title_1 = 2131824324;
    public static final int on_board_tutorial_title_2 = 2131824325;
    public static final int on_board_tutorial_title_3 = 2131824326;
    public static final int onboarding_age = 2131824327;
    public static final int onboarding_change_unit = 2131824328;
    public static final int onboarding_entry_add_clinic = 2131824329;
    public static final int onboarding_entry_enter_invitation_code = 2131824330;
    public static final int onboarding_entry_invitation_code = 2131824331;
    public static final int onboarding_entry_start = 2131824332;
    public static final int onboarding_entry_subtitle = 2131824333;
    public static final int onboarding_entry_subtitle_for_existing_user = 2131824334;
    public static final int onboarding_entry_title = 2131824335;
    public static final int onboarding_entry_title_for_existing_user = 2131824336;
    public static final int onboarding_none;
    public static final int onboarding_personalization = 2131824338;
    public static final int onboarding_start = 2131824339;
    public static final int onboarding_type_1;
    public static final int onboarding_type_2;
    public static final int onboarding_why_use_h2_question = 2131824342;
    public static final int onboarding_would_like_to_set_your_goals_now = 2131824343;
    public static final int onboarding_years_old = 2131824344;
    public static final int onetouch_ultra_plus_flex_pair_instructions = 2131824346;
    public static final int onetouch_ultra_plus_flex_sync_instructions = 2131824347;
    public static final int onetouch_verio_reflect_pair_instructions = 2131824348;
    public static final int onetouch_verio_reflect_sync_instructions = 2131824349;
    /**
     * The numbers jump from 2131824349 to 2131824365, which leaves 15 values between them with no
     * name in this class.
     */
    public static final int or = 2131824365;
    public static final int oral_unit_text = 2131824366;
    public static final int order_highrisk_type1_type2 = 2131824367;
    public static final int original_price_duration_day = 2131824368;
    public static final int original_price_duration_days = 2131824369;
    public static final int original_price_duration_month = 2131824370;
    public static final int original_price_duration_months = 2131824371;
    public static final int original_price_duration_week = 2131824372;
    public static final int original_price_duration_weeks = 2131824373;
    public static final int os_upgrade_desc = 2131824374;
    public static final int otc_error_code_expired = 2131824375;
    public static final int otc_error_invalid = 2131824376;
    public static final int otc_error_missing_id_info = 2131824377;
    public static final int otc_error_not_eligible_used_code_before = 2131824378;
    public static final int otc_error_not_new_user = 2131824379;
    public static final int otc_error_reactivate_before_plan_ends = 2131824380;
    public static final int otc_error_service_plan_cannot_reactivate = 2131824381;
    public static final int otc_error_service_plan_not_available = 2131824382;
    public static final int otc_error_used = 2131824383;
    public static final int otc_premium_successful_activation_ack = 2131824384;
    public static final int otc_service_plan_successful_activation_ack = 2131824385;
    public static final int otg_not_support = 2131824386;
    public static final int other;
    public static final int other_nutrients = 2131824388;
    public static final int others = 2131824389;
    /**
     * The digits in these names are only part of each identifier, and the stored number does not
     * encode them. over_range_0_12_alert is 2131824390 and over_range_10_250_alert is 2131824391.
     */
    public static final int over_range_0_12_alert = 2131824390;
    public static final int over_range_10_250_alert = 2131824391;
    public static final int over_range_1_250_alert = 2131824392;
    public static final int over_range_1_500_alert = 2131824393;
    public static final int over_range_1_9_alert = 2131824394;
    public static final int over_report_ragne_message = 2131824395;
    /**
     * The digit runs in the pair_ names are part of the identifier only. pair_12010501 holds
     * 2131824396, and the next entry is one higher.
     */
    public static final int pair_12010501 = 2131824396;
    public static final int pair_12010503 = 2131824397;
    public static final int pair_12010504 = 2131824398;
    public static final int pair_12010701 = 2131824399;
    public static final int pair_12010801 = 2131824400;
    public static final int pair_12060207 = 2131824401;
    public static final int pair_12090101 = 2131824402;
    public static final int pair_12090102 = 2131824403;
    public static final int pair_12150101 = 2131824404;
    public static final int pair_12150401 = 2131824405;
    public static final int pair_12180201 = 2131824406;
    public static final int pair_12190101 = 2131824407;
    public static final int pair_12200301 = 2131824408;
    public static final int pair_12200302 = 2131824409;
    /**
     * pair_1502020201 sorts between pair_12200302 and pair_22140201 because names compare
     * character by character, not by numeric size. The second character '5' is above '2' and below
     * the '2' that follows "pair_2".
     */
    public static final int pair_1502020201 = 2131824410;
    public static final int pair_1502030201 = 2131824411;
    public static final int pair_22140201 = 2131824412;
    public static final int pair_22150201 = 2131824413;
    public static final int pair_22150202 = 2131824414;
    public static final int pair_22150203 = 2131824415;
    public static final int pair_22150204 = 2131824416;
    public static final int pair_22150205 = 2131824417;
    public static final int pair_22150206 = 2131824418;
    public static final int pair_22150207 = 2131824419;
    public static final int pair_32060201 = 2131824420;
    public static final int pair_32140201 = 2131824421;
    /**
     * pair_3214020_inst comes after pair_32140201 because the digit '1' (49) sorts before '_'
     * (95). Its value, 2131824422, is also one above that entry's 2131824421.
     */
    public static final int pair_3214020_inst = 2131824422;
    public static final int pair_42020201 = 2131824423;
    public static final int pair_42020202 = 2131824424;
    public static final int pair_42020203 = 2131824425;
    public static final int pair_cannot_continue_dialog = 2131824426;
    public static final int pair_coincide_warning_msg = 2131824427;
    public static final int pair_coincide_warning_title = 2131824428;
    public static final int pair_device_again = 2131824429;
    public static final int pair_mallya_again_message = 2131824430;
    public static final int pair_mallya_attache = 2131824431;
    public static final int pair_mallya_calibrate = 2131824432;
    public static final int pair_mallya_charge = 2131824433;
    public static final int pair_mallya_next = 2131824434;
    public static final int pair_mallya_place_button = 2131824435;
    public static final int pair_mallya_unplug = 2131824436;
    public static final int pair_meter = 2131824437;
    public static final int pair_now_button_label = 2131824438;
    public static final int pair_with_another_ble_dongle = 2131824439;
    public static final int pair_with_another_bluetooth_device = 2131824440;
    public static final int pair_with_ble_dongle = 2131824441;
    /**
     * paired follows the pair_ entries because '_' (95) sorts before 'e' (101), and its value,
     * 2131824442, continues the rising sequence.
     */
    public static final int paired = 2131824442;
    public static final int paired_failed = 2131824443;
    public static final int pairing = 2131824444;
    public static final int panel_diary_guide_new = 2131824445;
    public static final int panel_diary_guide_return = 2131824446;
    public static final int panel_diary_guide_return_hint = 2131824447;
    public static final int panel_diary_guide_title = 2131824448;
    public static final int panel_diary_title = 2131824449;
    public static final int panel_food_camera = 2131824450;
    public static final int panel_food_camera_ai = 2131824451;
    public static final int panel_food_camera_tw = 2131824452;
    public static final int panel_food_photo = 2131824453;
    public static final int panel_lab_results = 2131824454;
    public static final int panel_or = 2131824455;
    public static final int panel_shortcut_title = 2131824456;
    public static final int panel_shortcut_view_msg = 2131824457;
    public static final int panel_shortcut_view_title = 2131824458;
    public static final int panel_start_hint = 2131824459;
    public static final int panel_sync_device = 2131824460;
    public static final int panel_tutorial = 2131824461;
    public static final int partner_dashboard_text = 2131824462;
    public static final int partner_diary_text = 2131824463;
    public static final int partner_friend_notification_1day = 2131824464;
    public static final int partner_friend_notification_2day = 2131824465;
    public static final int partner_friend_notification_3day = 2131824466;
    public static final int partner_friend_notification_4day = 2131824467;
    public static final int partner_friend_notification_5day = 2131824468;
    public static final int partner_friend_notification_6day = 2131824469;
    public static final int partner_friend_notification_7day = 2131824470;
    public static final int partner_friend_notification_never = 2131824471;
    public static final int partner_have_no_message_txt = 2131824472;
    public static final int partner_noti_bg_out_range = 2131824473;
    public static final int partner_noti_bp_bg_out_msg = 2131824474;
    public static final int partner_noti_bp_out_msg = 2131824475;
    public static final int partner_noti_bp_out_range = 2131824476;
    public static final int partner_noti_no_new_bg = 2131824477;
    public static final int partner_noti_no_new_bp = 2131824478;
    public static final int partner_noti_no_new_bp_msg = 2131824479;
    /**
     * This is the highest value in the class. The initialized values span 2131823937 to
     * 2131824480, a range of 543, and that range holds far fewer names than numbers because of the
     * gaps.
     */
    public static final int partner_noti_synced_new = 2131824480;
}
