package app.resources;

// String resource identifier constants.
public final class StringIds {
	/**
	 * Each constant is a static final int set from a literal, so it is a compile-time constant.
	 * Java copies its value into every class that uses it when that class is compiled. A changed
	 * value here reaches those classes only when they are recompiled too.
	 */
	public static final int NA = 2131820544;
	public static final int NSFaceIDUsageDescription = 2131820545;
	public static final int Personalization_invitation_code_no = 2131820546;
	public static final int Personalization_invitation_code_yes = 2131820547;
	/**
	 * A Java identifier cannot start with a digit, so names that would begin with a number carry a
	 * leading underscore.
	 */
	public static final int _1_2_years = 2131820548;
	public static final int _3_5_years = 2131820549;
	public static final int _6_10_years = 2131820550;
	public static final int a1c_add_entry_text = 2131820551;
	public static final int a1c_add_reading = 2131820552;
	public static final int a1c_confirm_delete = 2131820553;
	public static final int a1c_confirm_replace = 2131820554;
	public static final int a1c_confirm_replace_title = 2131820555;
	public static final int a1c_date = 2131820556;
	public static final int a1c_delete_entry = 2131820557;
	public static final int a1c_edit_title = 2131820558;
	public static final int a1c_enter_title = 2131820559;
	public static final int a1c_entry = 2131820560;
	public static final int a1c_healthpass_check_report = 2131820561;
	public static final int a1c_healthpass_open = 2131820562;
	public static final int a1c_invalid_edit_message = 2131820563;
	public static final int a1c_msg_btn_okay = 2131820564;
	public static final int a1c_no_entries_text = 2131820565;
	public static final int a1c_note_hint = 2131820566;
	public static final int a1c_out_of_range_mmol = 2131820567;
	public static final int a1c_out_of_range_precent = 2131820568;
	public static final int a1c_point_value = 2131820569;
	public static final int a1c_setting_title = 2131820570;
	public static final int a1c_source_from = 2131820571;
	public static final int a1c_test_date_title = 2131820572;
	public static final int a1c_title_for_list = 2131820573;
	public static final int a1c_unit_mmol = 2131820574;
	public static final int a1c_unit_precent = 2131820575;
	public static final int a1c_value = 2131820576;
	public static final int a_check_ds_a_bluetooth_pair_instructions = 2131820577;
	public static final int a_check_ds_a_bluetooth_sync_instructions = 2131820578;
	public static final int abc_action_bar_home_description = 2131820579;
	public static final int abc_action_bar_up_description = 2131820580;
	public static final int abc_action_menu_overflow_description = 2131820581;
	public static final int abc_action_mode_done = 2131820582;
	public static final int abc_activity_chooser_view_see_all = 2131820583;
	public static final int abc_activitychooserview_choose_application = 2131820584;
	public static final int abc_capital_off = 2131820585;
	public static final int abc_capital_on = 2131820586;
	public static final int abc_menu_alt_shortcut_label = 2131820587;
	public static final int abc_menu_ctrl_shortcut_label = 2131820588;
	public static final int abc_menu_delete_shortcut_label = 2131820589;
	public static final int abc_menu_enter_shortcut_label = 2131820590;
	public static final int abc_menu_function_shortcut_label = 2131820591;
	public static final int abc_menu_meta_shortcut_label = 2131820592;
	public static final int abc_menu_shift_shortcut_label = 2131820593;
	public static final int abc_menu_space_shortcut_label = 2131820594;
	public static final int abc_menu_sym_shortcut_label = 2131820595;
	public static final int abc_prepend_shortcut_label = 2131820596;
	public static final int abc_search_hint = 2131820597;
	public static final int abc_searchview_description_clear = 2131820598;
	public static final int abc_searchview_description_query = 2131820599;
	public static final int abc_searchview_description_search = 2131820600;
	public static final int abc_searchview_description_submit = 2131820601;
	public static final int abc_searchview_description_voice = 2131820602;
	public static final int abc_shareactionprovider_share_with = 2131820603;
	public static final int abc_shareactionprovider_share_with_application = 2131820604;
	public static final int abc_toolbar_collapse_description = 2131820605;
	public static final int abdominal_circumference = 2131820606;
	public static final int about = 2131820607;
	public static final int about_device = 2131820608;
	public static final int about_kr_marketing_opt_link = 2131820609;
	public static final int about_kr_personal_info_opt_link = 2131820610;
	public static final int about_kr_personal_info_req_link = 2131820611;
	public static final int about_kr_policy_req_link = 2131820612;
	public static final int about_kr_sensitive_data_opt_link = 2131820613;
	public static final int about_kr_sensitive_data_req_link = 2131820614;
	public static final int about_kr_terms_req_link = 2131820615;
	public static final int about_prgm_repurchase_cta = 2131820616;
	public static final int about_target_range = 2131820617;
	public static final int above_range = 2131820618;
	public static final int accept_invitation = 2131820619;
	public static final int accuchek_guide_pair_instructions = 2131820620;
	public static final int accuchek_guide_sync_instructions = 2131820621;
	public static final int accuchek_instant_pair_instructions = 2131820622;
	public static final int accuchek_instant_sync_instructions = 2131820623;
	public static final int acheck_ds_a_cable_instructions = 2131820624;
	public static final int acheck_ds_a_dongle_instructions = 2131820625;
	public static final int achieved_weekly_goal_min = 2131820626;
	public static final int act_rapid = 2131820627;
	public static final int action_accept_call = 2131820628;
	public static final int action_continue_to_call = 2131820629;
	public static final int action_decline_call = 2131820630;
	public static final int action_enable_calendar_access = 2131820631;
	public static final int action_enable_camera_access = 2131820632;
	public static final int action_enable_microphone_access = 2131820633;
	public static final int action_leave_call = 2131820634;
	public static final int action_settings = 2131820635;
	public static final int activate_complete_page_desc = 2131820636;
	public static final int activate_complete_page_title = 2131820637;
	public static final int activate_not_active_error_msg = 2131820638;
	public static final int activate_not_found_error_msg = 2131820639;
	public static final int activate_page_instruction = 2131820640;
	public static final int activate_page_instruction_act1 = 2131820641;
	public static final int activate_page_instruction_act1_text_link = 2131820642;
	public static final int activate_page_instruction_act2 = 2131820643;
	public static final int activate_page_instruction_act2_text_link = 2131820644;
	public static final int activate_page_instruction_act3 = 2131820645;
	public static final int activate_page_instruction_act4 = 2131820646;
	public static final int activate_page_instruction_cgm = 2131820647;
	public static final int activate_page_instruction_desc = 2131820648;
	public static final int activate_page_title = 2131820649;
	public static final int activation_page_cta_btn = 2131820650;
	public static final int active_steps = 2131820651;
	public static final int ad_medical_ua650_pair_instructions = 2131820652;
	public static final int ad_medical_ua650_plus_pair_instructions = 2131820653;
	public static final int ad_medical_ua650_plus_sync_instructions = 2131820654;
	public static final int ad_medical_ua650_sync_instructions = 2131820655;
	public static final int ad_medical_uc352ble_pair_inst = 2131820656;
	public static final int ad_medical_uc352ble_sync_inst = 2131820657;
	public static final int ad_medical_uc421ble_pair_inst = 2131820658;
	public static final int ad_medical_uc421ble_sync_inst = 2131820659;
	public static final int ada = 2131820660;
	public static final int add = 2131820661;
	public static final int add_custom_food_carbohydrate_unit = 2131820662;
	public static final int add_custom_food_fat_unit = 2131820663;
	public static final int add_custom_food_proteins_unit = 2131820664;
	public static final int add_diary_action_sync_bg = 2131820665;
	public static final int add_diary_action_sync_bp = 2131820666;
	public static final int add_diary_action_sync_weight = 2131820667;
	public static final int add_diary_action_sync_with_meter = 2131820668;
	public static final int add_diary_msg_lose_manual_data = 2131820669;
	public static final int add_diary_title_choose_meter = 2131820670;
	public static final int add_diet_by_category = 2131820671;
	public static final int add_diet_by_copy_diet_diary = 2131820672;
	public static final int add_diet_by_database_favorites = 2131820673;
	public static final int add_friend = 2131820674;
	public static final int add_lab_report_camera = 2131820675;
	public static final int add_lab_report_manual = 2131820676;
	public static final int add_lab_report_photo = 2131820677;
	public static final int add_meter_button = 2131820678;
	public static final int add_mood = 2131820679;
	public static final int add_new_entry_text = 2131820680;
	public static final int add_new_record = 2131820681;
	public static final int add_note = 2131820682;
	public static final int add_note_photo = 2131820683;
	public static final int add_notes = 2131820684;
	public static final int add_now = 2131820685;
	public static final int add_other_exercises = 2131820686;
	public static final int add_partner_text = 2131820687;
	public static final int add_remove_medication_text = 2131820688;
	public static final int added_insulin = 2131820689;
	public static final int added_to_favorites = 2131820690;
	public static final int after_meal = 2131820691;
	public static final int after_meal_peak = 2131820692;
	public static final int age_verification_title = 2131820693;
	public static final int agp = 2131820694;
	public static final int agp_date_range = 2131820695;
	public static final int agp_description = 2131820696;
	public static final int agp_related_data = 2131820697;
	public static final int agp_source = 2131820698;
	public static final int agree = 2131820699;
	public static final int agree_tos = 2131820700;
	public static final int album_access_denied = 2131820701;
	public static final int album_access_denied_message = 2131820702;
	public static final int alert = 2131820703;
	public static final int alert_alarms_reminders_access_denied_title = 2131820704;
	public static final int alert_alarms_reminders_denied_msg = 2131820705;
	public static final int alert_appointment_not_yet_started = 2131820706;
	public static final int alert_appointment_unauthorized = 2131820707;
	public static final int alert_appointment_unavailable = 2131820708;
	public static final int alert_calendar_access_denied_video_call_msg = 2131820709;
	public static final int alert_calendar_access_denied_video_call_title = 2131820710;
	public static final int alert_camera_access_denied_msg = 2131820711;
	public static final int alert_camera_access_denied_title = 2131820712;
	public static final int alert_camera_access_denied_video_call_msg = 2131820713;
	public static final int alert_camera_access_denied_video_call_title = 2131820714;
	public static final int alert_cancel_diary = 2131820715;
	public static final int alert_cancel_diary_keep_editing = 2131820716;
	public static final int alert_cancel_diary_yes = 2131820717;
	public static final int alert_collection_form_not_found = 2131820718;
	public static final int alert_collection_partner_not_connected = 2131820719;
	public static final int alert_create_calendar_event_fails = 2131820720;
	public static final int alert_dialog_btn_positive_cancel = 2131820721;
	public static final int alert_dialog_btn_positive_retry = 2131820722;
	public static final int alert_dialog_button_ok = 2131820723;
	public static final int alert_dialog_content_can_not_connect_to_server = 2131820724;
	public static final int alert_dialog_msg_undone_register = 2131820725;
	public static final int alert_duplicate_identity = 2131820726;
	public static final int alert_empty_collection = 2131820727;
	public static final int alert_grant_apple_id_permission_again = 2131820728;
	public static final int alert_h2_user_token_expired = 2131820729;
	public static final int alert_join_video_call_fails = 2131820730;
	public static final int alert_microphone_access_denied_video_call_msg = 2131820731;
	public static final int alert_microphone_access_denied_video_call_title = 2131820732;
	public static final int alert_microphone_denied_log_voice_msg = 2131820733;
	public static final int alert_microphone_denied_log_voice_title = 2131820734;
	public static final int alert_mins_after_meal = 2131820735;
	public static final int alert_mins_before_meal = 2131820736;
	public static final int alert_rejoin_video_call_msg = 2131820737;
	public static final int alert_rejoin_video_call_title = 2131820738;
	public static final int alert_remove_food = 2131820739;
	public static final int alert_remove_food_cancel = 2131820740;
	public static final int alert_remove_food_yes = 2131820741;
	public static final int alert_remove_item = 2131820742;
	public static final int alert_remove_item_cancel = 2131820743;
	public static final int alert_remove_item_yes = 2131820744;
	public static final int alert_screen_overlay_msg = 2131820745;
	public static final int alert_screen_overlay_title = 2131820746;
	public static final int alert_time_after = 2131820747;
	public static final int alert_time_bedtime = 2131820748;
	public static final int alert_time_before = 2131820749;
	public static final int alert_time_default = 2131820750;
	public static final int alert_title = 2131820751;
	public static final int alert_user_in_call = 2131820752;
	public static final int alert_video_call_ends = 2131820753;
	public static final int alert_video_recording_consent_msg = 2131820754;
	public static final int alert_video_recording_consent_title = 2131820755;
	public static final int all_lab_tests = 2131820756;
	public static final int all_periods = 2131820757;
	public static final int all_users = 2131820758;
	public static final int already_have_account_log_in = 2131820759;
	public static final int already_have_account_text = 2131820760;
	public static final int already_invited = 2131820761;
	public static final int already_join_this_clinic = 2131820762;
	public static final int already_partners = 2131820763;
	public static final int already_premium_feature_info_btn = 2131820764;
	public static final int amwa_analysis_detailed_feedback = 2131820765;
	public static final int amwa_analysis_disclaimer_line = 2131820766;
	public static final int amwa_analysis_error_retry_btn = 2131820767;
	public static final int amwa_analysis_poll_appreciation = 2131820768;
	public static final int amwa_analysis_poll_no = 2131820769;
	public static final int amwa_analysis_poll_question = 2131820770;
	public static final int amwa_analysis_poll_reasons_title = 2131820771;
	public static final int amwa_analysis_poll_thanks = 2131820772;
	public static final int amwa_analysis_poll_yes = 2131820773;
	public static final int amwa_analysis_rating = 2131820774;
	public static final int amwa_analysis_rating_not_available = 2131820775;
	public static final int amwa_analysis_reasons_feedback_wrong = 2131820776;
	public static final int amwa_analysis_reasons_not_helpful = 2131820777;
	public static final int amwa_analysis_reasons_other = 2131820778;
	public static final int amwa_analysis_reasons_other_char_limit_hint = 2131820779;
	public static final int amwa_analysis_reasons_other_hint = 2131820780;
	public static final int amwa_analysis_reasons_rating_not_reasonable = 2131820781;
	public static final int amwa_analysis_reasons_submit = 2131820782;
	public static final int amwa_analysis_reasons_too_long = 2131820783;
	public static final int amwa_analysis_reasons_wordings_odd = 2131820784;
	public static final int amwa_analysis_server_error_msg = 2131820785;
	public static final int amwa_analysis_timeout_error_msg = 2131820786;
	public static final int amwa_analysis_title = 2131820787;
	public static final int amwa_analyze_meal_with_ai = 2131820788;
	public static final int amwa_no_meal_data_dialog_msg = 2131820789;
	public static final int amwa_premium_acknowledgement = 2131820790;
	public static final int amwa_review_ai_feedback = 2131820791;
	/**
	 * The IDs are not always one apart. Here the value jumps from 2131820791 to 2131820794, so an
	 * ID cannot be worked out as its neighbour plus one.
	 */
	public static final int api_connection_error = 2131820794;
	public static final int api_error = 2131820795;
	public static final int apidra = 2131820796;
	public static final int app_display_name = 2131820797;
	public static final int app_forceupgrade_desc = 2131820798;
	public static final int app_forceupgrade_program_desc = 2131820799;
	public static final int app_icon_dialog_msg = 2131820800;
	public static final int app_icon_dialog_title = 2131820801;
	public static final int app_integration_health_connect = 2131820802;
	public static final int app_integration_health_data = 2131820803;
	public static final int app_integration_my_phone = 2131820804;
	public static final int app_name = 2131820805;
	public static final int app_upgrade_desc = 2131820806;
	/**
	 * The value skips one here, from 2131820806 to 2131820808.
	 */
	public static final int appbar_scrolling_view_behavior = 2131820808;
	public static final int apply_discount_code = 2131820809;
	public static final int april = 2131820810;
	public static final int arabic_last_name_hint = 2131820811;
	public static final int are_you_taking_any_medication_for_diabetes = 2131820812;
	public static final int at_most_40_characters = 2131820813;
	public static final int attach = 2131820814;
	public static final int audio_otg = 2131820815;
	public static final int august = 2131820816;
	public static final int authentication_error = 2131820817;
	public static final int auto_backup = 2131820818;
	public static final int auto_detect_message = 2131820819;
	public static final int auto_detect_not_support = 2131820820;
	public static final int auto_detect_retest_message = 2131820821;
	public static final int auto_sync_dialog = 2131820822;
	public static final int auto_sync_failed = 2131820823;
	public static final int auto_sync_failed_check_reason = 2131820824;
	public static final int auto_sync_hint = 2131820825;
	public static final int auto_sync_label = 2131820826;
	public static final int auto_sync_no_new_records = 2131820827;
	public static final int auto_sync_on = 2131820828;
	public static final int auto_sync_searching = 2131820829;
	public static final int auto_sync_syncing = 2131820830;
	public static final int auto_sync_tip_message = 2131820831;
	/**
	 * The value skips one again, from 2131820831 to 2131820833.
	 */
	public static final int average = 2131820833;
	public static final int average_blood_glucose = 2131820834;
	public static final int average_bracket = 2131820835;
	public static final int average_calories = 2131820836;
	public static final int average_carbohydrates = 2131820837;
	public static final int average_glucose = 2131820838;
	public static final int average_text = 2131820839;
	public static final int avg_steps_day = 2131820840;
	public static final int aviva_connect_pair_inst = 2131820841;
	public static final int back = 2131820842;
	public static final int backup_now = 2131820843;
	public static final int bar_chart_exercise_compare = 2131820844;
	public static final int bar_chart_meal_compare = 2131820845;
	public static final int barozen_brand_account = 2131820846;
	public static final int barozen_fit = 2131820847;
	public static final int barozen_step1_region_note = 2131820848;
	public static final int barozen_step1_title = 2131820849;
	public static final int barozen_step2_title = 2131820850;
	public static final int barozen_step3_desc = 2131820851;
	public static final int barozen_step3_title = 2131820852;
	public static final int barozen_step4_desc = 2131820853;
	public static final int barozen_step4_title = 2131820854;
	public static final int barozen_step5_note = 2131820855;
	public static final int barozen_step5_title = 2131820856;
	public static final int battery_level = 2131820857;
	public static final int bc_adjust_routine_btn = 2131820858;
	public static final int bc_adjust_routine_btn_abbr = 2131820859;
	public static final int bc_all_day_settings = 2131820860;
	public static final int bc_bolus_insulin = 2131820861;
	public static final int bc_breakdown = 2131820862;
	public static final int bc_calculate_btn = 2131820863;
	public static final int bc_calculate_disclaimer = 2131820864;
	public static final int bc_calculation_disclaimer = 2131820865;
	public static final int bc_calculation_disclaimer_source = 2131820866;
	public static final int bc_carbs_intake = 2131820867;
	public static final int bc_change_time_periods = 2131820868;
	public static final int bc_change_time_periods_title = 2131820869;
	public static final int bc_correction_dose = 2131820870;
	public static final int bc_current_bg = 2131820871;
	public static final int bc_current_bg_error_hint = 2131820872;
	public static final int bc_current_bg_hypo_hint = 2131820873;
	public static final int bc_dia = 2131820874;
	public static final int bc_dia_desc = 2131820875;
	public static final int bc_dia_desc_short = 2131820876;
	public static final int bc_feature_title = 2131820877;
	public static final int bc_high_dose_warning = 2131820878;
	public static final int bc_icr = 2131820879;
	public static final int bc_icr_desc = 2131820880;
	public static final int bc_icr_desc_short = 2131820881;
	public static final int bc_icr_error_hint = 2131820882;
	public static final int bc_increment = 2131820883;
	public static final int bc_increment_desc = 2131820884;
	public static final int bc_increment_option_1 = 2131820885;
	public static final int bc_increment_option_2 = 2131820886;
	public static final int bc_insulin_profile = 2131820887;
	public static final int bc_insulin_profile_all_day = 2131820888;
	public static final int bc_insulin_profile_all_day_desc = 2131820889;
	public static final int bc_insulin_profile_cf = 2131820890;
	public static final int bc_insulin_profile_cf_desc = 2131820891;
	public static final int bc_insulin_profile_per_period = 2131820892;
	public static final int bc_insulin_profile_per_period_desc = 2131820893;
	public static final int bc_iob = 2131820894;
	public static final int bc_iob_deduction = 2131820895;
	public static final int bc_iob_desc = 2131820896;
	public static final int bc_iob_entries = 2131820897;
	public static final int bc_iob_entry_time = 2131820898;
	public static final int bc_isf = 2131820899;
	public static final int bc_isf_desc_mg = 2131820900;
	public static final int bc_isf_desc_mmol = 2131820901;
	public static final int bc_isf_desc_short = 2131820902;
	public static final int bc_isf_error_hint_mg = 2131820903;
	public static final int bc_isf_error_hint_mmol = 2131820904;
	public static final int bc_log_diary_btn = 2131820905;
	public static final int bc_log_diary_toast = 2131820906;
	public static final int bc_maximum_dose_warning = 2131820907;
	public static final int bc_meal_dose = 2131820908;
	public static final int bc_no_dose_warning = 2131820909;
	public static final int bc_per_period_settings = 2131820910;
	public static final int bc_period = 2131820911;
	public static final int bc_period_afternoon = 2131820912;
	public static final int bc_period_evening = 2131820913;
	public static final int bc_period_morning = 2131820914;
	public static final int bc_period_overnight = 2131820915;
	public static final int bc_period_range = 2131820916;
	public static final int bc_promo_cta = 2131820917;
	public static final int bc_promo_feature_name = 2131820918;
	public static final int bc_promo_hint_diary = 2131820919;
	public static final int bc_promo_hint_more = 2131820920;
	public static final int bc_promo_new = 2131820921;
	public static final int bc_promo_subtitle = 2131820922;
	public static final int bc_result_maximum = 2131820923;
	public static final int bc_result_no_dose = 2131820924;
	public static final int bc_result_normal = 2131820925;
	public static final int bc_settings = 2131820926;
	public static final int bc_settings_change = 2131820927;
	public static final int bc_settings_disclaimer = 2131820928;
	public static final int bc_setup = 2131820929;

    /**
     * String resource identifiers.
     */

  /**
   * Every field is a public static final int set from a literal, so each is a compile-time
   * constant. javac copies the number into every class that reads it, and a changed value reaches
   * only callers that are recompiled. Because they are constants, the fields can also serve as
   * switch case labels. Names run in ascending code-point order and the values rise with them,
   * mostly by one per entry. The jumps marked below mean a value cannot be found by counting
   * entries from this one.
   */
  public static final int bc_setup_complete = 2131820930;

  public static final int bc_setup_disclaimer = 2131820931;

  public static final int bc_setup_intro = 2131820932;

  public static final int bc_setup_start = 2131820933;

  public static final int bc_start_btn = 2131820934;

  public static final int bc_suggested_dose = 2131820935;

  public static final int bc_target_bg = 2131820936;

  public static final int bc_target_bg_desc = 2131820937;

  /**
   * The error hint is held as two separate IDs, one ending _mg and one ending _mmol. Neither value
   * stands for both.
   */
  public static final int bc_target_bg_error_hint_mg = 2131820938;

  public static final int bc_target_bg_error_hint_mmol = 2131820939;

  public static final int bc_total = 2131820940;

  public static final int become_partners = 2131820941;

  public static final int bedtime = 2131820942;

  public static final int before_meal = 2131820943;

  public static final int beginner_a_hint1 = 2131820944;

  public static final int beginner_a_hint2 = 2131820945;

  public static final int beginner_all_complete_toast = 2131820946;

  public static final int beginner_b_hint = 2131820947;

  public static final int beginner_c_hint = 2131820948;

  public static final int beginner_card_done = 2131820949;

  public static final int beginner_card_go = 2131820950;

  public static final int beginner_card_section = 2131820951;

  public static final int beginner_card_title = 2131820952;

  public static final int beginner_task_a = 2131820953;

  public static final int beginner_task_b = 2131820954;

  public static final int beginner_task_c = 2131820955;

  public static final int beginner_toast = 2131820956;

  public static final int beginner_toast_btn = 2131820957;

  public static final int below_range = 2131820958;

  public static final int benefits_of_exercise = 2131820959;

  public static final int benefits_of_exercise_bone_mineral_density = 2131820960;

  public static final int benefits_of_exercise_insulin_secretion = 2131820961;

  public static final int benefits_of_exercise_weight_control = 2131820962;

  public static final int beyond_range_message = 2131820963;

  public static final int beyond_target_range = 2131820964;

  public static final int bg_and_daily = 2131820965;

  public static final int bg_and_daily_description = 2131820966;

  public static final int bg_and_diary_date = 2131820967;

  public static final int bg_average = 2131820968;

  public static final int bg_count = 2131820969;

  public static final int bg_dash_bg_trends = 2131820970;

  public static final int bg_entry_sync_button = 2131820971;

  public static final int bg_goals_info_message = 2131820972;

  public static final int bg_goals_info_title = 2131820973;

  public static final int bg_homecard_cgm_hint_msg = 2131820974;

  public static final int bg_homecard_empty_msg = 2131820975;

  public static final int bg_trend_chart_no_data_available = 2131820976;

  public static final int bg_trend_chart_title = 2131820977;

  public static final int biocorp_data_processing_doc = 2131820978;

  public static final int biocorp_data_processing_title = 2131820979;

  public static final int birthday = 2131820980;

  public static final int ble_connection_timeout = 2131820981;

  public static final int ble_dongle = 2131820982;

  public static final int ble_dongle_pair_failed = 2131820983;

  public static final int ble_dongle_scan_instructions = 2131820984;

  public static final int ble_dongle_scan_power_off = 2131820985;

  public static final int ble_dongle_scan_validation_failed = 2131820986;

  public static final int ble_dongle_system_failed = 2131820987;

  public static final int ble_dongle_wrong_serial = 2131820988;

  public static final int ble_initialize_instructions = 2131820989;

  public static final int blog_sub_title = 2131820990;

  public static final int blog_title = 2131820991;

  public static final int blood_glucose = 2131820992;

  public static final int blood_glucose_meter = 2131820993;

  public static final int blood_glucose_range_by_period = 2131820994;

  public static final int blood_glucose_target_range = 2131820995;

  public static final int blood_pressure_unit = 2131820996;

  public static final int bluetooth = 2131820997;

  public static final int bluetooth_access_denied = 2131820998;

  public static final int bluetooth_access_denied_12 = 2131820999;

  public static final int bluetooth_access_denied_message = 2131821000;

  public static final int bluetooth_access_denied_message_12 = 2131821001;

  public static final int bluetooth_access_denied_message_ios = 2131821002;

  public static final int bluetooth_dongle_hint = 2131821003;

  public static final int bluetooth_meter = 2131821004;

  public static final int bluetooth_turned_off_message = 2131821005;

  public static final int bmi = 2131821006;

  public static final int bmi_high = 2131821007;

  public static final int bmi_low = 2131821008;

  public static final int bmi_normal = 2131821009;

  public static final int bolus_calculator_premium_acknowledgement = 2131821010;

  public static final int both_insulin_and_oral_medication = 2131821011;

  public static final int both_text = 2131821012;

  /**
   * bottom_sheet_behavior sorts before bottomsheet_action_expand_halfway because '_' has a lower
   * code point than 's'. The values follow the same order, 2131821013 then 2131821014.
   */
  public static final int bottom_sheet_behavior = 2131821013;

  public static final int bottomsheet_action_expand_halfway = 2131821014;

  public static final int bp_dash_bp_trends = 2131821015;

  public static final int bp_dash_diastolic = 2131821016;

  public static final int bp_dash_hr_trends = 2131821017;

  public static final int bp_dash_pulse = 2131821018;

  public static final int bp_dash_systolic = 2131821019;

  public static final int bp_entry_sync_button = 2131821020;

  public static final int bp_goals_info_message = 2131821021;

  public static final int bp_goals_info_title = 2131821022;

  public static final int bp_high_reading_1 = 2131821023;

  public static final int bp_high_reading_2 = 2131821024;

  public static final int bp_high_reading_3 = 2131821025;

  public static final int bp_high_reading_4 = 2131821026;

  public static final int bp_high_reading_5 = 2131821027;

  public static final int bp_homecard_empty_msg = 2131821028;

  public static final int bp_low_reading_1 = 2131821029;

  public static final int bp_low_reading_2 = 2131821030;

  public static final int bp_meter_list_header = 2131821031;

  public static final int bp_monitor_device_type = 2131821032;

  public static final int breakfast = 2131821033;

  public static final int btn_add_lab_report = 2131821034;

  public static final int btn_add_lab_result = 2131821035;

  public static final int btn_complete_register = 2131821036;

  public static final int btn_delete_lab_report = 2131821037;

  public static final int btn_delete_lab_result = 2131821038;

  public static final int btn_edit_report_discard_data = 2131821039;

  public static final int btn_edit_report_merge_data = 2131821040;

  public static final int btn_fix = 2131821041;

  public static final int btn_later = 2131821042;

  /**
   * The value jumps from 2131821042 on btn_later to 2131821044 here, so no field in this class
   * holds 2131821043. Deriving this ID as btn_later + 1 would give a number that names nothing
   * here.
   */
  public static final int btn_retry_text = 2131821044;

  public static final int btn_set_meter_now = 2131821045;

  public static final int button_sheet_sign_up_method = 2131821046;

  public static final int bw_entry_sync_button = 2131821047;

  public static final int bw_homecard_empty_msg = 2131821048;

  public static final int cable_not_connected_text = 2131821049;

  public static final int call_notification_answer_action = 2131821050;

  public static final int call_notification_answer_video_action = 2131821051;

  public static final int call_notification_decline_action = 2131821052;

  public static final int call_notification_hang_up_action = 2131821053;

  public static final int call_notification_incoming_text = 2131821054;

  public static final int call_notification_ongoing_text = 2131821055;

  public static final int call_notification_screening_text = 2131821056;

  public static final int calories_unit = 2131821057;

  public static final int camera = 2131821058;

  public static final int camera_access_denied = 2131821059;

  public static final int camera_access_denied_message = 2131821060;

  public static final int camera_food_ai_jp = 2131821061;

  public static final int can_not_apply_this_discount_code = 2131821062;

  public static final int can_not_invite_yourself = 2131821063;

  public static final int can_not_send_empty_message = 2131821064;

  public static final int canada_label_address = 2131821065;

  public static final int canada_label_manufacturer = 2131821066;

  public static final int canada_label_manufacturer_name = 2131821067;

  public static final int canada_label_product = 2131821068;

  public static final int canada_label_ref = 2131821069;

  public static final int cancel = 2131821070;

  public static final int cancel_entry_text = 2131821071;

  public static final int cancel_interactive_form = 2131821072;

  public static final int cancel_interactive_form_title = 2131821073;

  public static final int cannot_find_weight_scale_dialog = 2131821074;

  public static final int cannot_send_sms_alert = 2131821075;

  public static final int cannot_sync_delete_meter_pair_again = 2131821076;

  public static final int cannot_sync_user_data_dialog = 2131821077;

  public static final int carbs = 2131821078;

  public static final int carbs_insulin = 2131821079;

  public static final int carbs_unit = 2131821080;

  public static final int card_declined = 2131821081;

  public static final int card_title_diet_habit = 2131821082;

  public static final int care_for_friend_family = 2131821083;

  public static final int caresens_air = 2131821084;

  public static final int caresens_brand_account = 2131821085;

  public static final int caresens_step1_region_note = 2131821086;

  public static final int caresens_step1_title = 2131821087;

  public static final int caresens_step2_title = 2131821088;

  public static final int caresens_step3_desc = 2131821089;

  public static final int caresens_step3_title = 2131821090;

  public static final int caresens_step4_desc = 2131821091;

  public static final int caresens_step4_title = 2131821092;

  public static final int caresens_step5_note = 2131821093;

  public static final int caresens_step5_title = 2131821094;

  public static final int cgm = 2131821095;

  public static final int cgm_activation_btn_go_to_card = 2131821096;

  public static final int cgm_activation_success_title = 2131821097;

  public static final int cgm_activation_tip_delay = 2131821098;

  public static final int cgm_activation_tip_warmup = 2131821099;

  public static final int cgm_barozen_label = 2131821100;

  public static final int cgm_btn_add_other_diary = 2131821101;

  public static final int cgm_caresens_label = 2131821102;

  public static final int cgm_compare_basket_cancel = 2131821103;

  public static final int cgm_compare_basket_cta = 2131821104;

  public static final int cgm_compare_basket_empty_state = 2131821105;

  public static final int cgm_compare_basket_title = 2131821106;

  public static final int cgm_compare_entry = 2131821107;

  public static final int cgm_compare_hours_later = 2131821108;

  public static final int cgm_compare_hours_minutes_later = 2131821109;

  public static final int cgm_compare_label_magnitude = 2131821110;

  public static final int cgm_compare_label_peak = 2131821111;

  public static final int cgm_compare_promo_cta = 2131821112;

  public static final int cgm_compare_promo_feature = 2131821113;

  public static final int cgm_compare_promo_new = 2131821114;

  public static final int cgm_compare_promo_subtitle = 2131821115;

  public static final int cgm_compare_result_title = 2131821116;

  public static final int cgm_compare_save_failed_msg = 2131821117;

  public static final int cgm_compare_save_failed_title = 2131821118;

  public static final int cgm_compare_save_image = 2131821119;

  public static final int cgm_compare_save_msg = 2131821120;

  public static final int cgm_compare_select_diary_tooltip = 2131821121;

  public static final int cgm_compare_share = 2131821122;

  public static final int cgm_compare_share_title_actual = 2131821123;

  public static final int cgm_compare_share_title_spike = 2131821124;

  public static final int cgm_compare_time_after = 2131821125;

  public static final int cgm_compare_tooltip = 2131821126;

  public static final int cgm_compare_view_actual = 2131821127;

  public static final int cgm_compare_view_empty = 2131821128;

  public static final int cgm_compare_view_spike = 2131821129;

  public static final int cgm_daily = 2131821130;

  public static final int cgm_dashboard_banner_faq_link = 2131821131;

  public static final int cgm_dashboard_banner_faq_prefix = 2131821132;

  public static final int cgm_dashboard_banner_step1_desc = 2131821133;

  public static final int cgm_dashboard_banner_step2_desc = 2131821134;

  public static final int cgm_dashboard_banner_waiting_title = 2131821135;

  public static final int cgm_data = 2131821136;

  public static final int cgm_dexcom_label = 2131821137;

  public static final int cgm_diary_empty_state_desc = 2131821138;

  public static final int cgm_diary_empty_state_title = 2131821139;

  public static final int cgm_glucose_trend_increase = 2131821140;

  public static final int cgm_setting_section_connection_faq = 2131821141;

  public static final int cgm_tips = 2131821142;

  public static final int cgm_tips_barozen_wait = 2131821143;

  public static final int cgm_tips_build_habit = 2131821144;

  public static final int cgm_tips_caresens_wait = 2131821145;

  public static final int cgm_tips_check_bg_spike = 2131821146;

  public static final int cgm_tips_compare_steps = 2131821147;

  public static final int cgm_tips_dexcom_wait_5_mins = 2131821148;

  public static final int cgm_tips_observe = 2131821149;

  public static final int cgm_tips_show_steps = 2131821150;

  public static final int cgm_tips_subtitle = 2131821151;

  public static final int cgm_tips_subtitle_barozen = 2131821152;

  public static final int cgm_tips_subtitle_caresens = 2131821153;

  public static final int cgm_tips_subtitle_dexcom = 2131821154;

  public static final int cgm_tips_sync_with_barozen = 2131821155;

  public static final int cgm_tips_sync_with_caresens = 2131821156;

  public static final int cgm_tips_sync_with_dexcom_g7 = 2131821157;

  public static final int cgm_tips_sync_with_freestyle_libre = 2131821158;

  public static final int cgm_tips_tap_bucket = 2131821159;

  public static final int cgm_tips_tap_diet_marker = 2131821160;

  public static final int cgm_tips_tap_plus = 2131821161;

  public static final int cgm_tips_wait_15_mins = 2131821162;

  public static final int cgm_trends = 2131821163;

  public static final int change_filter_text = 2131821164;

  public static final int change_in_1_year = 2131821165;

  public static final int change_in_3_years = 2131821166;

  public static final int change_in_5_years = 2131821167;

  public static final int change_unit_text = 2131821168;

  public static final int character_counter_content_description = 2131821169;

  public static final int character_counter_overflowed_content_description = 2131821170;

  public static final int character_counter_pattern = 2131821171;

  public static final int chart_filter_all = 2131821172;

  public static final int check_out = 2131821173;

  public static final int chip_text = 2131821174;

  public static final int choose_image_source = 2131821175;

  public static final int clear = 2131821176;

  public static final int clear_screen = 2131821177;

  public static final int clear_text_end_icon_content_description = 2131821178;

  public static final int clinic_automated_analysis_setting = 2131821179;

  public static final int clinic_have_no_message_txt = 2131821180;

  public static final int clinic_not_exists = 2131821181;

  public static final int clinic_notification_setting = 2131821182;

  public static final int clinic_promotion_overlay_content = 2131821183;

  public static final int clinic_promotion_overlay_got_it = 2131821184;

  public static final int clinic_promotion_overlay_title = 2131821185;

  public static final int close = 2131821186;

  /**
   * The value jumps by three, from 2131821186 on close to 2131821189. No field here holds
   * 2131821187 or 2131821188.
   */
  public static final int cloud_service_statement = 2131821189;

  public static final int coaching_add_to_waitlist_dialog_content = 2131821190;

  public static final int coaching_add_to_waitlist_success_dialog_content = 2131821191;

  public static final int coaching_after_discount = 2131821192;

  public static final int coaching_apply_discount_code = 2131821193;

  public static final int coaching_button_feedback = 2131821194;

  public static final int coaching_button_purchase = 2131821195;

  public static final int coaching_button_purchase_has_joined_before = 2131821196;

  public static final int coaching_button_purchase_waiting = 2131821197;

  public static final int coaching_cancel_edit = 2131821198;

  public static final int coaching_comment = 2131821199;

  public static final int coaching_complete_payment = 2131821200;

  public static final int coaching_credit_card_cvc = 2131821201;

  public static final int coaching_credit_card_cvc_hint = 2131821202;

  public static final int coaching_credit_card_cvc_toast = 2131821203;

  public static final int coaching_credit_card_exp_date = 2131821204;

  public static final int coaching_credit_card_exp_date_hint = 2131821205;

  public static final int coaching_credit_card_name = 2131821206;

  public static final int coaching_credit_card_number = 2131821207;

  public static final int coaching_credit_card_security = 2131821208;

  public static final int coaching_credit_card_title = 2131821209;

  public static final int coaching_detail_page_share_button_text = 2131821210;

  public static final int coaching_discount_code = 2131821211;

  public static final int coaching_duration_price = 2131821212;

  public static final int coaching_edit = 2131821213;

  public static final int coaching_effective_course_tip = 2131821214;

  public static final int coaching_have_discount_code = 2131821215;

  public static final int coaching_have_read_service_term_option = 2131821216;

  public static final int coaching_invalid_code = 2131821217;

  public static final int coaching_list_page_center_title = 2131821218;

  public static final int coaching_list_page_offer_duration = 2131821219;

  public static final int coaching_list_page_offer_price = 2131821220;

  public static final int coaching_list_page_pick_price_dialog_item = 2131821221;

