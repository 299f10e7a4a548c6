/*
 * Shows at most one diary entry panel at a time. show reuses the held panel or builds one wired to
 * HomeView callbacks. It displays the panel only when it is not already added or visible and was
 * not shown in the last 500 ms. Both dismiss and the panel's own dismissal clear the held
 * reference.
 */
package app.dialog7

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.di3.AppServices
import app.launch.HomeView
import java.util.Date
import branevia.DiaryEntryPanelDialogFragment

class DialogController(
    private val callback: HomeView,
    private val dataContainer: AppServices
) {

    private var lastShowTime: Long = 0
    private var dialog: DiaryEntryPanelDialogFragment? = null

    // Guards against opening the panel twice within half a second.
    private fun isRecentlyShown(): Boolean {
        val now = Date().time
        // lastShowTime starts at 0, so the first call passes. After a show at 1000, a call at 1400
        // gives 400 and is blocked.
        return now - lastShowTime <= 500
    }

    fun dismiss() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }

    /**
     * onDismiss is bound only when a new panel is built. A call that reuses the held panel keeps
     * the earlier callback, and a new panel that is skipped is never stored.
     */
    fun show(fragmentManager: FragmentManager, arguments: Bundle?, onDismiss: () -> Unit) {
        (dialog ?: DiaryEntryPanelDialogFragment.newInstance(
            dataContainer,
            object : DiaryEntryPanelDialogFragment.PanelListener {
                override fun onDismissed() {
                    onDismiss.invoke()
                    dialog = null
                }

                override fun onFoodAiRequested(arguments: Bundle) {
                    callback.openCamera(arguments)
                }

                override fun onGuideClicked() {
                    callback.navigateBack()
                }
            })).also {
                if (!it.isAdded
                    && !it.isVisible
                    && !isRecentlyShown()) {
                    lastShowTime = Date().time
                    it.arguments = arguments
                    it.show(fragmentManager, "DiaryEntryPanelDialogFragment")
                    dialog = it
                }
            }
    }
}
