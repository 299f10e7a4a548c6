package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvezo.android.h2syncapp.R;

import app.dialogs.AppAlertDialogBuilder;

/**
 * Dialogs of the older payment screens, grouped by what they ask.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Dialogs that ask the user to choose before going on. */
    public static final class ChoiceDialogs {

        private ChoiceDialogs() {
        }

        /**
         * Asks before a subscription's refund is requested; one that has not started yet is asked
         * about in its own words. Only the positive button goes on.
         */
        public static void showChoice(@NonNull Context context, boolean startsLater,
                                      @NonNull DialogInterface.OnClickListener choiceListener,
                                      @Nullable DialogInterface.OnClickListener cancelListener) {
            new AppAlertDialogBuilder(context)
                    .setTitle(R.string.refund_confirm_dialog_title)
                    .setMessage(startsLater ? R.string.refund_future_subscription_confirm_dialog_content
                            : R.string.refund_confirm_dialog_content)
                    .setPositiveButton(R.string.refund_confirm, choiceListener)
                    .setNegativeButton(R.string.cancel, cancelListener)
                    .show();
        }
    }

    /** Asks before a premium refund is requested. */
    public static final class ConfirmDialog {

        private ConfirmDialog() {
        }

        public static void show(@NonNull Context context,
                                @NonNull DialogInterface.OnClickListener choiceListener,
                                @Nullable DialogInterface.OnClickListener cancelListener) {
            new AppAlertDialogBuilder(context)
                    .setTitle(R.string.premium_refund_confirmation_title)
                    .setMessage(R.string.premium_refund_confirmation_msg)
                    .setPositiveButton(R.string.premium_refund_confirm_button, choiceListener)
                    .setNegativeButton(R.string.cancel, cancelListener)
                    .show();
        }
    }
}
