/*
 * Holds int constants named after colours, each a fixed hex literal with no behaviour attached. As
 * static final ints set from literals they are compile-time constants, so javac copies each value
 * into every class that reads it, and a class compiled against an old value keeps it until
 * recompiled. The values rise strictly in declaration order, so no two names share a value.
 */
package app.strings;

/**
 * Being final, the class cannot be subclassed; with no constructor declared, Java supplies a
 * public no-argument one, though there is no instance state to use.
 */
public final class ColorResources {

	/**
	 * The a1c entries take the lowest values in the class, 0x7f060000 to 0x7f060002, each one
	 * above the previous; nothing here links them beyond the name prefix.
	 */
	public static final int a1c_dangerous = 0x7f060000;
	public static final int a1c_normal = 0x7f060001;
	public static final int a1c_warning = 0x7f060002;
	public static final int anchor = 0x7f06001e;
	/**
	 * Every field is a plain int, so the compiler accepts any of them wherever an int is expected,
	 * including a value from DrawableResources; choosing the right class is left to the caller.
	 */
	public static final int barcode_green = 0x7f060026;
	public static final int barcode_mask = 0x7f060027;
	public static final int black = 0x7f060029;
	/**
	 * The black_alpha entries follow black with consecutive values, e.g. black at 0x7f060029 and
	 * black_alpha_05 at 0x7f06002a; the suffix is part of the name only and no value here is
	 * derived from another, so each literal must be kept as written.
	 */
	public static final int black_alpha_05 = 0x7f06002a;
	public static final int black_alpha_10 = 0x7f06002b;
	public static final int black_alpha_15 = 0x7f06002c;
	public static final int black_alpha_20 = 0x7f06002d;
	public static final int black_alpha_30 = 0x7f06002e;
	public static final int black_alpha_40 = 0x7f06002f;
	public static final int black_alpha_50 = 0x7f060030;
	public static final int black_alpha_70 = 0x7f060031;
	public static final int black_alpha_90 = 0x7f060032;
	public static final int border_color_gray = 0x7f060033;
	public static final int butterscotch = 0x7f06003e;
	/**
	 * As compile-time constants these can serve as case labels in a switch over an int, where
	 * duplicate labels fail to compile; the strictly rising values rule that out.
	 */
	public static final int cgm_comparison_base = 0x7f060048;
	public static final int cgm_comparison_comparative = 0x7f060049;
	public static final int cgm_daily_marker_background = 0x7f06004a;
	public static final int cgm_daily_marker_line = 0x7f06004b;
	public static final int chip_background = 0x7f06004d;
	public static final int coaching_close_red = 0x7f06004e;
	public static final int coaching_remain_orange = 0x7f06004f;
	public static final int combo_insulin = 0x7f060076;
	public static final int dashboard_diet_warning_orange = 0x7f060082;
	public static final int dashboard_diet_warning_purple = 0x7f060083;
	public static final int dashboard_diet_yellow = 0x7f060084;
	public static final int deep_lavender = 0x7f060085;
	public static final int diary_entry_guide_background = 0x7f0600ad;
	public static final int diary_highlight = 0x7f0600ae;
	public static final int diary_table_gray = 0x7f0600af;
	public static final int diet_diary_carbs_circle = 0x7f0600b0;
	public static final int diet_diary_fat_circle = 0x7f0600b1;
	public static final int diet_diary_protein_circle = 0x7f0600b2;
	public static final int email_gray = 0x7f0600b7;
	public static final int exercise_high = 0x7f0600ba;
	public static final int exercise_low = 0x7f0600bb;
	public static final int exercise_moderate = 0x7f0600bc;
	public static final int facebook_blue = 0x7f0600bd;
	public static final int food_nutrition_high = 0x7f0600be;
	public static final int food_nutrition_high_background = 0x7f0600bf;
	/**
	 * Value order matches name order among the gray_ entries, with alpha variants between their
	 * bases: gray_200 0x7f0600eb, gray_200_alpha_50 0x7f0600ec, gray_250 0x7f0600ed.
	 */
	public static final int gray_100 = 0x7f0600ea;
	public static final int gray_200 = 0x7f0600eb;
	public static final int gray_200_alpha_50 = 0x7f0600ec;
	public static final int gray_250 = 0x7f0600ed;
	public static final int gray_300 = 0x7f0600ee;
	public static final int gray_300_alpha_50 = 0x7f0600ef;
	public static final int gray_500 = 0x7f0600f0;
	public static final int gray_500_alpha_60 = 0x7f0600f1;
	public static final int gray_600 = 0x7f0600f2;
	public static final int gray_700 = 0x7f0600f3;
	public static final int gray_700_alpha_60 = 0x7f0600f4;
	public static final int gray_900 = 0x7f0600f5;
	/**
	 * Here name and value order part: greyish_three at 0x7f0600f7 precedes greyish_two at
	 * 0x7f0600f8.
	 */
	public static final int greyish = 0x7f0600f6;
	public static final int greyish_three = 0x7f0600f7;
	public static final int greyish_two = 0x7f0600f8;
	public static final int in_range = 0x7f0600fe;
	public static final int in_range_border = 0x7f0600ff;
	public static final int intermediate_acting_insulin = 0x7f060100;
	public static final int invalid_color = 0x7f060101;
	public static final int lab_test_marker_view_background = 0x7f060102;
	public static final int light_black = 0x7f060103;
	public static final int light_purple_75 = 0x7f060104;
	public static final int long_acting_insulin = 0x7f060105;
	/**
	 * mask at 0x7f060244 jumps far above long_acting_insulin at 0x7f060105, so adding an offset to
	 * one constant does not yield its neighbour.
	 */
	public static final int mask = 0x7f060244;
	public static final int pale_gold = 0x7f0602e7;
	public static final int pale_grey = 0x7f0602e8;
	public static final int payment_terms_of_use_color = 0x7f0602e9;
	public static final int peer_onboarding_green = 0x7f0602ea;
	public static final int peer_onboarding_green_two = 0x7f0602eb;
	public static final int periwinkle = 0x7f0602ec;
	public static final int periwinkle_two = 0x7f0602ed;
	public static final int pinkish_grey_five = 0x7f0602ee;
	public static final int pinkish_grey_four = 0x7f0602ef;
	public static final int pinkish_grey_three = 0x7f0602f0;
	public static final int pre_mixed_insulin = 0x7f0602f1;
	public static final int premium_background = 0x7f0602f2;
	public static final int premium_black_gray = 0x7f0602f3;
	public static final int premium_bottom = 0x7f0602f4;
	public static final int premium_button_background = 0x7f0602f5;
	public static final int premium_pressed_bottom = 0x7f0602f6;
	public static final int premium_pressed_top = 0x7f0602f7;
	public static final int premium_supplement_banner_background = 0x7f0602f8;
	public static final int premium_supplement_mask_dark = 0x7f0602f9;
	public static final int premium_supplement_mask_light = 0x7f0602fa;
	public static final int premium_supplement_tag = 0x7f0602fb;
	public static final int premium_top = 0x7f0602fc;
	public static final int primary_dark = 0x7f0602fd;
	public static final int primary_dark_alpha_38 = 0x7f0602fe;
	public static final int primary_dark_alpha_5 = 0x7f0602ff;
	public static final int primary_dark_alpha_90 = 0x7f060300;
	public static final int primary_dark_transparent = 0x7f060303;
	/**
	 * The seven primary_green alpha values run consecutively from 0x7f060305 (alpha_0) to
	 * 0x7f06030b (alpha_90), just above primary_green at 0x7f060304.
	 */
	public static final int primary_green = 0x7f060304;
	public static final int primary_green_alpha_0 = 0x7f060305;
	public static final int primary_green_alpha_10 = 0x7f060306;
	public static final int primary_green_alpha_20 = 0x7f060307;
	public static final int primary_green_alpha_30 = 0x7f060308;
	public static final int primary_green_alpha_40 = 0x7f060309;
	public static final int primary_green_alpha_60 = 0x7f06030a;
	public static final int primary_green_alpha_90 = 0x7f06030b;
	public static final int primary_transparent = 0x7f060313;
	public static final int program_task_disable_green = 0x7f060314;
	public static final int program_task_disable_orange = 0x7f060315;
	public static final int pumpkin_orange = 0x7f060316;
	public static final int pumpkin_orange_75 = 0x7f060317;
	/**
	 * Each range border sits exactly one above its base, e.g. range_high 0x7f060319 and
	 * range_high_border 0x7f06031a; in_range and in_range_border follow the same pattern.
	 */
	public static final int range_high = 0x7f060319;
	public static final int range_high_border = 0x7f06031a;
	public static final int range_low = 0x7f06031b;
	public static final int range_low_border = 0x7f06031c;
	public static final int range_very_high = 0x7f06031d;
	public static final int range_very_high_border = 0x7f06031e;
	public static final int range_very_low = 0x7f06031f;
	public static final int range_very_low_border = 0x7f060320;
	public static final int rank_food_gray_background = 0x7f060321;
	public static final int rapid_acting_insulin = 0x7f060322;
	public static final int seafoam_blue_75 = 0x7f060325;
	public static final int shadow = 0x7f06032d;
	public static final int short_acting_insulin = 0x7f06032f;
	public static final int sick_green = 0x7f060330;
	public static final int step = 0x7f060331;
	public static final int tomato = 0x7f060349;
	public static final int transparent = 0x7f06034d;
	public static final int voice_diary_red = 0x7f060350;
	/**
	 * warm_gray_two (0x7f060351) and warm_grey_two (0x7f060354) differ only in spelling yet hold
	 * separate values, so a misspelling picks the other constant instead of failing to compile.
	 */
	public static final int warm_gray_two = 0x7f060351;
	public static final int warm_grey_four = 0x7f060352;
	public static final int warm_grey_three = 0x7f060353;
	public static final int warm_grey_two = 0x7f060354;
	public static final int warning_orange = 0x7f060355;
	public static final int warning_orange_alpha_10 = 0x7f060356;
	public static final int warning_orange_alpha_50 = 0x7f060357;
	public static final int warning_purple = 0x7f060358;
	public static final int warning_purple_alpha_10 = 0x7f060359;
	public static final int warning_red = 0x7f06035a;
	public static final int welcome_toolbar = 0x7f06035b;
	/**
	 * white at 0x7f06035c is followed by eight white_alpha values, 0x7f06035d through 0x7f060364.
	 */
	public static final int white = 0x7f06035c;
	public static final int white_alpha_15 = 0x7f06035d;
	public static final int white_alpha_40 = 0x7f06035e;
	public static final int white_alpha_50 = 0x7f06035f;
	public static final int white_alpha_60 = 0x7f060360;
	public static final int white_alpha_70 = 0x7f060361;
	public static final int white_alpha_80 = 0x7f060362;
	public static final int white_alpha_85 = 0x7f060363;
	public static final int white_alpha_90 = 0x7f060364;
	public static final int white_four = 0x7f060365;
	public static final int white_six = 0x7f060366;
	public static final int white_three = 0x7f060367;
	public static final int white_two = 0x7f060368;
	public static final int widget_login_layer_end = 0x7f060369;
	public static final int widget_login_layer_start = 0x7f06036a;
	/**
	 * The final field holds the highest value in the class, 0x7f06036d, closing the strictly
	 * rising run begun by a1c_dangerous.
	 */
	public static final int widget_surface = 0x7f06036b;
	public static final int widget_text_color = 0x7f06036c;
	public static final int yahoo_red = 0x7f06036d;
}
