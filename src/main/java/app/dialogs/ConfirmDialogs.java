package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.datepicker.DateTimePickerDialogFragment;
import app.dialog5.GenderPickerDialog;
import app.dialog5.PeriodPickerDialog;

import com.h2.diary.data.annotation.DiaryPeriodType;
import com.h2.model.enums.SingleChoiceListType;
import com.evvezo.android.h2syncapp.R;

import java.util.Date;

import javax.annotation.Nonnull;

import listeners.CancelListener;
import listeners.DialogClickListener;

/**
 * Dialogs that ask for user confirmation (yes/no, ok/cancel, date pickers, choice lists).
 */
public class ConfirmDialogs {

    /**
     * Show a custom exercise delete confirmation dialog (non-cancelable).
     *
     * @param context            the context
     * @param exerciseName       the name of the exercise being deleted
     * @param confirmListener    the positive button click listener
     */
    public static void showCustomDeleteConfirm(@NonNull Context context,
                                               String exerciseName,
                                               @NonNull DialogClickListener confirmListener) {
        // exerciseName is formatted into the message. The dialog is not cancelable, so back and
        // outside taps are ignored and only Yes or No closes it. No just dismisses.
        new AppAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.exercise_custom_delete, exerciseName))
                .setPositiveButton(R.string.yes, confirmListener)
                .setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .show();
    }

    /**
     * Show barcode scan no-result dialog with confirm and cancel listeners.
     *
     * @param context          the context
     * @param confirmListener  the positive button click listener
     * @param cancelListener   the negative button click/cancel listener
     */
    public static void showBarcodeNoResult(@NonNull Context context,
                                           @NonNull DialogClickListener confirmListener,
                                           @NonNull CancelListener cancelListener) {
        // cancelListener is the negative button's click listener, not an OnCancelListener. Back or
        // an outside tap dismisses without calling either listener.
        new AppAlertDialogBuilder(context)
                .setTitle(context.getString(R.string.food_msg_scan_barcode_no_result_title))
                .setMessage(context.getString(R.string.food_msg_scan_barcode_no_result_message))
                .setPositiveButton(R.string.food_action_barcode_create_confirm, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show the medication type (custom) single-choice bottom sheet dialog.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showMedicationTypeChoice(@NonNull FragmentManager fragmentManager,
                                                @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // All single-choice sheets share this tag, so a lookup by tag cannot tell which list type
        // is showing.
        GenderPickerDialog.create(SingleChoiceListType.MEDICATION_TYPE_CUSTOM, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show the date/time picker dialog fragment.
     * Uses Kotlin companion object {@code DateTimePickerDialogFragment.DateTimePickerCompanion.newInstance(Date, Date, Date, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param initialDate     the initial date to show (nullable)
     * @param minDate         the minimum selectable date (nullable)
     * @param maxDate         the maximum selectable date (nullable)
     * @param listener        the date/time picker listener
     */
    public static void showDateTime(@NonNull FragmentManager fragmentManager,
                                    @Nullable Date initialDate,
                                    @Nullable Date minDate,
                                    @Nullable Date maxDate,
                                    @NonNull DateTimePickerDialogFragment.DateTimePickerListener listener) {
        // Null dates are passed through unchanged, and newInstance decides what each one means.
        DateTimePickerDialogFragment dialog = DateTimePickerDialogFragment.DateTimePickerCompanion.newInstance(initialDate, maxDate, minDate, listener);
        dialog.show(fragmentManager, "DateTimeDialogFragment");
    }

    /**
     * Show delete favorite food confirmation dialog with ok/cancel listeners.
     *
     * @param context          the context
     * @param foodName         the name of the food being deleted
     * @param okListener       the OK button click listener
     * @param cancelListener   the cancel button click listener
     */
    public static void showDeleteFavoriteFood(@NonNull Context context,
                                              @NonNull String foodName,
                                              @NonNull DialogClickListener okListener,
                                              @NonNull CancelListener cancelListener) {
        // cancelListener runs only on a Cancel tap. Dismissing by back or an outside tap skips
        // both listeners.
        new AppAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.food_msg_delete_favorite_food, foodName))
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show delete confirmation dialog with just a positive listener.
     * Delegates to the extended version with null cancel listener.
     *
     * @param context  the context
     * @param listener the positive button click listener
     */
    public static void showConfirmDelete(@NonNull Context context,
                                         @NonNull DialogClickListener listener) {
        // Shows the same dialog and message as showConfirmDeleteDiary. With no cancel listener,
        // Cancel only dismisses.
        showConfirmDeleteDiary(context, listener, null);
    }

    /**
     * Show delete confirmation dialog with positive and optional cancel listeners.
     *
     * @param context        the context
     * @param positiveListener the positive button click listener
     * @param cancelListener   the cancel listener (may be null)
     */
    public static void showConfirmDeleteDiary(@NonNull Context context,
                                              @NonNull DialogClickListener positiveListener,
                                              @Nullable CancelListener cancelListener) {
        // cancelListener may be null, in which case Cancel only dismisses.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.confirm_delete_diary)
                .setPositiveButton(R.string.yes, positiveListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show unsaved changes confirmation dialog.
     *
     * @param context  the context
     * @param listener the positive button click listener
     */
    public static void showUnsavedChanges(@NonNull Context context,
                                          @NonNull DialogClickListener listener) {
        // Cancel has no listener, so only Yes reaches the caller. Back or an outside tap dismisses
        // with no callback.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.have_not_save_when_back)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.cta_cancel, null)
                .show();
    }

    /**
     * Show duplicated manual record dialog.
     *
     * @param context  the context
     */
    public static void showDuplicatedRecord(@NonNull Context context) {
        // Informational only: Close has no listener.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.duplicated_manual_record)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    /**
     * Show exercise intensity choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showExerciseIntensityChoice(@NonNull FragmentManager fragmentManager,
                                                   @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.EXERCISE_INTENSITY, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show glucose unit choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showGlucoseUnitChoice(@NonNull FragmentManager fragmentManager,
                                             @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.GLUCOSE_UNIT, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show injection priming choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showInjectionPrimingChoice(@NonNull FragmentManager fragmentManager,
                                                  @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.MEDICATION_TYPE_INJECTION_PRIMING, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show injection choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showInjectionChoice(@NonNull FragmentManager fragmentManager,
                                           @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.MEDICATION_TYPE_INJECTION, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }

    /**
     * Show the MP feature introduction dialog.
     *
     * @param context   the context
     * @param listener  the positive button click listener
     */
    public static void showMpFeatureIntro(@NonNull Context context,
                                          @NonNull DialogClickListener listener) {
        // No has no listener, so only Yes is reported to the caller.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.mp_feature_intro)
                .setPositiveButton(R.string.yes, listener)
                .setNegativeButton(R.string.no, null)
                .show();
    }

    /**
     * Show a period picker dialog for diary data.
     * Uses Kotlin companion object {@code PeriodPickerDialog.Factory.create(String, DoneListener)}.
     *
     * @param fragmentManager the fragment manager
     * @param periodType      the diary period type (@DiaryPeriodType.Type)
     * @param doneListener    the done listener
     */
    public static void showDiaryPeriodChoice(@NonNull FragmentManager fragmentManager,
                                             @DiaryPeriodType.Type String periodType,
                                             PeriodPickerDialog.DoneListener doneListener) {
        // The tag is PeriodPickerDialog's simple name, which the minute picker also uses.
        // doneListener carries no nullness annotation and is handed on as is.
        PeriodPickerDialog dialog = PeriodPickerDialog.Factory.create(periodType, doneListener);
        dialog.show(fragmentManager, PeriodPickerDialog.class.getSimpleName());
    }

    /**
     * Show remove item confirmation dialog.
     *
     * @param context  the context
     * @param listener the positive button click listener
     */
    public static void showRemoveItemConfirm(@NonNull Context context,
                                             @NonNull DialogClickListener listener) {
        // Cancel only dismisses. OK runs listener, and then the dialog closes.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.alert_remove_item)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cta_cancel, null)
                .show();
    }

    /**
     * Show weight unit choice bottom sheet.
     * Uses {@code GenderPickerDialog.create(SingleChoiceListType, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param listener        the click listener for selection
     */
    public static void showWeightUnitChoice(@NonNull FragmentManager fragmentManager,
                                            @Nonnull GenderPickerDialog.GenderPickerListener listener) {
        // Uses the same shared tag as the other single-choice sheets.
        GenderPickerDialog.create(SingleChoiceListType.WEIGHT_UNIT, listener)
                .show(fragmentManager, "SingleChoiceListBottomSheetDialog");
    }
}
