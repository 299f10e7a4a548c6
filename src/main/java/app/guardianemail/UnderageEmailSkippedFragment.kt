/*
 * Shows a Compose screen for the skipped underage email step, using an age of consent given at
 * creation. newInstance stores the age in the arguments bundle, and onAttach captures the host as
 * a ViewContract. onCreateView reads the age back and renders the screen inside the app theme.
 * Tapping skip reports to the host through onSave.
 */
package app.guardianemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.common.AppTheme
import app.ui.contract.ViewContract
import consent.underage.ui.UnderageEmailSkippedScreen
import base.AnimationProvider
import app.base.BaseFragment

class UnderageEmailSkippedFragment : BaseFragment() {
    /**
     * Null when the host is not a ViewContract, in which case the skip tap does nothing.
     */
    private var listener: ViewContract? = null

    override fun isTransparentStatusBarEnabled() = true
    override fun getScreenName() = ""

    companion object {
        fun newInstance(age: Int) = UnderageEmailSkippedFragment().apply {
            // Keeping the age in arguments rather than a field lets it survive the system
            // recreating the fragment.
            arguments = bundleOf(
                "arguments_age_of_consent" to age
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ViewContract
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Falls back to 16 when no age was passed in the arguments
                    val age = arguments?.getInt("arguments_age_of_consent") ?: 16

                    UnderageEmailSkippedScreen(
                        age = age,
                        onSkipClicked = {
                            listener?.onSave()
                        }
                    )
                }
            }
        }
    }
}
