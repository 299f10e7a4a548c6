package diary.nordalia

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.analytics2.logEventWithBundle
import app.deeplink2.DeepLinkRouter
import com.h2.models.nordalia.enums.EcModalType
import preferences.AccountPreferences

/**
 * Controller for managing smart hints display and lifecycle.
 */
class NordaLiaController(
    private val rootView: ViewGroup,
    private val anchorView: View,
    private val lifecycleOwner: LifecycleOwner,
    private val accountPreferences: AccountPreferences,
    private val fragmentManager: FragmentManager
) {
    /**
     * The service is only created on the first canShowHint call.
     */
    private val viewModel: NordaLiaService by lazy {
        NordaLiaService(accountPreferences)
    }

    private var hintPopup: NordaLiaView? = null

    // Track whether current hint has an action button
    private var hasActionButton: Boolean = false

    /**
     * Creates the hint popup if not already created.
     */
    private fun ensureHintPopup() {
        if (hintPopup == null) {
            hintPopup = NordaLiaView(
                rootView = rootView,
                lifecycleOwner = lifecycleOwner,
                listener = object : NordaLiaView.NordaLiaListener {
                    override fun onDismiss() {
                        dismissHint()
                    }

                    override fun onModalRequested(ctaUrl: String, ecModalType: EcModalType) {
                        // The popup is closed and released before the modal opens, so it never
                        // stays over the modal.
                        dismissHint()
                        EcHintModalDialogFragment.newInstance(ecModalType, ctaUrl)
                            .show(fragmentManager, "EcHintModalDialogFragment")
                    }

                    override fun onDeepLink(ctaUrl: String) {
                        dismissHint()
                        DeepLinkRouter().handleUrl(rootView.context, ctaUrl)
                    }
                }
            )
        }
    }

    /**
     * Dismisses the hint popup.
     */
    fun dismissHint() {
        // Reset before dismissing so dismissIfNoAction treats a closed popup as having no action.
        hasActionButton = false
        hintPopup?.dismiss()
        hintPopup = null
    }

    /**
     * Dismisses the hint popup only if the current hint doesn't have an action button.
     */
    fun dismissIfNoAction() {
        if (!hasActionButton) {
            dismissHint()
        }
    }

    /**
     * Returns true if a smart hint is available to show.
     */
    fun canShowHint(): Boolean {
        return viewModel.isActiveHintValid() &&
            viewModel.getActiveHint() != null
    }

    /**
     * Shows the smart hint popup if a hint is valid.
     */
    fun showHint() {
        if (!canShowHint()) return

        // Dismissing first also nulls hintPopup, so ensureHintPopup always builds a fresh popup
        // for each shown hint and hasActionButton starts false.
        dismissHint()
        ensureHintPopup()

        viewModel.getActiveHint()?.let { hint ->
            hasActionButton = hint.actionButtonInfo != null

            // Map view_type to analytics parameter value
            val viewTypeString = hint.viewType?.parameterValue ?: ""

            // The impression is logged before show, with an empty view_type when the hint has
            // none.
            logEventWithBundle(
                "diary_hint_impression",
                bundleOf("view_type" to viewTypeString)
            )
            hintPopup?.show(anchorView, hint)
        }

        // Clearing after showing makes each active hint display once; this runs even when
        // getActiveHint returned null, so canShowHint stays false until the service holds a new
        // hint.
        viewModel.clearActiveHint()
    }
}
