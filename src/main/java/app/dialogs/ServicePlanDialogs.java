package app.dialogs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.applycode.EnterApplyCodeDialogFragment;
import app.billing.model.Payment;
import listeners.DialogClickListener;
import app.ui.servicedetails.ServiceDetailsDialogFragment;

import com.h2.subscription.model.data.ServicePlan;
import com.evvezo.android.h2syncapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Service plan and subscription dialogs.
 */
public class ServicePlanDialogs {

    /**
     * Show the apply code entry dialog for a service plan.
     * Uses Kotlin companion object {@code EnterApplyCodeDialogFragment.Companion.newInstance(ServicePlan, Function2)}.
     *
     * @param fragmentManager the fragment manager
     * @param plan           the service plan being purchased
     * @param callback       the callback handed to the dialog
     */
    public static void showApplyCodeEntry(@NonNull FragmentManager fragmentManager,
                                          @NonNull ServicePlan plan,
                                          Function2<String, Payment, Unit> callback) {
        // callback has no nullness annotation and is handed on unchanged.
        EnterApplyCodeDialogFragment dialog = EnterApplyCodeDialogFragment.Companion.newInstance(plan, callback);
        dialog.show(fragmentManager, "EnterApplyCodeDialogFragment");
    }

    /**
     * Show a styled message dialog with an optional title.
     * If the title is empty, the title section is omitted.
     *
     * @param context  the context
     * @param title    the dialog title (may be empty)
     * @param message  the dialog message
     * @param listener the positive button listener (may be null)
     */
    public static void showTitledMessage(@NonNull Context context,
                                         @NonNull String title,
                                         @NonNull String message,
                                         @Nullable DialogClickListener listener) {
        // b is typed as AlertDialog.Builder, yet show() still dispatches to
        // AppAlertDialogBuilder's override. The button styling and the finishing-activity check
        // therefore still apply.
        AlertDialog.Builder b = new AppAlertDialogBuilder(context);
        // TextUtils.isEmpty is true for both null and an empty string. Either way no title is set,
        // so the dialog has no title row.
        if (!TextUtils.isEmpty(title)) {
            b.setTitle(title);
        }
        b.setMessage(message)
                .setPositiveButton(R.string.close, listener)
                .show();
    }

    /**
     * Show a discount success dialog (non-cancelable).
     *
     * @param context        the context
     * @param message        the discount message
     * @param okListener     the OK button click listener
     */
    public static void showDiscountSuccess(@NonNull Context context,
                                           @NonNull String message,
                                           @NonNull DialogClickListener okListener) {
        // The dialog is not cancelable, so OK is the only exit, and okListener runs when it is
        // tapped.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.discount_success)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setCancelable(false)
                .show();
    }

    /**
     * Show the service plan detail dialog fragment.
     * Uses Kotlin companion object {@code ServiceDetailsDialogFragment.Companion.newInstance(ServicePlan)}.
     *
     * @param fragmentManager the fragment manager
     * @param plan           the service plan to show details for
     */
    public static void showServicePlanDetail(@NonNull FragmentManager fragmentManager,
                                             @NonNull ServicePlan plan) {
        // The tag differs from the fragment's class name, so lookups must use this exact string.
        ServiceDetailsDialogFragment dialog = ServiceDetailsDialogFragment.Companion.newInstance(plan);
        dialog.show(fragmentManager, "ServicePlanDetailDialogFragment");
    }
}
