package app.resources;

// String resource identifier constants.

public final class StringIds {
    /**
     * Each field holds an int id, not the text itself. The text is looked up by that number at run
     * time. The ids rise by exactly one per line, from 2131824469 here to 2131824834 at the last
     * field. That covers 2131824834 - 2131824469 + 1 = 366 values for 366 fields, so no two names
     * share an id.
     */
    public static final int partner_friend_notification_6day = 2131824469;
    public static final int partner_friend_notification_7day = 2131824470;
    public static final int partner_friend_notification_never = 2131824471;
    public static final int partner_have_no_message_txt = 2131824472;
    public static final int partner_noti_bg_out_range = 2131824473;
    public static final int partner_noti_bp_bg_out_msg = 2131824474;
    public static final int partner_noti_bp_out_msg = 2131824475;
    public static final int partner_noti_bp_out_range = 2131824476;
    public static final int partner_noti_no_new_bg = 2131824477;
    public static final int partner_noti_no_new_bp = 2131824478;
    public static final int partner_noti_no_new_bp_msg = 2131824479;
    public static final int partner_noti_synced_new = 2131824480;
    public static final int partner_notification_setting_text = 2131824481;
    public static final int partner_page_coaching_item_subtitle = 2131824482;
    public static final int partner_page_coaching_item_title = 2131824483;
    public static final int partner_page_coaching_item_title_joined = 2131824484;
    public static final int partner_peer_text = 2131824485;
    public static final int partner_premium_promotion_subtitle = 2131824486;
    public static final int partner_premium_promotion_title = 2131824487;
    public static final int partner_prgm_activate_btn = 2131824488;
    public static final int partner_prgm_activate_msg = 2131824489;
    public static final int partner_setting = 2131824490;
    public static final int partners = 2131824491;
    public static final int password = 2131824492;
    public static final int password_toggle_content_description = 2131824493;
    /**
     * Character order puts "past_14", "past_30", "past_60" before "past_7". So the 7-day id
     * (2131824497) is larger than the 14-day id (2131824494). Id order says nothing about period
     * length, so any sorting of periods has to be done by the caller.
     */
    public static final int past_14_days = 2131824494;
    public static final int past_30_days = 2131824495;
    public static final int past_60_days = 2131824496;
    public static final int past_7_days = 2131824497;
    public static final int past_90_days = 2131824498;
    public static final int past_year = 2131824499;
    public static final int path_password_eye = 2131824500;
    public static final int path_password_eye_mask_strike_through = 2131824501;
    public static final int path_password_eye_mask_visible = 2131824502;
    public static final int path_password_strike_through = 2131824503;
    public static final int payment_acknowledge = 2131824504;
    public static final int payment_cost = 2131824505;
    public static final int payment_current = 2131824506;
    public static final int payment_details = 2131824507;
    public static final int payment_expiration_date = 2131824508;
    public static final int payment_history = 2131824509;
    public static final int payment_paid = 2131824510;
    public static final int payment_paid_amount = 2131824511;
    public static final int payment_paid_date = 2131824512;
    public static final int payment_renewal_date = 2131824513;
    public static final int payment_server_connection_error = 2131824514;
    public static final int payment_server_processing_error = 2131824515;
    public static final int payment_service_details = 2131824516;
    public static final int payment_service_not_enable = 2131824517;
    public static final int payment_subscription = 2131824518;
    public static final int payment_thank_you = 2131824519;
    public static final int pdf = 2131824520;
    public static final int pdf_excel = 2131824521;
    public static final int pdf_excel_page_limit_countdown_reminder = 2131824522;
    public static final int pdf_excel_premium_not_now = 2131824523;
    public static final int pdf_excel_premium_upgrade_now = 2131824524;
    public static final int pdf_excel_send_confirmation_message = 2131824525;
    public static final int pdf_excel_send_confirmation_title = 2131824526;
    public static final int pdf_excel_send_file_content_helper_text = 2131824527;
    public static final int pdf_excel_send_file_email_helper_text = 2131824528;
    public static final int pdf_excel_send_file_excel_format = 2131824529;
    public static final int pdf_excel_send_file_excel_title = 2131824530;
    public static final int pdf_excel_send_file_invalid_request = 2131824531;
    public static final int pdf_excel_send_file_pdf_format = 2131824532;
    public static final int pdf_excel_send_file_pdf_title = 2131824533;
    public static final int pdf_excel_send_file_preview = 2131824534;
    public static final int pdf_excel_send_file_preview_dialog = 2131824535;
    public static final int pdf_excel_send_file_recipient = 2131824536;
    public static final int pdf_excel_send_file_send = 2131824537;
    public static final int pdf_excel_send_file_title = 2131824538;
    public static final int pdf_excel_send_limit_reached = 2131824539;
    public static final int pdf_excel_send_preparation_message = 2131824540;
    public static final int pdf_excel_send_preparation_title = 2131824541;
    public static final int pdf_excel_setting_data_type = 2131824542;
    public static final int pdf_excel_setting_data_type_bg = 2131824543;
    public static final int pdf_excel_setting_data_type_bp = 2131824544;
    public static final int pdf_excel_setting_data_type_bw = 2131824545;
    public static final int pdf_excel_setting_data_type_cgm = 2131824546;
    public static final int pdf_excel_setting_data_type_cgm_note = 2131824547;
    public static final int pdf_excel_setting_data_type_diet = 2131824548;
    public static final int pdf_excel_setting_data_type_excel = 2131824549;
    public static final int pdf_excel_setting_data_type_exercise = 2131824550;
    public static final int pdf_excel_setting_diet_note = 2131824551;
    public static final int pdf_excel_setting_period = 2131824552;
    public static final int pdf_excel_setting_raw_data = 2131824553;
    public static final int pdf_excel_setting_selected_item = 2131824554;
    public static final int pdf_excel_setting_title = 2131824555;
    public static final int pdf_excel_setting_visual_summary = 2131824556;
    public static final int pdf_report_premium_toast = 2131824557;
    public static final int pdf_setting_view_sample = 2131824558;
    public static final int peer = 2131824559;
    /**
     * The experience ranges follow the same name order, not numeric order. The ids run 1_2, 3_5,
     * 6_10, then less_than_a_year at 2131824618 and more_than_10_years at 2131824621. Comparing
     * these ids does not rank the ranges.
     */
    public static final int peer_1_2_years = 2131824560;
    public static final int peer_3_5_years = 2131824561;
    public static final int peer_6_10_years = 2131824562;
    public static final int peer_about_me_empty_msg = 2131824563;
    public static final int peer_above_according_to_your_pref = 2131824564;
    public static final int peer_alert_a1c_decline = 2131824565;
    public static final int peer_alert_avg_bg_decline = 2131824566;
    public static final int peer_alert_empty_message = 2131824567;
    public static final int peer_alert_empty_title = 2131824568;
    public static final int peer_alert_me_a1c_decline = 2131824569;
    public static final int peer_alert_me_avg_bg_decline = 2131824570;
    public static final int peer_alert_title = 2131824571;
    public static final int peer_alert_type_follow = 2131824572;
    public static final int peer_alert_type_message = 2131824573;
    public static final int peer_alert_type_reply = 2131824574;
    public static final int peer_back_to_partner = 2131824575;
    public static final int peer_bmi_popup_hint = 2131824576;
    public static final int peer_change_recommend_pref_setting = 2131824577;
    public static final int peer_chat_alert_dialog_user_not_join_peer = 2131824578;
    public static final int peer_confirm = 2131824579;
    public static final int peer_diabetes_type_NA = 2131824580;
    public static final int peer_edit_profile_popup_hint = 2131824581;
    public static final int peer_follow_popup_hint = 2131824582;
    public static final int peer_gestational = 2131824583;
    public static final int peer_guest_book_close = 2131824584;
    public static final int peer_guest_book_comment_deleted = 2131824585;
    public static final int peer_guest_book_comment_reported = 2131824586;
    /**
     * Each time unit has a value string and a separate suffix string. Day, hour, minute, month and
     * year have suffix ids here; second and less_than_second do not. Because "suffix" sorts before
     * "year", time_year lands after all the suffix entries.
     */
    public static final int peer_guest_book_comment_time_day = 2131824587;
    public static final int peer_guest_book_comment_time_hour = 2131824588;
    public static final int peer_guest_book_comment_time_less_than_second = 2131824589;
    public static final int peer_guest_book_comment_time_minute = 2131824590;
    public static final int peer_guest_book_comment_time_month = 2131824591;
    public static final int peer_guest_book_comment_time_second = 2131824592;
    public static final int peer_guest_book_comment_time_suffix_day = 2131824593;
    public static final int peer_guest_book_comment_time_suffix_hour = 2131824594;
    public static final int peer_guest_book_comment_time_suffix_minute = 2131824595;
    public static final int peer_guest_book_comment_time_suffix_month = 2131824596;
    public static final int peer_guest_book_comment_time_suffix_year = 2131824597;
    public static final int peer_guest_book_comment_time_year = 2131824598;
    /**
     * The delete title, the report title and the report-delete message are three separate ids.
     * Changing the text of one does not affect the others.
     */
    public static final int peer_guest_book_confirm_delete_dialog_title = 2131824599;
    public static final int peer_guest_book_confirm_report_delete_dialog_message = 2131824600;
    public static final int peer_guest_book_confirm_report_dialog_title = 2131824601;
    public static final int peer_guest_book_delete_comment_failed = 2131824602;
    public static final int peer_guest_book_delete_this_comment = 2131824603;
    public static final int peer_guest_book_empty = 2131824604;
    public static final int peer_guest_book_join_to_see_comment = 2131824605;
    public static final int peer_guest_book_progress_deleting_comment = 2131824606;
    public static final int peer_guest_book_progress_reporting_comment = 2131824607;
    public static final int peer_guest_book_progress_sending_comment = 2131824608;
    public static final int peer_guest_book_reply = 2131824609;
    /**
     * Reporting has two title ids, one for raw text and one for a sticker. The caller chooses
     * between them; nothing here links them.
     */
    public static final int peer_guest_book_report_comment_dialog_title_raw_text = 2131824610;
    public static final int peer_guest_book_report_comment_dialog_title_sticker = 2131824611;
    public static final int peer_guest_book_report_comment_failed = 2131824612;
    public static final int peer_guest_book_report_this_comment = 2131824613;
    public static final int peer_guest_book_send_comment_failed = 2131824614;
    public static final int peer_guest_book_single_message_title = 2131824615;
    public static final int peer_guest_book_unreleased = 2131824616;
    public static final int peer_health_professional = 2131824617;
    public static final int peer_less_than_a_year = 2131824618;
    public static final int peer_loading_progress_dialog_title = 2131824619;
    public static final int peer_look_for_recommend_profile = 2131824620;
    public static final int peer_more_than_10_years = 2131824621;
    public static final int peer_na = 2131824622;
    public static final int peer_next_recommend_time = 2131824623;
    public static final int peer_nickname_and_age = 2131824624;
    public static final int peer_no_following_peer_found_desc = 2131824625;
    public static final int peer_no_following_peer_found_title = 2131824626;
    public static final int peer_no_recommend_profile_found_desc = 2131824627;
    public static final int peer_no_recommend_profile_found_title = 2131824628;
    public static final int peer_not_sure = 2131824629;
    public static final int peer_notify_setting_hint = 2131824630;
    public static final int peer_notify_setting_new_follower = 2131824631;
    public static final int peer_notify_setting_new_recommend = 2131824632;
    public static final int peer_notify_setting_received_comment = 2131824633;
    public static final int peer_notify_setting_received_reply = 2131824634;
    public static final int peer_notify_setting_status_update = 2131824635;
    public static final int peer_other = 2131824636;
    public static final int peer_partner_entry_subtitle = 2131824637;
    public static final int peer_phase_2_coming_soon = 2131824638;
    public static final int peer_pre_diabetes = 2131824639;
    public static final int peer_privacy_setting_allow_add_partner = 2131824640;
    public static final int peer_privacy_setting_allow_comment = 2131824641;
    public static final int peer_privacy_setting_allow_enable_sharing_link = 2131824642;
    public static final int peer_profile_closed = 2131824643;
    public static final int peer_profile_completion = 2131824644;
    public static final int peer_profile_exercise_frequency = 2131824645;
    public static final int peer_profile_exercise_title = 2131824646;
    public static final int peer_prompt_button_join_now = 2131824647;
    public static final int peer_prompt_button_temp_no = 2131824648;
    public static final int peer_prompt_title = 2131824649;
    public static final int peer_quit_confirm = 2131824650;
    public static final int peer_quit_confirm_dialog_content = 2131824651;
    public static final int peer_quit_confirm_dialog_title = 2131824652;
    public static final int peer_quit_reason = 2131824653;
    public static final int peer_quit_reason_didnt_enjoy_interaction = 2131824654;
    public static final int peer_quit_reason_didnt_get_much_value = 2131824655;
    public static final int peer_quit_reason_didnt_like_recommendations = 2131824656;
    public static final int peer_quit_reason_edit_hint = 2131824657;
    public static final int peer_quit_reason_no_longer_need_it = 2131824658;
    public static final int peer_quit_reason_none_of_above = 2131824659;
    public static final int peer_quit_reason_title = 2131824660;
    public static final int peer_quit_reason_wasnt_what_i_expect = 2131824661;
    public static final int peer_quit_reason_worried_about_privacy = 2131824662;
    public static final int peer_recent_status_a1c = 2131824663;
    public static final int peer_recent_status_avg_bg = 2131824664;
    public static final int peer_recent_status_exp_food = 2131824665;
    public static final int peer_recent_status_exp_medication = 2131824666;
    public static final int peer_recent_status_exp_sport = 2131824667;
    public static final int peer_recent_status_exp_story = 2131824668;
    public static final int peer_recent_status_new_comment = 2131824669;
    public static final int peer_recommend_pref_header_age = 2131824670;
    public static final int peer_recommend_pref_header_diabetes_type = 2131824671;
    public static final int peer_recommend_pref_header_duration = 2131824672;
    public static final int peer_recommend_pref_header_med = 2131824673;
    public static final int peer_report_abuse = 2131824674;
    public static final int peer_report_abuse_content = 2131824675;
    public static final int peer_setting_pref_hint = 2131824676;
    public static final int peer_settings = 2131824677;
    public static final int peer_settings_notification = 2131824678;
    public static final int peer_settings_pref = 2131824679;
    public static final int peer_settings_privacy = 2131824680;
    public static final int peer_settings_quit_peer = 2131824681;
    public static final int peer_share_content = 2131824682;
    public static final int peer_share_title = 2131824683;
    public static final int peer_share_to_community = 2131824684;
    public static final int peer_share_to_community_message = 2131824685;
    public static final int peer_thanks_for_your_info = 2131824686;
    public static final int peer_type_1 = 2131824687;
    public static final int peer_type_2 = 2131824688;
    public static final int percent_sign = 2131824689;
    /**
     * "percentile_25_75" sorts before "percentile_5_95" because '2' comes before '5'. The 25–75 id
     * is therefore the smaller one even though it is the inner band.
     */
    public static final int percentile_25_75 = 2131824690;
    public static final int percentile_5_95 = 2131824691;
    public static final int period = 2131824692;
    public static final int period_after_exercise = 2131824693;
    public static final int period_after_meal = 2131824694;
    public static final int period_bedtime = 2131824695;
    public static final int period_before_exercise = 2131824696;
    public static final int period_before_meal = 2131824697;
    public static final int period_breakfast = 2131824698;
    public static final int period_dinner = 2131824699;
    public static final int period_lunch = 2131824700;
    public static final int period_not_select_meal_text = 2131824701;
    public static final int period_other = 2131824702;
    public static final int period_small_hours = 2131824703;
    public static final int period_snacks = 2131824704;
    public static final int period_text = 2131824705;
    public static final int period_title = 2131824706;
    public static final int period_wake_up = 2131824707;
    public static final int personalization_check_invitation = 2131824708;
    public static final int personalization_invitation_hint = 2131824709;
    public static final int phone_access_denied = 2131824710;
    public static final int phone_access_denied_message = 2131824711;
    public static final int phone_integration_connect = 2131824712;
    public static final int phone_integration_connect_failed_message = 2131824713;
    public static final int phone_integration_description = 2131824714;
    public static final int phone_integration_disconnect = 2131824715;
    public static final int phone_integration_disconnect_confirmation = 2131824716;
    /**
     * The login and registration texts each come as a pair: one with the default wording and one
     * with the "without" wording. The names are kept exactly as they appear, since callers refer
     * to them by name.
     */
    public static final int phone_login_text = 2131824717;
    public static final int phone_login_text_without_wechat = 2131824718;
    public static final int phone_number = 2131824719;
    public static final int phone_number_format_invalid = 2131824720;
    public static final int phone_number_login_failed_text = 2131824721;
    public static final int phone_number_require_hint = 2131824722;
    public static final int phone_number_text = 2131824723;
    public static final int phone_number_text_hint = 2131824724;
    public static final int phone_registration_text = 2131824725;
    public static final int phone_registration_text_whitout_wechat = 2131824726;
    public static final int photo_1_day_reminder_msg = 2131824727;
    public static final int photo_1_day_reminder_now = 2131824728;
    public static final int photo_1_day_reminder_past = 2131824729;
    public static final int photo_1_day_reminder_title = 2131824730;
    public static final int photo_album = 2131824731;
    public static final int photo_note_description = 2131824732;
    public static final int photo_text = 2131824733;
    public static final int physical_activity_access_denied = 2131824734;
    public static final int physical_activity_access_denied_message = 2131824735;
    public static final int pie_chart_filter_after_breakfast = 2131824736;
    public static final int pie_chart_filter_after_dinner = 2131824737;
    public static final int pie_chart_filter_after_exercise = 2131824738;
    public static final int pie_chart_filter_after_lunch = 2131824739;
    public static final int pie_chart_filter_bedtime = 2131824740;
    public static final int pie_chart_filter_before_breakfast = 2131824741;
    public static final int pie_chart_filter_before_dinner = 2131824742;
    public static final int pie_chart_filter_before_exercise = 2131824743;
    public static final int pie_chart_filter_before_lunch = 2131824744;
    public static final int pie_chart_filter_others = 2131824745;
    public static final int pie_chart_filter_small_hour = 2131824746;
    public static final int pie_chart_filter_wake_up = 2131824747;
    public static final int piechart_no_data_message = 2131824748;
    public static final int pinch_to_zoom_hint = 2131824749;
    public static final int placeholder_participant_name = 2131824750;
    public static final int plan_invalid = 2131824751;
    /**
     * Singular and plural forms are separate ids, one pair per unit (day, week, month). Nothing
     * here picks between them, so the caller must choose by count.
     */
    public static final int plan_price_duration_day = 2131824752;
    public static final int plan_price_duration_days = 2131824753;
    public static final int plan_price_duration_month = 2131824754;
    public static final int plan_price_duration_months = 2131824755;
    public static final int plan_price_duration_week = 2131824756;
    public static final int plan_price_duration_weeks = 2131824757;
    public static final int play_failed = 2131824758;
    public static final int playing = 2131824759;
    public static final int please_enter = 2131824760;
    public static final int pm_update_plan_message = 2131824761;
    public static final int pm_update_setting_message = 2131824762;
    public static final int pre_diabetes = 2131824763;
    public static final int pre_mix = 2131824764;
    public static final int pre_mixed = 2131824765;
    /**
     * Like every field here, this is the id of a string, not a file name. The name is whatever
     * text the id resolves to.
     */
    public static final int preferences_file = 2131824766;
    public static final int pregnancy_type1 = 2131824767;
    public static final int premium_banner_info = 2131824768;
    public static final int premium_banner_sponsorship_hint = 2131824769;
    public static final int premium_benefit_daily = 2131824770;
    public static final int premium_benefit_pdf_excel = 2131824771;
    public static final int premium_benefit_report = 2131824772;
    public static final int premium_benefits = 2131824773;
    public static final int premium_benefits_amwa_title = 2131824774;
    public static final int premium_benefits_collections_free = 2131824775;
    public static final int premium_benefits_collections_premium = 2131824776;
    public static final int premium_benefits_content = 2131824777;
    public static final int premium_benefits_content_free = 2131824778;
    public static final int premium_benefits_content_premium = 2131824779;
    public static final int premium_benefits_diary_search = 2131824780;
    public static final int premium_benefits_diary_search_free = 2131824781;
    public static final int premium_benefits_diary_search_premium = 2131824782;
    public static final int premium_benefits_food_ai = 2131824783;
    public static final int premium_benefits_food_ai_free = 2131824784;
    public static final int premium_benefits_food_ai_premium = 2131824785;
    public static final int premium_benefits_free_pdf_android = 2131824786;
    public static final int premium_benefits_lwv_free = 2131824787;
    public static final int premium_benefits_lwv_premium = 2131824788;
    public static final int premium_benefits_lwv_title = 2131824789;
    public static final int premium_benefits_member = 2131824790;
    public static final int premium_benefits_monthly_report = 2131824791;
    public static final int premium_benefits_monthly_report_free = 2131824792;
    public static final int premium_benefits_monthly_report_premium = 2131824793;
    public static final int premium_benefits_monthly_report_sample = 2131824794;
    public static final int premium_benefits_non_member = 2131824795;
    public static final int premium_benefits_ondemand = 2131824796;
    public static final int premium_benefits_ondemand_free = 2131824797;
    public static final int premium_benefits_ondemand_premium = 2131824798;
    public static final int premium_benefits_pdf = 2131824799;
    public static final int premium_benefits_premium_android = 2131824800;
    public static final int premium_comparison_btn = 2131824801;
    public static final int premium_cta_text = 2131824802;
    public static final int premium_detail = 2131824803;
    public static final int premium_discount = 2131824804;
    public static final int premium_expiration_message = 2131824805;
    public static final int premium_final_price = 2131824806;
    public static final int premium_food_ai_premium_toast = 2131824807;
    public static final int premium_food_photo_analysis_title = 2131824808;
    public static final int premium_limit_reached_reminder = 2131824809;
    public static final int premium_months = 2131824810;
    public static final int premium_no_expiration_message = 2131824811;
    public static final int premium_on_demand_connection_error = 2131824812;
    public static final int premium_on_demand_intro_hint = 2131824813;
    public static final int premium_on_demand_no_internet = 2131824814;
    public static final int premium_page_subtitle = 2131824815;
    public static final int premium_page_title = 2131824816;
    public static final int premium_payment_complete_hint1 = 2131824817;
    public static final int premium_payment_complete_hint2 = 2131824818;
    public static final int premium_payment_expiration_date = 2131824819;
    public static final int premium_payment_page_title = 2131824820;
    public static final int premium_payment_pay_now = 2131824821;
    public static final int premium_payment_renewal_date = 2131824822;
    /**
     * This pair has the same suffix names as payment_server_connection_error and
     * payment_server_processing_error above, but each has its own id. Editing one text leaves the
     * matching one unchanged.
     */
    public static final int premium_payment_server_connection_error = 2131824823;
    public static final int premium_payment_server_processing_error = 2131824824;
    public static final int premium_plan_hint = 2131824825;
    public static final int premium_plan_section_title = 2131824826;
    public static final int premium_plan_selection_dialog_title = 2131824827;
    public static final int premium_price = 2131824828;
    public static final int premium_promoted_amwa = 2131824829;
    public static final int premium_promoted_amwa_message = 2131824830;
    public static final int premium_promoted_analysis = 2131824831;
    public static final int premium_promoted_analysis_msg = 2131824832;
    public static final int premium_promoted_bolus_calculator = 2131824833;
    /**
     * This is the last id in the class. A field appended after it in sorted order would take
     * 2131824835 to keep the one-step sequence.
     */
    public static final int premium_promoted_bolus_calculator_msg = 2131824834;
}
