package app.resources;

// String resource ID constants.
public final class StringIds {

    /**
     * Every other field here is a compile-time constant, which javac copies into each caller's
     * class file. Changing one of those values has no effect on callers until they are recompiled.
     * This field is a blank final set in the static block below, so in Java's terms it is not a
     * constant expression. Callers read it from this class at run time, and it cannot be used as a
     * switch case label or an annotation element value. Its value, 2131825175, is 515 below
     * title_account and outside the ascending run the rest of the file follows, so it is out of
     * both name order and value order.
     */
    public static final int sdk_sync_fail;

    /**
     * From here to you_are_all_done_content the names are in alphabetical order and the values
     * ascend, from 2131825690 to 2131826069. No two fields in the class share a value, so an ID
     * maps back to at most one field name here.
     */
    public static final int title_account = 2131825690;

    public static final int title_activity_a1c_tracking = 2131825691;

    public static final int title_activity_coaching = 2131825692;

    public static final int title_activity_container = 2131825693;

    public static final int title_activity_goals = 2131825694;

    public static final int title_activity_interactive_form = 2131825695;

    public static final int title_activity_login = 2131825696;

    public static final int title_activity_measurement_plan = 2131825697;

    public static final int title_activity_new_diary = 2131825698;

    public static final int title_activity_new_entry = 2131825699;

    public static final int title_activity_payment = 2131825700;

    public static final int title_activity_record_audio = 2131825701;

    public static final int title_activity_refund = 2131825702;

    public static final int title_activity_report = 2131825703;

    public static final int title_activity_select_medication = 2131825704;

    public static final int title_activity_set_medication = 2131825705;

    public static final int title_activity_sign_up = 2131825706;

    public static final int title_add_lab_report = 2131825707;

    public static final int title_current_range = 2131825708;

    public static final int title_diabetes_type = 2131825709;

    public static final int title_edit_lab_report = 2131825710;

    public static final int title_gender = 2131825711;

    public static final int title_glucose_meter = 2131825712;

    public static final int title_have_not_save_when_back = 2131825713;

    public static final int title_input_name = 2131825714;

    public static final int title_lab_report = 2131825715;

    public static final int title_lab_results = 2131825716;

    public static final int title_phone_number = 2131825717;

    public static final int title_select_examination_date = 2131825718;

    public static final int title_select_lab_test_unit = 2131825719;

    public static final int title_select_reference_range = 2131825720;

    public static final int title_target_range = 2131825721;

    public static final int titration_calendar_insufficient_fbg_reason = 2131825722;

    public static final int titration_calendar_insufficient_insulin_reason = 2131825723;

    public static final int titration_calendar_insufficient_title = 2131825724;

    public static final int titration_calendar_title = 2131825725;

    public static final int titration_card_active_title = 2131825726;

    public static final int titration_card_fbg_instruction = 2131825727;

    public static final int titration_card_fbg_logged = 2131825728;

    public static final int titration_card_insulin_instruction = 2131825729;

    public static final int titration_card_insulin_logged = 2131825730;

    public static final int titration_card_no_rec_diary_upload_failed_part1 = 2131825731;

    public static final int titration_card_no_rec_diary_upload_failed_part2 = 2131825732;

    public static final int titration_card_no_rec_insufficient_fbg = 2131825733;

    public static final int titration_card_no_rec_insufficient_insulin = 2131825734;

    public static final int titration_card_no_rec_internet_issue_part1 = 2131825735;

    public static final int titration_card_no_rec_internet_issue_part2 = 2131825736;

    public static final int titration_card_no_rec_system_issue_part1 = 2131825737;

    public static final int titration_card_no_rec_system_issue_part2 = 2131825738;

    public static final int titration_card_pending_body = 2131825739;

    public static final int titration_card_pending_button = 2131825740;

    public static final int titration_card_pending_stopped_title = 2131825741;

    public static final int titration_card_rec_dose_provided = 2131825742;

    public static final int titration_card_rec_higher_all_within = 2131825743;

