package app.strings;

// String resource identifiers, mostly Mallya device, medication, meal spike
// prediction, message and more-menu strings.
public final class StringIds {

    public static final int menu_general_population;
    public static final int menu_people_with_diabetes;

    /**
     * Each value is a literal, so every field with one is a compile-time constant. Classes that
     * read it copy the number into their own compiled code, so a changed value reaches them only
     * after they are recompiled as well. The same property lets these fields serve as case labels
     * in a switch.
     */
    public static final int maruko_name = 2131823651;
    public static final int maruko_introduction = 2131823650;
    public static final int maruko_confirmation = 2131823649;
    /**
     * The numbers rise with the alphabetical order of the names, not with declaration order.
     * maruko_confirmation is 2131823649, introduction 2131823650, name 2131823651 and title
     * 2131823652, although title is declared last and name first.
     */
    public static final int maruko_title = 2131823652;
    // Mallya
    public static final int mallya_status_connection_error =
        2131823597;
    /**
     * The status values run by name rather than by state flow. connection_error is 2131823597,
     * device_connected 2131823598, device_disconnected 2131823599 and device_error 2131823600,
     * while ready (2131823605) is declared before start_connection (2131823607).
     */
    public static final int mallya_status_device_error = 2131823600;
    public static final int mallya_status_ready = 2131823605;
    public static final int mallya_status_start_connection =
        2131823607;
    public static final int mallya_status_device_connected =
        2131823598;
    public static final int mallya_status_device_disconnected =
        2131823599;
    public static final int mallya_status_mounting_id_changed =
        2131823602;
    public static final int mallya_status_low_battery = 2131823601;
    public static final int mallya_troubleshooting_green_rapid_light =
        2131823620;
    public static final int mallya_troubleshooting_green_rapid_light_description =
        2131823621;
    public static final int mallya_troubleshooting_green_solid_light =
        2131823624;
    public static final int mallya_troubleshooting_green_solid_light_description =
        2131823625;
    public static final int mallya_troubleshooting_green_slow_light =
        2131823622;
    public static final int mallya_troubleshooting_green_slow_light_description =
        2131823623;
    public static final int mallya_troubleshooting_orange_rapid_light =
        2131823630;
    public static final int mallya_troubleshooting_orange_rapid_light_description =
        2131823631;
    public static final int mallya_troubleshooting_orange_solid_light =
        2131823632;
    /**
     * This light has two separate descriptions, _0_dose and _position, and no plain _description
     * like the other light entries. The right one has to be picked per case.
     */
    public static final int mallya_troubleshooting_orange_solid_light_description_0_dose =
        2131823633;
    public static final int mallya_troubleshooting_orange_solid_light_description_position =
        2131823634;
    public static final int mallya_troubleshooting_orange_15_seconds_light =
        2131823626;
    public static final int mallya_troubleshooting_orange_15_seconds_light_description =
        2131823627;
    public static final int mallya_troubleshooting_orange_and_green_light =
        2131823628;
    public static final int mallya_troubleshooting_orange_and_green_light_description =
        2131823629;
    public static final int mallya_troubleshooting_red_solid_light =
        2131823637;
    public static final int mallya_troubleshooting_red_solid_light_description =
        2131823641;
    public static final int mallya_troubleshooting_red_solid_light_calibrate_title =
        2131823640;
    public static final int mallya_troubleshooting_red_solid_light_calibrate_instructions =
        2131823639;
    /**
     * The calibrate title, instructions and button share the red solid light prefix and so sit
     * just below its description. Here cannot_btn is 2131823638, instructions 2131823639, title
     * 2131823640 and description 2131823641.
     */
    public static final int
        mallya_troubleshooting_red_solid_light_calibrate_cannot_btn =
        2131823638;
    public static final int mallya_troubleshooting_cannot_pair =
        2131823612;
    public static final int mallya_troubleshooting_cannot_pair_description =
        2131823613;
    public static final int mallya_troubleshooting_cannot_pair_title =
        2131823614;
    public static final int mallya_troubleshooting_cannot_pair_title_instruction =
        2131823615;
    public static final int mallya_troubleshooting_change_smartphone =
        2131823618;
    public static final int mallya_troubleshooting_change_smartphone_description =
        2131823619;
    public static final int mallya_troubleshooting_change_owner =
        2131823616;
    public static final int mallya_troubleshooting_change_owner_description =
        2131823617;
    public static final int mallya_troubleshooting_red_light_reset_title =
        2131823636;
    public static final int mallya_troubleshooting_red_light_reset_instructions =
        2131823635;

