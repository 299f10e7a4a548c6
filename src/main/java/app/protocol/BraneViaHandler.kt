package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.launch.HomeView

/**
 * Opens the diary panel when the context is the home view.
 */
class BraneViaHandler : DeepLinkHandler("diary_panel", "empty") {

    /**
     * Any context other than the home view is ignored, so nothing opens.
     */
    override fun dispatch(context: Context, hostPaths: List<String>) {
        (context as? HomeView)?.openDiaryEntryPanel()
    }
}
