/*
 * Shows a bottom sheet with one wheel picker that lists every DiaryPeriodType value by its
 * localized label, preselects the type given to create and reports the chosen raw type string
 * through DoneListener. create stores the initial type and the listener in plain fields.
 * onViewCreated closes the sheet at once if either is missing, which is the case for an instance
 * built by the system through the no-argument constructor. Otherwise it fills the parallel label
 * list and label-to-type map, then wires the views. Done reads the wheel index, maps that label
 * back to its type string, calls the listener and dismisses.
 */
package app.dialog5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.diary.data.annotation.DiaryPeriodType
import com.evvezo.android.h2syncapp.R
import app.binding.SinglePickerBinding

@StabilityInferred(parameters = 0)
class PeriodPickerDialog : BottomSheetDialogFragment() {

  interface DoneListener {
    fun onDone(@DiaryPeriodType.Type periodType: String)
  }

  private var selectedPeriodType: String? = null
  private var doneListener: DoneListener? = null
  private var binding: SinglePickerBinding? = null
  /**
   * The index into this list equals the picker position, so picker.value can be used directly as
   * an index.
   */
  private val displayNames = mutableListOf<String>()
  /**
   * Reverses labels to type strings; if two types shared a label, the later type would overwrite
   * the earlier one.
   */
  private val valueByLabel = mutableMapOf<String, String>()

  companion object Factory {
    fun create(
      @DiaryPeriodType.Type selectedPeriodType: String,
      doneListener: DoneListener,
    ): PeriodPickerDialog {
      return PeriodPickerDialog().apply {
        this.doneListener = doneListener
        this.selectedPeriodType = selectedPeriodType
      }
    }
  }

  private fun populateOptions() {
    // The order of values() sets the order on the wheel, with the first type at position 0.
    DiaryPeriodType.values().forEach { type ->
      val label = getString(DiaryPeriodType.toStringResId(type))
      displayNames.add(label)
      valueByLabel[label] = type
    }
  }

  private fun setupViews(
    @DiaryPeriodType.Type periodType: String,
    listener: DoneListener,
  ) {
    binding?.textSinglePickerTitle?.setText(R.string.diary_time)
    binding?.buttonLeft?.setText(R.string.cta_cancel)
    binding?.buttonLeft?.setOnClickListener(::onCancelClick)
    binding?.buttonRight?.setText(R.string.done)
    binding?.buttonRight?.setOnClickListener { onDoneClick(listener, it) }
    binding?.picker?.apply {
      displayedValues = displayNames.toTypedArray()
      minValue = 0
      // The range covers exactly the labels, for example three types give positions 0 to 2.
      maxValue = displayNames.size - 1
      // The initial type is found by its label, which gives the same index that populateOptions
      // assigned to it.
      value = displayNames.indexOf(getString(DiaryPeriodType.toStringResId(periodType)))
      // The wheel stops at the first and last type instead of cycling round.
      wrapSelectorWheel = false
    }
  }

  private fun onDoneClick(listener: DoneListener, view: View) {
    binding?.picker?.let { picker ->
      val displayName = displayNames[picker.value]
      // The non-null assertion relies on populateOptions having put every label in the list into
      // the map as well.
      listener.onDone(valueByLabel[displayName]!!)
      dismiss()
    }
  }

  private fun onCancelClick(view: View) {
    dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return SinglePickerBinding.inflate(inflater, container, false).also { binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val periodType = selectedPeriodType
    val listener = doneListener
    if (periodType == null || listener == null) {
      dismiss()
      return
    }
    // Must run before setupViews, because the picker's displayed values and range come from
    // displayNames.
    populateOptions()
    setupViews(periodType, listener)
  }
}
