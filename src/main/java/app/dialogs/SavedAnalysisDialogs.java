package app.dialogs;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evvezo.android.h2syncapp.R;

import listeners.CancelListener;
import listeners.DialogClickListener;

/**
 * Dialogs for premium saved analysis features.
 */
public class SavedAnalysisDialogs {

    /**
     * Show delete saved analysis confirmation dialog.
     *
     * @param context        the context
     * @param analysisName   the name of the analysis being deleted
     * @param confirmListener the positive button click listener
     * @param cancelListener  the negative button click/cancel listener
     */
    public static void showDeleteConfirm(@NonNull Context context,
                                         @NonNull String analysisName,
                                         @NonNull DialogClickListener confirmListener,
                                         @NonNull CancelListener cancelListener) {
        // analysisName is formatted into the message. Cancel calls cancelListener, while back or
        // an outside tap dismisses without calling either listener.
        new AppAlertDialogBuilder(context)
                .setTitle(R.string.premium_saved_analysis_delete_title)
                .setMessage(context.getString(R.string.premium_saved_analysis_delete_msg, analysisName))
                .setPositiveButton(R.string.yes, confirmListener)
                .setNegativeButton(R.string.cta_cancel, cancelListener)
                .show();
    }
}
