/*
 * Themed AlertDialog.Builder whose show styles the positive and negative buttons. It lets the
 * positive button run a View.OnClickListener, skips display when the host Activity is finishing,
 * and tracks an open dialog in a static flag.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evvezo.android.h2syncapp.R;

public class AppAlertDialogBuilder extends AlertDialog.Builder {
    private final Context context;

    private View.OnClickListener positiveListener;

    /**
     * Shared by every builder: set after a dialog is shown, and cleared when any such dialog is
     * dismissed.
     */
    public static Boolean showing = false;

    public AppAlertDialogBuilder(Context context) {
        this(context, R.style.AlertDialogTheme);
    }

    public AppAlertDialogBuilder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private boolean hasPositiveListener() {
        return positiveListener != null;
    }

    private static void clearShowing(DialogInterface dialogInterface) {
        AppAlertDialogBuilder.showing = false;
    }

    public AlertDialog.Builder setPositiveAction(@StringRes int text, @NonNull View.OnClickListener listener) {
        this.positiveListener = listener;
        // The null listener only reserves the button and its text; show attaches the real View
        // listener to the button itself, so a click no longer dismisses the dialog on its own.
        this.setPositiveButton(text, null);
        this.setCancelable(false);
        return this;
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = create();

        if (this.context instanceof Activity) {
            boolean shouldSkipShowDialog = ((Activity) this.context).isFinishing();

            // A finishing Activity gets back the created but unshown dialog, with showing
            // unchanged and no button styling.
            if (shouldSkipShowDialog) {
                return dialog;
            }
        }

        dialog.show();
        Button btn;
        // Buttons are looked up only after dialog.show because AlertDialog creates them when it is
        // shown.
        btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btn != null) {
            btn.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primary_green));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            if (this.hasPositiveListener()) {
                btn.setOnClickListener(this.positiveListener);
            }

        }

        btn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (btn != null) {
            btn.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primary_green));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        }

        dialog.setOnDismissListener(dialogInterface -> clearShowing(dialogInterface));
        AppAlertDialogBuilder.showing = true;
        return dialog;
    }

}
