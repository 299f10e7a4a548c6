package profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import app.binding.EditHeightBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import base.AnimationProvider
import base.BaseFragment
import com.dalverex.h2.customview.CustomEditText
import com.h2.models.unit.utils.HeightUtils
import com.evvezo.android.h2syncapp.R
import diary.convert.KeyboardHelper
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import format.number.NumberFormatter.parseFloat
import format.number.NumberFormatter.roundFloatHalfUp
import validation.RangeValidator

/**
 * Base fragment providing common height input & display logic.
 */
abstract class HeightInputBaseFragment : BaseFragment() {

    private var binding: EditHeightBinding? = null

    // --- Unit toggle ---

    /**
     * Determines whether the fragment is currently displaying cm input
     * (metric) or ft+in input (imperial).
     */
    protected fun isMetric(): Boolean {
        // Copied to a local so the null checks below all apply to one value even if the property
        // is reassigned.
        val binding = this.binding
        return binding != null
            && binding.viewHeightCm != null
            && binding.viewHeightCm!!.isVisible()
    }

    /**
     * Returns the currently entered height together with its unit ("cm" or "in"),
     * based on [isMetric]. Empty or invalid input counts as 0.
     */
    protected fun getHeightWithUnit(): Pair<Float, String> {
        // Centimetres are rounded half up to one decimal. Feet and inches are combined into a
        // single inch value.
        return if (isMetric()) Pair(getCmHeight(), "cm") else Pair(getFeetInchHeight(), "in")
    }

    // --- Lifecycle ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = EditHeightBinding.inflate(inflater, container, false)
        // Stored before bindViewModel so subclasses can already reach getBinding() there.
        this.binding = binding

        bindViewModel()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = it.toolbar.appbarLayout,
                bottomControls = it.keyboard
            )
            setupToolbar(it)
            bindButtons(it)
        }
        // Observers are registered before onContentReady, so events it triggers reach them.
        observeViewModel()
        onContentReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view, so every accessor here must tolerate a null binding.
        binding = null
    }

    // --- Shared setup ---

    protected fun getBinding() = binding

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With no context, or no animation from the factory, the default fragment animation is
        // used.
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
                ?.let { animation -> return animation }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun getScreenName(): String = ""
    /**
     * onAttach precedes onCreateView, so the host is resolved before bindViewModel runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        bindHost()
    }

    /**
     * Subclass provides the string resource for the toolbar title.
     */
    @get:StringRes
    abstract val titleRes: Int

    /**
     * Subclass obtains its view model; called right after the binding is inflated.
     */
    abstract fun bindViewModel()

    /**
     * Subclass resolves its host from the attached context.
     */
    abstract fun bindHost()


    /**
     * Subclass sets up button click listeners (unit toggle, next/done, etc.).
     */
    abstract fun bindButtons(binding: EditHeightBinding)

    /**
     * Subclass sets up ViewModel observers for height, save-success events etc.
     */
    abstract fun observeViewModel()

    /**
     * Called at the end of [onViewCreated] after toolbar, buttons and observers are bound.
     */
    abstract fun onContentReady()

    /**
     * Subclass handles submit (user clicked IME done button).
     */
    abstract fun onSubmit()

    /**
     * Subclass handles navigate-back (user clicked toolbar back button).
     */
    abstract fun onNavigateBack()

    // --- Shared display / input logic ---

    private fun setupToolbar(binding: EditHeightBinding) {
        ToolbarBuilder.FACTORY.create(binding.toolbar.toolbar)
            .setTitleRes(titleRes)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { onNavigateBack() }
    }

    private fun getCmHeight(): Float {
        val s = binding
            ?.viewHeightCm
            ?.getText()
        // Empty or unparseable text becomes 0. "170.25" is rounded half up to 170.3.
        return roundFloatHalfUp(parseFloat(s, 0f), 1)
    }

    private fun getFeetInchHeight(): Float {
        // Each part falls back to 0 on its own when empty or unparseable.
        val ft = parseFloat(binding?.viewHeightFt?.getText(), 0f)
        val inch = parseFloat(binding?.viewHeightIn?.getText(), 0f)
        return HeightUtils.valueOfInch(ft, inch)
    }

    /**
     * Displays height in centimeters (metric view).
     */
    protected open fun showCmHeight(cmHeight: Float) {
        binding?.let { binding ->
            binding.viewHeightCm
                .setCustomEditText(RangeValidator(0f, 274f, 1)) {
                    bindCmInputListener(binding, it)
                }
            binding.viewHeightCm
                .getEditText()
                .setText(if (cmHeight <= 0f) "" else formatFloat(cmHeight, 1))
            binding.viewHeightCm.showWithTransition()
            binding.viewHeightCm.requestFocus()
            binding.viewHeightFt.hideWithTransition()
            binding.viewHeightIn.hideWithTransition()
        }
    }

    /**
     * Displays height in feet and inches (imperial view).
     */
    protected open fun showFeetInches(feet: Int, inch: Float) {
        binding?.let { binding ->
            binding.viewHeightFt
                .setCustomEditText(RangeValidator(0f, 8f, 0)) {
                    bindFeetInputListener(binding, it)
                }
            binding.viewHeightIn
                .setCustomEditText(RangeValidator(0f, 11.9f, 1)) {
                    bindInchInputListener(binding, it)
                }
            // The fields are cleared only when both parts are non-positive, so 5 ft 0 in still
            // fills both.
            if (feet <= 0 && inch <= 0f) {
                binding.viewHeightFt.getEditText().setText("")
                binding.viewHeightIn.getEditText().setText("")
            } else {
                binding.viewHeightFt.getEditText().setText(formatInt(feet))
                binding.viewHeightIn.getEditText().setText(formatFloat(inch, 1))
            }
            binding.viewHeightFt.showWithTransition()
            binding.viewHeightIn.showWithTransition()
            // Focus starts on feet, and its Next action moves focus on to inches.
            binding.viewHeightFt.requestFocus()
            binding.viewHeightCm.hideWithTransition()
        }
    }


    /**
     * Listener for centimeters EditText: submits on done.
     */
    private fun bindCmInputListener(binding: EditHeightBinding, customEditText: CustomEditText) {
        // Every field configures the one shared viewKeyboard, setting its IME option and listener
        // for the field being bound.
        binding.keyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
        binding.keyboard.setKeyboardListener(KeyboardHelper.createKeyboardListener(customEditText) {
            onSubmit()
        })
    }

    /**
     * Listener for feet EditText: navigates to inches field.
     */
    private fun bindFeetInputListener(binding: EditHeightBinding, customEditText: CustomEditText) {
        binding.keyboard.setImeOption(EditorInfo.IME_ACTION_NEXT)
        // Feet input never submits; submitting is left to the inches field.
        binding.keyboard.setKeyboardListener(KeyboardHelper.createKeyboardListener(customEditText) {
            binding.viewHeightIn.requestFocus()
        })
    }

    /**
     * Listener for inches EditText: submits on done.
     */
    private fun bindInchInputListener(binding: EditHeightBinding, customEditText: CustomEditText) {
        binding.keyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
        binding.keyboard.setKeyboardListener(KeyboardHelper.createKeyboardListener(customEditText) {
            onSubmit()
        })
    }

}
