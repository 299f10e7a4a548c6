package app.strings;

/**
 * Int constants that stand for string resources, one per name. The initialized values rise by one
 * in the names' sort order, with some gaps. Each shown value appears only once, so a lookup by
 * value maps back to a single name. The class is final and declares only static fields, so it
 * exists just to hold these names.
 */
public final class StringIds {
    /**
     * Initializers here are constant expressions, so javac copies each value into every class that
     * reads it. Changing a number here without recompiling those readers leaves them using the old
     * value. For example, cta_discard is 2131821450, and each following name adds one: cta_done is
     * 2131821451 and cta_edit is 2131821452.
     */
    public static final int cta_discard =
            2131821450;
    public static final int cta_done =
            2131821451;
    public static final int cta_edit =
            2131821452;
    public static final int cta_got_it =
            2131821453;
    public static final int cta_keep_editing =
            2131821454;
    public static final int cta_next =
            2131821455;
    public static final int cta_not_now =
            2131821456;
    public static final int cta_select_date =
            2131821457;
    public static final int cta_settings =
            2131821458;
    /**
     * The currency names sort by code, so aud is 2131821459 and usd is 2131821467, nine entries
     * later. A new code added in the middle of that order would shift the values after it.
     */
    public static final int currency_code_aud =
            2131821459;
    public static final int currency_code_cad =
            2131821460;
    public static final int currency_code_egp =
            2131821461;
    public static final int currency_code_jpy =
            2131821462;
    public static final int currency_code_krw =
            2131821463;
    public static final int currency_code_myr =
            2131821464;
    public static final int currency_code_sgd =
            2131821465;
    public static final int currency_code_twd =
            2131821466;
    public static final int currency_code_usd =
            2131821467;
    public static final int current_medication_delete_dialog =
            2131821468;
    public static final int current_medication_empty_msg =
            2131821469;
    public static final int current_medication_empty_set_btn =
            2131821470;
    public static final int current_medication_title =
            2131821471;
    public static final int current_medication_update_btn =
            2131821472;
    public static final int current_meter =
            2131821473;
    public static final int current_plan =
            2131821474;
    public static final int current_unit =
            2131821475;
    public static final int current_user =
            2131821476;
    public static final int cust_food_add =
            2131821477;
    public static final int cust_food_breakdown_select_servings =
            2131821478;
    public static final int cust_food_breakdown_title =
            2131821479;
    public static final int cust_food_details_breakdown =
            2131821480;
    public static final int cust_food_details_calories =
            2131821481;
    public static final int cust_food_details_carbohydrates =
            2131821482;
    public static final int cust_food_details_enter_nutrition =
            2131821483;
    public static final int cust_food_details_estimate_hint =
            2131821484;
    public static final int cust_food_details_fat =
            2131821485;
    public static final int cust_food_details_name =
            2131821486;
    public static final int cust_food_details_photo =
            2131821487;
    public static final int cust_food_details_proteins =
            2131821488;
    public static final int cust_food_title =
            2131821489;
    public static final int cust_foods_details_title_edit =
            2131821490;
    public static final int cust_foods_details_title_new =
            2131821491;
    public static final int custom =
            2131821492;
    public static final int custom_range =
            2131821493;
    public static final int custom_range_max_30_days =
            2131821494;
    public static final int custom_range_max_90_days =
            2131821495;
    public static final int custom_range_max_days =
            2131821496;
    public static final int cv =
            2131821497;
    /**
     * In the sort, uppercase letters come before underscore. That is why dailyRoutineSetted
     * (2131821498) comes before daily_goal_steps (2131821499) even though it reads as a later
     * word.
     */
    public static final int dailyRoutineSetted =
            2131821498;
    public static final int daily_goal_steps =
            2131821499;
    /**
     * The name is used exactly as written. References elsewhere must spell it the same way to
     * compile.
     */
    public static final int daily_rountine =
            2131821500;
    public static final int daily_routine_explanation =
            2131821501;
    public static final int daily_routine_i_content =
            2131821502;
    public static final int daily_routine_i_title =
            2131821503;
    public static final int daily_routine_msg =
            2131821504;
    public static final int daily_routine_note =
            2131821505;
    public static final int dashboard_data_card_promote_hide =
            2131821506;
    public static final int dashboard_data_card_promote_title =
            2131821507;
    public static final int dashboard_goal_promotion_diet_desc =
            2131821508;
    public static final int dashboard_goal_promotion_title =
            2131821509;
    public static final int dashboard_goal_promotion_weight_desc =
            2131821510;
    public static final int dashboard_high_text =
            2131821511;
    public static final int dashboard_highest_text =
            2131821512;
    public static final int dashboard_low_text =
            2131821513;
    public static final int dashboard_lowest_text =
            2131821514;
    public static final int dashboard_premium =
            2131821515;
    public static final int dashboard_section_data =
            2131821516;
    public static final int dashboard_section_plans =
            2131821517;
    public static final int dashboard_upgrade =
            2131821518;
    public static final int data_backup =
            2131821519;
    public static final int data_sync_in_process =
            2131821520;
    public static final int data_types_all =
            2131821521;
    public static final int data_types_bg_only =
            2131821522;
    public static final int data_types_bp_only =
            2131821523;
    public static final int data_types_weight_only =
            2131821524;
    public static final int date_cgm =
            2131821525;
    public static final int datetimepicker_timeformat_am =
            2131821526;
    public static final int datetimepicker_timeformat_pm =
            2131821527;
    /**
     * The day count in these names is text, not a number. So the order is 14, 30, 60, 7, 90, and
     * the 7-day entry gets 2131821531, between the 60-day (2131821530) and 90-day (2131821532)
     * ones. None of these values is a count of days.
     */
    public static final int day_filter_text_14_days =
            2131821528;
    public static final int day_filter_text_30_days =
            2131821529;
    public static final int day_filter_text_60_days =
            2131821530;
    public static final int day_filter_text_7_days =
            2131821531;
    public static final int day_filter_text_90_days =
            2131821532;
    /**
     * Same text ordering as the day filters. days_7 is 2131821537, which is after days_60
     * (2131821536) and before days_90 (2131821538).
     */
    public static final int days_14 =
            2131821533;
    public static final int days_15 =
            2131821534;
    public static final int days_30 =
            2131821535;
    public static final int days_60 =
            2131821536;
    public static final int days_7 =
            2131821537;
    public static final int days_90 =
            2131821538;
    public static final int days_left =
            2131821539;
    public static final int december =
            2131821540;
    public static final int decline_invitation =
            2131821541;
    public static final int decrease =
            2131821542;

