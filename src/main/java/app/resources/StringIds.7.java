package app.resources;

// Integer resource ids for string resources.
public final class StringIds {
  /**
   * Every value here is a compile-time constant, so javac copies the number into each class that
   * reads it. Changing a value without rebuilding those classes leaves them holding the old id.
   * Because they are constants, they can also be used as case labels in a switch. None of them is
   * 0, so a caller can use 0 to mean "no string" without clashing with any entry.
   */
  public static final int hcp_role_educator = 2131822783;

  public static final int hcp_role_exercise_physiologist = 2131822784;

  public static final int hcp_role_lab_technician = 2131822785;

  public static final int hcp_role_nurse = 2131822786;

  public static final int hcp_role_pharmacist = 2131822787;

  public static final int hcp_role_physician = 2131822788;

  public static final int hcp_role_psychologist = 2131822789;

  public static final int health_connect_download = 2131822790;

  /**
   * The numeric suffixes skip values (0, 10, 11, 13, 14, 25, ...) and sort as text, while the ids
   * here run consecutively from 2131822791 to 2131822831. A suffix can't be turned into an id by
   * arithmetic, so each suffix needs its own explicit mapping to a constant.
   */
  public static final int health_connect_exercise_0 = 2131822791;

  public static final int health_connect_exercise_10 = 2131822792;

  public static final int health_connect_exercise_11 = 2131822793;

  public static final int health_connect_exercise_13 = 2131822794;

  public static final int health_connect_exercise_14 = 2131822795;

  public static final int health_connect_exercise_25 = 2131822796;

  public static final int health_connect_exercise_26 = 2131822797;

  public static final int health_connect_exercise_27 = 2131822798;

  public static final int health_connect_exercise_28 = 2131822799;

  public static final int health_connect_exercise_29 = 2131822800;

  public static final int health_connect_exercise_31 = 2131822801;

  public static final int health_connect_exercise_33 = 2131822802;

  public static final int health_connect_exercise_34 = 2131822803;

  public static final int health_connect_exercise_35 = 2131822804;

  public static final int health_connect_exercise_36 = 2131822805;

  public static final int health_connect_exercise_37 = 2131822806;

  public static final int health_connect_exercise_38 = 2131822807;

  public static final int health_connect_exercise_39 = 2131822808;

  public static final int health_connect_exercise_46 = 2131822809;

  public static final int health_connect_exercise_47 = 2131822810;

  public static final int health_connect_exercise_48 = 2131822811;

  public static final int health_connect_exercise_50 = 2131822812;

  public static final int health_connect_exercise_51 = 2131822813;

  public static final int health_connect_exercise_52 = 2131822814;

  public static final int health_connect_exercise_53 = 2131822815;

  public static final int health_connect_exercise_54 = 2131822816;

  public static final int health_connect_exercise_55 = 2131822817;

  public static final int health_connect_exercise_58 = 2131822818;

  public static final int health_connect_exercise_59 = 2131822819;

  public static final int health_connect_exercise_60 = 2131822820;

  public static final int health_connect_exercise_61 = 2131822821;

  public static final int health_connect_exercise_62 = 2131822822;

  public static final int health_connect_exercise_63 = 2131822823;

  public static final int health_connect_exercise_66 = 2131822824;

  public static final int health_connect_exercise_68 = 2131822825;

  public static final int health_connect_exercise_69 = 2131822826;

  public static final int health_connect_exercise_72 = 2131822827;

  public static final int health_connect_exercise_78 = 2131822828;

  public static final int health_connect_exercise_80 = 2131822829;

  public static final int health_connect_exercise_81 = 2131822830;

  public static final int health_connect_exercise_82 = 2131822831;

  public static final int health_connect_grant_permissions = 2131822832;

  public static final int health_connect_integration_policy = 2131822833;

  public static final int health_connect_open = 2131822834;

  public static final int health_connect_revoke_all_no = 2131822835;

  public static final int health_connect_revoke_all_permissions = 2131822836;

  public static final int health_connect_revoke_all_yes = 2131822837;

  public static final int health_connect_revoke_failed_message = 2131822838;

  public static final int health_connect_revoke_permissions_confirmation = 2131822839;

  public static final int health_connect_toast_data_sharing = 2131822840;

  public static final int health_connect_toast_data_syncing_initiated = 2131822841;

  public static final int health_connect_toast_no_new_permissions = 2131822842;

