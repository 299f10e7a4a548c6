package app.resources;

// Resource identifier constants for device status and troubleshooting text, meal spike
// prediction, medication, mood, Material components, and other app strings.
public final class StringIds {

    /**
     * Each value is a compile-time constant, so Java copies the number into every class that reads
     * it. A changed number reaches other classes only after they are recompiled too. Names are
     * sorted alphabetically, and the ids rise in that same order, mostly one apart, starting from
     * 2131823596 here.
     */
    public static final int mallya_status_battery_charging = 2131823596;
    public static final int mallya_status_connection_error = 2131823597;
    public static final int mallya_status_device_connected = 2131823598;
    public static final int mallya_status_device_disconnected = 2131823599;
    public static final int mallya_status_device_error = 2131823600;
    public static final int mallya_status_low_battery = 2131823601;
    public static final int mallya_status_mounting_id_changed = 2131823602;
    public static final int mallya_status_not_connected = 2131823603;
    public static final int mallya_status_not_ready = 2131823604;
    public static final int mallya_status_ready = 2131823605;
    public static final int mallya_status_searching_devices = 2131823606;
    public static final int mallya_status_start_connection = 2131823607;
    public static final int mallya_successfully_paired = 2131823608;
    public static final int mallya_successfully_paired_instruction = 2131823609;
    public static final int mallya_time_confirmation = 2131823610;
    public static final int mallya_time_confirmation_message = 2131823611;
    public static final int mallya_troubleshooting_cannot_pair = 2131823612;
    public static final int mallya_troubleshooting_cannot_pair_description = 2131823613;
    public static final int mallya_troubleshooting_cannot_pair_title = 2131823614;
    public static final int mallya_troubleshooting_cannot_pair_title_instruction = 2131823615;
    /**
     * Each troubleshooting topic has one id for its short label and a separate id ending in
     * _description for its body text. Adding a topic means adding both constants.
     */
    public static final int mallya_troubleshooting_change_owner = 2131823616;
    public static final int mallya_troubleshooting_change_owner_description = 2131823617;
    public static final int mallya_troubleshooting_change_smartphone = 2131823618;
    public static final int mallya_troubleshooting_change_smartphone_description = 2131823619;
    public static final int mallya_troubleshooting_green_rapid_light = 2131823620;
    public static final int mallya_troubleshooting_green_rapid_light_description = 2131823621;
    public static final int mallya_troubleshooting_green_slow_light = 2131823622;
    public static final int mallya_troubleshooting_green_slow_light_description = 2131823623;
    public static final int mallya_troubleshooting_green_solid_light = 2131823624;
    public static final int mallya_troubleshooting_green_solid_light_description = 2131823625;
    /**
     * The "15" is part of the name's spelling, not a value the code reads, so no timing can be
     * taken from it.
     */
    public static final int mallya_troubleshooting_orange_15_seconds_light = 2131823626;
    public static final int mallya_troubleshooting_orange_15_seconds_light_description = 2131823627;
    public static final int mallya_troubleshooting_orange_and_green_light = 2131823628;
    public static final int mallya_troubleshooting_orange_and_green_light_description = 2131823629;
    public static final int mallya_troubleshooting_orange_rapid_light = 2131823630;
    public static final int mallya_troubleshooting_orange_rapid_light_description = 2131823631;
    public static final int mallya_troubleshooting_orange_solid_light = 2131823632;
    /**
     * Orange solid light has no plain _description id. It has two variants, 0_dose (2131823633)
     * and position (2131823634), and the caller must pick one.
     */
    public static final int mallya_troubleshooting_orange_solid_light_description_0_dose = 2131823633;
    public static final int mallya_troubleshooting_orange_solid_light_description_position = 2131823634;
    /**
     * Red light reset sorts before red solid light because "light" comes before "solid"
     * alphabetically. Ids follow name order, not screen order.
     */
    public static final int mallya_troubleshooting_red_light_reset_instructions = 2131823635;
    public static final int mallya_troubleshooting_red_light_reset_title = 2131823636;
    public static final int mallya_troubleshooting_red_solid_light = 2131823637;
    /**
     * The cannot_btn, instructions and title entries for calibration are separate ids, one apart.
     * Renaming one can move it within the sort order and break that adjacency.
     */
    public static final int mallya_troubleshooting_red_solid_light_calibrate_cannot_btn = 2131823638;
    public static final int mallya_troubleshooting_red_solid_light_calibrate_instructions = 2131823639;
    public static final int mallya_troubleshooting_red_solid_light_calibrate_title = 2131823640;
    public static final int mallya_troubleshooting_red_solid_light_description = 2131823641;
    public static final int mallya_troubleshooting_section_battery = 2131823642;
    public static final int mallya_troubleshooting_section_calibrate_reset = 2131823643;
    public static final int mallya_troubleshooting_section_other_issue = 2131823644;
    public static final int mallya_troubleshooting_section_setup = 2131823645;
    public static final int manual_time_invalid = 2131823646;
    public static final int manufacturer = 2131823647;
    /**
     * Month names are spread through the alphabetical list. March is 2131823648 and may is
     * 2131823673, 25 apart, so months cannot be reached by adding an offset.
     */
    public static final int march = 2131823648;
    public static final int maruko_confirmation = 2131823649;
    public static final int maruko_introduction = 2131823650;
    public static final int maruko_name = 2131823651;
    public static final int maruko_title = 2131823652;
    /**
     * The material_ entries carry the resource names used by the Material Components library, so
     * these names have to stay exactly as they are.
     */
    public static final int material_clock_display_divider = 2131823653;
    public static final int material_clock_toggle_content_description = 2131823654;
    public static final int material_hour_selection = 2131823655;
    public static final int material_hour_suffix = 2131823656;
    public static final int material_minute_selection = 2131823657;
    public static final int material_minute_suffix = 2131823658;
    public static final int material_motion_easing_accelerated = 2131823659;
    public static final int material_motion_easing_decelerated = 2131823660;
    public static final int material_motion_easing_emphasized = 2131823661;
    public static final int material_motion_easing_linear = 2131823662;
    public static final int material_motion_easing_standard = 2131823663;
    public static final int material_slider_range_end = 2131823664;
    public static final int material_slider_range_start = 2131823665;
    public static final int material_timepicker_am = 2131823666;
    public static final int material_timepicker_clock_mode_description = 2131823667;
    public static final int material_timepicker_hour = 2131823668;
    public static final int material_timepicker_minute = 2131823669;
    public static final int material_timepicker_pm = 2131823670;
    public static final int material_timepicker_select_time = 2131823671;
    public static final int material_timepicker_text_input_mode_description = 2131823672;
    public static final int may = 2131823673;
    /**
     * This is 2131823675, but the previous entry, may, is 2131823673. No name here has 2131823674.
     * An id cannot be worked out by adding one to its neighbour.
     */
    public static final int meal_bg_spikes_table = 2131823675;
    public static final int meal_bg_spikes_table_no_data = 2131823676;
    public static final int meal_bg_spikes_table_spike = 2131823677;
    public static final int meal_spike_prediction_detail_disclaimer = 2131823678;
    /**
     * The three info sections are numbered 1 to 3 only in the names, as separate desc and title
     * ids. A fourth section needs two new constants; no array or index covers them.
     */
    public static final int meal_spike_prediction_detail_info_desc_1 = 2131823679;
    public static final int meal_spike_prediction_detail_info_desc_2 = 2131823680;
    public static final int meal_spike_prediction_detail_info_desc_3 = 2131823681;
    public static final int meal_spike_prediction_detail_info_title_1 = 2131823682;
    public static final int meal_spike_prediction_detail_info_title_2 = 2131823683;
    public static final int meal_spike_prediction_detail_info_title_3 = 2131823684;
    public static final int meal_spike_prediction_detail_off_desc = 2131823685;
    public static final int meal_spike_prediction_detail_on_desc = 2131823686;
    public static final int meal_spike_prediction_detail_reference_notes = 2131823687;
    public static final int meal_spike_prediction_detail_reference_title = 2131823688;
    public static final int meal_spike_prediction_detail_see_less = 2131823689;
    public static final int meal_spike_prediction_detail_see_more = 2131823690;
    public static final int meal_spike_prediction_detail_title = 2131823691;
    public static final int meal_spike_prediction_feedback_btn = 2131823692;
    public static final int meal_spike_prediction_feedback_complete = 2131823693;
    public static final int meal_spike_prediction_feedback_desc = 2131823694;
    /**
     * Dissatisfied feedback has five numbered options plus a placeholder, each its own id. Their
     * order in the list comes from the names, not from how they are shown.
     */
    public static final int meal_spike_prediction_feedback_dissatisfied_option_1 = 2131823695;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_2 = 2131823696;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_3 = 2131823697;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_4 = 2131823698;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_5 = 2131823699;
    public static final int meal_spike_prediction_feedback_dissatisfied_option_placeholder = 2131823700;
    public static final int meal_spike_prediction_feedback_dissatisfied_title = 2131823701;
    public static final int meal_spike_prediction_feedback_option_no_see = 2131823702;
    public static final int meal_spike_prediction_feedback_option_no_use = 2131823703;
    public static final int meal_spike_prediction_feedback_page_title = 2131823704;
    public static final int meal_spike_prediction_feedback_title = 2131823705;
    public static final int meal_spike_prediction_no_internet = 2131823706;
    public static final int meal_spike_prediction_not_available = 2131823707;
    public static final int meal_spike_prediction_not_available_msg = 2131823708;
    public static final int meal_spike_prediction_not_available_msg_nutrition = 2131823709;
    public static final int meal_spike_prediction_off = 2131823710;
    public static final int meal_spike_prediction_premium_acknowledgement = 2131823711;
    public static final int meal_spike_prediction_system_error = 2131823712;
    public static final int meal_spike_prediction_title = 2131823713;
    public static final int measurement_plan = 2131823714;
    public static final int median = 2131823715;
    public static final int median_line = 2131823716;
    public static final int median_line_description = 2131823717;
    public static final int medication_add_custom = 2131823718;
    /**
     * Singular and plural forms are separate ids, one apart, for gram/grams, dose/doses,
     * unit/units and tablet/tablets. The code choosing between them has to reference both.
     */
    public static final int medication_carbs_gram = 2131823719;
    public static final int medication_carbs_grams = 2131823720;
    public static final int medication_delete_confirmation = 2131823721;
    public static final int medication_delete_label = 2131823722;
    public static final int medication_edit_custom_title = 2131823723;
    public static final int medication_edit_label = 2131823724;
    public static final int medication_incomplete_message = 2131823725;
    /**
     * Insulin categories sort as glp1, long, long_glp1, mediate, mixed, rapid, short. The id order
     * is alphabetical and carries no meaning as a ranking.
     */
    public static final int medication_insulin_category_glp1 = 2131823726;
    public static final int medication_insulin_category_long = 2131823727;
    public static final int medication_insulin_category_long_glp1 = 2131823728;
    public static final int medication_insulin_category_mediate = 2131823729;
    public static final int medication_insulin_category_mixed = 2131823730;
    public static final int medication_insulin_category_rapid = 2131823731;
    public static final int medication_insulin_category_short = 2131823732;
    public static final int medication_insulin_glp1_dose = 2131823733;
    public static final int medication_insulin_glp1_doses = 2131823734;
    public static final int medication_insulin_unit = 2131823735;
    public static final int medication_insulin_units = 2131823736;
    public static final int medication_insulin_units_short = 2131823737;
    public static final int medication_name_hint = 2131823738;
    public static final int medication_name_label = 2131823739;
    public static final int medication_new_custom_title = 2131823740;
    public static final int medication_option_text = 2131823741;
    public static final int medication_oral_tablet = 2131823742;
    public static final int medication_oral_tablets = 2131823743;
    public static final int medication_set_title = 2131823744;
    public static final int medication_settings_option = 2131823745;
    public static final int medication_title = 2131823746;
    public static final int medication_type = 2131823747;
    public static final int medication_type_bg_inj = 2131823748;
    public static final int medication_type_bg_oral = 2131823749;
    public static final int medication_type_bp_inj = 2131823750;
    public static final int medication_type_bp_oral = 2131823751;
    public static final int medication_type_chol_inj = 2131823752;
    public static final int medication_type_chol_oral = 2131823753;
    /**
     * medication_type_cus (2131823754), medication_type_custom (2131823755) and
     * medication_type_custom_short (2131823756) are three distinct ids. Merging them changes which
     * text each caller gets.
     */
    public static final int medication_type_cus = 2131823754;
    public static final int medication_type_custom = 2131823755;
    public static final int medication_type_custom_short = 2131823756;
    public static final int medication_type_hint = 2131823757;
    public static final int medication_type_insulin = 2131823758;
    public static final int medication_type_label = 2131823759;
    public static final int medication_type_oral = 2131823760;
    public static final int medication_type_other = 2131823761;
    public static final int medication_unit_hint = 2131823762;
    public static final int medication_unit_label = 2131823763;
    /**
     * mcg has only a _short id. mg, ml, tablet and unit each have both a full and a _short id, so
     * code that looks up the full form for every unit has no mcg entry to use.
     */
    public static final int medication_unit_mcg_short = 2131823764;
    public static final int medication_unit_mg = 2131823765;
    public static final int medication_unit_mg_short = 2131823766;
    public static final int medication_unit_ml = 2131823767;
    public static final int medication_unit_ml_short = 2131823768;
    public static final int medication_unit_others_hint = 2131823769;
    public static final int medication_unit_tablet = 2131823770;
    public static final int medication_unit_tablet_short = 2131823771;
    public static final int medication_unit_unit = 2131823772;
    public static final int medication_unit_unit_short = 2131823773;
    public static final int medicine_alert_daily_rountine = 2131823774;
    public static final int medicine_msg_btn_add_diary_btn = 2131823775;
    public static final int medicine_msg_btn_edit = 2131823776;
    public static final int medicine_msg_btn_okay = 2131823777;
    public static final int medicine_msg_content_device_syncing = 2131823778;
    public static final int medicine_msg_content_medicine = 2131823779;
    public static final int medicine_msg_content_period = 2131823780;
    public static final int medicine_msg_title = 2131823781;
    public static final int medicine_not_found_error = 2131823782;
    /**
     * Meal periods sort alphabetically: all after_ entries come before all before_ entries, and
     * before_sleep comes last. Ordering these ids by number does not give the order of the day.
     */
    public static final int medicine_period_after_breakfast = 2131823783;
    public static final int medicine_period_after_dinner = 2131823784;
    public static final int medicine_period_after_lunch = 2131823785;
    public static final int medicine_period_before_breakfast = 2131823786;
    public static final int medicine_period_before_dinner = 2131823787;
    public static final int medicine_period_before_lunch = 2131823788;
    public static final int medicine_period_before_sleep = 2131823789;
    public static final int medicine_reminder_logic_hint = 2131823790;
    public static final int medicine_reminder_not_found_error = 2131823791;
    public static final int menu_general_population = 2131823792;
    public static final int menu_people_with_diabetes = 2131823793;
    public static final int message = 2131823794;
    public static final int message_blood_glucose_mistakenly_logged = 2131823795;
    public static final int message_hint = 2131823796;
    public static final int message_inbox = 2131823797;
    public static final int message_received_blank_notice = 2131823798;
    public static final int message_replied = 2131823799;
    public static final int message_reply = 2131823800;
    public static final int message_reply_get_message_error = 2131823801;
    public static final int message_reply_promo_tooltip = 2131823802;
    public static final int message_reply_to = 2131823803;
    public static final int message_reply_voice_message = 2131823804;
    public static final int message_select_unit = 2131823805;
    public static final int message_sent = 2131823806;
    public static final int message_sent_blank_notice = 2131823807;
    public static final int message_text_copy = 2131823808;
    public static final int messages = 2131823809;
    public static final int messenger_send_button_text = 2131823810;
    public static final int meter_in_sync = 2131823811;
    public static final int meter_low_battery_message = 2131823812;
    public static final int meter_not_ready = 2131823813;
    public static final int meter_not_support = 2131823814;
    public static final int meter_settings_page_title = 2131823815;
    public static final int meter_software_version = 2131823816;
    public static final int method = 2131823817;
    public static final int metlife_camera_hint = 2131823818;
    public static final int metlife_upload_button = 2131823819;
    /**
     * The two glucose out-of-range messages are separate ids, one per unit: mgdl is 2131823820 and
     * mmol is 2131823834. The caller chooses by the unit in use.
     */
    public static final int mgdl_glucose_valude_out_of_range = 2131823820;
    public static final int microlife_a6_pair_instructions = 2131823821;
    public static final int microlife_a6_sync_instructions = 2131823822;
    public static final int microphone_access_denied = 2131823823;
    public static final int microphone_access_denied_message = 2131823824;
    /**
     * min and mins are separate ids, 2131823825 and 2131823830, with the intensity entries sorted
     * between them.
     */
    public static final int min = 2131823825;
    public static final int min_high_intensity = 2131823826;
    public static final int min_left_achieve_weekly_goal = 2131823827;
    public static final int min_low_intensity = 2131823828;
    public static final int min_moderate_intensity = 2131823829;
    public static final int mins = 2131823830;
    public static final int minute_after = 2131823831;
    public static final int minute_before = 2131823832;
    public static final int missing = 2131823833;
    public static final int mmol_glucose_valude_out_of_range = 2131823834;
    public static final int mobile_phone = 2131823835;
    public static final int mobile_phone_number_exist = 2131823836;
    public static final int mobile_phone_set_up_toast = 2131823837;
    public static final int model = 2131823838;
    public static final int moderate_intensity = 2131823839;
    public static final int monday = 2131823840;
    public static final int month = 2131823841;
    public static final int monthly_cost = 2131823842;
    public static final int mood_angry = 2131823843;
    public static final int mood_category_feeling = 2131823844;
    public static final int mood_category_special_status = 2131823845;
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
    public static final int more_account_mobile_phone_info = 2131823872;
    public static final int more_account_verify = 2131823873;
    public static final int more_after_premium_upgrade = 2131823874;
    public static final int more_before_premium_upgrade = 2131823875;
    public static final int more_content_collection = 2131823876;
    public static final int more_current_medication_reminder = 2131823877;
    public static final int more_delete_h2_account = 2131823878;
    public static final int more_edit_profile_btn = 2131823879;
    public static final int more_info = 2131823880;
    public static final int more_lab_results = 2131823881;
    public static final int more_lab_results_p2 = 2131823882;
    public static final int more_meds = 2131823883;
    public static final int more_membership = 2131823884;
    public static final int more_membership_basic_badge = 2131823885;
    public static final int more_membership_premium_badge = 2131823886;
    public static final int more_prescription_history = 2131823887;
    public static final int more_profile_delete_btn = 2131823888;
    public static final int more_profile_delete_confirm_desc = 2131823889;
    public static final int more_profile_edit_photo_btn = 2131823890;
    public static final int more_settings = 2131823891;
    public static final int more_support = 2131823892;
    public static final int more_than_10_years = 2131823893;
    public static final int more_upgrade_premium_cta = 2131823894;
    /**
     * Alphabetical order puts 1_hour between 10_min and 20_min, because "0" sorts before "_". The
     * ids 2131823895 to 2131823898 therefore do not rise with the reminder's lead time.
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
    /**
     * The previous entry is 2131823914 and this is 2131823916. No name here has 2131823915.
     */
    public static final int msg_support_instruction = 2131823916;
    public static final int msg_support_prompt = 2131823917;
    /**
     * The mtrl_ entries carry the names used by the Material Components library's own widgets.
     * They stay apart from the material_ group because "mt" sorts after "ma".
     */
    public static final int mtrl_badge_numberless_content_description = 2131823918;
    public static final int mtrl_chip_close_icon_content_description = 2131823919;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131823920;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131823921;
    /**
     * a11y in these names marks accessibility announcements for the date picker. They are spoken
     * rather than shown, so they are easy to overlook when editing visible text.
     */
    public static final int mtrl_picker_a11y_next_month = 2131823922;
    public static final int mtrl_picker_a11y_prev_month = 2131823923;
    public static final int mtrl_picker_announce_current_selection = 2131823924;
    public static final int mtrl_picker_cancel = 2131823925;
    public static final int mtrl_picker_confirm = 2131823926;
    public static final int mtrl_picker_date_header_selected = 2131823927;
    public static final int mtrl_picker_date_header_title = 2131823928;
    public static final int mtrl_picker_date_header_unselected = 2131823929;
    public static final int mtrl_picker_day_of_week_column_header = 2131823930;
    public static final int mtrl_picker_invalid_format = 2131823931;
    public static final int mtrl_picker_invalid_format_example = 2131823932;
    public static final int mtrl_picker_invalid_format_use = 2131823933;
    public static final int mtrl_picker_invalid_range = 2131823934;
    public static final int mtrl_picker_navigate_to_year_description = 2131823935;
    public static final int mtrl_picker_out_of_range = 2131823936;
    public static final int mtrl_picker_range_header_only_end_selected = 2131823937;
    public static final int mtrl_picker_range_header_only_start_selected = 2131823938;
    public static final int mtrl_picker_range_header_selected = 2131823939;
    public static final int mtrl_picker_range_header_title = 2131823940;
    public static final int mtrl_picker_range_header_unselected = 2131823941;
    public static final int mtrl_picker_save = 2131823942;
    public static final int mtrl_picker_text_input_date_hint = 2131823943;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131823944;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131823945;
    public static final int mtrl_picker_text_input_day_abbr = 2131823946;
    public static final int mtrl_picker_text_input_month_abbr = 2131823947;
    public static final int mtrl_picker_text_input_year_abbr = 2131823948;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131823949;
    public static final int mtrl_picker_toggle_to_day_selection = 2131823950;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131823951;
    public static final int mtrl_picker_toggle_to_year_selection = 2131823952;
    public static final int mtrl_timepicker_confirm = 2131823953;
    public static final int mwc_chart_title = 2131823954;
    public static final int mwc_graph_icon_hint = 2131823955;
    public static final int my_experience = 2131823956;
    public static final int my_qr_code = 2131823957;
    public static final int name = 2131823958;
    /**
     * name is 2131823958 and this is 2131823960. No name here has 2131823959, so this is the third
     * gap in the list.
     */
    public static final int nearby_device_access_denied_12 = 2131823960;
    public static final int need_internet_for_latest_data_dialog = 2131823961;
    public static final int need_support_contact_us = 2131823962;
    /**
     * This is the last and highest id in the class, 2131823963. A new name that sorts after it
     * would continue from here.
     */
    public static final int never_ask_me_again = 2131823963;
}
