package app.resources;

// String resource identifiers.
public final class StringIds {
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
}