  public static final int health_professional = 2131822843;

  public static final int height = 2131822844;

  public static final int height_unit_cm = 2131822845;

  public static final int height_unit_ft = 2131822846;

  public static final int height_unit_in = 2131822847;

  public static final int hello_blank_fragment = 2131822848;

  public static final int hello_world = 2131822849;

  public static final int help = 2131822850;

  public static final int hide_bottom_view_on_scroll_behavior = 2131822851;

  public static final int hide_insulin = 2131822852;

  /**
   * Singular and plural wording use separate ids (day/days, month/months, week/weeks). Nothing in
   * this class chooses between them for a given count.
   */
  public static final int hide_price_duration_day = 2131822853;

  public static final int hide_price_duration_days = 2131822854;

  public static final int hide_price_duration_month = 2131822855;

  public static final int hide_price_duration_months = 2131822856;

  public static final int hide_price_duration_week = 2131822857;

  public static final int hide_price_duration_weeks = 2131822858;

  public static final int hide_price_end_date = 2131822859;

  public static final int high_intensity = 2131822860;

  public static final int high_text = 2131822861;

  public static final int highest_text = 2131822862;

  public static final int highly_active_steps = 2131822863;

  public static final int welterex_cgm_invalid_contract_msg = 2131822864;

  /**
   * The id jumps by two here, because 2131822865 has no constant in this class. The entry after
   * welterex_cgm_invalid_contract_msg can't be reached by adding 1.
   */
  public static final int hint_carbs = 2131822866;

  public static final int hint_enter_lab_result = 2131822867;

  public static final int hint_insulin = 2131822868;

  public static final int hint_insulin_type = 2131822869;

  public static final int hint_lab_report_note = 2131822870;

  public static final int hint_more_profile_info_more_suggestion = 2131822871;

  public static final int hint_set_up_daily_routine_button = 2131822872;

  public static final int hint_set_up_daily_routine_content = 2131822873;

  public static final int hint_set_up_daily_routine_title = 2131822874;

  public static final int hl_chatroom_b_oidc_contract_invalid_msg = 2131822875;

  public static final int hl_chatroom_b_oidc_contract_invalid_msg_title = 2131822876;

  public static final int hl_chatroom_b_oidc_contract_invalid_ok = 2131822877;

  public static final int hl_insurance_introduction_content = 2131822878;

  public static final int hl_insurance_introduction_title = 2131822879;

  public static final int hl_insurance_product_add_partner = 2131822880;

  public static final int hl_insurance_product_open_partner = 2131822881;

  public static final int hl_insurance_product_see_detail = 2131822882;

  public static final int hl_insurance_product_title = 2131822883;

  public static final int hl_insurance_tou_content = 2131822884;

  public static final int hl_tou_accept = 2131822885;

  public static final int hl_tou_title = 2131822886;

  public static final int hockeyapp_id = 2131822887;

  public static final int home_btn_go_to_cgm_dashboard = 2131822888;

  public static final int home_cgm_card_btn_connect = 2131822889;

  public static final int home_cgm_card_last_updated = 2131822890;

  public static final int home_cgm_card_status_connected = 2131822891;

  public static final int home_cgm_card_status_disconnected = 2131822892;

  public static final int homecard_empty_btn = 2131822893;

  public static final int how_long_have_you_been_diagnosed_with_diabetes = 2131822894;

  /**
   * hr and hrs are likewise two distinct strings with one id each.
   */
  public static final int hr = 2131822895;

  public static final int hrs = 2131822896;

  public static final int hug_message_content = 2131822897;

  public static final int hug_sent_message_content = 2131822898;

  public static final int humalog = 2131822899;

  public static final int humalog_mix_25 = 2131822900;

  public static final int humalog_mix_50 = 2131822901;

  public static final int humulin_n = 2131822902;

  /**
   * Another skipped value: 2131822903 has no constant here, so humulin_n plus 1 is not
   * icon_content_description.
   */
  public static final int icon_content_description = 2131822904;

  public static final int illnesses_arthritis = 2131822905;

  public static final int illnesses_asthma = 2131822906;

  public static final int illnesses_cancer = 2131822907;

  public static final int illnesses_cardiovascular_disease = 2131822908;

  public static final int illnesses_chronic_kidney_disease = 2131822909;

  public static final int illnesses_copd = 2131822910;