    /**
     * The sections are declared as battery, calibrate_reset, setup, other_issue, but numbered by
     * name. That gives 2131823642, 2131823643, 2131823645 and 2131823644, so setup is higher than
     * other_issue.
     */
    public static final int mallya_troubleshooting_section_battery =
        2131823642;
    public static final int mallya_troubleshooting_section_calibrate_reset =
        2131823643;
    public static final int mallya_troubleshooting_section_setup =
        2131823645;
    public static final int mallya_troubleshooting_section_other_issue =
        2131823644;

    /**
     * Each colour constant pairs with a _meaning constant whose name extends it. Because the names
     * extend each other, the two values are adjacent: blue is 2131823522 and blue_meaning is
     * 2131823523.
     */
    public static final int mallya_flextouch_blue = 2131823522;
    public static final int mallya_flextouch_steady_green =
        2131823565;
    public static final int mallya_flextouch_slow_green =
        2131823562;
    public static final int mallya_flextouch_rapid_green =
        2131823554;
    public static final int mallya_flextouch_blue_meaning =
        2131823523;
    public static final int mallya_flextouch_steady_green_meaning =
        2131823566;
    public static final int mallya_flextouch_slow_green_meaning =
        2131823563;
    public static final int mallya_flextouch_rapid_green_meaning =
        2131823555;

