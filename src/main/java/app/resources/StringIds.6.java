package app.resources;

// Resource identifier constants for food, form, glucose and related interface strings.
public final class StringIds {
  /**
   * Every field here is a static final int set from a literal, so it is a compile-time constant.
   * javac copies the number into each class that reads it, and a changed value reaches those
   * classes only once they are recompiled. Being constants also lets these fields serve as switch
   * case labels.
   */
  public static final int fitbit_reconsent_dialog_msg = 2131822411;

  public static final int fitbit_reconsent_dialog_title = 2131822412;

  /**
   * Worked example of the sequence: fitbit_reconsent_dialog_title is 2131822412, so the next name
   * in order, food, is 2131822413.
   */
  public static final int food = 2131822413;

  public static final int food_action_add = 2131822414;

  public static final int food_action_barcode_create_cancel = 2131822415;

  public static final int food_action_barcode_create_confirm = 2131822416;

  public static final int food_action_breakdown_add_item = 2131822417;

  public static final int food_action_cancel = 2131822418;

  public static final int food_action_create = 2131822419;

  public static final int food_action_create_favorite_food = 2131822420;

  public static final int food_action_create_new_food = 2131822421;

  public static final int food_action_customize = 2131822422;

  public static final int food_action_delete_custom = 2131822423;

  public static final int food_action_done = 2131822424;

  public static final int food_action_edit = 2131822425;

  public static final int food_action_edit_done = 2131822426;

  public static final int food_action_view_recipe = 2131822427;

  public static final int food_ai_advanced_edit_btn = 2131822428;

  public static final int food_ai_advanced_edit_nutritional_info_btn = 2131822429;

  public static final int food_ai_advanced_model_desc = 2131822430;

  public static final int food_ai_advanced_model_label = 2131822431;

  public static final int food_ai_advanced_no_results = 2131822432;

  public static final int food_ai_advanced_progress_almost_done = 2131822433;

  public static final int food_ai_advanced_progress_detecting_foods = 2131822434;

  public static final int food_ai_advanced_progress_done = 2131822435;

  public static final int food_ai_advanced_progress_estimating_volume = 2131822436;

  public static final int food_ai_advanced_progress_nutritional_info = 2131822437;

  public static final int food_ai_advanced_progress_uploading_photo = 2131822438;

  public static final int food_ai_advanced_promotion_dialog_btn = 2131822439;

  public static final int food_ai_advanced_promotion_dialog_msg = 2131822440;

  public static final int food_ai_advanced_promotion_dialog_title = 2131822441;

  public static final int food_ai_advanced_recognize_tooltip_after_promo = 2131822442;

  public static final int food_ai_advanced_replace_food_btn = 2131822443;

  public static final int food_ai_advanced_sample_dialog_msg = 2131822444;

  public static final int food_ai_advanced_sample_dialog_take_photo = 2131822445;

  public static final int food_ai_advanced_sample_dialog_test_sample = 2131822446;

  public static final int food_ai_advanced_sample_dialog_title = 2131822447;

  public static final int food_ai_advanced_shortcut_promo_tooltip = 2131822448;

  public static final int food_ai_advanced_shortcut_tooltip_after_promo = 2131822449;

  public static final int food_ai_ai_model = 2131822450;

  public static final int food_ai_basic_model_desc = 2131822451;

  public static final int food_ai_basic_model_label = 2131822452;

  public static final int food_ai_count_tip = 2131822453;

  public static final int food_ai_model_sheet_title = 2131822454;

  public static final int food_ai_nutrition_label = 2131822455;

  /**
   * The eighteen level labels run contiguously from 2131822456 to 2131822473: six nutrients, each
   * with high, low, medium. Because the order is alphabetical, low sits numerically between high
   * and medium, so the numbers do not follow the level scale.
   */
  public static final int food_ai_nutrition_label_GI_high = 2131822456;

  public static final int food_ai_nutrition_label_GI_low = 2131822457;

  public static final int food_ai_nutrition_label_GI_medium = 2131822458;

