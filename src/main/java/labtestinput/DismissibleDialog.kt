package labtestinput

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.binding.LabTestEditBinding
import diary.convert.KeyboardHelper
import lab.test.LabTest

/**
 * The sheet in which one lab test's value is entered: the test's name, its units as radio buttons
 * (LabTest.unitLabels in index order), the value field fed by the sheet's digit keyboard, Cancel,
 * Complete and, when a value is being edited, Delete. Complete hands the value and the checked
 * unit to the ActionListener; Delete hands it the test. The listener dismisses the sheet.
 * LabTestInputFragment (height) replaces the value field by feet and inches for the "in" unit.
 */
open class DismissibleDialog : DialogFragment() {

    interface ActionListener {
        fun onSave(value: String, preferUnit: String, labTest: LabTest)
        fun onDelete(labTest: LabTest)
    }

    /** What the input part of the sheet reports: the value, its unit and the sheet's ocrState. */
    fun interface ResultListener {
        fun onResult(value: String, unit: String, ocrState: Boolean)
    }

    /** The arguments the sheet reads; edit marks a value that comes from an OCR scan. */
    object Args {
        const val LAB_TEST = "lab_test"
        const val VALUE = "value"
        const val UNIT = "unit"
        const val EDIT = "edit"
        const val OCR_STATE = "ocr_state"

        fun create(labTest: LabTest, value: String?, unit: String?, edit: Boolean, ocrState: Boolean): Bundle =
            bundleOf(LAB_TEST to labTest, VALUE to value, UNIT to unit, EDIT to edit, OCR_STATE to ocrState)
    }

    protected var binding: LabTestEditBinding? = null
    private var actionListener: ActionListener? = null
    private var units: Map<Int, String> = emptyMap()

    protected val labTest: LabTest
        get() = requireArguments().getSerializable(Args.LAB_TEST) as LabTest

    protected val ocrState: Boolean
        get() = arguments?.getBoolean(Args.OCR_STATE) ?: false

    /** The checked unit; before the units are shown, the one the sheet was opened with. */
    protected val unit: String
        get() {
            val checked = binding?.let { b ->
                listOf(b.radioUnit1, b.radioUnit2, b.radioUnit3).indexOfFirst { it.isChecked }
            } ?: -1
            return units[checked] ?: arguments?.getString(Args.UNIT) ?: units[0].orEmpty()
        }

    /** Saves through the ActionListener, for this sheet's test. */
    protected val listener: ResultListener?
        get() = actionListener?.let { action ->
            ResultListener { value, unit, _ -> action.onSave(value, unit, labTest) }
        }

    fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LabTestEditBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        units = labTest.unitLabels
        bindViews(binding, units)
        setupViews()
        applyValue(arguments?.getString(Args.VALUE))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    open fun bindViews(binding: LabTestEditBinding, units: Map<Int, String>) {
        binding.textLabtestName.text = labTest.getLocalizedName(requireContext())
        val radios = listOf(binding.radioUnit1, binding.radioUnit2, binding.radioUnit3)
        radios.forEachIndexed { index, radio ->
            radio.isVisible = units.containsKey(index)
            radio.text = units[index]
        }
        val preferred = units.entries.firstOrNull { it.value == arguments?.getString(Args.UNIT) }?.key ?: 0
        radios.getOrNull(preferred)?.isChecked = true
        binding.radioGroupUnit.setOnCheckedChangeListener { _, _ -> onUnitChanged() }
        binding.buttonDelete.isVisible = arguments?.getString(Args.VALUE) != null
    }

    open fun setupViews() {
        val binding = binding ?: return
        binding.textCancel.setOnClickListener { dismiss() }
        binding.buttonDelete.setOnClickListener { actionListener?.onDelete(labTest) }
        binding.buttonComplete.setOnClickListener {
            listener?.onResult(binding.editLabTest.text?.toString().orEmpty(), unit, ocrState)
        }
        binding.editLabTest.setShowSoftInputOnFocusAsFalse()
        binding.viewKeyboard.setImeOption(EditorInfo.IME_ACTION_DONE)
        binding.viewKeyboard.setKeyboardListener(
            KeyboardHelper.createKeyboardListener(binding.editLabTest) { submitInput() }
        )
    }

    open fun applyValue(value: String?) {
        val edit = binding?.editLabTest ?: return
        edit.setText(value.orEmpty())
        edit.setSelection(edit.text?.length ?: 0)
        edit.requestFocus()
    }

    /** A value typed under the previous unit is cleared, so it is not read in the new one. */
    protected fun onUnitChanged() {
        binding?.editLabTest?.setText("")
    }

    /** The keyboard's Done: the same as tapping Complete. */
    protected fun submitInput() {
        binding?.buttonComplete?.performClick()
    }

    companion object {
        fun newInstance(
            labTest: LabTest,
            value: String?,
            preferUnit: String?,
            isOcrResult: Boolean,
            lastOcrResult: Boolean,
        ): DismissibleDialog = DismissibleDialog().apply {
            arguments = Args.create(labTest, value, preferUnit, isOcrResult, lastOcrResult)
        }
    }
}
