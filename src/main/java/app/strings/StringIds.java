package app.strings;

/**
 * String resource identifiers.
 */
public final class StringIds {
    /**
     * Every value is a positive int literal, so each field is a compile-time constant that javac
     * copies into any class that reads it. Changing a value here does nothing for an already
     * compiled caller until that caller is recompiled too. The largest value, 2131820985, is
     * 15662662 below Integer.MAX_VALUE, so the values fit in an int.
     */
    public static final int NA = 2131820544;
    /**
     * Names are declared in character-code order, where uppercase letters sort before '_' and '_'
     * sorts before lowercase. That is why NA and this name come before Personalization_, which
     * comes before _1_2_years, which comes before a1c_. Wherever two neighbouring names both have
     * values, the values rise in that same order.
     */
    public static final int NSFaceIDUsageDescription = 2131820545;
    public static final int Personalization_invitation_code_no = 2131820546;
    public static final int Personalization_invitation_code_yes = 2131820547;
    public static final int _1_2_years;
    public static final int _3_5_years;
    public static final int _6_10_years;
    /**
     * Consecutive declarations with values mostly differ by exactly 1. For example,
     * a1c_add_entry_text is 2131820551 and a1c_add_reading is 2131820552. Inserting a name in
     * sorted position would need a value between two adjacent integers, and there is none. Keeping
     * the ordering would then mean renumbering every later constant.
     */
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
    public static final int a1c_unit_mmol;
    public static final int a1c_unit_precent = 2131820575;
    public static final int a1c_value = 2131820576;
    public static final int a_check_ds_a_bluetooth_pair_instructions = 2131820577;
    public static final int a_check_ds_a_bluetooth_sync_instructions = 2131820578;
    public static final int abdominal_circumference;
    /**
     * The values are not contiguous across the whole class. about is 2131820607 while
     * a_check_ds_a_bluetooth_sync_instructions is 2131820578, a step of 29. An id therefore cannot
     * be computed from a declaration's position or from another id plus an offset.
     */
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
    public static final int ada;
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
     * The values jump here from 2131820791 to 2131820794, skipping 2131820792 and 2131820793. Any
     * lookup that assumes one more declaration means a value one higher would land two entries off
     * from this point on.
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
     * The values skip again, from 2131820806 to 2131820809, so positions and values drift another
     * two apart.
     */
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
     * The values step by 2 here, from 2131820831 to 2131820833. This is the last gap before the
     * long unbroken runs that follow.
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
    /**
     * The bc_ names form one unbroken block from 2131820858 to 2131820940: 2131820940 - 2131820858
     * + 1 = 83 values for 83 declarations. A range check against these two end values covers
     * exactly the bc_ constants only while no bc_ name is added or removed.
     */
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
    /**
     * The names bc_icr, bc_isf and bc_iob sit apart because the block is ordered by name, not by
     * topic. Related settings can end up far apart in value.
     */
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
    /**
     * The _mg and _mmol variants are separate constants with distinct values, so the unit choice
     * must pick the right id; one cannot be derived from the other. For example, bc_isf_desc_mg is
     * 2131820900 and bc_isf_desc_mmol is 2131820901 only because they sort next to each other.
     */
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
    public static final int bc_setup_complete = 2131820930;
    public static final int bc_setup_disclaimer = 2131820931;
    public static final int bc_setup_intro = 2131820932;
    public static final int bc_setup_start = 2131820933;
    public static final int bc_start_btn = 2131820934;
    public static final int bc_suggested_dose = 2131820935;
    public static final int bc_target_bg = 2131820936;
    public static final int bc_target_bg_desc = 2131820937;
    /**
     * As with the ISF hints, the two target-BG error hints differ by 1 only because of sort order:
     * bc_target_bg_error_hint_mg is 2131820938 and bc_target_bg_error_hint_mmol is 2131820939.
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
    /**
     * This is the highest value in the class, 2131820985, which is 441 above NA at 2131820544.
     * Being last in name order, it is also where the next sorted name with a value would have to
     * go above.
     */
    public static final int ble_dongle_scan_power_off = 2131820985;
}