  public static final int food_ai_nutrition_label_fat_high = 2131822459;

  public static final int food_ai_nutrition_label_fat_low = 2131822460;

  public static final int food_ai_nutrition_label_fat_medium = 2131822461;

  public static final int food_ai_nutrition_label_fiber_high = 2131822462;

  public static final int food_ai_nutrition_label_fiber_low = 2131822463;

  public static final int food_ai_nutrition_label_fiber_medium = 2131822464;

  public static final int food_ai_nutrition_label_protein_high = 2131822465;

  public static final int food_ai_nutrition_label_protein_low = 2131822466;

  public static final int food_ai_nutrition_label_protein_medium = 2131822467;

  public static final int food_ai_nutrition_label_sodium_high = 2131822468;

  public static final int food_ai_nutrition_label_sodium_low = 2131822469;

  public static final int food_ai_nutrition_label_sodium_medium = 2131822470;

  public static final int food_ai_nutrition_label_sugar_high = 2131822471;

  public static final int food_ai_nutrition_label_sugar_low = 2131822472;

  public static final int food_ai_nutrition_label_sugar_medium = 2131822473;

  public static final int food_ai_photo_library_tooltip = 2131822474;

  public static final int food_ai_photo_taking_tip_URL = 2131822475;

  public static final int food_ai_photo_taking_tips_content_background_removed = 2131822476;

  public static final int food_ai_photo_taking_tips_content_covering = 2131822477;

  public static final int food_ai_photo_taking_tips_content_japanese_food = 2131822478;

  public static final int food_ai_photo_taking_tips_content_overlapping = 2131822479;

  public static final int food_ai_photo_taking_tips_content_overlapping_jp = 2131822480;

  public static final int food_ai_photo_taking_tips_content_taiwan_food = 2131822481;

  public static final int food_ai_photo_taking_tips_title = 2131822482;

  public static final int food_ai_promoted_view_content = 2131822483;

  public static final int food_ai_promoted_view_title = 2131822484;

  public static final int food_ai_prompt_btn = 2131822485;

  public static final int food_ai_prompt_content = 2131822486;

  public static final int food_ai_prompt_title = 2131822487;

  public static final int food_ai_recognition_btn = 2131822488;

  public static final int food_ai_recognition_toast = 2131822489;

  public static final int food_ai_replace_btn = 2131822490;

  public static final int food_ai_result_add_more_food = 2131822491;

  public static final int food_ai_result_carbs_subtotal = 2131822492;

  public static final int food_ai_result_check_food = 2131822493;

  public static final int food_ai_result_empty_photo_taking_tip = 2131822494;

  public static final int food_ai_result_more = 2131822495;

  public static final int food_ai_result_nutritional_analysis = 2131822496;

  public static final int food_ai_result_satisfy = 2131822497;

  public static final int food_ai_result_satisfy_no = 2131822498;

  public static final int food_ai_result_satisfy_no_feedback = 2131822499;

  public static final int food_ai_result_satisfy_yes = 2131822500;

  public static final int food_ai_result_satisfy_yes_feedback = 2131822501;

  public static final int food_ai_result_save = 2131822502;

  public static final int food_ai_result_switch_food = 2131822503;

  public static final int food_ai_result_unit_edit_popup_desc = 2131822504;

  public static final int food_ai_result_unit_edit_popup_title = 2131822505;

  public static final int food_ai_retake_camera_btn = 2131822506;

  /**
   * Most category and subcategory names are directly followed by their _serving_tip at value + 1,
   * for example food_category_dairy 2131822507 and food_category_dairy_serving_tip 2131822508.
   * food_category_other and food_category_serving have no tip, so a tip's identifier cannot be
   * found by adding one to every category.
   */
  public static final int food_category_dairy = 2131822507;

  public static final int food_category_dairy_serving_tip = 2131822508;

  public static final int food_category_fruit = 2131822509;

  public static final int food_category_fruit_serving_tip = 2131822510;

  public static final int food_category_grain = 2131822511;

  public static final int food_category_grain_serving_tip = 2131822512;