    public static final int mallya_flextouch_onboard_1_title =
        2131823534;
    public static final int mallya_flextouch_onboard_9_title =
        2131823549;
    public static final int mallya_flextouch_onboard_9_instructions_android =
        2131823548;
    /**
     * Step 10 gets lower numbers than step 1 because names compare character by character and '0'
     * sorts before '_'. onboard_10_instructions is 2131823532 and onboard_10_title 2131823533,
     * then onboard_1_title 2131823534 and onboard_2_title 2131823536. Step order cannot be
     * recovered from the numbers.
     */
    public static final int mallya_flextouch_onboard_10_title =
        2131823533;
    public static final int mallya_flextouch_onboard_10_instructions =
        2131823532;
    public static final int mallya_flextouch_onboard_2_title =
        2131823536;
    public static final int mallya_flextouch_onboard_2_instructions =
        2131823535;
    public static final int mallya_flextouch_pairing_failure_title =
        2131823551;
    public static final int mallya_flextouch_pairing_failure_instructions_android =
        2131823550;
    public static final int mallya_flextouch_onboard_8_title =
        2131823547;
    public static final int mallya_flextouch_onboard_8_instructions_android =
        2131823546;
    public static final int mallya_flextouch_onboard_7_title =
        2131823545;
    public static final int mallya_flextouch_onboard_7_instructions_android =
        2131823544;
    public static final int mallya_flextouch_onboard_6_title =
        2131823543;
    public static final int mallya_flextouch_transfer_title =
        2131823570;
    public static final int mallya_flextouch_transfer_instructions_android =
        2131823569;
    public static final int mallya_flextouch_onboard_5_title =
        2131823542;
    public static final int mallya_flextouch_onboard_5_instructions =
        2131823541;
    public static final int mallya_flextouch_start_pairing =
        2131823564;
    public static final int mallya_flextouch_onboard_4_title =
        2131823540;
    public static final int mallya_flextouch_onboard_4_instructions_android =
        2131823539;
    public static final int mallya_flextouch_knob_0_title =
        2131823528;
    public static final int mallya_flextouch_knob_0_instructions_android =
        2131823527;
    public static final int mallya_flextouch_steady_orange =
        2131823567;
    public static final int mallya_flextouch_rapid_orange =
        2131823556;
    public static final int mallya_flextouch_red = 2131823558;
    public static final int mallya_flextouch_purple = 2131823552;
    public static final int mallya_flextouch_steady_orange_meaning =
        2131823568;
    public static final int mallya_flextouch_rapid_orange_meaning =
        2131823557;
    public static final int mallya_flextouch_red_meaning =
        2131823559;
    public static final int mallya_flextouch_purple_meaning =
        2131823553;
    public static final int mallya_flextouch_no_light = 2131823530;
    public static final int mallya_flextouch_no_light_meaning =
        2131823531;
    public static final int mallya_flextouch_wakeup_instructions =
        2131823578;
    public static final int mallya_flextouch_wakeup_title =
        2131823579;
    public static final int mallya_flextouch_troubleshooting = 2131823571;
    public static final int mallya_flextouch_troubleshooting_1_instructions =
        2131823572;
    public static final int mallya_flextouch_troubleshooting_1_title =
        2131823573;
    public static final int mallya_flextouch_troubleshooting_2_instructions =
        2131823574;
    public static final int mallya_flextouch_troubleshooting_2_title =
        2131823575;
    public static final int mallya_flextouch_troubleshooting_3_instructions =
        2131823576;
    public static final int mallya_flextouch_troubleshooting_3_title =
        2131823577;
    public static final int mallya_flextouch_reset_title = 2131823561;
    public static final int mallya_flextouch_reset_instructions_android =
        2131823560;
    public static final int mallya_flextouch_charge_title = 2131823525;
    public static final int mallya_flextouch_charge_instructions =
        2131823524;
    public static final int mallya_solostar_pair_instructions =
        2131823587;
    public static final int mallya_solostar_sync_instructions =
        2131823588;
    public static final int mallya_flextouch_help = 2131823526;
    public static final int mallya_flextouch_lights = 2131823529;
    public static final int mallya_max_number_reached_message =
        2131823583;
    public static final int mallya_last_sync_empty_description =
        2131823580;
    public static final int mallya_low_battery_description =
        2131823582;
    public static final int mallya_mounting_id_changed_description =
        2131823584;
    public static final int mallya_successfully_paired = 2131823608;
    public static final int mallya_time_confirmation = 2131823610;
    public static final int mallya_time_confirmation_message =
        2131823611;
    public static final int mallya_status_battery_charging =
        2131823596;
    public static final int mallya_status_searching_devices =
        2131823606;
    public static final int mallya_status_not_ready = 2131823604;
    public static final int mallya_status_not_connected = 2131823603;
    public static final int mallya_successfully_paired_instruction =
        2131823609;
    public static final int mallya_light_troubleshooting =
        2131823581;
    public static final int mallya_reconnect_reminder_title =
        2131823586;
    public static final int mallya_reconnect_reminder_text =
        2131823585;
    /**
     * Only states 0, 4, 5, 6, 8, 9 and 10 have a description constant here. There is none for 1,
     * 2, 3 or 7.
     */
    public static final int mallya_state_0_description = 2131823589;
    public static final int mallya_state_4_description = 2131823591;
    public static final int mallya_state_5_description = 2131823592;
    public static final int mallya_state_6_description = 2131823593;
    public static final int mallya_state_8_description = 2131823594;
    public static final int mallya_state_9_description = 2131823595;
    /**
     * State 10 is numbered below state 4 (2131823590 against 2131823591) for the same
     * character-by-character reason. It is still declared last.
     */
    public static final int mallya_state_10_description = 2131823590;
    public static final int mallya_flextouch_onboard_3_title =
        2131823538;
    public static final int mallya_flextouch_onboard_3_instructions =
        2131823537;
    public static final int mallya_error_reset = 2131823520;
    public static final int mallya_error_battery_low = 2131823516;
    public static final int mallya_error_without_dosages =
        2131823521;
    public static final int mallya_error_mounting = 2131823518;
    public static final int mallya_error_position = 2131823519;
    public static final int mallya_error_calibrate = 2131823517;

