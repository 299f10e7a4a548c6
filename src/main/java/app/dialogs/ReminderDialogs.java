package app.dialogs;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import app.prescription.MedicineReminderAlertDialogFragment;
import medication2.FrequencyPickerDialog;

import com.h2.medication.model.enums.FrequencyType;
import com.evvezo.android.h2syncapp.R;

import listeners.CancelListener;
import listeners.DialogClickListener;

/**
 * Dialogs for medicine reminders and prescriptions.
 */
public class ReminderDialogs {

    /**
     * Show the medicine reminder alert dialog fragment.
     * Uses the Kotlin companion object {@code MedicineReminderAlertDialogFragment.Companion.newInstance(Bundle)}.
     *
     * @param fragmentManager the fragment manager
     * @param arguments       the bundle arguments for the dialog
     */
    public static void showMedicineReminderAlert(@NonNull FragmentManager fragmentManager,
                                                 Bundle arguments) {
        // arguments has no nullness annotation and is passed unchanged to newInstance.
        MedicineReminderAlertDialogFragment dialog = MedicineReminderAlertDialogFragment.Companion.newInstance(arguments);
        dialog.show(fragmentManager, "MedicineReminderAlertDialogFragment");
    }

    /**
     * Show delete medication confirmation dialog.
     *
     * @param context   the context
     * @param okListener    the positive button click listener
     * @param cancelListener the cancel button click listener
     */
    public static void showDeleteMedicationConfirm(@NonNull Context context,
                                                   @NonNull DialogClickListener okListener,
                                                   @NonNull CancelListener cancelListener) {
        // cancelListener fires only on the Cancel button, not on back or outside taps.
        new AppAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.current_medication_delete_dialog))
                .setPositiveButton(R.string.ok, okListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }

    /**
     * Show the frequency picker dialog.
     *
     * @param context           the context
     * @param currentFrequency  the current frequency type
     * @param selectedListener  the frequency selected callback
     */
    public static void showFrequencyPicker(@NonNull Context context,
                                           FrequencyType currentFrequency,
                                           @NonNull FrequencyPickerDialog.OnFrequencySelectedListener selectedListener) {
        // This is a plain Dialog built from a Context rather than from AppAlertDialogBuilder. It
        // skips the finishing-activity check and the showing flag, and no FragmentManager restores
        // it after the activity is recreated.
        FrequencyPickerDialog dialog = new FrequencyPickerDialog(context, currentFrequency, selectedListener);
        dialog.show();
    }
}
