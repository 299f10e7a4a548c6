/*
 * Collects the user's age on an onboarding screen through an in-layout number keyboard and passes
 * it to a presenter as an integer. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated applies insets, builds the toolbar, wires the Next button and
 * keyboard, then calls presenter.start(). Next and keyboard Done both go through submitAge.
 * Toolbar and system back both call presenter.onConfirm. Presenter callbacks are forwarded to the
 * listener.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.compose.runtime.internal.StabilityInferred
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.OnboardingAgeBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import partner.invite.ui.AgeSelectionView
import partner.invite.ui.AgeSetupPresenter
import partner.invite.ui.InvitationScreen
import validation.RangeValidator

@StabilityInferred(parameters = 0)
class AgeFragment : BaseFragment(), AgeSetupPresenter {
    /**
     * Null outside the view lifecycle; every access uses ?. so a presenter callback arriving after
     * onDestroyView does nothing.
     */
    private var binding: OnboardingAgeBinding? = null
    var listener: InvitationScreen? = null
    var presenter: AgeSelectionView? = null

    override fun getScreenName(): String {
        return "Personalization_Age"
    }

    /**
     * Uses the AnimationProvider animation when a context is available and falls back to the
     * default when the fragment is detached.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = OnboardingAgeBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                it.toolbar.appbarLayout,
                bottomControls = it.viewKeyboard
            )
        }
        // Views are wired before presenter.start(), so any setAgeValue or setProgress the
        // presenter makes during start finds a configured field.
        setupToolbar()
        setupViews()
        presenter?.start()
    }

    override fun onBackPressed(): Boolean {
        presenter?.onConfirm()
        return true
    }

    /**
     * Zero is the empty value, matching submitAge: setAgeValue(0) shows "" and setAgeValue(35)
     * shows "35". Focus is requested so the in-layout keyboard types here.
     */
    override fun setAgeValue(age: Int) {
        if (age == 0) {
            binding?.ageEdit?.setText("")
        } else {
            binding?.ageEdit?.setText(age.toString())
        }
        binding?.ageEdit?.requestFocus()
    }

    override fun setProgress(progress: Int) {
        binding?.progressBar?.setProgress(progress)
    }

    /**
     * Each presenter callback below maps to one listener call, and nothing happens while listener
     * is null.
     */
    override fun finish() {
        listener?.run()
    }

    override fun showSummary() {
        listener?.dismiss()
    }

    override fun showLoading() {
        listener?.onResume()
    }

    override fun hideLoading() {
        listener?.showSuccess()
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.onboarding_personalization)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    // Back navigation goes through onBackPressed, so leaving the screen also calls
                    // presenter.onConfirm.
                    onBackPressed()
                }
        }
    }

    private fun setupViews() {
        binding?.nextButton?.setOnSingleTapListener {
            onNextButtonClicked()
        }

        binding?.ageEdit?.run edit@{
            // Input is limited by RangeValidator with bounds 1 and 120.
            setFilter(RangeValidator(1, 120, 0))
            // The system soft keyboard is suppressed because viewKeyboard supplies the input.
            setShowSoftInputOnFocusAsFalse()
            binding?.viewKeyboard?.run {
                setImeOption(EditorInfo.IME_ACTION_DONE)
                val heightFragment = this@AgeFragment
                // The keyboard types into the age field
                setKeyboardListener(
                    KeyboardHelper.createKeyboardListener(this@edit) {
                        heightFragment.onAgeKeyboardDone()
                    }
                )
            }
            requestFocus()
        }
    }

    private fun onNextButtonClicked() {
        submitAge()
    }

    private fun onAgeKeyboardDone() {
        submitAge()
    }

    /**
     * Example: "42" becomes 42, while empty or non-numeric text becomes 0, the same empty value
     * setAgeValue uses.
     */
    private fun submitAge() {
        val text = binding?.ageEdit?.text?.toString() ?: ""
        presenter?.setAge(text.toIntOrNull() ?: 0)
    }

    companion object {
        fun createInstance(): AgeFragment {
            return AgeFragment()
        }
    }
}
