package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evvezo.android.h2syncapp.R;

import listeners.DialogClickListener;

/**
 * Generic message/info-only dialogs.
 */
public class MessageDialogs {

    /**
     * Display a simple message dialog with OK button.
     *
     * @param context  the context
     * @param msgResId the message resource ID
     * @param listener the click listener (null to just dismiss)
     */
    public static void showMessage(@NonNull Context context,
                                   @StringRes int msgResId,
                                   @Nullable DialogClickListener listener) {
        // A null listener leaves OK to just dismiss. Back or an outside tap also dismisses,
        // because the dialog stays cancelable.
        new AppAlertDialogBuilder(context)
                .setMessage(msgResId)
                .setPositiveButton(R.string.ok, listener)
                .show();
    }
}