    /**
     * The run breaks here. decrease is 2131821542 but default_food_quantity is 2131821545, and
     * delete below is 2131821549. Read each value from its own field; don't compute a neighbour's
     * value by adding an offset.
     */
    public static final int default_food_quantity =
            2131821545;


    public static final int delete =
            2131821549;
    public static final int delete_account_acknowledgement =
            2131821550;
    public static final int delete_account_another_account =
            2131821551;
    public static final int delete_account_caveat =
            2131821552;
    public static final int delete_account_delete_button =
            2131821553;
    public static final int delete_account_dont_know_how_to_use =
            2131821554;
    public static final int delete_account_email_field_hint =
            2131821555;
    public static final int delete_account_email_incorrect_message =
            2131821556;
    public static final int delete_account_email_instruction =
            2131821557;
    public static final int delete_account_final_confirm_msg =
            2131821558;
    public static final int delete_account_final_confirm_title =
            2131821559;
    public static final int delete_account_information_security =
            2131821560;
    public static final int delete_account_messages_bothersome =
            2131821561;
    public static final int delete_account_not_helpful =
            2131821562;
    public static final int delete_account_other_reason =
            2131821563;
    public static final int delete_account_other_reason_hint =
            2131821564;
    public static final int delete_all =
            2131821565;
    public static final int delete_entry_text =
            2131821566;
    public static final int delete_friend_confirmation =
            2131821567;
    public static final int delete_friend_failed =
            2131821568;
    public static final int delete_keyboard =
            2131821569;
    /**
     * The name is used exactly as written. Callers must use the same spelling.
     */
    public static final int delete_mesasge_confirmation =
            2131821570;
    public static final int delete_message =
            2131821571;
    public static final int delete_message_failed =
            2131821572;
    public static final int delete_meter =
            2131821573;
    public static final int delete_meter_device_dialog =
            2131821574;
    public static final int delete_meter_device_meter_dialog =
            2131821575;
    public static final int delete_meter_dialog =
            2131821576;
    public static final int delete_meter_reset_device_dialog =
            2131821577;
    public static final int delete_partner_message =
            2131821578;
    public static final int delete_reason_no_need =
            2131821579;
    public static final int delete_reason_privacy_concerns =
            2131821580;
    public static final int delete_reason_question =
            2131821581;
    public static final int delete_reason_title =
            2131821582;
    public static final int delivery_history =
            2131821583;
    public static final int description_hint =
            2131821584;
    public static final int detail =
            2131821585;
    public static final int detected =
            2131821586;
    public static final int determining_high_intensity =
            2131821587;
    public static final int determining_intensity_level =
            2131821588;
    public static final int determining_moderate_intensity =
            2131821589;
    public static final int device_delete_user_tag =
            2131821590;
    public static final int device_issue_list_description =
            2131821591;
    public static final int device_issue_list_empty_description =
            2131821592;
    public static final int device_issue_list_indicator =
            2131821593;
    public static final int device_issue_list_title =
            2131821594;
    public static final int device_model =
            2131821595;
    public static final int device_status =
            2131821596;
    public static final int dexcom =
            2131821597;
    public static final int dexcom_brand_account =
            2131821598;
    public static final int dexcom_step1_title =
            2131821599;
    public static final int dexcom_step2_title =
            2131821600;
    public static final int dexcom_step3_desc =
            2131821601;
    public static final int dexcom_step3_title =
            2131821602;
    public static final int dexcom_step4_note =
            2131821603;
    public static final int dexcom_step4_title =
            2131821604;
    /**
     * The name is used exactly as written. Callers must use the same spelling.
     */
    public static final int diabete_type =
            2131821605;
    public static final int diabetes_type_1 =
            2131821606;
    public static final int diabetes_type_2 =
            2131821607;
    /**
     * Unlike the fields around it, this one is a blank final with no initializer. It is not a
     * constant expression, so it can't be a switch case label or an annotation value, and readers
     * load the field at run time instead of inlining a number. Java lets a blank static final be
     * assigned only once, during class initialization. Uppercase sorts before lowercase, so this
     * name falls between diabetes_type_2 (2131821607) and diabetes_type_gestational (2131821609).
     */
    public static final int diabetes_type_NA;
    public static final int diabetes_type_gestational =
            2131821609;
    public static final int diabetes_type_not_sure =
            2131821610;
    public static final int diabetes_type_other =
            2131821611;
    public static final int diagnosed_length =
            2131821612;
    public static final int dialog_button_no =
            2131821613;
    public static final int dialog_button_yes =
            2131821614;
    public static final int dialog_do_not_notice_me =
            2131821615;
    public static final int dialog_fiber_below_body_01 =
            2131821616;
    public static final int dialog_fiber_below_body_02 =
            2131821617;
    public static final int dialog_fiber_below_title =
            2131821618;
    public static final int dialog_fiber_low_body_01 =
            2131821619;
    public static final int dialog_fiber_low_body_02 =
            2131821620;
    public static final int dialog_fiber_low_title =
            2131821621;
    public static final int dialog_notice_me =
            2131821622;
    public static final int dialog_nutrient_info_body =
            2131821623;
    public static final int dialog_nutrient_info_title =
            2131821624;
    public static final int dialog_pending_transaction_prompt =
            2131821625;
    public static final int dialog_status_close =
            2131821626;
    public static final int dialog_sync =
            2131821627;
    public static final int dialog_unsaved_message =
            2131821628;
    public static final int dialog_update_status =
            2131821629;
    public static final int diaries_not_shown_in_current_time_range =
            2131821630;
    public static final int diary_add_others =
            2131821631;
    public static final int diary_after_table_view =
            2131821632;
    public static final int diary_after_title =
            2131821633;
    public static final int diary_before_table_view =
            2131821634;
    public static final int diary_before_title =
            2131821635;
    /**
     * Blank final, like diabetes_type_NA. It is read at run time and can't be used as a case
     * label. It sits between diary_after_title's neighbours and diary_blood_pressure (2131821637)
     * in the name order.
     */
    public static final int diary_blood_glucose;
    public static final int diary_blood_pressure =
            2131821637;
    /**
     * Blank final. It is read at run time, not inlined, and can't serve as a case label. Its name
     * falls between diary_blood_pressure (2131821637) and diary_bmi (2131821639).
     */
    public static final int diary_blood_pressure_pulse;
    public static final int diary_bmi =
            2131821639;
    public static final int diary_body_fat =
            2131821640;
    public static final int diary_cancel =
            2131821641;
    public static final int diary_change_unit =
            2131821642;
    public static final int diary_complete =
            2131821643;
    public static final int diary_date_title =
            2131821644;
    public static final int diary_delete =
            2131821645;
    public static final int diary_diastolic =
            2131821646;
    /**
     * Blank final. It is read at run time and can't be used where Java requires a compile-time
     * constant.
     */
    public static final int diary_diet;
    public static final int diary_diet_category_title =
            2131821648;
    public static final int diary_entry_placeholder =
            2131821649;
    public static final int diary_entry_title =
            2131821650;
    /**
     * Blank final. It is read at run time and can't be used where Java requires a compile-time
     * constant.
     */
    public static final int diary_exercise;
    public static final int diary_filter_all =
            2131821652;
    public static final int diary_filter_breakfast =
            2131821653;
    public static final int diary_filter_cancel_button =
            2131821654;
    public static final int diary_filter_clear_button =
            2131821655;
    public static final int diary_filter_dinner =
            2131821656;
    public static final int diary_filter_done_button =
            2131821657;
    public static final int diary_filter_exercise =
            2131821658;
    public static final int diary_filter_item =
            2131821659;
    public static final int diary_filter_lunch =
            2131821660;
    public static final int diary_filter_period =
            2131821661;
    public static final int diary_filter_select_all_button =
            2131821662;
    public static final int diary_filter_select_item =
            2131821663;
    public static final int diary_filter_select_period =
            2131821664;
    public static final int diary_filter_snack =
            2131821665;
    public static final int diary_food_estimate_subtotal =
            2131821666;
    public static final int diary_glucose =
            2131821667;
    public static final int diary_guide_dialog_1_desc =
            2131821668;
    public static final int diary_guide_dialog_1_next =
            2131821669;
    public static final int diary_guide_dialog_2_desc =
            2131821670;
    public static final int diary_guide_dialog_2_done =
            2131821671;
    public static final int diary_guide_dialog_2_previous =
            2131821672;
    public static final int diary_guide_focus_msg_1 =
            2131821673;
    public static final int diary_guide_focus_msg_2 =
            2131821674;
    public static final int diary_guide_generate_cta =
            2131821675;
    public static final int diary_guide_intro_content =
            2131821676;
    public static final int diary_guide_intro_cta =
            2131821677;
    public static final int diary_guide_intro_time =
            2131821678;
    public static final int diary_guide_intro_title =
            2131821679;
    public static final int diary_guide_lottie_almost_done =
            2131821680;
    public static final int diary_guide_lottie_bmi =
            2131821681;
    public static final int diary_guide_lottie_device =
            2131821682;
    public static final int diary_guide_lottie_disease =
            2131821683;
    public static final int diary_guide_lottie_suggestion =
            2131821684;
    public static final int diary_guide_main_bg_follower_gdm =
            2131821685;
    public static final int diary_guide_main_bg_follower_not_sure =
            2131821686;
    public static final int diary_guide_main_bg_follower_other =
            2131821687;
    public static final int diary_guide_main_bg_follower_pre =
            2131821688;
    public static final int diary_guide_main_bg_follower_t1 =
            2131821689;
    public static final int diary_guide_main_bg_follower_t2 =
            2131821690;
    public static final int diary_guide_main_cover_title =
            2131821691;
    /**
     * The guide education strings come in fours for each topic: difficult, easy, info_difficult,
     * info_easy. In name order "difficult" sorts before "easy", so each difficult value is one
     * below its easy partner. For example, gdm_difficult is 2131821692 and gdm_easy is 2131821693.
     */
    public static final int diary_guide_main_edu_bg_gdm_difficult =
            2131821692;
    public static final int diary_guide_main_edu_bg_gdm_easy =
            2131821693;
    public static final int diary_guide_main_edu_bg_gdminfo_difficult =
            2131821694;
    public static final int diary_guide_main_edu_bg_gdminfo_easy =
            2131821695;
    public static final int diary_guide_main_edu_bg_predm_difficult =
            2131821696;
    public static final int diary_guide_main_edu_bg_predm_easy =
            2131821697;
    public static final int diary_guide_main_edu_bg_predminfo_difficult =
            2131821698;
    public static final int diary_guide_main_edu_bg_predminfo_easy =
            2131821699;
    public static final int diary_guide_main_edu_bg_t1_difficult =
            2131821700;
    public static final int diary_guide_main_edu_bg_t1_easy =
            2131821701;
    public static final int diary_guide_main_edu_bg_t1info_difficult =
            2131821702;
    public static final int diary_guide_main_edu_bg_t1info_easy =
            2131821703;
    public static final int diary_guide_main_edu_bg_t2insulin_difficult =
            2131821704;
    public static final int diary_guide_main_edu_bg_t2insulin_easy =
            2131821705;
    public static final int diary_guide_main_edu_bg_t2insulininfo_difficult =
            2131821706;
    public static final int diary_guide_main_edu_bg_t2insulininfo_easy =
            2131821707;
    public static final int diary_guide_main_edu_bg_t2uninsulin_difficult =
            2131821708;
    public static final int diary_guide_main_edu_bg_t2uninsulin_easy =
            2131821709;
    public static final int diary_guide_main_edu_bg_t2uninsulininfo_difficult =
            2131821710;
    public static final int diary_guide_main_edu_bg_t2uninsulininfo_easy =
            2131821711;
    public static final int diary_guide_main_edu_bp_cardiovascular_difficult =
            2131821712;
    public static final int diary_guide_main_edu_bp_cardiovascular_easy =
            2131821713;
    public static final int diary_guide_main_edu_bp_cardiovascularinfo_difficult =
            2131821714;
    public static final int diary_guide_main_edu_bp_cardiovascularinfo_easy =
            2131821715;
    public static final int diary_guide_main_edu_bp_hyperlipidemia_difficult =
            2131821716;
    public static final int diary_guide_main_edu_bp_hyperlipidemia_easy =
            2131821717;
    public static final int diary_guide_main_edu_bp_hyperlipidemiainfo_difficult =
            2131821718;
    public static final int diary_guide_main_edu_bp_hyperlipidemiainfo_easy =
            2131821719;
    public static final int diary_guide_main_edu_bp_hypertension_difficult =
            2131821720;
    public static final int diary_guide_main_edu_bp_hypertension_easy =
            2131821721;
    public static final int diary_guide_main_edu_bp_hypertensioninfo_difficult =
            2131821722;
    public static final int diary_guide_main_edu_bp_hypertensioninfo_easy =
            2131821723;
    public static final int diary_guide_main_edu_button =
            2131821724;
    public static final int diary_guide_main_edu_bw_high_difficult =
            2131821725;
    public static final int diary_guide_main_edu_bw_high_easy =
            2131821726;
    public static final int diary_guide_main_edu_bw_highinfo_difficult =
            2131821727;
    public static final int diary_guide_main_edu_bw_highinfo_easy =
            2131821728;
    public static final int diary_guide_main_edu_bw_low_difficult =
            2131821729;
    public static final int diary_guide_main_edu_bw_low_easy =
            2131821730;
    public static final int diary_guide_main_edu_bw_lowinfo_difficult =
            2131821731;
    public static final int diary_guide_main_edu_bw_lowinfo_easy =
            2131821732;
    public static final int diary_guide_main_edu_bw_toohigh_difficult =
            2131821733;
    public static final int diary_guide_main_edu_bw_toohigh_easy =
            2131821734;
    public static final int diary_guide_main_edu_bw_toohighinfo_difficult =
            2131821735;
    public static final int diary_guide_main_edu_bw_toohighinfo_easy =
            2131821736;
    public static final int diary_guide_main_edu_diet_difficult =
            2131821737;
    public static final int diary_guide_main_edu_diet_easy =
            2131821738;
    public static final int diary_guide_main_edu_diet_info_difficult =
            2131821739;
    public static final int diary_guide_main_edu_diet_info_easy =
            2131821740;
    public static final int diary_guide_main_edu_exercise_difficult =
            2131821741;
    public static final int diary_guide_main_edu_exercise_easy =
            2131821742;
    public static final int diary_guide_main_edu_exercise_info_difficult =
            2131821743;
    public static final int diary_guide_main_edu_exercise_info_easy =
            2131821744;
    public static final int diary_guide_main_edu_reminder =
            2131821745;
    public static final int diary_guide_main_edu_title =
            2131821746;
    public static final int diary_guide_main_follower =
            2131821747;
    public static final int diary_guide_main_frequency =
            2131821748;
    public static final int diary_guide_main_healthcare_pro_title =
            2131821749;
    public static final int diary_guide_main_level_advance =
            2131821750;
    public static final int diary_guide_main_level_beginner =
            2131821751;
    public static final int diary_guide_main_period_title =
            2131821752;
    public static final int diary_guide_main_period_value =
            2131821753;
    public static final int diary_guide_main_progress_bg =
            2131821754;
    public static final int diary_guide_main_progress_bp =
            2131821755;
    public static final int diary_guide_main_progress_bw =
            2131821756;
    public static final int diary_guide_main_progress_diet =
            2131821757;
    public static final int diary_guide_main_progress_exercise =
            2131821758;
    public static final int diary_guide_main_record_bg =
            2131821759;
    public static final int diary_guide_main_record_bp =
            2131821760;
    public static final int diary_guide_main_record_bw =
            2131821761;
    public static final int diary_guide_main_record_diet =
            2131821762;
    public static final int diary_guide_main_record_exercise =
            2131821763;
    public static final int diary_guide_main_reset_btn =
            2131821764;
    public static final int diary_guide_main_reset_note =
            2131821765;
    public static final int diary_guide_promote_view_msg =
            2131821766;
    public static final int diary_guide_title =
            2131821767;
    public static final int diary_guide_user_info_bmi =
            2131821768;
    public static final int diary_guide_user_info_cta =
            2131821769;
    public static final int diary_guide_user_info_desc =
            2131821770;
    /**
     * These three device fields and device_none below are blank finals, so they are read at run
     * time and can't be case labels. The initialized device_desc between them is 2131821774, and
     * device_title after device_none is 2131821776.
     */
    public static final int diary_guide_user_info_device_bg;
    public static final int diary_guide_user_info_device_bp;
    public static final int diary_guide_user_info_device_bw;
    public static final int diary_guide_user_info_device_desc =
            2131821774;
    public static final int diary_guide_user_info_device_none;
    public static final int diary_guide_user_info_device_title =
            2131821776;
    public static final int diary_guide_user_info_diabetes_type =
            2131821777;
    public static final int diary_guide_user_info_diabetes_type_title =
            2131821778;
    public static final int diary_guide_user_info_disease =
            2131821779;
    public static final int diary_guide_user_info_disease_title =
            2131821780;
    public static final int diary_guide_user_info_form_cta =
            2131821781;
    public static final int diary_guide_user_info_form_dialog_cancel =
            2131821782;
    public static final int diary_guide_user_info_form_dialog_confirm =
            2131821783;
    public static final int diary_guide_user_info_form_dialog_desc =
            2131821784;
    public static final int diary_guide_user_info_form_dialog_title =
            2131821785;
    public static final int diary_guide_user_info_height =
            2131821786;
    public static final int diary_guide_user_info_height_title =
            2131821787;
    public static final int diary_guide_user_info_medication =
            2131821788;
    public static final int diary_guide_user_info_medication_title =
            2131821789;
    public static final int diary_guide_user_info_please_enter =
            2131821790;
    public static final int diary_guide_user_info_punctuation =
            2131821791;
    public static final int diary_guide_user_info_source =
            2131821792;
    public static final int diary_guide_user_info_source_btn =
            2131821793;
    public static final int diary_guide_user_info_source_desc =
            2131821794;
    public static final int diary_guide_user_info_title =
            2131821795;
    public static final int diary_guide_user_info_weight =
            2131821796;
    public static final int diary_guide_user_info_weight_title =
            2131821797;
    public static final int diary_list_empty =
            2131821798;
    public static final int diary_list_no_filter_result =
            2131821799;
    public static final int diary_list_view =
            2131821800;
    /**
     * This field and diary_mood are blank finals, so neither one is a compile-time constant.
     * diary_mood_title, which follows them, is initialized to 2131821803.
     */
    public static final int diary_medication;
    public static final int diary_mood;
    public static final int diary_mood_title =
            2131821803;
    public static final int diary_new_food_search =
            2131821804;
    public static final int diary_new_function =
            2131821805;
    public static final int diary_no_data_notice =
            2131821806;
    public static final int diary_no_diary_text =
            2131821807;
    public static final int diary_note =
            2131821808;
    /**
     * Blank final. It sits between diary_note (2131821808) and diary_note_photo (2131821810) in
     * name order, and it can't be used where a constant expression is required.
     */
    public static final int diary_note_n_photo;
    public static final int diary_note_photo =
            2131821810;
    /**
     * The meal periods sort alphabetically, not by time of day. So after_breakfast (2131821811)
     * comes before bedtime (2131821816), and wake_up_fasting is last at 2131821824. Don't infer
     * any daily order from these values.
     */
    public static final int diary_period_after_breakfast =
            2131821811;
    public static final int diary_period_after_dinner =
            2131821812;
    public static final int diary_period_after_exercise =
            2131821813;
    public static final int diary_period_after_lunch =
            2131821814;
    public static final int diary_period_after_snack =
            2131821815;
    public static final int diary_period_bedtime =
            2131821816;
    public static final int diary_period_before_breakfast =
            2131821817;
    public static final int diary_period_before_dinner =
            2131821818;
    public static final int diary_period_before_exercise =
            2131821819;
    public static final int diary_period_before_lunch =
            2131821820;
    public static final int diary_period_before_snack =
            2131821821;
    public static final int diary_period_other =
            2131821822;
    public static final int diary_period_small_hours =
            2131821823;
    public static final int diary_period_wake_up_fasting =
            2131821824;
    public static final int diary_press_text =
            2131821825;
    public static final int diary_pressure =
            2131821826;
    public static final int diary_pulse =
            2131821827;
    public static final int diary_record_time =
            2131821828;
    public static final int diary_save =
            2131821829;
    public static final int diary_search_done_btn =
            2131821830;
    public static final int diary_search_error_range_body =
            2131821831;
    public static final int diary_search_error_range_title =
            2131821832;
    /**
     * The search error strings come in body/title pairs. "body" sorts first, so each title is one
     * above its body. For example, timed_out_body is 2131821833 and timed_out_title is 2131821834.
     */
    public static final int diary_search_error_timed_out_body =
            2131821833;
    public static final int diary_search_error_timed_out_title =
            2131821834;
    public static final int diary_search_filter_header =
            2131821835;
    public static final int diary_search_insulin_dose_btn =
            2131821836;
    public static final int diary_search_insulin_dose_label =
            2131821837;
    public static final int diary_search_insulin_filter_btn =
            2131821838;
    public static final int diary_search_insulin_selected_cnt =
            2131821839;
    public static final int diary_search_insulin_selection_title =
            2131821840;
}