    public static final int titration_card_rec_higher_average = 2131825744;

    public static final int titration_card_rec_higher_consec_days = 2131825745;

    public static final int titration_card_rec_higher_median = 2131825746;

    public static final int titration_card_rec_higher_total_days = 2131825747;

    public static final int titration_card_rec_lower_average = 2131825748;

    public static final int titration_card_rec_lower_consec_days = 2131825749;

    public static final int titration_card_rec_lower_total_days = 2131825750;

    public static final int titration_card_stop_fix_duration = 2131825751;

    public static final int titration_card_stop_manual = 2131825752;

    public static final int titration_card_stop_max_duration = 2131825753;

    public static final int titration_card_stop_reach_fbg_goal = 2131825754;

    public static final int titration_card_stop_reason_not_obtained = 2131825755;

    public static final int titration_card_stop_user_disconnect = 2131825756;

    public static final int titration_card_view_log_history = 2131825757;

    public static final int titration_chat_stopped_plan_dialog = 2131825758;

    public static final int titration_diary_entry_fasting_tooltip = 2131825759;

    public static final int titration_faq_q1_answer = 2131825760;

    public static final int titration_faq_q1_question = 2131825761;

    public static final int titration_faq_q2_answer = 2131825762;

    public static final int titration_faq_q2_question = 2131825763;

    public static final int titration_faq_q3_answer = 2131825764;

    public static final int titration_faq_q3_question = 2131825765;

    public static final int titration_faq_q4_answer = 2131825766;

    public static final int titration_faq_q4_question = 2131825767;

    public static final int titration_faq_q5_answer = 2131825768;

    public static final int titration_faq_q5_question = 2131825769;

    public static final int titration_faq_q6_answer = 2131825770;

    public static final int titration_faq_q6_question = 2131825771;

    public static final int titration_intro_p1_instructions_label = 2131825772;

    public static final int titration_intro_p1_purpose = 2131825773;

    public static final int titration_intro_p1_step1 = 2131825774;

    public static final int titration_intro_p1_step2 = 2131825775;

    public static final int titration_intro_p1_step3 = 2131825776;

    public static final int titration_intro_p2_dose_decrease_description = 2131825777;

    public static final int titration_intro_p2_dose_decrease_label = 2131825778;

    public static final int titration_intro_p2_dose_increase_description = 2131825779;

    public static final int titration_intro_p2_dose_increase_label = 2131825780;

    public static final int titration_intro_p2_goal_achieve_fbg = 2131825781;

    public static final int titration_intro_p2_goal_fixed_duration = 2131825782;

    public static final int titration_intro_p2_goal_label = 2131825783;

    public static final int titration_intro_p2_settings_overview_label = 2131825784;

    public static final int titration_intro_p3_reminder_description = 2131825785;

    public static final int titration_intro_p3_reminder_dialog = 2131825786;

    public static final int titration_intro_p3_reminder_label = 2131825787;

    public static final int titration_intro_p3_reminder_switch = 2131825788;

    public static final int titration_intro_p3_starting_dose_description = 2131825789;

    public static final int titration_intro_p3_starting_dose_label = 2131825790;

    public static final int titration_plan_instructions_label = 2131825791;

    public static final int titration_plan_instructions_step1_part1 = 2131825792;

    public static final int titration_plan_instructions_step1_part2 = 2131825793;

    public static final int titration_plan_instructions_step2 = 2131825794;

    public static final int titration_plan_instructions_step3_part1 = 2131825795;

    public static final int titration_plan_instructions_step3_part2 = 2131825796;

    public static final int titration_plan_plan_completion_achieved_fbg = 2131825797;

    public static final int titration_plan_plan_completion_fixed_duration = 2131825798;

    public static final int titration_plan_plan_completion_label = 2131825799;

    public static final int titration_plan_your_goal_description = 2131825800;

    public static final int titration_plan_your_goal_label = 2131825801;

    public static final int titration_preference_deselect_target_warning = 2131825802;

    public static final int titration_reminder_edit_warning = 2131825803;

