/*
 * Holds int constants named after icons and images, set from hex literals and therefore inlined by
 * javac into each reading class, which must be recompiled to see a changed value. Values rise
 * strictly from 0x7f0802b2 to 0x7f080582, so none repeat, and as plain ints the compiler does not
 * tell them apart from ColorResources values.
 */
package app.strings;

public final class DrawableResources {

	public static final int ic_16_x_16_comman_use_arrow_to_down = 0x7f0802b2;
	public static final int ic_16_x_16_comman_use_arrow_to_up = 0x7f0802b3;
	public static final int icon_diary_abdominal_tiny_colorful = 0x7f0804f6;
	public static final int icon_diary_diet_colorful = 0x7f0804f8;
	public static final int icon_diary_exercise_colorful = 0x7f0804fa;
	public static final int icon_diary_feeling_colorful = 0x7f0804fc;
	public static final int icon_diary_glucose_colorful = 0x7f0804fe;
	public static final int icon_diary_medication_colorful = 0x7f080501;
	public static final int icon_diary_note_colorful = 0x7f080505;
	public static final int icon_diary_pressure_colorful = 0x7f080508;
	public static final int icon_diary_weight_colorful = 0x7f08050b;
	public static final int icon_smart_hint_ec_bg = 0x7f080541;
	public static final int icon_smart_hint_ec_low_fiber = 0x7f080542;
	public static final int icon_smart_hint_ec_medium_fiber = 0x7f080543;
	public static final int img_ec_modal_bg_fiber = 0x7f080580;
	public static final int img_ec_modal_diet_fiber = 0x7f080581;
	public static final int img_ec_modal_probiotics = 0x7f080582;
}