  public static final int food_category_oil = 2131822513;

  public static final int food_category_oil_serving_tip = 2131822514;

  public static final int food_category_other = 2131822515;

  public static final int food_category_protein = 2131822516;

  public static final int food_category_protein_serving_tip = 2131822517;

  public static final int food_category_serving = 2131822518;

  public static final int food_category_vegetable = 2131822519;

  public static final int food_category_vegetable_serving_tip = 2131822520;

  public static final int food_database_autocomplete_label = 2131822521;

  public static final int food_database_favorite_empty = 2131822522;

  public static final int food_database_recent_empty = 2131822523;

  public static final int food_database_search_history_label = 2131822524;

  public static final int food_diary_calories_data_max = 2131822525;

  public static final int food_diary_nutrients_data_max = 2131822526;

  public static final int food_diary_preview_delete_photo = 2131822527;

  public static final int food_estimate_subtotal = 2131822528;

  public static final int food_fiber = 2131822529;

  public static final int food_fiber_status_below = 2131822530;

  public static final int food_fiber_status_low = 2131822531;

  public static final int food_label_breakdown = 2131822532;

  public static final int food_label_detail_calories_subtotal = 2131822533;

  public static final int food_label_detail_carbs_subtotal = 2131822534;

  public static final int food_label_macronutrient_ratios = 2131822535;

  public static final int food_label_nutrition_facts = 2131822536;

  public static final int food_label_nutrition_facts_other = 2131822537;

  public static final int food_label_nutrition_facts_unit_g = 2131822538;

  public static final int food_label_nutrition_facts_unit_kcal = 2131822539;

  public static final int food_label_nutrition_facts_unit_mg = 2131822540;

  public static final int food_label_oishikenko_done = 2131822541;

  public static final int food_label_oishikenko_join = 2131822542;

  public static final int food_label_oishikenko_not_join = 2131822543;

  public static final int food_label_quantity = 2131822544;

  public static final int food_label_search_result_database = 2131822545;

  public static final int food_label_search_result_farorite = 2131822546;

  public static final int food_label_search_result_recipe = 2131822547;

  public static final int food_label_serving_size = 2131822548;

  public static final int food_label_sponsored_by_oishikenko = 2131822549;

  public static final int food_label_unit = 2131822550;

  public static final int food_message_oishikenko_agree = 2131822551;

  public static final int food_message_oishikenko_end = 2131822552;

  public static final int food_msg_basket_expand_empty = 2131822553;

  public static final int food_msg_basket_expand_title = 2131822554;

  public static final int food_msg_basket_summary = 2131822555;

  public static final int food_msg_breakdown_search_instruction = 2131822556;

  public static final int food_msg_breakdown_search_no_result = 2131822557;

  public static final int food_msg_delete_favorite_food = 2131822558;

  public static final int food_msg_detail_info = 2131822559;

  public static final int food_msg_diary_fat_subtotal = 2131822560;

  public static final int food_msg_diary_fat_unit = 2131822561;

  public static final int food_msg_diary_protein_subtotal = 2131822562;

  public static final int food_msg_diary_protein_unit = 2131822563;

  public static final int food_msg_diary_rice_equivalent = 2131822564;

  public static final int food_msg_foodlist_summary = 2131822565;

  public static final int food_msg_name_hint_text = 2131822566;

  public static final int food_msg_number_serving = 2131822567;

  public static final int food_msg_scan_barcode_instruction = 2131822568;

  public static final int food_msg_scan_barcode_no_result_message = 2131822569;

  public static final int food_msg_scan_barcode_no_result_title = 2131822570;

  public static final int food_msg_search_instruction = 2131822571;

  public static final int food_msg_search_no_result = 2131822572;

  public static final int food_photo_upload_btn = 2131822573;

  public static final int food_search_list_au = 2131822574;

  public static final int food_search_list_eg = 2131822575;

  public static final int food_search_list_hk = 2131822576;

  public static final int food_search_list_jp = 2131822577;

  public static final int food_search_list_kr = 2131822578;

  public static final int food_search_list_my = 2131822579;

