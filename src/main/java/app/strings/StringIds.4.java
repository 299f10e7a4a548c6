package app.strings;

// Android string resource IDs.
public final class StringIds {
    /**
     * Every field here is a static final int with a literal value, so it is a compile-time
     * constant and javac copies the number into each class that reads it. Changing a value here
     * has no effect on already compiled callers until they are rebuilt. Each value must equal the
     * ID of the same-named string in the packaged resource table. If it does not,
     * Resources.getString returns a different string or throws Resources.NotFoundException. All
     * values are distinct and rise with the field names in sorted order. All are below the int
     * maximum of 2147483647, so none turns negative.
     */
    public static final int examination_date_not_selected_title = 2131822204;
    public static final int excel = 2131822205;
    public static final int exenatide_1 = 2131822206;
    public static final int exenatide_2 = 2131822207;
    public static final int exercise = 2131822208;
    public static final int exercise_aerobics = 2131822209;
    public static final int exercise_badminton = 2131822210;
    public static final int exercise_baseball = 2131822211;
    public static final int exercise_basketball = 2131822212;
    public static final int exercise_bike_fast = 2131822213;
    public static final int exercise_bike_slow = 2131822214;
    public static final int exercise_burned = 2131822215;
    public static final int exercise_burned_no_weight = 2131822216;
    public static final int exercise_caveats = 2131822217;
    public static final int exercise_caveats_after_exercise = 2131822218;
    public static final int exercise_caveats_prevent_blood_glucose_rise = 2131822219;
    public static final int exercise_caveats_prevent_hypoglycemia = 2131822220;
    public static final int exercise_caveats_suitable_exercises = 2131822221;
    public static final int exercise_custom_delete = 2131822222;
    public static final int exercise_custom_list_add = 2131822223;
    public static final int exercise_custom_section = 2131822224;
    public static final int exercise_custom_title_edit = 2131822225;
    public static final int exercise_custom_title_new = 2131822226;
    public static final int exercise_cycling = 2131822227;
    public static final int exercise_dance_fast = 2131822228;
    public static final int exercise_dance_slow = 2131822229;
    public static final int exercise_data = 2131822230;
    public static final int exercise_duration = 2131822231;
    public static final int exercise_duration_description = 2131822232;
    public static final int exercise_duration_text = 2131822233;
    public static final int exercise_goals = 2131822234;
    public static final int exercise_golf = 2131822235;
    public static final int exercise_high_intensity = 2131822236;
    public static final int exercise_hours_abbreviation = 2131822237;
    public static final int exercise_hr = 2131822238;
    public static final int exercise_hrs = 2131822239;
    public static final int exercise_intensity = 2131822240;
    public static final int exercise_intensity_select = 2131822241;
    /**
     * The three choices run high, low, moderate by name at 2131822242 to 2131822244, not in
     * intensity order. Map each level to its field explicitly.
     */
    public static final int exercise_intensity_select_high = 2131822242;
    public static final int exercise_intensity_select_low = 2131822243;
    public static final int exercise_intensity_select_moderate = 2131822244;
    public static final int exercise_jogging = 2131822245;
    public static final int exercise_low_intensity = 2131822246;
    public static final int exercise_martial_arts = 2131822247;
    public static final int exercise_mins = 2131822248;
    public static final int exercise_minutes_abbreviation = 2131822249;
    public static final int exercise_moderate_intensity = 2131822250;
    public static final int exercise_name = 2131822251;
    public static final int exercise_option_text = 2131822252;
    public static final int exercise_others = 2131822253;
    /**
     * The duration options are ordered by name, not by length: 15_mins, 1half_hr, 1hr, 2half_hr,
     * 2hr, 30_mins, 3_plus_hr, then none, numbered 2131822254 to 2131822261. A picker that must
     * run from shortest to longest has to list them explicitly rather than walk this ID range.
     */
    public static final int exercise_period_15_mins = 2131822254;
    public static final int exercise_period_1half_hr = 2131822255;
    public static final int exercise_period_1hr = 2131822256;
    public static final int exercise_period_2half_hr = 2131822257;
    public static final int exercise_period_2hr = 2131822258;
    public static final int exercise_period_30_mins = 2131822259;
    public static final int exercise_period_3_plus_hr = 2131822260;
    public static final int exercise_period_none = 2131822261;
    public static final int exercise_ping_pong = 2131822262;
    public static final int exercise_recent_section = 2131822263;
    public static final int exercise_recommend = 2131822264;
    public static final int exercise_soccer = 2131822265;
    public static final int exercise_source = 2131822266;
    public static final int exercise_sports = 2131822267;
    public static final int exercise_steps_prompt = 2131822268;
    public static final int exercise_steps_prompt_description = 2131822269;
    public static final int exercise_strength = 2131822270;
    public static final int exercise_stretching = 2131822271;
    public static final int exercise_swimming = 2131822272;
    public static final int exercise_tennis = 2131822273;
    public static final int exercise_title = 2131822274;
    public static final int exercise_type_text = 2131822275;
    public static final int exercise_walking = 2131822276;
    public static final int exercise_yoga = 2131822277;
    public static final int exp_card_view_exercise = 2131822278;
    public static final int exp_card_view_experience = 2131822279;
    public static final int exp_card_view_food = 2131822280;
    public static final int exp_card_view_medicine = 2131822281;
    public static final int exp_card_view_my_experience = 2131822282;
    public static final int expiration_date_smg = 2131822283;
    public static final int expiration_refill_date_smg_btn = 2131822284;
    public static final int expired_card = 2131822285;
    /**
     * The sequence skips numbers here: expired_card is 2131822285 and extreme_height_error is
     * 2131822287. Later gaps fall at 2131822288–2131822289, 2131822291–2131822295, 2131822374,
     * 2131822393 and 2131822396–2131822403. No field in this class holds those values, so never
     * derive one ID from another by adding an offset across a gap.
     */
    public static final int extreme_height_error = 2131822287;
    public static final int facebook = 2131822290;
    public static final int faq = 2131822296;
    /**
     * Each FAQ entry keeps its desc one below its title, e.g. faq_barozen_q1_r1_desc is 2131822297
     * and its title is 2131822298. Question 1 of every group has sub-entries r1 to r5, or r1 to r6
     * for libre, followed by a q1_title with no desc. Barozen and caresens stop at q4, while
     * dexcom and libre go to q5. Code that pairs titles with descs by offset, or loops a fixed
     * count, must follow these per-group counts.
     */
    public static final int faq_barozen_q1_r1_desc = 2131822297;
    public static final int faq_barozen_q1_r1_title = 2131822298;
    public static final int faq_barozen_q1_r2_desc = 2131822299;
    public static final int faq_barozen_q1_r2_title = 2131822300;
    public static final int faq_barozen_q1_r3_desc = 2131822301;
    public static final int faq_barozen_q1_r3_title = 2131822302;
    public static final int faq_barozen_q1_r4_desc = 2131822303;
    public static final int faq_barozen_q1_r4_title = 2131822304;
    public static final int faq_barozen_q1_r5_desc = 2131822305;
    public static final int faq_barozen_q1_r5_title = 2131822306;
    public static final int faq_barozen_q1_title = 2131822307;
    public static final int faq_barozen_q2_desc = 2131822308;
    public static final int faq_barozen_q2_title = 2131822309;
    public static final int faq_barozen_q3_desc = 2131822310;
    public static final int faq_barozen_q3_title = 2131822311;
    public static final int faq_barozen_q4_desc = 2131822312;
    public static final int faq_barozen_q4_title = 2131822313;
    public static final int faq_caresens_q1_r1_desc = 2131822314;
    public static final int faq_caresens_q1_r1_title = 2131822315;
    public static final int faq_caresens_q1_r2_desc = 2131822316;
    public static final int faq_caresens_q1_r2_title = 2131822317;
    public static final int faq_caresens_q1_r3_desc = 2131822318;
    public static final int faq_caresens_q1_r3_title = 2131822319;
    public static final int faq_caresens_q1_r4_desc = 2131822320;
    public static final int faq_caresens_q1_r4_title = 2131822321;
    public static final int faq_caresens_q1_r5_desc = 2131822322;
    public static final int faq_caresens_q1_r5_title = 2131822323;
    public static final int faq_caresens_q1_title = 2131822324;
    public static final int faq_caresens_q2_desc = 2131822325;
    public static final int faq_caresens_q2_title = 2131822326;
    public static final int faq_caresens_q3_desc = 2131822327;
    public static final int faq_caresens_q3_title = 2131822328;
    public static final int faq_caresens_q4_desc = 2131822329;
    public static final int faq_caresens_q4_title = 2131822330;
    public static final int faq_dexcom_q1_r1_desc = 2131822331;
    public static final int faq_dexcom_q1_r1_title = 2131822332;
    public static final int faq_dexcom_q1_r2_desc = 2131822333;
    public static final int faq_dexcom_q1_r2_title = 2131822334;
    public static final int faq_dexcom_q1_r3_desc = 2131822335;
    public static final int faq_dexcom_q1_r3_title = 2131822336;
    public static final int faq_dexcom_q1_r4_desc = 2131822337;
    public static final int faq_dexcom_q1_r4_title = 2131822338;
    public static final int faq_dexcom_q1_r5_desc = 2131822339;
    public static final int faq_dexcom_q1_r5_title = 2131822340;
    public static final int faq_dexcom_q1_title = 2131822341;
    public static final int faq_dexcom_q2_desc = 2131822342;
    public static final int faq_dexcom_q2_title = 2131822343;
    public static final int faq_dexcom_q3_desc = 2131822344;
    public static final int faq_dexcom_q3_title = 2131822345;
    public static final int faq_dexcom_q4_desc = 2131822346;
    public static final int faq_dexcom_q4_title = 2131822347;
    public static final int faq_dexcom_q5_desc = 2131822348;
    public static final int faq_dexcom_q5_title = 2131822349;
    public static final int faq_libre_q1_r1_desc = 2131822350;
    public static final int faq_libre_q1_r1_title = 2131822351;
    public static final int faq_libre_q1_r2_desc = 2131822352;
    public static final int faq_libre_q1_r2_title = 2131822353;
    public static final int faq_libre_q1_r3_desc = 2131822354;
    public static final int faq_libre_q1_r3_title = 2131822355;
    public static final int faq_libre_q1_r4_desc = 2131822356;
    public static final int faq_libre_q1_r4_title = 2131822357;
    public static final int faq_libre_q1_r5_desc = 2131822358;
    public static final int faq_libre_q1_r5_title = 2131822359;
    public static final int faq_libre_q1_r6_desc = 2131822360;
    public static final int faq_libre_q1_r6_title = 2131822361;
    public static final int faq_libre_q1_title = 2131822362;
    public static final int faq_libre_q2_desc = 2131822363;
    public static final int faq_libre_q2_title = 2131822364;
    public static final int faq_libre_q3_desc = 2131822365;
    public static final int faq_libre_q3_title = 2131822366;
    public static final int faq_libre_q4_desc = 2131822367;
    public static final int faq_libre_q4_title = 2131822368;
    public static final int faq_libre_q5_desc = 2131822369;
    public static final int faq_libre_q5_title = 2131822370;
    public static final int favorite_lab_tests = 2131822371;
    public static final int favorite_lab_tests_full_msg = 2131822372;
    public static final int favorite_lab_tests_full_title = 2131822373;
    public static final int february = 2131822375;
    public static final int feedback_content = 2131822376;
    public static final int feedback_subject = 2131822377;
    public static final int feeling = 2131822378;
    public static final int feeling_full = 2131822379;
    public static final int feeling_hungry = 2131822380;
    public static final int feeling_hyper = 2131822381;
    public static final int feeling_hypo = 2131822382;
    public static final int feeling_option_text = 2131822383;
    public static final int feeling_sick = 2131822384;
    public static final int feeling_stressed = 2131822385;
    public static final int feeling_tired = 2131822386;
    public static final int feelings = 2131822387;
    public static final int female = 2131822388;
    public static final int fetch_friend_list_failed = 2131822389;
    public static final int fetch_invitation_failed = 2131822390;
    public static final int fetch_message_failed = 2131822391;
    public static final int fetch_partner_diary_error_msg = 2131822392;
    public static final int filter_title_text = 2131822394;
    public static final int final_price_until_end_date = 2131822395;
    public static final int first_launch = 2131822404;
    public static final int first_name = 2131822405;
    public static final int fitbit_connect = 2131822406;
    public static final int fitbit_disconnect = 2131822407;
    /**
     * The three reconsent buttons have consecutive IDs, 2131822408 to 2131822410, and sort ahead
     * of the dialog's msg and title strings at 2131822411 and 2131822412.
     */
    public static final int fitbit_reconsent_dialog_btn_1 = 2131822408;
    public static final int fitbit_reconsent_dialog_btn_2 = 2131822409;
    public static final int fitbit_reconsent_dialog_btn_3 = 2131822410;
    public static final int fitbit_reconsent_dialog_msg = 2131822411;
    public static final int fitbit_reconsent_dialog_title = 2131822412;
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
    /**
     * The six progress labels are numbered in alphabetical order of their names, from almost_done
     * at 2131822433 to uploading_photo at 2131822438. Any sequence of stages has to be spelled out
     * where it is used instead of stepping through these IDs.
     */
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
     * Uppercase sorts before lowercase in this ordering, so the _GI_ labels at
     * 2131822456–2131822458 come before the _fat_ ones. Within each nutrient the three levels run
     * high, low, medium. An index 0, 1, 2 taken from ID order therefore does not follow a
     * low-to-high scale.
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
    /**
     * The yes and no answers each come with a separate feedback string one ID above them. For
     * example, food_ai_result_satisfy_no is 2131822498 and its feedback is 2131822499. The satisfy
     * prompt itself sits at 2131822497, below both.
     */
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
     * Each category has its serving tip at the next ID, e.g. food_category_oil is 2131822513 and
     * its tip is 2131822514. The exceptions are food_category_other at 2131822515 and
     * food_category_serving at 2131822518, which have no tip. Adding 1 to other lands on
     * food_category_protein at 2131822516, not on a tip.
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
    /**
     * The search lists are ordered by their suffix, au through us, numbered 2131822574 to
     * 2131822582. Choose one by mapping the suffix to its field, not by position, because adding a
     * suffix in between would shift every later number.
     */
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
     * Every subcategory in this range is followed by its serving tip at the next ID, e.g.
     * food_subcategory_alcohol is 2131822588 and its tip is 2131822589. This holds from alcohol
     * through fruits.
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
}
