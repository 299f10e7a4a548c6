package app.strings;

/**
 * Holds one int id per string name and no other state. Every field is a static final, so Java
 * requires each one to be assigned exactly once: either at its declaration or in the static block
 * at the bottom. Doing both, or neither, stops the class from compiling. Keep the ids distinct,
 * because two fields with the same value could not be told apart by code that compares or looks
 * ids up.
 */
public final class StringIds {
    /**
     * This field, like every other one declared without an initializer, is set in the static
     * block. Such fields are not constant expressions, so they cannot be used as switch case
     * labels or annotation values. Reading one from another class first triggers initialization of
     * this class.
     */
    public static final int _1_2_years;
    public static final int _3_5_years;
    public static final int _6_10_years;

    public static final int a1c_unit_mmol;
    public static final int abdominal_circumference;
    public static final int ada;

    public static final int both_insulin_and_oral_medication;

    public static final int diabetes_type_NA;
    public static final int diary_blood_glucose;
    public static final int diary_blood_pressure_pulse;
    public static final int diary_diet;
    public static final int diary_exercise;

    public static final int diary_guide_user_info_device_bg;
    public static final int diary_guide_user_info_device_bp;
    public static final int diary_guide_user_info_device_bw;
    public static final int diary_guide_user_info_device_none;

    public static final int diary_medication;
    public static final int diary_mood;
    public static final int diary_note_n_photo;
    public static final int diary_weight_body_fat;
    public static final int diet_goal_activity_grade_01;
    public static final int diet_goal_activity_grade_02;
    public static final int diet_goal_activity_grade_03;
    public static final int diet_goal_activity_grade_04;
    public static final int diet_goal_activity_grade_05;
    public static final int diet_goal_activity_grade_06;
    public static final int diet_goal_activity_grade_07;
    public static final int diet_goal_activity_grade_08;

    public static final int gender_NA;
    public static final int gender_female;
    public static final int gender_male;
    public static final int gestational;

    public static final int health_professional;
    public static final int height_unit_cm;
    public static final int height_unit_ft;
    public static final int height_unit_in;

    public static final int illnesses_arthritis;
    public static final int illnesses_asthma;
    public static final int illnesses_cancer;
    public static final int illnesses_cardiovascular_disease;
    public static final int illnesses_chronic_kidney_disease;
    public static final int illnesses_copd;
    public static final int illnesses_depression;
    public static final int illnesses_diabetes;
    public static final int illnesses_heart_failure;
    public static final int illnesses_hepatitis;
    public static final int illnesses_hyperlipidemia;
    public static final int illnesses_hypertension;
    public static final int illnesses_none_of_the_above;
    public static final int illnesses_pre_diabetes;
    public static final int lab_data_gender_unknown_reminder;
    public static final int lab_results_by_date;
    public static final int lab_results_by_test;
    public static final int label_general_population;
    public static final int label_people_with_diabetes;
    public static final int last_record_colon;
    public static final int last_record_days_ago;
    public static final int last_record_yesterday;
    public static final int less_than_a_year;
    public static final int menu_general_population;
    public static final int menu_people_with_diabetes;
    public static final int more_than_10_years;
    public static final int no_change;
    public static final int not_sure;
    public static final int ntuh;

    public static final int onboarding_none;
    public static final int onboarding_type_1;
    public static final int onboarding_type_2;

    public static final int other;
    public static final int peer_guest_book_comment_time_day;
    public static final int peer_guest_book_comment_time_hour;
    public static final int peer_guest_book_comment_time_minute;
    public static final int peer_guest_book_comment_time_second;
    public static final int peer_na;
    public static final int percent_sign;
    public static final int period_breakfast;
    public static final int period_dinner;
    public static final int period_lunch;
    public static final int period_snacks;
    public static final int pre_diabetes;