  public static final int coaching_list_page_pick_price_dialog_item_discount = 2131821222;

  public static final int coaching_list_page_pick_price_dialog_title = 2131821223;

  public static final int coaching_next_effective_course_tip = 2131821224;

  public static final int coaching_payment_confirm_successful_button = 2131821225;

  public static final int coaching_payment_successful = 2131821226;

  public static final int coaching_payment_successful_start_later = 2131821227;

  public static final int coaching_price_explanation = 2131821228;

  public static final int coaching_purchase_course_title = 2131821229;

  public static final int coaching_question = 2131821230;

  public static final int coaching_question_credit_card = 2131821231;

  public static final int coaching_question_expensive = 2131821232;

  public static final int coaching_question_hint = 2131821233;

  public static final int coaching_question_more_time = 2131821234;

  public static final int coaching_question_no_trust = 2131821235;

  public static final int coaching_question_not_clear = 2131821236;

  public static final int coaching_question_not_match = 2131821237;

  public static final int coaching_question_other = 2131821238;

  public static final int coaching_rate = 2131821239;

  public static final int coaching_refund_tip = 2131821240;

  public static final int coaching_save_credit_card_option = 2131821241;

  public static final int coaching_scan = 2131821242;

  public static final int coaching_service_term = 2131821243;

  public static final int coaching_share_content = 2131821244;

  public static final int coaching_share_title = 2131821245;

  public static final int coaching_share_title_2 = 2131821246;

  public static final int coaching_status = 2131821247;

  public static final int coaching_status_close = 2131821248;

  public static final int coaching_status_remain = 2131821249;

  public static final int coaching_success_submit_comment = 2131821250;

  public static final int coaching_thanks_for_reply = 2131821251;

  public static final int coaching_why_do_not_purchase = 2131821252;

  public static final int code_invalid_format = 2131821253;

  public static final int code_invalid_tw_national_id = 2131821254;

  public static final int coefficient_of_variation = 2131821255;

  public static final int coefficient_of_variation_description = 2131821256;

  public static final int collection_message_title = 2131821257;

  public static final int colon = 2131821258;

  /**
   * The value jumps by three, from 2131821258 on colon to 2131821261, the first of the
   * com_facebook_ run.
   */
  public static final int com_facebook_device_auth_instructions = 2131821261;

  public static final int com_facebook_image_download_unknown_error = 2131821262;

  public static final int com_facebook_internet_permission_error_message = 2131821263;

  public static final int com_facebook_internet_permission_error_title = 2131821264;

  public static final int com_facebook_like_button_liked = 2131821265;

  public static final int com_facebook_like_button_not_liked = 2131821266;

  public static final int com_facebook_loading = 2131821267;

  public static final int com_facebook_loginview_cancel_action = 2131821268;

  public static final int com_facebook_loginview_log_in_button = 2131821269;

  public static final int com_facebook_loginview_log_in_button_continue = 2131821270;

  public static final int com_facebook_loginview_log_in_button_long = 2131821271;

  public static final int com_facebook_loginview_log_out_action = 2131821272;

  public static final int com_facebook_loginview_log_out_button = 2131821273;

  public static final int com_facebook_loginview_logged_in_as = 2131821274;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2131821275;

  public static final int com_facebook_send_button_text = 2131821276;

  public static final int com_facebook_share_button_text = 2131821277;

  public static final int com_facebook_smart_device_instructions = 2131821278;

  public static final int com_facebook_smart_device_instructions_or = 2131821279;

  public static final int com_facebook_smart_login_confirmation_cancel = 2131821280;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2131821281;

  public static final int com_facebook_smart_login_confirmation_title = 2131821282;

  public static final int com_facebook_tooltip_default = 2131821283;

  public static final int comma = 2131821284;

  /**
   * The value jumps by three, from 2131821284 on comma to 2131821287, the first of the
   * common_google_play_services_ run.
   */
  public static final int common_google_play_services_enable_button = 2131821287;

  public static final int common_google_play_services_enable_text = 2131821288;

  public static final int common_google_play_services_enable_title = 2131821289;

  public static final int common_google_play_services_install_button = 2131821290;

  public static final int common_google_play_services_install_text = 2131821291;

  public static final int common_google_play_services_install_title = 2131821292;

  public static final int common_google_play_services_notification_channel_name = 2131821293;

  public static final int common_google_play_services_notification_ticker = 2131821294;

  public static final int common_google_play_services_unknown_issue = 2131821295;

  public static final int common_google_play_services_unsupported_text = 2131821296;

  public static final int common_google_play_services_update_button = 2131821297;

  public static final int common_google_play_services_update_text = 2131821298;

  public static final int common_google_play_services_update_title = 2131821299;

  public static final int common_google_play_services_updating_text = 2131821300;

  public static final int common_google_play_services_wear_update_text = 2131821301;

  /**
   * The value jumps by two, from 2131821301 on common_google_play_services_wear_update_text to
   * 2131821303.
   */
  public static final int common_open_on_phone = 2131821303;

  public static final int common_signin_button_text = 2131821304;

  public static final int common_signin_button_text_long = 2131821305;

  public static final int common_time_ago_just_now = 2131821306;

  public static final int comparison_graph_title = 2131821307;

  public static final int complete = 2131821308;

  public static final int confirm = 2131821309;

  public static final int confirm_btn_text = 2131821310;

  public static final int confirm_delete_diary = 2131821311;

  public static final int confirm_delete_lab_report_dialog = 2131821312;

  public static final int confirm_delete_lab_report_dialog_title = 2131821313;

  /**
   * Across the class, 377 fields span 2131820930 to 2131821314, which is 385 values. So 8 values
   * in that range belong to no field here: one after btn_later, two after close, two after colon,
   * two after comma and one after common_google_play_services_wear_update_text.
   */
  public static final int confirm_delete_lab_result_dialog = 2131821314;

    // Public constant resource identifiers for strings used by confirmation prompts,
    // device connection, course, food and diary screens.
  /**
   * Every value here is a static final int with a constant initializer, so the Java compiler
   * copies the number into each class that reads it rather than loading the field at run time.
   * Changing a value means recompiling every class that uses it, or those classes keep the old
   * number. Because they are constants, the fields can also be used as case labels in a switch.
   */
  public static final int confirm_delete_lab_result_dialog_title = 2131821315;

  /**
   * 2131821316 is skipped between confirm_delete_lab_result_dialog_title and this entry, so the
   * two differ by 2, not 1.
   */
  public static final int confirm_discard_lab_report_edits_dialog = 2131821317;

  public static final int confirm_discard_lab_report_edits_dialog_title = 2131821318;

  public static final int confirm_insulin_pen = 2131821319;

  public static final int confirm_invitation_code = 2131821320;

  public static final int confirm_invite_partner = 2131821321;

  public static final int confirm_join_clinic = 2131821322;

  public static final int confirm_okay = 2131821323;

  public static final int confirm_password_not_match = 2131821324;

  public static final int confirm_reset_diary_guide_dialog_cancel = 2131821325;

  public static final int confirm_reset_diary_guide_dialog_desc = 2131821326;

  public static final int confirm_reset_diary_guide_dialog_reset = 2131821327;

  public static final int confirm_reset_diary_guide_dialog_title = 2131821328;

  public static final int confirm_send_invitation = 2131821329;

  /**
   * No two constants in this class share a value, so each one picks out exactly one string. Any of
   * them can sit beside the others as a separate case label in one switch without a
   * duplicate-label compile error.
   */
  public static final int connect = 2131821330;

  public static final int connect_android_apps_devices_reminder = 2131821331;

  public static final int connect_apps_devices = 2131821332;

  public static final int connect_apps_devices_connected = 2131821333;

  public static final int connect_barozen_info = 2131821334;

  public static final int connect_caresens_info = 2131821335;

  public static final int connect_caresens_note = 2131821336;

  public static final int connect_device_intro_desc = 2131821337;

  public static final int connect_device_precondition_desc = 2131821338;

  public static final int connect_device_step_download_link = 2131821339;

  public static final int connect_device_step_instructions_link = 2131821340;

  public static final int connect_dexcom_info = 2131821341;

  public static final int connect_dexcom_note = 2131821342;

  public static final int connect_exercise_app = 2131821343;

  public static final int connect_exercise_app_prompt = 2131821344;

  public static final int connect_fail_dialog = 2131821345;

  public static final int connect_fitbit = 2131821346;

  public static final int connect_fitbit_dialog_android = 2131821347;

  public static final int connect_fitbit_introduction = 2131821348;

  public static final int connect_freestyle_libre_info = 2131821349;

  public static final int connect_freestyle_libre_note = 2131821350;

  public static final int connect_google_health_introduction = 2131821351;

  public static final int connect_now = 2131821352;

  /**
   * connected_accounts follows connect_now because the underscore after connect (95) comes before
   * e (101).
   */
  public static final int connected_accounts = 2131821353;

  public static final int connection_change_dialog_barozen = 2131821354;

  public static final int connection_change_dialog_caresens = 2131821355;

  public static final int connection_change_dialog_dexcom = 2131821356;

  public static final int connection_change_dialog_google_health = 2131821357;

  public static final int connection_change_dialog_libre = 2131821358;

  public static final int connection_error_retry = 2131821359;

  public static final int contacts_access_denied = 2131821360;

  public static final int contacts_access_denied_message = 2131821361;

  public static final int continue_record = 2131821362;

  public static final int continue_sync = 2131821363;

  public static final int continue_with_email = 2131821364;

  public static final int continue_with_facebook = 2131821365;

  public static final int continue_with_google = 2131821366;

  public static final int continue_with_line = 2131821367;

  public static final int continue_with_mobile_phone = 2131821368;

  public static final int continue_with_yahoo = 2131821369;

  public static final int contour_next_one_pair_instructions = 2131821370;

  public static final int contour_next_one_sync_instructions = 2131821371;

  public static final int contour_plus_one_pair_instructions = 2131821372;

  public static final int contour_plus_one_sync_instructions = 2131821373;

  public static final int copy_diet_diary_empty_meal = 2131821374;

  public static final int copy_diet_diary_empty_page = 2131821375;

  public static final int copy_diet_diary_list_calories = 2131821376;

  public static final int copy_diet_diary_list_see_more = 2131821377;

  public static final int copy_diet_diary_photo_limit_dialog_act1 = 2131821378;

  public static final int copy_diet_diary_photo_limit_dialog_act2 = 2131821379;

  public static final int copy_diet_diary_photo_limit_dialog_act3 = 2131821380;

  public static final int copy_diet_diary_photo_limit_dialog_msg = 2131821381;

  public static final int copy_diet_diary_photo_limit_dialog_title = 2131821382;

  public static final int copy_diet_diary_promote_tooltip_msg = 2131821383;

  public static final int copy_diet_diary_promote_view_msg = 2131821384;

  public static final int copy_diet_diary_tab_all = 2131821385;

  public static final int copy_diet_diary_tab_breakfast = 2131821386;

  public static final int copy_diet_diary_tab_dinner = 2131821387;

  public static final int copy_diet_diary_tab_lunch = 2131821388;

  public static final int copy_diet_diary_tab_other = 2131821389;

  public static final int copy_diet_diary_title = 2131821390;

  public static final int copy_diet_diary_toast = 2131821391;

  /**
   * The values are not consecutive, so no id may be worked out from a neighbour by adding an
   * offset. copy_diet_diary_toast plus 1 gives 2131821392, which no constant in this class holds;
   * cor_c_confirm is at 2131821393.
   */
  public static final int cor_c_confirm = 2131821393;

  public static final int cor_c_search_title = 2131821394;

  public static final int cor_d_c_confirm = 2131821395;

  public static final int cor_d_desc = 2131821396;

  public static final int cor_d_no = 2131821397;

  public static final int cor_d_null_descr = 2131821398;

  public static final int cor_d_title = 2131821399;

  public static final int cor_d_yes = 2131821400;

  public static final int cor_no_data = 2131821401;

  public static final int cor_null_cta = 2131821402;

  public static final int cor_null_descr = 2131821403;

  public static final int cor_null_text_button = 2131821404;

  public static final int cor_tou_account_setting = 2131821405;

  public static final int cor_tou_agree_all_subtitle = 2131821406;

  public static final int cor_tou_agree_all_title = 2131821407;

  public static final int cor_tou_agree_terms_policy_link = 2131821408;

  public static final int cor_tou_description = 2131821409;

  public static final int cor_tou_kr_marketing_opt_link = 2131821410;

  public static final int cor_tou_kr_personal_info_opt_link = 2131821411;

  public static final int cor_tou_kr_personal_info_req_link = 2131821412;

  public static final int cor_tou_kr_policy_req_link = 2131821413;

  public static final int cor_tou_kr_sensitive_data_opt_link = 2131821414;

  public static final int cor_tou_kr_sensitive_data_req_link = 2131821415;

  public static final int cor_tou_kr_terms_req_link = 2131821416;

  public static final int cor_tou_next = 2131821417;

  public static final int cor_tou_register_account = 2131821418;

  public static final int cor_tou_terms_description = 2131821419;

  public static final int cor_v_change = 2131821420;

  public static final int cor_v_confirm = 2131821421;

  public static final int cor_v_descr = 2131821422;

  public static final int cor_v_prefix = 2131821423;

  public static final int cor_v_title = 2131821424;

  public static final int could_not_retrieve_firmware_version = 2131821425;

  public static final int country_code_eg_20 = 2131821426;

  public static final int country_code_hk_852 = 2131821427;

  public static final int country_code_jp_81 = 2131821428;

  public static final int country_code_kr_82 = 2131821429;

  public static final int country_code_tw_886 = 2131821430;

  public static final int country_of_residence = 2131821431;

  public static final int course_cooperation_title = 2131821432;

  public static final int course_current_material = 2131821433;

  public static final int course_current_material_tip = 2131821434;

  public static final int course_history_material = 2131821435;

  public static final int course_service_content_title = 2131821436;

  public static final int course_service_info = 2131821437;

  public static final int course_share = 2131821438;

  public static final int course_syllabus_title = 2131821439;

  public static final int creating_account = 2131821440;

  public static final int cta_add = 2131821441;

  public static final int cta_agree = 2131821442;

  public static final int cta_button_additional_text = 2131821443;

  public static final int cta_cancel = 2131821444;

  public static final int cta_choose_photo = 2131821445;

  public static final int cta_close = 2131821446;

  public static final int cta_confirm = 2131821447;

  public static final int cta_continue = 2131821448;

  public static final int cta_delete = 2131821449;

  public static final int cta_discard = 2131821450;

  public static final int cta_done = 2131821451;

  public static final int cta_edit = 2131821452;

  public static final int cta_got_it = 2131821453;

  public static final int cta_keep_editing = 2131821454;

  public static final int cta_next = 2131821455;

  public static final int cta_not_now = 2131821456;

  public static final int cta_select_date = 2131821457;

  public static final int cta_settings = 2131821458;

  public static final int currency_code_aud = 2131821459;

  public static final int currency_code_cad = 2131821460;

  public static final int currency_code_egp = 2131821461;

  public static final int currency_code_jpy = 2131821462;

  public static final int currency_code_krw = 2131821463;

  public static final int currency_code_myr = 2131821464;

  public static final int currency_code_sgd = 2131821465;

  public static final int currency_code_twd = 2131821466;

  public static final int currency_code_usd = 2131821467;

  public static final int current_medication_delete_dialog = 2131821468;

  public static final int current_medication_empty_msg = 2131821469;

  public static final int current_medication_empty_set_btn = 2131821470;

  public static final int current_medication_title = 2131821471;

  public static final int current_medication_update_btn = 2131821472;

  public static final int current_meter = 2131821473;

  public static final int current_plan = 2131821474;

  public static final int current_unit = 2131821475;

  public static final int current_user = 2131821476;

  public static final int cust_food_add = 2131821477;

  public static final int cust_food_breakdown_select_servings = 2131821478;

  public static final int cust_food_breakdown_title = 2131821479;

  public static final int cust_food_details_breakdown = 2131821480;

  public static final int cust_food_details_calories = 2131821481;

  public static final int cust_food_details_carbohydrates = 2131821482;

  public static final int cust_food_details_enter_nutrition = 2131821483;

  public static final int cust_food_details_estimate_hint = 2131821484;

  public static final int cust_food_details_fat = 2131821485;

  public static final int cust_food_details_name = 2131821486;

  public static final int cust_food_details_photo = 2131821487;

  public static final int cust_food_details_proteins = 2131821488;

  public static final int cust_food_title = 2131821489;

  /**
   * cust_foods_details_title_edit follows cust_food_title because underscore (95) precedes s
   * (115).
   */
  public static final int cust_foods_details_title_edit = 2131821490;

  public static final int cust_foods_details_title_new = 2131821491;

  /**
   * custom follows all the cust_food entries: after the shared prefix cust, underscore (95) comes
   * before o (111).
   */
  public static final int custom = 2131821492;

  public static final int custom_range = 2131821493;

  public static final int custom_range_max_30_days = 2131821494;

  public static final int custom_range_max_90_days = 2131821495;

  public static final int custom_range_max_days = 2131821496;

  public static final int cv = 2131821497;

  /**
   * The values rise in the same order as the names sorted by character code, not in dictionary
   * order that ignores case. dailyRoutineSetted comes before daily_goal_steps because uppercase R
   * (82) precedes underscore (95).
   */
  public static final int dailyRoutineSetted = 2131821498;

  public static final int daily_goal_steps = 2131821499;

  public static final int daily_rountine = 2131821500;

  public static final int daily_routine_explanation = 2131821501;

  public static final int daily_routine_i_content = 2131821502;

  public static final int daily_routine_i_title = 2131821503;

  public static final int daily_routine_msg = 2131821504;

  public static final int daily_routine_note = 2131821505;

  public static final int dashboard_data_card_promote_hide = 2131821506;

  public static final int dashboard_data_card_promote_title = 2131821507;

  public static final int dashboard_goal_promotion_diet_desc = 2131821508;

  public static final int dashboard_goal_promotion_title = 2131821509;

  public static final int dashboard_goal_promotion_weight_desc = 2131821510;

  public static final int dashboard_high_text = 2131821511;

  public static final int dashboard_highest_text = 2131821512;

  public static final int dashboard_low_text = 2131821513;

  public static final int dashboard_lowest_text = 2131821514;

  public static final int dashboard_premium = 2131821515;

  public static final int dashboard_section_data = 2131821516;

  public static final int dashboard_section_plans = 2131821517;

  public static final int dashboard_upgrade = 2131821518;

  public static final int data_backup = 2131821519;

  public static final int data_sync_in_process = 2131821520;

  public static final int data_types_all = 2131821521;

  public static final int data_types_bg_only = 2131821522;

  public static final int data_types_bp_only = 2131821523;

  public static final int data_types_weight_only = 2131821524;

  public static final int date_cgm = 2131821525;

  public static final int datetimepicker_timeformat_am = 2131821526;

  public static final int datetimepicker_timeformat_pm = 2131821527;

  public static final int day_filter_text_14_days = 2131821528;

  public static final int day_filter_text_30_days = 2131821529;

  public static final int day_filter_text_60_days = 2131821530;

  /**
   * The names sort as text, so day_filter_text_7_days follows day_filter_text_60_days because the
   * digit 7 (55) comes after 6 (54). Ids in this group do not grow with the number of days, so
   * code must not rank these filters by id order.
   */
  public static final int day_filter_text_7_days = 2131821531;

  public static final int day_filter_text_90_days = 2131821532;

  public static final int days_14 = 2131821533;

  public static final int days_15 = 2131821534;

  public static final int days_30 = 2131821535;

  public static final int days_60 = 2131821536;

  /**
   * This follows the same text ordering: days_7 has a higher id than days_60, and days_15 sits
   * between days_14 and days_30.
   */
  public static final int days_7 = 2131821537;

  public static final int days_90 = 2131821538;

  public static final int days_left = 2131821539;

  public static final int december = 2131821540;

  public static final int decline_invitation = 2131821541;

  public static final int decrease = 2131821542;

  /**
   * default_food_quantity is 3 above decrease (2131821542), which leaves 2131821543 and 2131821544
   * unused.
   */
  public static final int default_food_quantity = 2131821545;

  /**
   * delete is 4 above default_food_quantity (2131821545), which leaves 2131821546 to 2131821548
   * unused.
   */
  public static final int delete = 2131821549;

  public static final int delete_account_acknowledgement = 2131821550;

  public static final int delete_account_another_account = 2131821551;

  public static final int delete_account_caveat = 2131821552;

  public static final int delete_account_delete_button = 2131821553;

  public static final int delete_account_dont_know_how_to_use = 2131821554;

  public static final int delete_account_email_field_hint = 2131821555;

  public static final int delete_account_email_incorrect_message = 2131821556;

  public static final int delete_account_email_instruction = 2131821557;

  public static final int delete_account_final_confirm_msg = 2131821558;

  public static final int delete_account_final_confirm_title = 2131821559;

  public static final int delete_account_information_security = 2131821560;

  public static final int delete_account_messages_bothersome = 2131821561;

  public static final int delete_account_not_helpful = 2131821562;

  public static final int delete_account_other_reason = 2131821563;

  public static final int delete_account_other_reason_hint = 2131821564;

  public static final int delete_all = 2131821565;

  public static final int delete_entry_text = 2131821566;

  public static final int delete_friend_confirmation = 2131821567;

  public static final int delete_friend_failed = 2131821568;

  public static final int delete_keyboard = 2131821569;

  public static final int delete_mesasge_confirmation = 2131821570;

  public static final int delete_message = 2131821571;

  public static final int delete_message_failed = 2131821572;

  public static final int delete_meter = 2131821573;

  public static final int delete_meter_device_dialog = 2131821574;

  public static final int delete_meter_device_meter_dialog = 2131821575;

  public static final int delete_meter_dialog = 2131821576;

  public static final int delete_meter_reset_device_dialog = 2131821577;

  public static final int delete_partner_message = 2131821578;

  public static final int delete_reason_no_need = 2131821579;

  public static final int delete_reason_privacy_concerns = 2131821580;

  public static final int delete_reason_question = 2131821581;

  public static final int delete_reason_title = 2131821582;

  public static final int delivery_history = 2131821583;

  public static final int description_hint = 2131821584;

  public static final int detail = 2131821585;

  public static final int detected = 2131821586;

  public static final int determining_high_intensity = 2131821587;

  public static final int determining_intensity_level = 2131821588;

  public static final int determining_moderate_intensity = 2131821589;

  public static final int device_delete_user_tag = 2131821590;

  public static final int device_issue_list_description = 2131821591;

  public static final int device_issue_list_empty_description = 2131821592;

  public static final int device_issue_list_indicator = 2131821593;

  public static final int device_issue_list_title = 2131821594;

  public static final int device_model = 2131821595;

  public static final int device_status = 2131821596;

  public static final int dexcom = 2131821597;

  public static final int dexcom_brand_account = 2131821598;

  public static final int dexcom_step1_title = 2131821599;

  public static final int dexcom_step2_title = 2131821600;

  public static final int dexcom_step3_desc = 2131821601;

  public static final int dexcom_step3_title = 2131821602;

  public static final int dexcom_step4_note = 2131821603;

  public static final int dexcom_step4_title = 2131821604;

  /**
   * diabete_type sorts ahead of every diabetes_type_ entry because underscore (95) comes before s
   * (115).
   */
  public static final int diabete_type = 2131821605;

  public static final int diabetes_type_1 = 2131821606;

  public static final int diabetes_type_2 = 2131821607;

  /**
   * Uppercase sorts before lowercase, so diabetes_type_NA (N is 78) takes a lower id than
   * diabetes_type_gestational (g is 103).
   */
  public static final int diabetes_type_NA = 2131821608;

  public static final int diabetes_type_gestational = 2131821609;

  public static final int diabetes_type_not_sure = 2131821610;

  public static final int diabetes_type_other = 2131821611;

  public static final int diagnosed_length = 2131821612;

  public static final int dialog_button_no = 2131821613;

  public static final int dialog_button_yes = 2131821614;

  public static final int dialog_do_not_notice_me = 2131821615;

  public static final int dialog_fiber_below_body_01 = 2131821616;

  public static final int dialog_fiber_below_body_02 = 2131821617;

  public static final int dialog_fiber_below_title = 2131821618;

  public static final int dialog_fiber_low_body_01 = 2131821619;

  public static final int dialog_fiber_low_body_02 = 2131821620;

  public static final int dialog_fiber_low_title = 2131821621;

  public static final int dialog_notice_me = 2131821622;

  public static final int dialog_nutrient_info_body = 2131821623;

  public static final int dialog_nutrient_info_title = 2131821624;

  public static final int dialog_pending_transaction_prompt = 2131821625;

  public static final int dialog_status_close = 2131821626;

  public static final int dialog_sync = 2131821627;

  public static final int dialog_unsaved_message = 2131821628;

  public static final int dialog_update_status = 2131821629;

  public static final int diaries_not_shown_in_current_time_range = 2131821630;

  public static final int diary_add_others = 2131821631;

  public static final int diary_after_table_view = 2131821632;

  public static final int diary_after_title = 2131821633;

  public static final int diary_before_table_view = 2131821634;

  public static final int diary_before_title = 2131821635;

  public static final int diary_blood_glucose = 2131821636;

  public static final int diary_blood_pressure = 2131821637;

  public static final int diary_blood_pressure_pulse = 2131821638;

  public static final int diary_bmi = 2131821639;

  public static final int diary_body_fat = 2131821640;

  public static final int diary_cancel = 2131821641;

  public static final int diary_change_unit = 2131821642;

  public static final int diary_complete = 2131821643;

  public static final int diary_date_title = 2131821644;

  public static final int diary_delete = 2131821645;

  public static final int diary_diastolic = 2131821646;

  public static final int diary_diet = 2131821647;

  public static final int diary_diet_category_title = 2131821648;

  public static final int diary_entry_placeholder = 2131821649;

  public static final int diary_entry_title = 2131821650;

  public static final int diary_exercise = 2131821651;

  public static final int diary_filter_all = 2131821652;

  public static final int diary_filter_breakfast = 2131821653;

  public static final int diary_filter_cancel_button = 2131821654;

  public static final int diary_filter_clear_button = 2131821655;

  public static final int diary_filter_dinner = 2131821656;

  public static final int diary_filter_done_button = 2131821657;

  public static final int diary_filter_exercise = 2131821658;

  public static final int diary_filter_item = 2131821659;

  public static final int diary_filter_lunch = 2131821660;

  public static final int diary_filter_period = 2131821661;

  public static final int diary_filter_select_all_button = 2131821662;

  public static final int diary_filter_select_item = 2131821663;

  public static final int diary_filter_select_period = 2131821664;

  public static final int diary_filter_snack = 2131821665;

  public static final int diary_food_estimate_subtotal = 2131821666;

  public static final int diary_glucose = 2131821667;

  public static final int diary_guide_dialog_1_desc = 2131821668;

  public static final int diary_guide_dialog_1_next = 2131821669;

  public static final int diary_guide_dialog_2_desc = 2131821670;

  public static final int diary_guide_dialog_2_done = 2131821671;

  public static final int diary_guide_dialog_2_previous = 2131821672;

  public static final int diary_guide_focus_msg_1 = 2131821673;

  public static final int diary_guide_focus_msg_2 = 2131821674;

  public static final int diary_guide_generate_cta = 2131821675;

  public static final int diary_guide_intro_content = 2131821676;

  public static final int diary_guide_intro_cta = 2131821677;

  public static final int diary_guide_intro_time = 2131821678;

  public static final int diary_guide_intro_title = 2131821679;

  public static final int diary_guide_lottie_almost_done = 2131821680;

  public static final int diary_guide_lottie_bmi = 2131821681;

  public static final int diary_guide_lottie_device = 2131821682;

  public static final int diary_guide_lottie_disease = 2131821683;

  public static final int diary_guide_lottie_suggestion = 2131821684;

  public static final int diary_guide_main_bg_follower_gdm = 2131821685;

  public static final int diary_guide_main_bg_follower_not_sure = 2131821686;

  public static final int diary_guide_main_bg_follower_other = 2131821687;

  public static final int diary_guide_main_bg_follower_pre = 2131821688;

  public static final int diary_guide_main_bg_follower_t1 = 2131821689;

  public static final int diary_guide_main_bg_follower_t2 = 2131821690;

  public static final int diary_guide_main_cover_title = 2131821691;

  /**
   * Each topic below comes as a _difficult and _easy pair. In every pair shown, difficult sorts
   * first, so it holds the id one below its easy partner, for example 2131821692 and 2131821693.
   */
  public static final int diary_guide_main_edu_bg_gdm_difficult = 2131821692;

  public static final int diary_guide_main_edu_bg_gdm_easy = 2131821693;

  public static final int diary_guide_main_edu_bg_gdminfo_difficult = 2131821694;

  public static final int diary_guide_main_edu_bg_gdminfo_easy = 2131821695;

  public static final int diary_guide_main_edu_bg_predm_difficult = 2131821696;

  public static final int diary_guide_main_edu_bg_predm_easy = 2131821697;

  public static final int diary_guide_main_edu_bg_predminfo_difficult = 2131821698;

  public static final int diary_guide_main_edu_bg_predminfo_easy = 2131821699;

  public static final int diary_guide_main_edu_bg_t1_difficult = 2131821700;

  public static final int diary_guide_main_edu_bg_t1_easy = 2131821701;

  public static final int diary_guide_main_edu_bg_t1info_difficult = 2131821702;

  public static final int diary_guide_main_edu_bg_t1info_easy = 2131821703;

  public static final int diary_guide_main_edu_bg_t2insulin_difficult = 2131821704;

  /**
   * The 384 constants run from 2131821315 to 2131821705, a span of 391 values, so seven numbers in
   * that span go unused: 2131821316, 2131821392, 2131821543, 2131821544, and 2131821546 to
   * 2131821548. This highest value is 15661942 below Integer.MAX_VALUE (2147483647), so it fits a
   * signed int, but adding more than 15661942 to it overflows.
   */
  public static final int diary_guide_main_edu_bg_t2insulin_easy = 2131821705;

