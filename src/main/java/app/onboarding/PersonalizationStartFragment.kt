/*
 * Shows the greeting that opens personalization onboarding, with a start button and a close
 * action. newInstance stores the user's name, which setupGreeting formats into the title; start
 * hands off to the navigator, close goes to the presenter, and both log an analytics event. The
 * presenter reports back through ConfirmPresenter callbacks that toggle a loading state, applied
 * only while the fragment is active.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.analytics2.logEvent
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.binding.OnboardingEntryBinding
import partner.invite.ui.ConfirmPresenter
import partner.invite.ui.ConfirmView
import partner.invite.ui.InvitationScreen

class PersonalizationStartFragment : BaseFragment(), ConfirmPresenter {
    /**
     * Non-null only while the view exists; every access is null-safe.
     */
    private var binding: OnboardingEntryBinding? = null
    
    /**
     * Set from outside; calls through them are skipped while they are null.
     */
    var presenter: ConfirmView? = null
    var navigator: InvitationScreen? = null

    companion object {
        fun newInstance(name: String): PersonalizationStartFragment {
            return PersonalizationStartFragment().apply {
                arguments = Bundle().apply {
                    putString("argument_user_name", name)
                }
            }
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) } 
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = OnboardingEntryBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { viewBinding ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                viewBinding.viewToolbar.appbarLayout,
                viewBinding.scrollView
            )
        }
        setupToolbar()
        setupGreeting()
        setupStartButton()
    }

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.onboarding_personalization)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_cancel) { onToolbarBackClicked(it) }
        }
    }

    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Closing notifies the presenter first, then logs the tap; returning true marks back as
     * handled without popping anything here.
     */
    override fun onBackPressed(): Boolean {
        presenter?.onConfirm()
        logEvent("tap_onboarding_close")
        return true
    }

    private fun setupGreeting() {
        // A missing name becomes an empty string, so the title still formats: with no name
        // argument the placeholder is simply filled with nothing.
        val name = arguments?.getString("argument_user_name", "") ?: ""
        binding?.textTitle?.text = context?.getString(R.string.onboarding_entry_title, name)
        binding?.textContent?.text = context?.getString(R.string.onboarding_entry_subtitle)
    }

    private fun setupStartButton() {
        binding?.buttonVariationStart?.setOnClickListener { onStartClicked(it) }
    }

    private fun onStartClicked(view: View) {
        navigator?.showDetail()
        logEvent("tap_onboarding_start")
    }

    /**
     * Delegates to the base fragment's check, which the two loading callbacks use to skip view
     * changes when the fragment is not active.
     */
    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    override fun showNotice() {
        navigator?.showError()
    }

    /**
     * Enters the loading state by disabling start so it cannot be tapped again and showing the
     * spinner; onRetry undoes both.
     */
    override fun onDismiss() {
        if (isActive()) {
            binding?.buttonVariationStart?.isEnabled = false
            binding?.progressLoading?.show()
        }
    }

    override fun onRetry() {
        if (isActive()) {
            binding?.buttonVariationStart?.isEnabled = true
            binding?.progressLoading?.hide()
        }
    }

    override fun getScreenName(): String {
        return "Personalization_Start"
    }
}
