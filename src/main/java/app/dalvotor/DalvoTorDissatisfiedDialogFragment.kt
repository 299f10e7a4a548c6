/*
 * Shows a dialog that asks why the user is dissatisfied, with one radio button per reason and a
 * free-text input for "other". It reports the choice to a FeedbackListener on submit or cancel.
 * onCreateView inflates the binding, and onViewCreated wires the radio and button listeners and
 * then checks the first radio. Each checked radio writes selectedReason and shows or hides the
 * free-text input. The listener has to be set through setListener before showing; it lives in a
 * plain field, not in arguments or saved state.
 */
package app.dalvotor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.binding.DalvoTorDissatisfiedDialogBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.food.model.annotation.DalvoTorDissatisfiedReason

class DalvoTorDissatisfiedDialogFragment : DialogFragment() {

    /**
     * onCancel has an empty default, so implementers only need to supply onSubmit.
     */
    interface FeedbackListener {
        fun onSubmit(@DalvoTorDissatisfiedReason.Type reasonType: String, otherReason: String?)

        fun onCancel() {
        }
    }

    private var binding: DalvoTorDissatisfiedDialogBinding? = null
    private var listener: FeedbackListener? = null
    /**
     * The default matches reasonTypes[0], which is also the radio checked in onViewCreated.
     */
    private var selectedReason: String = "not_helpful"

    companion object {
        // Indexed by the order of the reason radio buttons; the last entry is the free-text "other" reason.
        private val reasonTypes = listOf(
            "not_helpful",
            "feedback_wrong",
            "wordings_odd",
            "rating_not_reasonable",
            "too_long",
            "other",
        )

        fun newInstance(): DalvoTorDissatisfiedDialogFragment {
            return DalvoTorDissatisfiedDialogFragment()
        }
    }

    /**
     * The free-text content is passed whichever reason is selected; it is null only once the
     * binding has been cleared.
     */
    private fun onSubmitClicked(view: View) {
        listener?.onSubmit(selectedReason, getOtherReasonText())
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        listener?.onCancel()
        dismiss()
    }

    /**
     * Only the checked event acts. The unchecked event from the previously selected radio is
     * ignored, so the order in which the two events arrive does not matter.
     */
    private fun onReasonSelected(isChecked: Boolean, @DalvoTorDissatisfiedReason.Type reasonType: String) {
        if (isChecked) {
            this.selectedReason = reasonType
            binding?.layoutOtherReason?.hideWithTransition()
        }
    }

    private fun getOtherReasonText(): String? {
        return binding?.editOtherReason?.text?.toString()
    }

    /**
     * Each radio's position maps to the same index in reasonTypes, e.g. radioAnswer3 gives
     * "wordings_odd".
     */
    private fun DalvoTorDissatisfiedDialogBinding.bindReasonListeners() {
        radioAnswer1.setOnCheckedChangeListener { _, isChecked ->
            onReasonSelected(isChecked, reasonTypes[0])
        };radioAnswer2.setOnCheckedChangeListener { _, isChecked ->
            onReasonSelected(isChecked, reasonTypes[1])
        }; radioAnswer3.setOnCheckedChangeListener { _, isChecked ->
            onReasonSelected(isChecked, reasonTypes[2])
        }; radioAnswer4.setOnCheckedChangeListener { _, isChecked ->
            onReasonSelected(isChecked, reasonTypes[3])
        }; radioAnswer5.setOnCheckedChangeListener { _, isChecked ->
            onReasonSelected(isChecked, reasonTypes[4])
        }; radioAnswerOther.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // This branch bypasses onReasonSelected because it has to reveal the input, not
                // hide it.
                selectedReason = reasonTypes[5]
                layoutOtherReason.showWithTransition()
                // Scroll after layout so the revealed input is visible.
                scrollView.post {
                    scrollToBottom(this@bindReasonListeners)
                }
            }
        }
    }

    private fun scrollToBottom(binding: DalvoTorDissatisfiedDialogBinding) {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }


    private fun DalvoTorDissatisfiedDialogBinding.bindButtons() {
        textSubmit.setOnClickListener { onSubmitClicked(it) }
        textCancel.setOnClickListener { onCancelClicked(it) }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setListener(listener: FeedbackListener): DalvoTorDissatisfiedDialogFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DalvoTorDissatisfiedDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        // Removes the title bar; touching outside the dialog does not dismiss it.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be freed, and it makes getOtherReasonText return
        // null afterwards.
        this.binding = null
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to full width, with height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            bindReasonListeners()
            bindButtons()
            // Checking this radio after the listeners are bound runs onReasonSelected, so the
            // input starts hidden and selectedReason is "not_helpful".
            radioAnswer1.isChecked = true
        }

    }

    /**
     * super.show throws IllegalStateException, for example when the FragmentManager has already
     * saved its state. The error is logged and the dialog simply is not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            AppLogger.errorWithCause("DalvoTorDissatisfiedDialogFragment", e)
        }
    }
}