  public static final int illnesses_depression = 2131822911;

  public static final int illnesses_diabetes = 2131822912;

  public static final int illnesses_heart_failure = 2131822913;

  public static final int illnesses_hepatitis = 2131822914;

  public static final int illnesses_hyperlipidemia = 2131822915;

  public static final int illnesses_hypertension = 2131822916;

  public static final int illnesses_none_of_the_above = 2131822917;

  public static final int illnesses_pre_diabetes = 2131822918;

  public static final int illnesses_select_disease_detail = 2131822919;

  public static final int image_download = 2131822920;

  public static final int image_download_failed_msg = 2131822921;

  public static final int image_download_failed_title = 2131822922;

  public static final int image_download_loading = 2131822923;

  public static final int image_download_successful = 2131822924;

  /**
   * 2131822925 is skipped between image_download_successful and this entry.
   */
  public static final int in_range = 2131822926;

  public static final int in_range_percentage = 2131822927;

  public static final int incomplete_ralnenex_consent_error = 2131822928;

  public static final int incorrect_cvc = 2131822929;

  public static final int incorrect_number = 2131822930;

  public static final int increase = 2131822931;

  /**
   * 2131822932 is skipped between increase and this entry.
   */
  public static final int info_box_unlinked = 2131822933;

  public static final int instruction_100663297_nfc = 2131822934;

  public static final int instruction_100663298_nfc = 2131822935;

  public static final int instruction_100663299_nfc = 2131822936;

  public static final int instruction_100663300_nfc = 2131822937;

  /**
   * When a number has both a _ble_dongle and a _cable entry, the two get adjacent ids, dongle
   * first (2131822938, then 2131822939), because 'b' sorts before 'c'. That adjacency comes only
   * from name order, so code should not derive one id from the other.
   */
  public static final int instruction_106_ble_dongle = 2131822938;

  public static final int instruction_106_cable = 2131822939;

  public static final int instruction_12010501_ble = 2131822940;

  public static final int instruction_12010503_ble = 2131822941;

  public static final int instruction_12010504_ble = 2131822942;

  public static final int instruction_12010701_ble = 2131822943;

  public static final int instruction_12010801_ble = 2131822944;

  public static final int instruction_12060207_ble = 2131822945;

  public static final int instruction_12090101_ble = 2131822946;

  public static final int instruction_12090102_ble = 2131822947;

  public static final int instruction_12150101_ble = 2131822948;

  public static final int instruction_12150401_ble = 2131822949;

  public static final int instruction_12180201_ble = 2131822950;

  public static final int instruction_12190101_ble = 2131822951;

  public static final int instruction_12200301_ble = 2131822952;

  public static final int instruction_12200302_ble = 2131822953;

  public static final int instruction_128_ble_dongle = 2131822954;

  public static final int instruction_128_cable = 2131822955;

  public static final int instruction_144_ble_dongle = 2131822956;

  public static final int instruction_144_cable = 2131822957;

  public static final int instruction_145_ble_dongle = 2131822958;

  public static final int instruction_145_cable = 2131822959;

  public static final int instruction_146_ble_dongle = 2131822960;

  public static final int instruction_146_cable = 2131822961;

  public static final int instruction_147_ble_dongle = 2131822962;

  public static final int instruction_147_cable = 2131822963;

  public static final int instruction_148_ble_dongle = 2131822964;

  public static final int instruction_148_cable = 2131822965;

  public static final int instruction_149_ble_dongle = 2131822966;

  public static final int instruction_149_cable = 2131822967;

  /**
   * The digits are compared one character at a time, so "1502..." falls between "149" and "152".
   * That puts this id, 2131822968, right after instruction_149_cable (2131822967) and before
   * instruction_152_ble_dongle (2131822970).
   */
  public static final int instruction_1502020201_ble = 2131822968;

  public static final int instruction_1502030201_ble = 2131822969;

  public static final int instruction_152_ble_dongle = 2131822970;

  public static final int instruction_152_cable = 2131822971;

  public static final int instruction_16_ble_dongle = 2131822972;

  public static final int instruction_16_cable = 2131822973;

  public static final int instruction_17_ble_dongle = 2131822974;

  public static final int instruction_17_cable = 2131822975;

  public static final int instruction_18_ble_dongle = 2131822976;

  public static final int instruction_18_cable = 2131822977;

  public static final int instruction_19_ble_dongle = 2131822978;