  public static final int food_search_list_sg = 2131822580;

  public static final int food_search_list_tw = 2131822581;

  public static final int food_search_list_us = 2131822582;

  public static final int food_serving_select_calories_panel = 2131822583;

  public static final int food_serving_select_carbs_panel = 2131822584;

  public static final int food_serving_tip = 2131822585;

  public static final int food_serving_title = 2131822586;

  public static final int food_sodium = 2131822587;

  /**
   * Every subcategory from here to food_subcategory_veggies_serving_tip pairs a name with its tip
   * at value + 1, ending at 2131822623.
   */
  public static final int food_subcategory_alcohol = 2131822588;

  public static final int food_subcategory_alcohol_serving_tip = 2131822589;

  public static final int food_subcategory_bread = 2131822590;

  public static final int food_subcategory_bread_serving_tip = 2131822591;

  public static final int food_subcategory_coffee_tea = 2131822592;

  public static final int food_subcategory_coffee_tea_serving_tip = 2131822593;

  public static final int food_subcategory_dairy = 2131822594;

  public static final int food_subcategory_dairy_serving_tip = 2131822595;

  public static final int food_subcategory_eggs = 2131822596;

  public static final int food_subcategory_eggs_serving_tip = 2131822597;

  public static final int food_subcategory_fish = 2131822598;

  public static final int food_subcategory_fish_serving_tip = 2131822599;

  public static final int food_subcategory_fruits = 2131822600;

  public static final int food_subcategory_fruits_serving_tip = 2131822601;

  public static final int food_subcategory_grains = 2131822602;

  public static final int food_subcategory_grains_serving_tip = 2131822603;

  public static final int food_subcategory_juice = 2131822604;

  public static final int food_subcategory_juice_serving_tip = 2131822605;

  public static final int food_subcategory_meat = 2131822606;

  public static final int food_subcategory_meat_serving_tip = 2131822607;

  public static final int food_subcategory_oils = 2131822608;

  public static final int food_subcategory_oils_serving_tip = 2131822609;

  public static final int food_subcategory_pasta = 2131822610;

  public static final int food_subcategory_pasta_serving_tip = 2131822611;

  public static final int food_subcategory_proteins = 2131822612;

  public static final int food_subcategory_proteins_serving_tip = 2131822613;

  public static final int food_subcategory_rice = 2131822614;

  public static final int food_subcategory_rice_serving_tip = 2131822615;

  public static final int food_subcategory_seafood = 2131822616;

  public static final int food_subcategory_seafood_serving_tip = 2131822617;

  public static final int food_subcategory_soft_drink = 2131822618;

  public static final int food_subcategory_soft_drink_serving_tip = 2131822619;

  public static final int food_subcategory_starchy_veggies = 2131822620;

  public static final int food_subcategory_starchy_veggies_serving_tip = 2131822621;

  public static final int food_subcategory_veggies = 2131822622;

  public static final int food_subcategory_veggies_serving_tip = 2131822623;

  public static final int food_title_basket_calories = 2131822624;

  public static final int food_title_basket_calories_unit = 2131822625;

  public static final int food_title_basket_carbs = 2131822626;

  public static final int food_title_basket_carbs_unit = 2131822627;

  public static final int food_title_basket_close = 2131822628;

  public static final int food_title_basket_item = 2131822629;

  public static final int food_title_basket_open = 2131822630;

  public static final int food_title_brand_entry_hint = 2131822631;

  public static final int food_title_brand_name = 2131822632;

  public static final int food_title_breakdown_by_food_groups = 2131822633;

  public static final int food_title_breakdown_by_ingredients = 2131822634;

  public static final int food_title_breakdown_search_bar = 2131822635;

  public static final int food_title_category = 2131822636;

  public static final int food_title_create_favorite_food = 2131822637;

  public static final int food_title_customize_your_food = 2131822638;

  public static final int food_title_edit_favorite_food = 2131822639;

  public static final int food_title_favorite = 2131822640;

  public static final int food_title_foodlist_calories_unit = 2131822641;