    /**
     * String resource identifiers.
     */
    /**
     * Every field is a static final int set from a literal, so Java treats it as a compile-time
     * constant. The number is copied into each class that reads it, so after a value changes every
     * such class must be recompiled or it keeps the old number. For the same reason these names
     * can serve as switch case labels. Values rise strictly with name order, comparing characters
     * by code, so an underscore and capital letters sort before lowercase. For example,
     * diet_goal_what_is_your_activity (2131821931) comes before diet_goals_info_title
     * (2131821932), and dr_wake_up (2131822003) before dri_content (2131822004). No two names
     * share a value.
     */
    public static final int diary_guide_main_edu_bg_t2insulininfo_difficult = 2131821706;
    public static final int diary_guide_main_edu_bg_t2insulininfo_easy = 2131821707;
    public static final int diary_guide_main_edu_bg_t2uninsulin_difficult = 2131821708;
    public static final int diary_guide_main_edu_bg_t2uninsulin_easy = 2131821709;
    public static final int diary_guide_main_edu_bg_t2uninsulininfo_difficult = 2131821710;
    public static final int diary_guide_main_edu_bg_t2uninsulininfo_easy = 2131821711;
    public static final int diary_guide_main_edu_bp_cardiovascular_difficult = 2131821712;
    public static final int diary_guide_main_edu_bp_cardiovascular_easy = 2131821713;
    public static final int diary_guide_main_edu_bp_cardiovascularinfo_difficult = 2131821714;
    public static final int diary_guide_main_edu_bp_cardiovascularinfo_easy = 2131821715;
    public static final int diary_guide_main_edu_bp_hyperlipidemia_difficult = 2131821716;
    public static final int diary_guide_main_edu_bp_hyperlipidemia_easy = 2131821717;
    public static final int diary_guide_main_edu_bp_hyperlipidemiainfo_difficult = 2131821718;
    public static final int diary_guide_main_edu_bp_hyperlipidemiainfo_easy = 2131821719;
    /**
     * Each _difficult id is one below its _easy partner, as with 2131821720 here and 2131821721
     * below. That spacing holds only in the listed numbers. Choosing the other variant by adding
     * or subtracting 1 would break as soon as a name sorting between the two was placed here, so
     * name the partner constant directly.
     */
    public static final int diary_guide_main_edu_bp_hypertension_difficult = 2131821720;
    public static final int diary_guide_main_edu_bp_hypertension_easy = 2131821721;
    public static final int diary_guide_main_edu_bp_hypertensioninfo_difficult = 2131821722;
    public static final int diary_guide_main_edu_bp_hypertensioninfo_easy = 2131821723;
    public static final int diary_guide_main_edu_button = 2131821724;
    public static final int diary_guide_main_edu_bw_high_difficult = 2131821725;
    public static final int diary_guide_main_edu_bw_high_easy = 2131821726;
    public static final int diary_guide_main_edu_bw_highinfo_difficult = 2131821727;
    public static final int diary_guide_main_edu_bw_highinfo_easy = 2131821728;
    public static final int diary_guide_main_edu_bw_low_difficult = 2131821729;
    public static final int diary_guide_main_edu_bw_low_easy = 2131821730;
    public static final int diary_guide_main_edu_bw_lowinfo_difficult = 2131821731;
    public static final int diary_guide_main_edu_bw_lowinfo_easy = 2131821732;
    public static final int diary_guide_main_edu_bw_toohigh_difficult = 2131821733;
    public static final int diary_guide_main_edu_bw_toohigh_easy = 2131821734;
    public static final int diary_guide_main_edu_bw_toohighinfo_difficult = 2131821735;
    public static final int diary_guide_main_edu_bw_toohighinfo_easy = 2131821736;
    public static final int diary_guide_main_edu_diet_difficult = 2131821737;
    public static final int diary_guide_main_edu_diet_easy = 2131821738;
    public static final int diary_guide_main_edu_diet_info_difficult = 2131821739;
    public static final int diary_guide_main_edu_diet_info_easy = 2131821740;
    public static final int diary_guide_main_edu_exercise_difficult = 2131821741;
    public static final int diary_guide_main_edu_exercise_easy = 2131821742;
    public static final int diary_guide_main_edu_exercise_info_difficult = 2131821743;
    public static final int diary_guide_main_edu_exercise_info_easy = 2131821744;
    public static final int diary_guide_main_edu_reminder = 2131821745;
    public static final int diary_guide_main_edu_title = 2131821746;
    public static final int diary_guide_main_follower = 2131821747;
    public static final int diary_guide_main_frequency = 2131821748;
    public static final int diary_guide_main_healthcare_pro_title = 2131821749;
    public static final int diary_guide_main_level_advance = 2131821750;
    public static final int diary_guide_main_level_beginner = 2131821751;
    public static final int diary_guide_main_period_title = 2131821752;
    public static final int diary_guide_main_period_value = 2131821753;
    public static final int diary_guide_main_progress_bg = 2131821754;
    public static final int diary_guide_main_progress_bp = 2131821755;
    public static final int diary_guide_main_progress_bw = 2131821756;
    public static final int diary_guide_main_progress_diet = 2131821757;
    public static final int diary_guide_main_progress_exercise = 2131821758;
    public static final int diary_guide_main_record_bg = 2131821759;
    public static final int diary_guide_main_record_bp = 2131821760;
    public static final int diary_guide_main_record_bw = 2131821761;
    public static final int diary_guide_main_record_diet = 2131821762;
    public static final int diary_guide_main_record_exercise = 2131821763;
    public static final int diary_guide_main_reset_btn = 2131821764;
    public static final int diary_guide_main_reset_note = 2131821765;
    public static final int diary_guide_promote_view_msg = 2131821766;
    public static final int diary_guide_title = 2131821767;
    public static final int diary_guide_user_info_bmi = 2131821768;
    public static final int diary_guide_user_info_cta = 2131821769;
    public static final int diary_guide_user_info_desc = 2131821770;
    public static final int diary_guide_user_info_device_bg = 2131821771;
    public static final int diary_guide_user_info_device_bp = 2131821772;
    public static final int diary_guide_user_info_device_bw = 2131821773;
    public static final int diary_guide_user_info_device_desc = 2131821774;
    public static final int diary_guide_user_info_device_none = 2131821775;
    public static final int diary_guide_user_info_device_title = 2131821776;
    public static final int diary_guide_user_info_diabetes_type = 2131821777;
    public static final int diary_guide_user_info_diabetes_type_title = 2131821778;
    public static final int diary_guide_user_info_disease = 2131821779;
    public static final int diary_guide_user_info_disease_title = 2131821780;
    public static final int diary_guide_user_info_form_cta = 2131821781;
    public static final int diary_guide_user_info_form_dialog_cancel = 2131821782;
    public static final int diary_guide_user_info_form_dialog_confirm = 2131821783;
    public static final int diary_guide_user_info_form_dialog_desc = 2131821784;
    public static final int diary_guide_user_info_form_dialog_title = 2131821785;
    public static final int diary_guide_user_info_height = 2131821786;
    public static final int diary_guide_user_info_height_title = 2131821787;
    public static final int diary_guide_user_info_medication = 2131821788;
    public static final int diary_guide_user_info_medication_title = 2131821789;
    public static final int diary_guide_user_info_please_enter = 2131821790;
    public static final int diary_guide_user_info_punctuation = 2131821791;
    public static final int diary_guide_user_info_source = 2131821792;
    public static final int diary_guide_user_info_source_btn = 2131821793;
    public static final int diary_guide_user_info_source_desc = 2131821794;
    public static final int diary_guide_user_info_title = 2131821795;
    public static final int diary_guide_user_info_weight = 2131821796;
    public static final int diary_guide_user_info_weight_title = 2131821797;
    public static final int diary_list_empty = 2131821798;
    public static final int diary_list_no_filter_result = 2131821799;
    public static final int diary_list_view = 2131821800;
    public static final int diary_medication = 2131821801;
    public static final int diary_mood = 2131821802;
    public static final int diary_mood_title = 2131821803;
    public static final int diary_new_food_search = 2131821804;
    public static final int diary_new_function = 2131821805;
    public static final int diary_no_data_notice = 2131821806;
    public static final int diary_no_diary_text = 2131821807;
    public static final int diary_note = 2131821808;
    public static final int diary_note_n_photo = 2131821809;
    public static final int diary_note_photo = 2131821810;
    /**
     * Period ids follow name order, not time of day. after_breakfast is 2131821811 while
     * before_breakfast is 2131821817, and bedtime (2131821816) falls between the after_ and
     * before_ groups. Any ordering by clock time has to come from somewhere other than these
     * numbers.
     */
    public static final int diary_period_after_breakfast = 2131821811;
    public static final int diary_period_after_dinner = 2131821812;
    public static final int diary_period_after_exercise = 2131821813;
    public static final int diary_period_after_lunch = 2131821814;
    public static final int diary_period_after_snack = 2131821815;
    public static final int diary_period_bedtime = 2131821816;
    public static final int diary_period_before_breakfast = 2131821817;
    public static final int diary_period_before_dinner = 2131821818;
    public static final int diary_period_before_exercise = 2131821819;
    public static final int diary_period_before_lunch = 2131821820;
    public static final int diary_period_before_snack = 2131821821;
    public static final int diary_period_other = 2131821822;
    public static final int diary_period_small_hours = 2131821823;
    public static final int diary_period_wake_up_fasting = 2131821824;
    public static final int diary_press_text = 2131821825;
    public static final int diary_pressure = 2131821826;
    public static final int diary_pulse = 2131821827;
    public static final int diary_record_time = 2131821828;
    public static final int diary_save = 2131821829;
    public static final int diary_search_done_btn = 2131821830;
    public static final int diary_search_error_range_body = 2131821831;
    public static final int diary_search_error_range_title = 2131821832;
    public static final int diary_search_error_timed_out_body = 2131821833;
    public static final int diary_search_error_timed_out_title = 2131821834;
    public static final int diary_search_filter_header = 2131821835;
    public static final int diary_search_insulin_dose_btn = 2131821836;
    public static final int diary_search_insulin_dose_label = 2131821837;
    public static final int diary_search_insulin_filter_btn = 2131821838;
    public static final int diary_search_insulin_selected_cnt = 2131821839;
    public static final int diary_search_insulin_selection_title = 2131821840;
    public static final int diary_search_keyword_header = 2131821841;
    public static final int diary_search_keyword_hint = 2131821842;
    public static final int diary_search_list_title = 2131821843;
    public static final int diary_search_max_hint = 2131821844;
    public static final int diary_search_min_hint = 2131821845;
    public static final int diary_search_min_max_error = 2131821846;
    public static final int diary_search_period = 2131821847;
    public static final int diary_search_preferences_header = 2131821848;
    public static final int diary_search_premium_lock_label = 2131821849;
    public static final int diary_search_range = 2131821850;
    public static final int diary_search_range_custom = 2131821851;
    public static final int diary_search_range_end_date = 2131821852;
    public static final int diary_search_range_limit_hint = 2131821853;
    /**
     * The four preset ranges are ordered by name, not by span. past_180 (2131821854) is lower than
     * past_30 (2131821856) and past_90 (2131821857), and past_1_yr (2131821855) sits between them.
     * Comparing these ids therefore says nothing about which range is longer.
     */
    public static final int diary_search_range_past_180 = 2131821854;
    public static final int diary_search_range_past_1_yr = 2131821855;
    public static final int diary_search_range_past_30 = 2131821856;
    public static final int diary_search_range_past_90 = 2131821857;
    public static final int diary_search_range_start_date = 2131821858;
    public static final int diary_search_record_type_value = 2131821859;
    public static final int diary_search_reset_btn = 2131821860;
    public static final int diary_search_results = 2131821861;
    /**
     * Each full result label is one below its _abbr form, e.g. 12_hours 2131821862 and
     * 12_hours_abbr 2131821863. Because names compare character by character, 12_hours sorts
     * before 3_hours (2131821864). The ids therefore do not grow with the number of hours.
     */
    public static final int diary_search_results_12_hours = 2131821862;
    public static final int diary_search_results_12_hours_abbr = 2131821863;
    public static final int diary_search_results_3_hours = 2131821864;
    public static final int diary_search_results_3_hours_abbr = 2131821865;
    public static final int diary_search_results_exact_match = 2131821866;
    public static final int diary_search_results_exact_match_abbr = 2131821867;
    public static final int diary_search_results_limit_hint = 2131821868;
    public static final int diary_search_results_pg_conditions_cnt = 2131821869;
    public static final int diary_search_results_pg_default_conditions = 2131821870;
    public static final int diary_search_results_pg_limit_hint = 2131821871;
    public static final int diary_search_results_pg_no_results = 2131821872;
    public static final int diary_search_results_premium_toast = 2131821873;
    public static final int diary_search_results_same_day = 2131821874;
    public static final int diary_search_results_same_day_abbr = 2131821875;
    public static final int diary_search_searching_in_progress = 2131821876;
    public static final int diary_search_set_range = 2131821877;
    public static final int diary_search_show_less = 2131821878;
    public static final int diary_search_show_more = 2131821879;
    public static final int diary_search_ugprade_btn = 2131821880;
    public static final int diary_see_more = 2131821881;
    public static final int diary_select_item = 2131821882;
    public static final int diary_select_items = 2131821883;
    public static final int diary_systolic = 2131821884;
    public static final int diary_table_view = 2131821885;
    public static final int diary_time = 2131821886;
    public static final int diary_timing_title = 2131821887;
    public static final int diary_weight = 2131821888;
    public static final int diary_weight_body_fat = 2131821889;
    public static final int diet_bg_after_exercise = 2131821890;
    public static final int diet_bg_after_meal = 2131821891;
    public static final int diet_bg_before_exercise = 2131821892;
    public static final int diet_bg_before_meal = 2131821893;
    public static final int diet_bg_differ = 2131821894;
    public static final int diet_bg_differ_high = 2131821895;
    public static final int diet_bg_differ_low = 2131821896;
    public static final int diet_calorie_intake = 2131821897;
    public static final int diet_calorie_trends = 2131821898;
    public static final int diet_card_photo_more = 2131821899;
    public static final int diet_goal_activity = 2131821900;
    public static final int diet_goal_activity_edit_title = 2131821901;
    /**
     * grade_01 through grade_08 run without a gap from 2131821902 to 2131821909, so grade n equals
     * 2131821901 + n; grade_05, for example, is 2131821906. The value just below, 2131821901,
     * belongs to diet_goal_activity_edit_title, so n = 0 yields that title rather than a grade.
     */
    public static final int diet_goal_activity_grade_01 = 2131821902;
    public static final int diet_goal_activity_grade_02 = 2131821903;
    public static final int diet_goal_activity_grade_03 = 2131821904;
    public static final int diet_goal_activity_grade_04 = 2131821905;
    public static final int diet_goal_activity_grade_05 = 2131821906;
    public static final int diet_goal_activity_grade_06 = 2131821907;
    public static final int diet_goal_activity_grade_07 = 2131821908;
    public static final int diet_goal_activity_grade_08 = 2131821909;
    public static final int diet_goal_age_edit_title = 2131821910;
    public static final int diet_goal_calculating_complete_toast = 2131821911;
    public static final int diet_goal_calculating_toast = 2131821912;
    public static final int diet_goal_gender_edit_title = 2131821913;
    public static final int diet_goal_gene_diet_goal = 2131821914;
    public static final int diet_goal_learn_more = 2131821915;
    public static final int diet_goal_result_desc_subtitle = 2131821916;
    public static final int diet_goal_result_desc_title = 2131821917;
    public static final int diet_goal_result_diet_goal = 2131821918;
    public static final int diet_goal_result_gain_weight = 2131821919;
    public static final int diet_goal_result_loss_weight = 2131821920;
    public static final int diet_goal_result_maintain_weight = 2131821921;
    public static final int diet_goal_result_title = 2131821922;
    public static final int diet_goal_setting_guide = 2131821923;
    public static final int diet_goal_setting_guide_cover = 2131821924;
    public static final int diet_goal_setting_guide_info = 2131821925;
    /**
     * The _jp entry is 2131821926, one above diet_goal_setting_guide_info, because it extends that
     * name. Any name added later that starts with diet_goal_setting_guide_info would sort right
     * after it.
     */
    public static final int diet_goal_setting_guide_info_jp = 2131821926;
    public static final int diet_goal_setting_prompt = 2131821927;
    public static final int diet_goal_setting_start = 2131821928;
    public static final int diet_goal_target_weight_range = 2131821929;
    public static final int diet_goal_target_weight_suggestion = 2131821930;
    public static final int diet_goal_what_is_your_activity = 2131821931;
    public static final int diet_goals_info_title = 2131821932;
    public static final int diet_graph_calories_goal = 2131821933;
    public static final int diet_graph_carbs_goal = 2131821934;
    public static final int diet_graph_carbs_pct_goal = 2131821935;
    public static final int diet_graph_fat_goal = 2131821936;
    public static final int diet_graph_fat_pct_goal = 2131821937;
    public static final int diet_graph_fiber_goal = 2131821938;
    public static final int diet_graph_protein_goal = 2131821939;
    public static final int diet_graph_protein_pct_goal = 2131821940;
    public static final int diet_graph_salt_equivalent_goal = 2131821941;
    public static final int diet_graph_sodium_goal = 2131821942;
    public static final int diet_no_food_photo = 2131821943;
    public static final int diet_nutrient_pct = 2131821944;
    public static final int diet_nutrient_total = 2131821945;
    public static final int diet_record_legend = 2131821946;
    public static final int diet_record_legend_achieved = 2131821947;
    public static final int diet_record_legend_info_achieved = 2131821948;
    public static final int diet_record_legend_info_partial = 2131821949;
    public static final int diet_record_legend_partial = 2131821950;
    public static final int diet_summary = 2131821951;
    public static final int diet_summary_collapsed_info = 2131821952;
    public static final int diet_summary_info = 2131821953;
    public static final int diet_summary_info_title = 2131821954;
    public static final int diet_total_by_meal = 2131821955;
    public static final int dinner = 2131821956;
    public static final int disagree = 2131821957;
    public static final int disallow_join_again = 2131821958;
    public static final int disclaimer = 2131821959;
    public static final int disconnect = 2131821960;
    public static final int disconnect_dialog_fitbit = 2131821961;
    public static final int disconnect_dialog_google_health = 2131821962;
    public static final int disconnect_dialog_libre = 2131821963;
    public static final int discount_code_already_used = 2131821964;
    public static final int discount_code_invalid = 2131821965;
    public static final int discount_failed = 2131821966;
    public static final int discount_success = 2131821967;
    public static final int disease_detail_cancel_button = 2131821968;
    public static final int disease_detail_clear_button = 2131821969;
    public static final int disease_detail_done_button = 2131821970;
    public static final int disease_detail_duration = 2131821971;
    public static final int disease_detail_title = 2131821972;
    public static final int disease_detail_types = 2131821973;
    public static final int display_filled_lab_results = 2131821974;
    public static final int distribution_text = 2131821975;
    public static final int do_not_have_account_sign_up = 2131821976;
    public static final int do_you_have_an_invitation_code = 2131821977;
    public static final int done = 2131821978;
    public static final int done_button = 2131821979;
    /**
     * The value 2131821980 is skipped between done_button and download_failed, and no name in this
     * class holds it. Values stay unique here, but they are not one continuous run, so stepping
     * through them by adding 1 reaches a number with no constant behind it.
     */
    public static final int download_failed = 2131821981;
    public static final int download_successfully = 2131821982;
    public static final int downloading = 2131821983;
    public static final int dr_bed = 2131821984;
    public static final int dr_breakfast = 2131821985;
    public static final int dr_dinner = 2131821986;
    public static final int dr_earlier_bed_time = 2131821987;
    public static final int dr_earlier_breakfast_time = 2131821988;
    public static final int dr_earlier_dinner_time = 2131821989;
    public static final int dr_earlier_lunch_time = 2131821990;
    public static final int dr_earlier_wakeup_time = 2131821991;
    public static final int dr_invalid_bed_time = 2131821992;
    public static final int dr_invalid_breakfast_time = 2131821993;
    public static final int dr_invalid_dinner_time = 2131821994;
    public static final int dr_invalid_lunch_time = 2131821995;
    public static final int dr_invalid_wakeup_time = 2131821996;
    public static final int dr_later_bed_time = 2131821997;
    public static final int dr_later_breakfast_time = 2131821998;
    public static final int dr_later_dinner_time = 2131821999;
    public static final int dr_later_lunch_time = 2131822000;
    public static final int dr_later_wakeup_time = 2131822001;
    public static final int dr_lunch = 2131822002;
    public static final int dr_wake_up = 2131822003;
    public static final int dri_content = 2131822004;
    public static final int dri_why = 2131822005;
    /**
     * The value 2131822006 is skipped between dri_why and duplicated_manual_record, and no
     * constant here maps to it. This is the second break in the sequence, after the one before
     * download_failed.
     */
    public static final int duplicated_manual_record = 2131822007;
    public static final int duration_text = 2131822008;
    public static final int eat_option_text = 2131822009;
    /**
     * These A1 to A4 entries sort ahead of the fiber_ and probiotics_ blocks because capitals come
     * before lowercase letters. Each lettered block of four is consecutive, e.g. fiber_B1
     * 2131822014 through fiber_B4 2131822017, followed by C1 to C4 and then the modal_cta_1 and
     * modal_des_1 entries.
     */
    public static final int ec_hint_bg_A1 = 2131822010;
    public static final int ec_hint_bg_A2 = 2131822011;
    public static final int ec_hint_bg_A3 = 2131822012;
    public static final int ec_hint_bg_A4 = 2131822013;
    public static final int ec_hint_bg_fiber_B1 = 2131822014;
    public static final int ec_hint_bg_fiber_B2 = 2131822015;
    public static final int ec_hint_bg_fiber_B3 = 2131822016;
    public static final int ec_hint_bg_fiber_B4 = 2131822017;
    public static final int ec_hint_bg_fiber_C1 = 2131822018;
    public static final int ec_hint_bg_fiber_C2 = 2131822019;
    public static final int ec_hint_bg_fiber_C3 = 2131822020;
    public static final int ec_hint_bg_fiber_C4 = 2131822021;
    public static final int ec_hint_bg_fiber_modal_cta_1 = 2131822022;
    public static final int ec_hint_bg_fiber_modal_des_1 = 2131822023;
    public static final int ec_hint_bg_probiotics_B1 = 2131822024;
    public static final int ec_hint_bg_probiotics_B2 = 2131822025;
    public static final int ec_hint_bg_probiotics_B3 = 2131822026;
    public static final int ec_hint_bg_probiotics_B4 = 2131822027;
    public static final int ec_hint_bg_probiotics_C1 = 2131822028;
    public static final int ec_hint_bg_probiotics_C2 = 2131822029;
    public static final int ec_hint_bg_probiotics_C3 = 2131822030;
    public static final int ec_hint_bg_probiotics_C4 = 2131822031;
    public static final int ec_hint_bg_probiotics_modal_cta_1 = 2131822032;
    public static final int ec_hint_bg_probiotics_modal_des_1 = 2131822033;
    public static final int ec_hint_diet_fiber_B1 = 2131822034;
    public static final int ec_hint_diet_fiber_B2 = 2131822035;
    public static final int ec_hint_diet_fiber_B3 = 2131822036;
    public static final int ec_hint_diet_fiber_B4 = 2131822037;
    public static final int ec_hint_diet_fiber_C1 = 2131822038;
    public static final int ec_hint_diet_fiber_C2 = 2131822039;
    public static final int ec_hint_diet_fiber_C3 = 2131822040;
    public static final int ec_hint_diet_fiber_C4 = 2131822041;
    /**
     * Within ec_hint_diet_fiber, the B and C blocks come before low_A and medium_A because
     * capitals sort first. The low_A1 to low_A4 run (2131822042 to 2131822045) is followed
     * directly by medium_A1 to medium_A4 (2131822046 to 2131822049).
     */
    public static final int ec_hint_diet_fiber_low_A1 = 2131822042;
    public static final int ec_hint_diet_fiber_low_A2 = 2131822043;
    public static final int ec_hint_diet_fiber_low_A3 = 2131822044;
    public static final int ec_hint_diet_fiber_low_A4 = 2131822045;
    public static final int ec_hint_diet_fiber_medium_A1 = 2131822046;
    public static final int ec_hint_diet_fiber_medium_A2 = 2131822047;
    public static final int ec_hint_diet_fiber_medium_A3 = 2131822048;
    public static final int ec_hint_diet_fiber_medium_A4 = 2131822049;
    /**
     * The highest value here, 2131822050, is 15661597 below Integer.MAX_VALUE (2147483647). Every
     * literal in this class fits in an int without a suffix.
     */
    public static final int ec_hint_diet_fiber_modal_cta_1 = 2131822050;

    /**
     * Holds only int constants, each one the ID for a single string. Because every field is a public
     * static final int with a constant initializer, javac copies the value into each class that reads
     * it. If a value changes here, every user must be recompiled or it keeps the old number. Values
     * are unique, and they rise strictly in the same order as the names sort, so a new name needs a
     * fresh number in its sorted position.
     */
    /**
     * From this line through facebook, the values run with no gaps. 240 names take 2131822051
     * through 2131822290, so each field's value is the one above plus 1.
     */
    public static final int ec_hint_diet_fiber_modal_des_1 = 2131822051;
    public static final int ec_summary_cgm_21_B1 = 2131822052;
    public static final int ec_summary_cgm_21_B2 = 2131822053;
    public static final int ec_summary_cgm_21_B3 = 2131822054;
    public static final int ec_summary_cgm_21_B4 = 2131822055;
    public static final int ec_summary_cgm_21_C1 = 2131822056;
    public static final int ec_summary_cgm_21_C2 = 2131822057;
    public static final int ec_summary_cgm_21_C3 = 2131822058;
    public static final int ec_summary_cgm_21_C4 = 2131822059;
    public static final int ec_summary_cgm_21_modal_cta_1 = 2131822060;
    public static final int ec_summary_cgm_21_modal_des_1 = 2131822061;
    public static final int ec_summary_cgm_fiber_B1 = 2131822062;
    public static final int ec_summary_cgm_fiber_B2 = 2131822063;
    public static final int ec_summary_cgm_fiber_B3 = 2131822064;
    public static final int ec_summary_cgm_fiber_B4 = 2131822065;
    public static final int ec_summary_cgm_fiber_C1 = 2131822066;
    public static final int ec_summary_cgm_fiber_C2 = 2131822067;
    public static final int ec_summary_cgm_fiber_C3 = 2131822068;
    public static final int ec_summary_cgm_fiber_C4 = 2131822069;
    public static final int ec_summary_cgm_medium_A1 = 2131822070;
    public static final int ec_summary_cgm_medium_A2 = 2131822071;
    public static final int ec_summary_cgm_medium_A3 = 2131822072;
    public static final int ec_summary_cgm_medium_A4 = 2131822073;
    /**
     * The medium_tbr group has variants A1 to A4, while stable_tbr below stops at A2 and unstable
     * has no tbr group. Code that builds a suffix from a number must keep within each group's own
     * range.
     */
    public static final int ec_summary_cgm_medium_tbr_A1 = 2131822074;
    public static final int ec_summary_cgm_medium_tbr_A2 = 2131822075;
    public static final int ec_summary_cgm_medium_tbr_A3 = 2131822076;
    public static final int ec_summary_cgm_medium_tbr_A4 = 2131822077;
    public static final int ec_summary_cgm_probiotics_B1 = 2131822078;
    public static final int ec_summary_cgm_probiotics_B2 = 2131822079;
    public static final int ec_summary_cgm_probiotics_B3 = 2131822080;
    public static final int ec_summary_cgm_probiotics_B4 = 2131822081;
    public static final int ec_summary_cgm_probiotics_C1 = 2131822082;
    public static final int ec_summary_cgm_probiotics_C2 = 2131822083;
    public static final int ec_summary_cgm_probiotics_C3 = 2131822084;
    public static final int ec_summary_cgm_probiotics_C4 = 2131822085;
    public static final int ec_summary_cgm_stable_A1 = 2131822086;
    public static final int ec_summary_cgm_stable_A2 = 2131822087;
    public static final int ec_summary_cgm_stable_A3 = 2131822088;
    public static final int ec_summary_cgm_stable_A4 = 2131822089;
    /**
     * Only A1 and A2 exist for stable_tbr. A lookup that picks A3 or A4 by index would find no
     * field of that name here.
     */
    public static final int ec_summary_cgm_stable_tbr_A1 = 2131822090;
    public static final int ec_summary_cgm_stable_tbr_A2 = 2131822091;
    /**
     * Unlike medium and stable, unstable has no tbr counterpart.
     */
    public static final int ec_summary_cgm_unstable_A1 = 2131822092;
    public static final int ec_summary_cgm_unstable_A2 = 2131822093;
    public static final int ec_summary_cgm_unstable_A3 = 2131822094;
    public static final int ec_summary_cgm_unstable_A4 = 2131822095;
    public static final int ec_summary_diet_fiber_B1 = 2131822096;
    public static final int ec_summary_diet_fiber_B2 = 2131822097;
    public static final int ec_summary_diet_fiber_B3 = 2131822098;
    public static final int ec_summary_diet_fiber_B4 = 2131822099;
    /**
     * diet_fiber runs to B6 and C6, but cgm_fiber and cgm_probiotics stop at B4 and C4. A shared
     * index picker has to use the bound that matches its prefix.
     */
    public static final int ec_summary_diet_fiber_B5 = 2131822100;
    public static final int ec_summary_diet_fiber_B6 = 2131822101;
    public static final int ec_summary_diet_fiber_C1 = 2131822102;
    public static final int ec_summary_diet_fiber_C2 = 2131822103;
    public static final int ec_summary_diet_fiber_C3 = 2131822104;
    public static final int ec_summary_diet_fiber_C4 = 2131822105;
    public static final int ec_summary_diet_fiber_C5 = 2131822106;
    public static final int ec_summary_diet_fiber_C6 = 2131822107;
    /**
     * The cal_carb names form a grid: the first word is null, low, medium or stable, and the
     * second is high, low, nogoal or stable. Most low, medium and stable cells have A1 and A2.
     * Every nogoal cell and every null cell has only A1. Because of name sorting, "high" comes
     * before "low", "nogoal" and "stable" within each first word.
     */
    public static final int ec_summary_diet_fiber_low_cal_carb_high_A1 = 2131822108;
    public static final int ec_summary_diet_fiber_low_cal_carb_high_A2 = 2131822109;
    public static final int ec_summary_diet_fiber_low_cal_carb_low_A1 = 2131822110;
    public static final int ec_summary_diet_fiber_low_cal_carb_low_A2 = 2131822111;
    public static final int ec_summary_diet_fiber_low_cal_carb_nogoal_A1 = 2131822112;
    public static final int ec_summary_diet_fiber_low_cal_carb_stable_A1 = 2131822113;
    public static final int ec_summary_diet_fiber_low_cal_carb_stable_A2 = 2131822114;
    public static final int ec_summary_diet_fiber_medium_cal_carb_high_A1 = 2131822115;
    public static final int ec_summary_diet_fiber_medium_cal_carb_high_A2 = 2131822116;
    public static final int ec_summary_diet_fiber_medium_cal_carb_low_A1 = 2131822117;
    public static final int ec_summary_diet_fiber_medium_cal_carb_low_A2 = 2131822118;
    public static final int ec_summary_diet_fiber_medium_cal_carb_nogoal_A1 = 2131822119;
    public static final int ec_summary_diet_fiber_medium_cal_carb_stable_A1 = 2131822120;
    public static final int ec_summary_diet_fiber_medium_cal_carb_stable_A2 = 2131822121;
    public static final int ec_summary_diet_fiber_null_cal_carb_high_A1 = 2131822122;
    public static final int ec_summary_diet_fiber_null_cal_carb_low_A1 = 2131822123;
    public static final int ec_summary_diet_fiber_null_cal_carb_nogoal_A1 = 2131822124;
    public static final int ec_summary_diet_fiber_null_cal_carb_stable_A1 = 2131822125;
    public static final int ec_summary_diet_fiber_stable_cal_carb_high_A1 = 2131822126;
    public static final int ec_summary_diet_fiber_stable_cal_carb_high_A2 = 2131822127;
    public static final int ec_summary_diet_fiber_stable_cal_carb_low_A1 = 2131822128;
    public static final int ec_summary_diet_fiber_stable_cal_carb_low_A2 = 2131822129;
    public static final int ec_summary_diet_fiber_stable_cal_carb_nogoal_A1 = 2131822130;
    public static final int ec_summary_diet_fiber_stable_cal_carb_stable_A1 = 2131822131;
    public static final int ec_summary_diet_fiber_stable_cal_carb_stable_A2 = 2131822132;
    /**
     * The edit group starts right after the last ec_summary value (2131822132), so the numbering
     * carries straight on across prefixes.
     */
    public static final int edit = 2131822133;
    public static final int edit_diary = 2131822134;
    public static final int edit_entry = 2131822135;
    public static final int edit_entry_blood_glucose = 2131822136;
    public static final int edit_entry_blood_pressure = 2131822137;
    public static final int edit_entry_weight = 2131822138;
    public static final int edit_medicine_before_bed = 2131822139;
    public static final int edit_medicine_choose_meal = 2131822140;
    public static final int edit_medicine_daily = 2131822141;
    public static final int edit_medicine_frequency_hint = 2131822142;
    public static final int edit_medicine_meal_time = 2131822143;
    public static final int edit_medicine_period_hint = 2131822144;
    public static final int edit_medicine_title = 2131822145;
    public static final int edit_medicine_turn_on_reminder = 2131822146;
    public static final int edit_medicine_weekly = 2131822147;
    public static final int edit_medicine_weekly_every = 2131822148;
    /**
     * The weekday suffixes sort as fri, mon, sat, sun, thu, tue, wed, not in calendar order. A day
     * index cannot be turned into an ID by adding it to one base value.
     */
    public static final int edit_medicine_weekly_every_fri = 2131822149;
    public static final int edit_medicine_weekly_every_mon = 2131822150;
    public static final int edit_medicine_weekly_every_sat = 2131822151;
    public static final int edit_medicine_weekly_every_sun = 2131822152;
    public static final int edit_medicine_weekly_every_thu = 2131822153;
    public static final int edit_medicine_weekly_every_tue = 2131822154;
    public static final int edit_medicine_weekly_every_wed = 2131822155;
    public static final int edit_period = 2131822156;
    public static final int edit_prescription_5days_remind = 2131822157;
    public static final int edit_prescription_add_medicine = 2131822158;
    public static final int edit_prescription_choose_date = 2131822159;
    public static final int edit_prescription_dates_hint = 2131822160;
    public static final int edit_prescription_expiration_date = 2131822161;
    public static final int edit_prescription_refill_date = 2131822162;
    public static final int edit_prescription_save = 2131822163;
    public static final int edit_prescription_start_date = 2131822164;
    public static final int edit_prescription_title = 2131822165;
    public static final int edit_profile_disease = 2131822166;
    public static final int edit_profile_duration = 2131822167;
    public static final int edit_profile_exercise = 2131822168;
    public static final int edit_profile_exercise_hint = 2131822169;
    public static final int edit_profile_food = 2131822170;
    public static final int edit_profile_food_hint = 2131822171;
    public static final int edit_profile_medication = 2131822172;
    public static final int edit_profile_medication_hint = 2131822173;
    public static final int edit_profile_nickname = 2131822174;
    public static final int edit_profile_privacy_title = 2131822175;
    public static final int edit_profile_story = 2131822176;
    public static final int edit_profile_story_hint = 2131822177;
    public static final int edit_profile_title = 2131822178;
    public static final int email = 2131822179;
    public static final int email_hint = 2131822180;
    public static final int email_text = 2131822181;
    public static final int email_verification_code_locked = 2131822182;
    public static final int empty_diet_habit = 2131822183;
    public static final int empty_enter_bg = 2131822184;
    public static final int empty_enter_bp = 2131822185;
    public static final int empty_enter_w = 2131822186;
    public static final int empty_exercise_habit = 2131822187;
    public static final int empty_field = 2131822188;
    public static final int empty_measurement_pattern = 2131822189;
    public static final int empty_medication_pattern = 2131822190;
    public static final int end_date = 2131822191;
    public static final int enter_discount_code = 2131822192;
    public static final int enter_reading = 2131822193;
    public static final int error_ble_not_found = 2131822194;
    public static final int error_device_not_found = 2131822195;
    public static final int error_diary_not_found = 2131822196;
    public static final int error_icon_content_description = 2131822197;
    public static final int error_msg_invalid_email_format = 2131822198;
    public static final int error_msg_invalid_password_format = 2131822199;
    public static final int error_unmatched_sn_known_device = 2131822200;
    public static final int error_unmatched_sn_new_device = 2131822201;
    public static final int estimated_a1c = 2131822202;
    public static final int examination_date = 2131822203;
    public static final int examination_date_not_selected_title = 2131822204;
    public static final int excel = 2131822205;
    public static final int exenatide_1 = 2131822206;
    public static final int exenatide_2 = 2131822207;
    public static final int exercise = 2131822208;
    public static final int exercise_aerobics = 2131822209;
    public static final int exercise_badminton = 2131822210;
    public static final int exercise_baseball = 2131822211;
    public static final int exercise_basketball = 2131822212;
    public static final int exercise_bike_fast = 2131822213;
    public static final int exercise_bike_slow = 2131822214;
    public static final int exercise_burned = 2131822215;
    public static final int exercise_burned_no_weight = 2131822216;
    public static final int exercise_caveats = 2131822217;
    public static final int exercise_caveats_after_exercise = 2131822218;
    public static final int exercise_caveats_prevent_blood_glucose_rise = 2131822219;
    public static final int exercise_caveats_prevent_hypoglycemia = 2131822220;
    public static final int exercise_caveats_suitable_exercises = 2131822221;
    public static final int exercise_custom_delete = 2131822222;
    public static final int exercise_custom_list_add = 2131822223;
    public static final int exercise_custom_section = 2131822224;
    public static final int exercise_custom_title_edit = 2131822225;
    public static final int exercise_custom_title_new = 2131822226;
    public static final int exercise_cycling = 2131822227;
    public static final int exercise_dance_fast = 2131822228;
    public static final int exercise_dance_slow = 2131822229;
    public static final int exercise_data = 2131822230;
    public static final int exercise_duration = 2131822231;
    public static final int exercise_duration_description = 2131822232;
    public static final int exercise_duration_text = 2131822233;
    public static final int exercise_goals = 2131822234;
    public static final int exercise_golf = 2131822235;
    public static final int exercise_high_intensity = 2131822236;
    public static final int exercise_hours_abbreviation = 2131822237;
    public static final int exercise_hr = 2131822238;
    public static final int exercise_hrs = 2131822239;
    public static final int exercise_intensity = 2131822240;
    public static final int exercise_intensity_select = 2131822241;
    public static final int exercise_intensity_select_high = 2131822242;
    public static final int exercise_intensity_select_low = 2131822243;
    public static final int exercise_intensity_select_moderate = 2131822244;
    public static final int exercise_jogging = 2131822245;
    public static final int exercise_low_intensity = 2131822246;
    public static final int exercise_martial_arts = 2131822247;
    public static final int exercise_mins = 2131822248;
    public static final int exercise_minutes_abbreviation = 2131822249;
    public static final int exercise_moderate_intensity = 2131822250;
    public static final int exercise_name = 2131822251;
    public static final int exercise_option_text = 2131822252;
    public static final int exercise_others = 2131822253;
    /**
     * These period names also follow name order, not duration: 15_mins, 1half_hr, 1hr, 2half_hr,
     * 2hr, 30_mins, 3_plus_hr, none. For example, 30_mins is 2131822259, above 2hr at 2131822258.
     * Any mapping from a duration to an ID has to name each field directly.
     */
    public static final int exercise_period_15_mins = 2131822254;
    public static final int exercise_period_1half_hr = 2131822255;
    public static final int exercise_period_1hr = 2131822256;
    public static final int exercise_period_2half_hr = 2131822257;
    public static final int exercise_period_2hr = 2131822258;
    public static final int exercise_period_30_mins = 2131822259;
    public static final int exercise_period_3_plus_hr = 2131822260;
    public static final int exercise_period_none = 2131822261;
    public static final int exercise_ping_pong = 2131822262;
    public static final int exercise_recent_section = 2131822263;
    public static final int exercise_recommend = 2131822264;
    public static final int exercise_soccer = 2131822265;
    public static final int exercise_source = 2131822266;
    public static final int exercise_sports = 2131822267;
    public static final int exercise_steps_prompt = 2131822268;
    public static final int exercise_steps_prompt_description = 2131822269;
    public static final int exercise_strength = 2131822270;
    public static final int exercise_stretching = 2131822271;
    public static final int exercise_swimming = 2131822272;
    public static final int exercise_tennis = 2131822273;
    public static final int exercise_title = 2131822274;
    public static final int exercise_type_text = 2131822275;
    public static final int exercise_walking = 2131822276;
    public static final int exercise_yoga = 2131822277;
    public static final int exp_card_view_exercise = 2131822278;
    public static final int exp_card_view_experience = 2131822279;
    public static final int exp_card_view_food = 2131822280;
    public static final int exp_card_view_medicine = 2131822281;
    public static final int exp_card_view_my_experience = 2131822282;
    public static final int expiration_date_smg = 2131822283;
    public static final int expiration_refill_date_smg_btn = 2131822284;
    public static final int expired_card = 2131822285;
    public static final int exposed_dropdown_menu_content_description = 2131822286;
    public static final int extreme_height_error = 2131822287;
    public static final int fab_transformation_scrim_behavior = 2131822288;
    public static final int fab_transformation_sheet_behavior = 2131822289;
    public static final int facebook = 2131822290;
    /**
     * The numbering jumps here from 2131822290 to 2131822296. No name in this class holds
     * 2131822291 through 2131822295, so code that steps through the IDs one at a time must not
     * assume every value in the range belongs to a name below.
     */
    public static final int faq = 2131822296;
    /**
     * Each faq question with r entries has both a desc and a title for every r. The number of r
     * entries differs by prefix: most stop at r5, and the libre group goes to r6.
     */
    public static final int faq_barozen_q1_r1_desc = 2131822297;
    public static final int faq_barozen_q1_r1_title = 2131822298;
    public static final int faq_barozen_q1_r2_desc = 2131822299;
    public static final int faq_barozen_q1_r2_title = 2131822300;
    public static final int faq_barozen_q1_r3_desc = 2131822301;
    public static final int faq_barozen_q1_r3_title = 2131822302;
    public static final int faq_barozen_q1_r4_desc = 2131822303;
    public static final int faq_barozen_q1_r4_title = 2131822304;
    public static final int faq_barozen_q1_r5_desc = 2131822305;
    public static final int faq_barozen_q1_r5_title = 2131822306;
    public static final int faq_barozen_q1_title = 2131822307;
    public static final int faq_barozen_q2_desc = 2131822308;
    public static final int faq_barozen_q2_title = 2131822309;
    public static final int faq_barozen_q3_desc = 2131822310;
    public static final int faq_barozen_q3_title = 2131822311;
    public static final int faq_barozen_q4_desc = 2131822312;
    public static final int faq_barozen_q4_title = 2131822313;
    public static final int faq_caresens_q1_r1_desc = 2131822314;
    public static final int faq_caresens_q1_r1_title = 2131822315;
    public static final int faq_caresens_q1_r2_desc = 2131822316;
    public static final int faq_caresens_q1_r2_title = 2131822317;
    public static final int faq_caresens_q1_r3_desc = 2131822318;
    public static final int faq_caresens_q1_r3_title = 2131822319;
    public static final int faq_caresens_q1_r4_desc = 2131822320;
    public static final int faq_caresens_q1_r4_title = 2131822321;
    public static final int faq_caresens_q1_r5_desc = 2131822322;
    public static final int faq_caresens_q1_r5_title = 2131822323;
    public static final int faq_caresens_q1_title = 2131822324;
    public static final int faq_caresens_q2_desc = 2131822325;
    public static final int faq_caresens_q2_title = 2131822326;
    public static final int faq_caresens_q3_desc = 2131822327;
    public static final int faq_caresens_q3_title = 2131822328;
    public static final int faq_caresens_q4_desc = 2131822329;
    public static final int faq_caresens_q4_title = 2131822330;
    public static final int faq_dexcom_q1_r1_desc = 2131822331;
    public static final int faq_dexcom_q1_r1_title = 2131822332;
    public static final int faq_dexcom_q1_r2_desc = 2131822333;
    public static final int faq_dexcom_q1_r2_title = 2131822334;
    public static final int faq_dexcom_q1_r3_desc = 2131822335;
    public static final int faq_dexcom_q1_r3_title = 2131822336;
    public static final int faq_dexcom_q1_r4_desc = 2131822337;
    public static final int faq_dexcom_q1_r4_title = 2131822338;
    public static final int faq_dexcom_q1_r5_desc = 2131822339;
    public static final int faq_dexcom_q1_r5_title = 2131822340;
    /**
     * Unlike the r entries above, q1 here has only a title and no desc.
     */
    public static final int faq_dexcom_q1_title = 2131822341;
    public static final int faq_dexcom_q2_desc = 2131822342;
    public static final int faq_dexcom_q2_title = 2131822343;
    public static final int faq_dexcom_q3_desc = 2131822344;
    public static final int faq_dexcom_q3_title = 2131822345;
    public static final int faq_dexcom_q4_desc = 2131822346;
    public static final int faq_dexcom_q4_title = 2131822347;
    /**
     * Only the dexcom and libre groups go up to q5, while barozen and caresens end at q4.
     */
    public static final int faq_dexcom_q5_desc = 2131822348;
    public static final int faq_dexcom_q5_title = 2131822349;
    public static final int faq_libre_q1_r1_desc = 2131822350;
    public static final int faq_libre_q1_r1_title = 2131822351;
    public static final int faq_libre_q1_r2_desc = 2131822352;
    public static final int faq_libre_q1_r2_title = 2131822353;
    public static final int faq_libre_q1_r3_desc = 2131822354;
    public static final int faq_libre_q1_r3_title = 2131822355;
    public static final int faq_libre_q1_r4_desc = 2131822356;
    public static final int faq_libre_q1_r4_title = 2131822357;
    public static final int faq_libre_q1_r5_desc = 2131822358;
    public static final int faq_libre_q1_r5_title = 2131822359;
    public static final int faq_libre_q1_r6_desc = 2131822360;
    public static final int faq_libre_q1_r6_title = 2131822361;
    public static final int faq_libre_q1_title = 2131822362;
    public static final int faq_libre_q2_desc = 2131822363;
    public static final int faq_libre_q2_title = 2131822364;
    public static final int faq_libre_q3_desc = 2131822365;
    public static final int faq_libre_q3_title = 2131822366;
    public static final int faq_libre_q4_desc = 2131822367;
    public static final int faq_libre_q4_title = 2131822368;
    public static final int faq_libre_q5_desc = 2131822369;
    public static final int faq_libre_q5_title = 2131822370;
    public static final int favorite_lab_tests = 2131822371;
    public static final int favorite_lab_tests_full_msg = 2131822372;
    public static final int favorite_lab_tests_full_title = 2131822373;
    public static final int fcm_fallback_notification_channel_label = 2131822374;
    public static final int february = 2131822375;
    public static final int feedback_content = 2131822376;
    public static final int feedback_subject = 2131822377;
    public static final int feeling = 2131822378;
    public static final int feeling_full = 2131822379;
    public static final int feeling_hungry = 2131822380;
    public static final int feeling_hyper = 2131822381;
    public static final int feeling_hypo = 2131822382;
    public static final int feeling_option_text = 2131822383;
    public static final int feeling_sick = 2131822384;
    public static final int feeling_stressed = 2131822385;
    public static final int feeling_tired = 2131822386;
    public static final int feelings = 2131822387;
    public static final int female = 2131822388;
    public static final int fetch_friend_list_failed = 2131822389;
    public static final int fetch_invitation_failed = 2131822390;
    public static final int fetch_message_failed = 2131822391;
    public static final int fetch_partner_diary_error_msg = 2131822392;
    /**
     * The numbering skips 2131822393 here, so the value after fetch_partner_diary_error_msg is two
     * higher, not one.
     */
    public static final int filter_title_text = 2131822394;
    public static final int final_price_until_end_date = 2131822395;
    /**
     * Another gap: after final_price_until_end_date at 2131822395, the next value is 2131822404.
     * The eight values 2131822396 through 2131822403 belong to no name in this class.
     */
    public static final int first_launch = 2131822404;
    public static final int first_name = 2131822405;
    public static final int fitbit_connect = 2131822406;
    public static final int fitbit_disconnect = 2131822407;
    /**
     * The three button IDs are consecutive (2131822408 to 2131822410), but that holds only while
     * no name is added that sorts between them.
     */
    public static final int fitbit_reconsent_dialog_btn_1 = 2131822408;
    public static final int fitbit_reconsent_dialog_btn_2 = 2131822409;
    public static final int fitbit_reconsent_dialog_btn_3 = 2131822410;

