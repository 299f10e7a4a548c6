package app.strings;

// String-resource ID constants covering premium, prescription, program, promotion,
// purchase, reference range, report, scanner, settings, share, shortcut and sign-up texts.
public final class StringIds {
    /**
     * Every constant here that has an initializer is a compile-time constant, so javac copies its
     * number into each class that reads it. After changing a value, recompile those classes, or
     * they keep the old number. Reading down the list, the names ascend in character-code order
     * and the values ascend with them.
     */
    public static final int premium_renew_now = 2131824874;
    public static final int premium_renew_now_without_exclamation_mark = 2131824875;
    public static final int premium_saved_analysis = 2131824876;
    public static final int premium_saved_analysis_delete_msg = 2131824877;
    public static final int premium_saved_analysis_delete_title = 2131824878;
    public static final int premium_saved_analysis_empty_button = 2131824879;
    public static final int premium_saved_analysis_empty_lead = 2131824880;
    public static final int premium_saved_analysis_empty_msg = 2131824881;
    public static final int premium_saved_analysis_photos = 2131824882;
    public static final int premium_saved_analysis_servings = 2131824883;
    public static final int premium_saved_articles_empty_lead = 2131824884;
    public static final int premium_saved_articles_empty_msg = 2131824885;
    public static final int premium_saved_collection_tab_all = 2131824886;
    public static final int premium_saved_educational_content = 2131824887;
    public static final int premium_saved_monthly_report = 2131824888;
    public static final int premium_saved_not_joined_button = 2131824889;
    public static final int premium_saved_not_joined_lead = 2131824890;
    public static final int premium_saved_not_joined_msg = 2131824891;
    public static final int premium_saved_report_empty_lead = 2131824892;
    public static final int premium_saved_report_empty_msg = 2131824893;
    public static final int premium_selected_plan_label = 2131824894;
    public static final int premium_sponsorship_hint = 2131824895;
    public static final int premium_table_hint = 2131824896;
    public static final int premium_table_title = 2131824897;
    public static final int prescription_deleted = 2131824898;
    public static final int prescription_details_created_clinic = 2131824899;
    public static final int prescription_details_medicine = 2131824900;
    public static final int prescription_details_no_record = 2131824901;
    public static final int prescription_details_prescribe_date = 2131824902;
    public static final int prescription_details_prescribe_period = 2131824903;
    public static final int prescription_details_refill_date = 2131824904;
    public static final int prescription_details_title = 2131824905;
    public static final int prescription_history_add_btn = 2131824906;
    public static final int prescription_history_delete_dialog = 2131824907;
    public static final int prescription_history_edit_new = 2131824908;
    public static final int prescription_history_empty_msg = 2131824909;
    public static final int prescription_history_enter_details = 2131824910;
    public static final int prescription_history_title = 2131824911;
    public static final int prescription_history_update_no = 2131824912;
    public static final int prescription_history_update_yes = 2131824913;
    public static final int prescription_msg_content_expiration = 2131824914;
    public static final int prescription_msg_content_refill = 2131824915;
    public static final int prescription_msg_got_it = 2131824916;
    public static final int prescription_msg_title = 2131824917;
    public static final int prescription_no_start_date = 2131824918;
    public static final int prescription_qrcode_close = 2131824919;
    public static final int prescription_qrcode_decode_fail_dialog = 2131824920;
    public static final int prescription_qrcode_hint = 2131824921;
    public static final int prescription_qrcode_info = 2131824922;
    public static final int prescription_qrcode_ok = 2131824923;
    public static final int prescription_qrcode_scan_next = 2131824924;
    public static final int prescription_qrcode_scan_wrong_dialog = 2131824925;
    public static final int prescription_qrcode_start_date = 2131824926;
    public static final int preview_report_quota_confirm_dialog_content = 2131824927;
    public static final int preview_report_quota_reached_dialog_message = 2131824928;
    public static final int prgm_payment_empty_error_msg = 2131824929;
    public static final int prgm_payment_empty_error_title = 2131824930;
    public static final int prgm_payment_server_connection_error_msg = 2131824931;
    public static final int prgm_payment_server_connection_error_title = 2131824932;
    public static final int prgm_purchase_complete_activate_btn = 2131824933;
    public static final int prgm_purchase_complete_desc_activate = 2131824934;
    public static final int prgm_purchase_complete_desc_activate_later = 2131824935;
    public static final int prgm_purchase_complete_later_btn = 2131824936;
    public static final int prgm_purchase_complete_title = 2131824937;
    /**
     * prgm_reminder_d_01 to d_10 are 2131824938 through 2131824947, with no gap. The zero-padded
     * two-digit suffix keeps name order and number order the same, so d_10 comes last. Code that
     * reaches d_n by adding to d_01 relies on this exact run of values.
     */
    public static final int prgm_reminder_d_01 = 2131824938;
    public static final int prgm_reminder_d_02 = 2131824939;
    public static final int prgm_reminder_d_03 = 2131824940;
    public static final int prgm_reminder_d_04 = 2131824941;
    public static final int prgm_reminder_d_05 = 2131824942;
    public static final int prgm_reminder_d_06 = 2131824943;
    public static final int prgm_reminder_d_07 = 2131824944;
    public static final int prgm_reminder_d_08 = 2131824945;
    public static final int prgm_reminder_d_09 = 2131824946;
    public static final int prgm_reminder_d_10 = 2131824947;
    /**
     * In the m_ and w_ groups, end sorts before head and head before middle. So the values run
     * end_01..03, head_01..03, middle_01..03: m_end_01 is 2131824948, m_head_01 is 2131824951 and
     * m_middle_03 is 2131824956.
     */
    public static final int prgm_reminder_m_end_01 = 2131824948;
    public static final int prgm_reminder_m_end_02 = 2131824949;
    public static final int prgm_reminder_m_end_03 = 2131824950;
    public static final int prgm_reminder_m_head_01 = 2131824951;
    public static final int prgm_reminder_m_head_02 = 2131824952;
    public static final int prgm_reminder_m_head_03 = 2131824953;
    public static final int prgm_reminder_m_middle_01 = 2131824954;
    public static final int prgm_reminder_m_middle_02 = 2131824955;
    public static final int prgm_reminder_m_middle_03 = 2131824956;
    public static final int prgm_reminder_w_end_01 = 2131824957;
    public static final int prgm_reminder_w_end_02 = 2131824958;
    public static final int prgm_reminder_w_end_03 = 2131824959;
    public static final int prgm_reminder_w_head_01 = 2131824960;
    public static final int prgm_reminder_w_head_02 = 2131824961;
    public static final int prgm_reminder_w_head_03 = 2131824962;
    public static final int prgm_reminder_w_middle_01 = 2131824963;
    public static final int prgm_reminder_w_middle_02 = 2131824964;
    public static final int prgm_reminder_w_middle_03 = 2131824965;
    public static final int price_off_message = 2131824966;
    public static final int processing = 2131824967;
    public static final int processing_error = 2131824968;
    public static final int profile = 2131824969;
    public static final int profile_error_msg = 2131824970;
    public static final int profile_follower_number = 2131824971;
    public static final int profile_title_a1c = 2131824972;
    public static final int profile_title_bg_type = 2131824973;
    public static final int profile_title_bmi = 2131824974;
    public static final int profile_title_duration = 2131824975;
    public static final int prog_card_close = 2131824976;
    public static final int prog_card_day_title = 2131824977;
    public static final int prog_card_ended_prematurely = 2131824978;
    public static final int prog_card_got_it = 2131824979;
    public static final int prog_card_month_title = 2131824980;
    public static final int prog_card_view_more = 2131824981;
    public static final int prog_card_week_title = 2131824982;
    public static final int prog_page_back_to_today = 2131824983;
    public static final int prog_page_calendar_title = 2131824984;
    public static final int prog_page_day_title = 2131824985;
    public static final int prog_page_empty_status = 2131824986;
    public static final int prog_page_month_title = 2131824987;
    public static final int prog_page_week_title = 2131824988;
    /**
     * Names sort as text, not by their numeric suffix. program_diary_hint_10 (2131824990) sits
     * between hint_1 (2131824989) and hint_2 (2131824991), so hint_1 + 1 gives hint_10, not
     * hint_2. Look each hint up by its name rather than by offset.
     */
    public static final int program_diary_hint_1 = 2131824989;
    public static final int program_diary_hint_10 = 2131824990;
    public static final int program_diary_hint_2 = 2131824991;
    public static final int program_diary_hint_3 = 2131824992;
    public static final int program_diary_hint_4 = 2131824993;
    public static final int program_diary_hint_5 = 2131824994;
    public static final int program_diary_hint_6 = 2131824995;
    public static final int program_diary_hint_7 = 2131824996;
    public static final int program_diary_hint_8 = 2131824997;
    public static final int program_diary_hint_9 = 2131824998;
    public static final int program_encourage_modal_button = 2131824999;
    // Blank finals: their values are assigned in a static initializer.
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
    public static final int program_not_available_error = 2131825010;
    public static final int promote_food_ai_sample_food_camera = 2131825012;
    public static final int promote_food_ai_sample_food_content = 2131825013;
    public static final int promote_food_ai_sample_food_title = 2131825014;
    public static final int promote_food_ai_sample_food_try_it = 2131825015;
    public static final int promote_new_entry_content = 2131825016;
    public static final int promote_new_entry_got_it = 2131825017;
    public static final int promote_new_entry_see_tutorial = 2131825018;
    public static final int promote_new_entry_title = 2131825019;
    public static final int promoted_view_add_diary = 2131825020;
    public static final int provide_email = 2131825021;
    public static final int provide_password = 2131825022;
    public static final int provide_phone_number = 2131825023;
    public static final int pulse_unit = 2131825024;
    public static final int purchase_ban_error_btn1 = 2131825025;
    public static final int purchase_ban_error_msg = 2131825026;
    public static final int purchase_ban_error_title = 2131825027;
    public static final int purchase_new_plan_page_desc = 2131825028;
    public static final int purchase_new_plan_page_opt1 = 2131825029;
    public static final int purchase_new_plan_page_opt2 = 2131825030;
    public static final int purchase_new_plan_page_title = 2131825031;
    public static final int qr_code_saved = 2131825032;
    public static final int questionnaire_leave_confirmation = 2131825033;
    public static final int quick_select = 2131825034;
    /**
     * The values skip here: quick_select is 2131825034 and rapid_acting is 2131825037. Earlier,
     * program_not_available_error is 2131825010 and the next listed value is 2131825012.
     */
    public static final int rapid_acting = 2131825037;
    public static final int rate_limit_error = 2131825038;
    public static final int rate_message = 2131825039;
    public static final int rate_not_now = 2131825040;
    public static final int rate_now = 2131825041;
    public static final int rate_right_now = 2131825042;
    public static final int rate_title = 2131825043;
    public static final int rating_dialog = 2131825044;
    public static final int reach_photo_limit = 2131825045;
    public static final int reach_storage_limit = 2131825046;
    public static final int read = 2131825047;
    public static final int read_later = 2131825048;
    public static final int read_now = 2131825049;
    public static final int received = 2131825050;
    public static final int received_invitation_confirmed = 2131825051;
    public static final int received_message = 2131825052;
    public static final int received_photo = 2131825053;
    public static final int received_sticker = 2131825054;
    public static final int received_video = 2131825055;
    public static final int received_voice = 2131825056;
    public static final int record_audio = 2131825057;
    public static final int record_failed = 2131825058;
    public static final int record_time = 2131825059;
    public static final int recorded = 2131825060;
    public static final int recording = 2131825061;
    public static final int reference_range = 2131825062;
    public static final int reference_range_between;
    public static final int reference_range_details = 2131825064;
    public static final int reference_range_female;
    public static final int reference_range_gt;
    public static final int reference_range_gt_eq;
    public static final int reference_range_lt;
    public static final int reference_range_lt_eq;
    public static final int reference_range_male;
    public static final int reference_range_source = 2131825071;
    public static final int reference_range_unknown_gender;
    public static final int refill_date_smg = 2131825073;
    public static final int refreshing_data = 2131825074;
    public static final int refund_complete_back_to_subscription = 2131825075;
    public static final int refund_complete_message = 2131825076;
    public static final int refund_confirm = 2131825077;
    public static final int refund_confirm_dialog_content = 2131825078;
    public static final int refund_confirm_dialog_title = 2131825079;
    public static final int refund_edittext_hint_message = 2131825080;
    public static final int refund_future_subscription_confirm_dialog_content = 2131825081;
    /**
     * refund_reason_1 to _6 are 2131825082 through 2131825087 in a row. Single-digit suffixes keep
     * text order and number order the same here. program_diary_hint_10 shows that a two-digit
     * suffix without padding would not.
     */
    public static final int refund_reason_1 = 2131825082;
    public static final int refund_reason_2 = 2131825083;
    public static final int refund_reason_3 = 2131825084;
    public static final int refund_reason_4 = 2131825085;
    public static final int refund_reason_5 = 2131825086;
    public static final int refund_reason_6 = 2131825087;
    /**
     * The order is by character code, not case-insensitive. reminderSetted (2131825088) comes
     * before reminder_time (2131825089) because 'S' is below '_'.
     */
    public static final int reminderSetted = 2131825088;
    public static final int reminder_time = 2131825089;
    public static final int remove = 2131825090;
    public static final int removed_from_favorites = 2131825091;
    public static final int reply = 2131825092;
    public static final int report = 2131825093;
    /**
     * Upper-case letters sort ahead of lower-case ones. So report_CGM_template (2131825094) and
     * report_CGM_template_URL (2131825095) come before report_add_message (2131825096), and
     * report_data_CGM (2131825097) comes before report_data_all (2131825098).
     */
    public static final int report_CGM_template = 2131825094;
    public static final int report_CGM_template_URL = 2131825095;
    public static final int report_add_message = 2131825096;
    public static final int report_data_CGM = 2131825097;
    public static final int report_data_all = 2131825098;
    public static final int report_data_all_v2 = 2131825099;
    public static final int report_data_filter = 2131825100;
    public static final int report_download_button = 2131825101;
    public static final int report_not_food = 2131825102;
    public static final int report_recent_email = 2131825103;
    public static final int report_send_data_button = 2131825104;
    public static final int report_send_pdf_button = 2131825105;
    public static final int report_title = 2131825106;
    public static final int require_set_meter_message_main = 2131825107;
    public static final int require_set_meter_message_sync = 2131825108;
    public static final int resend_message = 2131825109;
    public static final int resend_verification_code = 2131825110;
    public static final int resend_verification_code_count_down = 2131825111;
    public static final int reset_db = 2131825112;
    public static final int reset_target_range = 2131825113;
    public static final int retry_button = 2131825114;
    public static final int review_consent_form = 2131825115;
    public static final int review_dialog = 2131825116;
    public static final int review_now = 2131825117;
    public static final int review_personal_info_consent_form = 2131825118;
    public static final int rightest_gm700sb_pair_instructions = 2131825119;
    public static final int rightest_gm700sb_sync_instructions = 2131825120;
    public static final int root_alert_message = 2131825121;
    public static final int rossmax_x3_pair_instructions = 2131825122;
    public static final int rossmax_x3_sync_instructions = 2131825123;
    public static final int salt_equivalent = 2131825124;
    public static final int salt_equivalent_abb = 2131825125;
    public static final int saturday = 2131825126;
    public static final int save = 2131825127;
    public static final int save_analysis_result = 2131825128;
    public static final int save_change_btn = 2131825129;
    public static final int save_qr_code_message = 2131825130;
    public static final int save_result = 2131825131;
    public static final int saving = 2131825132;
    public static final int scan_for_another_device = 2131825133;
    public static final int scan_for_bg_meter = 2131825134;
    public static final int scan_for_bluetooth_meter = 2131825135;
    public static final int scan_for_bp_meter = 2131825136;
    public static final int scan_for_bw_meter = 2131825137;
    public static final int scan_qrcode_message = 2131825138;
    public static final int scanner = 2131825139;
    public static final int scanner_access_denied = 2131825140;
    public static final int scanner_access_denied_12 = 2131825141;
    public static final int scanner_access_denied_message = 2131825142;
    public static final int scanner_access_denied_message_12 = 2131825143;
    public static final int scanner_barcode = 2131825144;
    public static final int scanning = 2131825145;
    public static final int schedule = 2131825146;
    public static final int schedule_at = 2131825147;
    public static final int schedule_error = 2131825148;
    /**
     * This is the largest jump in the list: schedule_error is 2131825148 and search_nomatch_descr
     * is 2131825183, a step of 35. No value between them belongs to a name in this class, so
     * neighbouring constants are not one apart in general.
     */
    public static final int search_nomatch_descr = 2131825183;
    public static final int sedentary_lifestyle_steps = 2131825184;
    public static final int select = 2131825185;
    public static final int select_blood_pressure_monitor_page_title = 2131825186;
    public static final int select_country_region = 2131825187;
    public static final int select_day = 2131825188;
    public static final int select_device_model = 2131825189;
    public static final int select_duration_of_exercise = 2131825190;
    public static final int select_from_photos = 2131825191;
    public static final int select_glucose_meter_page_title = 2131825192;
    public static final int select_insulin_page_title = 2131825193;
    public static final int select_insulin_pen = 2131825194;
    public static final int select_insulin_title = 2131825195;
    public static final int select_meter = 2131825196;
    public static final int select_meter_text = 2131825197;
    public static final int select_oral_title = 2131825198;
    public static final int select_period = 2131825199;
    public static final int select_photo_done = 2131825200;
    public static final int select_photo_hint = 2131825201;
    public static final int select_sync_model = 2131825202;
    /**
     * Another jump: select_sync_model is 2131825202 and select_weight_scale_page_title is
     * 2131825207. Just below, selecte_date is 2131825208 and selected_insulin_pen is 2131825210.
     */
    public static final int select_weight_scale_page_title = 2131825207;
    public static final int selecte_date = 2131825208;
    public static final int selected_insulin_pen = 2131825210;
    public static final int selected_sync_user_number = 2131825211;
    public static final int send = 2131825212;
    public static final int send_a_hug = 2131825213;
    public static final int send_a_hug_ok = 2131825214;
    public static final int send_a_message = 2131825215;
    public static final int send_data = 2131825216;
    public static final int send_feedback = 2131825217;
    public static final int send_invitation_by = 2131825218;
    public static final int send_invitation_failed = 2131825219;
    public static final int send_invitation_successfully = 2131825220;
    public static final int send_message = 2131825221;
    public static final int send_message_failed = 2131825222;
    public static final int send_report = 2131825223;
    public static final int send_report_dialog_message = 2131825224;
    public static final int send_report_loading = 2131825225;
    public static final int send_sms_fail = 2131825226;
    public static final int send_sms_locked = 2131825227;
    public static final int send_verification_code_btn = 2131825228;
    public static final int send_verification_email_btn = 2131825229;
    public static final int sending = 2131825230;
    public static final int sent = 2131825231;
    public static final int sent_photo = 2131825232;
    public static final int sent_sticker = 2131825233;
    public static final int sent_voice = 2131825234;
    public static final int sent_you_message = 2131825235;
    public static final int september = 2131825236;
    public static final int serial_number = 2131825237;
    public static final int server_error_for_latest_data_dialog = 2131825238;
    public static final int service_mail = 2131825239;
    public static final int service_over = 2131825240;
    public static final int service_plan = 2131825241;
    public static final int service_plan_original_price = 2131825242;
    public static final int service_plan_price = 2131825243;
    public static final int service_plan_title = 2131825244;
    /**
     * The plural entry comes first only because "plural" sorts before "singular":
     * serving_plural_text is 2131825245 and serving_singular_text is 2131825246.
     */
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
     * Each shortcut_long_label_X has a shortcut_short_label_X exactly 17 higher. For example,
     * bg_dashboard is 2131825286 here and 2131825303 for the short label. The 17 is the fourteen
     * long labels plus the three shortcut_save_diary_reminder entries that sort between them. It
     * is where the names happen to fall, not a rule to compute one label from the other.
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
    /**
     * These three sort between the long and short labels because "save" falls between "long" and
     * "short". They are the reason the short labels start at 2131825303 instead of 2131825300.
     */
    public static final int shortcut_save_diary_reminder_btn = 2131825300;
    public static final int shortcut_save_diary_reminder_msg = 2131825301;
    public static final int shortcut_save_diary_reminder_title = 2131825302;
    /**
     * The short labels use the same fourteen suffixes in the same order as the long labels.
     * view_diaries ends both runs: 2131825299 for the long label and 2131825316 for the short one.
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
    /**
     * All sign_up_ entries come before signup_email_duplicated (2131825339) because '_' sorts
     * below 'u'. The two spellings are separate names and each must be used exactly as written.
     */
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
}