  public static final int food_title_foodlist_serving = 2131822642;

  public static final int food_title_macronutrient_ratios_carbs = 2131822643;

  public static final int food_title_macronutrient_ratios_fat = 2131822644;

  public static final int food_title_macronutrient_ratios_protein = 2131822645;

  public static final int food_title_name = 2131822646;

  public static final int food_title_nutrition_enter_directly = 2131822647;

  public static final int food_title_nutrition_facts_GI_level = 2131822648;

  public static final int food_title_nutrition_facts_calories = 2131822649;

  public static final int food_title_nutrition_facts_carbs = 2131822650;

  public static final int food_title_nutrition_facts_cholesterol = 2131822651;

  public static final int food_title_nutrition_facts_fat = 2131822652;

  public static final int food_title_nutrition_facts_fat_level = 2131822653;

  public static final int food_title_nutrition_facts_fiber = 2131822654;

  public static final int food_title_nutrition_facts_fiber_level = 2131822655;

  public static final int food_title_nutrition_facts_monounsaturated = 2131822656;

  public static final int food_title_nutrition_facts_net_carbs = 2131822657;

  public static final int food_title_nutrition_facts_polyunsaturated = 2131822658;

  public static final int food_title_nutrition_facts_potassium = 2131822659;

  public static final int food_title_nutrition_facts_protein = 2131822660;

  public static final int food_title_nutrition_facts_protein_level = 2131822661;

  public static final int food_title_nutrition_facts_saturated = 2131822662;

  public static final int food_title_nutrition_facts_sodium = 2131822663;

  public static final int food_title_nutrition_facts_sodium_level = 2131822664;

  public static final int food_title_nutrition_facts_sugar = 2131822665;

  public static final int food_title_nutrition_facts_sugar_level = 2131822666;

  public static final int food_title_nutrition_facts_trans = 2131822667;

  public static final int food_title_oishikenko = 2131822668;

  public static final int food_title_quantity = 2131822669;

  public static final int food_title_recent = 2131822670;

  public static final int food_title_scan_barcode = 2131822671;

  public static final int food_title_search_bar = 2131822672;

  public static final int food_title_search_bar_variable = 2131822673;

  public static final int food_title_share_food_tip = 2131822674;

  public static final int food_title_share_food_to_database = 2131822675;

  public static final int food_title_unit = 2131822676;

  public static final int food_type = 2131822677;

  public static final int footnote_sodium_conversion = 2131822678;

  public static final int footnote_sodium_original_value = 2131822679;

  public static final int fora_d40_pair_inst = 2131822680;

  public static final int fora_d40_sync_inst = 2131822681;

  public static final int fora_p30_pair_instructions = 2131822682;

  public static final int fora_p30_sync_instructions = 2131822683;

  public static final int fora_tng_pair_instructions = 2131822684;

  public static final int fora_tng_sync_instructions = 2131822685;

  public static final int fora_tng_voice_pair_instructions = 2131822686;

  public static final int fora_tng_voice_sync_instructions = 2131822687;

  public static final int fora_w310_pair_instructions = 2131822688;

  public static final int fora_w310_sync_instructions = 2131822689;

  public static final int forget_password = 2131822690;

  public static final int form_item_a1c = 2131822691;

  public static final int form_item_age = 2131822692;

  public static final int form_item_bmi = 2131822693;

  public static final int form_item_choose = 2131822694;

  public static final int form_item_diabetes_type = 2131822695;

  public static final int form_item_email = 2131822696;

  public static final int form_item_gender = 2131822697;

  public static final int form_item_height = 2131822698;

  public static final int form_item_phone_number = 2131822699;

  public static final int form_item_weight = 2131822700;

  public static final int format = 2131822701;

  /**
   * The value jumps from 2131822701 to 2131822703, and no constant in this class holds 2131822702.
   * Don't derive an identifier by counting from a neighbour.
   */
  public static final int freestyle_libre = 2131822703;

  public static final int friday = 2131822704;

  public static final int friends = 2131822705;