    // Resource identifier constants for food, form, glucose and related interface strings.
  /**
   * Every field here is a static final int set from a literal, so it is a compile-time constant.
   * javac copies the number into each class that reads it, and a changed value reaches those
   * classes only once they are recompiled. Being constants also lets these fields serve as switch
   * case labels.
   */
  public static final int fitbit_reconsent_dialog_msg = 2131822411;

  public static final int fitbit_reconsent_dialog_title = 2131822412;

  /**
   * Worked example of the sequence: fitbit_reconsent_dialog_title is 2131822412, so the next name
   * in order, food, is 2131822413.
   */
  public static final int food = 2131822413;

  public static final int food_action_add = 2131822414;

  public static final int food_action_barcode_create_cancel = 2131822415;

  public static final int food_action_barcode_create_confirm = 2131822416;

  public static final int food_action_breakdown_add_item = 2131822417;

  public static final int food_action_cancel = 2131822418;

  public static final int food_action_create = 2131822419;

  public static final int food_action_create_favorite_food = 2131822420;

  public static final int food_action_create_new_food = 2131822421;

  public static final int food_action_customize = 2131822422;

  public static final int food_action_delete_custom = 2131822423;

  public static final int food_action_done = 2131822424;

  public static final int food_action_edit = 2131822425;

  public static final int food_action_edit_done = 2131822426;

  public static final int food_action_view_recipe = 2131822427;

  public static final int food_ai_advanced_edit_btn = 2131822428;

  public static final int food_ai_advanced_edit_nutritional_info_btn = 2131822429;

  public static final int food_ai_advanced_model_desc = 2131822430;

  public static final int food_ai_advanced_model_label = 2131822431;

  public static final int food_ai_advanced_no_results = 2131822432;

  public static final int food_ai_advanced_progress_almost_done = 2131822433;

  public static final int food_ai_advanced_progress_detecting_foods = 2131822434;

  public static final int food_ai_advanced_progress_done = 2131822435;

  public static final int food_ai_advanced_progress_estimating_volume = 2131822436;

  public static final int food_ai_advanced_progress_nutritional_info = 2131822437;

  public static final int food_ai_advanced_progress_uploading_photo = 2131822438;

  public static final int food_ai_advanced_promotion_dialog_btn = 2131822439;

  public static final int food_ai_advanced_promotion_dialog_msg = 2131822440;

  public static final int food_ai_advanced_promotion_dialog_title = 2131822441;

  public static final int food_ai_advanced_recognize_tooltip_after_promo = 2131822442;

  public static final int food_ai_advanced_replace_food_btn = 2131822443;

  public static final int food_ai_advanced_sample_dialog_msg = 2131822444;

  public static final int food_ai_advanced_sample_dialog_take_photo = 2131822445;

  public static final int food_ai_advanced_sample_dialog_test_sample = 2131822446;

  public static final int food_ai_advanced_sample_dialog_title = 2131822447;

  public static final int food_ai_advanced_shortcut_promo_tooltip = 2131822448;

  public static final int food_ai_advanced_shortcut_tooltip_after_promo = 2131822449;

  public static final int food_ai_ai_model = 2131822450;

  public static final int food_ai_basic_model_desc = 2131822451;

  public static final int food_ai_basic_model_label = 2131822452;

  public static final int food_ai_count_tip = 2131822453;

  public static final int food_ai_model_sheet_title = 2131822454;

  public static final int food_ai_nutrition_label = 2131822455;

  /**
   * The eighteen level labels run contiguously from 2131822456 to 2131822473: six nutrients, each
   * with high, low, medium. Because the order is alphabetical, low sits numerically between high
   * and medium, so the numbers do not follow the level scale.
   */
  public static final int food_ai_nutrition_label_GI_high = 2131822456;

  public static final int food_ai_nutrition_label_GI_low = 2131822457;

  public static final int food_ai_nutrition_label_GI_medium = 2131822458;

  public static final int food_ai_nutrition_label_fat_high = 2131822459;

  public static final int food_ai_nutrition_label_fat_low = 2131822460;

  public static final int food_ai_nutrition_label_fat_medium = 2131822461;

  public static final int food_ai_nutrition_label_fiber_high = 2131822462;

  public static final int food_ai_nutrition_label_fiber_low = 2131822463;

  public static final int food_ai_nutrition_label_fiber_medium = 2131822464;

  public static final int food_ai_nutrition_label_protein_high = 2131822465;

  public static final int food_ai_nutrition_label_protein_low = 2131822466;

  public static final int food_ai_nutrition_label_protein_medium = 2131822467;

  public static final int food_ai_nutrition_label_sodium_high = 2131822468;

  public static final int food_ai_nutrition_label_sodium_low = 2131822469;

  public static final int food_ai_nutrition_label_sodium_medium = 2131822470;

  public static final int food_ai_nutrition_label_sugar_high = 2131822471;

  public static final int food_ai_nutrition_label_sugar_low = 2131822472;

  public static final int food_ai_nutrition_label_sugar_medium = 2131822473;

  public static final int food_ai_photo_library_tooltip = 2131822474;

  public static final int food_ai_photo_taking_tip_URL = 2131822475;

  public static final int food_ai_photo_taking_tips_content_background_removed = 2131822476;

  public static final int food_ai_photo_taking_tips_content_covering = 2131822477;

  public static final int food_ai_photo_taking_tips_content_japanese_food = 2131822478;

  public static final int food_ai_photo_taking_tips_content_overlapping = 2131822479;

  public static final int food_ai_photo_taking_tips_content_overlapping_jp = 2131822480;

  public static final int food_ai_photo_taking_tips_content_taiwan_food = 2131822481;

  public static final int food_ai_photo_taking_tips_title = 2131822482;

  public static final int food_ai_promoted_view_content = 2131822483;

  public static final int food_ai_promoted_view_title = 2131822484;

  public static final int food_ai_prompt_btn = 2131822485;

  public static final int food_ai_prompt_content = 2131822486;

  public static final int food_ai_prompt_title = 2131822487;

  public static final int food_ai_recognition_btn = 2131822488;

  public static final int food_ai_recognition_toast = 2131822489;

  public static final int food_ai_replace_btn = 2131822490;

  public static final int food_ai_result_add_more_food = 2131822491;

  public static final int food_ai_result_carbs_subtotal = 2131822492;

  public static final int food_ai_result_check_food = 2131822493;

  public static final int food_ai_result_empty_photo_taking_tip = 2131822494;

  public static final int food_ai_result_more = 2131822495;

  public static final int food_ai_result_nutritional_analysis = 2131822496;

  public static final int food_ai_result_satisfy = 2131822497;

  public static final int food_ai_result_satisfy_no = 2131822498;

  public static final int food_ai_result_satisfy_no_feedback = 2131822499;

  public static final int food_ai_result_satisfy_yes = 2131822500;

  public static final int food_ai_result_satisfy_yes_feedback = 2131822501;

  public static final int food_ai_result_save = 2131822502;

  public static final int food_ai_result_switch_food = 2131822503;

  public static final int food_ai_result_unit_edit_popup_desc = 2131822504;

  public static final int food_ai_result_unit_edit_popup_title = 2131822505;

  public static final int food_ai_retake_camera_btn = 2131822506;

  /**
   * Most category and subcategory names are directly followed by their _serving_tip at value + 1,
   * for example food_category_dairy 2131822507 and food_category_dairy_serving_tip 2131822508.
   * food_category_other and food_category_serving have no tip, so a tip's identifier cannot be
   * found by adding one to every category.
   */
  public static final int food_category_dairy = 2131822507;

  public static final int food_category_dairy_serving_tip = 2131822508;

  public static final int food_category_fruit = 2131822509;

  public static final int food_category_fruit_serving_tip = 2131822510;

  public static final int food_category_grain = 2131822511;

  public static final int food_category_grain_serving_tip = 2131822512;

  public static final int food_category_oil = 2131822513;

  public static final int food_category_oil_serving_tip = 2131822514;

  public static final int food_category_other = 2131822515;

  public static final int food_category_protein = 2131822516;

  public static final int food_category_protein_serving_tip = 2131822517;

  public static final int food_category_serving = 2131822518;

  public static final int food_category_vegetable = 2131822519;

  public static final int food_category_vegetable_serving_tip = 2131822520;

  public static final int food_database_autocomplete_label = 2131822521;

  public static final int food_database_favorite_empty = 2131822522;

  public static final int food_database_recent_empty = 2131822523;

  public static final int food_database_search_history_label = 2131822524;

  public static final int food_diary_calories_data_max = 2131822525;

  public static final int food_diary_nutrients_data_max = 2131822526;

  public static final int food_diary_preview_delete_photo = 2131822527;

  public static final int food_estimate_subtotal = 2131822528;

  public static final int food_fiber = 2131822529;

  public static final int food_fiber_status_below = 2131822530;

  public static final int food_fiber_status_low = 2131822531;

  public static final int food_label_breakdown = 2131822532;

  public static final int food_label_detail_calories_subtotal = 2131822533;

  public static final int food_label_detail_carbs_subtotal = 2131822534;

  public static final int food_label_macronutrient_ratios = 2131822535;

  public static final int food_label_nutrition_facts = 2131822536;

  public static final int food_label_nutrition_facts_other = 2131822537;

  public static final int food_label_nutrition_facts_unit_g = 2131822538;

  public static final int food_label_nutrition_facts_unit_kcal = 2131822539;

  public static final int food_label_nutrition_facts_unit_mg = 2131822540;

  public static final int food_label_oishikenko_done = 2131822541;

  public static final int food_label_oishikenko_join = 2131822542;

  public static final int food_label_oishikenko_not_join = 2131822543;

  public static final int food_label_quantity = 2131822544;

  public static final int food_label_search_result_database = 2131822545;

  public static final int food_label_search_result_farorite = 2131822546;

  public static final int food_label_search_result_recipe = 2131822547;

  public static final int food_label_serving_size = 2131822548;

  public static final int food_label_sponsored_by_oishikenko = 2131822549;

  public static final int food_label_unit = 2131822550;

  public static final int food_message_oishikenko_agree = 2131822551;

  public static final int food_message_oishikenko_end = 2131822552;

  public static final int food_msg_basket_expand_empty = 2131822553;

  public static final int food_msg_basket_expand_title = 2131822554;

  public static final int food_msg_basket_summary = 2131822555;

  public static final int food_msg_breakdown_search_instruction = 2131822556;

  public static final int food_msg_breakdown_search_no_result = 2131822557;

  public static final int food_msg_delete_favorite_food = 2131822558;

  public static final int food_msg_detail_info = 2131822559;

  public static final int food_msg_diary_fat_subtotal = 2131822560;

  public static final int food_msg_diary_fat_unit = 2131822561;

  public static final int food_msg_diary_protein_subtotal = 2131822562;

  public static final int food_msg_diary_protein_unit = 2131822563;

  public static final int food_msg_diary_rice_equivalent = 2131822564;

  public static final int food_msg_foodlist_summary = 2131822565;

  public static final int food_msg_name_hint_text = 2131822566;

  public static final int food_msg_number_serving = 2131822567;

  public static final int food_msg_scan_barcode_instruction = 2131822568;

  public static final int food_msg_scan_barcode_no_result_message = 2131822569;

  public static final int food_msg_scan_barcode_no_result_title = 2131822570;

  public static final int food_msg_search_instruction = 2131822571;

  public static final int food_msg_search_no_result = 2131822572;

  public static final int food_photo_upload_btn = 2131822573;

  public static final int food_search_list_au = 2131822574;

  public static final int food_search_list_eg = 2131822575;

  public static final int food_search_list_hk = 2131822576;

  public static final int food_search_list_jp = 2131822577;

  public static final int food_search_list_kr = 2131822578;

  public static final int food_search_list_my = 2131822579;

  public static final int food_search_list_sg = 2131822580;

  public static final int food_search_list_tw = 2131822581;

  public static final int food_search_list_us = 2131822582;

  public static final int food_serving_select_calories_panel = 2131822583;

  public static final int food_serving_select_carbs_panel = 2131822584;

  public static final int food_serving_tip = 2131822585;

  public static final int food_serving_title = 2131822586;

  public static final int food_sodium = 2131822587;

  /**
   * Every subcategory from here to food_subcategory_veggies_serving_tip pairs a name with its tip
   * at value + 1, ending at 2131822623.
   */
  public static final int food_subcategory_alcohol = 2131822588;

  public static final int food_subcategory_alcohol_serving_tip = 2131822589;

  public static final int food_subcategory_bread = 2131822590;

  public static final int food_subcategory_bread_serving_tip = 2131822591;

  public static final int food_subcategory_coffee_tea = 2131822592;

  public static final int food_subcategory_coffee_tea_serving_tip = 2131822593;

  public static final int food_subcategory_dairy = 2131822594;

  public static final int food_subcategory_dairy_serving_tip = 2131822595;

  public static final int food_subcategory_eggs = 2131822596;

  public static final int food_subcategory_eggs_serving_tip = 2131822597;

  public static final int food_subcategory_fish = 2131822598;

  public static final int food_subcategory_fish_serving_tip = 2131822599;

  public static final int food_subcategory_fruits = 2131822600;

  public static final int food_subcategory_fruits_serving_tip = 2131822601;

  public static final int food_subcategory_grains = 2131822602;

  public static final int food_subcategory_grains_serving_tip = 2131822603;

  public static final int food_subcategory_juice = 2131822604;

  public static final int food_subcategory_juice_serving_tip = 2131822605;

  public static final int food_subcategory_meat = 2131822606;

  public static final int food_subcategory_meat_serving_tip = 2131822607;

  public static final int food_subcategory_oils = 2131822608;

  public static final int food_subcategory_oils_serving_tip = 2131822609;

  public static final int food_subcategory_pasta = 2131822610;

  public static final int food_subcategory_pasta_serving_tip = 2131822611;

  public static final int food_subcategory_proteins = 2131822612;

  public static final int food_subcategory_proteins_serving_tip = 2131822613;

  public static final int food_subcategory_rice = 2131822614;

  public static final int food_subcategory_rice_serving_tip = 2131822615;

  public static final int food_subcategory_seafood = 2131822616;

  public static final int food_subcategory_seafood_serving_tip = 2131822617;

  public static final int food_subcategory_soft_drink = 2131822618;

  public static final int food_subcategory_soft_drink_serving_tip = 2131822619;

  public static final int food_subcategory_starchy_veggies = 2131822620;

  public static final int food_subcategory_starchy_veggies_serving_tip = 2131822621;

  public static final int food_subcategory_veggies = 2131822622;

  public static final int food_subcategory_veggies_serving_tip = 2131822623;

  public static final int food_title_basket_calories = 2131822624;

  public static final int food_title_basket_calories_unit = 2131822625;

  public static final int food_title_basket_carbs = 2131822626;

  public static final int food_title_basket_carbs_unit = 2131822627;

  public static final int food_title_basket_close = 2131822628;

  public static final int food_title_basket_item = 2131822629;

  public static final int food_title_basket_open = 2131822630;

  public static final int food_title_brand_entry_hint = 2131822631;

  public static final int food_title_brand_name = 2131822632;

  public static final int food_title_breakdown_by_food_groups = 2131822633;

  public static final int food_title_breakdown_by_ingredients = 2131822634;

  public static final int food_title_breakdown_search_bar = 2131822635;

  public static final int food_title_category = 2131822636;

  public static final int food_title_create_favorite_food = 2131822637;

  public static final int food_title_customize_your_food = 2131822638;

  public static final int food_title_edit_favorite_food = 2131822639;

  public static final int food_title_favorite = 2131822640;

  public static final int food_title_foodlist_calories_unit = 2131822641;

  public static final int food_title_foodlist_serving = 2131822642;

  public static final int food_title_macronutrient_ratios_carbs = 2131822643;

  public static final int food_title_macronutrient_ratios_fat = 2131822644;

  public static final int food_title_macronutrient_ratios_protein = 2131822645;

  public static final int food_title_name = 2131822646;

  public static final int food_title_nutrition_enter_directly = 2131822647;

  public static final int food_title_nutrition_facts_GI_level = 2131822648;

  public static final int food_title_nutrition_facts_calories = 2131822649;

  public static final int food_title_nutrition_facts_carbs = 2131822650;

  public static final int food_title_nutrition_facts_cholesterol = 2131822651;

  public static final int food_title_nutrition_facts_fat = 2131822652;

  public static final int food_title_nutrition_facts_fat_level = 2131822653;

  public static final int food_title_nutrition_facts_fiber = 2131822654;

  public static final int food_title_nutrition_facts_fiber_level = 2131822655;

  public static final int food_title_nutrition_facts_monounsaturated = 2131822656;

  public static final int food_title_nutrition_facts_net_carbs = 2131822657;

  public static final int food_title_nutrition_facts_polyunsaturated = 2131822658;

  public static final int food_title_nutrition_facts_potassium = 2131822659;

  public static final int food_title_nutrition_facts_protein = 2131822660;

  public static final int food_title_nutrition_facts_protein_level = 2131822661;

  public static final int food_title_nutrition_facts_saturated = 2131822662;

  public static final int food_title_nutrition_facts_sodium = 2131822663;

  public static final int food_title_nutrition_facts_sodium_level = 2131822664;

  public static final int food_title_nutrition_facts_sugar = 2131822665;

  public static final int food_title_nutrition_facts_sugar_level = 2131822666;

  public static final int food_title_nutrition_facts_trans = 2131822667;

  public static final int food_title_oishikenko = 2131822668;

  public static final int food_title_quantity = 2131822669;

  public static final int food_title_recent = 2131822670;

  public static final int food_title_scan_barcode = 2131822671;

  public static final int food_title_search_bar = 2131822672;

  public static final int food_title_search_bar_variable = 2131822673;

  public static final int food_title_share_food_tip = 2131822674;

  public static final int food_title_share_food_to_database = 2131822675;

  public static final int food_title_unit = 2131822676;

  public static final int food_type = 2131822677;

  public static final int footnote_sodium_conversion = 2131822678;

  public static final int footnote_sodium_original_value = 2131822679;

  public static final int fora_d40_pair_inst = 2131822680;

  public static final int fora_d40_sync_inst = 2131822681;

  public static final int fora_p30_pair_instructions = 2131822682;

  public static final int fora_p30_sync_instructions = 2131822683;

  public static final int fora_tng_pair_instructions = 2131822684;

  public static final int fora_tng_sync_instructions = 2131822685;

  public static final int fora_tng_voice_pair_instructions = 2131822686;

  public static final int fora_tng_voice_sync_instructions = 2131822687;

  public static final int fora_w310_pair_instructions = 2131822688;

  public static final int fora_w310_sync_instructions = 2131822689;

  public static final int forget_password = 2131822690;

  public static final int form_item_a1c = 2131822691;

  public static final int form_item_age = 2131822692;

  public static final int form_item_bmi = 2131822693;

  public static final int form_item_choose = 2131822694;

  public static final int form_item_diabetes_type = 2131822695;

  public static final int form_item_email = 2131822696;

  public static final int form_item_gender = 2131822697;

  public static final int form_item_height = 2131822698;

  public static final int form_item_phone_number = 2131822699;

  public static final int form_item_weight = 2131822700;

  public static final int format = 2131822701;

  /**
   * The value jumps from 2131822701 to 2131822703, and no constant in this class holds 2131822702.
   * Don't derive an identifier by counting from a neighbour.
   */
  public static final int freestyle_libre = 2131822703;

  public static final int friday = 2131822704;

  public static final int friends = 2131822705;

  public static final int from_photo_library = 2131822706;

  public static final int from_photo_library_jp = 2131822707;

  /**
   * The value jumps from 2131822707 to 2131822709, and 2131822708 has no constant here.
   */
  public static final int gender = 2131822709;

  public static final int gender_NA = 2131822710;

  public static final int gender_female = 2131822711;

  public static final int gender_male = 2131822712;

  public static final int general_need_internet_dialog = 2131822713;

  public static final int general_need_internet_dialog_title = 2131822714;

  public static final int general_need_internet_toast = 2131822715;

  public static final int general_server_error_dialog = 2131822716;

  public static final int general_server_error_dialog_title = 2131822717;

  /**
   * The value jumps from 2131822717 to 2131822721, skipping three numbers that have no constant in
   * this class.
   */
  public static final int gestational = 2131822721;

  public static final int get_started = 2131822722;

  /**
   * The value jumps from 2131822722 to 2131822726, skipping three numbers that have no constant
   * here.
   */
  public static final int glp_1 = 2131822726;

  public static final int glucocard_g_black_pair_instructions = 2131822727;

  public static final int glucocard_g_black_pair_request_message = 2131822728;

  public static final int glucocard_g_black_pair_request_title = 2131822729;

  public static final int glucocard_g_black_sync_instructions = 2131822730;

  public static final int glucocard_prime_pair_instructions = 2131822731;

  public static final int glucocard_prime_sync_instructions = 2131822732;

  public static final int glucometer_device_type = 2131822733;

  public static final int glucose_hint = 2131822734;

  public static final int glucose_meter_list_header = 2131822735;

  public static final int glucose_range = 2131822736;

  public static final int glucose_valude_point_pattern = 2131822737;

  public static final int glucoser_unit = 2131822738;

  public static final int glutest_aqua_pair_instructions = 2131822739;

  public static final int glutest_aqua_sync_instructions = 2131822740;

  public static final int glutest_neo_alpha_pair_instructions = 2131822741;

  public static final int glutest_neo_alpha_sync_instructions = 2131822742;

  public static final int go_to_diary = 2131822743;

  public static final int goal_setting_msg = 2131822744;

  public static final int goal_setting_note = 2131822745;

  public static final int goals_exercise_time_goal = 2131822746;

  public static final int goals_info_bg = 2131822747;

  public static final int goals_info_bp = 2131822748;

  public static final int goals_info_diet = 2131822749;

  public static final int goals_info_title = 2131822750;

  public static final int goals_info_w = 2131822751;

  public static final int goals_steps_goal = 2131822752;

  public static final int good_text = 2131822753;

  public static final int google = 2131822754;

  /**
   * The value jumps from 2131822754 to 2131822759, skipping four numbers that have no constant in
   * this class.
   */
  public static final int google_health = 2131822759;

  public static final int google_health_connect = 2131822760;

  public static final int google_health_disconnect = 2131822761;

  /**
   * The value jumps from 2131822761 to 2131822764, skipping two numbers that have no constant
   * here.
   */
  public static final int got_it = 2131822764;

  public static final int goto_coaching_list = 2131822765;

  public static final int graph_totorial = 2131822766;

  public static final int guardian_email_input = 2131822767;

  public static final int guardian_email_request = 2131822768;

  public static final int guardian_email_sent = 2131822769;

  public static final int guardian_email_title = 2131822770;

  public static final int guide_user_to_measure = 2131822771;

  public static final int guide_user_to_select_user_number = 2131822772;

  public static final int h2 = 2131822773;

  public static final int halfwidth_comma = 2131822774;

  public static final int hardware_serial_number = 2131822775;

  public static final int hardware_version = 2131822776;

  public static final int have_not_save_when_back = 2131822777;

  public static final int have_reported_non_food = 2131822778;

  public static final int hba1c_reference_range_reminder_unit1 = 2131822779;

  public static final int hba1c_reference_range_reminder_unit2 = 2131822780;

  public static final int hcp_role_assistant = 2131822781;

  public static final int hcp_role_dietician = 2131822782;

    // Integer resource ids for string resources.
  /**
   * Every value here is a compile-time constant, so javac copies the number into each class that
   * reads it. Changing a value without rebuilding those classes leaves them holding the old id.
   * Because they are constants, they can also be used as case labels in a switch. None of them is
   * 0, so a caller can use 0 to mean "no string" without clashing with any entry.
   */
  public static final int hcp_role_educator = 2131822783;

  public static final int hcp_role_exercise_physiologist = 2131822784;

  public static final int hcp_role_lab_technician = 2131822785;

  public static final int hcp_role_nurse = 2131822786;

  public static final int hcp_role_pharmacist = 2131822787;

  public static final int hcp_role_physician = 2131822788;

  public static final int hcp_role_psychologist = 2131822789;

  public static final int health_connect_download = 2131822790;

  /**
   * The numeric suffixes skip values (0, 10, 11, 13, 14, 25, ...) and sort as text, while the ids
   * here run consecutively from 2131822791 to 2131822831. A suffix can't be turned into an id by
   * arithmetic, so each suffix needs its own explicit mapping to a constant.
   */
  public static final int health_connect_exercise_0 = 2131822791;

  public static final int health_connect_exercise_10 = 2131822792;

  public static final int health_connect_exercise_11 = 2131822793;

  public static final int health_connect_exercise_13 = 2131822794;

  public static final int health_connect_exercise_14 = 2131822795;

  public static final int health_connect_exercise_25 = 2131822796;

  public static final int health_connect_exercise_26 = 2131822797;

  public static final int health_connect_exercise_27 = 2131822798;

  public static final int health_connect_exercise_28 = 2131822799;

  public static final int health_connect_exercise_29 = 2131822800;

  public static final int health_connect_exercise_31 = 2131822801;

  public static final int health_connect_exercise_33 = 2131822802;

  public static final int health_connect_exercise_34 = 2131822803;

  public static final int health_connect_exercise_35 = 2131822804;

  public static final int health_connect_exercise_36 = 2131822805;

  public static final int health_connect_exercise_37 = 2131822806;

  public static final int health_connect_exercise_38 = 2131822807;

  public static final int health_connect_exercise_39 = 2131822808;

  public static final int health_connect_exercise_46 = 2131822809;

  public static final int health_connect_exercise_47 = 2131822810;

  public static final int health_connect_exercise_48 = 2131822811;

  public static final int health_connect_exercise_50 = 2131822812;

  public static final int health_connect_exercise_51 = 2131822813;

  public static final int health_connect_exercise_52 = 2131822814;

  public static final int health_connect_exercise_53 = 2131822815;

  public static final int health_connect_exercise_54 = 2131822816;

  public static final int health_connect_exercise_55 = 2131822817;

  public static final int health_connect_exercise_58 = 2131822818;

  public static final int health_connect_exercise_59 = 2131822819;

  public static final int health_connect_exercise_60 = 2131822820;

  public static final int health_connect_exercise_61 = 2131822821;

  public static final int health_connect_exercise_62 = 2131822822;

  public static final int health_connect_exercise_63 = 2131822823;

  public static final int health_connect_exercise_66 = 2131822824;

  public static final int health_connect_exercise_68 = 2131822825;

  public static final int health_connect_exercise_69 = 2131822826;

  public static final int health_connect_exercise_72 = 2131822827;

  public static final int health_connect_exercise_78 = 2131822828;

  public static final int health_connect_exercise_80 = 2131822829;

  public static final int health_connect_exercise_81 = 2131822830;

  public static final int health_connect_exercise_82 = 2131822831;

  public static final int health_connect_grant_permissions = 2131822832;

  public static final int health_connect_integration_policy = 2131822833;

  public static final int health_connect_open = 2131822834;

  public static final int health_connect_revoke_all_no = 2131822835;

  public static final int health_connect_revoke_all_permissions = 2131822836;

  public static final int health_connect_revoke_all_yes = 2131822837;

  public static final int health_connect_revoke_failed_message = 2131822838;

  public static final int health_connect_revoke_permissions_confirmation = 2131822839;

  public static final int health_connect_toast_data_sharing = 2131822840;

  public static final int health_connect_toast_data_syncing_initiated = 2131822841;

  public static final int health_connect_toast_no_new_permissions = 2131822842;

  public static final int health_professional = 2131822843;

  public static final int height = 2131822844;

  public static final int height_unit_cm = 2131822845;

  public static final int height_unit_ft = 2131822846;

  public static final int height_unit_in = 2131822847;

  public static final int hello_blank_fragment = 2131822848;

  public static final int hello_world = 2131822849;

  public static final int help = 2131822850;

  public static final int hide_bottom_view_on_scroll_behavior = 2131822851;

  public static final int hide_insulin = 2131822852;

  /**
   * Singular and plural wording use separate ids (day/days, month/months, week/weeks). Nothing in
   * this class chooses between them for a given count.
   */
  public static final int hide_price_duration_day = 2131822853;

  public static final int hide_price_duration_days = 2131822854;

  public static final int hide_price_duration_month = 2131822855;

  public static final int hide_price_duration_months = 2131822856;

  public static final int hide_price_duration_week = 2131822857;

  public static final int hide_price_duration_weeks = 2131822858;

  public static final int hide_price_end_date = 2131822859;

  public static final int high_intensity = 2131822860;

  public static final int high_text = 2131822861;

  public static final int highest_text = 2131822862;

  public static final int highly_active_steps = 2131822863;

  public static final int welterex_cgm_invalid_contract_msg = 2131822864;

  /**
   * The id jumps by two here, because 2131822865 has no constant in this class. The entry after
   * welterex_cgm_invalid_contract_msg can't be reached by adding 1.
   */
  public static final int hint_carbs = 2131822866;

  public static final int hint_enter_lab_result = 2131822867;

  public static final int hint_insulin = 2131822868;

  public static final int hint_insulin_type = 2131822869;

  public static final int hint_lab_report_note = 2131822870;

  public static final int hint_more_profile_info_more_suggestion = 2131822871;

  public static final int hint_set_up_daily_routine_button = 2131822872;

  public static final int hint_set_up_daily_routine_content = 2131822873;

  public static final int hint_set_up_daily_routine_title = 2131822874;

  public static final int hl_chatroom_b_oidc_contract_invalid_msg = 2131822875;

  public static final int hl_chatroom_b_oidc_contract_invalid_msg_title = 2131822876;

  public static final int hl_chatroom_b_oidc_contract_invalid_ok = 2131822877;

  public static final int hl_insurance_introduction_content = 2131822878;

  public static final int hl_insurance_introduction_title = 2131822879;

  public static final int hl_insurance_product_add_partner = 2131822880;

  public static final int hl_insurance_product_open_partner = 2131822881;

  public static final int hl_insurance_product_see_detail = 2131822882;

  public static final int hl_insurance_product_title = 2131822883;

  public static final int hl_insurance_tou_content = 2131822884;

  public static final int hl_tou_accept = 2131822885;

  public static final int hl_tou_title = 2131822886;

  public static final int hockeyapp_id = 2131822887;

  public static final int home_btn_go_to_cgm_dashboard = 2131822888;

  public static final int home_cgm_card_btn_connect = 2131822889;

  public static final int home_cgm_card_last_updated = 2131822890;

  public static final int home_cgm_card_status_connected = 2131822891;

  public static final int home_cgm_card_status_disconnected = 2131822892;

  public static final int homecard_empty_btn = 2131822893;

  public static final int how_long_have_you_been_diagnosed_with_diabetes = 2131822894;

  /**
   * hr and hrs are likewise two distinct strings with one id each.
   */
  public static final int hr = 2131822895;

  public static final int hrs = 2131822896;

  public static final int hug_message_content = 2131822897;

  public static final int hug_sent_message_content = 2131822898;

  public static final int humalog = 2131822899;

  public static final int humalog_mix_25 = 2131822900;

  public static final int humalog_mix_50 = 2131822901;

  public static final int humulin_n = 2131822902;

  /**
   * Another skipped value: 2131822903 has no constant here, so humulin_n plus 1 is not
   * icon_content_description.
   */
  public static final int icon_content_description = 2131822904;

  public static final int illnesses_arthritis = 2131822905;

  public static final int illnesses_asthma = 2131822906;

  public static final int illnesses_cancer = 2131822907;

  public static final int illnesses_cardiovascular_disease = 2131822908;

  public static final int illnesses_chronic_kidney_disease = 2131822909;

  public static final int illnesses_copd = 2131822910;

  public static final int illnesses_depression = 2131822911;

  public static final int illnesses_diabetes = 2131822912;

  public static final int illnesses_heart_failure = 2131822913;

  public static final int illnesses_hepatitis = 2131822914;

  public static final int illnesses_hyperlipidemia = 2131822915;

  public static final int illnesses_hypertension = 2131822916;

  public static final int illnesses_none_of_the_above = 2131822917;

  public static final int illnesses_pre_diabetes = 2131822918;

  public static final int illnesses_select_disease_detail = 2131822919;

  public static final int image_download = 2131822920;

  public static final int image_download_failed_msg = 2131822921;

  public static final int image_download_failed_title = 2131822922;

  public static final int image_download_loading = 2131822923;

  public static final int image_download_successful = 2131822924;

  /**
   * 2131822925 is skipped between image_download_successful and this entry.
   */
  public static final int in_range = 2131822926;

  public static final int in_range_percentage = 2131822927;

  public static final int incomplete_ralnenex_consent_error = 2131822928;

  public static final int incorrect_cvc = 2131822929;

  public static final int incorrect_number = 2131822930;

  public static final int increase = 2131822931;

  /**
   * 2131822932 is skipped between increase and this entry.
   */
  public static final int info_box_unlinked = 2131822933;

  public static final int instruction_100663297_nfc = 2131822934;

  public static final int instruction_100663298_nfc = 2131822935;

  public static final int instruction_100663299_nfc = 2131822936;

  public static final int instruction_100663300_nfc = 2131822937;

  /**
   * When a number has both a _ble_dongle and a _cable entry, the two get adjacent ids, dongle
   * first (2131822938, then 2131822939), because 'b' sorts before 'c'. That adjacency comes only
   * from name order, so code should not derive one id from the other.
   */
  public static final int instruction_106_ble_dongle = 2131822938;

  public static final int instruction_106_cable = 2131822939;

  public static final int instruction_12010501_ble = 2131822940;

  public static final int instruction_12010503_ble = 2131822941;

  public static final int instruction_12010504_ble = 2131822942;

  public static final int instruction_12010701_ble = 2131822943;

  public static final int instruction_12010801_ble = 2131822944;

  public static final int instruction_12060207_ble = 2131822945;

  public static final int instruction_12090101_ble = 2131822946;

  public static final int instruction_12090102_ble = 2131822947;

  public static final int instruction_12150101_ble = 2131822948;

  public static final int instruction_12150401_ble = 2131822949;

  public static final int instruction_12180201_ble = 2131822950;

  public static final int instruction_12190101_ble = 2131822951;

  public static final int instruction_12200301_ble = 2131822952;

  public static final int instruction_12200302_ble = 2131822953;

  public static final int instruction_128_ble_dongle = 2131822954;

  public static final int instruction_128_cable = 2131822955;

  public static final int instruction_144_ble_dongle = 2131822956;

  public static final int instruction_144_cable = 2131822957;

  public static final int instruction_145_ble_dongle = 2131822958;

  public static final int instruction_145_cable = 2131822959;

  public static final int instruction_146_ble_dongle = 2131822960;

  public static final int instruction_146_cable = 2131822961;

  public static final int instruction_147_ble_dongle = 2131822962;

  public static final int instruction_147_cable = 2131822963;

  public static final int instruction_148_ble_dongle = 2131822964;

  public static final int instruction_148_cable = 2131822965;

  public static final int instruction_149_ble_dongle = 2131822966;

  public static final int instruction_149_cable = 2131822967;

  /**
   * The digits are compared one character at a time, so "1502..." falls between "149" and "152".
   * That puts this id, 2131822968, right after instruction_149_cable (2131822967) and before
   * instruction_152_ble_dongle (2131822970).
   */
  public static final int instruction_1502020201_ble = 2131822968;

  public static final int instruction_1502030201_ble = 2131822969;

  public static final int instruction_152_ble_dongle = 2131822970;

  public static final int instruction_152_cable = 2131822971;

  public static final int instruction_16_ble_dongle = 2131822972;

  public static final int instruction_16_cable = 2131822973;

  public static final int instruction_17_ble_dongle = 2131822974;

  public static final int instruction_17_cable = 2131822975;

  public static final int instruction_18_ble_dongle = 2131822976;

  public static final int instruction_18_cable = 2131822977;

  public static final int instruction_19_ble_dongle = 2131822978;

  public static final int instruction_19_cable = 2131822979;

  public static final int instruction_22140201_ble = 2131822980;

  public static final int instruction_22150201_ble = 2131822981;

  public static final int instruction_22150202_ble = 2131822982;

  public static final int instruction_22150203_ble = 2131822983;

  public static final int instruction_22150204_ble = 2131822984;

  public static final int instruction_22150205_ble = 2131822985;

  public static final int instruction_22150206_ble = 2131822986;

  public static final int instruction_22150207_ble = 2131822987;

  public static final int instruction_26_ble_dongle = 2131822988;

  public static final int instruction_26_cable = 2131822989;

  public static final int instruction_27_ble_dongle = 2131822990;

  public static final int instruction_27_cable = 2131822991;

  public static final int instruction_313_ble_dongle = 2131822992;

  public static final int instruction_313_cable = 2131822993;

  public static final int instruction_314_ble_dongle = 2131822994;

  public static final int instruction_314_cable = 2131822995;

  public static final int instruction_32060201_ble = 2131822996;

  public static final int instruction_32140201_ble = 2131822997;

  /**
   * Names are ordered by character code, not by numeric value, and the ids rise in that order. '7'
   * sorts before '_', so this id, 2131822998, comes before instruction_32_ble_dongle at
   * 2131823002, even though 32784 is the larger number.
   */
  public static final int instruction_32784_ble = 2131822998;

  public static final int instruction_32827_ble = 2131822999;

  public static final int instruction_32828_ble = 2131823000;

  public static final int instruction_32928_ble = 2131823001;

  public static final int instruction_32_ble_dongle = 2131823002;

  public static final int instruction_32_cable = 2131823003;

  public static final int instruction_33_ble_dongle = 2131823004;

  public static final int instruction_33_cable = 2131823005;

  public static final int instruction_34_ble_dongle = 2131823006;

  public static final int instruction_34_cable = 2131823007;

  public static final int instruction_36_ble_dongle = 2131823008;

  public static final int instruction_36_cable = 2131823009;

  public static final int instruction_37_ble_dongle = 2131823010;

  public static final int instruction_37_cable = 2131823011;

  public static final int instruction_401_ble_dongle = 2131823012;

  public static final int instruction_401_cable = 2131823013;

  public static final int instruction_402_ble_dongle = 2131823014;

  public static final int instruction_402_cable = 2131823015;

  public static final int instruction_403_ble_dongle = 2131823016;

  public static final int instruction_403_cable = 2131823017;

  public static final int instruction_408_ble_dongle = 2131823018;

  public static final int instruction_408_cable = 2131823019;

  /**
   * The _nfc entries are not grouped together. Each one sorts by its full name among the ble,
   * ble_dongle and cable entries, so this one sits between instruction_408_cable and
   * instruction_48_ble_dongle.
   */
  public static final int instruction_44140103_nfc = 2131823020;

  public static final int instruction_48_ble_dongle = 2131823021;

  public static final int instruction_48_cable = 2131823022;

  public static final int instruction_569_ble_dongle = 2131823023;

  public static final int instruction_569_cable = 2131823024;

  public static final int instruction_56_ble_dongle = 2131823025;

  public static final int instruction_56_cable = 2131823026;

  public static final int instruction_57_ble_dongle = 2131823027;

  public static final int instruction_57_cable = 2131823028;

  public static final int instruction_58_ble_dongle = 2131823029;

  public static final int instruction_58_cable = 2131823030;

  public static final int instruction_59_ble_dongle = 2131823031;

