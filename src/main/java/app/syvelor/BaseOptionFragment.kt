package app.syvelor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ObraLixQuestionBinding
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener
import app.ui.options.OptionListAdapter
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView

/**
 * Base for a diet-goal option question (gender, activity level): the question list of the guide's
 * shared view model, with a title, question text and a subtitle under the title, and what confirm,
 * back and option taps do.
 */
abstract class BaseOptionFragment : BaseFragment() {

    protected val viewModel: ObraLixViewModel by activityViewModels()

    protected var listener: SyveLorView? = null
        private set

    private var binding: ObraLixQuestionBinding? = null

    private val adapter: OptionListAdapter by lazy {
        OptionListAdapter(isMultipleSelect = isMultiSelect(), onOptionChecked = { onOptionClicked(it) })
    }

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    abstract fun getQuestionTextRes(): Int

    abstract fun getSubtitle(): String

    abstract fun isMultiSelect(): Boolean

    abstract fun isBackConfirmEnabled(): Boolean

    abstract fun onConfirm()

    abstract fun onOptionClicked(option: BaseOption)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? SyveLorView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val newBinding = ObraLixQuestionBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            ToolbarBuilder(it.toolbar.toolbar)
                .setTitleStyle(R.style.Toolbar_Title)
                .setTitleRes(getTitleRes())
                .setNavigationIconIf(isBackConfirmEnabled(), R.drawable.ic_arrow_back) { onBackPressed() }
            it.toolbar.toolbar.subtitle = getSubtitle()
            it.textQuestion.setText(getQuestionTextRes())
            RecyclerBuilder(it.recyclerViewQuestion)
                .setAdapter(adapter)
                .setFixedSize(true)
                .setLayoutManager(LinearLayoutManager(context))
            it.buttonConfirm.setOnSingleTapListener { onConfirm() }
        }
        viewModel.getOptionsLiveData().observe(viewLifecycleOwner) {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        }
        viewModel.getNextEnabledLiveData().observe(viewLifecycleOwner) {
            binding?.buttonConfirm?.isEnabled = it
        }
    }

    override fun onBackPressed(): Boolean {
        if (isBackConfirmEnabled()) {
            listener?.run()
        }
        return true
    }
}
