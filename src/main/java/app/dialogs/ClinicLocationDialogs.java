package app.dialogs;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import confirmation.ConfirmDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clinic location display dialog.
 *
 * Uses Kotlin companion object {@code ConfirmDialogFragment.Companion.newInstance(callback)}.
 */
public class ClinicLocationDialogs {

    /**
     * Show the clinic location dialog.
     *
     * @param fragmentManager the fragment manager
     * @param callback        the callback handed to the dialog
     */
    public static void showClinicLocation(@NonNull FragmentManager fragmentManager,
                                          @NonNull Function0<Unit> callback) {
        // The callback is handed on unchanged. Each call adds a new fragment under this tag, and
        // nothing checks for one already shown.
        ConfirmDialogFragment dialog = ConfirmDialogFragment.Companion.newInstance(callback);
        dialog.show(fragmentManager, "ClinicLocationAlertDialogFragment");
    }
}
