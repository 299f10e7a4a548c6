package app.strings;

/**
 * Holds named int ids as public static final fields with no instance state. Each field with an
 * initializer is a compile-time constant, so javac copies its value into every class that reads
 * it. Changing a number here has no effect on already-compiled callers until they are rebuilt as
 * well. Compile-time constants can also be used as switch case labels, and two labels with the
 * same value in one switch will not compile. Keep every value unique. All values fit in a signed
 * int: the largest one here, 2131822203, is 15,661,444 below Integer.MAX_VALUE (2147483647).
 */
public final class StringIds {

    /**
     * Ids are not strictly consecutive. This one is 2131822142 and the next declared id is
     * 2131822144, so a neighbour's id cannot be derived by adding one. Refer to each field by
     * name.
     */
    public static final int edit_medicine_frequency_hint = 2131822142;

    public static final int edit_medicine_period_hint = 2131822144;

    public static final int edit_medicine_title = 2131822145;

    public static final int edit_medicine_turn_on_reminder = 2131822146;

    public static final int edit_medicine_weekly = 2131822147;

    public static final int edit_medicine_weekly_every = 2131822148;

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

    /**
     * Another step of two: error_diary_not_found is 2131822196 and this is 2131822198.
     */
    public static final int error_msg_invalid_email_format = 2131822198;

    public static final int error_msg_invalid_password_format = 2131822199;

    public static final int error_unmatched_sn_known_device = 2131822200;

    public static final int error_unmatched_sn_new_device = 2131822201;

    public static final int estimated_a1c = 2131822202;

    public static final int examination_date = 2131822203;

    /**
     * Declaration order does not follow numeric order. This block restarts at 2131821893, well
     * below examination_date (2131822203) just above it. Its values follow on from
     * diet_bg_before_exercise (2131821892) at the end of the class. Anything that sorts, searches
     * or iterates these ids must use their values, not their position in this file.
     */
    public static final int diet_bg_before_meal = 2131821893;

    public static final int diet_bg_differ = 2131821894;

    public static final int diet_bg_differ_high = 2131821895;

    public static final int diet_bg_differ_low = 2131821896;

    public static final int diet_calorie_intake = 2131821897;

    public static final int diet_calorie_trends = 2131821898;

    public static final int diet_card_photo_more = 2131821899;

    public static final int diet_goal_activity = 2131821900;

    public static final int diet_goal_activity_edit_title = 2131821901;

    public static final int diet_goal_activity_grade_01;

    public static final int diet_goal_activity_grade_02;

    public static final int diet_goal_activity_grade_03;

    public static final int diet_goal_activity_grade_04;

    public static final int diet_goal_activity_grade_05;

    public static final int diet_goal_activity_grade_06;

    public static final int diet_goal_activity_grade_07;

    public static final int diet_goal_activity_grade_08;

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
     * Step of two after done_button (2131821979); this id is 2131821981.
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
     * Step of two after dri_why (2131822005); this id is 2131822007.
     */
    public static final int duplicated_manual_record = 2131822007;

    public static final int duration_text = 2131822008;

    public static final int eat_option_text = 2131822009;

    /**
     * Within a lettered family the ids rise by one in declaration order: A1 is 2131822010 and A4
     * is 2131822013. An id computed as A1 plus an offset matches the intended name only while the
     * run stays unbroken. Inserting or removing a field in the middle shifts every later id in the
     * run.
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

    public static final int ec_hint_diet_fiber_low_A1 = 2131822042;

    public static final int ec_hint_diet_fiber_low_A2 = 2131822043;

    public static final int ec_hint_diet_fiber_low_A3 = 2131822044;

    public static final int ec_hint_diet_fiber_low_A4 = 2131822045;

    public static final int ec_hint_diet_fiber_medium_A1 = 2131822046;

    public static final int ec_hint_diet_fiber_medium_A2 = 2131822047;

    public static final int ec_hint_diet_fiber_medium_A3 = 2131822048;

    public static final int ec_hint_diet_fiber_medium_A4 = 2131822049;

    public static final int ec_hint_diet_fiber_modal_cta_1 = 2131822050;

    public static final int ec_hint_diet_fiber_modal_des_1 = 2131822051;

    /**
     * The cgm_21 family uses the same B1–B4, C1–C4 layout as ec_hint_bg_fiber: B1 is 2131822052
     * and C1 is 2131822056, four apart.
     */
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

    public static final int ec_summary_cgm_stable_tbr_A1 = 2131822090;

    public static final int ec_summary_cgm_stable_tbr_A2 = 2131822091;

    public static final int ec_summary_cgm_unstable_A1 = 2131822092;

    public static final int ec_summary_cgm_unstable_A2 = 2131822093;

    public static final int ec_summary_cgm_unstable_A3 = 2131822094;

    public static final int ec_summary_cgm_unstable_A4 = 2131822095;

    public static final int ec_summary_diet_fiber_B1 = 2131822096;

    public static final int ec_summary_diet_fiber_B2 = 2131822097;

    public static final int ec_summary_diet_fiber_B3 = 2131822098;

    public static final int ec_summary_diet_fiber_B4 = 2131822099;

    /**
     * This family has six entries per letter where the others have four: B6 is 2131822101 and C1
     * is 2131822102. Offset arithmetic that assumes four per letter lands on the wrong name here.
     * B1 (2131822096) plus 4 gives 2131822100, which is B5, not C1.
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
     * Sub-families for low, medium, null and stable do not all have the same number of entries.
     * For example, low_cal_carb_nogoal has only A1 (2131822112), while low_cal_carb_stable has A1
     * and A2. Do not assume every combination exists.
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
     * This block, 2131822133 through 2131822141, ends just before edit_medicine_frequency_hint
     * (2131822142) at the top of the class. In value order the first block of the file continues
     * on from here.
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

    /**
     * The diary_search block starts at 2131821841, the lowest value in the class. It runs upward
     * by one through diary_weight (2131821888).
     */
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

    public static final int diary_search_range_past_180 = 2131821854;

    public static final int diary_search_range_past_1_yr = 2131821855;

    public static final int diary_search_range_past_30 = 2131821856;

    public static final int diary_search_range_past_90 = 2131821857;

    public static final int diary_search_range_start_date = 2131821858;

    public static final int diary_search_record_type_value = 2131821859;

    public static final int diary_search_reset_btn = 2131821860;

    public static final int diary_search_results = 2131821861;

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

    public static final int diary_weight_body_fat;

    /**
     * The last three ids, 2131821890 to 2131821892, lead directly into diet_bg_before_meal
     * (2131821893) further up.
     */
    public static final int diet_bg_after_exercise = 2131821890;

    public static final int diet_bg_after_meal = 2131821891;

    public static final int diet_bg_before_exercise = 2131821892;
}
