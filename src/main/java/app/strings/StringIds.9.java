package app.strings;

/**
 * Holds int ids only. Each initialised field is a compile-time constant, so Java copies its value
 * into every class that reads it. If a number here changes, callers keep the old number until they
 * are recompiled too. Code that compares ids or keys data on them must treat them as opaque:
 * nothing in this class ties a value to anything except its name.
 */
public final class StringIds {
    /**
     * Among the initialised fields, values rise strictly in declaration order and no two are
     * equal. Because they are constants, any of them can be a switch case label. A repeated value
     * would make a switch that lists both fields fail to compile.
     */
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
    /**
     * The numbers are not contiguous. password is 2131824492 but past_14_days is 2131824494, so an
     * id must never be derived from a neighbour by adding or subtracting an offset.
     */
    public static final int password = 2131824492;
    /**
     * Declaration order follows the names in character order, not the number of days. past_60_days
     * (2131824496) comes before past_7_days (2131824497) because '6' sorts before '7', and
     * past_90_days (2131824498) follows them. A period picker needs its own list in day order
     * rather than relying on ascending ids.
     */
    public static final int past_14_days = 2131824494;
    public static final int past_30_days = 2131824495;
    public static final int past_60_days = 2131824496;
    public static final int past_7_days = 2131824497;
    public static final int past_90_days = 2131824498;
    /**
     * past_year is 2131824499, and the next value, payment_acknowledge, is 2131824504. The four
     * numbers between them belong to no field in this class.
     */
    public static final int past_year = 2131824499;
    /**
     * The payment_ block runs from 2131824504 to 2131824519 with no gaps, in name order.
     */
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
    /**
     * The pdf and pdf_excel_ names share a prefix, so character order puts pdf (2131824520) first,
     * then pdf_excel (2131824521), then every pdf_excel_ name. A new pdf_excel_ entry lands inside
     * this run, not after pdf_report_premium_toast.
     */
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
    /**
     * In the peer_ block, names with digits sort before letters. peer_1_2_years, peer_3_5_years
     * and peer_6_10_years (2131824560–2131824562) come right after peer. peer_more_than_10_years
     * (2131824621) and peer_less_than_a_year (2131824618) sit much later, so age-range options
     * cannot be read off consecutive ids.
     */
    public static final int peer = 2131824559;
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
    public static final int peer_guest_book_comment_time_day;
    public static final int peer_guest_book_comment_time_hour;
    public static final int peer_guest_book_comment_time_less_than_second = 2131824589;
    public static final int peer_guest_book_comment_time_minute;
    public static final int peer_guest_book_comment_time_month = 2131824591;
    public static final int peer_guest_book_comment_time_second;
    /**
     * The suffix_ ids run from 2131824593 to 2131824597, in character order of the unit name: day,
     * hour, minute, month, year.
     */
    public static final int peer_guest_book_comment_time_suffix_day = 2131824593;
    public static final int peer_guest_book_comment_time_suffix_hour = 2131824594;
    public static final int peer_guest_book_comment_time_suffix_minute = 2131824595;
    public static final int peer_guest_book_comment_time_suffix_month = 2131824596;
    public static final int peer_guest_book_comment_time_suffix_year = 2131824597;
    public static final int peer_guest_book_comment_time_year = 2131824598;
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
    public static final int peer_na;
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
    /**
     * The quit-reason options sort alphabetically, so ids from 2131824654 to 2131824662 do not
     * match any on-screen order. peer_quit_reason_edit_hint and peer_quit_reason_title fall inside
     * the run.
     */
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
    /**
     * peer_type_1 and peer_type_2 are 2131824687 and 2131824688. They are separate constants with
     * no arithmetic link to the digit in the name.
     */
    public static final int peer_type_1 = 2131824687;
    public static final int peer_type_2 = 2131824688;
    public static final int percent_sign;
    /**
     * percentile_25_75 (2131824690) sorts before percentile_5_95 (2131824691) because '2' comes
     * before '5'.
     */
    public static final int percentile_25_75 = 2131824690;
    public static final int percentile_5_95 = 2131824691;
    public static final int period = 2131824692;
    /**
     * The period_ values follow character order, so before_ and after_ pairs are split.
     * period_after_meal is 2131824694 and period_before_meal is 2131824697.
     */
    public static final int period_after_exercise = 2131824693;
    public static final int period_after_meal = 2131824694;
    public static final int period_bedtime = 2131824695;
    public static final int period_before_exercise = 2131824696;
    public static final int period_before_meal = 2131824697;
    public static final int period_breakfast;
    public static final int period_dinner;
    public static final int period_lunch;
    public static final int period_not_select_meal_text = 2131824701;
    public static final int period_other = 2131824702;
    public static final int period_small_hours = 2131824703;
    public static final int period_snacks;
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
    /**
     * The pie_chart_filter_ ids run from 2131824736 to 2131824747 in character order, so all
     * after_ filters come first and the before_ filters follow later. Code that pairs a before
     * filter with its after filter must pair by name, not by adjacent value.
     */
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
     * Each duration has a singular and a plural name with consecutive values, for example
     * plan_price_duration_day 2131824752 and plan_price_duration_days 2131824753. The choice
     * between them is made by the caller.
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
    public static final int pre_diabetes;
    /**
     * pre_mix (2131824764) and pre_mixed (2131824765) are distinct ids with different values even
     * though one name is a prefix of the other.
     */
    public static final int pre_mix = 2131824764;
    public static final int pre_mixed = 2131824765;
    public static final int preferences_file = 2131824766;
    public static final int pregnancy_type1 = 2131824767;
    public static final int premium_banner_info = 2131824768;
    public static final int premium_banner_sponsorship_hint = 2131824769;
    /**
     * The premium_benefit_ names (no s) sort before premium_benefits, so premium_benefits
     * (2131824773) follows premium_benefit_report (2131824772).
     */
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
    public static final int premium_promoted_bolus_calculator_msg = 2131824834;
    public static final int premium_promoted_diary_search = 2131824835;
    public static final int premium_promoted_diary_search_msg = 2131824836;
    public static final int premium_promoted_food_ai = 2131824837;
    public static final int premium_promoted_food_ai_msg = 2131824838;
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
     * The four refund options run from 2131824864 to 2131824867. The digit in each name matches
     * its offset from premium_refund_option1 here only because no other name sorts between them.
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
}
