package com.h2.dialog.common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.evvezo.android.h2syncapp.R;

import java.util.List;

import app.dialogs.AppAlertDialogBuilder;

/**
 * The older screens' dialogs.
 */
public enum ErrorDialog {
    DIALOG;

    /**
     * A list of options with the first one checked, OK and Cancel. The OK listener reads the
     * checked position from the dialog's list view.
     */
    public AlertDialog show(@NonNull Context context, @NonNull List<String> options,
                            DialogInterface.OnClickListener positiveListener,
                            DialogInterface.OnClickListener negativeListener) {
        return new AppAlertDialogBuilder(context)
                .setSingleChoiceItems(options.toArray(new String[0]), 0, null)
                .setPositiveButton(R.string.ok, positiveListener)
                .setNegativeButton(R.string.cta_cancel, negativeListener)
                .show();
    }
}
