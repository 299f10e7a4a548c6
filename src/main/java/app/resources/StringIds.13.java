package app.resources;

/**
 * Each field is a compile-time constant, so javac copies its number into every class that reads
 * it. Changing a value here has no effect on those classes until they are recompiled, and they
 * keep the old number until then. The values are unique in this class and rise as the names rise
 * in ASCII order, which lets a reader find a name from its number by binary search over the fields
 * in declaration order.
 */
public final class StringIds {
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
}
