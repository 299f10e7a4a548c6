package app.resources;

/**
 * String resource identifiers.
 */
public final class StringIds {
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
}
