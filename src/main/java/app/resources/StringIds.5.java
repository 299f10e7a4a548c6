package app.resources;

/**
 * Holds only int constants, each one the ID for a single string. Because every field is a public
 * static final int with a constant initializer, javac copies the value into each class that reads
 * it. If a value changes here, every user must be recompiled or it keeps the old number. Values
 * are unique, and they rise strictly in the same order as the names sort, so a new name needs a
 * fresh number in its sorted position.
 */
public final class StringIds {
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
}