  public static final int instruction_19_cable = 2131822979;

  public static final int instruction_22140201_ble = 2131822980;

  public static final int instruction_22150201_ble = 2131822981;

  public static final int instruction_22150202_ble = 2131822982;

  public static final int instruction_22150203_ble = 2131822983;

  public static final int instruction_22150204_ble = 2131822984;

  public static final int instruction_22150205_ble = 2131822985;

  public static final int instruction_22150206_ble = 2131822986;

  public static final int instruction_22150207_ble = 2131822987;

  public static final int instruction_26_ble_dongle = 2131822988;

  public static final int instruction_26_cable = 2131822989;

  public static final int instruction_27_ble_dongle = 2131822990;

  public static final int instruction_27_cable = 2131822991;

  public static final int instruction_313_ble_dongle = 2131822992;

  public static final int instruction_313_cable = 2131822993;

  public static final int instruction_314_ble_dongle = 2131822994;

  public static final int instruction_314_cable = 2131822995;

  public static final int instruction_32060201_ble = 2131822996;

  public static final int instruction_32140201_ble = 2131822997;

  /**
   * Names are ordered by character code, not by numeric value, and the ids rise in that order. '7'
   * sorts before '_', so this id, 2131822998, comes before instruction_32_ble_dongle at
   * 2131823002, even though 32784 is the larger number.
   */
  public static final int instruction_32784_ble = 2131822998;

  public static final int instruction_32827_ble = 2131822999;

  public static final int instruction_32828_ble = 2131823000;

  public static final int instruction_32928_ble = 2131823001;

  public static final int instruction_32_ble_dongle = 2131823002;

  public static final int instruction_32_cable = 2131823003;

  public static final int instruction_33_ble_dongle = 2131823004;

  public static final int instruction_33_cable = 2131823005;

  public static final int instruction_34_ble_dongle = 2131823006;

  public static final int instruction_34_cable = 2131823007;

  public static final int instruction_36_ble_dongle = 2131823008;

  public static final int instruction_36_cable = 2131823009;

  public static final int instruction_37_ble_dongle = 2131823010;

  public static final int instruction_37_cable = 2131823011;

  public static final int instruction_401_ble_dongle = 2131823012;

  public static final int instruction_401_cable = 2131823013;

  public static final int instruction_402_ble_dongle = 2131823014;

  public static final int instruction_402_cable = 2131823015;

  public static final int instruction_403_ble_dongle = 2131823016;

  public static final int instruction_403_cable = 2131823017;

  public static final int instruction_408_ble_dongle = 2131823018;

  public static final int instruction_408_cable = 2131823019;

  /**
   * The _nfc entries are not grouped together. Each one sorts by its full name among the ble,
   * ble_dongle and cable entries, so this one sits between instruction_408_cable and
   * instruction_48_ble_dongle.
   */
  public static final int instruction_44140103_nfc = 2131823020;

  public static final int instruction_48_ble_dongle = 2131823021;

  public static final int instruction_48_cable = 2131823022;

  public static final int instruction_569_ble_dongle = 2131823023;

  public static final int instruction_569_cable = 2131823024;

  public static final int instruction_56_ble_dongle = 2131823025;

  public static final int instruction_56_cable = 2131823026;

  public static final int instruction_57_ble_dongle = 2131823027;

  public static final int instruction_57_cable = 2131823028;

  public static final int instruction_58_ble_dongle = 2131823029;

  public static final int instruction_58_cable = 2131823030;

  public static final int instruction_59_ble_dongle = 2131823031;

  public static final int instruction_59_cable = 2131823032;

  public static final int instruction_64_ble_dongle = 2131823033;

  public static final int instruction_64_cable = 2131823034;

  public static final int instruction_65_ble_dongle = 2131823035;

  public static final int instruction_65_cable = 2131823036;

  public static final int instruction_81008002_nfc = 2131823037;

  public static final int instruction_81008102_nfc = 2131823038;

  public static final int instruction_96_ble_dongle = 2131823039;

  public static final int instruction_96_cable = 2131823040;

  public static final int instruction_97_ble_dongle = 2131823041;

  public static final int instruction_97_cable = 2131823042;

  public static final int instruction_99_ble_dongle = 2131823043;

  public static final int instruction_99_cable = 2131823044;

  public static final int insulatard = 2131823045;