  public static final int instruction_59_cable = 2131823032;

  public static final int instruction_64_ble_dongle = 2131823033;

  public static final int instruction_64_cable = 2131823034;

  public static final int instruction_65_ble_dongle = 2131823035;

  public static final int instruction_65_cable = 2131823036;

  public static final int instruction_81008002_nfc = 2131823037;

  public static final int instruction_81008102_nfc = 2131823038;

  public static final int instruction_96_ble_dongle = 2131823039;

  public static final int instruction_96_cable = 2131823040;

  public static final int instruction_97_ble_dongle = 2131823041;

  public static final int instruction_97_cable = 2131823042;

  public static final int instruction_99_ble_dongle = 2131823043;

  public static final int instruction_99_cable = 2131823044;

  public static final int insulatard = 2131823045;

  public static final int insulin = 2131823046;

  public static final int insulin_combo = 2131823047;

  public static final int insulin_glp_type = 2131823048;

  public static final int insulin_injection_edit_dosage = 2131823049;

  public static final int insulin_injection_mark_as_injection = 2131823050;

  public static final int insulin_injection_mark_as_priming = 2131823051;

  public static final int insulin_injection_priming = 2131823052;

  public static final int insulin_intermediate = 2131823053;

  public static final int insulin_long = 2131823054;

  public static final int insulin_pen = 2131823055;

  public static final int insulin_pen_smart_cap = 2131823056;

  public static final int insulin_pre_mixed = 2131823057;

  public static final int insulin_rapid = 2131823058;

  public static final int insulin_short = 2131823059;

  public static final int insulin_type = 2131823060;

  public static final int insulin_unit = 2131823061;

  public static final int insulin_unit_text = 2131823062;

  public static final int intermediate_acting = 2131823063;

  /**
   * The interval entries are ordered by their text ("1", "3", "5"), and the ids are consecutive
   * only because those digits already sort in numeric order. Adding another value such as 10 would
   * not follow that pattern.
   */
  public static final int interval_1_year = 2131823064;

  public static final int interval_3_years = 2131823065;

  public static final int interval_5_years = 2131823066;

  public static final int introduction = 2131823067;

  public static final int invalid_china_phone_number_text = 2131823068;

  public static final int invalid_cvc = 2131823069;

  public static final int invalid_email = 2131823070;

  public static final int invalid_expiry_month = 2131823071;

  public static final int invalid_expiry_year = 2131823072;

  public static final int invalid_mobile_phone_number_format = 2131823073;

  public static final int invalid_number = 2131823074;

  public static final int invalid_receiver = 2131823075;

  public static final int invalid_request_error = 2131823076;

  /**
   * Upper-case 'A' (65) sorts before '_' (95). That is why this camel-case name comes ahead of
   * invitation_btn_text and gets the smaller id.
   */
  public static final int invitationAccepted = 2131823077;

  public static final int invitation_btn_text = 2131823078;

  public static final int invitation_btn_text_invitation_code = 2131823079;

  public static final int invitation_cgm_registration_error = 2131823080;

  public static final int invitation_code_dialog_title = 2131823081;

  public static final int invitation_code_empty = 2131823082;

  public static final int invitation_code_error_taken = 2131823083;

  public static final int invitation_code_hint = 2131823084;

  public static final int invitation_code_no = 2131823085;

  public static final int invitation_code_start_title = 2131823086;

  public static final int invitation_code_yes = 2131823087;

  public static final int invitation_confirm_alert_negative = 2131823088;

  public static final int invitation_confirm_alert_positive = 2131823089;

  public static final int invitation_confirm_alert_title = 2131823090;

  public static final int invitation_confirm_error = 2131823091;

  public static final int invitation_confirm_message = 2131823092;

  public static final int invitation_confirm_message_without_email = 2131823093;

  public static final int invitation_decline_message = 2131823094;

  public static final int invitation_dialog_title = 2131823095;

  public static final int invitation_key_confirmed = 2131823096;

  public static final int invitation_keys = 2131823097;

  public static final int invitation_sent = 2131823098;

  public static final int invitation_title = 2131823099;

  public static final int invitation_title_code = 2131823100;

  public static final int invitation_title_email = 2131823101;

  public static final int invitation_title_sms = 2131823102;

  public static final int invitations = 2131823103;

  public static final int invite_partner_title = 2131823104;

  public static final int invited_you = 2131823105;

  /**
   * 2131823106 is skipped between invited_you and this entry.
   */
  public static final int item_view_role_description = 2131823107;

  public static final int january = 2131823108;

  public static final int join_affiliate_successfully = 2131823109;

  public static final int join_clinic_succesful = 2131823110;

  public static final int join_clinic_title = 2131823111;

  public static final int join_program_successful_ack = 2131823112;

  /**
   * The _1 to _3 entries get consecutive ids (2131823113 to 2131823115). Adding an offset to the
   * _1 id therefore works only for offsets 0 to 2, since the next id belongs to
   * jp_insurance_plan_1.
   */
  public static final int jp_insurance_company_1 = 2131823113;

  public static final int jp_insurance_company_2 = 2131823114;

  public static final int jp_insurance_company_3 = 2131823115;

  /**
   * The same holds for the plans: 2131823116 to 2131823118. The id after _plan_3 is
   * jp_insurance_plan_btn, not a fourth plan.
   */
  public static final int jp_insurance_plan_1 = 2131823116;

  public static final int jp_insurance_plan_2 = 2131823117;

  public static final int jp_insurance_plan_3 = 2131823118;

  public static final int jp_insurance_plan_btn = 2131823119;

  public static final int jp_insurance_plan_intro = 2131823120;

  public static final int jp_insurance_plan_intro2 = 2131823121;

  public static final int jp_insurance_plan_intro3 = 2131823122;

  public static final int jp_insurance_section = 2131823123;

  public static final int jp_insurance_title = 2131823124;

  /**
   * Month names follow alphabetical order. July (2131823125) has a smaller id than june
   * (2131823126), and january (2131823108) comes much earlier. A month's calendar position cannot
   * be read from its id.
   */
  public static final int july = 2131823125;

  public static final int june = 2131823126;

  public static final int keep_connected = 2131823127;

  public static final int garvalio_flow_dialog_text_confirm_birthday = 2131823128;

  public static final int garvalio_flow_dialog_title_confirm_birthday = 2131823129;

  public static final int garvalio_flow_instruction_confirm_name = 2131823130;

  public static final int garvalio_flow_instruction_enter_birthday = 2131823131;

  public static final int garvalio_flow_title_verification = 2131823132;

  public static final int kg = 2131823133;

  public static final int knowledge_game_leave_confirmation = 2131823134;

  /**
   * The lab category ids run alphabetically from blood_count to urinalysis, with "others" between
   * liver_function and urinalysis rather than last. Code that lists categories by id order will
   * show "others" second to last.
   */
  public static final int lab_category_name_blood_count = 2131823135;

  public static final int lab_category_name_blood_glucose = 2131823136;

  public static final int lab_category_name_blood_lipids = 2131823137;

  public static final int lab_category_name_blood_pressure = 2131823138;

  public static final int lab_category_name_body_measurement = 2131823139;

  public static final int lab_category_name_electrolytes = 2131823140;

  public static final int lab_category_name_enzyme_markers = 2131823141;

  public static final int lab_category_name_hormones = 2131823142;

  public static final int lab_category_name_kidney_function = 2131823143;

  public static final int lab_category_name_liver_function = 2131823144;

  public static final int lab_category_name_others = 2131823145;

  public static final int lab_category_name_urinalysis = 2131823146;

  public static final int lab_data_gender_unknown_reminder = 2131823147;

  public static final int lab_ocr_abort_text = 2131823148;

  public static final int lab_ocr_abort_title = 2131823149;

  public static final int lab_ocr_delete_last_result_text = 2131823150;

  public static final int lab_ocr_delete_photo_text = 2131823151;

  public static final int lab_ocr_delete_photo_title = 2131823152;

  public static final int lab_ocr_delete_result_text = 2131823153;

  public static final int lab_ocr_delete_result_title = 2131823154;

  public static final int lab_ocr_delete_scanned_photo_text = 2131823155;

  public static final int lab_ocr_duplicated_result = 2131823156;

  public static final int lab_ocr_error_interrupted = 2131823157;

  public static final int lab_ocr_error_non_compliant_size = 2131823158;

  public static final int lab_ocr_keep_photo = 2131823159;

  public static final int lab_ocr_no_results = 2131823160;

  public static final int lab_ocr_no_results_exit = 2131823161;

  public static final int lab_ocr_no_results_rechoose_photo = 2131823162;

  public static final int lab_ocr_no_results_retake_photo = 2131823163;

  public static final int lab_ocr_page_results = 2131823164;

  public static final int lab_ocr_poll_char_limit = 2131823165;

  public static final int lab_ocr_poll_enter_reason = 2131823166;

  public static final int lab_ocr_poll_inconvenience = 2131823167;

  public static final int lab_ocr_poll_incorrect_unit = 2131823168;

  /**
   * Worked range: the first id, 2131822783, is 0x7F1108BF, and this last one, 2131823169, is
   * 0x7F110A41. The top 16 bits, 0x7F11, are the same for every constant here; only the low 16
   * bits differ. All values are positive and well below Integer.MAX_VALUE (2147483647).
   */
  public static final int lab_ocr_poll_incorrect_value = 2131823169;

    // String resource identifiers.
  /**
   * Each value is a compile-time constant, so Java copies the number into every class that reads
   * it, and a changed number only reaches those classes once they are recompiled too. Entries are
   * sorted by name, and the numbers rise with that order, one apiece, e.g. 2131823170 here and
   * 2131823171 on the next entry. Every number in this class is distinct, so code that maps or
   * switches on the value can always tell two names apart.
   */
  public static final int lab_ocr_poll_missing_exam = 2131823170;

  public static final int lab_ocr_poll_non_existent_exam = 2131823171;

  public static final int lab_ocr_poll_not_satisfied = 2131823172;

  public static final int lab_ocr_poll_other = 2131823173;

  public static final int lab_ocr_poll_question = 2131823174;

  public static final int lab_ocr_poll_reasons = 2131823175;

  public static final int lab_ocr_poll_satisfied = 2131823176;

  public static final int lab_ocr_poll_too_slow = 2131823177;

  public static final int lab_ocr_promoted_view = 2131823178;

  public static final int lab_ocr_results = 2131823179;

  public static final int lab_ocr_sample_intro_text = 2131823180;

  public static final int lab_ocr_sample_intro_title = 2131823181;

  public static final int lab_ocr_scan = 2131823182;

  public static final int lab_ocr_start_scanning = 2131823183;

  public static final int lab_ocr_status_done = 2131823184;

  public static final int lab_ocr_status_max_reached = 2131823185;

  public static final int lab_ocr_status_scanning_all = 2131823186;

  public static final int lab_ocr_status_scanning_one = 2131823187;

  public static final int lab_ocr_tips = 2131823188;

  public static final int lab_ocr_tips_best_practice = 2131823189;

  public static final int lab_ocr_tips_best_practice_1 = 2131823190;

  public static final int lab_ocr_tips_best_practice_2 = 2131823191;

  public static final int lab_ocr_tips_best_practice_3 = 2131823192;

  public static final int lab_ocr_tips_best_practice_4 = 2131823193;

  public static final int lab_ocr_tips_best_practice_5 = 2131823194;

  public static final int lab_ocr_tips_limitation = 2131823195;

  public static final int lab_ocr_tips_limitation_1 = 2131823196;

  public static final int lab_ocr_tips_limitation_2 = 2131823197;

  public static final int lab_ocr_tips_limitation_3 = 2131823198;

  public static final int lab_ocr_tips_limitation_4 = 2131823199;

  public static final int lab_ocr_tooltip = 2131823200;

  public static final int lab_ocr_total_results = 2131823201;

  public static final int lab_ocr_trial_ending_text = 2131823202;

  public static final int lab_ocr_trial_ending_title = 2131823203;

  public static final int lab_ocr_try_sample_photo = 2131823204;

  public static final int lab_ocr_view_results = 2131823205;

  public static final int lab_report_exam_date_not_allowed_msg = 2131823206;

  public static final int lab_report_existed_msg = 2131823207;

  public static final int lab_report_existed_msg_v2 = 2131823208;

  public static final int lab_report_existed_title = 2131823209;

  public static final int lab_report_note_see_more = 2131823210;

  public static final int lab_result = 2131823211;

  public static final int lab_result_existed_msg = 2131823212;

  public static final int lab_result_existed_title = 2131823213;

  public static final int lab_result_source_clinic = 2131823214;

  public static final int lab_result_source_manual = 2131823215;

  public static final int lab_result_source_nhi = 2131823216;

  public static final int lab_result_source_priority_msg = 2131823217;

  public static final int lab_result_source_priority_title = 2131823218;

  public static final int lab_results_by_date = 2131823219;

  public static final int lab_results_by_test = 2131823220;

  public static final int lab_results_empty_action_p1 = 2131823221;

  public static final int lab_results_empty_action_p2 = 2131823222;

  public static final int lab_results_empty_hint_p1 = 2131823223;

  public static final int lab_results_empty_label_p1 = 2131823224;

  public static final int lab_results_empty_label_p2 = 2131823225;

  public static final int lab_results_promote_view_msg = 2131823226;

  public static final int lab_results_promote_view_title = 2131823227;

  public static final int lab_test_history = 2131823228;

  public static final int lab_test_history_empty_action = 2131823229;

  public static final int lab_test_history_empty_label = 2131823230;

  public static final int lab_test_info = 2131823231;

  /**
   * The lab_test_name_ block is sorted by the whole name, not by the kind of test, so
   * creatinine_urine sits right after creatinine and height sits between hdl_c and hematocrit.
   */
  public static final int lab_test_name_abdominal_circumference = 2131823232;

  public static final int lab_test_name_alb = 2131823233;

  public static final int lab_test_name_alp = 2131823234;

  public static final int lab_test_name_amylase = 2131823235;

  public static final int lab_test_name_anti_hbs = 2131823236;

  public static final int lab_test_name_anti_hcv = 2131823237;

  public static final int lab_test_name_basophil_pct = 2131823238;

  public static final int lab_test_name_bilirubin_urine = 2131823239;

  public static final int lab_test_name_bmi = 2131823240;

  public static final int lab_test_name_bun = 2131823241;

  public static final int lab_test_name_c_peptide = 2131823242;

  public static final int lab_test_name_calcium = 2131823243;

  public static final int lab_test_name_ck = 2131823244;

  public static final int lab_test_name_cortisol = 2131823245;

  public static final int lab_test_name_creatinine = 2131823246;

  public static final int lab_test_name_creatinine_urine = 2131823247;

  public static final int lab_test_name_diastolic_blood_pressure = 2131823248;

  public static final int lab_test_name_direct_bilirubin = 2131823249;

  public static final int lab_test_name_egfr = 2131823250;

  public static final int lab_test_name_eosinophil_pct = 2131823251;

  public static final int lab_test_name_ferritin = 2131823252;

  public static final int lab_test_name_fpg = 2131823253;

  public static final int lab_test_name_free_t4 = 2131823254;

  public static final int lab_test_name_ggt = 2131823255;

  public static final int lab_test_name_globulin = 2131823256;

  public static final int lab_test_name_glucose_urine = 2131823257;

  public static final int lab_test_name_glycoalbumin = 2131823258;

  public static final int lab_test_name_got = 2131823259;

  public static final int lab_test_name_gpt = 2131823260;

  public static final int lab_test_name_hba1c = 2131823261;

  public static final int lab_test_name_hbeag = 2131823262;

  public static final int lab_test_name_hbsag = 2131823263;

  public static final int lab_test_name_hdl_c = 2131823264;

  public static final int lab_test_name_height = 2131823265;

  public static final int lab_test_name_hematocrit = 2131823266;

  public static final int lab_test_name_hemoglobin = 2131823267;

  public static final int lab_test_name_iron = 2131823268;

  public static final int lab_test_name_ldh = 2131823269;

  public static final int lab_test_name_ldl_c = 2131823270;

  public static final int lab_test_name_lymphocyte_pct = 2131823271;

  public static final int lab_test_name_magnesium = 2131823272;

  public static final int lab_test_name_mch = 2131823273;

  public static final int lab_test_name_mchc = 2131823274;

  public static final int lab_test_name_mcv = 2131823275;

  public static final int lab_test_name_microalbumin = 2131823276;

  public static final int lab_test_name_monocyte_pct = 2131823277;

  public static final int lab_test_name_neutrophil_pct = 2131823278;

  public static final int lab_test_name_phosphate = 2131823279;

  public static final int lab_test_name_plt_count = 2131823280;

  public static final int lab_test_name_potassium = 2131823281;

  public static final int lab_test_name_ppg = 2131823282;

  public static final int lab_test_name_protein_urine = 2131823283;

  public static final int lab_test_name_pth = 2131823284;

  public static final int lab_test_name_rbc_count = 2131823285;

  public static final int lab_test_name_rbc_urine = 2131823286;

  public static final int lab_test_name_rdw_cv = 2131823287;

  public static final int lab_test_name_rdw_sd = 2131823288;

  public static final int lab_test_name_sodium = 2131823289;

  public static final int lab_test_name_specific_gravity = 2131823290;

  public static final int lab_test_name_systolic_blood_pressure = 2131823291;

  public static final int lab_test_name_t3_triiodothyronine = 2131823292;

  public static final int lab_test_name_t4_thyroxine = 2131823293;

  public static final int lab_test_name_tg = 2131823294;

  public static final int lab_test_name_tibc = 2131823295;

  public static final int lab_test_name_total_bilirubin = 2131823296;

  public static final int lab_test_name_total_cholesterol = 2131823297;

  public static final int lab_test_name_total_protein = 2131823298;

  public static final int lab_test_name_tsh = 2131823299;

  public static final int lab_test_name_uric_acid = 2131823300;

  public static final int lab_test_name_urine_acr = 2131823301;

  public static final int lab_test_name_urine_pcr = 2131823302;

  public static final int lab_test_name_urobilinogen = 2131823303;

  public static final int lab_test_name_vitamin_d = 2131823304;

  public static final int lab_test_name_wbc_count = 2131823305;

  public static final int lab_test_name_wbc_urine = 2131823306;

  public static final int lab_test_name_weight = 2131823307;

  public static final int lab_test_trend_graph = 2131823308;

  public static final int lab_test_trend_graph_interval = 2131823309;

  public static final int lab_test_unit = 2131823310;

  public static final int label = 2131823311;

  public static final int label_btn_contact_support = 2131823312;

  public static final int label_contact_support_prompt = 2131823313;

  public static final int label_general_population = 2131823314;

  public static final int label_people_with_diabetes = 2131823315;

  public static final int labeling_au_sponsor = 2131823316;

  public static final int labeling_au_sponsor_details = 2131823317;

  public static final int labeling_item_class = 2131823318;

  public static final int labeling_kr_item_class_details = 2131823319;

  public static final int labeling_kr_license_number_details = 2131823320;

  public static final int labeling_kr_product_name = 2131823321;

  public static final int labeling_kr_purpose_details = 2131823322;

  public static final int labeling_kr_sponsor_details = 2131823323;

  public static final int labeling_license_number = 2131823324;

  public static final int labeling_manufacturer = 2131823325;

  public static final int labeling_manufacturer_address = 2131823326;

  public static final int labeling_manufacturer_name = 2131823327;

  public static final int labeling_packaging_unit = 2131823328;

  public static final int labeling_product = 2131823329;

  public static final int labeling_purpose = 2131823330;

  public static final int labeling_ref_number = 2131823331;

  public static final int labeling_sponsor = 2131823332;

  public static final int labeling_udi = 2131823333;

  public static final int language = 2131823334;

  public static final int lantus = 2131823335;

  public static final int lantus_solostar = 2131823336;

  public static final int last_7_days_diet_analysis = 2131823337;

  public static final int last_7_days_measurement_pattern = 2131823338;

  public static final int last_7_days_medication_pattern = 2131823339;

  public static final int last_backup = 2131823340;

  public static final int last_name = 2131823341;

  public static final int last_record_colon = 2131823342;

  public static final int last_record_days_ago = 2131823343;

  public static final int last_record_empty = 2131823344;

  public static final int last_record_yesterday = 2131823345;

  public static final int last_sync = 2131823346;

  public static final int last_week = 2131823347;

  public static final int later = 2131823348;

  public static final int latest_date_with_data = 2131823349;

  public static final int less_than_a_year = 2131823350;

  public static final int levemir_flexpen = 2131823351;

  /**
   * The numbers jump here from 2131823351 to 2131823361, and the nine values in between have no
   * name in this class. A number computed as the previous entry plus one is therefore wrong from
   * this entry on.
   */
  public static final int libre_brand_account = 2131823361;

  public static final int libre_step1_region_note = 2131823362;

  public static final int libre_step1_title = 2131823363;

  public static final int libre_step2_title = 2131823364;

  public static final int libre_step3_desc = 2131823365;

  public static final int libre_step3_title = 2131823366;

  public static final int libre_step4_note = 2131823367;

  public static final int libre_step4_title = 2131823368;

  /**
   * One value, 2131823369, is skipped between 2131823368 and 2131823370, so the plus-one step does
   * not hold here either.
   */
  public static final int line_chart_after_exercise = 2131823370;

  public static final int line_chart_after_meal = 2131823371;

  public static final int line_chart_bedtime = 2131823372;

  public static final int line_chart_before_exercise = 2131823373;

  public static final int line_chart_before_meal = 2131823374;

  public static final int line_chart_other = 2131823375;

  public static final int line_chart_small_hours = 2131823376;

  public static final int line_chart_wake_up = 2131823377;

  public static final int line_up_the_barcode = 2131823378;

  public static final int lines_of_message_count = 2131823379;

  public static final int liraglutide_1 = 2131823380;

  public static final int liraglutide_2 = 2131823381;

  public static final int liraglutide_3 = 2131823382;

  public static final int loading = 2131823383;

  public static final int loading_photos = 2131823384;

  /**
   * One value, 2131823385, is skipped between 2131823384 and 2131823386.
   */
  public static final int log_in = 2131823386;

  public static final int log_in_with_email = 2131823387;

  public static final int log_in_with_facebook = 2131823388;

  public static final int log_in_with_google = 2131823389;

  public static final int login_account_hint = 2131823390;

  public static final int login_failed = 2131823391;

  public static final int login_invalid_password_format = 2131823392;

  public static final int login_provide_email = 2131823393;

  public static final int login_rate_limit_error = 2131823394;

  public static final int login_reset_password = 2131823395;

  /**
   * One value, 2131823396, is skipped between 2131823395 and 2131823397.
   */
  public static final int logout = 2131823397;

  public static final int long_acting = 2131823398;

  public static final int low_active_steps = 2131823399;

  public static final int low_intensity = 2131823400;

  public static final int low_text = 2131823401;

  public static final int lowest_text = 2131823402;

  public static final int lowest_to_highest = 2131823403;

  public static final int lunch = 2131823404;

  public static final int lwv_done_button = 2131823405;

  public static final int lwv_error_api_timeout_msg = 2131823406;

  public static final int lwv_error_conversion_failure_msg = 2131823407;

  public static final int lwv_page_discard_button = 2131823408;

  public static final int lwv_page_discard_warning = 2131823409;

  public static final int lwv_page_example_content = 2131823410;

  public static final int lwv_page_example_header = 2131823411;

  public static final int lwv_page_limit_countdown_reminder = 2131823412;

  public static final int lwv_page_limit_reached_reminder = 2131823413;

  public static final int lwv_page_premium_acknowledgement = 2131823414;

  public static final int lwv_page_title = 2131823415;

  public static final int lwv_promoted_view_content = 2131823416;

  public static final int lwv_recording_animated_msg1 = 2131823417;

  public static final int lwv_recording_animated_msg2 = 2131823418;

  public static final int lwv_retry_button = 2131823419;

  public static final int lwv_shortcut_deactivated = 2131823420;

  public static final int lwv_shortcut_label = 2131823421;

  public static final int lwv_start_button = 2131823422;

  public static final int lwv_start_over_button = 2131823423;

  public static final int lwv_tips_button = 2131823424;

  public static final int lwv_tips_can_record_bullet1 = 2131823425;

  public static final int lwv_tips_can_record_bullet2 = 2131823426;

  public static final int lwv_tips_can_record_bullet3 = 2131823427;

  public static final int lwv_tips_can_record_title = 2131823428;

  public static final int lwv_tips_examples_example1 = 2131823429;

  public static final int lwv_tips_examples_example2 = 2131823430;

  public static final int lwv_tips_examples_hint = 2131823431;

  public static final int lwv_tips_examples_title = 2131823432;

  public static final int lwv_tips_toolip = 2131823433;

  public static final int lwv_warning_recording_timeout_msg = 2131823434;

  public static final int lwv_warning_recording_timeout_proceed = 2131823435;

  public static final int lwv_warning_recording_timeout_title = 2131823436;

  /**
   * The m3_ names sort after every lwv_ name because 'm' follows 'l'. They sort before male
   * because '3' comes before 'a' in character order. They are still plain int ids of this class
   * like every other entry.
   */
  public static final int m3_ref_typeface_brand_medium = 2131823437;

  public static final int m3_ref_typeface_brand_regular = 2131823438;

  public static final int m3_ref_typeface_plain_medium = 2131823439;

  public static final int m3_ref_typeface_plain_regular = 2131823440;

  public static final int m3_sys_motion_easing_emphasized = 2131823441;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 2131823442;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 2131823443;

  public static final int m3_sys_motion_easing_emphasized_path_data = 2131823444;

  public static final int m3_sys_motion_easing_legacy = 2131823445;

  public static final int m3_sys_motion_easing_legacy_accelerate = 2131823446;

  public static final int m3_sys_motion_easing_legacy_decelerate = 2131823447;

  public static final int m3_sys_motion_easing_linear = 2131823448;

  public static final int m3_sys_motion_easing_standard = 2131823449;

  public static final int m3_sys_motion_easing_standard_accelerate = 2131823450;

  public static final int m3_sys_motion_easing_standard_decelerate = 2131823451;

  /**
   * The largest gap in the class is here. The numbers run from 2131823451 straight to 2131823509,
   * so the 57 values from 2131823452 to 2131823508 have no name in this class.
   */
  public static final int male = 2131823509;

  public static final int mallya_battery_charging_description = 2131823510;

  public static final int mallya_button_star_pair = 2131823511;

  public static final int mallya_connection_error_description = 2131823512;

  /**
   * device_error_10000_description sorts ahead of device_error_code because the character '1'
   * comes before 'c'. The digits are compared one character at a time and are not read as a
   * number.
   */
  public static final int mallya_device_error_10000_description = 2131823513;

  public static final int mallya_device_error_code = 2131823514;

  public static final int mallya_device_error_description = 2131823515;

  public static final int mallya_error_battery_low = 2131823516;

  public static final int mallya_error_calibrate = 2131823517;

  public static final int mallya_error_mounting = 2131823518;

  public static final int mallya_error_position = 2131823519;

  public static final int mallya_error_reset = 2131823520;

  public static final int mallya_error_without_dosages = 2131823521;

  public static final int mallya_flextouch_blue = 2131823522;

  public static final int mallya_flextouch_blue_meaning = 2131823523;

  public static final int mallya_flextouch_charge_instructions = 2131823524;

  public static final int mallya_flextouch_charge_title = 2131823525;

  public static final int mallya_flextouch_help = 2131823526;

  public static final int mallya_flextouch_knob_0_instructions_android = 2131823527;

  public static final int mallya_flextouch_knob_0_title = 2131823528;

  public static final int mallya_flextouch_lights = 2131823529;

  public static final int mallya_flextouch_no_light = 2131823530;

  public static final int mallya_flextouch_no_light_meaning = 2131823531;

  /**
   * onboard_10_ sorts ahead of onboard_1_title because '0' comes before '_' in character order.
   * The step numbers therefore run 10, 1, 2, 3 and onward in this block, not 1 to 10.
   */
  public static final int mallya_flextouch_onboard_10_instructions = 2131823532;

  public static final int mallya_flextouch_onboard_10_title = 2131823533;

  public static final int mallya_flextouch_onboard_1_title = 2131823534;

  public static final int mallya_flextouch_onboard_2_instructions = 2131823535;

  public static final int mallya_flextouch_onboard_2_title = 2131823536;

  public static final int mallya_flextouch_onboard_3_instructions = 2131823537;

  public static final int mallya_flextouch_onboard_3_title = 2131823538;

  public static final int mallya_flextouch_onboard_4_instructions_android = 2131823539;

  public static final int mallya_flextouch_onboard_4_title = 2131823540;

  public static final int mallya_flextouch_onboard_5_instructions = 2131823541;

  public static final int mallya_flextouch_onboard_5_title = 2131823542;

  public static final int mallya_flextouch_onboard_6_title = 2131823543;

  public static final int mallya_flextouch_onboard_7_instructions_android = 2131823544;

  public static final int mallya_flextouch_onboard_7_title = 2131823545;

  public static final int mallya_flextouch_onboard_8_instructions_android = 2131823546;

  public static final int mallya_flextouch_onboard_8_title = 2131823547;

  public static final int mallya_flextouch_onboard_9_instructions_android = 2131823548;

  public static final int mallya_flextouch_onboard_9_title = 2131823549;

  public static final int mallya_flextouch_pairing_failure_instructions_android = 2131823550;

  public static final int mallya_flextouch_pairing_failure_title = 2131823551;

  public static final int mallya_flextouch_purple = 2131823552;

  public static final int mallya_flextouch_purple_meaning = 2131823553;

  public static final int mallya_flextouch_rapid_green = 2131823554;

  public static final int mallya_flextouch_rapid_green_meaning = 2131823555;

  public static final int mallya_flextouch_rapid_orange = 2131823556;

  public static final int mallya_flextouch_rapid_orange_meaning = 2131823557;

  public static final int mallya_flextouch_red = 2131823558;

  public static final int mallya_flextouch_red_meaning = 2131823559;

  public static final int mallya_flextouch_reset_instructions_android = 2131823560;

  public static final int mallya_flextouch_reset_title = 2131823561;

  public static final int mallya_flextouch_slow_green = 2131823562;

  public static final int mallya_flextouch_slow_green_meaning = 2131823563;

  public static final int mallya_flextouch_start_pairing = 2131823564;

  public static final int mallya_flextouch_steady_green = 2131823565;

  public static final int mallya_flextouch_steady_green_meaning = 2131823566;

  public static final int mallya_flextouch_steady_orange = 2131823567;

  public static final int mallya_flextouch_steady_orange_meaning = 2131823568;

  public static final int mallya_flextouch_transfer_instructions_android = 2131823569;

  public static final int mallya_flextouch_transfer_title = 2131823570;

  public static final int mallya_flextouch_troubleshooting = 2131823571;

  public static final int mallya_flextouch_troubleshooting_1_instructions = 2131823572;

  public static final int mallya_flextouch_troubleshooting_1_title = 2131823573;

  public static final int mallya_flextouch_troubleshooting_2_instructions = 2131823574;

  public static final int mallya_flextouch_troubleshooting_2_title = 2131823575;

  public static final int mallya_flextouch_troubleshooting_3_instructions = 2131823576;

  public static final int mallya_flextouch_troubleshooting_3_title = 2131823577;

  public static final int mallya_flextouch_wakeup_instructions = 2131823578;

  public static final int mallya_flextouch_wakeup_title = 2131823579;

  public static final int mallya_last_sync_empty_description = 2131823580;

  public static final int mallya_light_troubleshooting = 2131823581;

  public static final int mallya_low_battery_description = 2131823582;

  public static final int mallya_max_number_reached_message = 2131823583;

  public static final int mallya_mounting_id_changed_description = 2131823584;

  public static final int mallya_reconnect_reminder_text = 2131823585;

  public static final int mallya_reconnect_reminder_title = 2131823586;

  public static final int mallya_solostar_pair_instructions = 2131823587;

  public static final int mallya_solostar_sync_instructions = 2131823588;

  /**
   * Only states 0, 4, 5, 6, 8, 9 and 10 have a description id in this class, and they appear in
   * character order: 0, 10, 4, 5, 6, 8, 9. States 1, 2, 3 and 7 have no entry here.
   */
  public static final int mallya_state_0_description = 2131823589;

  public static final int mallya_state_10_description = 2131823590;

  public static final int mallya_state_4_description = 2131823591;

  public static final int mallya_state_5_description = 2131823592;

  public static final int mallya_state_6_description = 2131823593;

  public static final int mallya_state_8_description = 2131823594;

  public static final int mallya_state_9_description = 2131823595;

    // Resource identifier constants for device status and troubleshooting text, meal spike
    // prediction, medication, mood, Material components, and other app strings.