    /**
     * Values within this class are not contiguous. may is 2131823673 and the next constant,
     * meal_bg_spikes_table, is 2131823675. Do not derive one constant from another by adding an
     * offset; refer to each by its name.
     */
    public static final int manual_time_invalid = 2131823646;
    public static final int manufacturer = 2131823647;
    public static final int march = 2131823648;
    public static final int may = 2131823673;
    public static final int meal_bg_spikes_table = 2131823675;
    public static final int meal_bg_spikes_table_no_data =
        2131823676;
    public static final int meal_bg_spikes_table_spike = 2131823677;
    public static final int meal_spike_prediction_detail_disclaimer =
        2131823678;
    public static final int meal_spike_prediction_detail_info_desc_1 =
        2131823679;
    public static final int meal_spike_prediction_detail_info_desc_2 =
        2131823680;
    public static final int meal_spike_prediction_detail_info_desc_3 =
        2131823681;
    public static final int meal_spike_prediction_detail_info_title_1 =
        2131823682;
    public static final int meal_spike_prediction_detail_info_title_2 =
        2131823683;
    public static final int meal_spike_prediction_detail_info_title_3 =
        2131823684;
    public static final int meal_spike_prediction_detail_off_desc =
        2131823685;
    public static final int meal_spike_prediction_detail_on_desc =
        2131823686;
    public static final int meal_spike_prediction_detail_reference_notes =
        2131823687;
    public static final int meal_spike_prediction_detail_reference_title =
        2131823688;
    public static final int meal_spike_prediction_detail_see_less =
        2131823689;
    public static final int meal_spike_prediction_detail_see_more =
        2131823690;
    public static final int meal_spike_prediction_detail_title =
        2131823691;
    public static final int meal_spike_prediction_feedback_btn =
        2131823692;
    public static final int meal_spike_prediction_feedback_complete =
        2131823693;
    public static final int meal_spike_prediction_feedback_desc =
        2131823694;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_1 =
        2131823695;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_2 =
        2131823696;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_3 =
        2131823697;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_4 =
        2131823698;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_5 =
        2131823699;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_placeholder =
        2131823700;
    public static final int meal_spike_prediction_feedback_dissatisfied_title =
        2131823701;
    public static final int meal_spike_prediction_feedback_option_no_see =
        2131823702;
    public static final int meal_spike_prediction_feedback_option_no_use =
        2131823703;
    public static final int meal_spike_prediction_feedback_page_title =
        2131823704;
    public static final int meal_spike_prediction_feedback_title =
        2131823705;
    public static final int meal_spike_prediction_no_internet =
        2131823706;
    public static final int meal_spike_prediction_not_available =
        2131823707;
    public static final int meal_spike_prediction_not_available_msg =
        2131823708;
    public static final int meal_spike_prediction_not_available_msg_nutrition =
        2131823709;
    public static final int meal_spike_prediction_off =
        2131823710;
    public static final int meal_spike_prediction_premium_acknowledgement =
        2131823711;
    public static final int meal_spike_prediction_system_error =
        2131823712;
    public static final int meal_spike_prediction_title =
        2131823713;
    public static final int measurement_plan = 2131823714;
    public static final int median = 2131823715;
    public static final int median_line = 2131823716;
    public static final int median_line_description = 2131823717;
    /**
     * Declaration order does not track the numbers. medication_title (2131823746) comes before
     * medication_delete_label (2131823722). Moving lines therefore changes no value.
     */
    public static final int medication_title = 2131823746;
    public static final int medication_delete_label = 2131823722;
    public static final int medication_edit_label = 2131823724;
    public static final int medication_set_title = 2131823744;
    public static final int medication_new_custom_title =
        2131823740;
    public static final int medication_edit_custom_title =
        2131823723;
    public static final int medication_type = 2131823747;
    public static final int medication_name_label = 2131823739;
    public static final int medication_name_hint = 2131823738;
    public static final int medication_type_label = 2131823759;
    public static final int medication_type_hint = 2131823757;
    public static final int medication_unit_label = 2131823763;
    public static final int medication_unit_hint = 2131823762;
    public static final int medication_unit_others_hint =
        2131823769;
    /**
     * medication_type_cus (2131823754), medication_type_custom (2131823755) and
     * medication_type_custom_short (2131823756) are three distinct constants. Their near-identical
     * names are easy to confuse when picking one.
     */
    public static final int medication_type_custom = 2131823755;
    public static final int medication_type_custom_short =
        2131823756;
    public static final int medication_type_insulin = 2131823758;
    public static final int medication_type_oral = 2131823760;
    public static final int medication_type_other = 2131823761;
    public static final int medication_type_bg_inj = 2131823748;
    public static final int medication_type_bg_oral = 2131823749;
    public static final int medication_type_bp_inj = 2131823750;
    public static final int medication_type_bp_oral = 2131823751;
    public static final int medication_type_chol_inj = 2131823752;
    public static final int medication_type_chol_oral = 2131823753;
    public static final int medication_type_cus = 2131823754;
    public static final int medication_delete_confirmation =
        2131823721;
    public static final int medication_unit_unit = 2131823772;
    public static final int medication_unit_unit_short = 2131823773;
    public static final int medication_unit_mcg_short = 2131823764;
    public static final int medication_unit_mg = 2131823765;
    public static final int medication_unit_mg_short = 2131823766;
    public static final int medication_unit_ml = 2131823767;
    public static final int medication_unit_ml_short = 2131823768;
    public static final int medication_unit_tablet = 2131823770;
    public static final int medication_unit_tablet_short =
        2131823771;
    /**
     * The insulin categories are numbered by name, not by any duration order. glp1 is 2131823726,
     * long 2131823727, long_glp1 2131823728, mediate 2131823729, mixed 2131823730, rapid
     * 2131823731 and short 2131823732.
     */
    public static final int medication_insulin_category_rapid =
        2131823731;
    public static final int medication_insulin_category_short =
        2131823732;
    public static final int medication_insulin_category_mediate =
        2131823729;
    public static final int medication_insulin_category_long =
        2131823727;
    public static final int medication_insulin_category_mixed =
        2131823730;
    public static final int medication_insulin_category_glp1 =
        2131823726;
    public static final int medication_insulin_category_long_glp1 =
        2131823728;
    /**
     * Singular and plural are separate constants here and in the unit, dose and gram pairs below.
     * This class holds no count-based choice between them, so whoever shows a quantity has to pick
     * the matching form.
     */
    public static final int medication_oral_tablet = 2131823742;
    public static final int medication_oral_tablets = 2131823743;
    public static final int medication_insulin_unit = 2131823735;
    public static final int medication_insulin_units = 2131823736;
    public static final int medication_insulin_units_short =
        2131823737;
    public static final int medication_insulin_glp1_dose =
        2131823733;
    public static final int medication_insulin_glp1_doses =
        2131823734;
    public static final int medication_settings_option =
        2131823745;
    public static final int medication_option_text = 2131823741;
    public static final int medication_carbs_gram = 2131823719;
    public static final int medication_carbs_grams = 2131823720;
    public static final int medication_add_custom = 2131823718;
    public static final int medication_incomplete_message =
        2131823725;

