/*
 * Collects the user's age on an onboarding step, using an in-layout number keyboard instead of the
 * system one. It shows the stored age and the next-button state from the activity-shared
 * ObraLixViewModel. On submit it parses the field, hands the number to onAgeChanged and then calls
 * the host's run(). The binding exists only between onCreateView and onDestroyView.
 */
package app.syvelor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import base.AnimationProvider
import base.BaseFragment
import app.binding.OnboardingAgeBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView
import format.number.NumberFormatter.formatInt
import validation.RangeValidator

class DietGoalAgeFragment : BaseFragment() {
    companion object {
        fun newInstance() = DietGoalAgeFragment()
    }

    private val viewModel: ObraLixViewModel by activityViewModels()

    private var listener: SyveLorView? = null
    private var binding: OnboardingAgeBinding? = null

    /**
     * Kept as a lambda that reads viewLifecycleOwner, so it may only be invoked once the view
     * exists, as onViewCreated does.
     */
    private val observeViewModel: () -> Unit = {
        viewModel.getAgeLiveData().observe(viewLifecycleOwner, ::showAge)
        viewModel.getNextEnabledLiveData().observe(viewLifecycleOwner) {
            binding?.nextButton?.isEnabled = it
        }
    }

    private fun showAge(age: Int?) {
        binding?.ageEdit?.apply {
            // Null or non-positive ages show an empty field: 0 gives an empty field, while 35 goes
            // through formatInt.
            setText(if (age == null || age <= 0) "" else formatInt(age))
            requestFocus()
        }
    }

    private fun setupToolbar(binding: OnboardingAgeBinding) {
        ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.diet_goal_age_edit_title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
    }

    private fun setupInput(binding: OnboardingAgeBinding) {
        binding.progressBar.hideWithTransition()
        binding.ageEdit.apply {
            setFilter(RangeValidator(1, 120, 0))
            // The system keyboard stays hidden; digits come from viewKeyboard.
            setShowSoftInputOnFocusAsFalse()
        }

        binding.viewKeyboard.apply {
            setImeOption(EditorInfo.IME_ACTION_DONE)
            // The in-layout keyboard's Done action submits the same way as the next button.
            setKeyboardListener(KeyboardHelper.createKeyboardListener(binding.ageEdit) {
                submitAge()
            })
        }

        binding.ageEdit.requestFocus()

        binding.nextButton.apply {
            setText(R.string.complete)
            setOnClickListener { submitAge() }
        }
    }

    private fun submitAge() {
        // Empty or non-numeric text falls back to 0, so an empty field becomes 0 and "42" becomes
        // 42. The view model gets the value before the host is called.
        val age = binding?.ageEdit?.text.toString().toIntOrNull() ?: 0
        viewModel.onAgeChanged(age)
        listener?.run()
    }

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host is not a SyveLorView; then submitting only stores the age
        // and does not navigate.
        listener = context as? SyveLorView
    }

    /**
     * Uses the provider's animation when it returns one, otherwise the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { animation ->
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = OnboardingAgeBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks then see null and do nothing through the safe calls.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyInsets(it.toolbar.appbarLayout, bottomView = it.viewKeyboard)
            setupToolbar(it)
            setupInput(it)
        }
        observeViewModel.invoke()
    }

    /**
     * Back calls the host without saving the typed age and reports the event as handled.
     */
    override fun onBackPressed(): Boolean {
        listener?.run()
        return true
    }
}
