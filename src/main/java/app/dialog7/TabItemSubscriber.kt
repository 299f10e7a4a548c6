/*
 * Attaches a beginner hint to the tab of type 2 and reports through isLoading whether it is still
 * pending. The flag turns false only when showHintA invokes resetLoading.
 */
package app.dialog7

import androidx.lifecycle.LifecycleOwner
import com.h2.baselib.controller.BeginnerHintController

internal class TabItemSubscriber(private val tabItemManager: TabItemManager) {

    private var loading = false
    private var subscription: BeginnerHintController? = null

    private fun resetLoading() {
        loading = false
    }

    fun subscribe(lifecycleOwner: LifecycleOwner) {
        loading = true

        // If no tab has type 2, no hint is attached and loading stays true.
        val diaryTabItem = tabItemManager.findByType(2)
        diaryTabItem?.let {
            subscription = BeginnerHintController(it.h2TabView.iconView, lifecycleOwner)
                .showHintA(::resetLoading)
        }
    }

    fun unsubscribe() {
        subscription?.hideTooltips()
        subscription = null
    }

    val isLoading: Boolean
        get() = loading
}
