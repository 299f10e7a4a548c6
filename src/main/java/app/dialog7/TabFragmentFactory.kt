/*
 * Maps tab item types to creators and builds the fragment for a requested type. It also owns one
 * DialogController, through which the diary entry panel is shown and dismissed.
 */
package app.dialog7

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.analytics2.logEvent
import app.di3.AppServices
import app.launch.HomeView

class TabFragmentFactory(
    private val callback: HomeView,
    private val dataContainer: AppServices
) {

    /**
     * Only keys 0, 1, 3 and 4 are mapped. createFragment fails with IllegalArgumentException for
     * any other type, including 2.
     */
    private val tabCreators: Map<Int, TabFragmentCreator> = mapOf(
        0 to DiaryTabCreator(callback, dataContainer),
        1 to RecordTabCreator(callback, dataContainer),
        3 to MainFragmentFactory(),
        4 to MainFragmentFactory2(callback, dataContainer)
    )

    /**
     * Lazy, so it is built on the first call to either dialog method.
     */
    private val dialogController by lazy { DialogController(callback, dataContainer) }

    fun createFragment(tabItemType: Int): Fragment {
        return requireNotNull(tabCreators[tabItemType]?.create()) {
            "Unknown tab item type: $tabItemType"
        }
    }

    fun dismissDialog() {
        dialogController.dismiss()
    }

    fun showDialog(fragmentManager: FragmentManager, arguments: Bundle?, onDismiss: () -> Unit) {
        dialogController.show(fragmentManager, arguments, onDismiss)
        // Logged on every call, even when the controller skips showing.
        logEvent("tap_plus_diary")
    }
}