    public static final int titration_settings_about_plan = 2131825804;

    public static final int titration_settings_faq = 2131825805;

    public static final int titration_settings_reminder_switch = 2131825806;

    public static final int titration_settings_software_version = 2131825807;

    public static final int titration_settings_title = 2131825808;

    public static final int titration_survey_doctor_instructions_answer = 2131825809;

    public static final int titration_survey_doctor_instructions_feedback = 2131825810;

    public static final int titration_survey_dose_typo_answer = 2131825811;

    public static final int titration_survey_dose_typo_feedback = 2131825812;

    public static final int titration_survey_dose_typo_fix_dose_btn = 2131825813;

    public static final int titration_survey_high_bg_higher_answer = 2131825814;

    public static final int titration_survey_high_bg_higher_feedback = 2131825815;

    public static final int titration_survey_high_complications_answer = 2131825816;

    public static final int titration_survey_high_complications_feedback = 2131825817;

    public static final int titration_survey_high_target_faster_answer = 2131825818;

    public static final int titration_survey_high_target_faster_feedback = 2131825819;

    public static final int titration_survey_higher_question = 2131825820;

    public static final int titration_survey_lower_addiction_answer = 2131825821;

    public static final int titration_survey_lower_addiction_feedback = 2131825822;

    public static final int titration_survey_lower_ate_answer = 2131825823;

    public static final int titration_survey_lower_ate_feedback = 2131825824;

    public static final int titration_survey_lower_bg_improved_answer = 2131825825;

    public static final int titration_survey_lower_bg_improved_feedback = 2131825826;

    public static final int titration_survey_lower_gain_weight_answer = 2131825827;

    public static final int titration_survey_lower_gain_weight_feedback = 2131825828;

    public static final int titration_survey_lower_low_bg_answer = 2131825829;

    public static final int titration_survey_lower_low_bg_feedback = 2131825830;

    public static final int titration_survey_lower_question = 2131825831;

    public static final int titration_survey_other_reason_answer = 2131825832;

    public static final int titration_survey_other_reason_input_hint = 2131825833;

    public static final int titration_survey_other_reason_limit = 2131825834;

    public static final int titration_survey_title = 2131825835;

    public static final int titration_tou_accept_button = 2131825836;

    public static final int titration_tou_body = 2131825837;

    public static final int titration_tou_title = 2131825838;

    public static final int toast_msg_add = 2131825839;

    public static final int toast_msg_clear = 2131825840;

    public static final int toast_participant_leaves_call = 2131825841;

    public static final int toast_screen_sharing_starts = 2131825842;

    public static final int tooltip_check_salt_equivalent_value = 2131825843;

    /**
     * The run is not contiguous. tooltip_check_salt_equivalent_value is 2131825843 and this field
     * is 2131825845, so 2131825844 matches no field in this class. Code that walks these IDs by
     * adding 1, or that counts them as last minus first plus one, will not line up with the fields
     * listed.
     */
    public static final int tooltip_fiber_status = 2131825845;

    public static final int tooltip_food_ai_recognition = 2131825846;

    /**
     * A second gap: 2131825847 lies between tooltip_food_ai_recognition at 2131825846 and this
     * field, and no field here holds it.
     */
    public static final int tooltip_tap_here = 2131825848;

    public static final int tooltip_update_fiber_and_sodium = 2131825849;

    public static final int tos = 2131825850;

    public static final int total_text = 2131825851;

    public static final int total_time_this_week = 2131825852;

    public static final int total_today = 2131825853;

    public static final int tou_box_descr = 2131825854;

    public static final int tou_box_title = 2131825855;

    public static final int tou_privacy_accept = 2131825856;

    public static final int tou_privacy_confirm_msg = 2131825857;

    public static final int tou_privacy_confirm_title = 2131825858;

    public static final int tou_privacy_decline = 2131825859;

    public static final int tou_privacy_policy = 2131825860;

    public static final int tou_privacy_policy_link = 2131825861;

