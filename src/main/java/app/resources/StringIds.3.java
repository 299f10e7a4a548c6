package app.resources;

// Public constant resource identifiers for strings used by confirmation prompts,
// device connection, course, food and diary screens.
public final class StringIds {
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
}
