/*
 * Shows a single picker for 0 to 120 minutes, titled by MinuteType. Done reports the type and the
 * chosen minute, then dismisses, and Cancel only dismisses. Because onDismiss forwards to the
 * listener, every close calls MinuteSelectListener.onDismiss, after onMinuteSelected when Done was
 * tapped.
 */
package app.dialog5

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.medication.model.enums.MinuteType
import com.evvezo.android.h2syncapp.R
import app.binding.MinutePickerBinding

/**
 * Values are held in fields set by newInstance, not in arguments, so an instance recreated by the
 * system has none and dismisses itself in onViewCreated.
 */
class MealTimingMinutePickerDialog : BottomSheetDialogFragment() {

    /**
     * Set only by newInstance together with listener. The listener check in onViewCreated
     * therefore guards every read of this property.
     */
    private lateinit var minuteType: MinuteType
    private var currentMinute = 0
    private lateinit var listener: MinuteSelectListener
    private var binding: MinutePickerBinding? = null

    interface MinuteSelectListener {
        fun onMinuteSelected(minuteType: MinuteType, minute: Int)
        fun onDismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MinutePickerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The guard matters when the sheet closes itself because no listener was set, since
        // reading an unset lateinit property throws.
        if (::listener.isInitialized) listener.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::listener.isInitialized) {
            dismiss()
            return
        }
        binding?.let { bind ->
            setupTitle(bind)
            setupMinutePicker(bind)
            bindClickListeners(bind)
        }
    }

    private fun setupTitle(bind: MinutePickerBinding) {
        // The when has no else branch, so any new MinuteType value must get a title here before
        // the code compiles.
        val titleRes = when (minuteType) {
            MinuteType.BEFORE_MEAL -> R.string.before_meal
            MinuteType.AFTER_MEAL -> R.string.after_meal
            MinuteType.BEFORE_BED -> R.string.bedtime
        }
        bind.textPickerTitle.setText(titleRes)
    }

    private fun setupMinutePicker(bind: MinutePickerBinding) {
        bind.minutePicker.apply {
            minValue = 0
            maxValue = 120
            // The range is set before the value so that the starting minute is applied within 0 to
            // 120.
            value = currentMinute
        }
    }

    private fun bindClickListeners(bind: MinutePickerBinding) {
        // Cancel reports no selection, and the listener only hears onDismiss.
        bind.textCancel.setOnClickListener { dismiss() }
        bind.textDone.setOnClickListener {
            listener.onMinuteSelected(minuteType, bind.minutePicker.value)
            dismiss()
        }
    }

    companion object {

        fun newInstance(
            minuteType: MinuteType,
            currentMinute: Int,
            listener: MinuteSelectListener
        ): MealTimingMinutePickerDialog {
            return MealTimingMinutePickerDialog().apply {
                this.minuteType = minuteType
                this.currentMinute = currentMinute
                this.listener = listener
            }
        }
    }
}
