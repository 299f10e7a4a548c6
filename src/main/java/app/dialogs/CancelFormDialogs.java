package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evvezo.android.h2syncapp.R;

import listeners.DialogClickListener;

/**
 * Dialog for cancelling interactive forms.
 */
public class CancelFormDialogs {

    /**
     * Show cancel interactive form confirmation dialog.
     *
     * @param context        the context
     * @param confirmListener the positive button click listener
     */
    public static void showCancelObvoNia(@NonNull Context context,
                                                 @NonNull DialogClickListener confirmListener) {
        // The dialog is not cancelable, so back and outside taps are ignored and the form stays
        // until Yes or No is tapped. No only dismisses.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.cancel_interactive_form_title)
                .setMessage(R.string.cancel_interactive_form)
                .setPositiveButton(R.string.yes, confirmListener)
                .setNegativeButton(R.string.no, null)
                .setCancelable(false)
                .show();
    }
}