    public static final int medicine_msg_title = 2131823781;
    public static final int medicine_msg_content_device_syncing =
        2131823778;
    public static final int medicine_msg_content_medicine =
        2131823779;
    public static final int medicine_msg_content_period =
        2131823780;
    public static final int medicine_msg_btn_edit = 2131823776;
    public static final int medicine_msg_btn_add_diary_btn =
        2131823775;
    public static final int medicine_msg_btn_okay = 2131823777;
    public static final int medicine_alert_daily_rountine =
        2131823774;
    public static final int medicine_not_found_error = 2131823782;
    public static final int medicine_period_before_breakfast =
        2131823786;
    public static final int medicine_period_after_breakfast =
        2131823783;
    public static final int medicine_period_before_lunch =
        2131823788;
    public static final int medicine_period_after_lunch =
        2131823785;
    public static final int medicine_period_before_dinner =
        2131823787;
    public static final int medicine_period_after_dinner =
        2131823784;
    public static final int medicine_period_before_sleep =
        2131823789;
    public static final int medicine_reminder_not_found_error =
        2131823791;
    public static final int medicine_reminder_logic_hint =
        2131823790;

    public static final int message = 2131823794;
    public static final int message_hint = 2131823796;
    public static final int message_received_blank_notice =
        2131823798;
    public static final int message_replied = 2131823799;
    public static final int message_blood_glucose_mistakenly_logged =
        2131823795;
    public static final int message_inbox = 2131823797;
    public static final int message_reply = 2131823800;
    public static final int message_reply_promo_tooltip =
        2131823802;
    public static final int message_reply_get_message_error =
        2131823801;
    public static final int message_reply_to = 2131823803;
    public static final int message_reply_voice_message = 2131823804;
    public static final int message_select_unit = 2131823805;
    public static final int message_sent = 2131823806;
    public static final int message_sent_blank_notice = 2131823807;
    public static final int message_text_copy = 2131823808;
    public static final int messages = 2131823809;
    public static final int meter_in_sync = 2131823811;
    public static final int meter_low_battery_message =
        2131823812;
    public static final int meter_not_ready = 2131823813;
    public static final int meter_not_support = 2131823814;
    public static final int meter_settings_page_title =
        2131823815;
    public static final int meter_software_version = 2131823816;
    public static final int method = 2131823817;
    public static final int metlife_camera_hint = 2131823818;
    public static final int metlife_upload_button = 2131823819;
    /**
     * The out-of-range message exists once per glucose unit, mgdl here (2131823820) and mmol
     * further down (2131823834). The one matching the unit in use has to be chosen.
     */
    public static final int mgdl_glucose_valude_out_of_range =
        2131823820;
    public static final int microlife_a6_pair_instructions =
        2131823821;
    public static final int microlife_a6_sync_instructions =
        2131823822;
    public static final int microphone_access_denied = 2131823823;
    public static final int microphone_access_denied_message =
        2131823824;
    public static final int min = 2131823825;
    public static final int min_high_intensity = 2131823826;
    public static final int min_left_achieve_weekly_goal =
        2131823827;
    public static final int min_low_intensity = 2131823828;
    public static final int min_moderate_intensity = 2131823829;
    public static final int mins = 2131823830;
    public static final int minute_after = 2131823831;
    public static final int minute_before = 2131823832;
    public static final int missing = 2131823833;
    public static final int mmol_glucose_valude_out_of_range =
        2131823834;
    public static final int mobile_phone = 2131823835;
    public static final int mobile_phone_number_exist =
        2131823836;
    public static final int mobile_phone_set_up_toast =
        2131823837;
    public static final int model = 2131823838;
    public static final int moderate_intensity = 2131823839;
    public static final int monday = 2131823840;
    public static final int month = 2131823841;
    public static final int monthly_cost = 2131823842;
    public static final int mood_angry = 2131823843;
    public static final int mood_category_feeling = 2131823844;
    public static final int mood_category_special_status =
        2131823845;
    public static final int mood_category_symptom = 2131823846;
    public static final int mood_dizzy = 2131823847;
    public static final int mood_drowsy = 2131823848;
    public static final int mood_energetic = 2131823849;
    public static final int mood_full = 2131823850;
    public static final int mood_hungry = 2131823851;
    public static final int mood_hyper = 2131823852;
    public static final int mood_hypo = 2131823853;
    public static final int mood_nausea = 2131823854;
    public static final int mood_normal = 2131823855;
    public static final int mood_period = 2131823856;
    public static final int mood_shaking = 2131823857;
    public static final int mood_sick = 2131823858;
    public static final int mood_sleep_poorly = 2131823859;
    public static final int mood_stressed = 2131823860;
    public static final int mood_sweating = 2131823861;
    public static final int mood_thirsty = 2131823862;
    public static final int mood_tired = 2131823863;
    public static final int mood_title = 2131823864;
    public static final int mood_type_text = 2131823865;
    public static final int more_account = 2131823866;
    public static final int more_account_cor = 2131823867;
    public static final int more_account_email = 2131823868;
    public static final int more_account_email_info = 2131823869;
    public static final int more_account_email_note = 2131823870;
    public static final int more_account_mobile_phone = 2131823871;
    public static final int more_account_mobile_phone_info =
        2131823872;
    public static final int more_account_verify = 2131823873;
    public static final int more_after_premium_upgrade =
        2131823874;
    public static final int more_before_premium_upgrade =
        2131823875;
    public static final int more_content_collection = 2131823876;
    public static final int more_current_medication_reminder =
        2131823877;
    public static final int more_delete_h2_account = 2131823878;
    public static final int more_edit_profile_btn = 2131823879;
    public static final int more_info = 2131823880;
    public static final int more_lab_results = 2131823881;
    public static final int more_lab_results_p2 = 2131823882;
    public static final int more_meds = 2131823883;
    public static final int more_membership = 2131823884;
    public static final int more_membership_basic_badge =
        2131823885;
    public static final int more_membership_premium_badge =
        2131823886;
    public static final int more_prescription_history =
        2131823887;
    public static final int more_profile_delete_btn = 2131823888;
    public static final int more_profile_delete_confirm_desc =
        2131823889;
    public static final int more_profile_edit_photo_btn =
        2131823890;
    public static final int more_settings = 2131823891;
    public static final int more_support = 2131823892;
    public static final int more_than_10_years;
    public static final int more_upgrade_premium_cta = 2131823894;
    /**
     * Character order puts the one-hour entry between the ten- and twenty-minute ones.
     * 10_min_before is 2131823895, 1_hour_before 2131823896, 20_min_before 2131823897 and
     * 30_min_before 2131823898, so sorting these constants by value does not sort them by time.
     */
    public static final int mp_10_min_before = 2131823895;
    public static final int mp_1_hour_before = 2131823896;
    public static final int mp_20_min_before = 2131823897;
    public static final int mp_30_min_before = 2131823898;
    public static final int mp_alert = 2131823899;
    public static final int mp_bedtime = 2131823900;
    public static final int mp_breakfast = 2131823901;
    public static final int mp_dinner = 2131823902;
    public static final int mp_feature_intro = 2131823903;
    public static final int mp_feature_intro_dismiss = 2131823904;
    public static final int mp_feature_intro_set = 2131823905;
    public static final int mp_lunch = 2131823906;
    public static final int mp_measurement_time = 2131823907;
    public static final int mp_none = 2131823908;
    public static final int msg_diary_replied = 2131823909;
    public static final int msg_feedback_instruction = 2131823910;
    public static final int msg_feedback_prompt = 2131823911;
    public static final int msg_health_fiber_goal = 2131823912;
    public static final int msg_health_salt_equivalent_goal = 2131823913;
    public static final int msg_health_sodium_goal = 2131823914;
    public static final int msg_support_instruction = 2131823916;
    public static final int msg_support_prompt = 2131823917;
}