    public static final int program_encourage_modal_daily_1;
    public static final int program_encourage_modal_daily_2;
    public static final int program_encourage_modal_daily_3;
    public static final int program_encourage_modal_first;
    public static final int program_encourage_modal_monthly_1;
    public static final int program_encourage_modal_monthly_2;
    public static final int program_encourage_modal_monthly_3;
    public static final int program_encourage_modal_weekly_1;
    public static final int program_encourage_modal_weekly_2;
    public static final int program_encourage_modal_weekly_3;

    public static final int reference_range_between;
    public static final int reference_range_female;
    /**
     * Declaration order here does not follow value order. reference_range_gt_eq is 2131825067 and
     * is declared before reference_range_gt at 2131825066. Likewise, lt_eq at 2131825069 is
     * declared before lt at 2131825068. Anything relying on ids rising in declaration order would
     * be wrong for these pairs.
     */
    public static final int reference_range_gt_eq;
    public static final int reference_range_gt;
    public static final int reference_range_lt_eq;
    public static final int reference_range_lt;
    public static final int reference_range_male;
    public static final int reference_range_unknown_gender;

    /**
     * From here on, most ids are initialized at the declaration, which makes them compile-time
     * constants. A class that reads one gets the number copied in when that class is compiled. A
     * changed value here therefore reaches such a class only after it is recompiled as well. The
     * ids assigned in the static block are read at run time instead.
     */
    public static final int titration_settings_reminder_switch =
            2131825806;
    public static final int titration_settings_software_version =
            2131825807;

    public static final int titration_settings_title = 2131825808;

    public static final int titration_survey_doctor_instructions_answer =
            2131825809;
    public static final int titration_survey_doctor_instructions_feedback =
            2131825810;

    public static final int titration_survey_dose_typo_answer = 2131825811;
    public static final int titration_survey_dose_typo_feedback =
            2131825812;
    public static final int titration_survey_dose_typo_fix_dose_btn =
            2131825813;

    public static final int titration_survey_high_bg_higher_answer =
            2131825814;

    public static final int titration_survey_high_bg_higher_feedback =
            2131825815;

    public static final int titration_survey_high_complications_answer =
            2131825816;

    public static final int titration_survey_high_complications_feedback =
            2131825817;

    public static final int titration_survey_high_target_faster_answer =
            2131825818;

    public static final int titration_survey_high_target_faster_feedback =
            2131825819;

    public static final int titration_survey_higher_question = 2131825820;

    public static final int titration_survey_lower_addiction_answer =
            2131825821;

    public static final int titration_survey_lower_addiction_feedback =
            2131825822;

    public static final int titration_survey_lower_ate_answer = 2131825823;

    public static final int titration_survey_lower_ate_feedback =
            2131825824;

    public static final int titration_survey_lower_bg_improved_answer =
            2131825825;

    public static final int titration_survey_lower_bg_improved_feedback =
            2131825826;

    public static final int titration_survey_lower_gain_weight_answer =
            2131825827;

    public static final int titration_survey_lower_gain_weight_feedback =
            2131825828;

    public static final int titration_survey_lower_low_bg_answer =
            2131825829;
    public static final int titration_survey_lower_low_bg_feedback =
            2131825830;

    public static final int titration_survey_lower_question = 2131825831;

    public static final int titration_survey_other_reason_answer =
            2131825832;
    public static final int titration_survey_other_reason_input_hint =
            2131825833;
    public static final int titration_survey_other_reason_limit =
            2131825834;

    public static final int titration_survey_title = 2131825835;

    public static final int titration_tou_accept_button = 2131825836;
    public static final int titration_tou_body = 2131825837;
    public static final int titration_tou_title = 2131825838;