    public static final int tou_privacy_reg_decline_abort = 2131825862;

    public static final int tou_privacy_revision_action_button = 2131825863;

    public static final int tou_privacy_revision_message = 2131825864;

    public static final int tou_privacy_revision_title = 2131825865;

    public static final int tou_privacy_update_decline_logout = 2131825866;

    public static final int tou_privacy_update_decline_msg = 2131825867;

    public static final int tou_title = 2131825868;

    public static final int tou_title_kr_marketing_opt = 2131825869;

    public static final int tou_title_kr_personal_info_opt = 2131825870;

    public static final int tou_title_kr_personal_info_req = 2131825871;

    public static final int tou_title_kr_policy_req = 2131825872;

    public static final int tou_title_kr_sensitive_data_opt = 2131825873;

    public static final int tou_title_kr_sensitive_data_req = 2131825874;

    public static final int tou_title_kr_terms_req = 2131825875;

    public static final int track_my_blood_pressure = 2131825876;

    public static final int track_my_blood_sugar = 2131825877;

    public static final int track_my_hba1c = 2131825878;

    public static final int track_my_weight = 2131825879;

    public static final int trends_graph_title = 2131825880;

    public static final int true_metrix_pair_inst = 2131825881;

    public static final int try_again_btn = 2131825882;

    public static final int tuesday = 2131825883;

    public static final int tutorial_1_add_diary = 2131825884;

    public static final int tutorial_1_content = 2131825885;

    public static final int tutorial_2_content = 2131825886;

    public static final int tutorial_2_edit_time_period = 2131825887;

    public static final int tutorial_3_content = 2131825888;

    public static final int tutorial_3_enter_data = 2131825889;

    public static final int tutorial_4_add_item = 2131825890;

    public static final int tutorial_4_content = 2131825891;

    public static final int tutorial_5_content = 2131825892;

    public static final int tutorial_5_edit_diary = 2131825893;

    public static final int tutorial_back = 2131825894;

    public static final int tutorial_next = 2131825895;

    public static final int tutorial_title = 2131825896;

    /**
     * A third gap: tutorial_title is 2131825896 and this field is 2131825898, leaving 2131825897
     * unassigned here. With the gaps at 2131825844, 2131825847 and 2131825897, the run spans
     * 2131826069 - 2131825690 + 1 = 380 values but holds 377 fields.
     */
    public static final int type1_type2 = 2131825898;

    public static final int type_1 = 2131825899;

    public static final int type_2 = 2131825900;

    public static final int type_NA = 2131825901;

    public static final int type_code = 2131825902;

    public static final int type_email = 2131825903;

    public static final int type_gestational = 2131825904;

    public static final int type_here = 2131825905;

    public static final int type_of_medication_text = 2131825906;

    public static final int type_qrcode = 2131825907;

    public static final int type_sms = 2131825908;

    public static final int type_sms_tip = 2131825909;

    public static final int tyson_pair_instructions = 2131825910;

    public static final int tyson_sync_instructions = 2131825911;

    public static final int unallowed_url_error = 2131825912;

    public static final int unconfirmed = 2131825913;

    public static final int unit_cm = 2131825914;

    public static final int unit_icr = 2131825915;

    public static final int unit_isf_mg = 2131825916;

    public static final int unit_isf_mmol = 2131825917;

    public static final int unit_mg = 2131825918;

    public static final int unit_mgdl_reference = 2131825919;

    public static final int unit_mmol = 2131825920;

    public static final int unit_mmol_reference = 2131825921;

    public static final int unit_setting_title = 2131825922;

    public static final int unread = 2131825923;

    public static final int unsave_analysis_result = 2131825924;

    public static final int unsave_result = 2131825925;

    public static final int unsupported_feature_country_error = 2131825926;

    public static final int update_app_to_view_msg_action = 2131825927;

    public static final int update_app_to_view_msg_reminder = 2131825928;

    public static final int update_diary_failed = 2131825929;

    public static final int update_fail = 2131825930;

    public static final int update_firmware = 2131825931;

