/*
 * Shows single-button informational alerts for diary screens, each built fresh on the stored
 * context every time a method is called. Every button is given a null listener, so tapping it just
 * closes the dialog and nothing is reported back to the caller.
 */
package diary.dialog

import android.content.Context
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

class DiaryDialogs(private val context: Context) {

    fun showDiaryNotFoundDialog() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.error_diary_not_found)
            .setPositiveButton(R.string.cta_close, null)
            .show()
    }

    fun showSpikeUnavailableDialog() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.meal_spike_prediction_not_available_msg)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }

    /**
     * Same as the spike alert above, but with the nutrition-specific message.
     */
    fun showSpikeNutritionUnavailableDialog() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.meal_spike_prediction_not_available_msg_nutrition)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }

    fun showNoMealDataDialog() {
        AppAlertDialogBuilder(context)
            .setMessage(R.string.amwa_no_meal_data_dialog_msg)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }
}
