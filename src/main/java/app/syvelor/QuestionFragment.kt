/*
 * Base screen for one guided question, where subclasses supply the title, question text, selection
 * mode, back behaviour and the handlers for option clicks and confirm. When the view is created it
 * applies insets, builds the toolbar and option list, then observes the activity-scoped view
 * model. Each options emission replaces the adapter's items, and the next-enabled flag toggles the
 * confirm button. Option and confirm taps are forwarded to the abstract onOptionClicked and
 * onConfirm. The binding exists only between onCreateView and onDestroyView, and the listener is
 * the host activity when it implements SyveLorView.
 */
package app.syvelor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import base.AnimationProvider
import base.BaseFragment
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.options.OptionListAdapter
import app.ui.ext.setOnSingleTapListener
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView
import app.binding.ObraLixQuestionBinding
import diabetes.BaseOption

abstract class QuestionFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every question screen hosted by the same activity shares one
     * instance and its state.
     */
    protected val viewModel: ObraLixViewModel by activityViewModels()
    /**
     * Lazy creation delays reading the subclass's isMultiSelect until setupQuestionList first uses
     * the adapter, instead of reading it while the base class is being constructed.
     */
    private val adapter: OptionListAdapter by lazy { createAdapter() }
    /**
     * Non-null only between onCreateView and onDestroyView; subclasses can read it but only this
     * class assigns it.
     */
    protected var binding: ObraLixQuestionBinding? = null
        private set
    protected var listener: SyveLorView? = null
        private set

    @get:StringRes
    abstract val titleRes: Int

    @get:StringRes
    abstract val questionTextRes: Int

    abstract val isMultiSelect: Boolean

    abstract fun onConfirm()

    abstract val isBackConfirmEnabled: Boolean

    abstract fun onOptionClicked(option: BaseOption)

    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        // Observers tied to viewLifecycleOwner stop with the view, so their callbacks do not run
        // against a destroyed view.
        viewModel.getOptionsLiveData().observe(viewLifecycleOwner) {
            submitList(
                it
            )
        }
        viewModel.getNextEnabledLiveData().observe(viewLifecycleOwner) {
            setConfirmEnabled(
                it
            )
        }

    }

    private fun submitList(options: List<BaseOption>) {
        // The whole list is swapped and redrawn on every emission, with no diffing of old and new
        // items.
        adapter.setItems(options)
        adapter.notifyDataSetChanged()
    }

    private fun setConfirmEnabled(enabled: Boolean) {
        binding?.buttonConfirm?.isEnabled = enabled
    }

    private fun createAdapter(): OptionListAdapter {
        return OptionListAdapter(
            isMultipleSelect = isMultiSelect,
            onOptionChecked = this::onOptionSelected
        )
    }

    private fun onOptionSelected(option: BaseOption) {
        onOptionClicked(option)
    }


    private fun setupToolbar(binding: ObraLixQuestionBinding) {
        with(binding.toolbar.toolbar) {
            // The navigation icon and its click handler are applied depending on
            // isBackConfirmEnabled, so a toolbar back tap goes through onBackPressed.
            ToolbarBuilder(this)
                .setTitleStyle(R.style.Toolbar_Title)
                .setTitleRes(titleRes)
                .setNavigationIconIf(isBackConfirmEnabled, R.drawable.ic_arrow_back, this@QuestionFragment::onNavigationClick)
        }
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun setupQuestionList(binding: ObraLixQuestionBinding) {
        with(binding) {
            textQuestion.setText(questionTextRes)
            with(recyclerViewQuestion) {
                RecyclerBuilder(this)
                    .setAdapter(this@QuestionFragment.adapter)
                    .setFixedSize(true)
                    .apply { setLayoutManager(LinearLayoutManager(this@QuestionFragment.context)) }
            }
            // Confirm goes through the single-tap listener, and its enabled state is driven by the
            // next-enabled observer.
            buttonConfirm.setOnSingleTapListener(
                onSingleTap = this@QuestionFragment::onConfirmClick
            )
        }
    }

    private fun onConfirmClick(view: View) {
        onConfirm()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host activity does not implement SyveLorView, and every listener
        // call is then skipped.
        listener = context as? SyveLorView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            // Uses the provider's animation for the enter or exit direction when a context exists
            // and the provider returns one; otherwise the default fragment animation applies.
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let { anim ->
                return anim
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val _binding = ObraLixQuestionBinding.inflate(inflater, container, false)
        binding = _binding
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup needs the binding inflated in onCreateView, and observation starts afterwards so
        // the first emissions reach an adapter already attached to the list.
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(it.toolbar.appbarLayout, bottomControls = it.buttonConfirm)
            setupToolbar(it)
            setupQuestionList(it)
        }
        observeViewModel()
    }

    /**
     * Returns true whether or not the listener ran; the host is only notified when
     * isBackConfirmEnabled is true.
     */
    override fun onBackPressed(): Boolean {
        if(isBackConfirmEnabled) {
            listener?.run()
        }
        return true
    }
}
