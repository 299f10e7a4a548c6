package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.evvezo.android.h2syncapp.R;

import listeners.CancelListener;
import listeners.ConfirmDialogListener;
import listeners.DialogClickListener;

/**
 * Error, connection, and server error dialogs.
 */
public class ErrorDialogs {

    /**
     * Show a simple error message dialog with Close button.
     *
     * @param context the context
     * @param message the error message
     */
    public static void showMessage(@NonNull Context context, @NonNull String message) {
        // Takes a ready string, unlike MessageDialogs.showMessage, which takes a resource ID.
        // Close only dismisses.
        new AppAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(R.string.close, null)
                .show();
    }

    /**
     * Show an error message dialog with a custom positive listener and non-cancelable.
     *
     * @param context        the context
     * @param message        the error message
     * @param positiveListener the positive button click listener
     */
    public static void showMessageWithAction(@NonNull Context context,
                                             String message,
                                             @NonNull DialogClickListener positiveListener) {
        // message has no nullness annotation. The dialog is not cancelable, so Close is the only
        // way out for the user.
        new AppAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(R.string.close, positiveListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Show a "need internet" message dialog with Close button (cancelable, no listener).
     *
     * @param context the context
     * @return the created AlertDialog
     */
    public static AlertDialog showNeedInternet(@NonNull Context context) {
        // Cancelable with no listener, so Close, back and outside taps all dismiss without a
        // callback.
        return showNeedInternetWithOptions(context, true, null);
    }

    /**
     * Show a "need internet" message dialog with options.
     *
     * @param context       the context
     * @param cancelable    whether the dialog can be dismissed by tapping outside or pressing back
     * @param positiveListener the positive button click listener
     * @return the created AlertDialog
     */
    public static AlertDialog showNeedInternetWithOptions(@NonNull Context context,
                                                          boolean cancelable,
                                                          @Nullable DialogClickListener positiveListener) {
        // The returned dialog may be unshown if the activity is finishing, because
        // AppAlertDialogBuilder.show returns it without showing it.
        return new AppAlertDialogBuilder(context)
                .setCancelable(cancelable)
                .setMessage(R.string.general_need_internet_dialog)
                .setPositiveButton(R.string.close, positiveListener)
                .show();
    }

    /**
     * Show a connection error dialog with a retry listener.
     *
     * @param context       the context
     * @param retryListener the retry button click listener
     */
    public static void showConnectionError(@NonNull Context context,
                                           @NonNull ConfirmDialogListener retryListener) {
        // Passes a null cancel listener, so Cancel only dismisses.
        showConnectionErrorWithCancel(context, retryListener, null);
    }

    /**
     * Show a connection error dialog with retry, and optional cancel listener.
     *
     * @param context        the context
     * @param retryListener  the retry button click listener
     * @param cancelListener the cancel button click listener (may be null)
     */
    public static void showConnectionErrorWithCancel(@NonNull Context context,
                                                     @NonNull ConfirmDialogListener retryListener,
                                                     @Nullable CancelListener cancelListener) {
        // The dialog is not cancelable, so the user must pick Retry or Cancel. Both listeners are
        // button click listeners.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.alert_dialog_content_can_not_connect_to_server)
                .setPositiveButton(R.string.alert_dialog_btn_positive_retry, retryListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Show the can't-connect dialog with Retry and Cancel, and return it so the caller can tell
     * whether it is still showing.
     *
     * @param context        the context
     * @param retryListener  the retry button click listener
     * @param cancelListener the cancel button click listener (may be null)
     */
    public static AlertDialog showRetry(@NonNull Context context,
                                        @NonNull DialogInterface.OnClickListener retryListener,
                                        @Nullable DialogInterface.OnClickListener cancelListener) {
        return new AppAlertDialogBuilder(context)
                .setMessage(R.string.alert_dialog_content_can_not_connect_to_server)
                .setPositiveButton(R.string.alert_dialog_btn_positive_retry, retryListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Show a "need internet" message dialog with OK button.
     *
     * @param context the context
     */
    public static void showNeedInternetOk(@NonNull Context context) {
        // Same message as showNeedInternet, but with OK instead of Close and no dialog returned.
        new AppAlertDialogBuilder(context)
                .setMessage(R.string.general_need_internet_dialog)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Show a server error dialog with Close button (cancelable by default).
     * Delegates to the full version with default config.
     *
     * @param context the context
     * @return the created AlertDialog
     */
    public static AlertDialog showServerError(@NonNull Context context) {
        return showServerErrorWithOptions(context, true, null);
    }

    /**
     * Show a server error dialog with options.
     *
     * @param context       the context
     * @param cancelable    whether the dialog can be dismissed by tapping outside or pressing back
     * @param positiveListener the positive button click listener
     * @return the created AlertDialog
     */
    public static AlertDialog showServerErrorWithOptions(@NonNull Context context,
                                                         boolean cancelable,
                                                         @Nullable DialogClickListener positiveListener) {
        // Adds no cancel listener, so a back or outside dismissal is not reported.
        return showServerErrorWithCancelListener(context, cancelable, positiveListener, null);
    }

    /**
     * Show a server error dialog with options and cancel listener.
     *
     * @param context        the context
     * @param cancelable     whether the dialog can be dismissed
     * @param positiveListener the positive button click listener
     * @param cancelListener the cancel listener
     * @return the created AlertDialog
     */
    public static AlertDialog showServerErrorWithCancelListener(
            @NonNull Context context,
            boolean cancelable,
            @Nullable DialogClickListener positiveListener,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        // cancelListener runs on back or outside taps only when cancelable is true. Close
        // dismisses rather than cancels, so it never calls cancelListener.
        return new AppAlertDialogBuilder(context)
                .setCancelable(cancelable)
                .setMessage(R.string.general_server_error_dialog)
                .setPositiveButton(R.string.close, positiveListener)
                .setOnCancelListener(cancelListener)
                .show();
    }
}