    /**
     * Each value is a compile-time constant, so Java copies the number into every class that reads
     * it. A changed number reaches other classes only after they are recompiled too. Names are
     * sorted alphabetically, and the ids rise in that same order, mostly one apart, starting from
     * 2131823596 here.
     */
    public static final int mallya_status_battery_charging = 2131823596;
    public static final int mallya_status_connection_error = 2131823597;
    public static final int mallya_status_device_connected = 2131823598;
    public static final int mallya_status_device_disconnected = 2131823599;
    public static final int mallya_status_device_error = 2131823600;
    public static final int mallya_status_low_battery = 2131823601;
    public static final int mallya_status_mounting_id_changed = 2131823602;
    public static final int mallya_status_not_connected = 2131823603;
    public static final int mallya_status_not_ready = 2131823604;
    public static final int mallya_status_ready = 2131823605;
    public static final int mallya_status_searching_devices = 2131823606;
    public static final int mallya_status_start_connection = 2131823607;
    public static final int mallya_successfully_paired = 2131823608;
    public static final int mallya_successfully_paired_instruction = 2131823609;
    public static final int mallya_time_confirmation = 2131823610;
    public static final int mallya_time_confirmation_message = 2131823611;
    public static final int mallya_troubleshooting_cannot_pair = 2131823612;
    public static final int mallya_troubleshooting_cannot_pair_description = 2131823613;
    public static final int mallya_troubleshooting_cannot_pair_title = 2131823614;
    public static final int mallya_troubleshooting_cannot_pair_title_instruction = 2131823615;
    /**
     * Each troubleshooting topic has one id for its short label and a separate id ending in
     * _description for its body text. Adding a topic means adding both constants.
     */
    public static final int mallya_troubleshooting_change_owner = 2131823616;
    public static final int mallya_troubleshooting_change_owner_description = 2131823617;
    public static final int mallya_troubleshooting_change_smartphone = 2131823618;
    public static final int mallya_troubleshooting_change_smartphone_description = 2131823619;
    public static final int mallya_troubleshooting_green_rapid_light = 2131823620;
    public static final int mallya_troubleshooting_green_rapid_light_description = 2131823621;
    public static final int mallya_troubleshooting_green_slow_light = 2131823622;
    public static final int mallya_troubleshooting_green_slow_light_description = 2131823623;
    public static final int mallya_troubleshooting_green_solid_light = 2131823624;
    public static final int mallya_troubleshooting_green_solid_light_description = 2131823625;
    /**
     * The "15" is part of the name's spelling, not a value the code reads, so no timing can be
     * taken from it.
     */
    public static final int mallya_troubleshooting_orange_15_seconds_light = 2131823626;
    public static final int mallya_troubleshooting_orange_15_seconds_light_description = 2131823627;
    public static final int mallya_troubleshooting_orange_and_green_light = 2131823628;
    public static final int mallya_troubleshooting_orange_and_green_light_description = 2131823629;
    public static final int mallya_troubleshooting_orange_rapid_light = 2131823630;
    public static final int mallya_troubleshooting_orange_rapid_light_description = 2131823631;
    public static final int mallya_troubleshooting_orange_solid_light = 2131823632;
    /**
     * Orange solid light has no plain _description id. It has two variants, 0_dose (2131823633)
     * and position (2131823634), and the caller must pick one.
     */
    public static final int mallya_troubleshooting_orange_solid_light_description_0_dose = 2131823633;
    public static final int mallya_troubleshooting_orange_solid_light_description_position = 2131823634;
    /**
     * Red light reset sorts before red solid light because "light" comes before "solid"
     * alphabetically. Ids follow name order, not screen order.
     */
    public static final int mallya_troubleshooting_red_light_reset_instructions = 2131823635;
    public static final int mallya_troubleshooting_red_light_reset_title = 2131823636;
    public static final int mallya_troubleshooting_red_solid_light = 2131823637;
    /**
     * The cannot_btn, instructions and title entries for calibration are separate ids, one apart.
     * Renaming one can move it within the sort order and break that adjacency.
     */
    public static final int mallya_troubleshooting_red_solid_light_calibrate_cannot_btn = 2131823638;
    public static final int mallya_troubleshooting_red_solid_light_calibrate_instructions = 2131823639;
    public static final int mallya_troubleshooting_red_solid_light_calibrate_title = 2131823640;
    public static final int mallya_troubleshooting_red_solid_light_description = 2131823641;
    public static final int mallya_troubleshooting_section_battery = 2131823642;
    public static final int mallya_troubleshooting_section_calibrate_reset = 2131823643;
    public static final int mallya_troubleshooting_section_other_issue = 2131823644;
    public static final int mallya_troubleshooting_section_setup = 2131823645;
    public static final int manual_time_invalid = 2131823646;
    public static final int manufacturer = 2131823647;
    /**
     * Month names are spread through the alphabetical list. March is 2131823648 and may is
     * 2131823673, 25 apart, so months cannot be reached by adding an offset.
     */
    public static final int march = 2131823648;
    public static final int maruko_confirmation = 2131823649;
    public static final int maruko_introduction = 2131823650;
    public static final int maruko_name = 2131823651;
    public static final int maruko_title = 2131823652;
    /**
     * The material_ entries carry the resource names used by the Material Components library, so
     * these names have to stay exactly as they are.
     */
    public static final int material_clock_display_divider = 2131823653;
    public static final int material_clock_toggle_content_description = 2131823654;
    public static final int material_hour_selection = 2131823655;
    public static final int material_hour_suffix = 2131823656;
    public static final int material_minute_selection = 2131823657;
    public static final int material_minute_suffix = 2131823658;
    public static final int material_motion_easing_accelerated = 2131823659;
    public static final int material_motion_easing_decelerated = 2131823660;
    public static final int material_motion_easing_emphasized = 2131823661;
    public static final int material_motion_easing_linear = 2131823662;
    public static final int material_motion_easing_standard = 2131823663;
    public static final int material_slider_range_end = 2131823664;
    public static final int material_slider_range_start = 2131823665;
    public static final int material_timepicker_am = 2131823666;
    public static final int material_timepicker_clock_mode_description = 2131823667;
    public static final int material_timepicker_hour = 2131823668;
    public static final int material_timepicker_minute = 2131823669;
    public static final int material_timepicker_pm = 2131823670;
    public static final int material_timepicker_select_time = 2131823671;
    public static final int material_timepicker_text_input_mode_description = 2131823672;
    public static final int may = 2131823673;
    /**
     * This is 2131823675, but the previous entry, may, is 2131823673. No name here has 2131823674.
     * An id cannot be worked out by adding one to its neighbour.
     */
    public static final int meal_bg_spikes_table = 2131823675;
    public static final int meal_bg_spikes_table_no_data = 2131823676;
    public static final int meal_bg_spikes_table_spike = 2131823677;
    public static final int meal_spike_prediction_detail_disclaimer = 2131823678;
    /**
     * The three info sections are numbered 1 to 3 only in the names, as separate desc and title
     * ids. A fourth section needs two new constants; no array or index covers them.
     */
    public static final int meal_spike_prediction_detail_info_desc_1 = 2131823679;
    public static final int meal_spike_prediction_detail_info_desc_2 = 2131823680;
    public static final int meal_spike_prediction_detail_info_desc_3 = 2131823681;
    public static final int meal_spike_prediction_detail_info_title_1 = 2131823682;
    public static final int meal_spike_prediction_detail_info_title_2 = 2131823683;
    public static final int meal_spike_prediction_detail_info_title_3 = 2131823684;
    public static final int meal_spike_prediction_detail_off_desc = 2131823685;
    public static final int meal_spike_prediction_detail_on_desc = 2131823686;
    public static final int meal_spike_prediction_detail_reference_notes = 2131823687;
    public static final int meal_spike_prediction_detail_reference_title = 2131823688;
    public static final int meal_spike_prediction_detail_see_less = 2131823689;
    public static final int meal_spike_prediction_detail_see_more = 2131823690;
    public static final int meal_spike_prediction_detail_title = 2131823691;
    public static final int meal_spike_prediction_feedback_btn = 2131823692;
    public static final int meal_spike_prediction_feedback_complete = 2131823693;
    public static final int meal_spike_prediction_feedback_desc = 2131823694;
    /**
     * Dissatisfied feedback has five numbered options plus a placeholder, each its own id. Their
     * order in the list comes from the names, not from how they are shown.
     */
    public static final int meal_spike_prediction_feedback_dissatisfied_option_1 = 2131823695;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_2 = 2131823696;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_3 = 2131823697;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_4 = 2131823698;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_5 = 2131823699;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_placeholder = 2131823700;
    public static final int meal_spike_prediction_feedback_dissatisfied_title = 2131823701;
    public static final int meal_spike_prediction_feedback_option_no_see = 2131823702;
    public static final int meal_spike_prediction_feedback_option_no_use = 2131823703;
    public static final int meal_spike_prediction_feedback_page_title = 2131823704;
    public static final int meal_spike_prediction_feedback_title = 2131823705;
    public static final int meal_spike_prediction_no_internet = 2131823706;
    public static final int meal_spike_prediction_not_available = 2131823707;
    public static final int meal_spike_prediction_not_available_msg = 2131823708;
    public static final int meal_spike_prediction_not_available_msg_nutrition = 2131823709;
    public static final int meal_spike_prediction_off = 2131823710;
    public static final int meal_spike_prediction_premium_acknowledgement = 2131823711;
    public static final int meal_spike_prediction_system_error = 2131823712;
    public static final int meal_spike_prediction_title = 2131823713;
    public static final int measurement_plan = 2131823714;
    public static final int median = 2131823715;
    public static final int median_line = 2131823716;
    public static final int median_line_description = 2131823717;
    public static final int medication_add_custom = 2131823718;
    /**
     * Singular and plural forms are separate ids, one apart, for gram/grams, dose/doses,
     * unit/units and tablet/tablets. The code choosing between them has to reference both.
     */
    public static final int medication_carbs_gram = 2131823719;
    public static final int medication_carbs_grams = 2131823720;
    public static final int medication_delete_confirmation = 2131823721;
    public static final int medication_delete_label = 2131823722;
    public static final int medication_edit_custom_title = 2131823723;
    public static final int medication_edit_label = 2131823724;
    public static final int medication_incomplete_message = 2131823725;
    /**
     * Insulin categories sort as glp1, long, long_glp1, mediate, mixed, rapid, short. The id order
     * is alphabetical and carries no meaning as a ranking.
     */
    public static final int medication_insulin_category_glp1 = 2131823726;
    public static final int medication_insulin_category_long = 2131823727;
    public static final int medication_insulin_category_long_glp1 = 2131823728;
    public static final int medication_insulin_category_mediate = 2131823729;
    public static final int medication_insulin_category_mixed = 2131823730;
    public static final int medication_insulin_category_rapid = 2131823731;
    public static final int medication_insulin_category_short = 2131823732;
    public static final int medication_insulin_glp1_dose = 2131823733;
    public static final int medication_insulin_glp1_doses = 2131823734;
    public static final int medication_insulin_unit = 2131823735;
    public static final int medication_insulin_units = 2131823736;
    public static final int medication_insulin_units_short = 2131823737;
    public static final int medication_name_hint = 2131823738;
    public static final int medication_name_label = 2131823739;
    public static final int medication_new_custom_title = 2131823740;
    public static final int medication_option_text = 2131823741;
    public static final int medication_oral_tablet = 2131823742;
    public static final int medication_oral_tablets = 2131823743;
    public static final int medication_set_title = 2131823744;
    public static final int medication_settings_option = 2131823745;
    public static final int medication_title = 2131823746;
    public static final int medication_type = 2131823747;
    public static final int medication_type_bg_inj = 2131823748;
    public static final int medication_type_bg_oral = 2131823749;
    public static final int medication_type_bp_inj = 2131823750;
    public static final int medication_type_bp_oral = 2131823751;
    public static final int medication_type_chol_inj = 2131823752;
    public static final int medication_type_chol_oral = 2131823753;
    /**
     * medication_type_cus (2131823754), medication_type_custom (2131823755) and
     * medication_type_custom_short (2131823756) are three distinct ids. Merging them changes which
     * text each caller gets.
     */
    public static final int medication_type_cus = 2131823754;
    public static final int medication_type_custom = 2131823755;
    public static final int medication_type_custom_short = 2131823756;
    public static final int medication_type_hint = 2131823757;
    public static final int medication_type_insulin = 2131823758;
    public static final int medication_type_label = 2131823759;
    public static final int medication_type_oral = 2131823760;
    public static final int medication_type_other = 2131823761;
    public static final int medication_unit_hint = 2131823762;
    public static final int medication_unit_label = 2131823763;
    /**
     * mcg has only a _short id. mg, ml, tablet and unit each have both a full and a _short id, so
     * code that looks up the full form for every unit has no mcg entry to use.
     */
    public static final int medication_unit_mcg_short = 2131823764;
    public static final int medication_unit_mg = 2131823765;
    public static final int medication_unit_mg_short = 2131823766;
    public static final int medication_unit_ml = 2131823767;
    public static final int medication_unit_ml_short = 2131823768;
    public static final int medication_unit_others_hint = 2131823769;
    public static final int medication_unit_tablet = 2131823770;
    public static final int medication_unit_tablet_short = 2131823771;
    public static final int medication_unit_unit = 2131823772;
    public static final int medication_unit_unit_short = 2131823773;
    public static final int medicine_alert_daily_rountine = 2131823774;
    public static final int medicine_msg_btn_add_diary_btn = 2131823775;
    public static final int medicine_msg_btn_edit = 2131823776;
    public static final int medicine_msg_btn_okay = 2131823777;
    public static final int medicine_msg_content_device_syncing = 2131823778;
    public static final int medicine_msg_content_medicine = 2131823779;
    public static final int medicine_msg_content_period = 2131823780;
    public static final int medicine_msg_title = 2131823781;
    public static final int medicine_not_found_error = 2131823782;
    /**
     * Meal periods sort alphabetically: all after_ entries come before all before_ entries, and
     * before_sleep comes last. Ordering these ids by number does not give the order of the day.
     */
    public static final int medicine_period_after_breakfast = 2131823783;
    public static final int medicine_period_after_dinner = 2131823784;
    public static final int medicine_period_after_lunch = 2131823785;
    public static final int medicine_period_before_breakfast = 2131823786;
    public static final int medicine_period_before_dinner = 2131823787;
    public static final int medicine_period_before_lunch = 2131823788;
    public static final int medicine_period_before_sleep = 2131823789;
    public static final int medicine_reminder_logic_hint = 2131823790;
    public static final int medicine_reminder_not_found_error = 2131823791;
    public static final int menu_general_population = 2131823792;
    public static final int menu_people_with_diabetes = 2131823793;
    public static final int message = 2131823794;
    public static final int message_blood_glucose_mistakenly_logged = 2131823795;
    public static final int message_hint = 2131823796;
    public static final int message_inbox = 2131823797;
    public static final int message_received_blank_notice = 2131823798;
    public static final int message_replied = 2131823799;
    public static final int message_reply = 2131823800;
    public static final int message_reply_get_message_error = 2131823801;
    public static final int message_reply_promo_tooltip = 2131823802;
    public static final int message_reply_to = 2131823803;
    public static final int message_reply_voice_message = 2131823804;
    public static final int message_select_unit = 2131823805;
    public static final int message_sent = 2131823806;
    public static final int message_sent_blank_notice = 2131823807;
    public static final int message_text_copy = 2131823808;
    public static final int messages = 2131823809;
    public static final int messenger_send_button_text = 2131823810;
    public static final int meter_in_sync = 2131823811;
    public static final int meter_low_battery_message = 2131823812;
    public static final int meter_not_ready = 2131823813;
    public static final int meter_not_support = 2131823814;
    public static final int meter_settings_page_title = 2131823815;
    public static final int meter_software_version = 2131823816;
    public static final int method = 2131823817;
    public static final int metlife_camera_hint = 2131823818;
    public static final int metlife_upload_button = 2131823819;
    /**
     * The two glucose out-of-range messages are separate ids, one per unit: mgdl is 2131823820 and
     * mmol is 2131823834. The caller chooses by the unit in use.
     */
    public static final int mgdl_glucose_valude_out_of_range = 2131823820;
    public static final int microlife_a6_pair_instructions = 2131823821;
    public static final int microlife_a6_sync_instructions = 2131823822;
    public static final int microphone_access_denied = 2131823823;
    public static final int microphone_access_denied_message = 2131823824;
    /**
     * min and mins are separate ids, 2131823825 and 2131823830, with the intensity entries sorted
     * between them.
     */
    public static final int min = 2131823825;
    public static final int min_high_intensity = 2131823826;
    public static final int min_left_achieve_weekly_goal = 2131823827;
    public static final int min_low_intensity = 2131823828;
    public static final int min_moderate_intensity = 2131823829;
    public static final int mins = 2131823830;
    public static final int minute_after = 2131823831;
    public static final int minute_before = 2131823832;
    public static final int missing = 2131823833;
    public static final int mmol_glucose_valude_out_of_range = 2131823834;
    public static final int mobile_phone = 2131823835;
    public static final int mobile_phone_number_exist = 2131823836;
    public static final int mobile_phone_set_up_toast = 2131823837;
    public static final int model = 2131823838;
    public static final int moderate_intensity = 2131823839;
    public static final int monday = 2131823840;
    public static final int month = 2131823841;
    public static final int monthly_cost = 2131823842;
    public static final int mood_angry = 2131823843;
    public static final int mood_category_feeling = 2131823844;
    public static final int mood_category_special_status = 2131823845;
    public static final int mood_category_symptom = 2131823846;
    public static final int mood_dizzy = 2131823847;
    public static final int mood_drowsy = 2131823848;
    public static final int mood_energetic = 2131823849;
    public static final int mood_full = 2131823850;
    public static final int mood_hungry = 2131823851;
    public static final int mood_hyper = 2131823852;
    public static final int mood_hypo = 2131823853;
    public static final int mood_nausea = 2131823854;
    public static final int mood_normal = 2131823855;
    public static final int mood_period = 2131823856;
    public static final int mood_shaking = 2131823857;
    public static final int mood_sick = 2131823858;
    public static final int mood_sleep_poorly = 2131823859;
    public static final int mood_stressed = 2131823860;
    public static final int mood_sweating = 2131823861;
    public static final int mood_thirsty = 2131823862;
    public static final int mood_tired = 2131823863;
    public static final int mood_title = 2131823864;
    public static final int mood_type_text = 2131823865;
    public static final int more_account = 2131823866;
    public static final int more_account_cor = 2131823867;
    public static final int more_account_email = 2131823868;
    public static final int more_account_email_info = 2131823869;
    public static final int more_account_email_note = 2131823870;
    public static final int more_account_mobile_phone = 2131823871;
    public static final int more_account_mobile_phone_info = 2131823872;
    public static final int more_account_verify = 2131823873;
    public static final int more_after_premium_upgrade = 2131823874;
    public static final int more_before_premium_upgrade = 2131823875;
    public static final int more_content_collection = 2131823876;
    public static final int more_current_medication_reminder = 2131823877;
    public static final int more_delete_h2_account = 2131823878;
    public static final int more_edit_profile_btn = 2131823879;
    public static final int more_info = 2131823880;
    public static final int more_lab_results = 2131823881;
    public static final int more_lab_results_p2 = 2131823882;
    public static final int more_meds = 2131823883;
    public static final int more_membership = 2131823884;
    public static final int more_membership_basic_badge = 2131823885;
    public static final int more_membership_premium_badge = 2131823886;
    public static final int more_prescription_history = 2131823887;
    public static final int more_profile_delete_btn = 2131823888;
    public static final int more_profile_delete_confirm_desc = 2131823889;
    public static final int more_profile_edit_photo_btn = 2131823890;
    public static final int more_settings = 2131823891;
    public static final int more_support = 2131823892;
    public static final int more_than_10_years = 2131823893;
    public static final int more_upgrade_premium_cta = 2131823894;
    /**
     * Alphabetical order puts 1_hour between 10_min and 20_min, because "0" sorts before "_". The
     * ids 2131823895 to 2131823898 therefore do not rise with the reminder's lead time.
     */
    public static final int mp_10_min_before = 2131823895;
    public static final int mp_1_hour_before = 2131823896;
    public static final int mp_20_min_before = 2131823897;
    public static final int mp_30_min_before = 2131823898;
    public static final int mp_alert = 2131823899;
    public static final int mp_bedtime = 2131823900;
    public static final int mp_breakfast = 2131823901;
    public static final int mp_dinner = 2131823902;
    public static final int mp_feature_intro = 2131823903;
    public static final int mp_feature_intro_dismiss = 2131823904;
    public static final int mp_feature_intro_set = 2131823905;
    public static final int mp_lunch = 2131823906;
    public static final int mp_measurement_time = 2131823907;
    public static final int mp_none = 2131823908;
    public static final int msg_diary_replied = 2131823909;
    public static final int msg_feedback_instruction = 2131823910;
    public static final int msg_feedback_prompt = 2131823911;
    public static final int msg_health_fiber_goal = 2131823912;
    public static final int msg_health_salt_equivalent_goal = 2131823913;
    public static final int msg_health_sodium_goal = 2131823914;
    /**
     * The previous entry is 2131823914 and this is 2131823916. No name here has 2131823915.
     */
    public static final int msg_support_instruction = 2131823916;
    public static final int msg_support_prompt = 2131823917;
    /**
     * The mtrl_ entries carry the names used by the Material Components library's own widgets.
     * They stay apart from the material_ group because "mt" sorts after "ma".
     */
    public static final int mtrl_badge_numberless_content_description = 2131823918;
    public static final int mtrl_chip_close_icon_content_description = 2131823919;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131823920;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131823921;
    /**
     * a11y in these names marks accessibility announcements for the date picker. They are spoken
     * rather than shown, so they are easy to overlook when editing visible text.
     */
    public static final int mtrl_picker_a11y_next_month = 2131823922;
    public static final int mtrl_picker_a11y_prev_month = 2131823923;
    public static final int mtrl_picker_announce_current_selection = 2131823924;
    public static final int mtrl_picker_cancel = 2131823925;
    public static final int mtrl_picker_confirm = 2131823926;
    public static final int mtrl_picker_date_header_selected = 2131823927;
    public static final int mtrl_picker_date_header_title = 2131823928;
    public static final int mtrl_picker_date_header_unselected = 2131823929;
    public static final int mtrl_picker_day_of_week_column_header = 2131823930;
    public static final int mtrl_picker_invalid_format = 2131823931;
    public static final int mtrl_picker_invalid_format_example = 2131823932;
    public static final int mtrl_picker_invalid_format_use = 2131823933;
    public static final int mtrl_picker_invalid_range = 2131823934;
    public static final int mtrl_picker_navigate_to_year_description = 2131823935;
    public static final int mtrl_picker_out_of_range = 2131823936;
    public static final int mtrl_picker_range_header_only_end_selected = 2131823937;
    public static final int mtrl_picker_range_header_only_start_selected = 2131823938;
    public static final int mtrl_picker_range_header_selected = 2131823939;
    public static final int mtrl_picker_range_header_title = 2131823940;
    public static final int mtrl_picker_range_header_unselected = 2131823941;
    public static final int mtrl_picker_save = 2131823942;
    public static final int mtrl_picker_text_input_date_hint = 2131823943;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131823944;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131823945;
    public static final int mtrl_picker_text_input_day_abbr = 2131823946;
    public static final int mtrl_picker_text_input_month_abbr = 2131823947;
    public static final int mtrl_picker_text_input_year_abbr = 2131823948;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131823949;
    public static final int mtrl_picker_toggle_to_day_selection = 2131823950;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131823951;
    public static final int mtrl_picker_toggle_to_year_selection = 2131823952;
    public static final int mtrl_timepicker_confirm = 2131823953;
    public static final int mwc_chart_title = 2131823954;
    public static final int mwc_graph_icon_hint = 2131823955;
    public static final int my_experience = 2131823956;
    public static final int my_qr_code = 2131823957;
    public static final int name = 2131823958;
    /**
     * name is 2131823958 and this is 2131823960. No name here has 2131823959, so this is the third
     * gap in the list.
     */
    public static final int nearby_device_access_denied_12 = 2131823960;
    public static final int need_internet_for_latest_data_dialog = 2131823961;
    public static final int need_support_contact_us = 2131823962;
    /**
     * This is the last and highest id in the class, 2131823963. A new name that sorts after it
     * would continue from here.
     */
    public static final int never_ask_me_again = 2131823963;

    // Resource identifiers for user-facing strings.
    /**
     * Each field is a compile-time constant, so javac copies its value into every class that reads
     * it. Changing a number here has no effect on already compiled callers until they are rebuilt.
     * It also means these ids can be used as case labels in a switch.
     */
    public static final int newDataSync = 2131823964;
    public static final int newDataSyncMulti = 2131823965;
    /**
     * newDataSync comes before new_diary because 'D' (68) sorts before '_' (95). The ordering is
     * by character code, not case-insensitive.
     */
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
    /**
     * Consecutive entries here step by exactly one. For example, new_entry_weight - newDataSync =
     * 2131823978 - 2131823964 = 14, which matches the 14 fields declared between them.
     */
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
    public static final int nfc_ralnenex_device_error = 2131824000;
    public static final int nfc_ralnenex_inprocess = 2131824001;
    public static final int nfc_ralnenex_recoverable_error = 2131824002;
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
     * The values jump here from 2131824082 to 2131824186, so 103 numbers in between are not
     * declared in this class. An id cannot be found by counting fields from a known neighbour
     * across this point.
     */
    public static final int no = 2131824186;
    public static final int no_account = 2131824187;
    public static final int no_change = 2131824188;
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
    public static final int non_food_dialog_cancel_report = 2131824220;
    public static final int non_food_dialog_confirm = 2131824221;
    public static final int non_food_dialog_content = 2131824222;
    public static final int non_food_dialog_title = 2131824223;
    public static final int none = 2131824224;
    public static final int none_of_above = 2131824225;
    public static final int not_assigned = 2131824226;
    public static final int not_connected = 2131824227;
    public static final int not_fill = 2131824228;
    public static final int not_installed_wechat_text = 2131824229;
    public static final int not_invite_yet = 2131824230;
    public static final int not_now_button = 2131824231;
    /**
     * 2131824232 is skipped between not_now_button and not_support_ble. Adding one to an id does
     * not always give the next field.
     */
    public static final int not_support_ble = 2131824233;
    public static final int not_sure = 2131824234;
    public static final int not_sure_yet = 2131824235;
    public static final int not_synced_message = 2131824236;
    public static final int not_updated_days = 2131824237;
    public static final int note_placeholder = 2131824238;
    public static final int note_title = 2131824239;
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
    public static final int ntuh = 2131824293;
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
    public static final int onboarding_none = 2131824337;
    public static final int onboarding_personalization = 2131824338;
    public static final int onboarding_start = 2131824339;
    public static final int onboarding_type_1 = 2131824340;
    public static final int onboarding_type_2 = 2131824341;
    public static final int onboarding_why_use_h2_question = 2131824342;
    public static final int onboarding_would_like_to_set_your_goals_now = 2131824343;
    public static final int onboarding_years_old = 2131824344;
    /**
     * 2131824345 is skipped after onboarding_years_old, so this field is two above its
     * predecessor, not one.
     */
    public static final int onetouch_ultra_plus_flex_pair_instructions = 2131824346;
    public static final int onetouch_ultra_plus_flex_sync_instructions = 2131824347;
    public static final int onetouch_verio_reflect_pair_instructions = 2131824348;
    public static final int onetouch_verio_reflect_sync_instructions = 2131824349;
    /**
     * Fifteen values, 2131824350 through 2131824364, are skipped before or. Any offset arithmetic
     * across this point is off by fifteen.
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
    public static final int other = 2131824387;
    public static final int other_nutrients = 2131824388;
    public static final int others = 2131824389;
    public static final int over_range_0_12_alert = 2131824390;
    /**
     * over_range_10_250_alert sorts before over_range_1_250_alert because '0' (48) comes before
     * '_' (95). The digits in these names are ordered as characters, not as numbers.
     */
    public static final int over_range_10_250_alert = 2131824391;
    public static final int over_range_1_250_alert = 2131824392;
    public static final int over_range_1_500_alert = 2131824393;
    public static final int over_range_1_9_alert = 2131824394;
    public static final int over_report_ragne_message = 2131824395;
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
     * pair_1502020201 follows pair_12200302 even though it is the larger number. Names are
     * compared character by character, and "15" sorts after "12" regardless of length.
     */
    public static final int pair_1502020201 = 2131824410;
    public static final int pair_1502030201 = 2131824411;
    /**
     * The pair_ names with eight-digit suffixes resume here after the two ten-digit ones. This is
     * the same character-by-character ordering, so "22" sorts after "15".
     */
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
     * pair_3214020_inst sorts after pair_32140201 because '1' (49) comes before '_' (95) at the
     * eighth digit. Its value is one above pair_32140201 and one below pair_42020201, following
     * that order.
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
    /**
     * This field holds the largest value in the class, 2131824468. The run from 2131824426 through
     * here steps by one with no gaps.
     */
    public static final int partner_friend_notification_5day = 2131824468;

    // String resource identifier constants.
    /**
     * Each field holds an int id, not the text itself. The text is looked up by that number at run
     * time. The ids rise by exactly one per line, from 2131824469 here to 2131824834 at the last
     * field. That covers 2131824834 - 2131824469 + 1 = 366 values for 366 fields, so no two names
     * share an id.
     */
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
    public static final int partner_noti_synced_new = 2131824480;
    public static final int partner_notification_setting_text = 2131824481;
    public static final int partner_page_coaching_item_subtitle = 2131824482;
    public static final int partner_page_coaching_item_title = 2131824483;
    public static final int partner_page_coaching_item_title_joined = 2131824484;
    public static final int partner_peer_text = 2131824485;
    public static final int partner_premium_promotion_subtitle = 2131824486;
    public static final int partner_premium_promotion_title = 2131824487;
    public static final int partner_prgm_activate_btn = 2131824488;
    public static final int partner_prgm_activate_msg = 2131824489;
    public static final int partner_setting = 2131824490;
    public static final int partners = 2131824491;
    public static final int password = 2131824492;
    public static final int password_toggle_content_description = 2131824493;
    /**
     * Character order puts "past_14", "past_30", "past_60" before "past_7". So the 7-day id
     * (2131824497) is larger than the 14-day id (2131824494). Id order says nothing about period
     * length, so any sorting of periods has to be done by the caller.
     */
    public static final int past_14_days = 2131824494;
    public static final int past_30_days = 2131824495;
    public static final int past_60_days = 2131824496;
    public static final int past_7_days = 2131824497;
    public static final int past_90_days = 2131824498;
    public static final int past_year = 2131824499;
    public static final int path_password_eye = 2131824500;
    public static final int path_password_eye_mask_strike_through = 2131824501;
    public static final int path_password_eye_mask_visible = 2131824502;
    public static final int path_password_strike_through = 2131824503;
    public static final int payment_acknowledge = 2131824504;
    public static final int payment_cost = 2131824505;
    public static final int payment_current = 2131824506;
    public static final int payment_details = 2131824507;
    public static final int payment_expiration_date = 2131824508;
    public static final int payment_history = 2131824509;
    public static final int payment_paid = 2131824510;
    public static final int payment_paid_amount = 2131824511;
    public static final int payment_paid_date = 2131824512;
    public static final int payment_renewal_date = 2131824513;
    public static final int payment_server_connection_error = 2131824514;
    public static final int payment_server_processing_error = 2131824515;
    public static final int payment_service_details = 2131824516;
    public static final int payment_service_not_enable = 2131824517;
    public static final int payment_subscription = 2131824518;
    public static final int payment_thank_you = 2131824519;
    public static final int pdf = 2131824520;
    public static final int pdf_excel = 2131824521;
    public static final int pdf_excel_page_limit_countdown_reminder = 2131824522;
    public static final int pdf_excel_premium_not_now = 2131824523;
    public static final int pdf_excel_premium_upgrade_now = 2131824524;
    public static final int pdf_excel_send_confirmation_message = 2131824525;
    public static final int pdf_excel_send_confirmation_title = 2131824526;
    public static final int pdf_excel_send_file_content_helper_text = 2131824527;
    public static final int pdf_excel_send_file_email_helper_text = 2131824528;
    public static final int pdf_excel_send_file_excel_format = 2131824529;
    public static final int pdf_excel_send_file_excel_title = 2131824530;
    public static final int pdf_excel_send_file_invalid_request = 2131824531;
    public static final int pdf_excel_send_file_pdf_format = 2131824532;
    public static final int pdf_excel_send_file_pdf_title = 2131824533;
    public static final int pdf_excel_send_file_preview = 2131824534;
    public static final int pdf_excel_send_file_preview_dialog = 2131824535;
    public static final int pdf_excel_send_file_recipient = 2131824536;
    public static final int pdf_excel_send_file_send = 2131824537;
    public static final int pdf_excel_send_file_title = 2131824538;
    public static final int pdf_excel_send_limit_reached = 2131824539;
    public static final int pdf_excel_send_preparation_message = 2131824540;
    public static final int pdf_excel_send_preparation_title = 2131824541;
    public static final int pdf_excel_setting_data_type = 2131824542;
    public static final int pdf_excel_setting_data_type_bg = 2131824543;
    public static final int pdf_excel_setting_data_type_bp = 2131824544;
    public static final int pdf_excel_setting_data_type_bw = 2131824545;
    public static final int pdf_excel_setting_data_type_cgm = 2131824546;
    public static final int pdf_excel_setting_data_type_cgm_note = 2131824547;
    public static final int pdf_excel_setting_data_type_diet = 2131824548;
    public static final int pdf_excel_setting_data_type_excel = 2131824549;
    public static final int pdf_excel_setting_data_type_exercise = 2131824550;
    public static final int pdf_excel_setting_diet_note = 2131824551;
    public static final int pdf_excel_setting_period = 2131824552;
    public static final int pdf_excel_setting_raw_data = 2131824553;
    public static final int pdf_excel_setting_selected_item = 2131824554;
    public static final int pdf_excel_setting_title = 2131824555;
    public static final int pdf_excel_setting_visual_summary = 2131824556;
    public static final int pdf_report_premium_toast = 2131824557;
    public static final int pdf_setting_view_sample = 2131824558;
    public static final int peer = 2131824559;
    /**
     * The experience ranges follow the same name order, not numeric order. The ids run 1_2, 3_5,
     * 6_10, then less_than_a_year at 2131824618 and more_than_10_years at 2131824621. Comparing
     * these ids does not rank the ranges.
     */
    public static final int peer_1_2_years = 2131824560;
    public static final int peer_3_5_years = 2131824561;
    public static final int peer_6_10_years = 2131824562;
    public static final int peer_about_me_empty_msg = 2131824563;
    public static final int peer_above_according_to_your_pref = 2131824564;
    public static final int peer_alert_a1c_decline = 2131824565;
    public static final int peer_alert_avg_bg_decline = 2131824566;
    public static final int peer_alert_empty_message = 2131824567;
    public static final int peer_alert_empty_title = 2131824568;
    public static final int peer_alert_me_a1c_decline = 2131824569;
    public static final int peer_alert_me_avg_bg_decline = 2131824570;
    public static final int peer_alert_title = 2131824571;
    public static final int peer_alert_type_follow = 2131824572;
    public static final int peer_alert_type_message = 2131824573;
    public static final int peer_alert_type_reply = 2131824574;
    public static final int peer_back_to_partner = 2131824575;
    public static final int peer_bmi_popup_hint = 2131824576;
    public static final int peer_change_recommend_pref_setting = 2131824577;
    public static final int peer_chat_alert_dialog_user_not_join_peer = 2131824578;
    public static final int peer_confirm = 2131824579;
    public static final int peer_diabetes_type_NA = 2131824580;
    public static final int peer_edit_profile_popup_hint = 2131824581;
    public static final int peer_follow_popup_hint = 2131824582;
    public static final int peer_gestational = 2131824583;
    public static final int peer_guest_book_close = 2131824584;
    public static final int peer_guest_book_comment_deleted = 2131824585;
    public static final int peer_guest_book_comment_reported = 2131824586;
    /**
     * Each time unit has a value string and a separate suffix string. Day, hour, minute, month and
     * year have suffix ids here; second and less_than_second do not. Because "suffix" sorts before
     * "year", time_year lands after all the suffix entries.
     */
    public static final int peer_guest_book_comment_time_day = 2131824587;
    public static final int peer_guest_book_comment_time_hour = 2131824588;
    public static final int peer_guest_book_comment_time_less_than_second = 2131824589;
    public static final int peer_guest_book_comment_time_minute = 2131824590;
    public static final int peer_guest_book_comment_time_month = 2131824591;
    public static final int peer_guest_book_comment_time_second = 2131824592;
    public static final int peer_guest_book_comment_time_suffix_day = 2131824593;
    public static final int peer_guest_book_comment_time_suffix_hour = 2131824594;
    public static final int peer_guest_book_comment_time_suffix_minute = 2131824595;
    public static final int peer_guest_book_comment_time_suffix_month = 2131824596;
    public static final int peer_guest_book_comment_time_suffix_year = 2131824597;
    public static final int peer_guest_book_comment_time_year = 2131824598;
    /**
     * The delete title, the report title and the report-delete message are three separate ids.
     * Changing the text of one does not affect the others.
     */
    public static final int peer_guest_book_confirm_delete_dialog_title = 2131824599;
    public static final int peer_guest_book_confirm_report_delete_dialog_message = 2131824600;
    public static final int peer_guest_book_confirm_report_dialog_title = 2131824601;
    public static final int peer_guest_book_delete_comment_failed = 2131824602;
    public static final int peer_guest_book_delete_this_comment = 2131824603;
    public static final int peer_guest_book_empty = 2131824604;
    public static final int peer_guest_book_join_to_see_comment = 2131824605;
    public static final int peer_guest_book_progress_deleting_comment = 2131824606;
    public static final int peer_guest_book_progress_reporting_comment = 2131824607;
    public static final int peer_guest_book_progress_sending_comment = 2131824608;
    public static final int peer_guest_book_reply = 2131824609;
    /**
     * Reporting has two title ids, one for raw text and one for a sticker. The caller chooses
     * between them; nothing here links them.
     */
    public static final int peer_guest_book_report_comment_dialog_title_raw_text = 2131824610;
    public static final int peer_guest_book_report_comment_dialog_title_sticker = 2131824611;
    public static final int peer_guest_book_report_comment_failed = 2131824612;
    public static final int peer_guest_book_report_this_comment = 2131824613;
    public static final int peer_guest_book_send_comment_failed = 2131824614;
    public static final int peer_guest_book_single_message_title = 2131824615;
    public static final int peer_guest_book_unreleased = 2131824616;
    public static final int peer_health_professional = 2131824617;
    public static final int peer_less_than_a_year = 2131824618;
    public static final int peer_loading_progress_dialog_title = 2131824619;
    public static final int peer_look_for_recommend_profile = 2131824620;
    public static final int peer_more_than_10_years = 2131824621;
    public static final int peer_na = 2131824622;
    public static final int peer_next_recommend_time = 2131824623;
    public static final int peer_nickname_and_age = 2131824624;
    public static final int peer_no_following_peer_found_desc = 2131824625;
    public static final int peer_no_following_peer_found_title = 2131824626;
    public static final int peer_no_recommend_profile_found_desc = 2131824627;
    public static final int peer_no_recommend_profile_found_title = 2131824628;
    public static final int peer_not_sure = 2131824629;
    public static final int peer_notify_setting_hint = 2131824630;
    public static final int peer_notify_setting_new_follower = 2131824631;
    public static final int peer_notify_setting_new_recommend = 2131824632;
    public static final int peer_notify_setting_received_comment = 2131824633;
    public static final int peer_notify_setting_received_reply = 2131824634;
    public static final int peer_notify_setting_status_update = 2131824635;
    public static final int peer_other = 2131824636;
    public static final int peer_partner_entry_subtitle = 2131824637;
    public static final int peer_phase_2_coming_soon = 2131824638;
    public static final int peer_pre_diabetes = 2131824639;
    public static final int peer_privacy_setting_allow_add_partner = 2131824640;
    public static final int peer_privacy_setting_allow_comment = 2131824641;
    public static final int peer_privacy_setting_allow_enable_sharing_link = 2131824642;
    public static final int peer_profile_closed = 2131824643;
    public static final int peer_profile_completion = 2131824644;
    public static final int peer_profile_exercise_frequency = 2131824645;
    public static final int peer_profile_exercise_title = 2131824646;
    public static final int peer_prompt_button_join_now = 2131824647;
    public static final int peer_prompt_button_temp_no = 2131824648;
    public static final int peer_prompt_title = 2131824649;
    public static final int peer_quit_confirm = 2131824650;
    public static final int peer_quit_confirm_dialog_content = 2131824651;
    public static final int peer_quit_confirm_dialog_title = 2131824652;
    public static final int peer_quit_reason = 2131824653;
    public static final int peer_quit_reason_didnt_enjoy_interaction = 2131824654;
    public static final int peer_quit_reason_didnt_get_much_value = 2131824655;
    public static final int peer_quit_reason_didnt_like_recommendations = 2131824656;
    public static final int peer_quit_reason_edit_hint = 2131824657;
    public static final int peer_quit_reason_no_longer_need_it = 2131824658;
    public static final int peer_quit_reason_none_of_above = 2131824659;
    public static final int peer_quit_reason_title = 2131824660;
    public static final int peer_quit_reason_wasnt_what_i_expect = 2131824661;
    public static final int peer_quit_reason_worried_about_privacy = 2131824662;
    public static final int peer_recent_status_a1c = 2131824663;
    public static final int peer_recent_status_avg_bg = 2131824664;
    public static final int peer_recent_status_exp_food = 2131824665;
    public static final int peer_recent_status_exp_medication = 2131824666;
    public static final int peer_recent_status_exp_sport = 2131824667;
    public static final int peer_recent_status_exp_story = 2131824668;
    public static final int peer_recent_status_new_comment = 2131824669;
    public static final int peer_recommend_pref_header_age = 2131824670;
    public static final int peer_recommend_pref_header_diabetes_type = 2131824671;
    public static final int peer_recommend_pref_header_duration = 2131824672;
    public static final int peer_recommend_pref_header_med = 2131824673;
    public static final int peer_report_abuse = 2131824674;
    public static final int peer_report_abuse_content = 2131824675;
    public static final int peer_setting_pref_hint = 2131824676;
    public static final int peer_settings = 2131824677;
    public static final int peer_settings_notification = 2131824678;
    public static final int peer_settings_pref = 2131824679;
    public static final int peer_settings_privacy = 2131824680;
    public static final int peer_settings_quit_peer = 2131824681;
    public static final int peer_share_content = 2131824682;
    public static final int peer_share_title = 2131824683;
    public static final int peer_share_to_community = 2131824684;
    public static final int peer_share_to_community_message = 2131824685;
    public static final int peer_thanks_for_your_info = 2131824686;
    public static final int peer_type_1 = 2131824687;
    public static final int peer_type_2 = 2131824688;
    public static final int percent_sign = 2131824689;
    /**
     * "percentile_25_75" sorts before "percentile_5_95" because '2' comes before '5'. The 25–75 id
     * is therefore the smaller one even though it is the inner band.
     */
    public static final int percentile_25_75 = 2131824690;
    public static final int percentile_5_95 = 2131824691;
    public static final int period = 2131824692;
    public static final int period_after_exercise = 2131824693;
    public static final int period_after_meal = 2131824694;
    public static final int period_bedtime = 2131824695;
    public static final int period_before_exercise = 2131824696;
    public static final int period_before_meal = 2131824697;
    public static final int period_breakfast = 2131824698;
    public static final int period_dinner = 2131824699;
    public static final int period_lunch = 2131824700;
    public static final int period_not_select_meal_text = 2131824701;
    public static final int period_other = 2131824702;
    public static final int period_small_hours = 2131824703;
    public static final int period_snacks = 2131824704;
    public static final int period_text = 2131824705;
    public static final int period_title = 2131824706;
    public static final int period_wake_up = 2131824707;
    public static final int personalization_check_invitation = 2131824708;
    public static final int personalization_invitation_hint = 2131824709;
    public static final int phone_access_denied = 2131824710;
    public static final int phone_access_denied_message = 2131824711;
    public static final int phone_integration_connect = 2131824712;
    public static final int phone_integration_connect_failed_message = 2131824713;
    public static final int phone_integration_description = 2131824714;
    public static final int phone_integration_disconnect = 2131824715;
    public static final int phone_integration_disconnect_confirmation = 2131824716;
    /**
     * The login and registration texts each come as a pair: one with the default wording and one
     * with the "without" wording. The names are kept exactly as they appear, since callers refer
     * to them by name.
     */
    public static final int phone_login_text = 2131824717;
    public static final int phone_login_text_without_wechat = 2131824718;
    public static final int phone_number = 2131824719;
    public static final int phone_number_format_invalid = 2131824720;
    public static final int phone_number_login_failed_text = 2131824721;
    public static final int phone_number_require_hint = 2131824722;
    public static final int phone_number_text = 2131824723;
    public static final int phone_number_text_hint = 2131824724;
    public static final int phone_registration_text = 2131824725;
    public static final int phone_registration_text_whitout_wechat = 2131824726;
    public static final int photo_1_day_reminder_msg = 2131824727;
    public static final int photo_1_day_reminder_now = 2131824728;
    public static final int photo_1_day_reminder_past = 2131824729;
    public static final int photo_1_day_reminder_title = 2131824730;
    public static final int photo_album = 2131824731;
    public static final int photo_note_description = 2131824732;
    public static final int photo_text = 2131824733;
    public static final int physical_activity_access_denied = 2131824734;
    public static final int physical_activity_access_denied_message = 2131824735;
    public static final int pie_chart_filter_after_breakfast = 2131824736;
    public static final int pie_chart_filter_after_dinner = 2131824737;
    public static final int pie_chart_filter_after_exercise = 2131824738;
    public static final int pie_chart_filter_after_lunch = 2131824739;
    public static final int pie_chart_filter_bedtime = 2131824740;
    public static final int pie_chart_filter_before_breakfast = 2131824741;
    public static final int pie_chart_filter_before_dinner = 2131824742;
    public static final int pie_chart_filter_before_exercise = 2131824743;
    public static final int pie_chart_filter_before_lunch = 2131824744;
    public static final int pie_chart_filter_others = 2131824745;
    public static final int pie_chart_filter_small_hour = 2131824746;
    public static final int pie_chart_filter_wake_up = 2131824747;
    public static final int piechart_no_data_message = 2131824748;
    public static final int pinch_to_zoom_hint = 2131824749;
    public static final int placeholder_participant_name = 2131824750;
    public static final int plan_invalid = 2131824751;
    /**
     * Singular and plural forms are separate ids, one pair per unit (day, week, month). Nothing
     * here picks between them, so the caller must choose by count.
     */
    public static final int plan_price_duration_day = 2131824752;
    public static final int plan_price_duration_days = 2131824753;
    public static final int plan_price_duration_month = 2131824754;
    public static final int plan_price_duration_months = 2131824755;
    public static final int plan_price_duration_week = 2131824756;
    public static final int plan_price_duration_weeks = 2131824757;
    public static final int play_failed = 2131824758;
    public static final int playing = 2131824759;
    public static final int please_enter = 2131824760;
    public static final int pm_update_plan_message = 2131824761;
    public static final int pm_update_setting_message = 2131824762;
    public static final int pre_diabetes = 2131824763;
    public static final int pre_mix = 2131824764;
    public static final int pre_mixed = 2131824765;
    /**
     * Like every field here, this is the id of a string, not a file name. The name is whatever
     * text the id resolves to.
     */
    public static final int preferences_file = 2131824766;
    public static final int pregnancy_type1 = 2131824767;
    public static final int premium_banner_info = 2131824768;
    public static final int premium_banner_sponsorship_hint = 2131824769;
    public static final int premium_benefit_daily = 2131824770;
    public static final int premium_benefit_pdf_excel = 2131824771;
    public static final int premium_benefit_report = 2131824772;
    public static final int premium_benefits = 2131824773;
    public static final int premium_benefits_amwa_title = 2131824774;
    public static final int premium_benefits_collections_free = 2131824775;
    public static final int premium_benefits_collections_premium = 2131824776;
    public static final int premium_benefits_content = 2131824777;
    public static final int premium_benefits_content_free = 2131824778;
    public static final int premium_benefits_content_premium = 2131824779;
    public static final int premium_benefits_diary_search = 2131824780;
    public static final int premium_benefits_diary_search_free = 2131824781;
    public static final int premium_benefits_diary_search_premium = 2131824782;
    public static final int premium_benefits_food_ai = 2131824783;
    public static final int premium_benefits_food_ai_free = 2131824784;
    public static final int premium_benefits_food_ai_premium = 2131824785;
    public static final int premium_benefits_free_pdf_android = 2131824786;
    public static final int premium_benefits_lwv_free = 2131824787;
    public static final int premium_benefits_lwv_premium = 2131824788;
    public static final int premium_benefits_lwv_title = 2131824789;
    public static final int premium_benefits_member = 2131824790;
    public static final int premium_benefits_monthly_report = 2131824791;
    public static final int premium_benefits_monthly_report_free = 2131824792;
    public static final int premium_benefits_monthly_report_premium = 2131824793;
    public static final int premium_benefits_monthly_report_sample = 2131824794;
    public static final int premium_benefits_non_member = 2131824795;
    public static final int premium_benefits_ondemand = 2131824796;
    public static final int premium_benefits_ondemand_free = 2131824797;
    public static final int premium_benefits_ondemand_premium = 2131824798;
    public static final int premium_benefits_pdf = 2131824799;
    public static final int premium_benefits_premium_android = 2131824800;
    public static final int premium_comparison_btn = 2131824801;
    public static final int premium_cta_text = 2131824802;
    public static final int premium_detail = 2131824803;
    public static final int premium_discount = 2131824804;
    public static final int premium_expiration_message = 2131824805;
    public static final int premium_final_price = 2131824806;
    public static final int premium_food_ai_premium_toast = 2131824807;
    public static final int premium_food_photo_analysis_title = 2131824808;
    public static final int premium_limit_reached_reminder = 2131824809;
    public static final int premium_months = 2131824810;
    public static final int premium_no_expiration_message = 2131824811;
    public static final int premium_on_demand_connection_error = 2131824812;
    public static final int premium_on_demand_intro_hint = 2131824813;
    public static final int premium_on_demand_no_internet = 2131824814;
    public static final int premium_page_subtitle = 2131824815;
    public static final int premium_page_title = 2131824816;
    public static final int premium_payment_complete_hint1 = 2131824817;
    public static final int premium_payment_complete_hint2 = 2131824818;
    public static final int premium_payment_expiration_date = 2131824819;
    public static final int premium_payment_page_title = 2131824820;
    public static final int premium_payment_pay_now = 2131824821;
    public static final int premium_payment_renewal_date = 2131824822;
    /**
     * This pair has the same suffix names as payment_server_connection_error and
     * payment_server_processing_error above, but each has its own id. Editing one text leaves the
     * matching one unchanged.
     */
    public static final int premium_payment_server_connection_error = 2131824823;
    public static final int premium_payment_server_processing_error = 2131824824;
    public static final int premium_plan_hint = 2131824825;
    public static final int premium_plan_section_title = 2131824826;
    public static final int premium_plan_selection_dialog_title = 2131824827;
    public static final int premium_price = 2131824828;
    public static final int premium_promoted_amwa = 2131824829;
    public static final int premium_promoted_amwa_message = 2131824830;
    public static final int premium_promoted_analysis = 2131824831;
    public static final int premium_promoted_analysis_msg = 2131824832;
    public static final int premium_promoted_bolus_calculator = 2131824833;
    /**
     * This is the last id in the class. A field appended after it in sorted order would take
     * 2131824835 to keep the one-step sequence.
     */
    public static final int premium_promoted_bolus_calculator_msg = 2131824834;

