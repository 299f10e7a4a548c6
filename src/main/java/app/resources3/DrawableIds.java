/*
 * Maps names to fixed int ids, one static field per name, so other code can refer to each value by
 * name instead of by raw number. Most fields get their value in the declaration and are
 * compile-time constants, so code compiled against them has the number copied into its own
 * bytecode. Ten ic_labdata_ fields are blank finals filled by the static block at the end, so
 * callers read those from this class at runtime, which first runs that block. There are no methods
 * and no mutable state; every value is distinct and values rise strictly in declaration order,
 * with gaps between prefix groups.
 */
package app.resources3;

/**
 * Final, so no subclass can add to these fields or hide them; every member is static, so callers
 * write DrawableIds.abc_vector_test and never need an instance.
 */
public final class DrawableIds {
  /**
   * Values from here through abc_vector_test run from 2131230808 to 2131230886 with no gaps, one
   * per field in name order. A new entry here has no free number between its neighbours; changing
   * any constant here leaves old callers on the old number until they are recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=2131230808;
  public static final int abc_action_bar_item_background_material=2131230809;
  public static final int abc_btn_borderless_material=2131230810;
  public static final int abc_btn_check_material=2131230811;
  public static final int abc_btn_check_material_anim=2131230812;
  public static final int abc_btn_check_to_on_mtrl_000=2131230813;
  public static final int abc_btn_check_to_on_mtrl_015=2131230814;
  public static final int abc_btn_colored_material=2131230815;
  public static final int abc_btn_default_mtrl_shape=2131230816;
  public static final int abc_btn_radio_material=2131230817;
  public static final int abc_btn_radio_material_anim=2131230818;
  public static final int abc_btn_radio_to_on_mtrl_000=2131230819;
  public static final int abc_btn_radio_to_on_mtrl_015=2131230820;
  public static final int abc_btn_switch_to_on_mtrl_00001=2131230821;
  public static final int abc_btn_switch_to_on_mtrl_00012=2131230822;
  public static final int abc_cab_background_internal_bg=2131230823;
  public static final int abc_cab_background_top_material=2131230824;
  public static final int abc_cab_background_top_mtrl_alpha=2131230825;
  public static final int abc_control_background_material=2131230826;
  public static final int abc_dialog_material_background=2131230827;
  public static final int abc_edit_text_material=2131230828;
  public static final int abc_ic_ab_back_material=2131230829;
  public static final int abc_ic_arrow_drop_right_black_24dp=2131230830;
  public static final int abc_ic_clear_material=2131230831;
  public static final int abc_ic_commit_search_api_mtrl_alpha=2131230832;
  public static final int abc_ic_go_search_api_material=2131230833;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=2131230834;
  public static final int abc_ic_menu_cut_mtrl_alpha=2131230835;
  public static final int abc_ic_menu_overflow_material=2131230836;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=2131230837;
  public static final int abc_ic_menu_selectall_mtrl_alpha=2131230838;
  public static final int abc_ic_menu_share_mtrl_alpha=2131230839;
  public static final int abc_ic_search_api_material=2131230840;
  public static final int abc_ic_voice_search_api_material=2131230841;
  public static final int abc_item_background_holo_dark=2131230842;
  public static final int abc_item_background_holo_light=2131230843;
  public static final int abc_list_divider_material=2131230844;
  public static final int abc_list_divider_mtrl_alpha=2131230845;
  public static final int abc_list_focused_holo=2131230846;
  public static final int abc_list_longpressed_holo=2131230847;
  public static final int abc_list_pressed_holo_dark=2131230848;
  public static final int abc_list_pressed_holo_light=2131230849;
  public static final int abc_list_selector_background_transition_holo_dark=2131230850;
  public static final int abc_list_selector_background_transition_holo_light=2131230851;
  public static final int abc_list_selector_disabled_holo_dark=2131230852;
  public static final int abc_list_selector_disabled_holo_light=2131230853;
  public static final int abc_list_selector_holo_dark=2131230854;
  public static final int abc_list_selector_holo_light=2131230855;
  public static final int abc_menu_hardkey_panel_mtrl_mult=2131230856;
  public static final int abc_popup_background_mtrl_mult=2131230857;
  public static final int abc_ratingbar_indicator_material=2131230858;
  public static final int abc_ratingbar_material=2131230859;
  public static final int abc_ratingbar_small_material=2131230860;
  public static final int abc_scrubber_control_off_mtrl_alpha=2131230861;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=2131230862;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=2131230863;
  public static final int abc_scrubber_primary_mtrl_alpha=2131230864;
  public static final int abc_scrubber_track_mtrl_alpha=2131230865;
  public static final int abc_seekbar_thumb_material=2131230866;
  public static final int abc_seekbar_tick_mark_material=2131230867;
  public static final int abc_seekbar_track_material=2131230868;
  public static final int abc_spinner_mtrl_am_alpha=2131230869;
  public static final int abc_spinner_textfield_background_material=2131230870;
  public static final int abc_star_black_48dp=2131230871;
  public static final int abc_star_half_black_48dp=2131230872;
  public static final int abc_switch_thumb_material=2131230873;
  public static final int abc_switch_track_mtrl_alpha=2131230874;
  public static final int abc_tab_indicator_material=2131230875;
  public static final int abc_tab_indicator_mtrl_alpha=2131230876;
  public static final int abc_text_cursor_material=2131230877;
  public static final int abc_text_select_handle_left_mtrl=2131230878;
  public static final int abc_text_select_handle_middle_mtrl=2131230879;
  public static final int abc_text_select_handle_right_mtrl=2131230880;
  public static final int abc_textfield_activated_mtrl_alpha=2131230881;
  public static final int abc_textfield_default_mtrl_alpha=2131230882;
  public static final int abc_textfield_search_activated_mtrl_alpha=2131230883;
  public static final int abc_textfield_search_default_mtrl_alpha=2131230884;
  public static final int abc_textfield_search_material=2131230885;
  public static final int abc_vector_test=2131230886;
  /**
   * The jump from 2131230886 to 2131230920 leaves 33 numbers (2131230887 to 2131230919) unused by
   * this class, so code that scans by value must not assume ids are consecutive across groups.
   */
  public static final int avd_hide_password=2131230920;
  public static final int avd_show_password=2131230921;
  /**
   * The four checkbox entries take 2131231143 to 2131231146, and the radio entries then resume at
   * 2131231158, leaving 11 values between the two pairs unused here.
   */
  public static final int btn_checkbox_checked_mtrl=2131231143;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231144;
  public static final int btn_checkbox_unchecked_mtrl=2131231145;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231146;
  public static final int btn_radio_off_mtrl=2131231158;
  public static final int btn_radio_off_to_on_mtrl_animation=2131231159;
  public static final int btn_radio_on_mtrl=2131231160;
  public static final int btn_radio_on_to_off_mtrl_animation=2131231161;
  /**
   * This prefix group takes 23 consecutive values, 2131231218 through 2131231240, matching its 23
   * fields in name order.
   */
  public static final int com_facebook_auth_dialog_background=2131231218;
  public static final int com_facebook_auth_dialog_cancel_background=2131231219;
  public static final int com_facebook_auth_dialog_header_background=2131231220;
  public static final int com_facebook_button_background=2131231221;
  public static final int com_facebook_button_icon=2131231222;
  public static final int com_facebook_button_like_background=2131231223;
  public static final int com_facebook_button_like_icon_selected=2131231224;
  public static final int com_facebook_button_send_background=2131231225;
  public static final int com_facebook_button_send_icon_blue=2131231226;
  public static final int com_facebook_button_send_icon_white=2131231227;
  public static final int com_facebook_close=2131231228;
  public static final int com_facebook_favicon_blue=2131231229;
  public static final int com_facebook_profile_picture_blank_portrait=2131231230;
  public static final int com_facebook_profile_picture_blank_square=2131231231;
  public static final int com_facebook_send_button_icon=2131231232;
  public static final int com_facebook_tooltip_black_background=2131231233;
  public static final int com_facebook_tooltip_black_bottomnub=2131231234;
  public static final int com_facebook_tooltip_black_topnub=2131231235;
  public static final int com_facebook_tooltip_black_xout=2131231236;
  public static final int com_facebook_tooltip_blue_background=2131231237;
  public static final int com_facebook_tooltip_blue_bottomnub=2131231238;
  public static final int com_facebook_tooltip_blue_topnub=2131231239;
  public static final int com_facebook_tooltip_blue_xout=2131231240;
  /**
   * 2131231241 is skipped before this group, which then runs without gaps from 2131231242 to
   * 2131231260 over its 19 fields.
   */
  public static final int common_full_open_on_phone=2131231242;
  public static final int common_google_signin_btn_icon_dark=2131231243;
  public static final int common_google_signin_btn_icon_dark_focused=2131231244;
  public static final int common_google_signin_btn_icon_dark_normal=2131231245;
  public static final int common_google_signin_btn_icon_dark_normal_background=2131231246;
  public static final int common_google_signin_btn_icon_disabled=2131231247;
  public static final int common_google_signin_btn_icon_light=2131231248;
  public static final int common_google_signin_btn_icon_light_focused=2131231249;
  public static final int common_google_signin_btn_icon_light_normal=2131231250;
  public static final int common_google_signin_btn_icon_light_normal_background=2131231251;
  public static final int common_google_signin_btn_text_dark=2131231252;
  public static final int common_google_signin_btn_text_dark_focused=2131231253;
  public static final int common_google_signin_btn_text_dark_normal=2131231254;
  public static final int common_google_signin_btn_text_dark_normal_background=2131231255;
  public static final int common_google_signin_btn_text_disabled=2131231256;
  public static final int common_google_signin_btn_text_light=2131231257;
  public static final int common_google_signin_btn_text_light_focused=2131231258;
  public static final int common_google_signin_btn_text_light_normal=2131231259;
  public static final int common_google_signin_btn_text_light_normal_background=2131231260;
  /**
   * The five design_ entries take 2131231286 to 2131231290, each one after the previous one.
   */
  public static final int design_fab_background=2131231286;
  public static final int design_ic_visibility=2131231287;
  public static final int design_ic_visibility_off=2131231288;
  public static final int design_password_eye=2131231289;
  public static final int design_snackbar_background=2131231290;
  /**
   * Paired entries with adjacent values, 2131231372 and 2131231373; the next pair starts 37 values
   * later at 2131231410.
   */
  public static final int googleg_disabled_color_18=2131231372;
  public static final int googleg_standard_color_18=2131231373;
  public static final int ic_16_x_16_comman_use_arrow_to_down=2131231410;
  public static final int ic_16_x_16_comman_use_arrow_to_up=2131231411;
  /**
   * Six call icons take 2131231523 to 2131231528, with each _low variant right after its full
   * variant.
   */
  public static final int ic_call_answer=2131231523;
  public static final int ic_call_answer_low=2131231524;
  public static final int ic_call_answer_video=2131231525;
  public static final int ic_call_answer_video_low=2131231526;
  public static final int ic_call_decline=2131231527;
  public static final int ic_call_decline_low=2131231528;
  /**
   * ic_clock_black_24dp (2131231578) and ic_keyboard_black_24dp (2131231685) sit 107 apart, and
   * the ic_labdata_ block continues upward from 2131231690.
   */
  public static final int ic_clock_black_24dp=2131231578;
  public static final int ic_keyboard_black_24dp=2131231685;
  /**
   * A blank final with no value here: the static block below must assign it exactly once or
   * compilation fails. It holds 0 until that block has run, and reading it makes the class
   * initialize first, which is not the case for the constant fields.
   */
  public static final int ic_labdata_blood;
  public static final int ic_labdata_blood_pressure;
  public static final int ic_labdata_body_fluid;
  public static final int ic_labdata_body_measurement;
  public static final int ic_labdata_electrolytes;
  public static final int ic_labdata_enzyme;
  /**
   * Compared with its neighbours: this field is a constant, 2131231696, so it can be a switch case
   * label or an annotation value. ic_labdata_enzyme (2131231695, set in the static block) cannot,
   * because it is not a constant expression.
   */
  public static final int ic_labdata_favorite_selected=2131231696;
  public static final int ic_labdata_favorite_unselected=2131231697;
  /**
   * hormone, kideny, liver and other continue after favorite_unselected (2131231697) as 2131231698
   * to 2131231701 in the static block, in the same order as declared here.
   */
  public static final int ic_labdata_hormone;
  public static final int ic_labdata_kideny;
  public static final int ic_labdata_liver;
  public static final int ic_labdata_other;
  /**
   * The three m3 chip entries take 2131231717 to 2131231719; the four mtrl entries below start
   * well above, at 2131231825.
   */
  public static final int ic_m3_chip_check=2131231717;
  public static final int ic_m3_chip_checked_circle=2131231718;
  public static final int ic_m3_chip_close=2131231719;
  public static final int ic_mtrl_checked_circle=2131231825;
  public static final int ic_mtrl_chip_checked_black=2131231826;
  public static final int ic_mtrl_chip_checked_circle=2131231827;
  public static final int ic_mtrl_chip_close_circle=2131231828;
  /**
   * These icon_diary_ values step by two or more (2131231990, 2131231992, … 2131232011), so
   * numbers between them are unused by this class.
   */
  public static final int icon_diary_abdominal_tiny_colorful=2131231990;
  public static final int icon_diary_diet_colorful=2131231992;
  public static final int icon_diary_exercise_colorful=2131231994;
  public static final int icon_diary_feeling_colorful=2131231996;
  public static final int icon_diary_glucose_colorful=2131231998;
  public static final int icon_diary_medication_colorful=2131232001;
  public static final int icon_diary_note_colorful=2131232005;
  public static final int icon_diary_pressure_colorful=2131232008;
  public static final int icon_diary_weight_colorful=2131232011;
  /**
   * Three entries at 2131232065 to 2131232067, followed by three img_ec_ entries at 2131232128 to
   * 2131232130.
   */
  public static final int icon_smart_hint_ec_bg=2131232065;
  public static final int icon_smart_hint_ec_low_fiber=2131232066;
  public static final int icon_smart_hint_ec_medium_fiber=2131232067;
  public static final int img_ec_modal_bg_fiber=2131232128;
  public static final int img_ec_modal_diet_fiber=2131232129;
  public static final int img_ec_modal_probiotics=2131232130;
  /**
   * Eight m3_ entries take 2131232239 to 2131232246 in name order; material_ resumes at
   * 2131232253.
   */
  public static final int m3_appbar_background=2131232239;
  public static final int m3_popupmenu_background_overlay=2131232240;
  public static final int m3_radiobutton_ripple=2131232241;
  public static final int m3_selection_control_ripple=2131232242;
  public static final int m3_tabs_background=2131232243;
  public static final int m3_tabs_line_indicator=2131232244;
  public static final int m3_tabs_rounded_line_indicator=2131232245;
  public static final int m3_tabs_transparent_background=2131232246;
  public static final int material_cursor_drawable=2131232253;
  public static final int material_ic_calendar_black_24dp=2131232254;
  public static final int material_ic_clear_black_24dp=2131232255;
  public static final int material_ic_edit_black_24dp=2131232256;
  public static final int material_ic_keyboard_arrow_left_black_24dp=2131232257;
  public static final int material_ic_keyboard_arrow_next_black_24dp=2131232258;
  public static final int material_ic_keyboard_arrow_previous_black_24dp=2131232259;
  public static final int material_ic_keyboard_arrow_right_black_24dp=2131232260;
  public static final int material_ic_menu_arrow_down_black_24dp=2131232261;
  public static final int material_ic_menu_arrow_up_black_24dp=2131232262;
  /**
   * Nine consecutive values, 2131232268 to 2131232276, one per messenger_ field.
   */
  public static final int messenger_bubble_large_blue=2131232268;
  public static final int messenger_bubble_large_white=2131232269;
  public static final int messenger_bubble_small_blue=2131232270;
  public static final int messenger_bubble_small_white=2131232271;
  public static final int messenger_button_blue_bg_round=2131232272;
  public static final int messenger_button_blue_bg_selector=2131232273;
  public static final int messenger_button_send_round_shadow=2131232274;
  public static final int messenger_button_white_bg_round=2131232275;
  public static final int messenger_button_white_bg_selector=2131232276;
  /**
   * From here through navigation_empty_icon, the values run 2131232279 to 2131232289 without a
   * gap.
   */
  public static final int mtrl_dialog_background=2131232279;
  public static final int mtrl_dropdown_arrow=2131232280;
  public static final int mtrl_ic_arrow_drop_down=2131232281;
  public static final int mtrl_ic_arrow_drop_up=2131232282;
  public static final int mtrl_ic_cancel=2131232283;
  public static final int mtrl_ic_error=2131232284;
  public static final int mtrl_navigation_bar_item_background=2131232285;
  public static final int mtrl_popupmenu_background=2131232286;
  public static final int mtrl_popupmenu_background_overlay=2131232287;
  public static final int mtrl_tabs_default_indicator=2131232288;
  public static final int navigation_empty_icon=2131232289;
  /**
   * Thirteen notification entries take 2131232302 to 2131232314 in name order.
   */
  public static final int notification_action_background=2131232302;
  public static final int notification_bg=2131232303;
  public static final int notification_bg_low=2131232304;
  public static final int notification_bg_low_normal=2131232305;
  public static final int notification_bg_low_pressed=2131232306;
  public static final int notification_bg_normal=2131232307;
  public static final int notification_bg_normal_pressed=2131232308;
  public static final int notification_icon_background=2131232309;
  public static final int notification_oversize_large_icon_bg=2131232310;
  public static final int notification_template_icon_bg=2131232311;
  public static final int notification_template_icon_low_bg=2131232312;
  public static final int notification_tile_bg=2131232313;
  public static final int notify_panel_notification_icon_bg=2131232314;
  /**
   * test_level_drawable (2131232495) stands alone after a large gap; the two tooltip entries that
   * close the list take 2131232503 and 2131232504.
   */
  public static final int test_level_drawable=2131232495;
  public static final int tooltip_frame_dark=2131232503;
  public static final int tooltip_frame_light=2131232504;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Runs once, when the class is first initialized, for example on the first read of any of
    // these ten fields. The values 2131231690 to 2131231695 fill the slot between
    // ic_keyboard_black_24dp (2131231685) and ic_labdata_favorite_selected (2131231696), so the
    // strict rise in values still holds across both kinds of field. A change made here reaches
    // callers without recompiling them.
    ic_labdata_blood=2131231690;
    ic_labdata_blood_pressure=2131231691;
    ic_labdata_body_fluid=2131231692;
    ic_labdata_body_measurement=2131231693;
    ic_labdata_electrolytes=2131231694;
    ic_labdata_enzyme=2131231695;
    // These four fill 2131231698 to 2131231701, between ic_labdata_favorite_unselected
    // (2131231697) and ic_m3_chip_check (2131231717). Any new blank final declared above needs its
    // own assignment in this block.
    ic_labdata_hormone=2131231698;
    ic_labdata_kideny=2131231699;
    ic_labdata_liver=2131231700;
    ic_labdata_other=2131231701;
  }
}