    public static final int update_now = 2131825932;

    public static final int updated_successfully = 2131825933;

    public static final int updating = 2131825934;

    public static final int updating_firmware = 2131825935;

    public static final int upgrade_app_message = 2131825936;

    public static final int upgrade_fail_message = 2131825937;

    public static final int upgrade_now = 2131825938;

    public static final int user_already_exists = 2131825939;

    public static final int user_birthday = 2131825940;

    public static final int user_blue_2 = 2131825941;

    public static final int user_green_1 = 2131825942;

    public static final int user_guide = 2131825943;

    public static final int user_info_target_weight_title = 2131825944;

    public static final int user_not_belong_this_clinic = 2131825945;

    public static final int user_not_exists = 2131825946;

    public static final int user_orange_4 = 2131825947;

    public static final int user_profile = 2131825948;

    public static final int user_purple_5 = 2131825949;

    public static final int user_yellow_3 = 2131825950;

    public static final int verification_code = 2131825951;

    public static final int verification_code_expired = 2131825952;

    public static final int verification_code_hint = 2131825953;

    public static final int verification_code_incorrect = 2131825954;

    public static final int verification_code_note = 2131825955;

    public static final int verification_code_send_again = 2131825956;

    public static final int verification_email_sent_toast = 2131825957;

    public static final int verify_fail = 2131825958;

    public static final int verify_phone_number_message = 2131825959;

    public static final int verify_phone_number_title = 2131825960;

    public static final int verify_success = 2131825961;

    public static final int version = 2131825962;

    public static final int version_upgrade_now = 2131825963;

    public static final int version_upgrade_reminder = 2131825964;

    public static final int version_upgrade_reminder_feature = 2131825965;

    public static final int versus_last_record = 2131825966;

    public static final int versus_previous_14_days = 2131825967;

    public static final int video_call_calendar_event_note = 2131825968;

    public static final int video_call_calendar_event_title = 2131825969;

    public static final int view_diary = 2131825970;

    public static final int view_graphs_and_diary = 2131825971;

    public static final int view_more_lab_results = 2131825972;

    public static final int view_peer_diary_back_button = 2131825973;

    public static final int view_photo = 2131825974;

    public static final int view_tos = 2131825975;

    public static final int vivo_link_pair_instructions = 2131825976;

    public static final int vivo_link_sync_instructions = 2131825977;

    public static final int voice = 2131825978;

    public static final int volume_detect_error = 2131825979;

    public static final int w_dash_bf_progress = 2131825980;

    public static final int w_dash_bf_progress_days_gained = 2131825981;

    public static final int w_dash_bf_progress_days_lost = 2131825982;

    public static final int w_dash_bf_progress_days_same = 2131825983;

    public static final int w_dash_bf_progress_goal_done = 2131825984;

    public static final int w_dash_bf_progress_goal_gain = 2131825985;

    public static final int w_dash_bf_progress_goal_lose = 2131825986;

    public static final int w_dash_bf_trend = 2131825987;

    public static final int w_dash_body_fat = 2131825988;

    public static final int w_dash_current = 2131825989;

    public static final int w_dash_progress_days = 2131825990;

    public static final int w_dash_progress_goal = 2131825991;

    public static final int w_dash_progress_goal_set = 2131825992;

    public static final int w_dash_w_progress = 2131825993;

    public static final int w_dash_w_progress_days_gained = 2131825994;

    public static final int w_dash_w_progress_days_lost = 2131825995;

    public static final int w_dash_w_progress_days_same = 2131825996;

    public static final int w_dash_w_progress_goal_done = 2131825997;

    public static final int w_dash_w_progress_goal_gain = 2131825998;

    public static final int w_dash_w_progress_goal_lose = 2131825999;

    public static final int w_dash_weight = 2131826000;

    public static final int w_dash_weight_trend = 2131826001;

    public static final int w_goals_info_message = 2131826002;

    public static final int w_goals_info_title = 2131826003;

    public static final int waiting_for_confirmation = 2131826004;

