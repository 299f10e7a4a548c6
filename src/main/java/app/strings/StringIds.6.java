package app.strings;

/**
 * Holds only int constants, looked up by field name. Each field set from a literal is static,
 * final and a compile-time constant, so javac copies its value into every class that reads it. A
 * changed number takes effect in a caller only once that caller is recompiled. The class is final,
 * so no subclass can hide these names. It declares no constructor, so the implicit public no-arg
 * one still exists, though an instance carries no state.
 */
public final class StringIds {
    /**
     * Declaration order follows the names alphabetically, and the values rise with that order, so
     * each name maps to a distinct number. In every ble_dongle/cable pair the cable entry is
     * exactly one higher, e.g. 58 gives 2131823029 for ble_dongle and 2131823030 for cable.
     */
    public static final int instruction_58_ble_dongle = 2131823029;
    public static final int instruction_58_cable = 2131823030;
    public static final int instruction_59_ble_dongle = 2131823031;
    public static final int instruction_59_cable = 2131823032;
    public static final int instruction_64_ble_dongle = 2131823033;
    public static final int instruction_64_cable = 2131823034;
    public static final int instruction_65_ble_dongle = 2131823035;
    public static final int instruction_65_cable = 2131823036;
    /**
     * The nfc entries sit between the 65 and 96 pairs because names sort as text, not as numbers.
     * "81008002" precedes "96" since '8' comes before '9', and "65" precedes "81008002" since '6'
     * comes before '8'.
     */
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
     * This name is camelCase while its neighbours use underscores. Java matches field names
     * exactly, including case, so respelling it, or any other oddly spelled name here, breaks
     * every reader that still uses the old spelling.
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
     * Values are not contiguous across the class. invited_you is 2131823105 and january is
     * 2131823108, so adding 1 to one id does not reliably give the next declared name.
     */
    public static final int january = 2131823108;
    public static final int join_affiliate_successfully = 2131823109;
    public static final int join_clinic_succesful = 2131823110;
    public static final int join_clinic_title = 2131823111;
    public static final int join_program_successful_ack = 2131823112;
    /**
     * company_1..3 run 2131823113..2131823115 and plan_1..3 run 2131823116..2131823118. That
     * happens only because of where these names fall alphabetically; nothing in this class
     * requires a numbered series to stay consecutive.
     */
    public static final int jp_insurance_company_1 = 2131823113;
    public static final int jp_insurance_company_2 = 2131823114;
    public static final int jp_insurance_company_3 = 2131823115;
    public static final int jp_insurance_plan_1 = 2131823116;
    public static final int jp_insurance_plan_2 = 2131823117;
    public static final int jp_insurance_plan_3 = 2131823118;
    public static final int jp_insurance_plan_btn = 2131823119;
    public static final int jp_insurance_plan_intro = 2131823120;
    public static final int jp_insurance_plan_intro2 = 2131823121;
    public static final int jp_insurance_plan_intro3 = 2131823122;
    public static final int jp_insurance_section = 2131823123;
    public static final int jp_insurance_title = 2131823124;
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
    public static final int lab_data_gender_unknown_reminder;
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
    public static final int lab_ocr_poll_incorrect_value = 2131823169;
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
    /**
     * The header entry takes the value just before its numbered run. best_practice is 2131823189
     * and best_practice_1..5 are 2131823190..2131823194. In the same way, limitation is 2131823195
     * and limitation_1..4 are 2131823196..2131823199.
     */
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
    /**
     * The _v2 entry is a separate id, 2131823208, one above lab_report_existed_msg at 2131823207.
     * Choosing between them is a matter of which constant the reader names; neither replaces the
     * other.
     */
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
    public static final int lab_results_by_date;
    public static final int lab_results_by_test;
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
    /**
     * The value steps by 2 here, from lab_test_unit at 2131823310 to 2131823312, so neighbouring
     * names cannot be assumed one apart.
     */
    public static final int label_btn_contact_support = 2131823312;
    public static final int label_contact_support_prompt = 2131823313;
    public static final int label_general_population;
    public static final int label_people_with_diabetes;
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
    public static final int last_record_colon;
    public static final int last_record_days_ago;
    public static final int last_record_empty = 2131823344;
    public static final int last_record_yesterday;
    public static final int last_sync = 2131823346;
    public static final int last_week = 2131823347;
    public static final int later = 2131823348;
    public static final int latest_date_with_data = 2131823349;
    public static final int less_than_a_year;
    public static final int levemir_flexpen = 2131823351;
    /**
     * The value jumps from 2131823351 for levemir_flexpen to 2131823361 here. An id range computed
     * from the first and last names of a section would take in numbers that no entry between them
     * uses.
     */
    public static final int libre_brand_account = 2131823361;
    public static final int libre_step1_region_note = 2131823362;
    public static final int libre_step1_title = 2131823363;
    public static final int libre_step2_title = 2131823364;
    public static final int libre_step3_desc = 2131823365;
    public static final int libre_step3_title = 2131823366;
    public static final int libre_step4_note = 2131823367;
    public static final int libre_step4_title = 2131823368;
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
     * Another step of 2, from loading_photos at 2131823384 to log_in at 2131823386.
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
     * Another step of 2, from login_reset_password at 2131823395 to logout at 2131823397.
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
     * The largest jump in the class is here. lwv_warning_recording_timeout_title is 2131823436 and
     * male is 2131823509, a difference of 73.
     */
    public static final int male = 2131823509;
    public static final int mallya_battery_charging_description = 2131823510;
    public static final int mallya_button_star_pair = 2131823511;
    public static final int mallya_connection_error_description = 2131823512;
    public static final int mallya_device_error_10000_description = 2131823513;
    public static final int mallya_device_error_code = 2131823514;
    public static final int mallya_device_error_description = 2131823515;
}
