package dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.evvezo.android.h2syncapp.R;

import java.util.List;

import app.dialogs.AppAlertDialogBuilder;

/**
 * The dialogs of the coaching course pages.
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

    public static final class ChoiceDialogs {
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
