package app.resources;

/**
 * String resource identifiers.
 */
public final class StringIds {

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
}
