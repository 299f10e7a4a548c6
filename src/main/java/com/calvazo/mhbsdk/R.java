package com.calvazo.mhbsdk;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int BackGround = 0x7f040000;
    public static final int CodeCount = 0x7f040001;
    public static final int CodeTextSize = 0x7f040002;
    public static final int LineNumber = 0x7f040003;
    public static final int PointNumber = 0x7f040004;
  }

  public static final class color {
    private color() {}

    public static final int colorPrimary = 0x7f060058;
    public static final int colorPrimaryDark = 0x7f060059;
    public static final int colorAccent = 0x7f060050;
    public static final int color_detail_title_blue = 0x7f060062;
    public static final int color_bottom_green = 0x7f06005e;
    public static final int color_bottom_o = 0x7f06005f;
    public static final int color_bottom_blue = 0x7f06005d;
    public static final int color_detail_bottom_btn_enable = 0x7f060061;
    public static final int color_login_title_blue = 0x7f060063;
    public static final int color_transparent = 0x7f060064;
    public static final int colorTranparent = 0x7f06005b;
    public static final int colorBlueBtn = 0x7f060053;
    public static final int defaultBackgroundColor = 0x7f060086;
    public static final int colorAlertRead = 0x7f060051;
    public static final int colorGray = 0x7f060054;
    public static final int color_c4c4c4 = 0x7f060060;
    public static final int colorHorizontalLine = 0x7f060055;
    public static final int colorBlack = 0x7f060052;
    public static final int colorNewsSubtitle = 0x7f060057;
    public static final int colorWhite = 0x7f06005c;
    public static final int colorMemberSubtitle = 0x7f060056;
    public static final int colorRealHorizontalLine = 0x7f06005a;
    public static final int titleBarLineColor = 0x7f060348;
    public static final int topTabSelectedColor = 0x7f06034c;
    public static final int titleBarBottomLineColor = 0x7f060347;
    public static final int tabSelectedBgColor = 0x7f060338;
  }

  public static final class dimen {
    private dimen() {}

    public static final int bottom_bar_btn_height = 0x7f07005e;
    public static final int bottom_bar_btn_width = 0x7f07005f;
    public static final int common_btn_txt_size = 0x7f070095;
    public static final int common_content_txt_size = 0x7f070096;
    public static final int common_subtitle_txt_size = 0x7f070097;
    public static final int common_tab_txt_size = 0x7f070098;
    public static final int common_title_bat_height = 0x7f070099;
    public static final int common_title_txt_size = 0x7f07009a;
    public static final int data_production_detail_margin_left = 0x7f0700ad;
    public static final int data_production_detail_title_bar_height = 0x7f0700ae;
    public static final int login_card_no_edit_padding = 0x7f070162;
    public static final int login_card_no_edit_width = 0x7f070163;
    public static final int login_desc_top_tab_bar_height = 0x7f070164;
    public static final int login_input_icon_size = 0x7f070166;
    public static final int margin_10 = 0x7f07020b;
    public static final int margin_103 = 0x7f07020c;
    public static final int margin_11 = 0x7f07020d;
    public static final int margin_12 = 0x7f07020e;
    public static final int margin_13 = 0x7f07020f;
    public static final int margin_14 = 0x7f070210;
    public static final int margin_16 = 0x7f070211;
    public static final int margin_17 = 0x7f070212;
    public static final int margin_18 = 0x7f070213;
    public static final int margin_20 = 0x7f070214;
    public static final int margin_24 = 0x7f070215;
    public static final int margin_27 = 0x7f070216;
    public static final int margin_39 = 0x7f070217;
    public static final int margin_40 = 0x7f070218;
    public static final int margin_44 = 0x7f070219;
    public static final int margin_48 = 0x7f07021a;
    public static final int margin_57 = 0x7f07021b;
    public static final int margin_6 = 0x7f07021c;
    public static final int margin_73 = 0x7f07021d;
    public static final int margin_large = 0x7f07021e;
    public static final int margin_middle = 0x7f07021f;
    public static final int margin_normal = 0x7f070220;
    public static final int margin_normal_15 = 0x7f070221;
    public static final int margin_small = 0x7f070222;
    public static final int margin_xlarge = 0x7f070223;
    public static final int margin_xxlarge = 0x7f070224;
    public static final int plan_selection_content_txt_size = 0x7f070339;
    public static final int text_15 = 0x7f070381;
    public static final int text_16 = 0x7f070382;
    public static final int text_18 = 0x7f070383;
    public static final int text_20 = 0x7f070384;
    public static final int text_30 = 0x7f070385;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_bottom_btn_green = 0x7f0800e0;
    public static final int bg_bottom_btn_right_enable = 0x7f0800e5;
    public static final int bg_bottom_btn_right = 0x7f0800e4;
    public static final int bg_bottom_btn_left = 0x7f0800e3;
    public static final int bg_bottom_btn_gray = 0x7f0800df;
    public static final int bg_bottom_btn_green_bgw = 0x7f0800e2;
    public static final int bg_bottom_btn_white = 0x7f0800e7;
    public static final int bg_bottom_btn_green_bgg = 0x7f0800e1;
    public static final int bg_bottom_btn_right_o = 0x7f0800e6;
    public static final int bg_data_detail_title_icon = 0x7f0800fe;
    public static final int bg_data_download_statement_header = 0x7f0800ff;
    public static final int bg_data_download_statement_page = 0x7f080100;
    public static final int bg_download_statement_i_know = 0x7f080110;
    public static final int bg_download_statement_i_know_unable = 0x7f080111;
    public static final int bg_download_statement_no_produce = 0x7f080112;
    public static final int bg_login_desc_page = 0x7f080131;
    public static final int btn_x = 0x7f0801c1;
    public static final int dialog_bg = 0x7f08023b;
    public static final int dialog_bottom_btn_left = 0x7f08023c;
    public static final int dialog_bottom_btn_right = 0x7f08023d;
    public static final int edittext_border = 0x7f080253;
    public static final int home_bg_bottom = 0x7f08029f;
    public static final int home_bg_top = 0x7f0802a0;
    public static final int icon_all_check = 0x7f0804dd;
    public static final int icon_all_unckeck = 0x7f0804de;
    public static final int icon_back = 0x7f0804df;
    public static final int icon_biometrics_1 = 0x7f0804e1;
    public static final int icon_construction = 0x7f0804ef;
    public static final int icon_construction_1 = 0x7f0804f0;
    public static final int icon_for_start = 0x7f080512;
    public static final int icon_login_input01 = 0x7f080519;
    public static final int icon_login_input02 = 0x7f08051a;
    public static final int icon_login_input03 = 0x7f08051b;
    public static final int icon_login_input04 = 0x7f08051c;
    public static final int icon_reflash_data = 0x7f080536;
    public static final int icon_setting = 0x7f080540;
    public static final int login_info = 0x7f0805e6;
    public static final int login_logo = 0x7f0805e7;
    public static final int login_title = 0x7f0805e8;
    public static final int login_title_bg = 0x7f0805e9;
    public static final int logo_waterfloat = 0x7f0805eb;
    public static final int nhisdk_data_production_all_check_bg = 0x7f080623;
    public static final int nhisdk_icon_info = 0x7f080624;
    public static final int nhisdk_icon_no_see = 0x7f080625;
    public static final int nhisdk_icon_see = 0x7f080626;
    public static final int nhisdk_login_card_no_edit_bg = 0x7f080627;
    public static final int nhisdk_login_help_bg = 0x7f080628;
    public static final int nhisdk_login_maintenance_bg = 0x7f080629;
    public static final int nhisdk_medical_dynamin_grid_check_bg = 0x7f08062a;
    public static final int number_arrow_down_icon_size = 0x7f08063b;
    public static final int number_arrow_up_icon_size = 0x7f08063c;
    public static final int plan_selection_bg_bottom = 0x7f08065d;
    public static final int setting_bg = 0x7f0806b8;
    public static final int setting_bio_info = 0x7f0806b9;
    public static final int top_tab_left_selected = 0x7f0806f9;
    public static final int top_tab_left_unselected = 0x7f0806fa;
    public static final int top_tab_right_selected = 0x7f0806fb;
    public static final int top_tab_right_unselected = 0x7f0806fc;
  }

  public static final class id {
    private id() {}

    public static final int about_bottom_bar = 0x7f09000f;
    public static final int back_bt = 0x7f09006d;
    public static final int bioBtn = 0x7f09007f;
    public static final int bio_info_bt = 0x7f090080;
    public static final int bio_switch = 0x7f090081;
    public static final int bio_text = 0x7f090082;
    public static final int bottom_sheet_area = 0x7f09008a;
    public static final int bottom_sheet_view = 0x7f09008c;
    public static final int button_left = 0x7f0900db;
    public static final int button_right = 0x7f0900e9;
    public static final int content_view = 0x7f0901ee;
    public static final int data_check = 0x7f090206;
    public static final int data_name = 0x7f090207;
    public static final int date_select_01 = 0x7f09020a;
    public static final int date_select_02 = 0x7f09020b;
    public static final int date_select_03 = 0x7f09020c;
    public static final int date_select_04 = 0x7f09020d;
    public static final int date_select_close = 0x7f09020e;
    public static final int dialog_message = 0x7f090222;
    public static final int dialog_title = 0x7f090223;
    public static final int end_date_too_close = 0x7f09028b;
    public static final int end_date_txt = 0x7f09028c;
    public static final int expandable_list_view = 0x7f090295;
    public static final int item_layout_01 = 0x7f09040b;
    public static final int layout_01 = 0x7f090454;
    public static final int maintenance_msg = 0x7f090592;
    public static final int maintenance_period_layout = 0x7f090593;
    public static final int nhisdk_about_continue_btn = 0x7f0905fd;
    public static final int nhisdk_about_exit_btn = 0x7f0905fe;
    public static final int nhisdk_bottom_btn_bar = 0x7f0905ff;
    public static final int nhisdk_card_no_edit1 = 0x7f090600;
    public static final int nhisdk_card_no_show_hide_btn = 0x7f090601;
    public static final int nhisdk_card_no_show_hide_img = 0x7f090602;
    public static final int nhisdk_card_password = 0x7f090603;
    public static final int nhisdk_clear_btn = 0x7f090604;
    public static final int nhisdk_close_btn = 0x7f090605;
    public static final int nhisdk_data_detail_item_content = 0x7f090606;
    public static final int nhisdk_data_detail_item_layout = 0x7f090607;
    public static final int nhisdk_data_detail_item_title = 0x7f090608;
    public static final int nhisdk_data_download_statement_bottom_bar = 0x7f090609;
    public static final int nhisdk_data_download_statement_countdown_txt = 0x7f09060a;
    public static final int nhisdk_data_dynamic_grid_item_layout = 0x7f09060b;
    public static final int nhisdk_data_dynamic_grid_item_txt = 0x7f09060c;
    public static final int nhisdk_data_list_child_all_check_btn = 0x7f09060d;
    public static final int nhisdk_data_list_child_dynamic_item_grid_view = 0x7f09060e;
    public static final int nhisdk_data_list_child_dynamic_item_layout = 0x7f09060f;
    public static final int nhisdk_data_list_child_dynamic_item_year = 0x7f090610;
    public static final int nhisdk_data_list_child_dynamic_layout = 0x7f090611;
    public static final int nhisdk_data_list_child_hint_txt = 0x7f090612;
    public static final int nhisdk_data_logout = 0x7f090613;
    public static final int nhisdk_data_note_about_txt_content = 0x7f090614;
    public static final int nhisdk_data_note_about_view = 0x7f090615;
    public static final int nhisdk_data_note_bottom_bar = 0x7f090616;
    public static final int nhisdk_data_note_close_btn = 0x7f090617;
    public static final int nhisdk_data_note_note_view = 0x7f090618;
    public static final int nhisdk_data_note_tab_about_btn = 0x7f090619;
    public static final int nhisdk_data_note_tab_note_btn = 0x7f09061a;
    public static final int nhisdk_data_note_txt_content01 = 0x7f09061b;
    public static final int nhisdk_data_production_all_check_btn = 0x7f09061c;
    public static final int nhisdk_data_production_all_check_img = 0x7f09061d;
    public static final int nhisdk_data_production_all_check_txt = 0x7f09061e;
    public static final int nhisdk_data_production_all_choice_btn = 0x7f09061f;
    public static final int nhisdk_data_production_arrow_image = 0x7f090620;
    public static final int nhisdk_data_production_bottom_bar = 0x7f090621;
    public static final int nhisdk_data_production_category_name = 0x7f090622;
    public static final int nhisdk_data_production_detail_download_btn = 0x7f090623;
    public static final int nhisdk_data_production_detail_layout = 0x7f090624;
    public static final int nhisdk_data_production_item_by_item_btn = 0x7f090625;
    public static final int nhisdk_data_production_make_sure_btn = 0x7f090626;
    public static final int nhisdk_data_production_make_sure_btn_txt = 0x7f090627;
    public static final int nhisdk_data_production_note_btn = 0x7f090628;
    public static final int nhisdk_data_production_right_bar = 0x7f090629;
    public static final int nhisdk_download_statement_content_txt = 0x7f09062a;
    public static final int nhisdk_download_statement_i_know_btn = 0x7f09062b;
    public static final int nhisdk_download_statement_i_know_txt = 0x7f09062c;
    public static final int nhisdk_download_statement_no_produce_btn = 0x7f09062d;
    public static final int nhisdk_help_btn = 0x7f09062e;
    public static final int nhisdk_identity_card_no = 0x7f09062f;
    public static final int nhisdk_identity_show_hide_btn = 0x7f090630;
    public static final int nhisdk_identity_show_hide_img = 0x7f090631;
    public static final int nhisdk_login_btn = 0x7f090632;
    public static final int nhisdk_login_desc_about_txt_content02 = 0x7f090633;
    public static final int nhisdk_login_desc_about_view = 0x7f090634;
    public static final int nhisdk_login_desc_account_view = 0x7f090635;
    public static final int nhisdk_login_desc_close_btn = 0x7f090636;
    public static final int nhisdk_login_desc_open_app_btn = 0x7f090637;
    public static final int nhisdk_login_desc_open_app_btn_layout = 0x7f090638;
    public static final int nhisdk_login_desc_tab_about = 0x7f090639;
    public static final int nhisdk_login_desc_tab_account_help = 0x7f09063a;
    public static final int nhisdk_login_input_layout = 0x7f09063b;
    public static final int nhisdk_login_title_layout = 0x7f09063c;
    public static final int nhisdk_make_sure_btn = 0x7f09063d;
    public static final int nhisdk_plan_all_item_btn = 0x7f09063e;
    public static final int nhisdk_plan_pick_item_btn = 0x7f09063f;
    public static final int nhisdk_plan_selection_txt_content = 0x7f090640;
    public static final int nhisdk_remember_card_no = 0x7f090641;
    public static final int nhisdk_remember_identity_card_no = 0x7f090642;
    public static final int nhisdk_select_01 = 0x7f090643;
    public static final int nhisdk_select_02 = 0x7f090644;
    public static final int nhisdk_select_02_text = 0x7f090645;
    public static final int nhisdk_service_desc_txt_content02 = 0x7f090646;
    public static final int nhisdk_stop_btn = 0x7f090647;
    public static final int nhisdk_store_info = 0x7f090648;
    public static final int nhisdk_validation_code = 0x7f090649;
    public static final int nhisdk_validation_code_input = 0x7f09064a;
    public static final int nhisdk_validation_code_reflash = 0x7f09064b;
    public static final int setting_bt = 0x7f090759;
    public static final int start_date_txt = 0x7f0907a9;
    public static final int text_list_count = 0x7f090959;
    public static final int title_bar_layout = 0x7f090add;
    public static final int view_01 = 0x7f090b38;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_advance_authorization = 0x7f0c001c;
    public static final int activity_data_appointment = 0x7f0c001e;
    public static final int activity_data_appointment_view = 0x7f0c001f;
    public static final int activity_data_download_statement = 0x7f0c0020;
    public static final int activity_data_note = 0x7f0c0021;
    public static final int activity_data_production = 0x7f0c0022;
    public static final int activity_data_production_detail = 0x7f0c0023;
    public static final int activity_login_description = 0x7f0c002a;
    public static final int activity_login_sdk = 0x7f0c002b;
    public static final int activity_plan_selection = 0x7f0c0030;
    public static final int activity_service_description = 0x7f0c0033;
    public static final int activity_setting = 0x7f0c0034;
    public static final int appointment_data_list = 0x7f0c0039;
    public static final int appointment_data_list_view = 0x7f0c003a;
    public static final int bottom_sheet_appointment = 0x7f0c003c;
    public static final int dialog_base = 0x7f0c017c;
    public static final int dialog_base_textview = 0x7f0c017d;
    public static final int dialog_dio_info_context = 0x7f0c0184;
    public static final int medical_data_detail_item = 0x7f0c04ac;
    public static final int medical_data_dynamic_grid_item = 0x7f0c04ad;
    public static final int medical_data_dynamin_item = 0x7f0c04ae;
    public static final int medical_data_list_child = 0x7f0c04af;
    public static final int medical_data_list_group = 0x7f0c04b0;
    public static final int tmp_layout = 0x7f0c0742;
  }

  public static final class string {
    private string() {}

    public static final int agree = 0x7f11009b;
    public static final int app_name = 0x7f110105;
    public static final int cancel = 0x7f11020e;
    public static final int confirm = 0x7f1102fd;
    public static final int four = 0x7f11086e;
    public static final int hint = 0x7f110911;
    public static final int i_know = 0x7f110937;
    public static final int later = 0x7f110af4;
    public static final int msg_no_network = 0x7f110d2b;
    public static final int nhisdk_about_bottom_msg01 = 0x7f110dd3;
    public static final int nhisdk_about_bottom_msg02 = 0x7f110dd4;
    public static final int nhisdk_data_Appointment_confirm = 0x7f110dd5;
    public static final int nhisdk_data_Appointment_msg = 0x7f110dd6;
    public static final int nhisdk_data_appointment_dialog_ok = 0x7f110dd7;
    public static final int nhisdk_data_appointment_title = 0x7f110dd8;
    public static final int nhisdk_data_download_dialog_continue = 0x7f110dd9;
    public static final int nhisdk_data_download_dialog_logout_app = 0x7f110dda;
    public static final int nhisdk_data_download_dialog_msg = 0x7f110ddb;
    public static final int nhisdk_data_download_statement_content = 0x7f110ddc;
    public static final int nhisdk_data_download_statement_countdown = 0x7f110ddd;
    public static final int nhisdk_data_download_statement_no_produce = 0x7f110dde;
    public static final int nhisdk_data_download_statement_title = 0x7f110ddf;
    public static final int nhisdk_data_download_statement_yes = 0x7f110de0;
    public static final int nhisdk_data_note_bt1 = 0x7f110de1;
    public static final int nhisdk_data_note_bt2 = 0x7f110de2;
    public static final int nhisdk_data_note_content1 = 0x7f110de3;
    public static final int nhisdk_data_note_content2 = 0x7f110de4;
    public static final int nhisdk_data_note_title = 0x7f110de5;
    public static final int nhisdk_data_production_all_check = 0x7f110de6;
    public static final int nhisdk_data_production_all_choice = 0x7f110de7;
    public static final int nhisdk_data_production_back = 0x7f110de8;
    public static final int nhisdk_data_production_detail_all_data = 0x7f110de9;
    public static final int nhisdk_data_production_detail_download = 0x7f110dea;
    public static final int nhisdk_data_production_detail_title = 0x7f110deb;
    public static final int nhisdk_data_production_detail_txt = 0x7f110dec;
    public static final int nhisdk_data_production_dialog_no_data = 0x7f110ded;
    public static final int nhisdk_data_production_dialog_ok = 0x7f110dee;
    public static final int nhisdk_data_production_dialog_ok_1 = 0x7f110def;
    public static final int nhisdk_data_production_hint = 0x7f110df0;
    public static final int nhisdk_data_production_item_by_item = 0x7f110df1;
    public static final int nhisdk_data_production_logout = 0x7f110df2;
    public static final int nhisdk_data_production_make_sure = 0x7f110df3;
    public static final int nhisdk_data_production_not_select_data = 0x7f110df4;
    public static final int nhisdk_data_production_producing_wait = 0x7f110df5;
    public static final int nhisdk_data_production_re_choice = 0x7f110df6;
    public static final int nhisdk_data_production_re_try = 0x7f110df7;
    public static final int nhisdk_data_production_server_busy = 0x7f110df8;
    public static final int nhisdk_data_production_title = 0x7f110df9;
    public static final int nhisdk_data_production_year_txt = 0x7f110dfa;
    public static final int nhisdk_error_card = 0x7f110dfb;
    public static final int nhisdk_error_card_password = 0x7f110dfc;
    public static final int nhisdk_error_code_095 = 0x7f110dfd;
    public static final int nhisdk_error_code_099 = 0x7f110dfe;
    public static final int nhisdk_error_id_number = 0x7f110dff;
    public static final int nhisdk_login_bio_auth = 0x7f110e00;
    public static final int nhisdk_login_bio_auth_fail = 0x7f110e01;
    public static final int nhisdk_login_bio_auth_success = 0x7f110e02;
    public static final int nhisdk_login_bio_confirm_content = 0x7f110e03;
    public static final int nhisdk_login_bio_fail_content = 0x7f110e04;
    public static final int nhisdk_login_bio_first_notify = 0x7f110e05;
    public static final int nhisdk_login_bio_goto_setting_page = 0x7f110e06;
    public static final int nhisdk_login_bio_info_1 = 0x7f110e07;
    public static final int nhisdk_login_bio_info_2 = 0x7f110e08;
    public static final int nhisdk_login_bio_info_3 = 0x7f110e09;
    public static final int nhisdk_login_bio_info_4 = 0x7f110e0a;
    public static final int nhisdk_login_bio_not_support = 0x7f110e0b;
    public static final int nhisdk_login_bio_open_confirm = 0x7f110e0c;
    public static final int nhisdk_login_bio_setting = 0x7f110e0d;
    public static final int nhisdk_login_biometrics_fail = 0x7f110e0e;
    public static final int nhisdk_login_biometrics_title = 0x7f110e0f;
    public static final int nhisdk_login_btn_clear = 0x7f110e10;
    public static final int nhisdk_login_btn_help = 0x7f110e11;
    public static final int nhisdk_login_btn_login = 0x7f110e12;
    public static final int nhisdk_login_by_biometrics = 0x7f110e13;
    public static final int nhisdk_login_cancel_biometrics = 0x7f110e14;
    public static final int nhisdk_login_card_num_length = 0x7f110e15;
    public static final int nhisdk_login_desc_about = 0x7f110e16;
    public static final int nhisdk_login_desc_account_help = 0x7f110e17;
    public static final int nhisdk_login_desc_btn_close = 0x7f110e18;
    public static final int nhisdk_login_desc_btn_open_app = 0x7f110e19;
    public static final int nhisdk_login_desc_content = 0x7f110e1a;
    public static final int nhisdk_login_eng_title = 0x7f110e1b;
    public static final int nhisdk_login_failed = 0x7f110e1c;
    public static final int nhisdk_login_failed_check = 0x7f110e1d;
    public static final int nhisdk_login_failed_msg = 0x7f110e1e;
    public static final int nhisdk_login_failed_recheck = 0x7f110e1f;
    public static final int nhisdk_login_forget_psd = 0x7f110e20;
    public static final int nhisdk_login_hint_card_no = 0x7f110e21;
    public static final int nhisdk_login_hint_card_no_length = 0x7f110e22;
    public static final int nhisdk_login_hint_card_psd = 0x7f110e23;
    public static final int nhisdk_login_hint_code = 0x7f110e24;
    public static final int nhisdk_login_hint_id = 0x7f110e25;
    public static final int nhisdk_login_hint_id_length = 0x7f110e26;
    public static final int nhisdk_login_maintenance_msg1 = 0x7f110e27;
    public static final int nhisdk_login_maintenance_msg2 = 0x7f110e28;
    public static final int nhisdk_login_memory_1 = 0x7f110e29;
    public static final int nhisdk_login_memory_2 = 0x7f110e2a;
    public static final int nhisdk_login_memory_card_no = 0x7f110e2b;
    public static final int nhisdk_login_normal = 0x7f110e2c;
    public static final int nhisdk_login_re_produce_code = 0x7f110e2d;
    public static final int nhisdk_login_title = 0x7f110e2e;
    public static final int nhisdk_login_validation_code_error = 0x7f110e2f;
    public static final int nhisdk_login_validation_data_error = 0x7f110e30;
    public static final int nhisdk_over_produce_number = 0x7f110e31;
    public static final int nhisdk_plan_selection_all = 0x7f110e32;
    public static final int nhisdk_plan_selection_item_by_item = 0x7f110e33;
    public static final int nhisdk_service_desc_btn_continue = 0x7f110e34;
    public static final int nhisdk_service_desc_btn_exit = 0x7f110e35;
    public static final int nhisdk_service_desc_content01 = 0x7f110e36;
    public static final int nhisdk_service_desc_content02 = 0x7f110e37;
    public static final int nhisdk_service_desc_title = 0x7f110e38;
    public static final int nhisdk_service_desc_title_new = 0x7f110e39;
    public static final int one = 0x7f110ed9;
    public static final int open_app_package_name = 0x7f110ede;
    public static final int three = 0x7f11140b;
    public static final int two = 0x7f1114e9;
  }

  public static final class style {
    private style() {}

    public static final int Theme_Transparent = 0x7f120347;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ValidationCode = {
      0x7f040000, 0x7f040001, 0x7f040002, 0x7f040003,
      0x7f040004
    };
    public static final int ValidationCode_BackGround = 0;
    public static final int ValidationCode_CodeCount = 1;
    public static final int ValidationCode_CodeTextSize = 2;
    public static final int ValidationCode_LineNumber = 3;
    public static final int ValidationCode_PointNumber = 4;
  }
}
