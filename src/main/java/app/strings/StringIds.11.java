package app.strings;

// Resource identifiers for UI strings.
public final class StringIds{
    /**
     * Every field is a static final int with a constant initializer, so it is a compile-time
     * constant. The Java compiler copies the number into each class that reads it, and a changed
     * value only reaches those callers once they are recompiled too. Being constants, these fields
     * can also serve as case labels in a switch.
     */
    public static final int signup_email_invalid=2131825340;
    public static final int signup_email_required=2131825341;
    public static final int signup_password_invalid=2131825342;
    public static final int signup_password_required=2131825343;
    public static final int signup_phone_duplicated=2131825344;
    public static final int signup_phone_number_invalid=2131825345;
    public static final int sing_up_username=2131825346;
    public static final int sing_up_username_note=2131825347;
    /**
     * The _1, _2 and _3 suffixes belong to the names only. These three happen to hold consecutive
     * values (2131825348 to 2131825350), but the sequence breaks elsewhere in this class, so pick
     * each variant by its name rather than by adding an index to the _1 value.
     */
    public static final int single_extremely_high_1=2131825348;
    public static final int single_extremely_high_2=2131825349;
    public static final int single_extremely_high_3=2131825350;
    public static final int single_extremely_low_1=2131825351;
    public static final int single_extremely_low_2=2131825352;
    public static final int singup_phone_number_length_alert=2131825353;
    public static final int skip=2131825354;
    public static final int smart_cable=2131825355;
    public static final int sms_access_denied=2131825356;
    public static final int sms_access_denied_message=2131825357;
    public static final int sms_invitation_message=2131825358;
    public static final int snack=2131825359;
    /**
     * The value jumps from 2131825359 to 2131825361 here. Ids are not consecutive, so arithmetic
     * between two names, such as base plus offset, does not produce a valid id.
     */
    public static final int social_login_email_unavailable_error=2131825361;
    public static final int software_license=2131825362;
    public static final int software_version=2131825363;
    public static final int solosmart_blue=2131825364;
    public static final int solosmart_blue_meaning=2131825365;
    public static final int solosmart_lights=2131825366;
    public static final int solosmart_no_light=2131825367;
    public static final int solosmart_no_light_meaning=2131825368;
    public static final int solosmart_not_active_instructions=2131825369;
    public static final int solosmart_not_active_title=2131825370;
    public static final int solosmart_not_recognize_correct_dose_instructions=2131825371;
    public static final int solosmart_not_recognize_correct_dose_title=2131825372;
    /**
     * Within each numbered pair, _instructions takes the lower value and _title the next one up
     * (2131825373 and 2131825374). This follows name order alone, since "i" sorts before "t", and
     * says nothing about the order in which the texts appear on screen.
     */
    public static final int solosmart_onboard_1_instructions=2131825373;
    public static final int solosmart_onboard_1_title=2131825374;
    public static final int solosmart_onboard_2_instructions=2131825375;
    public static final int solosmart_onboard_2_title=2131825376;
    public static final int solosmart_onboard_3_confirm_light_color=2131825377;
    public static final int solosmart_onboard_3_instructions=2131825378;
    public static final int solosmart_onboard_3_title=2131825379;
    public static final int solosmart_onboard_4_instructions=2131825380;
    public static final int solosmart_onboard_4_title=2131825381;
    public static final int solosmart_onboard_5_instructions=2131825382;
    public static final int solosmart_onboard_5_title=2131825383;
    public static final int solosmart_orange=2131825384;
    public static final int solosmart_orange_meaning=2131825385;
    public static final int solosmart_pairing_failure_instructions=2131825386;
    public static final int solosmart_pairing_failure_title=2131825387;
    public static final int solosmart_personal_info_reconsent=2131825388;
    public static final int solosmart_personal_info_sharing_initial=2131825389;
    public static final int solosmart_personal_info_sharing_reminder=2131825390;
    public static final int solosmart_personal_info_sharing_title=2131825391;
    public static final int solosmart_purple=2131825392;
    public static final int solosmart_purple_meaning=2131825393;
    public static final int solosmart_rapid_green=2131825394;
    public static final int solosmart_rapid_green_meaning=2131825395;
    public static final int solosmart_rapid_red=2131825396;
    public static final int solosmart_rapid_red_meaning=2131825397;
    public static final int solosmart_red=2131825398;
    public static final int solosmart_red_meaning=2131825399;
    public static final int solosmart_reset_instructions=2131825400;
    public static final int solosmart_reset_title=2131825401;
    public static final int solosmart_slow_green=2131825402;
    public static final int solosmart_slow_green_meaning=2131825403;
    public static final int solosmart_steady_green=2131825404;
    public static final int solosmart_steady_green_meaning=2131825405;
    public static final int solosmart_transfer_instructions=2131825406;
    public static final int solosmart_transfer_shortcut=2131825407;
    public static final int solosmart_transfer_title=2131825408;
    public static final int solosmart_troubleshooting=2131825409;
    public static final int solosmart_troubleshooting_1_instructions=2131825410;
    public static final int solosmart_troubleshooting_1_title=2131825411;
    public static final int solosmart_troubleshooting_2_instructions=2131825412;
    public static final int solosmart_troubleshooting_2_title=2131825413;
    public static final int solosmart_troubleshooting_3_instructions=2131825414;
    public static final int solosmart_troubleshooting_3_title=2131825415;
    public static final int solosmart_troubleshooting_4_instructions=2131825416;
    public static final int solosmart_troubleshooting_4_title=2131825417;
    public static final int solosmart_troubleshooting_5_instructions=2131825418;
    public static final int solosmart_troubleshooting_5_title=2131825419;
    public static final int solosmart_troubleshooting_6_instructions=2131825420;
    public static final int solosmart_troubleshooting_6_title=2131825421;
    public static final int solosmart_unsure_dose_instructions=2131825422;
    public static final int solosmart_unsure_dose_title=2131825423;
    public static final int some_minute_after=2131825424;
    public static final int some_minute_before=2131825425;
    public static final int somewhat_active_steps=2131825426;
    public static final int sport=2131825427;
    public static final int sport_bicycle=2131825428;
    public static final int sport_duration=2131825429;
    public static final int sport_golf=2131825430;
    public static final int sport_jog=2131825431;
    /**
     * Name order is not duration order. sport_list_1_5_hours sorts before sport_list_1_hour
     * because "5" comes before "h". sport_list_30_minutes (2131825436) falls between
     * sport_list_2_hours (2131825435) and sport_list_3_5_hours (2131825437) because "0" comes
     * before "_". Sorting these ids therefore does not sort the durations.
     */
    public static final int sport_list_1_5_hours=2131825432;
    public static final int sport_list_1_hour=2131825433;
    public static final int sport_list_2_5_hours=2131825434;
    public static final int sport_list_2_hours=2131825435;
    public static final int sport_list_30_minutes=2131825436;
    public static final int sport_list_3_5_hours=2131825437;
    public static final int sport_list_3_hours=2131825438;
    public static final int sport_list_4_hours=2131825439;
    public static final int sport_list_none=2131825440;
    public static final int sport_none=2131825441;
    public static final int sport_sports=2131825442;
    public static final int sport_swim=2131825443;
    public static final int sport_type=2131825444;
    public static final int sport_walk=2131825445;
    /**
     * Here the values jump from 2131825445 to 2131825492, a gap of 47. That gap is one more reason
     * not to derive one id from another.
     */
    public static final int standard_foods_agree_add_partner=2131825492;
    public static final int standard_foods_form_address=2131825493;
    public static final int standard_foods_form_address_placeholder=2131825494;
    public static final int standard_foods_form_hint=2131825495;
    public static final int standard_foods_form_name=2131825496;
    public static final int standard_foods_form_name_placeholder=2131825497;
    public static final int standard_foods_form_phone=2131825498;
    public static final int standard_foods_form_phone_placeholder=2131825499;
    public static final int standard_foods_form_submit=2131825500;
    public static final int standard_foods_form_title=2131825501;
    public static final int standard_foods_introduction=2131825502;
    public static final int standard_foods_name=2131825503;
    public static final int standard_foods_policy=2131825504;
    public static final int start_date=2131825505;
    public static final int start_date_smg=2131825506;
    public static final int state_bedtime=2131825507;
    public static final int state_breakfast=2131825508;
    public static final int state_dinner=2131825509;
    /**
     * Values skip 2131825510 between state_dinner and state_exercise, and skip two more before
     * state_other. Each state_ name has to be mapped to its id explicitly, not by position in the
     * list.
     */
    public static final int state_exercise=2131825511;
    public static final int state_lunch=2131825512;
    public static final int state_other=2131825515;
    public static final int state_small_hours=2131825516;
    public static final int state_snacks=2131825517;
    public static final int state_wake_up=2131825518;
    public static final int status=2131825519;
    public static final int status_accept=2131825520;
    public static final int status_accepted=2131825521;
    public static final int status_after_meal=2131825522;
    public static final int status_all=2131825523;
    /**
     * status_bedtime is 2131825525, two above status_all, so a loop over consecutive values would
     * land on a value that no field here holds.
     */
    public static final int status_bedtime=2131825525;
    public static final int status_before_meal=2131825526;
    public static final int status_deliveried=2131825527;
    public static final int status_failed=2131825528;
    public static final int status_high=2131825529;
    public static final int status_low=2131825530;
    public static final int status_microphone_muted=2131825531;
    public static final int status_normal=2131825532;
    public static final int status_participant_audio_off=2131825533;
    public static final int status_participant_muted=2131825534;
    public static final int status_participant_offline=2131825535;
    public static final int status_participant_video_off=2131825536;
    public static final int status_pending=2131825537;
    public static final int steps=2131825538;
    public static final int steps_descriptions=2131825539;
    public static final int steps_goal=2131825540;
    public static final int steps_recommend=2131825541;
    public static final int steps_reminder_no_button=2131825542;
    public static final int steps_reminder_yes_button=2131825543;
    public static final int steps_short=2131825544;
    public static final int steps_source=2131825545;
    public static final int store_server_error_dialog=2131825546;
    /**
     * A gap of three separates store_server_error_dialog (2131825546) from subscribe_notifications
     * (2131825549).
     */
    public static final int subscribe_notifications=2131825549;
    public static final int subscription_activate_conflict_error_msg=2131825550;
    public static final int subscription_apply_coupon=2131825551;
    public static final int subscription_due_date=2131825552;
    public static final int subscription_final_price_calculation=2131825553;
    public static final int subscription_info=2131825554;
    public static final int subscription_info_clinic_original_price_title=2131825555;
    public static final int subscription_info_coaching_original_price_title=2131825556;
    public static final int subscription_info_coupon=2131825557;
    public static final int subscription_info_final_price=2131825558;
    public static final int subscription_not_pending_error_msg=2131825559;
    public static final int subscription_payment_info=2131825560;
    public static final int subscription_pending_start_date=2131825561;
    public static final int subscription_price=2131825562;
    public static final int subscription_refund=2131825563;
    public static final int subscription_refunded=2131825564;
    public static final int subscription_renew_subscription=2131825565;
    public static final int subscription_section_clinic=2131825566;
    public static final int subscription_section_clinic_title=2131825567;
    public static final int subscription_section_coaching=2131825568;
    public static final int subscription_type_multiple_months=2131825569;
    public static final int subscription_type_per_month=2131825570;
    public static final int subscription_until_due_date=2131825571;
    public static final int subscriptions=2131825572;
    public static final int successfully_connected=2131825573;
    public static final int successfully_paired=2131825574;
    public static final int sunday=2131825575;
    public static final int sync_coincide_warning_msg=2131825577;
    public static final int sync_coincide_warning_title=2131825578;
    public static final int sync_complete_popup_desc=2131825579;
    public static final int sync_complete_popup_title=2131825580;
    public static final int sync_completed=2131825581;
    public static final int sync_completed_with_discard_readings=2131825582;
    public static final int sync_completed_with_discard_too_many_readings=2131825583;
    public static final int sync_diary_add_item_hint=2131825584;
    public static final int sync_fail=2131825585;
    public static final int sync_failed=2131825586;
    public static final int sync_meter_button=2131825587;
    public static final int sync_meter_page_button=2131825588;
    public static final int sync_meter_page_button_disable=2131825589;
    public static final int sync_meter_page_empty_view=2131825590;
    public static final int sync_method=2131825591;
    public static final int sync_method_bluetooth_dongle_on_list=2131825592;
    public static final int sync_method_bluetooth_on_list=2131825593;
    public static final int sync_method_headphone_cable_on_list=2131825594;
    public static final int sync_method_nfc=2131825595;
    public static final int sync_method_nfc_on_list=2131825596;
    public static final int sync_on_app_launch=2131825597;
    public static final int sync_please_select=2131825598;
    public static final int sync_settings_data_type=2131825599;
    public static final int sync_settings_sub_label=2131825600;
    public static final int sync_settings_user_number=2131825601;
    public static final int sync_start_label=2131825602;
    public static final int sync_status=2131825603;
    public static final int sync_success=2131825604;
    public static final int sync_success_with_discard_readings=2131825605;
    public static final int sync_success_with_discard_too_many_readings=2131825606;
    public static final int sync_success_with_number=2131825607;
    public static final int sync_success_with_priming=2131825608;
    public static final int sync_success_without_dosage=2131825609;
    public static final int sync_summary_0_result=2131825610;
    public static final int sync_summary_bg_result=2131825611;
    public static final int sync_summary_bp_result=2131825612;
    public static final int sync_summary_bw_result=2131825613;
    public static final int sync_summary_fail=2131825614;
    public static final int sync_summary_insulin_result=2131825615;
    public static final int sync_summary_partial_fail=2131825616;
    public static final int sync_summary_success=2131825617;
    public static final int sync_time_gap=2131825618;
    public static final int sync_with_cable=2131825619;
    public static final int sync_with_cable_bp=2131825620;
    public static final int sync_with_cable_weight=2131825621;
    public static final int tab_bar_add_diary=2131825623;
    public static final int tab_diary=2131825624;
    public static final int tab_graphs=2131825625;
    public static final int tab_partners=2131825626;
    public static final int tab_settings=2131825627;
    public static final int tab_sync=2131825628;
    public static final int tab_title_about_me=2131825629;
    public static final int tab_title_followed_profile=2131825630;
    public static final int tab_title_guest_book=2131825631;
    public static final int tab_title_today_recommend=2131825632;
    public static final int take_a_photo=2131825633;
    public static final int take_photo=2131825634;
    public static final int tap_edit_hint=2131825635;
    public static final int tap_pair_now=2131825636;
    public static final int tap_to_answer_question=2131825637;
    public static final int tap_to_begin=2131825638;
    public static final int tap_to_enter_text=2131825639;
    public static final int tap_to_listen=2131825640;
    public static final int tap_to_record=2131825641;
    public static final int tap_to_resend=2131825642;
    public static final int tap_to_stop=2131825643;
    public static final int tap_voice=2131825644;
    /**
     * ASCII ordering puts uppercase letters before "_" (82 for "R" against 95). That is why
     * targetRangeSetted is declared, and numbered, ahead of target_blood_glucose_range.
     */
    public static final int targetRangeSetted=2131825645;
    public static final int target_blood_glucose_range=2131825646;
    public static final int target_detail=2131825647;
    public static final int target_range=2131825648;
    public static final int task_bottom_sheet_hint_enter=2131825649;
    public static final int task_bottom_sheet_title=2131825650;
    public static final int task_confirmation_complete=2131825651;
    public static final int task_delete_dialog=2131825652;
    /**
     * The term_of_service_ group starts two values after task_delete_dialog (2131825652 to
     * 2131825654).
     */
    public static final int term_of_service_alert_dialog_btn_negative=2131825654;
    public static final int term_of_service_alert_dialog_btn_positive=2131825655;
    public static final int term_of_service_alert_dialog_content=2131825656;
    public static final int term_of_service_btn_accept=2131825657;
    public static final int term_of_service_toolbar_title=2131825658;
    public static final int term_of_use=2131825659;
    public static final int text_add_partner=2131825660;
    public static final int text_add_partner_message=2131825661;
    public static final int text_chat=2131825662;
    public static final int text_follow=2131825663;
    public static final int text_follow_peer=2131825664;
    public static final int text_following=2131825665;
    public static final int text_high=2131825666;
    public static final int text_invited_partner=2131825667;
    public static final int text_loading_popup=2131825668;
    public static final int text_low=2131825669;
    public static final int text_share=2131825670;
    public static final int text_unfollow=2131825671;
    public static final int text_unfollow_peer=2131825672;
    public static final int thanks_for_your_report=2131825673;
    public static final int this_week=2131825674;
    /**
     * thursday is 2131825676, two above this_week. Weekday ids are not evenly spaced, and the ones
     * shown here, sunday and thursday, are far apart, so a weekday index cannot be turned into an
     * id by arithmetic.
     */
    public static final int thursday=2131825676;
    public static final int time=2131825677;
    public static final int time_in_range=2131825678;
    public static final int time_in_range_date=2131825679;
    public static final int time_in_range_date_range=2131825680;
    public static final int time_in_range_description=2131825681;
    public static final int time_in_range_percentage=2131825682;
    public static final int time_in_range_source=2131825683;
    public static final int time_period=2131825684;
    public static final int timeline_1st=2131825685;
    public static final int timeline_2nd=2131825686;
    public static final int timeline_3rd=2131825687;
    public static final int timeline_4th=2131825688;
    public static final int tips=2131825689;
    public static final int title_account=2131825690;
    public static final int title_activity_a1c_tracking=2131825691;
    public static final int title_activity_coaching=2131825692;
    public static final int title_activity_container=2131825693;
    public static final int title_activity_goals=2131825694;
    public static final int title_activity_interactive_form=2131825695;
    public static final int title_activity_login=2131825696;
    public static final int title_activity_measurement_plan=2131825697;
    public static final int title_activity_new_diary=2131825698;
    public static final int title_activity_new_entry=2131825699;
    public static final int title_activity_payment=2131825700;
    public static final int title_activity_record_audio=2131825701;
    public static final int title_activity_refund=2131825702;
    public static final int title_activity_report=2131825703;
    public static final int title_activity_select_medication=2131825704;
    public static final int title_activity_set_medication=2131825705;
    public static final int title_activity_sign_up=2131825706;
    public static final int title_add_lab_report=2131825707;
    public static final int title_current_range=2131825708;
    public static final int title_diabetes_type=2131825709;
    public static final int title_edit_lab_report=2131825710;
    public static final int title_gender=2131825711;
    public static final int title_glucose_meter=2131825712;
    public static final int title_have_not_save_when_back=2131825713;
    public static final int title_input_name=2131825714;
    public static final int title_lab_report=2131825715;
    public static final int title_lab_results=2131825716;
    public static final int title_phone_number=2131825717;
    public static final int title_select_examination_date=2131825718;
    public static final int title_select_lab_test_unit=2131825719;
    public static final int title_select_reference_range=2131825720;
    public static final int title_target_range=2131825721;
    public static final int titration_calendar_insufficient_fbg_reason=2131825722;
    public static final int titration_calendar_insufficient_insulin_reason=2131825723;
    public static final int titration_calendar_insufficient_title=2131825724;
    public static final int titration_calendar_title=2131825725;
    public static final int titration_card_active_title=2131825726;
    public static final int titration_card_fbg_instruction=2131825727;
    public static final int titration_card_fbg_logged=2131825728;
    public static final int titration_card_insulin_instruction=2131825729;
    public static final int titration_card_insulin_logged=2131825730;
    /**
     * Each _part1/_part2 pair consists of two separate ids with their own values, one apart here
     * (2131825731 and 2131825732). Nothing in this class links the two halves, so each half is
     * resolved to a string on its own.
     */
    public static final int titration_card_no_rec_diary_upload_failed_part1=2131825731;
    public static final int titration_card_no_rec_diary_upload_failed_part2=2131825732;
    public static final int titration_card_no_rec_insufficient_fbg=2131825733;
    public static final int titration_card_no_rec_insufficient_insulin=2131825734;
    public static final int titration_card_no_rec_internet_issue_part1=2131825735;
    public static final int titration_card_no_rec_internet_issue_part2=2131825736;
    public static final int titration_card_no_rec_system_issue_part1=2131825737;
    public static final int titration_card_no_rec_system_issue_part2=2131825738;
    public static final int titration_card_pending_body=2131825739;
    public static final int titration_card_pending_button=2131825740;
    public static final int titration_card_pending_stopped_title=2131825741;
    public static final int titration_card_rec_dose_provided=2131825742;
    public static final int titration_card_rec_higher_all_within=2131825743;
    public static final int titration_card_rec_higher_average=2131825744;
    public static final int titration_card_rec_higher_consec_days=2131825745;
    public static final int titration_card_rec_higher_median=2131825746;
    public static final int titration_card_rec_higher_total_days=2131825747;
    public static final int titration_card_rec_lower_average=2131825748;
    public static final int titration_card_rec_lower_consec_days=2131825749;
    public static final int titration_card_rec_lower_total_days=2131825750;
    public static final int titration_card_stop_fix_duration=2131825751;
    public static final int titration_card_stop_manual=2131825752;
    public static final int titration_card_stop_max_duration=2131825753;
    public static final int titration_card_stop_reach_fbg_goal=2131825754;
    public static final int titration_card_stop_reason_not_obtained=2131825755;
    public static final int titration_card_stop_user_disconnect=2131825756;
    public static final int titration_card_view_log_history=2131825757;
    public static final int titration_chat_stopped_plan_dialog=2131825758;
    public static final int titration_diary_entry_fasting_tooltip=2131825759;
    /**
     * Within each FAQ pair, _answer holds the lower value and _question the next one up
     * (2131825760 and 2131825761). This is because "a" sorts before "q", not because answers come
     * first on screen.
     */
    public static final int titration_faq_q1_answer=2131825760;
    public static final int titration_faq_q1_question=2131825761;
    public static final int titration_faq_q2_answer=2131825762;
    public static final int titration_faq_q2_question=2131825763;
    public static final int titration_faq_q3_answer=2131825764;
    public static final int titration_faq_q3_question=2131825765;
    public static final int titration_faq_q4_answer=2131825766;
    public static final int titration_faq_q4_question=2131825767;
    public static final int titration_faq_q5_answer=2131825768;
    public static final int titration_faq_q5_question=2131825769;
    public static final int titration_faq_q6_answer=2131825770;
    public static final int titration_faq_q6_question=2131825771;
    public static final int titration_intro_p1_instructions_label=2131825772;
    public static final int titration_intro_p1_purpose=2131825773;
    public static final int titration_intro_p1_step1=2131825774;
    public static final int titration_intro_p1_step2=2131825775;
    public static final int titration_intro_p1_step3=2131825776;
    public static final int titration_intro_p2_dose_decrease_description=2131825777;
    public static final int titration_intro_p2_dose_decrease_label=2131825778;
    public static final int titration_intro_p2_dose_increase_description=2131825779;
    public static final int titration_intro_p2_dose_increase_label=2131825780;
    public static final int titration_intro_p2_goal_achieve_fbg=2131825781;
    public static final int titration_intro_p2_goal_fixed_duration=2131825782;
    public static final int titration_intro_p2_goal_label=2131825783;
    public static final int titration_intro_p2_settings_overview_label=2131825784;
    public static final int titration_intro_p3_reminder_description=2131825785;
    public static final int titration_intro_p3_reminder_dialog=2131825786;
    public static final int titration_intro_p3_reminder_label=2131825787;
    public static final int titration_intro_p3_reminder_switch=2131825788;
    public static final int titration_intro_p3_starting_dose_description=2131825789;
    public static final int titration_intro_p3_starting_dose_label=2131825790;
    public static final int titration_plan_instructions_label=2131825791;
    public static final int titration_plan_instructions_step1_part1=2131825792;
    public static final int titration_plan_instructions_step1_part2=2131825793;
    public static final int titration_plan_instructions_step2=2131825794;
    public static final int titration_plan_instructions_step3_part1=2131825795;
    public static final int titration_plan_instructions_step3_part2=2131825796;
    public static final int titration_plan_plan_completion_achieved_fbg=2131825797;
    public static final int titration_plan_plan_completion_fixed_duration=2131825798;
    public static final int titration_plan_plan_completion_label=2131825799;
    public static final int titration_plan_your_goal_description=2131825800;
    public static final int titration_plan_your_goal_label=2131825801;
    public static final int titration_preference_deselect_target_warning=2131825802;
    public static final int titration_reminder_edit_warning=2131825803;
    public static final int titration_settings_about_plan=2131825804;
    public static final int titration_settings_faq=2131825805;
}
