package app.resources;

/**
 * String resource identifiers.
 */
public final class StringIds {

    /**
     * Each value is a compile-time constant, so Java inlines it into every class that reads it.
     * After changing a number here, recompile those classes, or they keep the old value. Names run
     * in code-point order, and values rise with that order, mostly by one. Uppercase letters come
     * before '_', which comes before lowercase letters. Place new names by the same rule.
     */
    public static final int premium_promoted_diary_search = 2131824835;
    public static final int premium_promoted_diary_search_msg = 2131824836;
    public static final int premium_promoted_food_ai = 2131824837;
    public static final int premium_promoted_food_ai_msg = 2131824838;
    /**
     * The _jp variant sorts after _msg and takes the next value, 2131824839. It is not kept apart
     * from the other promoted entries.
     */
    public static final int premium_promoted_food_ai_msg_jp = 2131824839;

    public static final int premium_promoted_lwv = 2131824840;
    public static final int premium_promoted_lwv_msg = 2131824841;
    public static final int premium_promoted_monthly_report = 2131824842;
    public static final int premium_promoted_monthly_report_msg = 2131824843;
    public static final int premium_promoted_more_btn_text = 2131824844;
    public static final int premium_promoted_more_cta_text = 2131824845;
    public static final int premium_promoted_more_popup_cta = 2131824846;
    public static final int premium_promoted_more_popup_title = 2131824847;
    public static final int premium_promoted_page_subtitle = 2131824848;
    public static final int premium_promoted_page_title = 2131824849;
    public static final int premium_promoted_pdf_report = 2131824850;

    public static final int premium_promoted_pdf_report_msg = 2131824851;
    public static final int premium_promoted_spike_prediction = 2131824852;
    public static final int premium_promoted_spike_prediction_msg = 2131824853;
    public static final int premium_purchase_fail_msg = 2131824854;
    public static final int premium_purchase_fail_title = 2131824855;
    public static final int premium_refund_ack_return = 2131824856;
    public static final int premium_refund_acknowledgement = 2131824857;
    public static final int premium_refund_acknowledgement_title = 2131824858;
    public static final int premium_refund_confirm_button = 2131824859;
    public static final int premium_refund_confirmation_msg = 2131824860;
    public static final int premium_refund_confirmation_title = 2131824861;
    public static final int premium_refund_explanation_question = 2131824862;

    public static final int premium_refund_failed_try_again = 2131824863;
    /**
     * option1 to option4 are consecutive, from 2131824864 to 2131824867, so option1 plus 3 is
     * option4.
     */
    public static final int premium_refund_option1 = 2131824864;
    public static final int premium_refund_option2 = 2131824865;
    public static final int premium_refund_option3 = 2131824866;
    public static final int premium_refund_option4 = 2131824867;
    public static final int premium_refund_question = 2131824868;
    public static final int premium_refund_reason_title = 2131824869;
    public static final int premium_refund_title = 2131824870;
    public static final int premium_renew_confirm_cta = 2131824871;
    public static final int premium_renew_confirm_msg = 2131824872;
    public static final int premium_renew_cta_text = 2131824873;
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
     * d_01 to d_10 run from 2131824938 to 2131824947 without a break. The zero-padded suffixes
     * keep text order equal to numeric order, so d_01 plus n is d_(n+1) for n from 0 to 9.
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
     * The m_ groups sort by name as end, head, middle. This is not the order the parts of a
     * message read. Within each group the suffixes 01 to 03 are consecutive, for example m_end_01
     * = 2131824948 and m_head_01 = 2131824951.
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
    /**
     * The w_ groups follow the same end, head, middle order as the m_ groups. w_head_01 is
     * 2131824960, nine after m_head_01.
     */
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
     * These suffixes are not zero-padded, so they sort as text. hint_10 (2131824990) falls between
     * hint_1 (2131824989) and hint_2 (2131824991). For n from 1 to 8, hint_(n+1) is hint_1 plus n
     * + 1, not hint_1 plus n.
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
    /**
     * The daily, first, monthly and weekly entries follow name order. first (2131825003) sits
     * between daily_3 (2131825002) and monthly_1 (2131825004), so the numbered sets are not one
     * unbroken run.
     */
    public static final int program_encourage_modal_daily_1 = 2131825000;
    public static final int program_encourage_modal_daily_2 = 2131825001;
    public static final int program_encourage_modal_daily_3 = 2131825002;
    public static final int program_encourage_modal_first = 2131825003;
    public static final int program_encourage_modal_monthly_1 = 2131825004;
    public static final int program_encourage_modal_monthly_2 = 2131825005;
    public static final int program_encourage_modal_monthly_3 = 2131825006;
    public static final int program_encourage_modal_weekly_1 = 2131825007;
    public static final int program_encourage_modal_weekly_2 = 2131825008;
    public static final int program_encourage_modal_weekly_3 = 2131825009;
    public static final int program_not_available_error = 2131825010;
    /**
     * The value jumps from 2131825010 to 2131825012, and no name here holds 2131825011. An offset
     * from an entry before this line does not reach an entry after it.
     */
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
     * The value jumps from 2131825034 to 2131825037, and 2131825035 and 2131825036 are not
     * assigned here.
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
    public static final int reference_range_between = 2131825063;
    public static final int reference_range_details = 2131825064;
    public static final int reference_range_female = 2131825065;
    public static final int reference_range_gt = 2131825066;
    public static final int reference_range_gt_eq = 2131825067;