  public static final int insulin = 2131823046;

  public static final int insulin_combo = 2131823047;

  public static final int insulin_glp_type = 2131823048;

  public static final int insulin_injection_edit_dosage = 2131823049;

  public static final int insulin_injection_mark_as_injection = 2131823050;

  public static final int insulin_injection_mark_as_priming = 2131823051;

  public static final int insulin_injection_priming = 2131823052;

  public static final int insulin_intermediate = 2131823053;

  public static final int insulin_long = 2131823054;

  public static final int insulin_pen = 2131823055;

  public static final int insulin_pen_smart_cap = 2131823056;

  public static final int insulin_pre_mixed = 2131823057;

  public static final int insulin_rapid = 2131823058;

  public static final int insulin_short = 2131823059;

  public static final int insulin_type = 2131823060;

  public static final int insulin_unit = 2131823061;

  public static final int insulin_unit_text = 2131823062;

  public static final int intermediate_acting = 2131823063;

  /**
   * The interval entries are ordered by their text ("1", "3", "5"), and the ids are consecutive
   * only because those digits already sort in numeric order. Adding another value such as 10 would
   * not follow that pattern.
   */
  public static final int interval_1_year = 2131823064;

  public static final int interval_3_years = 2131823065;

  public static final int interval_5_years = 2131823066;

  public static final int introduction = 2131823067;

  public static final int invalid_china_phone_number_text = 2131823068;

  public static final int invalid_cvc = 2131823069;

  public static final int invalid_email = 2131823070;

  public static final int invalid_expiry_month = 2131823071;

  public static final int invalid_expiry_year = 2131823072;

  public static final int invalid_mobile_phone_number_format = 2131823073;

  public static final int invalid_number = 2131823074;

  public static final int invalid_receiver = 2131823075;

  public static final int invalid_request_error = 2131823076;

  /**
   * Upper-case 'A' (65) sorts before '_' (95). That is why this camel-case name comes ahead of
   * invitation_btn_text and gets the smaller id.
   */
  public static final int invitationAccepted = 2131823077;

  public static final int invitation_btn_text = 2131823078;

  public static final int invitation_btn_text_invitation_code = 2131823079;

  public static final int invitation_cgm_registration_error = 2131823080;

  public static final int invitation_code_dialog_title = 2131823081;

  public static final int invitation_code_empty = 2131823082;

  public static final int invitation_code_error_taken = 2131823083;

  public static final int invitation_code_hint = 2131823084;

  public static final int invitation_code_no = 2131823085;

  public static final int invitation_code_start_title = 2131823086;

  public static final int invitation_code_yes = 2131823087;

  public static final int invitation_confirm_alert_negative = 2131823088;

  public static final int invitation_confirm_alert_positive = 2131823089;

  public static final int invitation_confirm_alert_title = 2131823090;

  public static final int invitation_confirm_error = 2131823091;

  public static final int invitation_confirm_message = 2131823092;

  public static final int invitation_confirm_message_without_email = 2131823093;

  public static final int invitation_decline_message = 2131823094;

  public static final int invitation_dialog_title = 2131823095;

  public static final int invitation_key_confirmed = 2131823096;

  public static final int invitation_keys = 2131823097;

  public static final int invitation_sent = 2131823098;

  public static final int invitation_title = 2131823099;

  public static final int invitation_title_code = 2131823100;

  public static final int invitation_title_email = 2131823101;

  public static final int invitation_title_sms = 2131823102;

  public static final int invitations = 2131823103;

  public static final int invite_partner_title = 2131823104;

  public static final int invited_you = 2131823105;

  /**
   * 2131823106 is skipped between invited_you and this entry.
   */
  public static final int item_view_role_description = 2131823107;

  public static final int january = 2131823108;

  public static final int join_affiliate_successfully = 2131823109;

  public static final int join_clinic_succesful = 2131823110;

  public static final int join_clinic_title = 2131823111;

  public static final int join_program_successful_ack = 2131823112;

  /**
   * The _1 to _3 entries get consecutive ids (2131823113 to 2131823115). Adding an offset to the
   * _1 id therefore works only for offsets 0 to 2, since the next id belongs to
   * jp_insurance_plan_1.
   */
  public static final int jp_insurance_company_1 = 2131823113;

  public static final int jp_insurance_company_2 = 2131823114;

  public static final int jp_insurance_company_3 = 2131823115;