    public static final int toast_msg_add = 2131825839;
    public static final int toast_msg_clear = 2131825840;
    public static final int toast_participant_leaves_call = 2131825841;
    public static final int toast_screen_sharing_starts = 2131825842;
    public static final int tooltip_check_salt_equivalent_value =
            2131825843;
    /**
     * The sequence skips 2131825844 between tooltip_check_salt_equivalent_value and this field.
     * Ids need not be contiguous, and nothing in this class depends on their being so.
     */
    public static final int tooltip_fiber_status = 2131825845;
    public static final int tooltip_food_ai_recognition = 2131825846;
    /**
     * 2131825847 is likewise skipped just before this field.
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
    public static final int tou_privacy_revision_action_button =
            2131825863;
    public static final int tou_privacy_revision_message = 2131825864;
    public static final int tou_privacy_revision_title = 2131825865;
    public static final int tou_privacy_update_decline_logout =
            2131825866;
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
     * 2131825897 is skipped between tutorial_title and this field.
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
    /**
     * unit_mg is left blank here while its neighbors are initialized inline. Its value,
     * 2131825918, is set in the static block and falls exactly between unit_isf_mmol at 2131825917
     * and unit_mgdl_reference at 2131825919. The ids keep running in sequence across both
     * assignment styles.
     */
    public static final int unit_mg;
    public static final int unit_mgdl_reference = 2131825919;

    /**
     * Same pattern as unit_mg: 2131825920 is assigned in the static block and sits between
     * 2131825919 above and 2131825921 below.
     */
    public static final int unit_mmol;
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
    /**
     * Both weight units are assigned in the static block, as 2131826018 and 2131826019. They fill
     * the gap between weight_scale_list_header at 2131826017 and welcome_1 at 2131826020.
     */
    public static final int weight_unit_kg;
    public static final int weight_unit_lb;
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
    public static final int widget_configure_diary_shortcut_option_empty =
            2131826041;
    public static final int widget_configure_diary_shortcut_options_title =
            2131826042;
    public static final int widget_configure_diary_shortcuts_description =
            2131826043;
    public static final int widget_configure_diary_shortcuts_title =
            2131826044;
    public static final int widget_diary_shortcuts_description = 2131826045;
    public static final int widget_diary_shortcuts_name = 2131826046;
    public static final int widget_number_of_meds = 2131826047;
    public static final int widget_promote_get_widget_button = 2131826048;
    public static final int widget_promote_learn_instructions_button =
            2131826049;
    public static final int widget_today_diary_description = 2131826050;
    public static final int widget_today_diary_empty = 2131826051;
    public static final int widget_today_diary_name = 2131826052;
    public static final int widget_today_diary_promote_description_1 =
            2131826053;
    public static final int widget_today_diary_promote_description_2 =
            2131826054;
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
    /**
     * These two take 2131826066 and 2131826067 in the static block, between yes at 2131826065 and
     * you_are_all_done at 2131826068. Moving either to an inline initializer makes it a
     * compile-time constant, with the recompilation rule described at
     * titration_settings_reminder_switch.
     */
    public static final int yes_insulin_only;
    public static final int yes_oral_medication_only;
    public static final int you_are_all_done = 2131826068;
    /**
     * 2131826069 is the largest id here and is still below Integer.MAX_VALUE of 2147483647, so
     * every value fits in a positive int.
     */
    public static final int you_are_all_done_content = 2131826069;

