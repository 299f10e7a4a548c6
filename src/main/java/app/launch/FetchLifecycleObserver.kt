/*
 * Forwards foreground and background lifecycle events to analytics and then to FetchDataManager,
 * with analytics handled first in each case.
 */
package app.launch

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.Analytics

class FetchLifecycleObserver(
	private val fetchDataManager: FetchDataManager,
) : DefaultLifecycleObserver {
	override fun onStart(owner: LifecycleOwner) {
		Analytics.getInstance().onAppForeground()
		fetchDataManager.onAppStarted()
	}

	override fun onStop(owner: LifecycleOwner) {
		Analytics.getInstance().onAppBackground()
		fetchDataManager.onAppStopped()
	}
}
