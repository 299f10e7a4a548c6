/*
 * Gathers message keys as named int constants in one holder with no logic, so other code can name
 * a message by field instead of by raw number. Every field is static final with a literal value,
 * which makes it a compile-time constant that the Java compiler copies into each class that uses
 * it. After changing a value, those classes must be recompiled, or they keep the old number. The
 * fields fall into an sdk and nfc block followed by a status bar and call notification block, and
 * every value shown is distinct.
 */
package app.res;

public final class StringResources {
    /**
     * Fields are not ordered by value, and nothing here enforces uniqueness, so when adding a key
     * check that its number does not repeat an existing one.
     */
    public static final int sdk_usb_replug_FreeStyleLibreReader = 2131825176;
    public static final int sdk_ble_connection_timeout = 2131825151;
    public static final int sdk_meter_Arkray_glucocard_g_black_new_pair_block = 2131825158;
    public static final int sdk_meter_Arkray_glucocard_g_black_old_pair_block = 2131825159;
    public static final int sdk_meter_glutest_neo_alpha_new_pair_block = 2131825160;
    public static final int sdk_meter_glutest_neo_alpha_old_pair_block = 2131825161;
    public static final int sdk_paired_request = 2131825172;
    public static final int sdk_paired_failed = 2131825171;
    public static final int sdk_error_need_to_pair_again = 2131825156;
    public static final int sdk_meter_not_support = 2131825163;
    public static final int sdk_no_matching_bg_meter = 2131825166;
    public static final int sdk_no_matching_bluetooth_cable = 2131825167;
    public static final int sdk_no_matching_bp_meter = 2131825168;
    public static final int sdk_permission_denied_USB = 2131825173;
    public static final int sdk_cable_not_connected_text = 2131825153;
    public static final int sdk_sync_fail = 2131825175;
    public static final int nfc_scan_sync_interrupted = 2131824007;
    public static final int sdk_meter_not_ready = 2131825162;
    public static final int sdk_volume_detect_error = 2131825177;
    public static final int sdk_audio_pattern_lost = 2131825149;
    public static final int sdk_no_matching_bw_meter = 2131825169;
    public static final int sdk_device_delete_user_tag = 2131825155;
    public static final int sdk_wrong_user_tag_dialog = 2131825178;
    public static final int sdk_cannot_sync_user_data_dialog = 2131825154;
    public static final int sdk_ble_dongle_system_failed = 2131825152;
    /**
     * These nfc keys sit in a lower numeric range than the sdk keys around them.
     */
    public static final int nfc_ralnenex_device_error = 2131824000;
    public static final int nfc_ralnenex_recoverable_error = 2131824002;
    public static final int nfc_ralnenex_inprocess = 2131824001;
    public static final int sdk_nfc_wrong_reference_number = 2131825165;
    public static final int sdk_nfc_scan_device_not_supported = 2131825164;
    public static final int sdk_profile_error_msg = 2131825174;
    public static final int sdk_pair_cannot_continue_dialog = 2131825170;
    public static final int sdk_auto_detect_not_support = 2131825150;
    public static final int sdk_mallya_need_reset = 2131825157;
    public static final int status_bar_notification_info_overflow = 2131825524;
    public static final int call_notification_hang_up_action = 2131821053;
    public static final int call_notification_incoming_text = 2131821054;
    public static final int call_notification_ongoing_text = 2131821055;
    public static final int call_notification_screening_text = 2131821056;
    public static final int call_notification_answer_action = 2131821050;
    public static final int call_notification_answer_video_action = 2131821051;
    public static final int call_notification_decline_action = 2131821052;


    /**
     * The private constructor blocks instantiation, so the class serves only as a container for
     * its static fields.
     */
    private StringResources() {
    }
}
