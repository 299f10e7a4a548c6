package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import app.dialog5.MealTimingMinutePickerDialog;
import app.dialog5.PeriodPickerDialog;

import com.h2.medication.model.enums.MinuteType;
import com.evvezo.android.h2syncapp.R;

/**
 * Minute picker dialogs for meal timing.
 */
public class MinuteDialogs {

    /**
     * Display a simple close-only message.
     *
     * @param context  the context
     * @param msgResId the message resource ID
     */
    public static void showCloseMessage(@NonNull Context context, @StringRes int msgResId) {
        // Close has no listener, so it only dismisses.
        new AppAlertDialogBuilder(context)
                .setMessage(msgResId)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    /**
     * Show the meal timing minute picker dialog.
     * Uses Kotlin companion object {@code MealTimingMinutePickerDialog.Companion.newInstance(MinuteType, int, Listener)}.
     *
     * @param fragmentManager the fragment manager
     * @param minuteType      the minute type
     * @param initialMin      initial minute value
     * @param listener        the minute select listener
     * @return the created dialog
     */
    public static MealTimingMinutePickerDialog showMinuteDialog(
            @NonNull FragmentManager fragmentManager,
            MinuteType minuteType,
            int initialMin,
            MealTimingMinutePickerDialog.MinuteSelectListener listener) {
        // Tagged with PeriodPickerDialog's name, the same tag showDiaryPeriodChoice uses, so a tag
        // lookup cannot tell the two apart. show() commits asynchronously, so the returned dialog
        // may not be attached yet.
        MealTimingMinutePickerDialog dialog = MealTimingMinutePickerDialog.Companion.newInstance(minuteType, initialMin, listener);
        dialog.show(fragmentManager, PeriodPickerDialog.class.getSimpleName());
        return dialog;
    }
}