    // Ids without an initializer above are assigned here, so they are not compile-time constants.
    static {
        // Runs once, when the class is first initialized, before any other class can read a blank
        // id. Each statement assigns a single field and none reads another, so the order of the
        // statements carries no meaning. For example, reference_range_gt is assigned before
        // reference_range_gt_eq even though they are declared the other way round.
        _1_2_years = 2131820548;
        _3_5_years = 2131820549;
        _6_10_years = 2131820550;
        a1c_unit_mmol = 2131820574;
        abdominal_circumference = 2131820606;
        ada = 2131820660;
        both_insulin_and_oral_medication = 2131821011;
        diabetes_type_NA = 2131821608;
        diary_blood_glucose = 2131821636;
        diary_blood_pressure_pulse = 2131821638;
        diary_diet = 2131821647;
        diary_exercise = 2131821651;
        diary_guide_user_info_device_bg = 2131821771;
        diary_guide_user_info_device_bp = 2131821772;
        diary_guide_user_info_device_bw = 2131821773;
        diary_guide_user_info_device_none = 2131821775;
        diary_medication = 2131821801;
        diary_mood = 2131821802;
        diary_note_n_photo = 2131821809;
        diary_weight_body_fat = 2131821889;
        diet_goal_activity_grade_01 = 2131821902;
        diet_goal_activity_grade_02 = 2131821903;
        diet_goal_activity_grade_03 = 2131821904;
        diet_goal_activity_grade_04 = 2131821905;
        diet_goal_activity_grade_05 = 2131821906;
        diet_goal_activity_grade_06 = 2131821907;
        diet_goal_activity_grade_07 = 2131821908;
        diet_goal_activity_grade_08 = 2131821909;
        gender_NA = 2131822710;
        gender_female = 2131822711;
        gender_male = 2131822712;
        gestational = 2131822721;
        health_professional = 2131822843;
        height_unit_cm = 2131822845;
        height_unit_ft = 2131822846;
        height_unit_in = 2131822847;
        illnesses_arthritis = 2131822905;
        illnesses_asthma = 2131822906;
        illnesses_cancer = 2131822907;
        illnesses_cardiovascular_disease = 2131822908;
        illnesses_chronic_kidney_disease = 2131822909;
        illnesses_copd = 2131822910;
        illnesses_depression = 2131822911;
        illnesses_diabetes = 2131822912;
        illnesses_heart_failure = 2131822913;
        illnesses_hepatitis = 2131822914;
        illnesses_hyperlipidemia = 2131822915;
        illnesses_hypertension = 2131822916;
        illnesses_none_of_the_above = 2131822917;
        illnesses_pre_diabetes = 2131822918;
        lab_data_gender_unknown_reminder = 2131823147;
        lab_results_by_date = 2131823219;
        lab_results_by_test = 2131823220;
        label_general_population = 2131823314;
        label_people_with_diabetes = 2131823315;
        last_record_colon = 2131823342;
        last_record_days_ago = 2131823343;
        last_record_yesterday = 2131823345;
        less_than_a_year = 2131823350;
        menu_general_population = 2131823792;
        menu_people_with_diabetes = 2131823793;
        more_than_10_years = 2131823893;
        no_change = 2131824188;
        not_sure = 2131824234;
        ntuh = 2131824293;
        onboarding_none = 2131824337;
        onboarding_type_1 = 2131824340;
        onboarding_type_2 = 2131824341;
        other = 2131824387;
        peer_guest_book_comment_time_day = 2131824587;
        peer_guest_book_comment_time_hour = 2131824588;
        peer_guest_book_comment_time_minute = 2131824590;
        peer_guest_book_comment_time_second = 2131824592;
        peer_na = 2131824622;
        percent_sign = 2131824689;
        period_breakfast = 2131824698;
        period_dinner = 2131824699;
        period_lunch = 2131824700;
        period_snacks = 2131824704;
        pre_diabetes = 2131824763;
        program_encourage_modal_daily_1 = 2131825000;
        program_encourage_modal_daily_2 = 2131825001;
        program_encourage_modal_daily_3 = 2131825002;
        program_encourage_modal_first = 2131825003;
        program_encourage_modal_monthly_1 = 2131825004;
        program_encourage_modal_monthly_2 = 2131825005;
        program_encourage_modal_monthly_3 = 2131825006;
        program_encourage_modal_weekly_1 = 2131825007;
        program_encourage_modal_weekly_2 = 2131825008;
        program_encourage_modal_weekly_3 = 2131825009;
        reference_range_between = 2131825063;
        reference_range_female = 2131825065;
        reference_range_gt = 2131825066;
        reference_range_gt_eq = 2131825067;
        reference_range_lt = 2131825068;
        reference_range_lt_eq = 2131825069;
        reference_range_male = 2131825070;
        reference_range_unknown_gender = 2131825072;
        unit_mg = 2131825918;
        unit_mmol = 2131825920;
        weight_unit_kg = 2131826018;
        weight_unit_lb = 2131826019;
        yes_insulin_only = 2131826066;
        yes_oral_medication_only = 2131826067;
    }
}