    /**
     * String resource identifiers.
     */

    /**
     * Each value is a compile-time constant, so Java inlines it into every class that reads it.
     * After changing a number here, recompile those classes, or they keep the old value. Names run
     * in code-point order, and values rise with that order, mostly by one. Uppercase letters come
     * before '_', which comes before lowercase letters. Place new names by the same rule.
     */
    public static final int premium_promoted_diary_search = 2131824835;
    public static final int premium_promoted_diary_search_msg = 2131824836;
    public static final int premium_promoted_food_ai = 2131824837;
    public static final int premium_promoted_food_ai_msg = 2131824838;
    /**
     * The _jp variant sorts after _msg and takes the next value, 2131824839. It is not kept apart
     * from the other promoted entries.
     */
    public static final int premium_promoted_food_ai_msg_jp = 2131824839;

    public static final int premium_promoted_lwv = 2131824840;
    public static final int premium_promoted_lwv_msg = 2131824841;
    public static final int premium_promoted_monthly_report = 2131824842;
    public static final int premium_promoted_monthly_report_msg = 2131824843;
    public static final int premium_promoted_more_btn_text = 2131824844;
    public static final int premium_promoted_more_cta_text = 2131824845;
    public static final int premium_promoted_more_popup_cta = 2131824846;
    public static final int premium_promoted_more_popup_title = 2131824847;
    public static final int premium_promoted_page_subtitle = 2131824848;
    public static final int premium_promoted_page_title = 2131824849;
    public static final int premium_promoted_pdf_report = 2131824850;

    public static final int premium_promoted_pdf_report_msg = 2131824851;
    public static final int premium_promoted_spike_prediction = 2131824852;
    public static final int premium_promoted_spike_prediction_msg = 2131824853;
    public static final int premium_purchase_fail_msg = 2131824854;
    public static final int premium_purchase_fail_title = 2131824855;
    public static final int premium_refund_ack_return = 2131824856;
    public static final int premium_refund_acknowledgement = 2131824857;
    public static final int premium_refund_acknowledgement_title = 2131824858;
    public static final int premium_refund_confirm_button = 2131824859;
    public static final int premium_refund_confirmation_msg = 2131824860;
    public static final int premium_refund_confirmation_title = 2131824861;
    public static final int premium_refund_explanation_question = 2131824862;

    public static final int premium_refund_failed_try_again = 2131824863;
    /**
     * option1 to option4 are consecutive, from 2131824864 to 2131824867, so option1 plus 3 is
     * option4.
     */
    public static final int premium_refund_option1 = 2131824864;
    public static final int premium_refund_option2 = 2131824865;
    public static final int premium_refund_option3 = 2131824866;
    public static final int premium_refund_option4 = 2131824867;
    public static final int premium_refund_question = 2131824868;
    public static final int premium_refund_reason_title = 2131824869;
    public static final int premium_refund_title = 2131824870;
    public static final int premium_renew_confirm_cta = 2131824871;
    public static final int premium_renew_confirm_msg = 2131824872;
    public static final int premium_renew_cta_text = 2131824873;
    public static final int premium_renew_now = 2131824874;
    public static final int premium_renew_now_without_exclamation_mark = 2131824875;

    public static final int premium_saved_analysis = 2131824876;
    public static final int premium_saved_analysis_delete_msg = 2131824877;
    public static final int premium_saved_analysis_delete_title = 2131824878;
    public static final int premium_saved_analysis_empty_button = 2131824879;
    public static final int premium_saved_analysis_empty_lead = 2131824880;
    public static final int premium_saved_analysis_empty_msg = 2131824881;
    public static final int premium_saved_analysis_photos = 2131824882;
    public static final int premium_saved_analysis_servings = 2131824883;
    public static final int premium_saved_articles_empty_lead = 2131824884;
    public static final int premium_saved_articles_empty_msg = 2131824885;
    public static final int premium_saved_collection_tab_all = 2131824886;
    public static final int premium_saved_educational_content = 2131824887;

    public static final int premium_saved_monthly_report = 2131824888;
    public static final int premium_saved_not_joined_button = 2131824889;
    public static final int premium_saved_not_joined_lead = 2131824890;
    public static final int premium_saved_not_joined_msg = 2131824891;
    public static final int premium_saved_report_empty_lead = 2131824892;
    public static final int premium_saved_report_empty_msg = 2131824893;
    public static final int premium_selected_plan_label = 2131824894;
    public static final int premium_sponsorship_hint = 2131824895;
    public static final int premium_table_hint = 2131824896;
    public static final int premium_table_title = 2131824897;
    public static final int prescription_deleted = 2131824898;
    public static final int prescription_details_created_clinic = 2131824899;

    public static final int prescription_details_medicine = 2131824900;
    public static final int prescription_details_no_record = 2131824901;
    public static final int prescription_details_prescribe_date = 2131824902;
    public static final int prescription_details_prescribe_period = 2131824903;
    public static final int prescription_details_refill_date = 2131824904;
    public static final int prescription_details_title = 2131824905;
    public static final int prescription_history_add_btn = 2131824906;
    public static final int prescription_history_delete_dialog = 2131824907;
    public static final int prescription_history_edit_new = 2131824908;
    public static final int prescription_history_empty_msg = 2131824909;
    public static final int prescription_history_enter_details = 2131824910;
    public static final int prescription_history_title = 2131824911;
    public static final int prescription_history_update_no = 2131824912;
    public static final int prescription_history_update_yes = 2131824913;
    public static final int prescription_msg_content_expiration = 2131824914;
    public static final int prescription_msg_content_refill = 2131824915;
    public static final int prescription_msg_got_it = 2131824916;
    public static final int prescription_msg_title = 2131824917;

    public static final int prescription_no_start_date = 2131824918;
    public static final int prescription_qrcode_close = 2131824919;
    public static final int prescription_qrcode_decode_fail_dialog = 2131824920;
    public static final int prescription_qrcode_hint = 2131824921;
    public static final int prescription_qrcode_info = 2131824922;
    public static final int prescription_qrcode_ok = 2131824923;
    public static final int prescription_qrcode_scan_next = 2131824924;
    public static final int prescription_qrcode_scan_wrong_dialog = 2131824925;
    public static final int prescription_qrcode_start_date = 2131824926;
    public static final int preview_report_quota_confirm_dialog_content = 2131824927;
    public static final int preview_report_quota_reached_dialog_message = 2131824928;
    public static final int prgm_payment_empty_error_msg = 2131824929;
    public static final int prgm_payment_empty_error_title = 2131824930;
    public static final int prgm_payment_server_connection_error_msg = 2131824931;
    public static final int prgm_payment_server_connection_error_title = 2131824932;
    public static final int prgm_purchase_complete_activate_btn = 2131824933;
    public static final int prgm_purchase_complete_desc_activate = 2131824934;
    public static final int prgm_purchase_complete_desc_activate_later = 2131824935;
    public static final int prgm_purchase_complete_later_btn = 2131824936;
    public static final int prgm_purchase_complete_title = 2131824937;
    /**
     * d_01 to d_10 run from 2131824938 to 2131824947 without a break. The zero-padded suffixes
     * keep text order equal to numeric order, so d_01 plus n is d_(n+1) for n from 0 to 9.
     */
    public static final int prgm_reminder_d_01 = 2131824938;
    public static final int prgm_reminder_d_02 = 2131824939;
    public static final int prgm_reminder_d_03 = 2131824940;
    public static final int prgm_reminder_d_04 = 2131824941;
    public static final int prgm_reminder_d_05 = 2131824942;
    public static final int prgm_reminder_d_06 = 2131824943;
    public static final int prgm_reminder_d_07 = 2131824944;
    public static final int prgm_reminder_d_08 = 2131824945;
    public static final int prgm_reminder_d_09 = 2131824946;
    public static final int prgm_reminder_d_10 = 2131824947;
    /**
     * The m_ groups sort by name as end, head, middle. This is not the order the parts of a
     * message read. Within each group the suffixes 01 to 03 are consecutive, for example m_end_01
     * = 2131824948 and m_head_01 = 2131824951.
     */
    public static final int prgm_reminder_m_end_01 = 2131824948;
    public static final int prgm_reminder_m_end_02 = 2131824949;
    public static final int prgm_reminder_m_end_03 = 2131824950;
    public static final int prgm_reminder_m_head_01 = 2131824951;
    public static final int prgm_reminder_m_head_02 = 2131824952;
    public static final int prgm_reminder_m_head_03 = 2131824953;
    public static final int prgm_reminder_m_middle_01 = 2131824954;
    public static final int prgm_reminder_m_middle_02 = 2131824955;
    public static final int prgm_reminder_m_middle_03 = 2131824956;
    public static final int prgm_reminder_w_end_01 = 2131824957;
    public static final int prgm_reminder_w_end_02 = 2131824958;
    public static final int prgm_reminder_w_end_03 = 2131824959;
    /**
     * The w_ groups follow the same end, head, middle order as the m_ groups. w_head_01 is
     * 2131824960, nine after m_head_01.
     */
    public static final int prgm_reminder_w_head_01 = 2131824960;
    public static final int prgm_reminder_w_head_02 = 2131824961;
    public static final int prgm_reminder_w_head_03 = 2131824962;
    public static final int prgm_reminder_w_middle_01 = 2131824963;
    public static final int prgm_reminder_w_middle_02 = 2131824964;
    public static final int prgm_reminder_w_middle_03 = 2131824965;
    public static final int price_off_message = 2131824966;
    public static final int processing = 2131824967;
    public static final int processing_error = 2131824968;
    public static final int profile = 2131824969;
    public static final int profile_error_msg = 2131824970;
    public static final int profile_follower_number = 2131824971;
    public static final int profile_title_a1c = 2131824972;
    public static final int profile_title_bg_type = 2131824973;
    public static final int profile_title_bmi = 2131824974;
    public static final int profile_title_duration = 2131824975;
    public static final int prog_card_close = 2131824976;
    public static final int prog_card_day_title = 2131824977;
    public static final int prog_card_ended_prematurely = 2131824978;
    public static final int prog_card_got_it = 2131824979;
    public static final int prog_card_month_title = 2131824980;
    public static final int prog_card_view_more = 2131824981;
    public static final int prog_card_week_title = 2131824982;
    public static final int prog_page_back_to_today = 2131824983;
    public static final int prog_page_calendar_title = 2131824984;
    public static final int prog_page_day_title = 2131824985;
    public static final int prog_page_empty_status = 2131824986;
    public static final int prog_page_month_title = 2131824987;
    public static final int prog_page_week_title = 2131824988;
    /**
     * These suffixes are not zero-padded, so they sort as text. hint_10 (2131824990) falls between
     * hint_1 (2131824989) and hint_2 (2131824991). For n from 1 to 8, hint_(n+1) is hint_1 plus n
     * + 1, not hint_1 plus n.
     */
    public static final int program_diary_hint_1 = 2131824989;
    public static final int program_diary_hint_10 = 2131824990;
    public static final int program_diary_hint_2 = 2131824991;
    public static final int program_diary_hint_3 = 2131824992;
    public static final int program_diary_hint_4 = 2131824993;
    public static final int program_diary_hint_5 = 2131824994;
    public static final int program_diary_hint_6 = 2131824995;
    public static final int program_diary_hint_7 = 2131824996;
    public static final int program_diary_hint_8 = 2131824997;
    public static final int program_diary_hint_9 = 2131824998;
    public static final int program_encourage_modal_button = 2131824999;
    /**
     * The daily, first, monthly and weekly entries follow name order. first (2131825003) sits
     * between daily_3 (2131825002) and monthly_1 (2131825004), so the numbered sets are not one
     * unbroken run.
     */
    public static final int program_encourage_modal_daily_1 = 2131825000;
    public static final int program_encourage_modal_daily_2 = 2131825001;
    public static final int program_encourage_modal_daily_3 = 2131825002;
    public static final int program_encourage_modal_first = 2131825003;
    public static final int program_encourage_modal_monthly_1 = 2131825004;
    public static final int program_encourage_modal_monthly_2 = 2131825005;
    public static final int program_encourage_modal_monthly_3 = 2131825006;
    public static final int program_encourage_modal_weekly_1 = 2131825007;
    public static final int program_encourage_modal_weekly_2 = 2131825008;
    public static final int program_encourage_modal_weekly_3 = 2131825009;
    public static final int program_not_available_error = 2131825010;
    /**
     * The value jumps from 2131825010 to 2131825012, and no name here holds 2131825011. An offset
     * from an entry before this line does not reach an entry after it.
     */
    public static final int promote_food_ai_sample_food_camera = 2131825012;
    public static final int promote_food_ai_sample_food_content = 2131825013;
    public static final int promote_food_ai_sample_food_title = 2131825014;
    public static final int promote_food_ai_sample_food_try_it = 2131825015;
    public static final int promote_new_entry_content = 2131825016;
    public static final int promote_new_entry_got_it = 2131825017;
    public static final int promote_new_entry_see_tutorial = 2131825018;
    public static final int promote_new_entry_title = 2131825019;
    public static final int promoted_view_add_diary = 2131825020;
    public static final int provide_email = 2131825021;
    public static final int provide_password = 2131825022;
    public static final int provide_phone_number = 2131825023;
    public static final int pulse_unit = 2131825024;
    public static final int purchase_ban_error_btn1 = 2131825025;
    public static final int purchase_ban_error_msg = 2131825026;
    public static final int purchase_ban_error_title = 2131825027;
    public static final int purchase_new_plan_page_desc = 2131825028;
    public static final int purchase_new_plan_page_opt1 = 2131825029;
    public static final int purchase_new_plan_page_opt2 = 2131825030;
    public static final int purchase_new_plan_page_title = 2131825031;

    public static final int qr_code_saved = 2131825032;
    public static final int questionnaire_leave_confirmation = 2131825033;
    public static final int quick_select = 2131825034;

    /**
     * The value jumps from 2131825034 to 2131825037, and 2131825035 and 2131825036 are not
     * assigned here.
     */
    public static final int rapid_acting = 2131825037;
    public static final int rate_limit_error = 2131825038;
    public static final int rate_message = 2131825039;
    public static final int rate_not_now = 2131825040;
    public static final int rate_now = 2131825041;
    public static final int rate_right_now = 2131825042;
    public static final int rate_title = 2131825043;
    public static final int rating_dialog = 2131825044;
    public static final int reach_photo_limit = 2131825045;
    public static final int reach_storage_limit = 2131825046;
    public static final int read = 2131825047;
    public static final int read_later = 2131825048;
    public static final int read_now = 2131825049;

    public static final int received = 2131825050;
    public static final int received_invitation_confirmed = 2131825051;
    public static final int received_message = 2131825052;
    public static final int received_photo = 2131825053;
    public static final int received_sticker = 2131825054;
    public static final int received_video = 2131825055;
    public static final int received_voice = 2131825056;
    public static final int record_audio = 2131825057;
    public static final int record_failed = 2131825058;
    public static final int record_time = 2131825059;
    public static final int recorded = 2131825060;
    public static final int recording = 2131825061;
    public static final int reference_range = 2131825062;
    public static final int reference_range_between = 2131825063;
    public static final int reference_range_details = 2131825064;
    public static final int reference_range_female = 2131825065;
    public static final int reference_range_gt = 2131825066;
    public static final int reference_range_gt_eq = 2131825067;

    public static final int reference_range_lt = 2131825068;
    public static final int reference_range_lt_eq = 2131825069;
    public static final int reference_range_male = 2131825070;
    public static final int reference_range_source = 2131825071;
    public static final int reference_range_unknown_gender = 2131825072;
    public static final int refill_date_smg = 2131825073;
    public static final int refreshing_data = 2131825074;
    public static final int refund_complete_back_to_subscription = 2131825075;
    public static final int refund_complete_message = 2131825076;
    public static final int refund_confirm = 2131825077;
    public static final int refund_confirm_dialog_content = 2131825078;
    public static final int refund_confirm_dialog_title = 2131825079;
    public static final int refund_edittext_hint_message = 2131825080;
    public static final int refund_future_subscription_confirm_dialog_content = 2131825081;
    /**
     * refund_reason_1 to refund_reason_6 are consecutive, from 2131825082 to 2131825087.
     */
    public static final int refund_reason_1 = 2131825082;
    public static final int refund_reason_2 = 2131825083;
    public static final int refund_reason_3 = 2131825084;
    public static final int refund_reason_4 = 2131825085;
    public static final int refund_reason_5 = 2131825086;
    public static final int refund_reason_6 = 2131825087;
    /**
     * reminderSetted comes before reminder_time because 'S' sorts before '_' in code-point order.
     */
    public static final int reminderSetted = 2131825088;
    public static final int reminder_time = 2131825089;
    public static final int remove = 2131825090;
    public static final int removed_from_favorites = 2131825091;
    public static final int reply = 2131825092;
    public static final int report = 2131825093;
    /**
     * Uppercase letters sort before lowercase, so report_CGM_template and report_CGM_template_URL
     * come ahead of report_add_message. report_data_CGM likewise comes before report_data_all.
     */
    public static final int report_CGM_template = 2131825094;
    public static final int report_CGM_template_URL = 2131825095;
    public static final int report_add_message = 2131825096;
    public static final int report_data_CGM = 2131825097;
    public static final int report_data_all = 2131825098;
    public static final int report_data_all_v2 = 2131825099;
    public static final int report_data_filter = 2131825100;
    public static final int report_download_button = 2131825101;
    public static final int report_not_food = 2131825102;
    public static final int report_recent_email = 2131825103;
    public static final int report_send_data_button = 2131825104;
    public static final int report_send_pdf_button = 2131825105;
    public static final int report_title = 2131825106;
    public static final int require_set_meter_message_main = 2131825107;
    public static final int require_set_meter_message_sync = 2131825108;
    public static final int resend_message = 2131825109;
    public static final int resend_verification_code = 2131825110;
    public static final int resend_verification_code_count_down = 2131825111;
    public static final int reset_db = 2131825112;
    public static final int reset_target_range = 2131825113;
    public static final int retry_button = 2131825114;
    public static final int review_consent_form = 2131825115;
    public static final int review_dialog = 2131825116;
    public static final int review_now = 2131825117;
    public static final int review_personal_info_consent_form = 2131825118;
    public static final int rightest_gm700sb_pair_instructions = 2131825119;
    public static final int rightest_gm700sb_sync_instructions = 2131825120;
    public static final int root_alert_message = 2131825121;
    public static final int rossmax_x3_pair_instructions = 2131825122;
    public static final int rossmax_x3_sync_instructions = 2131825123;

    public static final int salt_equivalent = 2131825124;
    public static final int salt_equivalent_abb = 2131825125;
    public static final int saturday = 2131825126;
    public static final int save = 2131825127;
    public static final int save_analysis_result = 2131825128;
    public static final int save_change_btn = 2131825129;
    public static final int save_qr_code_message = 2131825130;
    public static final int save_result = 2131825131;
    public static final int saving = 2131825132;
    public static final int scan_for_another_device = 2131825133;
    public static final int scan_for_bg_meter = 2131825134;
    public static final int scan_for_bluetooth_meter = 2131825135;
    public static final int scan_for_bp_meter = 2131825136;
    public static final int scan_for_bw_meter = 2131825137;
    public static final int scan_qrcode_message = 2131825138;
    public static final int scanner = 2131825139;
    public static final int scanner_access_denied = 2131825140;
    /**
     * A _12 form directly follows its base name. For example, scanner_access_denied (2131825140)
     * is followed by scanner_access_denied_12 (2131825141). Each _message form then follows its
     * own base in the same way.
     */
    public static final int scanner_access_denied_12 = 2131825141;
    public static final int scanner_access_denied_message = 2131825142;
    public static final int scanner_access_denied_message_12 = 2131825143;
    public static final int scanner_barcode = 2131825144;
    public static final int scanning = 2131825145;
    public static final int schedule = 2131825146;
    public static final int schedule_at = 2131825147;
    public static final int schedule_error = 2131825148;
    public static final int sdk_audio_pattern_lost = 2131825149;
    public static final int sdk_auto_detect_not_support = 2131825150;
    public static final int sdk_ble_connection_timeout = 2131825151;
    public static final int sdk_ble_dongle_system_failed = 2131825152;
    public static final int sdk_cable_not_connected_text = 2131825153;
    public static final int sdk_cannot_sync_user_data_dialog = 2131825154;
    public static final int sdk_device_delete_user_tag = 2131825155;
    public static final int sdk_error_need_to_pair_again = 2131825156;
    public static final int sdk_mallya_need_reset = 2131825157;
    /**
     * The capital A in Arkray sorts before the lowercase g of glutest. Within each meter,
     * new_pair_block comes before old_pair_block.
     */
    public static final int sdk_meter_Arkray_glucocard_g_black_new_pair_block = 2131825158;
    public static final int sdk_meter_Arkray_glucocard_g_black_old_pair_block = 2131825159;
    public static final int sdk_meter_glutest_neo_alpha_new_pair_block = 2131825160;
    public static final int sdk_meter_glutest_neo_alpha_old_pair_block = 2131825161;
    public static final int sdk_meter_not_ready = 2131825162;
    public static final int sdk_meter_not_support = 2131825163;
    public static final int sdk_nfc_scan_device_not_supported = 2131825164;
    public static final int sdk_nfc_wrong_reference_number = 2131825165;
    public static final int sdk_no_matching_bg_meter = 2131825166;
    public static final int sdk_no_matching_bluetooth_cable = 2131825167;
    public static final int sdk_no_matching_bp_meter = 2131825168;
    public static final int sdk_no_matching_bw_meter = 2131825169;
    public static final int sdk_pair_cannot_continue_dialog = 2131825170;
    public static final int sdk_paired_failed = 2131825171;
    public static final int sdk_paired_request = 2131825172;
    public static final int sdk_permission_denied_USB = 2131825173;
    public static final int sdk_profile_error_msg = 2131825174;
    public static final int sdk_sync_fail;
    public static final int sdk_usb_replug_FreeStyleLibreReader = 2131825176;
    public static final int sdk_volume_detect_error = 2131825177;
    public static final int sdk_wrong_user_tag_dialog = 2131825178;
    public static final int search_menu_title = 2131825179;

    /**
     * The value jumps from 2131825179 to 2131825183, and the three values between are not assigned
     * here.
     */
    public static final int search_nomatch_descr = 2131825183;
    public static final int sedentary_lifestyle_steps = 2131825184;
    public static final int select = 2131825185;
    public static final int select_blood_pressure_monitor_page_title = 2131825186;
    public static final int select_country_region = 2131825187;
    public static final int select_day = 2131825188;
    public static final int select_device_model = 2131825189;
    public static final int select_duration_of_exercise = 2131825190;
    public static final int select_from_photos = 2131825191;
    public static final int select_glucose_meter_page_title = 2131825192;
    public static final int select_insulin_page_title = 2131825193;
    public static final int select_insulin_pen = 2131825194;
    public static final int select_insulin_title = 2131825195;
    public static final int select_meter = 2131825196;
    public static final int select_meter_text = 2131825197;
    public static final int select_oral_title = 2131825198;
    public static final int select_period = 2131825199;
    public static final int select_photo_done = 2131825200;
    public static final int select_photo_hint = 2131825201;
    public static final int select_sync_model = 2131825202;
    /**
     * The value jumps from 2131825202 to 2131825207. selecte_date comes next because '_' sorts
     * before 'e', so select_weight_scale_page_title precedes it.
     */
    public static final int select_weight_scale_page_title = 2131825207;
    public static final int selecte_date = 2131825208;

    /**
     * The value jumps from 2131825208 to 2131825210. selected_insulin_pen follows selecte_date
     * because '_' sorts before 'd'.
     */
    public static final int selected_insulin_pen = 2131825210;
    public static final int selected_sync_user_number = 2131825211;
    public static final int send = 2131825212;
    public static final int send_a_hug = 2131825213;
    public static final int send_a_hug_ok = 2131825214;
    public static final int send_a_message = 2131825215;
    public static final int send_data = 2131825216;
    public static final int send_feedback = 2131825217;
    public static final int send_invitation_by = 2131825218;
    public static final int send_invitation_failed = 2131825219;
    public static final int send_invitation_successfully = 2131825220;
    public static final int send_message = 2131825221;
    public static final int send_message_failed = 2131825222;
    public static final int send_report = 2131825223;
    public static final int send_report_dialog_message = 2131825224;
    public static final int send_report_loading = 2131825225;
    public static final int send_sms_fail = 2131825226;
    public static final int send_sms_locked = 2131825227;
    public static final int send_verification_code_btn = 2131825228;
    public static final int send_verification_email_btn = 2131825229;
    public static final int sending = 2131825230;
    public static final int sent = 2131825231;
    public static final int sent_photo = 2131825232;


