/*
 * Shows the final onboarding screen, whose start button launches `starter` and logs a tap event.
 * The presenter callbacks switch the screen between a loading state and a ready state: `previous`
 * shows the progress bar and disables the button, and `next` reverses both. The toolbar's back
 * arrow calls `listener.run()`, and `complete` forwards to `listener.showError()`. The view
 * binding exists only between `onCreateView` and `onDestroyView`, so every view access is
 * null-safe and does nothing outside that window.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.analytics2.logEvent
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FragmentOnboardingCompleteBinding
import app.common.WindowInsetsApplier
import app.loader2.Starter
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import partner.invite.ui.ConfirmPaymentPresenter
import partner.invite.ui.InvitationScreen

class PersonalizationStartFragment2 : BaseFragment(), ConfirmPaymentPresenter {
    /**
     * Set in `onCreateView` and cleared in `onDestroyView`, so a presenter callback that arrives
     * after the view is gone touches nothing.
     */
    private var binding: FragmentOnboardingCompleteBinding? = null
    override fun getScreenName() = ""
    var listener: InvitationScreen? = null
    var starter: Starter? = null
    private fun setupStartButton() {
        // With no `starter` assigned, a tap still logs the event. Otherwise `start()` runs before
        // the log call.
        binding?.buttonStart?.setOnClickListener { starter?.start()
            logEvent("tap_onboarding_done") }
    }

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let { t ->
            ToolbarBuilder(t)
                .setTitleRes(R.string.onboarding_personalization)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { listener?.run() }
        }
    }

    override fun complete() {
        listener?.showError()
    }

    override fun next() {
        binding?.buttonStart?.isEnabled = true
        binding?.progressBar?.hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentOnboardingCompleteBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun previous() {
        binding?.progressBar?.show()
        // Disabling the button while the progress bar shows prevents a second tap until `next`
        // re-enables it.
        binding?.buttonStart?.isEnabled = false
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // The app bar takes the top insets and the start button is passed as the bottom
            // controls.
            WindowInsetsApplier.applyScaffoldInsets(viewToolbar.appbarLayout, bottomControls = buttonStart)
        }

        setupToolbar()
        setupStartButton()
    }
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // When the fragment has no context, this falls back to the default animation from `super`.
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    companion object {
        fun create(): PersonalizationStartFragment2 = PersonalizationStartFragment2()
    }
}
