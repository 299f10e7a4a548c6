/*
 * Builds and shows the dialogs used around device pairing and sync, and each method creates a
 * fresh dialog from the stored Context and shows it at once. Most methods chain
 * AppAlertDialogBuilder calls with string resources and caller listeners. The user tag picker and
 * the meter type chooser instead use AlertDialog.Builder with a RecyclerView set as content.
 * Lambdas from callers are wrapped in the small private listener classes at the end, which invoke
 * them on click. Nothing is kept between calls: the only mutable data, the tag list and selected
 * index of the picker, lives inside one call.
 */
package app.dialog2

import app.dialogs.AppAlertDialogBuilder
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import clicklistener.CancelListener
import clicklistener.DialogClickListener
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.item.MeterUserTagItem
import com.h2.sync.data.model.IndicatorType
import com.evvezo.android.h2syncapp.R
import java.text.DateFormat
import java.util.Date
import app.diary.list2.DiaryTextListAdapter
import sync.adapters.MeterUserTagAdapter

/**
 * The class holds only the Context that every dialog is built on and that resolves strings, so it
 * must be a Context able to show dialogs.
 */
class SyncDialogs(private val context: Context) {

    /**
     * deviceName fills the format argument of the message, and the OK button has no listener, so
     * tapping it only closes the dialog.
     */
    fun showMaxDevicesReached(deviceName: String) {
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.mallya_max_number_reached_message, deviceName))
            .setPositiveButton(R.string.okay, null)
            .show()
    }

    /**
     * Cancel is disabled, so the user leaves through open settings or not now, and this method
     * opens nothing itself because the passed listeners decide what each button does.
     */
    fun showOpenNfcSettings(
        positiveClickListener: DialogClickListener,
        negativeClickListener: CancelListener
    ) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.nfc_android_open_nfc)
            .setPositiveButton(R.string.nfc_android_open_settings, positiveClickListener)
            .setNegativeButton(R.string.nfc_android_not_now, negativeClickListener)
            .setCancelable(false)
            .show()
    }

    /**
     * onPositiveClicked runs only on confirm, while cancel just closes the dialog and back or
     * outside taps are disabled.
     */
    fun showPairAgainConfirm(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.pair_mallya_again_message)
            .setCancelable(false)
            .setPositiveButton(
                R.string.cta_confirm,
                PairAgainListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    fun showPairFailed() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.paired_failed)
            .setPositiveButton(R.string.okay, null)
            .show()
    }

    /**
     * count is passed as the format argument of the error string.
     */
    fun showNoDosagesError(count: Int) {
        AppAlertDialogBuilder(context)
            .setMessage(context.getString(R.string.mallya_error_without_dosages, count))
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * There is no negative button and cancel is disabled, so the confirm button is the only way
     * out, and its listener may be null, in which case tapping only closes the dialog.
     */
    fun showConfirmMessage(message: String, positiveClickListener: DialogInterface.OnClickListener?) {
        AppAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.confirm_btn_text, positiveClickListener)
            .setCancelable(false)
            .show()
    }

    /**
     * The fixed tag passed to show lets the FragmentManager find this sheet later, and the
     * selection listener receives the picked title.
     */
    fun showSingleChoiceSheet(
        fm: FragmentManager,
        selections: ArrayList<String>,
        onItemClicked: SingleChoiceListBottomSheetDialog.SelectionListener
    ) {
        SingleChoiceListBottomSheetDialog
            .newInstanceFromTitles(selections, onItemClicked)
            .show(
                fm,
                "SingleChoiceListBottomSheetDialog"
            )
    }

    /**
     * Both buttons carry caller listeners, and with cancel disabled the user can leave only
     * through one of them.
     */
    fun showSyncTimeGapWarning(
        positiveClickListener: DialogInterface.OnClickListener,
        negativeClickListener: DialogInterface.OnClickListener
    ) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.alert)
            .setMessage(R.string.sync_time_gap)
            .setPositiveButton(
                R.string.continue_sync,
                positiveClickListener
            )
            .setNegativeButton(R.string.cta_cancel, negativeClickListener)
            .setCancelable(false)
            .show()
    }

    fun showUnmatchedSnKnownDevice() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.error_unmatched_sn_known_device)
            .setPositiveButton(R.string.okay, null)
            .show()
    }

    fun showUnmatchedSnNewDevice() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.error_unmatched_sn_new_device)
            .setPositiveButton(R.string.okay, null)
            .show()
    }

    fun showAutoSetStatusNotice(positiveClickListener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.notice_auto_set_status)
            .setPositiveButton(R.string.ok, positiveClickListener)
            .setCancelable(false)
            .show()
    }

    fun showSyncCoincideWarning() {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.sync_coincide_warning_title)
            .setMessage(R.string.sync_coincide_warning_msg)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    /**
     * successfulCount fills the title format, and the body text comes from the summary itself;
     * only go to diary runs the lambda, while got it just closes.
     */
    fun showSyncCompleteDialog(summary: IndicatorType.AutoSyncSummary, onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(
                context.getString(
                    R.string.sync_complete_popup_title,
                    summary.successfulCount
                )
            )
            .setMessage(summary.getDialogMessage(context))
            .setCancelable(false)
            .setPositiveButton(
                R.string.go_to_diary,
                GoToDiaryListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.cta_got_it, null)
            .show()
    }

    /**
     * The shown dialog is returned so the caller can keep or dismiss it, and it stays cancelable
     * with no listener on the no button.
     */
    fun showConnectAppsReminder(positiveClickListener: DialogClickListener): AlertDialog {
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.connect_android_apps_devices_reminder)
            .setPositiveButton(
                R.string.steps_reminder_yes_button,
                positiveClickListener
            )
            .setNegativeButton(R.string.steps_reminder_no_button, null)
            .show()
    }

    /**
     * The lambda runs only on yes, and cancel just closes the dialog.
     */
    fun showUnsyncedDataNotice(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.notice_has_data_unsync)
            .setPositiveButton(R.string.yes, UnsyncedDataListener(onPositiveClicked))
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * The message is built by the caller, and the work happens only in the delete button's
     * listener.
     */
    fun showDeleteConfirm(message: String, positiveClickListener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.delete, positiveClickListener)
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    /**
     * Shows six tag items as a single-choice list and reports the chosen tag when OK is tapped.
     * The list is shared by the adapter callback, which rewrites isSelected on taps, and by
     * UserTagListener, which reads it only on OK, so the result reflects the last tap. For
     * example, tapping the fourth row selects the item built with 4, and OK passes that item's
     * userTagType. Cancel calls nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showUserTagPicker(OnPositiveClicked: (Int?) -> Unit): AlertDialog {
        // The first item starts selected, so OK with no tap reports that first item.
        val list = arrayListOf(
            MeterUserTagItem(1, true),
            MeterUserTagItem(2),
            MeterUserTagItem(3),
            MeterUserTagItem(4),
            MeterUserTagItem(5),
            MeterUserTagItem(-1)
        )

        // Calling create() and then apply lets the RecyclerView be attached to the dialog itself
        // before show() is called inside the block.
        return AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setMessage(R.string.device_delete_user_tag)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, UserTagListener(OnPositiveClicked, list))
            .setNegativeButton(R.string.cta_cancel, null)
            .create().apply {
                // Local state is captured by the adapter callback below, so each call to the
                // picker starts fresh.
                val view = RecyclerView(this@SyncDialogs.context)
                // index of the selected tag; the first item starts selected
                var selectedIndex = 0

                view.layoutManager = LinearLayoutManager(this@SyncDialogs.context)

                // A tap on the row that is already selected does nothing; any other tap rewrites
                // every item's flag so that only the tapped index stays true.
                val adapter = MeterUserTagAdapter { index ->
                    if (selectedIndex != index) {
                        selectedIndex = index
                        list.forEachIndexed { i, item -> item.isSelected = index == i }
                        // A full refresh redraws both the previously selected row and the new one;
                        // the lint warning for this call is suppressed on the method.
                        view.adapter?.notifyDataSetChanged()
                    }
                }
                // The adapter and UserTagListener are both handed the same list variable, so flag
                // changes made by taps are what OK later reads.
                adapter.items = list

                view.adapter = adapter
                setView(view)
                show()
            }
    }

    fun showBleDongleFailed(positiveClickListener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.ble_dongle_pair_failed)
            .setPositiveButton(R.string.okay, positiveClickListener)
            .setCancelable(false)
            .show()
    }

    fun showBleScanPowerOff(positiveClickListener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.ble_dongle_scan_power_off)
            .setPositiveButton(
                R.string.okay, positiveClickListener
            )
            .setCancelable(false)
            .show()
    }

    fun showBleSystemFailed(positiveClickListener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.ble_dongle_system_failed)
            .setPositiveButton(
                R.string.okay, positiveClickListener
            )
            .setCancelable(false)
            .show()
    }

    /**
     * Asks for a name in a single-line, all-caps text field and hands the typed text to onResult
     * when done is tapped; cancel goes to the caller's CancelListener.
     */
    fun showPairNameInput(onResult: (String) -> Unit, negativeClickListener: CancelListener) {
        // Wrapping the EditText in a FrameLayout lets the FrameLayout.LayoutParams margins set
        // below take effect inside the dialog.
        val group = FrameLayout(context)
        val text = EditText(context).apply {
            gravity = Gravity.CENTER
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            setSingleLine(true)
            setTextColor(ContextCompat.getColor(context, R.color.primary_green))
            // The dimension is read as whole pixels and applied with COMPLEX_UNIT_PX, so the size
            // is not scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(R.dimen.font_xxlarge)
                .toFloat()
            )
            // Equal start and end margins inset the full-width field from both dialog edges.
            layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).also { lp ->
                    lp.marginStart =
                        context.resources.getDimensionPixelSize(R.dimen.default_left_right_padding)
                    lp.marginEnd =
                        context.resources.getDimensionPixelSize(R.dimen.default_left_right_padding)
                }
        }
        group.addView(text)
        // Cancel is disabled, so the dialog closes only through done or cancel.
        AppAlertDialogBuilder(context)
            .setTitle(R.string.glucocard_g_black_pair_request_title)
            .setMessage(R.string.glucocard_g_black_pair_request_message)
            .setView(group)
            .setPositiveButton(R.string.done, NameInputListener(onResult, text))
            .setNegativeButton(R.string.cta_cancel, negativeClickListener)
            .setCancelable(false)
            .show()
    }

    /**
     * MeterUserTag.toString turns userTagId into display text for the message, and start and not
     * now each run their own lambda; the shown dialog is returned to the caller.
     */
    fun showGuideToMeasure(userTagId: Int, onPositiveClicked: () -> Unit, onNegativeClicked: () -> Unit): AlertDialog? {
        return AppAlertDialogBuilder(context)
            .setTitle(R.string.successfully_paired)
            .setMessage(
                context.getString(
                    R.string.guide_user_to_measure,
                    MeterUserTag.toString(context, userTagId)
                )
            )
            .setCancelable(false)
            .setPositiveButton(
                R.string.sync_start_label,
                StartMeasureListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.not_now_button, NotNowListener(onNegativeClicked))
            .show()
    }

    /**
     * The lambda runs only on confirm, and back or outside taps are disabled.
     */
    fun showLightColorConfirm(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.solosmart_onboard_3_confirm_light_color)
            .setCancelable(false)
            .setPositiveButton(
                R.string.cta_confirm,
                LightColorListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.cta_cancel, null)
            .show()
    }

    fun showLockBayerCable() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.notice_lock_bayer_cable)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * This dialog has a single close button with no listener.
     */
    fun showLowBatteryError() {
        AppAlertDialogBuilder(context)
           .setMessage(R.string.mallya_error_battery_low)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    /**
     * The positive button is labelled ok and the negative one no, both go to caller listeners, and
     * the dialog cannot be dismissed any other way.
     */
    fun showMountingError(
        positiveClickListener: DialogInterface.OnClickListener,
        negativeClickListener: DialogInterface.OnClickListener
    ) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.mallya_error_mounting)
            .setPositiveButton(R.string.ok, positiveClickListener)
            .setNegativeButton(R.string.no, negativeClickListener)
            .setCancelable(false)
            .show()
    }

    /**
     * One Date instance feeds both parts, so the date and time shown come from the same moment: a
     * default-style date, then a space, then a short-style time, each in the default locale.
     */
    fun showTimeConfirmation(deviceName: String, onPositiveClicked: () -> Unit) {
        val date = Date()
        val message = context.getString(
            R.string.mallya_time_confirmation_message,
            deviceName,
            DateFormat.getDateInstance().format(date) + " " + DateFormat.getTimeInstance(
                DateFormat.SHORT
            ).format(date)
        )
        // Confirm runs the lambda, while the settings button opens the system date and time
        // settings instead of confirming.
        AppAlertDialogBuilder(context)
            .setTitle(R.string.mallya_time_confirmation)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(
                R.string.cta_confirm,
                TimeConfirmListener(onPositiveClicked)
            )
            .setNegativeButton(R.string.cta_settings, object : CancelListener() {
                // The system settings screen is started through the stored Context.
                override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
                    context.startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                }
            })
            .show()
    }

    fun showMeterLowBatteryNotice() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.meter_low_battery_message)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    /**
     * Shows the given meter types as a list; the only button is cancel, and picking a row both
     * reports and closes.
     */
    fun showMeterTypeChooser(supportedMeterTypes: List<String>, onClicked: (String) -> Unit) {
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(R.string.add_diary_title_choose_meter)
            .setNegativeButton(R.string.cta_cancel, null)
            .create()
            .also { dialog ->
                val view = RecyclerView(context)
                view.layoutManager = LinearLayoutManager(context)

                // onClicked runs before dismiss, so the callback still sees the dialog open.
                val adapter = DiaryTextListAdapter { meterType ->
                    onClicked(meterType)
                    dialog.dismiss()
                }
                // The list is shown in the given order, and an empty list leaves only the title
                // and the cancel button.
                adapter.items = supportedMeterTypes

                view.adapter = adapter
                // The view is set on the created dialog before show, as in the tag picker.
                dialog.setView(view)
                dialog.show()
            }
    }

    fun showAutoSyncDialog(positiveClickListener: DialogClickListener) {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.auto_sync_dialog)
            .setPositiveButton(R.string.ok, positiveClickListener)
            .setCancelable(false)
            .show()
    }

    /**
     * Close is the only way out, it runs the lambda, and the shown dialog is returned.
     */
    fun showIncompleteConsentError(onPositiveClicked: () -> Unit): AlertDialog? {
        return AppAlertDialogBuilder(context)
            .setMessage(R.string.incomplete_ralnenex_consent_error)
            .setCancelable(false)
            .setPositiveButton(R.string.close, ConsentCloseListener(onPositiveClicked))
            .show()
    }

    /**
     * Each of these small classes adapts a plain lambda to the listener type the builder takes,
     * running it on click and ignoring the dialog and the which value.
     */
    private class PairAgainListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    private class GoToDiaryListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    private class UnsyncedDataListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    /**
     * UserTagListener reads the selection only at click time and passes null only when no item has
     * isSelected set.
     */
    private class UserTagListener(
        private val onSelected: (Int?) -> Unit,
        private val items: ArrayList<MeterUserTagItem>
    ) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            onSelected.invoke(items.firstOrNull { it.isSelected }?.userTagType)
        }
    }

    /**
     * NameInputListener copies the field's text at click time and passes it on as typed, with no
     * trimming and the empty string included.
     */
    private class NameInputListener(
        private val onResult: (String) -> Unit,
        private val text: EditText
    ) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            onResult.invoke(text.text.toString())
        }
    }

    private class StartMeasureListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    /**
     * NotNowListener builds on CancelListener rather than DialogClickListener and is used for the
     * not now button in showGuideToMeasure.
     */
    private class NotNowListener(private val action: () -> Unit) : CancelListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    private class LightColorListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    private class TimeConfirmListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }

    private class ConsentCloseListener(private val action: () -> Unit) : DialogClickListener() {
        override fun onDialogClick(dialogInterface: DialogInterface?, which: Int) {
            action.invoke()
        }
    }
}