    /**
     * Each field is a compile-time constant, so javac copies its number into every class that reads
     * it. Changing a value here has no effect on those classes until they are recompiled, and they
     * keep the old number until then. The values are unique in this class and rise as the names rise
     * in ASCII order, which lets a reader find a name from its number by binary search over the fields
     * in declaration order.
     */
    /**
     * Values step by one between neighbouring names unless a gap is noted below. For example,
     * sent_sticker is 2131825233 and sent_voice is 2131825234. The largest value in this class,
     * 2131825689 for tips, is 15657958 below Integer.MAX_VALUE (2147483647), so these values and
     * small offsets from them do not overflow int.
     */
    public static final int sent_sticker = 2131825233;
    public static final int sent_voice = 2131825234;
    public static final int sent_you_message = 2131825235;
    public static final int september = 2131825236;
    public static final int serial_number = 2131825237;
    public static final int server_error_for_latest_data_dialog = 2131825238;
    public static final int service_mail = 2131825239;
    public static final int service_over = 2131825240;
    public static final int service_plan = 2131825241;
    /**
     * service_plan_original_price (2131825242) comes before service_plan_price (2131825243)
     * because 'o' sorts before 'p'. Both come after service_plan (2131825241), since a name that
     * is a prefix of another sorts first.
     */
    public static final int service_plan_original_price = 2131825242;
    public static final int service_plan_price = 2131825243;
    public static final int service_plan_title = 2131825244;
    public static final int serving_plural_text = 2131825245;
    public static final int serving_singular_text = 2131825246;
    public static final int set_daily_routine = 2131825247;
    public static final int set_measurement_plan = 2131825248;
    public static final int set_target_range = 2131825249;
    public static final int set_up_now = 2131825250;
    public static final int setting_permission = 2131825251;
    public static final int setting_permission_later = 2131825252;
    public static final int settings_daily_routine = 2131825253;
    public static final int settings_goals = 2131825254;
    public static final int settings_goals_bf_range = 2131825255;
    public static final int settings_goals_bg = 2131825256;
    public static final int settings_goals_bp = 2131825257;
    public static final int settings_goals_diastolic = 2131825258;
    public static final int settings_goals_fiber = 2131825259;
    public static final int settings_goals_ideal_bf = 2131825260;
    public static final int settings_goals_ideal_w = 2131825261;
    public static final int settings_goals_pulse = 2131825262;
    public static final int settings_goals_salt_equivalent = 2131825263;
    public static final int settings_goals_sodium = 2131825264;
    public static final int settings_goals_systolic = 2131825265;
    public static final int settings_goals_title = 2131825266;
    public static final int settings_goals_w = 2131825267;
    public static final int settings_goals_w_range = 2131825268;
    public static final int settings_measurement_plan = 2131825269;
    public static final int settings_sec_header = 2131825270;
    public static final int settings_units = 2131825271;
    public static final int settings_weight_unit = 2131825272;
    public static final int share_body = 2131825273;
    public static final int share_image_action = 2131825274;
    public static final int share_image_title = 2131825275;
    public static final int share_link_text = 2131825276;
    public static final int share_qr_code_message = 2131825277;
    public static final int share_qr_code_message_1 = 2131825278;
    public static final int share_qr_code_message_2 = 2131825279;
    public static final int share_qr_code_message_3 = 2131825280;
    public static final int share_qr_code_title = 2131825281;
    public static final int share_qrcode = 2131825282;
    public static final int share_this_app = 2131825283;
    public static final int share_title = 2131825284;
    public static final int short_acting = 2131825285;
    /**
     * The shortcut_long_label_* block runs from 2131825286 to 2131825299.
     * shortcut_save_diary_reminder_* follows at 2131825300 to 2131825302, and
     * shortcut_short_label_* follows at 2131825303 to 2131825316, because "lo" < "sa" < "sh".
     */
    public static final int shortcut_long_label_bg_dashboard = 2131825286;
    public static final int shortcut_long_label_bp_dashboard = 2131825287;
    public static final int shortcut_long_label_bw_dashboard = 2131825288;
    public static final int shortcut_long_label_cgm_dashboard = 2131825289;
    public static final int shortcut_long_label_diet_dashboard = 2131825290;
    public static final int shortcut_long_label_exe_dashboard = 2131825291;
    public static final int shortcut_long_label_log_bg = 2131825292;
    public static final int shortcut_long_label_log_bp = 2131825293;
    public static final int shortcut_long_label_log_bw = 2131825294;
    public static final int shortcut_long_label_log_exercise = 2131825295;
    public static final int shortcut_long_label_log_food = 2131825296;
    public static final int shortcut_long_label_log_medication = 2131825297;
    public static final int shortcut_long_label_take_food_photo = 2131825298;
    public static final int shortcut_long_label_view_diaries = 2131825299;
    public static final int shortcut_save_diary_reminder_btn = 2131825300;
    public static final int shortcut_save_diary_reminder_msg = 2131825301;
    public static final int shortcut_save_diary_reminder_title = 2131825302;
    /**
     * Each short label sits exactly 17 above its long counterpart. For example,
     * shortcut_long_label_bg_dashboard is 2131825286 and shortcut_short_label_bg_dashboard is
     * 2131825303. This holds only while both blocks keep the same fourteen suffixes with the three
     * save_diary_reminder names between them.
     */
    public static final int shortcut_short_label_bg_dashboard = 2131825303;
    public static final int shortcut_short_label_bp_dashboard = 2131825304;
    public static final int shortcut_short_label_bw_dashboard = 2131825305;
    public static final int shortcut_short_label_cgm_dashboard = 2131825306;
    public static final int shortcut_short_label_diet_dashboard = 2131825307;
    public static final int shortcut_short_label_exe_dashboard = 2131825308;
    public static final int shortcut_short_label_log_bg = 2131825309;
    public static final int shortcut_short_label_log_bp = 2131825310;
    public static final int shortcut_short_label_log_bw = 2131825311;
    public static final int shortcut_short_label_log_exercise = 2131825312;
    public static final int shortcut_short_label_log_food = 2131825313;
    public static final int shortcut_short_label_log_medication = 2131825314;
    public static final int shortcut_short_label_take_food_photo = 2131825315;
    public static final int shortcut_short_label_view_diaries = 2131825316;
    public static final int show_cgm_only = 2131825317;
    public static final int show_insulin = 2131825318;
    public static final int show_qrcode_message = 2131825319;
    public static final int show_steps = 2131825320;
    public static final int sign_up = 2131825321;
    public static final int sign_up_confirm_password = 2131825322;
    public static final int sign_up_email = 2131825323;
    public static final int sign_up_first_name = 2131825324;
    public static final int sign_up_here = 2131825325;
    public static final int sign_up_hide_password = 2131825326;
    public static final int sign_up_info_not_complete = 2131825327;
    public static final int sign_up_last_name = 2131825328;
    public static final int sign_up_ok = 2131825329;
    public static final int sign_up_password = 2131825330;
    public static final int sign_up_password_supporting_text = 2131825331;
    public static final int sign_up_show_password = 2131825332;
    public static final int sign_up_term_of_use = 2131825333;
    public static final int sign_up_with_email = 2131825334;
    public static final int sign_up_with_email_note = 2131825335;
    public static final int sign_up_with_email_note_new = 2131825336;
    public static final int sign_up_with_facebook = 2131825337;
    public static final int sign_up_with_google = 2131825338;
    public static final int signup_email_duplicated = 2131825339;
    public static final int signup_email_invalid = 2131825340;
    public static final int signup_email_required = 2131825341;
    public static final int signup_password_invalid = 2131825342;
    public static final int signup_password_required = 2131825343;
    public static final int signup_phone_duplicated = 2131825344;
    public static final int signup_phone_number_invalid = 2131825345;
    /**
     * These names sort after signup_* because "sin" follows "sig". They come before single_*
     * because '_' (95) sorts below 'l' (108), and their values keep that order (2131825346 before
     * 2131825348).
     */
    public static final int sing_up_username = 2131825346;
    public static final int sing_up_username_note = 2131825347;
    public static final int single_extremely_high_1 = 2131825348;
    public static final int single_extremely_high_2 = 2131825349;
    public static final int single_extremely_high_3 = 2131825350;
    public static final int single_extremely_low_1 = 2131825351;
    public static final int single_extremely_low_2 = 2131825352;
    /**
     * This name follows single_extremely_low_2 because 'u' sorts after 'l' at the fifth character.
     * Its value, 2131825353, is one above single_extremely_low_2.
     */
    public static final int singup_phone_number_length_alert = 2131825353;
    public static final int skip = 2131825354;
    public static final int smart_cable = 2131825355;
    public static final int sms_access_denied = 2131825356;
    public static final int sms_access_denied_message = 2131825357;
    public static final int sms_invitation_message = 2131825358;
    public static final int snack = 2131825359;
    /**
     * snack is 2131825359 and this field is 2131825361, so no field here holds 2131825360. A
     * lookup from that number back to a name in this class finds nothing.
     */
    public static final int social_login_email_unavailable_error = 2131825361;
    public static final int software_license = 2131825362;
    public static final int software_version = 2131825363;
    public static final int solosmart_blue = 2131825364;
    public static final int solosmart_blue_meaning = 2131825365;
    public static final int solosmart_lights = 2131825366;
    public static final int solosmart_no_light = 2131825367;
    public static final int solosmart_no_light_meaning = 2131825368;
    public static final int solosmart_not_active_instructions = 2131825369;
    public static final int solosmart_not_active_title = 2131825370;
    public static final int solosmart_not_recognize_correct_dose_instructions = 2131825371;
    public static final int solosmart_not_recognize_correct_dose_title = 2131825372;
    public static final int solosmart_onboard_1_instructions = 2131825373;
    public static final int solosmart_onboard_1_title = 2131825374;
    public static final int solosmart_onboard_2_instructions = 2131825375;
    public static final int solosmart_onboard_2_title = 2131825376;
    public static final int solosmart_onboard_3_confirm_light_color = 2131825377;
    public static final int solosmart_onboard_3_instructions = 2131825378;
    public static final int solosmart_onboard_3_title = 2131825379;
    public static final int solosmart_onboard_4_instructions = 2131825380;
    public static final int solosmart_onboard_4_title = 2131825381;
    public static final int solosmart_onboard_5_instructions = 2131825382;
    public static final int solosmart_onboard_5_title = 2131825383;
    public static final int solosmart_orange = 2131825384;
    public static final int solosmart_orange_meaning = 2131825385;
    public static final int solosmart_pairing_failure_instructions = 2131825386;
    public static final int solosmart_pairing_failure_title = 2131825387;
    public static final int solosmart_personal_info_reconsent = 2131825388;
    public static final int solosmart_personal_info_sharing_initial = 2131825389;
    public static final int solosmart_personal_info_sharing_reminder = 2131825390;
    public static final int solosmart_personal_info_sharing_title = 2131825391;
    public static final int solosmart_purple = 2131825392;
    public static final int solosmart_purple_meaning = 2131825393;
    public static final int solosmart_rapid_green = 2131825394;
    public static final int solosmart_rapid_green_meaning = 2131825395;
    public static final int solosmart_rapid_red = 2131825396;
    public static final int solosmart_rapid_red_meaning = 2131825397;
    public static final int solosmart_red = 2131825398;
    public static final int solosmart_red_meaning = 2131825399;
    public static final int solosmart_reset_instructions = 2131825400;
    public static final int solosmart_reset_title = 2131825401;
    public static final int solosmart_slow_green = 2131825402;
    public static final int solosmart_slow_green_meaning = 2131825403;
    public static final int solosmart_steady_green = 2131825404;
    public static final int solosmart_steady_green_meaning = 2131825405;
    public static final int solosmart_transfer_instructions = 2131825406;
    public static final int solosmart_transfer_shortcut = 2131825407;
    public static final int solosmart_transfer_title = 2131825408;
    public static final int solosmart_troubleshooting = 2131825409;
    public static final int solosmart_troubleshooting_1_instructions = 2131825410;
    public static final int solosmart_troubleshooting_1_title = 2131825411;
    public static final int solosmart_troubleshooting_2_instructions = 2131825412;
    public static final int solosmart_troubleshooting_2_title = 2131825413;
    public static final int solosmart_troubleshooting_3_instructions = 2131825414;
    public static final int solosmart_troubleshooting_3_title = 2131825415;
    public static final int solosmart_troubleshooting_4_instructions = 2131825416;
    public static final int solosmart_troubleshooting_4_title = 2131825417;
    public static final int solosmart_troubleshooting_5_instructions = 2131825418;
    public static final int solosmart_troubleshooting_5_title = 2131825419;
    public static final int solosmart_troubleshooting_6_instructions = 2131825420;
    public static final int solosmart_troubleshooting_6_title = 2131825421;
    public static final int solosmart_unsure_dose_instructions = 2131825422;
    public static final int solosmart_unsure_dose_title = 2131825423;
    public static final int some_minute_after = 2131825424;
    public static final int some_minute_before = 2131825425;
    public static final int somewhat_active_steps = 2131825426;
    public static final int sport = 2131825427;
    public static final int sport_bicycle = 2131825428;
    public static final int sport_duration = 2131825429;
    public static final int sport_golf = 2131825430;
    public static final int sport_jog = 2131825431;
    /**
     * The sport_list_* names are ordered by bytes, not by the durations in their names.
     * sport_list_1_5_hours (2131825432) comes before sport_list_1_hour (2131825433), and
     * sport_list_30_minutes (2131825436) comes before sport_list_3_5_hours (2131825437). Code that
     * needs these in time order cannot rely on their numbers.
     */
    public static final int sport_list_1_5_hours = 2131825432;
    public static final int sport_list_1_hour = 2131825433;
    public static final int sport_list_2_5_hours = 2131825434;
    public static final int sport_list_2_hours = 2131825435;
    public static final int sport_list_30_minutes = 2131825436;
    public static final int sport_list_3_5_hours = 2131825437;
    public static final int sport_list_3_hours = 2131825438;
    public static final int sport_list_4_hours = 2131825439;
    public static final int sport_list_none = 2131825440;
    public static final int sport_none = 2131825441;
    public static final int sport_sports = 2131825442;
    public static final int sport_swim = 2131825443;
    public static final int sport_type = 2131825444;
    public static final int sport_walk = 2131825445;
    /**
     * This is the widest gap in the class. sport_walk is 2131825445 and this field is 2131825492,
     * so the 46 numbers 2131825446 through 2131825491 belong to no field here.
     */
    public static final int standard_foods_agree_add_partner = 2131825492;
    public static final int standard_foods_form_address = 2131825493;
    public static final int standard_foods_form_address_placeholder = 2131825494;
    public static final int standard_foods_form_hint = 2131825495;
    public static final int standard_foods_form_name = 2131825496;
    public static final int standard_foods_form_name_placeholder = 2131825497;
    public static final int standard_foods_form_phone = 2131825498;
    public static final int standard_foods_form_phone_placeholder = 2131825499;
    public static final int standard_foods_form_submit = 2131825500;
    public static final int standard_foods_form_title = 2131825501;
    public static final int standard_foods_introduction = 2131825502;
    public static final int standard_foods_name = 2131825503;
    public static final int standard_foods_policy = 2131825504;
    public static final int start_date = 2131825505;
    public static final int start_date_smg = 2131825506;
    public static final int state_bedtime = 2131825507;
    public static final int state_breakfast = 2131825508;
    public static final int state_dinner = 2131825509;
    /**
     * state_dinner is 2131825509, so 2131825510 has no field in this class.
     */
    public static final int state_exercise = 2131825511;
    public static final int state_lunch = 2131825512;
    /**
     * state_lunch is 2131825512, so 2131825513 and 2131825514 have no field in this class.
     */
    public static final int state_other = 2131825515;
    public static final int state_small_hours = 2131825516;
    public static final int state_snacks = 2131825517;
    public static final int state_wake_up = 2131825518;
    public static final int status = 2131825519;
    public static final int status_accept = 2131825520;
    public static final int status_accepted = 2131825521;
    public static final int status_after_meal = 2131825522;
    public static final int status_all = 2131825523;
    /**
     * The value rises from status_all (2131825523) to this field (2131825524) and then to
     * status_bedtime (2131825525). This matches "status_b" sorting after "status_a", and 'a'
     * before 'e' in the next differing character.
     */
    public static final int status_bar_notification_info_overflow = 2131825524;
    public static final int status_bedtime = 2131825525;
    public static final int status_before_meal = 2131825526;
    public static final int status_deliveried = 2131825527;
    public static final int status_failed = 2131825528;
    public static final int status_high = 2131825529;
    public static final int status_low = 2131825530;
    public static final int status_microphone_muted = 2131825531;
    public static final int status_normal = 2131825532;
    public static final int status_participant_audio_off = 2131825533;
    public static final int status_participant_muted = 2131825534;
    public static final int status_participant_offline = 2131825535;
    public static final int status_participant_video_off = 2131825536;
    public static final int status_pending = 2131825537;
    public static final int steps = 2131825538;
    public static final int steps_descriptions = 2131825539;
    public static final int steps_goal = 2131825540;
    public static final int steps_recommend = 2131825541;
    public static final int steps_reminder_no_button = 2131825542;
    public static final int steps_reminder_yes_button = 2131825543;
    public static final int steps_short = 2131825544;
    public static final int steps_source = 2131825545;
    public static final int store_server_error_dialog = 2131825546;
    /**
     * store_server_error_dialog is 2131825546, so 2131825547 and 2131825548 have no field in this
     * class.
     */
    public static final int subscribe_notifications = 2131825549;
    public static final int subscription_activate_conflict_error_msg = 2131825550;
    public static final int subscription_apply_coupon = 2131825551;
    public static final int subscription_due_date = 2131825552;
    public static final int subscription_final_price_calculation = 2131825553;
    public static final int subscription_info = 2131825554;
    public static final int subscription_info_clinic_original_price_title = 2131825555;
    public static final int subscription_info_coaching_original_price_title = 2131825556;
    public static final int subscription_info_coupon = 2131825557;
    public static final int subscription_info_final_price = 2131825558;
    public static final int subscription_not_pending_error_msg = 2131825559;
    public static final int subscription_payment_info = 2131825560;
    public static final int subscription_pending_start_date = 2131825561;
    public static final int subscription_price = 2131825562;
    public static final int subscription_refund = 2131825563;
    public static final int subscription_refunded = 2131825564;
    public static final int subscription_renew_subscription = 2131825565;
    public static final int subscription_section_clinic = 2131825566;
    public static final int subscription_section_clinic_title = 2131825567;
    public static final int subscription_section_coaching = 2131825568;
    public static final int subscription_type_multiple_months = 2131825569;
    public static final int subscription_type_per_month = 2131825570;
    public static final int subscription_until_due_date = 2131825571;
    public static final int subscriptions = 2131825572;
    public static final int successfully_connected = 2131825573;
    public static final int successfully_paired = 2131825574;
    public static final int sunday = 2131825575;
    /**
     * sunday is 2131825575, so 2131825576 has no field in this class.
     */
    public static final int sync_coincide_warning_msg = 2131825577;
    public static final int sync_coincide_warning_title = 2131825578;
    public static final int sync_complete_popup_desc = 2131825579;
    public static final int sync_complete_popup_title = 2131825580;
    public static final int sync_completed = 2131825581;
    public static final int sync_completed_with_discard_readings = 2131825582;
    public static final int sync_completed_with_discard_too_many_readings = 2131825583;
    public static final int sync_diary_add_item_hint = 2131825584;
    public static final int sync_fail = 2131825585;
    public static final int sync_failed = 2131825586;
    public static final int sync_meter_button = 2131825587;
    public static final int sync_meter_page_button = 2131825588;
    public static final int sync_meter_page_button_disable = 2131825589;
    public static final int sync_meter_page_empty_view = 2131825590;
    public static final int sync_method = 2131825591;
    public static final int sync_method_bluetooth_dongle_on_list = 2131825592;
    public static final int sync_method_bluetooth_on_list = 2131825593;
    public static final int sync_method_headphone_cable_on_list = 2131825594;
    public static final int sync_method_nfc = 2131825595;
    public static final int sync_method_nfc_on_list = 2131825596;
    public static final int sync_on_app_launch = 2131825597;
    public static final int sync_please_select = 2131825598;
    public static final int sync_settings_data_type = 2131825599;
    public static final int sync_settings_sub_label = 2131825600;
    public static final int sync_settings_user_number = 2131825601;
    public static final int sync_start_label = 2131825602;
    public static final int sync_status = 2131825603;
    public static final int sync_success = 2131825604;
    public static final int sync_success_with_discard_readings = 2131825605;
    public static final int sync_success_with_discard_too_many_readings = 2131825606;
    public static final int sync_success_with_number = 2131825607;
    public static final int sync_success_with_priming = 2131825608;
    public static final int sync_success_without_dosage = 2131825609;
    /**
     * sync_summary_0_result (2131825610) is the lowest of the sync_summary_* values because the
     * digit '0' (48) sorts below every lowercase letter.
     */
    public static final int sync_summary_0_result = 2131825610;
    public static final int sync_summary_bg_result = 2131825611;
    public static final int sync_summary_bp_result = 2131825612;
    public static final int sync_summary_bw_result = 2131825613;
    public static final int sync_summary_fail = 2131825614;
    public static final int sync_summary_insulin_result = 2131825615;
    public static final int sync_summary_partial_fail = 2131825616;
    public static final int sync_summary_success = 2131825617;
    public static final int sync_time_gap = 2131825618;
    public static final int sync_with_cable = 2131825619;
    public static final int sync_with_cable_bp = 2131825620;
    public static final int sync_with_cable_weight = 2131825621;
    /**
     * sync_with_cable_weight is 2131825621, so 2131825622 has no field in this class.
     */
    public static final int tab_bar_add_diary = 2131825623;
    public static final int tab_diary = 2131825624;
    public static final int tab_graphs = 2131825625;
    public static final int tab_partners = 2131825626;
    public static final int tab_settings = 2131825627;
    public static final int tab_sync = 2131825628;
    public static final int tab_title_about_me = 2131825629;
    public static final int tab_title_followed_profile = 2131825630;
    public static final int tab_title_guest_book = 2131825631;
    public static final int tab_title_today_recommend = 2131825632;
    public static final int take_a_photo = 2131825633;
    public static final int take_photo = 2131825634;
    public static final int tap_edit_hint = 2131825635;
    public static final int tap_pair_now = 2131825636;
    public static final int tap_to_answer_question = 2131825637;
    public static final int tap_to_begin = 2131825638;
    public static final int tap_to_enter_text = 2131825639;
    public static final int tap_to_listen = 2131825640;
    public static final int tap_to_record = 2131825641;
    public static final int tap_to_resend = 2131825642;
    public static final int tap_to_stop = 2131825643;
    public static final int tap_voice = 2131825644;
    /**
     * This name sorts before target_blood_glucose_range because uppercase 'R' (82) comes before
     * '_' (95) in ASCII. The value ordering follows that byte order, not a case-insensitive one,
     * so a new name placed by case-insensitive sorting would break the rising-value rule.
     */
    public static final int targetRangeSetted = 2131825645;
    public static final int target_blood_glucose_range = 2131825646;
    public static final int target_detail = 2131825647;
    public static final int target_range = 2131825648;
    public static final int task_bottom_sheet_hint_enter = 2131825649;
    public static final int task_bottom_sheet_title = 2131825650;
    public static final int task_confirmation_complete = 2131825651;
    public static final int task_delete_dialog = 2131825652;
    /**
     * task_delete_dialog is 2131825652, so 2131825653 has no field in this class.
     */
    public static final int term_of_service_alert_dialog_btn_negative = 2131825654;
    public static final int term_of_service_alert_dialog_btn_positive = 2131825655;
    public static final int term_of_service_alert_dialog_content = 2131825656;
    public static final int term_of_service_btn_accept = 2131825657;
    public static final int term_of_service_toolbar_title = 2131825658;
    public static final int term_of_use = 2131825659;
    public static final int text_add_partner = 2131825660;
    public static final int text_add_partner_message = 2131825661;
    public static final int text_chat = 2131825662;
    public static final int text_follow = 2131825663;
    public static final int text_follow_peer = 2131825664;
    public static final int text_following = 2131825665;
    public static final int text_high = 2131825666;
    public static final int text_invited_partner = 2131825667;
    public static final int text_loading_popup = 2131825668;
    public static final int text_low = 2131825669;
    public static final int text_share = 2131825670;
    public static final int text_unfollow = 2131825671;
    public static final int text_unfollow_peer = 2131825672;
    public static final int thanks_for_your_report = 2131825673;
    public static final int this_week = 2131825674;
    /**
     * this_week is 2131825674, so 2131825675 has no field in this class.
     */
    public static final int thursday = 2131825676;
    public static final int time = 2131825677;
    public static final int time_in_range = 2131825678;
    public static final int time_in_range_date = 2131825679;
    public static final int time_in_range_date_range = 2131825680;
    public static final int time_in_range_description = 2131825681;
    public static final int time_in_range_percentage = 2131825682;
    public static final int time_in_range_source = 2131825683;
    public static final int time_period = 2131825684;
    /**
     * time, the time_in_range_* names and time_period all sort before timeline_* because '_' (95)
     * is below 'l' (108). That is why this value, 2131825685, follows time_period at 2131825684.
     */
    public static final int timeline_1st = 2131825685;
    public static final int timeline_2nd = 2131825686;
    public static final int timeline_3rd = 2131825687;
    public static final int timeline_4th = 2131825688;
    public static final int tips = 2131825689;

    // String resource ID constants.

    /**
     * Every other field here is a compile-time constant, which javac copies into each caller's
     * class file. Changing one of those values has no effect on callers until they are recompiled.
     * This field is a blank final set in the static block below, so in Java's terms it is not a
     * constant expression. Callers read it from this class at run time, and it cannot be used as a
     * switch case label or an annotation element value. Its value, 2131825175, is 515 below
     * title_account and outside the ascending run the rest of the file follows, so it is out of
     * both name order and value order.
     */

    /**
     * From here to you_are_all_done_content the names are in alphabetical order and the values
     * ascend, from 2131825690 to 2131826069. No two fields in the class share a value, so an ID
     * maps back to at most one field name here.
     */
    public static final int title_account = 2131825690;

    public static final int title_activity_a1c_tracking = 2131825691;

    public static final int title_activity_coaching = 2131825692;

    public static final int title_activity_container = 2131825693;

    public static final int title_activity_goals = 2131825694;

    public static final int title_activity_interactive_form = 2131825695;

    public static final int title_activity_login = 2131825696;

    public static final int title_activity_measurement_plan = 2131825697;

    public static final int title_activity_new_diary = 2131825698;

    public static final int title_activity_new_entry = 2131825699;

    public static final int title_activity_payment = 2131825700;

    public static final int title_activity_record_audio = 2131825701;

    public static final int title_activity_refund = 2131825702;

    public static final int title_activity_report = 2131825703;

    public static final int title_activity_select_medication = 2131825704;

    public static final int title_activity_set_medication = 2131825705;

    public static final int title_activity_sign_up = 2131825706;

    public static final int title_add_lab_report = 2131825707;

    public static final int title_current_range = 2131825708;

    public static final int title_diabetes_type = 2131825709;

    public static final int title_edit_lab_report = 2131825710;

    public static final int title_gender = 2131825711;

    public static final int title_glucose_meter = 2131825712;

    public static final int title_have_not_save_when_back = 2131825713;

    public static final int title_input_name = 2131825714;

    public static final int title_lab_report = 2131825715;

    public static final int title_lab_results = 2131825716;

    public static final int title_phone_number = 2131825717;

    public static final int title_select_examination_date = 2131825718;

    public static final int title_select_lab_test_unit = 2131825719;

    public static final int title_select_reference_range = 2131825720;

    public static final int title_target_range = 2131825721;

    public static final int titration_calendar_insufficient_fbg_reason = 2131825722;

    public static final int titration_calendar_insufficient_insulin_reason = 2131825723;

    public static final int titration_calendar_insufficient_title = 2131825724;

    public static final int titration_calendar_title = 2131825725;

    public static final int titration_card_active_title = 2131825726;

    public static final int titration_card_fbg_instruction = 2131825727;

    public static final int titration_card_fbg_logged = 2131825728;

    public static final int titration_card_insulin_instruction = 2131825729;

    public static final int titration_card_insulin_logged = 2131825730;

    public static final int titration_card_no_rec_diary_upload_failed_part1 = 2131825731;

    public static final int titration_card_no_rec_diary_upload_failed_part2 = 2131825732;

    public static final int titration_card_no_rec_insufficient_fbg = 2131825733;

    public static final int titration_card_no_rec_insufficient_insulin = 2131825734;

    public static final int titration_card_no_rec_internet_issue_part1 = 2131825735;

    public static final int titration_card_no_rec_internet_issue_part2 = 2131825736;

    public static final int titration_card_no_rec_system_issue_part1 = 2131825737;

    public static final int titration_card_no_rec_system_issue_part2 = 2131825738;

    public static final int titration_card_pending_body = 2131825739;

    public static final int titration_card_pending_button = 2131825740;

    public static final int titration_card_pending_stopped_title = 2131825741;

    public static final int titration_card_rec_dose_provided = 2131825742;

    public static final int titration_card_rec_higher_all_within = 2131825743;

    public static final int titration_card_rec_higher_average = 2131825744;

    public static final int titration_card_rec_higher_consec_days = 2131825745;

    public static final int titration_card_rec_higher_median = 2131825746;

    public static final int titration_card_rec_higher_total_days = 2131825747;

    public static final int titration_card_rec_lower_average = 2131825748;

    public static final int titration_card_rec_lower_consec_days = 2131825749;

    public static final int titration_card_rec_lower_total_days = 2131825750;

    public static final int titration_card_stop_fix_duration = 2131825751;

    public static final int titration_card_stop_manual = 2131825752;

    public static final int titration_card_stop_max_duration = 2131825753;

    public static final int titration_card_stop_reach_fbg_goal = 2131825754;

    public static final int titration_card_stop_reason_not_obtained = 2131825755;

    public static final int titration_card_stop_user_disconnect = 2131825756;

    public static final int titration_card_view_log_history = 2131825757;

    public static final int titration_chat_stopped_plan_dialog = 2131825758;

    public static final int titration_diary_entry_fasting_tooltip = 2131825759;

    public static final int titration_faq_q1_answer = 2131825760;

    public static final int titration_faq_q1_question = 2131825761;

    public static final int titration_faq_q2_answer = 2131825762;

    public static final int titration_faq_q2_question = 2131825763;

    public static final int titration_faq_q3_answer = 2131825764;

    public static final int titration_faq_q3_question = 2131825765;

    public static final int titration_faq_q4_answer = 2131825766;

    public static final int titration_faq_q4_question = 2131825767;

    public static final int titration_faq_q5_answer = 2131825768;

    public static final int titration_faq_q5_question = 2131825769;

    public static final int titration_faq_q6_answer = 2131825770;

    public static final int titration_faq_q6_question = 2131825771;

    public static final int titration_intro_p1_instructions_label = 2131825772;

    public static final int titration_intro_p1_purpose = 2131825773;

    public static final int titration_intro_p1_step1 = 2131825774;

    public static final int titration_intro_p1_step2 = 2131825775;

    public static final int titration_intro_p1_step3 = 2131825776;

    public static final int titration_intro_p2_dose_decrease_description = 2131825777;

    public static final int titration_intro_p2_dose_decrease_label = 2131825778;

    public static final int titration_intro_p2_dose_increase_description = 2131825779;

    public static final int titration_intro_p2_dose_increase_label = 2131825780;

    public static final int titration_intro_p2_goal_achieve_fbg = 2131825781;

    public static final int titration_intro_p2_goal_fixed_duration = 2131825782;

    public static final int titration_intro_p2_goal_label = 2131825783;

    public static final int titration_intro_p2_settings_overview_label = 2131825784;

    public static final int titration_intro_p3_reminder_description = 2131825785;

    public static final int titration_intro_p3_reminder_dialog = 2131825786;

    public static final int titration_intro_p3_reminder_label = 2131825787;

    public static final int titration_intro_p3_reminder_switch = 2131825788;

    public static final int titration_intro_p3_starting_dose_description = 2131825789;

    public static final int titration_intro_p3_starting_dose_label = 2131825790;

    public static final int titration_plan_instructions_label = 2131825791;

    public static final int titration_plan_instructions_step1_part1 = 2131825792;

    public static final int titration_plan_instructions_step1_part2 = 2131825793;

    public static final int titration_plan_instructions_step2 = 2131825794;

    public static final int titration_plan_instructions_step3_part1 = 2131825795;

    public static final int titration_plan_instructions_step3_part2 = 2131825796;

    public static final int titration_plan_plan_completion_achieved_fbg = 2131825797;

    public static final int titration_plan_plan_completion_fixed_duration = 2131825798;

    public static final int titration_plan_plan_completion_label = 2131825799;

    public static final int titration_plan_your_goal_description = 2131825800;

    public static final int titration_plan_your_goal_label = 2131825801;

    public static final int titration_preference_deselect_target_warning = 2131825802;

    public static final int titration_reminder_edit_warning = 2131825803;

    public static final int titration_settings_about_plan = 2131825804;

    public static final int titration_settings_faq = 2131825805;

    public static final int titration_settings_reminder_switch = 2131825806;

    public static final int titration_settings_software_version = 2131825807;

    public static final int titration_settings_title = 2131825808;

    public static final int titration_survey_doctor_instructions_answer = 2131825809;

    public static final int titration_survey_doctor_instructions_feedback = 2131825810;

    public static final int titration_survey_dose_typo_answer = 2131825811;

    public static final int titration_survey_dose_typo_feedback = 2131825812;

    public static final int titration_survey_dose_typo_fix_dose_btn = 2131825813;

    public static final int titration_survey_high_bg_higher_answer = 2131825814;

    public static final int titration_survey_high_bg_higher_feedback = 2131825815;

    public static final int titration_survey_high_complications_answer = 2131825816;

    public static final int titration_survey_high_complications_feedback = 2131825817;

    public static final int titration_survey_high_target_faster_answer = 2131825818;

    public static final int titration_survey_high_target_faster_feedback = 2131825819;

    public static final int titration_survey_higher_question = 2131825820;

    public static final int titration_survey_lower_addiction_answer = 2131825821;

    public static final int titration_survey_lower_addiction_feedback = 2131825822;

    public static final int titration_survey_lower_ate_answer = 2131825823;

    public static final int titration_survey_lower_ate_feedback = 2131825824;

    public static final int titration_survey_lower_bg_improved_answer = 2131825825;

    public static final int titration_survey_lower_bg_improved_feedback = 2131825826;

    public static final int titration_survey_lower_gain_weight_answer = 2131825827;

    public static final int titration_survey_lower_gain_weight_feedback = 2131825828;

    public static final int titration_survey_lower_low_bg_answer = 2131825829;

    public static final int titration_survey_lower_low_bg_feedback = 2131825830;

    public static final int titration_survey_lower_question = 2131825831;

    public static final int titration_survey_other_reason_answer = 2131825832;

    public static final int titration_survey_other_reason_input_hint = 2131825833;

    public static final int titration_survey_other_reason_limit = 2131825834;

    public static final int titration_survey_title = 2131825835;

    public static final int titration_tou_accept_button = 2131825836;

    public static final int titration_tou_body = 2131825837;

    public static final int titration_tou_title = 2131825838;

    public static final int toast_msg_add = 2131825839;

    public static final int toast_msg_clear = 2131825840;

    public static final int toast_participant_leaves_call = 2131825841;

    public static final int toast_screen_sharing_starts = 2131825842;

    public static final int tooltip_check_salt_equivalent_value = 2131825843;

    /**
     * The run is not contiguous. tooltip_check_salt_equivalent_value is 2131825843 and this field
     * is 2131825845, so 2131825844 matches no field in this class. Code that walks these IDs by
     * adding 1, or that counts them as last minus first plus one, will not line up with the fields
     * listed.
     */
    public static final int tooltip_fiber_status = 2131825845;

    public static final int tooltip_food_ai_recognition = 2131825846;

    /**
     * A second gap: 2131825847 lies between tooltip_food_ai_recognition at 2131825846 and this
     * field, and no field here holds it.
     */
    public static final int tooltip_tap_here = 2131825848;

    public static final int tooltip_update_fiber_and_sodium = 2131825849;

    public static final int tos = 2131825850;

    public static final int total_text = 2131825851;

    public static final int total_time_this_week = 2131825852;

    public static final int total_today = 2131825853;

    public static final int tou_box_descr = 2131825854;

    public static final int tou_box_title = 2131825855;

    public static final int tou_privacy_accept = 2131825856;

    public static final int tou_privacy_confirm_msg = 2131825857;

    public static final int tou_privacy_confirm_title = 2131825858;

    public static final int tou_privacy_decline = 2131825859;

    public static final int tou_privacy_policy = 2131825860;

    public static final int tou_privacy_policy_link = 2131825861;

    public static final int tou_privacy_reg_decline_abort = 2131825862;

    public static final int tou_privacy_revision_action_button = 2131825863;

    public static final int tou_privacy_revision_message = 2131825864;

    public static final int tou_privacy_revision_title = 2131825865;

    public static final int tou_privacy_update_decline_logout = 2131825866;

    public static final int tou_privacy_update_decline_msg = 2131825867;

    public static final int tou_title = 2131825868;

    public static final int tou_title_kr_marketing_opt = 2131825869;

    public static final int tou_title_kr_personal_info_opt = 2131825870;

    public static final int tou_title_kr_personal_info_req = 2131825871;

    public static final int tou_title_kr_policy_req = 2131825872;

    public static final int tou_title_kr_sensitive_data_opt = 2131825873;

    public static final int tou_title_kr_sensitive_data_req = 2131825874;

    public static final int tou_title_kr_terms_req = 2131825875;

    public static final int track_my_blood_pressure = 2131825876;

    public static final int track_my_blood_sugar = 2131825877;

    public static final int track_my_hba1c = 2131825878;

    public static final int track_my_weight = 2131825879;

    public static final int trends_graph_title = 2131825880;

    public static final int true_metrix_pair_inst = 2131825881;

    public static final int try_again_btn = 2131825882;

    public static final int tuesday = 2131825883;

    public static final int tutorial_1_add_diary = 2131825884;

    public static final int tutorial_1_content = 2131825885;

    public static final int tutorial_2_content = 2131825886;

    public static final int tutorial_2_edit_time_period = 2131825887;

    public static final int tutorial_3_content = 2131825888;

    public static final int tutorial_3_enter_data = 2131825889;

    public static final int tutorial_4_add_item = 2131825890;

    public static final int tutorial_4_content = 2131825891;

    public static final int tutorial_5_content = 2131825892;

    public static final int tutorial_5_edit_diary = 2131825893;

    public static final int tutorial_back = 2131825894;

    public static final int tutorial_next = 2131825895;

    public static final int tutorial_title = 2131825896;

    /**
     * A third gap: tutorial_title is 2131825896 and this field is 2131825898, leaving 2131825897
     * unassigned here. With the gaps at 2131825844, 2131825847 and 2131825897, the run spans
     * 2131826069 - 2131825690 + 1 = 380 values but holds 377 fields.
     */
    public static final int type1_type2 = 2131825898;

    public static final int type_1 = 2131825899;

    public static final int type_2 = 2131825900;

    public static final int type_NA = 2131825901;

    public static final int type_code = 2131825902;

    public static final int type_email = 2131825903;

    public static final int type_gestational = 2131825904;

    public static final int type_here = 2131825905;

    public static final int type_of_medication_text = 2131825906;

    public static final int type_qrcode = 2131825907;

    public static final int type_sms = 2131825908;

    public static final int type_sms_tip = 2131825909;

    public static final int tyson_pair_instructions = 2131825910;

    public static final int tyson_sync_instructions = 2131825911;

    public static final int unallowed_url_error = 2131825912;

    public static final int unconfirmed = 2131825913;

    public static final int unit_cm = 2131825914;

    public static final int unit_icr = 2131825915;

    public static final int unit_isf_mg = 2131825916;

    public static final int unit_isf_mmol = 2131825917;

    public static final int unit_mg = 2131825918;

    public static final int unit_mgdl_reference = 2131825919;

    public static final int unit_mmol = 2131825920;

    public static final int unit_mmol_reference = 2131825921;

    public static final int unit_setting_title = 2131825922;

    public static final int unread = 2131825923;

    public static final int unsave_analysis_result = 2131825924;

    public static final int unsave_result = 2131825925;

    public static final int unsupported_feature_country_error = 2131825926;

    public static final int update_app_to_view_msg_action = 2131825927;

    public static final int update_app_to_view_msg_reminder = 2131825928;

    public static final int update_diary_failed = 2131825929;

    public static final int update_fail = 2131825930;

    public static final int update_firmware = 2131825931;

    public static final int update_now = 2131825932;

    public static final int updated_successfully = 2131825933;

    public static final int updating = 2131825934;

    public static final int updating_firmware = 2131825935;

    public static final int upgrade_app_message = 2131825936;

    public static final int upgrade_fail_message = 2131825937;

    public static final int upgrade_now = 2131825938;

    public static final int user_already_exists = 2131825939;

    public static final int user_birthday = 2131825940;

    public static final int user_blue_2 = 2131825941;

    public static final int user_green_1 = 2131825942;

    public static final int user_guide = 2131825943;

    public static final int user_info_target_weight_title = 2131825944;

    public static final int user_not_belong_this_clinic = 2131825945;

    public static final int user_not_exists = 2131825946;

    public static final int user_orange_4 = 2131825947;

    public static final int user_profile = 2131825948;

    public static final int user_purple_5 = 2131825949;

    public static final int user_yellow_3 = 2131825950;

    public static final int verification_code = 2131825951;

    public static final int verification_code_expired = 2131825952;

    public static final int verification_code_hint = 2131825953;

    public static final int verification_code_incorrect = 2131825954;

    public static final int verification_code_note = 2131825955;

    public static final int verification_code_send_again = 2131825956;

    public static final int verification_email_sent_toast = 2131825957;

    public static final int verify_fail = 2131825958;

    public static final int verify_phone_number_message = 2131825959;

    public static final int verify_phone_number_title = 2131825960;

    public static final int verify_success = 2131825961;

    public static final int version = 2131825962;

    public static final int version_upgrade_now = 2131825963;

    public static final int version_upgrade_reminder = 2131825964;

    public static final int version_upgrade_reminder_feature = 2131825965;

    public static final int versus_last_record = 2131825966;

    public static final int versus_previous_14_days = 2131825967;

    public static final int video_call_calendar_event_note = 2131825968;

    public static final int video_call_calendar_event_title = 2131825969;

    public static final int view_diary = 2131825970;

    public static final int view_graphs_and_diary = 2131825971;

    public static final int view_more_lab_results = 2131825972;

    public static final int view_peer_diary_back_button = 2131825973;

    public static final int view_photo = 2131825974;

    public static final int view_tos = 2131825975;

    public static final int vivo_link_pair_instructions = 2131825976;

    public static final int vivo_link_sync_instructions = 2131825977;

    public static final int voice = 2131825978;

    public static final int volume_detect_error = 2131825979;

    public static final int w_dash_bf_progress = 2131825980;

    public static final int w_dash_bf_progress_days_gained = 2131825981;

    public static final int w_dash_bf_progress_days_lost = 2131825982;

    public static final int w_dash_bf_progress_days_same = 2131825983;

    public static final int w_dash_bf_progress_goal_done = 2131825984;

    public static final int w_dash_bf_progress_goal_gain = 2131825985;

    public static final int w_dash_bf_progress_goal_lose = 2131825986;

    public static final int w_dash_bf_trend = 2131825987;

    public static final int w_dash_body_fat = 2131825988;

    public static final int w_dash_current = 2131825989;

    public static final int w_dash_progress_days = 2131825990;

    public static final int w_dash_progress_goal = 2131825991;

    public static final int w_dash_progress_goal_set = 2131825992;

    public static final int w_dash_w_progress = 2131825993;

    public static final int w_dash_w_progress_days_gained = 2131825994;

    public static final int w_dash_w_progress_days_lost = 2131825995;

    public static final int w_dash_w_progress_days_same = 2131825996;

    public static final int w_dash_w_progress_goal_done = 2131825997;

    public static final int w_dash_w_progress_goal_gain = 2131825998;

    public static final int w_dash_w_progress_goal_lose = 2131825999;

    public static final int w_dash_weight = 2131826000;

    public static final int w_dash_weight_trend = 2131826001;

    public static final int w_goals_info_message = 2131826002;

    public static final int w_goals_info_title = 2131826003;

    public static final int waiting_for_confirmation = 2131826004;

    public static final int warning = 2131826005;

    public static final int warning_battery_cable_low = 2131826006;

    public static final int warning_battery_dongle_low = 2131826007;

    public static final int warning_incorrect_target_range = 2131826008;

    public static final int wechat_login_text = 2131826009;

    public static final int wechat_registration_text = 2131826010;

    public static final int wednesday = 2131826011;

    public static final int week = 2131826012;

    public static final int weekly_goal_min = 2131826013;

    public static final int weekly_goal_of_min = 2131826014;

    public static final int weight = 2131826015;

    public static final int weight_scale_device_type = 2131826016;

    public static final int weight_scale_list_header = 2131826017;

    public static final int weight_unit_kg = 2131826018;

    public static final int weight_unit_lb = 2131826019;

    public static final int welcome_1 = 2131826020;

    public static final int welcome_2 = 2131826021;

    public static final int welcome_3 = 2131826022;

    public static final int welcome_4 = 2131826023;

    public static final int welcome_5 = 2131826024;

    public static final int welcome_sign_up = 2131826025;

    public static final int welcome_tagline = 2131826026;

    public static final int welcome_title_1 = 2131826027;

    public static final int welcome_title_2 = 2131826028;

    public static final int welcome_title_3 = 2131826029;

    public static final int welcome_title_4 = 2131826030;

    public static final int welcome_title_5 = 2131826031;

    public static final int welcome_to_health2sync = 2131826032;

    public static final int what_illnesses = 2131826033;

    public static final int what_is_your_age = 2131826034;

    public static final int what_is_your_gender = 2131826035;

    public static final int what_is_your_height = 2131826036;

    public static final int what_is_your_target_weight = 2131826037;

    public static final int what_is_your_weight = 2131826038;

    public static final int what_type_of_diabetes_do_you_have = 2131826039;

    public static final int which_meal = 2131826040;

    public static final int widget_configure_diary_shortcut_option_empty = 2131826041;

    public static final int widget_configure_diary_shortcut_options_title = 2131826042;

    public static final int widget_configure_diary_shortcuts_description = 2131826043;

    public static final int widget_configure_diary_shortcuts_title = 2131826044;

    public static final int widget_diary_shortcuts_description = 2131826045;

    public static final int widget_diary_shortcuts_name = 2131826046;

    public static final int widget_number_of_meds = 2131826047;

    public static final int widget_promote_get_widget_button = 2131826048;

    public static final int widget_promote_learn_instructions_button = 2131826049;

    public static final int widget_today_diary_description = 2131826050;

    public static final int widget_today_diary_empty = 2131826051;

    public static final int widget_today_diary_name = 2131826052;

    public static final int widget_today_diary_promote_description_1 = 2131826053;

    public static final int widget_today_diary_promote_description_2 = 2131826054;

    public static final int widget_today_diary_promote_title = 2131826055;

    public static final int wrong_unit_change_to_mgdl = 2131826056;

    public static final int wrong_unit_change_to_mmol = 2131826057;

    public static final int wrong_unit_dont_change = 2131826058;

    public static final int wrong_unit_should_be_mgdl = 2131826059;

    public static final int wrong_unit_should_be_mmol = 2131826060;

    public static final int wrong_user_tag_dialog = 2131826061;

    public static final int yahoo_jp = 2131826062;

    public static final int year_month = 2131826063;

    public static final int years_old = 2131826064;

    public static final int yes = 2131826065;

    public static final int yes_insulin_only = 2131826066;

    public static final int yes_oral_medication_only = 2131826067;

    public static final int you_are_all_done = 2131826068;

    public static final int you_are_all_done_content = 2131826069;

    static {
        // Assigning the value here rather than on the declaration keeps sdk_sync_fail out of
        // constant folding. An initializer on the declaration would make it a compile-time
        // constant and inline it into callers like the fields above. This assignment runs once,
        // when the class is initialized. Reading this field triggers that initialization, but
        // reading any of the constant fields does not.
        sdk_sync_fail = 2131825175;
    }
}
