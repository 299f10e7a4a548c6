package app.dialog7

import androidx.lifecycle.LifecycleOwner
import imaging.TooltipHelper

internal class TabItemSubscriber(private val tabItemManager: TabItemManager) {

    private var loading = false
    private var subscription: TooltipHelper? = null

    private fun resetLoading() {
        loading = false
    }

    fun subscribe(lifecycleOwner: LifecycleOwner) {
        // Stays true until the tooltip reports finished, and is never reset when no type 2 tab
        // exists.
        loading = true

        val diaryTabItem = tabItemManager.findByType(2)
        diaryTabItem?.let {
            subscription = TooltipHelper(it.h2TabView.anchorView(), lifecycleOwner)
                .onFinished(::resetLoading)
        }
    }

    fun unsubscribe() {
        subscription?.cancel()
        subscription = null
    }

    val isLoading: Boolean
        get() = loading
}
