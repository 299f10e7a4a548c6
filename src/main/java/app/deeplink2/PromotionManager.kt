package app.deeplink2

import android.net.Uri
import app.navigation3.ClinicTypes
import app.partner3.WebLoginLauncher
import app.files3.isAppDomain
import base.BaseFragment

/**
 * Shows the [ScreenController] for a clinic type on a fragment.
 *
 * For the "clinic_promotion" type, creates a [WebLoginLauncher].
 * Controllers clear their reference via the callback passed at
 * creation time.
 */
class PromotionManager private constructor() {

    /**
     * Built once and handed to every WebLoginLauncher; invoking it forgets the active controller
     * without calling release.
     */
    private val clearCallbackHolder: () -> Unit = { clearActiveHandler(this) }
    private var clearCallback: ScreenController? = null

    private fun createHandler(type: String, country: String?): ScreenController? =
        if (ClinicTypes.normalizeType(type) == "clinic_promotion") {
            // A null country yields no controller.
            country?.let { WebLoginLauncher(it, clearCallbackHolder) }
        } else {
            null
        }

    private fun clearActiveHandler(h: PromotionManager) {
        h.clearCallback = null
    }

    /**
     * Attaches the controller for the given clinic [type] to [fragment],
     * if there is one.
     */
    fun show(fragment: BaseFragment, type: String, country: String?) {
        // With no controller, show returns early and any current controller stays active.
        val handler = createHandler(type, country) ?: return
        // Stored before attachTo, so a controller that invokes the clear callback while attaching
        // leaves no stale reference.
        clearCallback?.release()
        clearCallback = handler
        handler.attachTo(fragment)
    }

    /** Releases the current screen controller. */
    fun dismiss() {
        // Does nothing when no controller is active.
        clearCallback?.release()
        clearCallback = null
    }

    companion object {
        /**
         * A single instance, created on the first getInstance call under a lock.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PromotionManager()
        }

        fun getInstance(): PromotionManager = instanceHolder.value

        fun isValidUrl(url: String?): Boolean =
            !url.isNullOrEmpty() && url.isAppDomain()

        fun isHttpUri(uri: Uri): Boolean {
            // A URI without a scheme is never HTTP; the match ignores case, so "HTTPS" passes.
            val scheme = uri.scheme ?: return false
            return scheme.equals("http", ignoreCase = true) ||
                    scheme.equals("https", ignoreCase = true)
        }
    }
}