    public static final int reference_range_lt = 2131825068;
    public static final int reference_range_lt_eq = 2131825069;
    public static final int reference_range_male = 2131825070;
    public static final int reference_range_source = 2131825071;
    public static final int reference_range_unknown_gender = 2131825072;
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
     * refund_reason_1 to refund_reason_6 are consecutive, from 2131825082 to 2131825087.
     */
    public static final int refund_reason_1 = 2131825082;
    public static final int refund_reason_2 = 2131825083;
    public static final int refund_reason_3 = 2131825084;
    public static final int refund_reason_4 = 2131825085;
    public static final int refund_reason_5 = 2131825086;
    public static final int refund_reason_6 = 2131825087;
    /**
     * reminderSetted comes before reminder_time because 'S' sorts before '_' in code-point order.
     */
    public static final int reminderSetted = 2131825088;
    public static final int reminder_time = 2131825089;
    public static final int remove = 2131825090;
    public static final int removed_from_favorites = 2131825091;
    public static final int reply = 2131825092;
    public static final int report = 2131825093;
    /**
     * Uppercase letters sort before lowercase, so report_CGM_template and report_CGM_template_URL
     * come ahead of report_add_message. report_data_CGM likewise comes before report_data_all.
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
    /**
     * A _12 form directly follows its base name. For example, scanner_access_denied (2131825140)
     * is followed by scanner_access_denied_12 (2131825141). Each _message form then follows its
     * own base in the same way.
     */
    public static final int scanner_access_denied_12 = 2131825141;
    public static final int scanner_access_denied_message = 2131825142;
    public static final int scanner_access_denied_message_12 = 2131825143;
    public static final int scanner_barcode = 2131825144;
    public static final int scanning = 2131825145;
    public static final int schedule = 2131825146;
    public static final int schedule_at = 2131825147;
    public static final int schedule_error = 2131825148;
    public static final int sdk_audio_pattern_lost = 2131825149;
    public static final int sdk_auto_detect_not_support = 2131825150;
    public static final int sdk_ble_connection_timeout = 2131825151;
    public static final int sdk_ble_dongle_system_failed = 2131825152;
    public static final int sdk_cable_not_connected_text = 2131825153;
    public static final int sdk_cannot_sync_user_data_dialog = 2131825154;
    public static final int sdk_device_delete_user_tag = 2131825155;
    public static final int sdk_error_need_to_pair_again = 2131825156;
    public static final int sdk_mallya_need_reset = 2131825157;
    /**
     * The capital A in Arkray sorts before the lowercase g of glutest. Within each meter,
     * new_pair_block comes before old_pair_block.
     */
    public static final int sdk_meter_Arkray_glucocard_g_black_new_pair_block = 2131825158;
    public static final int sdk_meter_Arkray_glucocard_g_black_old_pair_block = 2131825159;
    public static final int sdk_meter_glutest_neo_alpha_new_pair_block = 2131825160;
    public static final int sdk_meter_glutest_neo_alpha_old_pair_block = 2131825161;
    public static final int sdk_meter_not_ready = 2131825162;
    public static final int sdk_meter_not_support = 2131825163;
    public static final int sdk_nfc_scan_device_not_supported = 2131825164;
    public static final int sdk_nfc_wrong_reference_number = 2131825165;
    public static final int sdk_no_matching_bg_meter = 2131825166;
    public static final int sdk_no_matching_bluetooth_cable = 2131825167;
    public static final int sdk_no_matching_bp_meter = 2131825168;
    public static final int sdk_no_matching_bw_meter = 2131825169;
    public static final int sdk_pair_cannot_continue_dialog = 2131825170;
    public static final int sdk_paired_failed = 2131825171;
    public static final int sdk_paired_request = 2131825172;
    public static final int sdk_permission_denied_USB = 2131825173;
    public static final int sdk_profile_error_msg = 2131825174;
    public static final int sdk_sync_fail;
    public static final int sdk_usb_replug_FreeStyleLibreReader = 2131825176;
    public static final int sdk_volume_detect_error = 2131825177;
    public static final int sdk_wrong_user_tag_dialog = 2131825178;
    public static final int search_menu_title = 2131825179;

    /**
     * The value jumps from 2131825179 to 2131825183, and the three values between are not assigned
     * here.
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
     * The value jumps from 2131825202 to 2131825207. selecte_date comes next because '_' sorts
     * before 'e', so select_weight_scale_page_title precedes it.
     */
    public static final int select_weight_scale_page_title = 2131825207;
    public static final int selecte_date = 2131825208;

    /**
     * The value jumps from 2131825208 to 2131825210. selected_insulin_pen follows selecte_date
     * because '_' sorts before 'd'.
     */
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

}
