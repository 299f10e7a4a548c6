/*
 * Dialog with a single action on textGotIt. onCreateView wraps the window to its content, removes
 * the title and blocks outside-touch dismissal, then inflates the layout, and onViewCreated wires
 * the action to onConfirmClick. Confirming clears isPromoteDashboardExercise in the secure store,
 * runs the optional confirm listener, then dismisses. show logs an IllegalStateException instead
 * of letting it propagate.
 */
package ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.binding.PromoteExerciseBinding
import app.prefs.getSecureStore

class PromoteExerciseDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(): PromoteExerciseDialogFragment {
            return PromoteExerciseDialogFragment()
        }
    }

    private var binding: PromoteExerciseBinding? = null
    private var confirmListener: (() -> Unit)? = null

    /**
     * The flag is written first, then the listener runs, then the dialog dismisses. With no
     * context the flag write is skipped, but the listener and dismiss still run.
     */
    private fun onConfirmClick(view: View) {
        context?.let {
            it.getSecureStore().isPromoteDashboardExercise = false
        }
        confirmListener?.invoke()
        dismiss()
    }

    /**
     * Returns this so the call can be chained after newInstance; the listener is held only in this
     * instance's field.
     */
    fun setConfirmListener(listener: () -> Unit): PromoteExerciseDialogFragment {
        confirmListener = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        val binding = PromoteExerciseBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.textGotIt?.setOnClickListener(::onConfirmClick)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exception: IllegalStateException) {
            AppLogger.errorWithCause("PromoteExerciseDialogFragment", exception)
        }
    }
}
