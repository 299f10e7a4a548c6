package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvezo.android.h2syncapp.R;

import java.util.List;

import app.dialogs.AppAlertDialogBuilder;

/**
 * Dialogs of the older payment screens, grouped by what they ask.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static final class NetworkDialogs {
        /** Not cancelable: the user's Close runs listener. */
        public static void showNoConnection(Context context, DialogInterface.OnClickListener listener) {
            new AppAlertDialogBuilder(context)
                    .setCancelable(false)
                    .setMessage(R.string.general_need_internet_dialog)
                    .setPositiveButton(R.string.close, listener)
                    .show();
        }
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

        /** A closed course: confirm joins its waiting list. */
        public static void showSubscribeConfirm(Context context, DialogInterface.OnClickListener confirmListener) {
            new AppAlertDialogBuilder(context)
                    .setMessage(R.string.coaching_add_to_waitlist_dialog_content)
                    .setPositiveButton(R.string.confirm, confirmListener)
                    .setNegativeButton(R.string.cta_cancel, null)
                    .show();
        }

        public static void showSubscribeSuccess(Context context) {
            new AppAlertDialogBuilder(context)
                    .setMessage(R.string.coaching_add_to_waitlist_success_dialog_content)
                    .setPositiveButton(R.string.close, null)
                    .show();
        }

        public static void showQuestionSent(Context context, DialogInterface.OnClickListener listener) {
            new AppAlertDialogBuilder(context)
                    .setMessage(R.string.coaching_success_submit_comment)
                    .setPositiveButton(R.string.close, listener)
                    .show();
        }

        /**
         * The plans to pick from, none checked: a tap reports its index to itemListener, and
         * confirm or cancel close the list.
         */
        public static void showPlanPicker(Context context, List<CharSequence> items,
                                          DialogInterface.OnClickListener itemListener,
                                          DialogInterface.OnClickListener confirmListener,
                                          DialogInterface.OnClickListener cancelListener) {
            new AppAlertDialogBuilder(context)
                    .setTitle(R.string.coaching_list_page_pick_price_dialog_title)
                    .setSingleChoiceItems(items.toArray(new CharSequence[0]), -1, itemListener)
                    .setPositiveButton(R.string.confirm, confirmListener)
                    .setNegativeButton(R.string.cta_cancel, cancelListener)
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

    public static final class ErrorDialogs {
        /** The payment or subscription failed; Close runs listener. */
        public static void showError(Context context, boolean cancelable, DialogInterface.OnClickListener listener) {
            new AppAlertDialogBuilder(context)
                    .setCancelable(cancelable)
                    .setMessage(R.string.upgrade_fail_message)
                    .setPositiveButton(R.string.close, listener)
                    .show();
        }
    }
}
