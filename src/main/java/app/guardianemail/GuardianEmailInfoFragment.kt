/*
 * Shows the guardian email already stored in the shared consent profile and offers a Done button
 * that hands control back to the host through ViewContract.onSave. It reads the email once, when
 * the view is set up, from the sync callback held by the activity-scoped SharedSyncingViewModel.
 * Nothing is sent or edited here, and the toolbar has a title but no navigation action.
 */
package app.guardianemail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.contract.ViewContract
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.binding.FragmentGuardianEmailSentBinding
import sync.viewmodel.SharedSyncingViewModel

@StabilityInferred(parameters = 0)
class GuardianEmailInfoFragment : BaseFragment() {

    // ========================================================================
    // Fields
    // ========================================================================

    private var binding: FragmentGuardianEmailSentBinding? = null
    /**
     * Set in onAttach; it stays null when the host does not implement ViewContract, and then Done
     * does nothing.
     */
    private var listener: ViewContract? = null
    override fun getScreenName(): String {
        return ""
    }

    /**
     * Asks BaseFragment for an app bar, which this layout fills with its toolbar.
     */
    override fun shouldShowAppBar(): Boolean {
        return true
    }

    /**
     * Activity-scoped, so it holds the profile whose email was set on the guardian email screen.
     */
    private val consentViewModel: SharedSyncingViewModel by activityViewModels()


    companion object FACTORY {
        fun newInstance(): GuardianEmailInfoFragment {
            return GuardianEmailInfoFragment()
        }
    }

    // ========================================================================
    // Lifecycle
    // ========================================================================

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast keeps a host that does not implement ViewContract from crashing here.
        listener = context as? ViewContract
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Falls back to the superclass animation when the fragment has no context.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(
                    it, 1, enter
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = FragmentGuardianEmailSentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no views after its view is destroyed.
        binding = null
        super.onDestroyView()
    }

    // ========================================================================
    // Setup
    // ========================================================================

    /**
     * Applies window insets and sets up the toolbar and the "Done" button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { without ->
            WindowInsetsApplier.applyScaffoldInsets(without.toolbar.appbarLayout, bottomControls = without.buttonDone)
            setupToolbar(without)
            setupDoneButton(without)
        }
    }

    /**
     * Sets up the toolbar title only.
     */
    private fun setupToolbar(binding: FragmentGuardianEmailSentBinding) {
        // No navigation action is set, so Done is the only way forward from this screen.
        ToolbarBuilder(binding.toolbar.toolbar).setTitleStyle(R.style.Toolbar_Title)
                .setTitleRes(R.string.guardian_email_title)
    }

    /**
     * Shows the guardian's email and sets up the "Done" button.
     */
    private fun setupDoneButton(binding: FragmentGuardianEmailSentBinding) {
        // With no sync callback, the email field keeps its value from the layout.
        consentViewModel.getSyncCallback()?.let { binding.textEmail.setText(it.consentProfile.email) }
        binding.buttonDone.setOnClickListener {
            // Done leaves the screen only through the host's onSave.
            listener?.onSave()
        }
    }
}
