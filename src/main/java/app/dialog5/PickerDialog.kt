/*
 * Shows a bottom sheet with a title, two buttons and up to two wheel pickers, each filled from an
 * integer, float or string-list PickerOptions. create keeps the callbacks in fields but writes the
 * title, the picker data, the button texts and the wrapping flag into the arguments bundle.
 * onViewCreated reads these back, first in bindButtons and then in bindPickers. A side without
 * picker data has its picker hidden, and so has any suffix label without text. Confirm passes the
 * committed value of each picker to onComplete, cancel calls onCancel, and both then dismiss.
 */
package app.dialog5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.view.picker.H2Picker
import com.evvezo.android.h2syncapp.R
import app.binding.DialogPickerBinding
import ok.PickerOptions

@StabilityInferred(parameters = 0)
class PickerDialog : BottomSheetDialogFragment() {

  /**
   * Unlike the arguments, the callbacks live only in memory, so an instance rebuilt from its
   * bundle has none and its buttons only dismiss.
   */
  private var onComplete: ((PickerOptions?, PickerOptions?) -> Unit)? = null
  private var onCancel: (() -> Unit)? = null
  private var binding: DialogPickerBinding? = null

  companion object Factory {
    fun create(
      title: String,
      leftPickerData: PickerOptions,
      rightPickerData: PickerOptions? = null,
      leftButtonText: String? = null,
      rightButtonText: String? = null,
      onComplete: ((leftPickerData: PickerOptions?, rightPickerData: PickerOptions?) -> Unit)? = null,
      onCancel: (() -> Unit)? = null,
      wheelEnabled: Boolean = true,
    ): PickerDialog {
      return PickerDialog().apply {
        this.onComplete = onComplete
        this.onCancel = onCancel
        arguments = Bundle().apply {
          putString(ARGUMENTS_TITLE_TEXT, title)
          putSerializable(ARGUMENTS_LEFT_PICKER_DATA, leftPickerData)
          // A missing right side is stored as null, and bindPickers later reads that back as null
          // and hides the right picker.
          putSerializable(ARGUMENTS_RIGHT_PICKER_DATA, rightPickerData)
          // A null text stored here falls back to the default in bindButtons, because
          // Bundle.getString with a default also returns the default for an explicit null.
          putString(ARGUMENTS_LEFT_BUTTON_TEXT, leftButtonText)
          putString(ARGUMENTS_RIGHT_BUTTON_TEXT, rightButtonText)
          putBoolean(ARGUMENTS_WHEEL_ENABLED, wheelEnabled)
        }
      }
    }

    internal const val ARGUMENTS_TITLE_TEXT = "arguments_title_text"
    internal const val ARGUMENTS_LEFT_PICKER_DATA = "arguments_left_picker_data"
    internal const val ARGUMENTS_RIGHT_PICKER_DATA = "arguments_right_picker_data"
    internal const val ARGUMENTS_LEFT_BUTTON_TEXT = "arguments_left_button_text"
    internal const val ARGUMENTS_RIGHT_BUTTON_TEXT = "arguments_right_button_text"
    internal const val ARGUMENTS_WHEEL_ENABLED = "arguments_wheel_enabled"
  }

  private fun bindButtons() {
    // Without arguments, the title and buttons keep whatever the layout inflated, and no click
    // listeners are attached.
    val args = arguments ?: return
    val titleText = args.getString(ARGUMENTS_TITLE_TEXT)
    // If there is no context, the default is null and the button text ends up empty.
    val leftText = args.getString(ARGUMENTS_LEFT_BUTTON_TEXT, context?.getString(R.string.cta_cancel))
    val rightText = args.getString(ARGUMENTS_RIGHT_BUTTON_TEXT, context?.getString(R.string.done))
    binding?.titleText?.text = titleText
    binding?.buttonLeft?.text = leftText
    binding?.buttonLeft?.setOnClickListener(::onCancelClick)
    binding?.buttonRight?.text = rightText
    binding?.buttonRight?.setOnSingleTapListener(::onConfirmClick)
  }

  private fun bindPickers() {
    // Wrapping defaults to true. Without arguments the method returns, so neither picker is bound
    // or hidden.
    val wheelEnabled = arguments?.getBoolean(ARGUMENTS_WHEEL_ENABLED, true) ?: return
    binding?.run {
      // A single flag controls wrapping for both pickers.
      pickerLeft.wrapSelectorWheel = wheelEnabled
      pickerRight.wrapSelectorWheel = wheelEnabled
      bindPicker(
        view = pickerLeft,
        suffixTextView = textLeftSuffix,
        options = arguments?.getSerializable(ARGUMENTS_LEFT_PICKER_DATA) as? PickerOptions,
      )
      bindPicker(
        view = pickerRight,
        suffixTextView = textRightSuffix,
        options = arguments?.getSerializable(ARGUMENTS_RIGHT_PICKER_DATA) as? PickerOptions,
      )
    }
  }

  private fun bindPicker(view: H2Picker, suffixTextView: TextView, options: PickerOptions?) {
    if (options == null) {
      // A picker without options is hidden and keeps whatever data it had from inflation.
      view.hideWithTransition()
    } else {
      when (options) {
        is PickerOptions.IntOptions -> {
          view.setIntData(data = options)
        }

        is PickerOptions.FloatOptions -> {
          view.setFloatData(data = options)
        }

        is PickerOptions.ListOptions -> {
          view.setStringData(data = options)
        }
      }
    }
    // This check also runs for null options, where the safe call gives a null suffix, so the
    // suffix label is hidden along with its picker.
    if (options?.suffix.isNullOrEmpty()) {
      suffixTextView.hideWithTransition()
    } else {
      suffixTextView.text = options?.suffix
    }
  }

  private fun onCancelClick(view: View) {
    onCancel?.invoke()
    dismiss()
  }

  private fun onConfirmClick(view: View) {
    // The callback runs before dismiss, while the binding and both pickers are still attached.
    binding?.run { onComplete?.invoke(pickerLeft.commitValue(), pickerRight.commitValue()) }
    dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // The binding is kept so that later steps can reach the views, and onDestroyView clears it.
    binding = DialogPickerBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    bindButtons()
    bindPickers()
  }
}
