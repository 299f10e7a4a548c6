package app.strings;

// String resource identifiers.
public final class StringIds
{
	/**
	 * Each subcategory name is directly followed by its _serving_tip at one higher value. Grains
	 * is 0x7f11080a with its tip at 0x7f11080b, and this holds for every subcategory through
	 * veggies at 0x7f11081e and 0x7f11081f. Putting a new entry between a name and its tip ends
	 * that one-apart pattern for the rest of the block.
	 */
	public static final int food_subcategory_grains = 0x7f11080a;
	public static final int food_subcategory_grains_serving_tip = 0x7f11080b;
	public static final int food_subcategory_juice = 0x7f11080c;
	public static final int food_subcategory_juice_serving_tip = 0x7f11080d;
	public static final int food_subcategory_meat = 0x7f11080e;
	public static final int food_subcategory_meat_serving_tip = 0x7f11080f;
	public static final int food_subcategory_oils = 0x7f110810;
	public static final int food_subcategory_oils_serving_tip = 0x7f110811;
	public static final int food_subcategory_pasta = 0x7f110812;
	public static final int food_subcategory_pasta_serving_tip = 0x7f110813;
	public static final int food_subcategory_proteins = 0x7f110814;
	public static final int food_subcategory_proteins_serving_tip = 0x7f110815;
	public static final int food_subcategory_rice = 0x7f110816;
	public static final int food_subcategory_rice_serving_tip = 0x7f110817;
	public static final int food_subcategory_seafood = 0x7f110818;
	public static final int food_subcategory_seafood_serving_tip = 0x7f110819;
	public static final int food_subcategory_soft_drink = 0x7f11081a;
	public static final int food_subcategory_soft_drink_serving_tip = 0x7f11081b;
	public static final int food_subcategory_starchy_veggies = 0x7f11081c;
	public static final int food_subcategory_starchy_veggies_serving_tip = 0x7f11081d;
	public static final int food_subcategory_veggies = 0x7f11081e;
	public static final int food_subcategory_veggies_serving_tip = 0x7f11081f;
	/**
	 * Each basket total keeps its label and its unit as separate entries, with the unit one above
	 * its label. Calories is 0x7f110820 with its unit at 0x7f110821, and carbs is 0x7f110822 with
	 * its unit at 0x7f110823. Showing a total with its unit takes both IDs.
	 */
	public static final int food_title_basket_calories = 0x7f110820;
	public static final int food_title_basket_calories_unit = 0x7f110821;
	public static final int food_title_basket_carbs = 0x7f110822;
	public static final int food_title_basket_carbs_unit = 0x7f110823;
	public static final int food_title_basket_close = 0x7f110824;
	public static final int food_title_basket_item = 0x7f110825;
	public static final int food_title_basket_open = 0x7f110826;
	public static final int food_title_brand_entry_hint = 0x7f110827;
	public static final int food_title_brand_name = 0x7f110828;
	public static final int food_title_breakdown_by_food_groups = 0x7f110829;
	public static final int food_title_breakdown_by_ingredients = 0x7f11082a;
	public static final int food_title_breakdown_search_bar = 0x7f11082b;
	public static final int food_title_category = 0x7f11082c;
	public static final int food_title_create_favorite_food = 0x7f11082d;
	public static final int food_title_customize_your_food = 0x7f11082e;
	public static final int food_title_edit_favorite_food = 0x7f11082f;
	public static final int food_title_favorite = 0x7f110830;
	/**
	 * The food list has its own calories unit entry, separate from the basket one at 0x7f110821,
	 * so the two can be changed independently.
	 */
	public static final int food_title_foodlist_calories_unit = 0x7f110831;
	public static final int food_title_foodlist_serving = 0x7f110832;
	/**
	 * The three macronutrient ratio labels are consecutive, carbs at 0x7f110833, fat at 0x7f110834
	 * and protein at 0x7f110835, in name order rather than any display order.
	 */
	public static final int food_title_macronutrient_ratios_carbs = 0x7f110833;
	public static final int food_title_macronutrient_ratios_fat = 0x7f110834;
	public static final int food_title_macronutrient_ratios_protein = 0x7f110835;
	public static final int food_title_name = 0x7f110836;
	public static final int food_title_nutrition_enter_directly = 0x7f110837;
	public static final int food_title_nutrition_facts_GI_level = 0x7f110838;
	/**
	 * The nutrition facts entries are also in name order. Where a nutrient has a _level entry, it
	 * is directly after the nutrient's own entry, e.g. fiber at 0x7f11083e and fiber_level at
	 * 0x7f11083f. Only fat, fiber, protein, sodium and sugar have _level entries here. Code that
	 * expects a _level for every nutrient finds none for calories, carbs or cholesterol.
	 */
	public static final int food_title_nutrition_facts_calories = 0x7f110839;
	public static final int food_title_nutrition_facts_carbs = 0x7f11083a;
	public static final int food_title_nutrition_facts_cholesterol = 0x7f11083b;
	public static final int food_title_nutrition_facts_fat = 0x7f11083c;
	public static final int food_title_nutrition_facts_fat_level = 0x7f11083d;
	public static final int food_title_nutrition_facts_fiber = 0x7f11083e;
	public static final int food_title_nutrition_facts_fiber_level = 0x7f11083f;
	public static final int food_title_nutrition_facts_monounsaturated = 0x7f110840;
	public static final int food_title_nutrition_facts_net_carbs = 0x7f110841;
	public static final int food_title_nutrition_facts_polyunsaturated = 0x7f110842;
	public static final int food_title_nutrition_facts_potassium = 0x7f110843;
	public static final int food_title_nutrition_facts_protein = 0x7f110844;
	public static final int food_title_nutrition_facts_protein_level = 0x7f110845;
	public static final int food_title_nutrition_facts_saturated = 0x7f110846;
	public static final int food_title_nutrition_facts_sodium = 0x7f110847;
	public static final int food_title_nutrition_facts_sodium_level = 0x7f110848;
	public static final int food_title_nutrition_facts_sugar = 0x7f110849;
	public static final int food_title_nutrition_facts_sugar_level = 0x7f11084a;
	public static final int food_title_nutrition_facts_trans = 0x7f11084b;
	public static final int food_title_oishikenko = 0x7f11084c;
	public static final int food_title_quantity = 0x7f11084d;
	public static final int food_title_recent = 0x7f11084e;
	public static final int food_title_scan_barcode = 0x7f11084f;
	public static final int food_title_search_bar = 0x7f110850;
	public static final int food_title_search_bar_variable = 0x7f110851;
	public static final int food_title_share_food_tip = 0x7f110852;
	public static final int food_title_share_food_to_database = 0x7f110853;
	public static final int food_title_unit = 0x7f110854;
	public static final int food_type = 0x7f110855;
	public static final int footnote_sodium_conversion = 0x7f110856;
	public static final int footnote_sodium_original_value = 0x7f110857;
	/**
	 * The fora_d40 entries end in _inst, while the other fora meters end in _instructions. A
	 * search on one suffix misses the other.
	 */
	public static final int fora_d40_pair_inst = 0x7f110858;
	public static final int fora_d40_sync_inst = 0x7f110859;
	public static final int fora_p30_pair_instructions = 0x7f11085a;
	public static final int fora_p30_sync_instructions = 0x7f11085b;
	public static final int fora_tng_pair_instructions = 0x7f11085c;
	public static final int fora_tng_sync_instructions = 0x7f11085d;
	public static final int fora_tng_voice_pair_instructions = 0x7f11085e;
	public static final int fora_tng_voice_sync_instructions = 0x7f11085f;
	public static final int fora_w310_pair_instructions = 0x7f110860;
	public static final int fora_w310_sync_instructions = 0x7f110861;
	public static final int forget_password = 0x7f110862;
	public static final int form_item_a1c = 0x7f110863;
	public static final int form_item_age = 0x7f110864;
	public static final int form_item_bmi = 0x7f110865;
	public static final int form_item_choose = 0x7f110866;
	public static final int form_item_diabetes_type = 0x7f110867;
	public static final int form_item_email = 0x7f110868;
	public static final int form_item_gender = 0x7f110869;
	public static final int form_item_height = 0x7f11086a;
	public static final int form_item_phone_number = 0x7f11086b;
	public static final int form_item_weight = 0x7f11086c;
	public static final int format = 0x7f11086d;
	/**
	 * Values rise but are not always consecutive. format is 0x7f11086d and freestyle_libre is
	 * 0x7f11086f, two apart. Do not work out an ID from its neighbour's value.
	 */
	public static final int freestyle_libre = 0x7f11086f;
	public static final int friday = 0x7f110870;
	public static final int friends = 0x7f110871;
	public static final int from_photo_library = 0x7f110872;
	public static final int from_photo_library_jp = 0x7f110873;
	public static final int gender = 0x7f110875;
	public static final int gender_NA;
	public static final int gender_female;
	public static final int gender_male;
	/**
	 * The internet and server error messages each come as a dialog body with a separate _title
	 * entry, plus a toast form for the internet case. A dialog needs both its body and title IDs.
	 */
	public static final int general_need_internet_dialog = 0x7f110879;
	public static final int general_need_internet_dialog_title = 0x7f11087a;
	public static final int general_need_internet_toast = 0x7f11087b;
	public static final int general_server_error_dialog = 0x7f11087c;
	public static final int general_server_error_dialog_title = 0x7f11087d;
	public static final int gestational;
	public static final int get_started = 0x7f110882;
	public static final int glp_1 = 0x7f110886;
	/**
	 * Only the glucocard_g_black meter has pair_request title and message entries in addition to
	 * its pair and sync instructions. The other meters listed here have only the pair and sync
	 * pair.
	 */
	public static final int glucocard_g_black_pair_instructions = 0x7f110887;
	public static final int glucocard_g_black_pair_request_message = 0x7f110888;
	public static final int glucocard_g_black_pair_request_title = 0x7f110889;
	public static final int glucocard_g_black_sync_instructions = 0x7f11088a;
	public static final int glucocard_prime_pair_instructions = 0x7f11088b;
	public static final int glucocard_prime_sync_instructions = 0x7f11088c;
	public static final int glucometer_device_type = 0x7f11088d;
	public static final int glucose_hint = 0x7f11088e;
	public static final int glucose_meter_list_header = 0x7f11088f;
	public static final int glucose_range = 0x7f110890;
	public static final int glucose_valude_point_pattern = 0x7f110891;
	public static final int glucoser_unit = 0x7f110892;
	public static final int glutest_aqua_pair_instructions = 0x7f110893;
	public static final int glutest_aqua_sync_instructions = 0x7f110894;
	public static final int glutest_neo_alpha_pair_instructions = 0x7f110895;
	public static final int glutest_neo_alpha_sync_instructions = 0x7f110896;
	public static final int go_to_diary = 0x7f110897;
	public static final int goal_setting_msg = 0x7f110898;
	public static final int goal_setting_note = 0x7f110899;
	public static final int goals_exercise_time_goal = 0x7f11089a;
	public static final int goals_info_bg = 0x7f11089b;
	public static final int goals_info_bp = 0x7f11089c;
	public static final int goals_info_diet = 0x7f11089d;
	public static final int goals_info_title = 0x7f11089e;
	public static final int goals_info_w = 0x7f11089f;
	public static final int goals_steps_goal = 0x7f1108a0;
	public static final int good_text = 0x7f1108a1;
	public static final int google = 0x7f1108a2;
	public static final int google_health = 0x7f1108a7;
	public static final int google_health_connect = 0x7f1108a8;
	public static final int google_health_disconnect = 0x7f1108a9;
	public static final int got_it = 0x7f1108ac;
	public static final int goto_coaching_list = 0x7f1108ad;
	public static final int graph_totorial = 0x7f1108ae;
	public static final int guardian_email_input = 0x7f1108af;
	public static final int guardian_email_request = 0x7f1108b0;
	public static final int guardian_email_sent = 0x7f1108b1;
	public static final int guardian_email_title = 0x7f1108b2;
	public static final int guide_user_to_measure = 0x7f1108b3;
	public static final int guide_user_to_select_user_number = 0x7f1108b4;
	public static final int h2 = 0x7f1108b5;
	public static final int halfwidth_comma = 0x7f1108b6;
	public static final int hardware_serial_number = 0x7f1108b7;
	public static final int hardware_version = 0x7f1108b8;
	public static final int have_not_save_when_back = 0x7f1108b9;
	public static final int have_reported_non_food = 0x7f1108ba;
	/**
	 * The two hba1c reference range reminder entries differ only in the trailing unit1 or unit2.
	 * Pick the one matching the unit in use rather than concatenating them.
	 */
	public static final int hba1c_reference_range_reminder_unit1 = 0x7f1108bb;
	public static final int hba1c_reference_range_reminder_unit2 = 0x7f1108bc;
	public static final int hcp_role_assistant = 0x7f1108bd;
	public static final int hcp_role_dietician = 0x7f1108be;
	public static final int hcp_role_educator = 0x7f1108bf;
	public static final int hcp_role_exercise_physiologist = 0x7f1108c0;
	public static final int hcp_role_lab_technician = 0x7f1108c1;
	public static final int hcp_role_nurse = 0x7f1108c2;
	public static final int hcp_role_pharmacist = 0x7f1108c3;
	public static final int hcp_role_physician = 0x7f1108c4;
	public static final int hcp_role_psychologist = 0x7f1108c5;
	public static final int health_connect_download = 0x7f1108c6;
	/**
	 * The suffix numbers skip, but the values do not. exercise_0 is 0x7f1108c7 and exercise_10 is
	 * 0x7f1108c8, only one apart, although the suffix jumps by ten. Adding the suffix to a base
	 * value gives the wrong ID, so map each number to its field by name.
	 */
	public static final int health_connect_exercise_0 = 0x7f1108c7;
	public static final int health_connect_exercise_10 = 0x7f1108c8;
	public static final int health_connect_exercise_11 = 0x7f1108c9;
	public static final int health_connect_exercise_13 = 0x7f1108ca;
	public static final int health_connect_exercise_14 = 0x7f1108cb;
	public static final int health_connect_exercise_25 = 0x7f1108cc;
	public static final int health_connect_exercise_26 = 0x7f1108cd;
	public static final int health_connect_exercise_27 = 0x7f1108ce;
	public static final int health_connect_exercise_28 = 0x7f1108cf;
	public static final int health_connect_exercise_29 = 0x7f1108d0;
	public static final int health_connect_exercise_31 = 0x7f1108d1;
	public static final int health_connect_exercise_33 = 0x7f1108d2;
	public static final int health_connect_exercise_34 = 0x7f1108d3;
	public static final int health_connect_exercise_35 = 0x7f1108d4;
	public static final int health_connect_exercise_36 = 0x7f1108d5;
	public static final int health_connect_exercise_37 = 0x7f1108d6;
	public static final int health_connect_exercise_38 = 0x7f1108d7;
	public static final int health_connect_exercise_39 = 0x7f1108d8;
	public static final int health_connect_exercise_46 = 0x7f1108d9;
	public static final int health_connect_exercise_47 = 0x7f1108da;
	public static final int health_connect_exercise_48 = 0x7f1108db;
	public static final int health_connect_exercise_50 = 0x7f1108dc;
	public static final int health_connect_exercise_51 = 0x7f1108dd;
	public static final int health_connect_exercise_52 = 0x7f1108de;
	public static final int health_connect_exercise_53 = 0x7f1108df;
	public static final int health_connect_exercise_54 = 0x7f1108e0;
	public static final int health_connect_exercise_55 = 0x7f1108e1;
	public static final int health_connect_exercise_58 = 0x7f1108e2;
	public static final int health_connect_exercise_59 = 0x7f1108e3;
	public static final int health_connect_exercise_60 = 0x7f1108e4;
	public static final int health_connect_exercise_61 = 0x7f1108e5;
	public static final int health_connect_exercise_62 = 0x7f1108e6;
	public static final int health_connect_exercise_63 = 0x7f1108e7;
	public static final int health_connect_exercise_66 = 0x7f1108e8;
	public static final int health_connect_exercise_68 = 0x7f1108e9;
	public static final int health_connect_exercise_69 = 0x7f1108ea;
	public static final int health_connect_exercise_72 = 0x7f1108eb;
	public static final int health_connect_exercise_78 = 0x7f1108ec;
	public static final int health_connect_exercise_80 = 0x7f1108ed;
	public static final int health_connect_exercise_81 = 0x7f1108ee;
	public static final int health_connect_exercise_82 = 0x7f1108ef;
	public static final int health_connect_grant_permissions = 0x7f1108f0;
	public static final int health_connect_integration_policy = 0x7f1108f1;
	public static final int health_connect_open = 0x7f1108f2;
	/**
	 * The revoke-all confirmation uses separate no and yes entries around the question, at
	 * 0x7f1108f3 and 0x7f1108f5, with the question between them at 0x7f1108f4 because of name
	 * order.
	 */
	public static final int health_connect_revoke_all_no = 0x7f1108f3;
	public static final int health_connect_revoke_all_permissions = 0x7f1108f4;
	public static final int health_connect_revoke_all_yes = 0x7f1108f5;
	public static final int health_connect_revoke_failed_message = 0x7f1108f6;
	public static final int health_connect_revoke_permissions_confirmation = 0x7f1108f7;
	public static final int health_connect_toast_data_sharing = 0x7f1108f8;
	public static final int health_connect_toast_data_syncing_initiated = 0x7f1108f9;
	public static final int health_connect_toast_no_new_permissions = 0x7f1108fa;
	public static final int health_professional;
	public static final int height = 0x7f1108fc;
	public static final int height_unit_cm;
	public static final int height_unit_ft;
	public static final int height_unit_in;
	public static final int hello_blank_fragment = 0x7f110900;
	public static final int hello_world = 0x7f110901;
	public static final int help = 0x7f110902;
	public static final int hide_insulin = 0x7f110904;
	/**
	 * Singular and plural durations are separate entries in pairs: day and days, month and months,
	 * week and weeks. Choosing one form for a given count happens wherever these IDs are read, not
	 * here.
	 */
	public static final int hide_price_duration_day = 0x7f110905;
	public static final int hide_price_duration_days = 0x7f110906;
	public static final int hide_price_duration_month = 0x7f110907;
	public static final int hide_price_duration_months = 0x7f110908;
	public static final int hide_price_duration_week = 0x7f110909;
	public static final int hide_price_duration_weeks = 0x7f11090a;
	public static final int hide_price_end_date = 0x7f11090b;
	public static final int high_intensity = 0x7f11090c;
	public static final int high_text = 0x7f11090d;
	public static final int highest_text = 0x7f11090e;
	public static final int highly_active_steps = 0x7f11090f;
	public static final int welterex_cgm_invalid_contract_msg = 0x7f110910;
	public static final int hint_carbs = 0x7f110912;
	public static final int hint_enter_lab_result = 0x7f110913;
	public static final int hint_insulin = 0x7f110914;
	public static final int hint_insulin_type = 0x7f110915;
	public static final int hint_lab_report_note = 0x7f110916;
	public static final int hint_more_profile_info_more_suggestion = 0x7f110917;
	public static final int hint_set_up_daily_routine_button = 0x7f110918;
	public static final int hint_set_up_daily_routine_content = 0x7f110919;
	public static final int hint_set_up_daily_routine_title = 0x7f11091a;
	/**
	 * The three hl_chatroom_b_oidc_contract_invalid entries form one dialog: a message at
	 * 0x7f11091b, a title at 0x7f11091c and a button label at 0x7f11091d.
	 */
	public static final int hl_chatroom_b_oidc_contract_invalid_msg = 0x7f11091b;
	public static final int hl_chatroom_b_oidc_contract_invalid_msg_title = 0x7f11091c;
	public static final int hl_chatroom_b_oidc_contract_invalid_ok = 0x7f11091d;
	public static final int hl_insurance_introduction_content = 0x7f11091e;
	public static final int hl_insurance_introduction_title = 0x7f11091f;
	public static final int hl_insurance_product_add_partner = 0x7f110920;
	public static final int hl_insurance_product_open_partner = 0x7f110921;
	public static final int hl_insurance_product_see_detail = 0x7f110922;
	public static final int hl_insurance_product_title = 0x7f110923;
	public static final int hl_insurance_tou_content = 0x7f110924;
	public static final int hl_tou_accept = 0x7f110925;
	public static final int hl_tou_title = 0x7f110926;
	public static final int hockeyapp_id = 0x7f110927;
	public static final int home_btn_go_to_cgm_dashboard = 0x7f110928;
	public static final int home_cgm_card_btn_connect = 0x7f110929;
	public static final int home_cgm_card_last_updated = 0x7f11092a;
	public static final int home_cgm_card_status_connected = 0x7f11092b;
	public static final int home_cgm_card_status_disconnected = 0x7f11092c;
	public static final int homecard_empty_btn = 0x7f11092d;
	public static final int how_long_have_you_been_diagnosed_with_diabetes = 0x7f11092e;
	public static final int hr = 0x7f11092f;
	public static final int hrs = 0x7f110930;
	public static final int hug_message_content = 0x7f110931;
	public static final int hug_sent_message_content = 0x7f110932;
	public static final int humalog = 0x7f110933;
	public static final int humalog_mix_25 = 0x7f110934;
	public static final int humalog_mix_50 = 0x7f110935;
	public static final int humulin_n = 0x7f110936;
	public static final int illnesses_arthritis;
	public static final int illnesses_asthma;
	public static final int illnesses_cancer;
	public static final int illnesses_cardiovascular_disease;
	public static final int illnesses_chronic_kidney_disease;
	public static final int illnesses_copd;
	public static final int illnesses_depression;
	public static final int illnesses_diabetes;
	public static final int illnesses_heart_failure;
	public static final int illnesses_hepatitis;
	public static final int illnesses_hyperlipidemia;
	public static final int illnesses_hypertension;
	public static final int illnesses_none_of_the_above;
	public static final int illnesses_pre_diabetes;
	public static final int illnesses_select_disease_detail = 0x7f110947;
	public static final int image_download = 0x7f110948;
	public static final int image_download_failed_msg = 0x7f110949;
	public static final int image_download_failed_title = 0x7f11094a;
	public static final int image_download_loading = 0x7f11094b;
	public static final int image_download_successful = 0x7f11094c;
	public static final int in_range = 0x7f11094e;
	public static final int in_range_percentage = 0x7f11094f;
	public static final int incomplete_ralnenex_consent_error = 0x7f110950;
	public static final int incorrect_cvc = 0x7f110951;
	public static final int incorrect_number = 0x7f110952;
	public static final int increase = 0x7f110953;
	public static final int info_box_unlinked = 0x7f110955;
	/**
	 * The number inside each instruction name is not an offset from any base, so look these IDs up
	 * by name or through an explicit table. Sorting is by the name as text, not by the number.
	 * Because '_' sorts after the digits, instruction_32060201_ble at 0x7f110994 through
	 * instruction_32928_ble at 0x7f110999 all come before instruction_32_ble_dongle at 0x7f11099a.
	 * Likewise instruction_569_ble_dongle at 0x7f1109af comes before instruction_56_ble_dongle at
	 * 0x7f1109b1. Where a suffix has both a _ble_dongle and a _cable entry, the dongle entry is
	 * first and the cable entry is one higher, e.g. 0x7f11095a and 0x7f11095b for 106.
	 */
	public static final int instruction_100663297_nfc = 0x7f110956;
	public static final int instruction_100663298_nfc = 0x7f110957;
	public static final int instruction_100663299_nfc = 0x7f110958;
	public static final int instruction_100663300_nfc = 0x7f110959;
	public static final int instruction_106_ble_dongle = 0x7f11095a;
	public static final int instruction_106_cable = 0x7f11095b;
	public static final int instruction_12010501_ble = 0x7f11095c;
	public static final int instruction_12010503_ble = 0x7f11095d;
	public static final int instruction_12010504_ble = 0x7f11095e;
	public static final int instruction_12010701_ble = 0x7f11095f;
	public static final int instruction_12010801_ble = 0x7f110960;
	public static final int instruction_12060207_ble = 0x7f110961;
	public static final int instruction_12090101_ble = 0x7f110962;
	public static final int instruction_12090102_ble = 0x7f110963;
	public static final int instruction_12150101_ble = 0x7f110964;
	public static final int instruction_12150401_ble = 0x7f110965;
	public static final int instruction_12180201_ble = 0x7f110966;
	public static final int instruction_12190101_ble = 0x7f110967;
	public static final int instruction_12200301_ble = 0x7f110968;
	public static final int instruction_12200302_ble = 0x7f110969;
	public static final int instruction_128_ble_dongle = 0x7f11096a;
	public static final int instruction_128_cable = 0x7f11096b;
	public static final int instruction_144_ble_dongle = 0x7f11096c;
	public static final int instruction_144_cable = 0x7f11096d;
	public static final int instruction_145_ble_dongle = 0x7f11096e;
	public static final int instruction_145_cable = 0x7f11096f;
	public static final int instruction_146_ble_dongle = 0x7f110970;
	public static final int instruction_146_cable = 0x7f110971;
	public static final int instruction_147_ble_dongle = 0x7f110972;
	public static final int instruction_147_cable = 0x7f110973;
	public static final int instruction_148_ble_dongle = 0x7f110974;
	public static final int instruction_148_cable = 0x7f110975;
	public static final int instruction_149_ble_dongle = 0x7f110976;
	public static final int instruction_149_cable = 0x7f110977;
	public static final int instruction_1502020201_ble = 0x7f110978;
	public static final int instruction_1502030201_ble = 0x7f110979;
	public static final int instruction_152_ble_dongle = 0x7f11097a;
	public static final int instruction_152_cable = 0x7f11097b;
	public static final int instruction_16_ble_dongle = 0x7f11097c;
	public static final int instruction_16_cable = 0x7f11097d;
	public static final int instruction_17_ble_dongle = 0x7f11097e;
	public static final int instruction_17_cable = 0x7f11097f;
	public static final int instruction_18_ble_dongle = 0x7f110980;
	public static final int instruction_18_cable = 0x7f110981;
	public static final int instruction_19_ble_dongle = 0x7f110982;
	public static final int instruction_19_cable = 0x7f110983;
	public static final int instruction_22140201_ble = 0x7f110984;
	public static final int instruction_22150201_ble = 0x7f110985;
	public static final int instruction_22150202_ble = 0x7f110986;
	public static final int instruction_22150203_ble = 0x7f110987;
	public static final int instruction_22150204_ble = 0x7f110988;
	public static final int instruction_22150205_ble = 0x7f110989;
	public static final int instruction_22150206_ble = 0x7f11098a;
	public static final int instruction_22150207_ble = 0x7f11098b;
	public static final int instruction_26_ble_dongle = 0x7f11098c;
	public static final int instruction_26_cable = 0x7f11098d;
	public static final int instruction_27_ble_dongle = 0x7f11098e;
	public static final int instruction_27_cable = 0x7f11098f;
	public static final int instruction_313_ble_dongle = 0x7f110990;
	public static final int instruction_313_cable = 0x7f110991;
	public static final int instruction_314_ble_dongle = 0x7f110992;
	public static final int instruction_314_cable = 0x7f110993;
	public static final int instruction_32060201_ble = 0x7f110994;
	public static final int instruction_32140201_ble = 0x7f110995;
	public static final int instruction_32784_ble = 0x7f110996;
	public static final int instruction_32827_ble = 0x7f110997;
	public static final int instruction_32828_ble = 0x7f110998;
	public static final int instruction_32928_ble = 0x7f110999;
	public static final int instruction_32_ble_dongle = 0x7f11099a;
	public static final int instruction_32_cable = 0x7f11099b;
	public static final int instruction_33_ble_dongle = 0x7f11099c;
	public static final int instruction_33_cable = 0x7f11099d;
	public static final int instruction_34_ble_dongle = 0x7f11099e;
	public static final int instruction_34_cable = 0x7f11099f;
	public static final int instruction_36_ble_dongle = 0x7f1109a0;
	public static final int instruction_36_cable = 0x7f1109a1;
	public static final int instruction_37_ble_dongle = 0x7f1109a2;
	public static final int instruction_37_cable = 0x7f1109a3;
	public static final int instruction_401_ble_dongle = 0x7f1109a4;
	public static final int instruction_401_cable = 0x7f1109a5;
	public static final int instruction_402_ble_dongle = 0x7f1109a6;
	public static final int instruction_402_cable = 0x7f1109a7;
	public static final int instruction_403_ble_dongle = 0x7f1109a8;
	public static final int instruction_403_cable = 0x7f1109a9;
	public static final int instruction_408_ble_dongle = 0x7f1109aa;
	public static final int instruction_408_cable = 0x7f1109ab;
	public static final int instruction_44140103_nfc = 0x7f1109ac;
	public static final int instruction_48_ble_dongle = 0x7f1109ad;
	public static final int instruction_48_cable = 0x7f1109ae;
	public static final int instruction_569_ble_dongle = 0x7f1109af;
	public static final int instruction_569_cable = 0x7f1109b0;
	public static final int instruction_56_ble_dongle = 0x7f1109b1;
	public static final int instruction_56_cable = 0x7f1109b2;
	public static final int instruction_57_ble_dongle = 0x7f1109b3;
	public static final int instruction_57_cable = 0x7f1109b4;
}