  public static final int from_photo_library = 2131822706;

  public static final int from_photo_library_jp = 2131822707;

  /**
   * The value jumps from 2131822707 to 2131822709, and 2131822708 has no constant here.
   */
  public static final int gender = 2131822709;

  public static final int gender_NA = 2131822710;

  public static final int gender_female = 2131822711;

  public static final int gender_male = 2131822712;

  public static final int general_need_internet_dialog = 2131822713;

  public static final int general_need_internet_dialog_title = 2131822714;

  public static final int general_need_internet_toast = 2131822715;

  public static final int general_server_error_dialog = 2131822716;

  public static final int general_server_error_dialog_title = 2131822717;

  /**
   * The value jumps from 2131822717 to 2131822721, skipping three numbers that have no constant in
   * this class.
   */
  public static final int gestational = 2131822721;

  public static final int get_started = 2131822722;

  /**
   * The value jumps from 2131822722 to 2131822726, skipping three numbers that have no constant
   * here.
   */
  public static final int glp_1 = 2131822726;

  public static final int glucocard_g_black_pair_instructions = 2131822727;

  public static final int glucocard_g_black_pair_request_message = 2131822728;

  public static final int glucocard_g_black_pair_request_title = 2131822729;

  public static final int glucocard_g_black_sync_instructions = 2131822730;

  public static final int glucocard_prime_pair_instructions = 2131822731;

  public static final int glucocard_prime_sync_instructions = 2131822732;

  public static final int glucometer_device_type = 2131822733;

  public static final int glucose_hint = 2131822734;

  public static final int glucose_meter_list_header = 2131822735;

  public static final int glucose_range = 2131822736;

  public static final int glucose_valude_point_pattern = 2131822737;

  public static final int glucoser_unit = 2131822738;

  public static final int glutest_aqua_pair_instructions = 2131822739;

  public static final int glutest_aqua_sync_instructions = 2131822740;

  public static final int glutest_neo_alpha_pair_instructions = 2131822741;

  public static final int glutest_neo_alpha_sync_instructions = 2131822742;

  public static final int go_to_diary = 2131822743;

  public static final int goal_setting_msg = 2131822744;

  public static final int goal_setting_note = 2131822745;

  public static final int goals_exercise_time_goal = 2131822746;

  public static final int goals_info_bg = 2131822747;

  public static final int goals_info_bp = 2131822748;

  public static final int goals_info_diet = 2131822749;

  public static final int goals_info_title = 2131822750;

  public static final int goals_info_w = 2131822751;

  public static final int goals_steps_goal = 2131822752;

  public static final int good_text = 2131822753;

  public static final int google = 2131822754;

  /**
   * The value jumps from 2131822754 to 2131822759, skipping four numbers that have no constant in
   * this class.
   */
  public static final int google_health = 2131822759;

  public static final int google_health_connect = 2131822760;

  public static final int google_health_disconnect = 2131822761;

  /**
   * The value jumps from 2131822761 to 2131822764, skipping two numbers that have no constant
   * here.
   */
  public static final int got_it = 2131822764;

  public static final int goto_coaching_list = 2131822765;

  public static final int graph_totorial = 2131822766;

  public static final int guardian_email_input = 2131822767;

  public static final int guardian_email_request = 2131822768;

  public static final int guardian_email_sent = 2131822769;

  public static final int guardian_email_title = 2131822770;

  public static final int guide_user_to_measure = 2131822771;

  public static final int guide_user_to_select_user_number = 2131822772;

  public static final int h2 = 2131822773;

  public static final int halfwidth_comma = 2131822774;

  public static final int hardware_serial_number = 2131822775;

  public static final int hardware_version = 2131822776;

  public static final int have_not_save_when_back = 2131822777;

  public static final int have_reported_non_food = 2131822778;

  public static final int hba1c_reference_range_reminder_unit1 = 2131822779;

  public static final int hba1c_reference_range_reminder_unit2 = 2131822780;

  public static final int hcp_role_assistant = 2131822781;

  public static final int hcp_role_dietician = 2131822782;
}
