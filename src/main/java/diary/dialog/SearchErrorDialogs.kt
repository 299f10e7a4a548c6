/*
 * Shows the diary search error alerts: a range error that simply closes, and a timed-out notice
 * that hands its button tap to the caller.
 */
package diary.dialog

import android.content.Context
import app.dialogs.AppAlertDialogBuilder
import com.evvezo.android.h2syncapp.R

class SearchErrorDialogs(private val context: Context) {

    fun showRangeErrorDialog() {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.diary_search_error_range_title)
            .setMessage(R.string.diary_search_error_range_body)
            .setPositiveButton(R.string.cta_got_it, null)
            .show()
    }

    fun showTimedOutDialog(onPositiveClicked: () -> Unit) {
        AppAlertDialogBuilder(context)
            .setTitle(R.string.diary_search_error_timed_out_title)
            .setMessage(R.string.diary_search_error_timed_out_body)
            .setCancelable(false)
            .setPositiveButton(
                R.string.cta_got_it,
            ) { _, _ -> onPositiveClicked() }
            .show()
    }
}