    public static final int warning = 2131826005;

    public static final int warning_battery_cable_low = 2131826006;

    public static final int warning_battery_dongle_low = 2131826007;

    public static final int warning_incorrect_target_range = 2131826008;

    public static final int wechat_login_text = 2131826009;

    public static final int wechat_registration_text = 2131826010;

    public static final int wednesday = 2131826011;

    public static final int week = 2131826012;

    public static final int weekly_goal_min = 2131826013;

    public static final int weekly_goal_of_min = 2131826014;

    public static final int weight = 2131826015;

    public static final int weight_scale_device_type = 2131826016;

    public static final int weight_scale_list_header = 2131826017;

    public static final int weight_unit_kg = 2131826018;

    public static final int weight_unit_lb = 2131826019;

    public static final int welcome_1 = 2131826020;

    public static final int welcome_2 = 2131826021;

    public static final int welcome_3 = 2131826022;

    public static final int welcome_4 = 2131826023;

    public static final int welcome_5 = 2131826024;

    public static final int welcome_sign_up = 2131826025;

    public static final int welcome_tagline = 2131826026;

    public static final int welcome_title_1 = 2131826027;

    public static final int welcome_title_2 = 2131826028;

    public static final int welcome_title_3 = 2131826029;

    public static final int welcome_title_4 = 2131826030;

    public static final int welcome_title_5 = 2131826031;

    public static final int welcome_to_health2sync = 2131826032;

    public static final int what_illnesses = 2131826033;

    public static final int what_is_your_age = 2131826034;

    public static final int what_is_your_gender = 2131826035;

    public static final int what_is_your_height = 2131826036;

    public static final int what_is_your_target_weight = 2131826037;

    public static final int what_is_your_weight = 2131826038;

    public static final int what_type_of_diabetes_do_you_have = 2131826039;

    public static final int which_meal = 2131826040;

    public static final int widget_configure_diary_shortcut_option_empty = 2131826041;

    public static final int widget_configure_diary_shortcut_options_title = 2131826042;

    public static final int widget_configure_diary_shortcuts_description = 2131826043;

    public static final int widget_configure_diary_shortcuts_title = 2131826044;

    public static final int widget_diary_shortcuts_description = 2131826045;

    public static final int widget_diary_shortcuts_name = 2131826046;

    public static final int widget_number_of_meds = 2131826047;

    public static final int widget_promote_get_widget_button = 2131826048;

    public static final int widget_promote_learn_instructions_button = 2131826049;

    public static final int widget_today_diary_description = 2131826050;

    public static final int widget_today_diary_empty = 2131826051;

    public static final int widget_today_diary_name = 2131826052;

    public static final int widget_today_diary_promote_description_1 = 2131826053;

    public static final int widget_today_diary_promote_description_2 = 2131826054;

    public static final int widget_today_diary_promote_title = 2131826055;

    public static final int wrong_unit_change_to_mgdl = 2131826056;

    public static final int wrong_unit_change_to_mmol = 2131826057;

    public static final int wrong_unit_dont_change = 2131826058;

    public static final int wrong_unit_should_be_mgdl = 2131826059;

    public static final int wrong_unit_should_be_mmol = 2131826060;

    public static final int wrong_user_tag_dialog = 2131826061;

    public static final int yahoo_jp = 2131826062;

    public static final int year_month = 2131826063;

    public static final int years_old = 2131826064;

    public static final int yes = 2131826065;

    public static final int yes_insulin_only = 2131826066;

    public static final int yes_oral_medication_only = 2131826067;

    public static final int you_are_all_done = 2131826068;

    public static final int you_are_all_done_content = 2131826069;

    static {
        // Assigning the value here rather than on the declaration keeps sdk_sync_fail out of
        // constant folding. An initializer on the declaration would make it a compile-time
        // constant and inline it into callers like the fields above. This assignment runs once,
        // when the class is initialized. Reading this field triggers that initialization, but
        // reading any of the constant fields does not.
        sdk_sync_fail = 2131825175;
    }
}
