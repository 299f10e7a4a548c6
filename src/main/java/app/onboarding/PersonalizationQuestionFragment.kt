/*
 * Shows one personalization question as a list of options and relays taps to an externally set
 * presenter. Subclasses only supply arguments (a title string resource and a multiple-choice flag)
 * plus a screen name; onViewCreated turns these into the title, the next button and the adapter,
 * then starts the presenter. The presenter drives the screen back through the OptionListPresenter
 * callbacks, which fill the list, set progress or forward to the navigator.
 */
package app.onboarding

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.common.WindowInsetsApplier
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import base.BaseFragment
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.options.OptionListAdapter
import com.evvezo.android.h2syncapp.R
import app.binding.OnboardingQuestionBinding
import androidx.recyclerview.widget.LinearLayoutManager
import partner.invite.ui.InvitationScreen
import partner.invite.ui.OptionListPresenter
import partner.invite.ui.OptionView
import diabetes.BaseOption

abstract class PersonalizationQuestionFragment : BaseFragment(), OptionListPresenter {
    /**
     * Non-null only between onCreateView and onDestroyView; clearing it in onDestroyView stops the
     * fragment from holding the destroyed view hierarchy, and every access is null-safe.
     */
    private var binding: OnboardingQuestionBinding? = null
    private var adapter: OptionListAdapter? = null
    
    /**
     * Both are assigned from outside; calls through them are skipped while they are null.
     */
    var presenter: OptionView? = null
    var navigator: InvitationScreen? = null

    companion object;

    /**
     * Uses the provider's animation for both enter and exit while a context exists, ignoring
     * nextAnim; a fragment without a context falls back to the framework default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) } 
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = OnboardingQuestionBinding.inflate(inflater, container, false)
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
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = viewBinding.viewToolbar.appbarLayout,
                bottomControls = viewBinding.buttonNext
            )
        }
        // setupContent must run before presenter.start so the adapter already exists when the
        // presenter first calls showOptions.
        setupToolbar()
        setupContent()
        presenter?.start()
    }

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let {
            ToolbarBuilder(it)
                .setTitleRes(R.string.onboarding_personalization)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { onToolbarBackClicked(it) }
        }
    }

    private fun onToolbarBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * Returns true so the host treats back as handled; the fragment itself does nothing but ask
     * the presenter to clear the selection.
     */
    override fun onBackPressed(): Boolean {
        presenter?.clearSelection()
        return true
    }

    private fun setupContent() {
        arguments?.getInt("argument_question_title")?.let {
            binding?.textTitle?.setText(it)
        }

        // A missing flag defaults to true here, so the next button is shown; screens whose flag is
        // false hide it.
        val isMultiple = arguments?.getBoolean("argument_is_multiple", true) ?: true
        if (isMultiple) {
            binding?.buttonNext?.showWithTransition()
            binding?.buttonNext?.setOnSingleTapListener { onNextClicked(it) }
        } else {
            binding?.buttonNext?.hideWithTransition()
        }

        // Read again with a false default, so without the flag the list is single-select.
        val multiSelect = arguments?.getBoolean("argument_is_multiple", false) ?: false
        val optionAdapter = OptionListAdapter(
            isMultipleSelect = multiSelect,
            onOptionChecked = { onOptionSelected(it) }
        )
        adapter = optionAdapter

        binding?.recyclerViewQuestion?.let {
            RecyclerBuilder(it)
                .setAdapter(optionAdapter)
                .setFixedSize(true)
                .setLayoutManager(LinearLayoutManager(context))
        }
    }

    private fun onNextClicked(view: View) {
        presenter?.showOptionsDialog()
    }

    private fun onOptionSelected(option: BaseOption) {
        presenter?.selectOption(option)
    }

    /**
     * Replaces the whole list and redraws every row, which is why the lint warning is suppressed.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showOptions(optionList: List<BaseOption>) {
        adapter?.setItems(optionList)
        adapter?.notifyDataSetChanged()
    }

    override fun setProgress(progress: Int) {
        binding?.progressBar?.setProgress(progress)
    }

    /**
     * This and the callbacks below each forward to one navigator method and do nothing while the
     * navigator is unset.
     */
    override fun hideOptions() {
        navigator?.showEmpty()
    }

    override fun hideEmptyState() {
        navigator?.refreshList()
    }

    override fun showEmptyState() {
        navigator?.showDialog()
    }

    override fun submitSelection() {
        navigator?.hideProgress()
    }

    override fun clearOptions() {
        navigator?.showDetail()
    }

    override fun finish() {
        navigator?.run()
    }

    override fun onLoaded() {
        navigator?.showInvitationSent()
    }
}