  /**
   * The same holds for the plans: 2131823116 to 2131823118. The id after _plan_3 is
   * jp_insurance_plan_btn, not a fourth plan.
   */
  public static final int jp_insurance_plan_1 = 2131823116;

  public static final int jp_insurance_plan_2 = 2131823117;

  public static final int jp_insurance_plan_3 = 2131823118;

  public static final int jp_insurance_plan_btn = 2131823119;

  public static final int jp_insurance_plan_intro = 2131823120;

  public static final int jp_insurance_plan_intro2 = 2131823121;

  public static final int jp_insurance_plan_intro3 = 2131823122;

  public static final int jp_insurance_section = 2131823123;

  public static final int jp_insurance_title = 2131823124;

  /**
   * Month names follow alphabetical order. July (2131823125) has a smaller id than june
   * (2131823126), and january (2131823108) comes much earlier. A month's calendar position cannot
   * be read from its id.
   */
  public static final int july = 2131823125;

  public static final int june = 2131823126;

  public static final int keep_connected = 2131823127;

  public static final int garvalio_flow_dialog_text_confirm_birthday = 2131823128;

  public static final int garvalio_flow_dialog_title_confirm_birthday = 2131823129;

  public static final int garvalio_flow_instruction_confirm_name = 2131823130;

  public static final int garvalio_flow_instruction_enter_birthday = 2131823131;

  public static final int garvalio_flow_title_verification = 2131823132;

  public static final int kg = 2131823133;

  public static final int knowledge_game_leave_confirmation = 2131823134;

  /**
   * The lab category ids run alphabetically from blood_count to urinalysis, with "others" between
   * liver_function and urinalysis rather than last. Code that lists categories by id order will
   * show "others" second to last.
   */
  public static final int lab_category_name_blood_count = 2131823135;

  public static final int lab_category_name_blood_glucose = 2131823136;

  public static final int lab_category_name_blood_lipids = 2131823137;

  public static final int lab_category_name_blood_pressure = 2131823138;

  public static final int lab_category_name_body_measurement = 2131823139;

  public static final int lab_category_name_electrolytes = 2131823140;

  public static final int lab_category_name_enzyme_markers = 2131823141;

  public static final int lab_category_name_hormones = 2131823142;

  public static final int lab_category_name_kidney_function = 2131823143;

  public static final int lab_category_name_liver_function = 2131823144;

  public static final int lab_category_name_others = 2131823145;

  public static final int lab_category_name_urinalysis = 2131823146;

  public static final int lab_data_gender_unknown_reminder = 2131823147;

  public static final int lab_ocr_abort_text = 2131823148;

  public static final int lab_ocr_abort_title = 2131823149;

  public static final int lab_ocr_delete_last_result_text = 2131823150;

  public static final int lab_ocr_delete_photo_text = 2131823151;

  public static final int lab_ocr_delete_photo_title = 2131823152;

  public static final int lab_ocr_delete_result_text = 2131823153;

  public static final int lab_ocr_delete_result_title = 2131823154;

  public static final int lab_ocr_delete_scanned_photo_text = 2131823155;

  public static final int lab_ocr_duplicated_result = 2131823156;

  public static final int lab_ocr_error_interrupted = 2131823157;

  public static final int lab_ocr_error_non_compliant_size = 2131823158;

  public static final int lab_ocr_keep_photo = 2131823159;

  public static final int lab_ocr_no_results = 2131823160;

  public static final int lab_ocr_no_results_exit = 2131823161;

  public static final int lab_ocr_no_results_rechoose_photo = 2131823162;

  public static final int lab_ocr_no_results_retake_photo = 2131823163;

  public static final int lab_ocr_page_results = 2131823164;

  public static final int lab_ocr_poll_char_limit = 2131823165;

  public static final int lab_ocr_poll_enter_reason = 2131823166;

  public static final int lab_ocr_poll_inconvenience = 2131823167;

  public static final int lab_ocr_poll_incorrect_unit = 2131823168;

  /**
   * Worked range: the first id, 2131822783, is 0x7F1108BF, and this last one, 2131823169, is
   * 0x7F110A41. The top 16 bits, 0x7F11, are the same for every constant here; only the low 16
   * bits differ. All values are positive and well below Integer.MAX_VALUE (2147483647).
   */
  public static final int lab_ocr_poll_incorrect_value = 2131823169;
}
