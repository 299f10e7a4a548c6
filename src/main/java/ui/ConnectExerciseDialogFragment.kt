/*
 * Shows a prompt that offers to connect exercise data, logging one analytics event each time the
 * dialog starts and another when the connect action is tapped. The binding is inflated in
 * onCreateView, its two text buttons are wired in onViewCreated, and it is cleared in
 * onDestroyView, so handlers run only while the view exists. Callers attach the connect callback
 * with setConnectListener before showing; a connect tap runs it and then dismisses.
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
import app.analytics2.logEventWithParams
import app.binding.ConnectExerciseDialogBinding

class ConnectExerciseDialogFragment : DialogFragment() {
    private var binding: ConnectExerciseDialogBinding? = null

    private var connectListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Window setup runs before inflation, on the dialog that DialogFragment has already
        // created.
        dialog?.let {
            it.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Tapping outside does not close the prompt, so the user leaves it through one of the
            // two buttons (or the system back action).
            it.setCanceledOnTouchOutside(false)
        }
        val binding = ConnectExerciseDialogBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onStart() {
        super.onStart()

        "view_connect_exercise_prompt".logEventWithParams()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.gotItText?.setOnClickListener(::onCloseClicked)
        binding?.connectNowText?.setOnClickListener(::onConnectClicked)
    }

    /**
     * An IllegalStateException from showing is logged rather than thrown, so the prompt is simply
     * not displayed in that case.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            AppLogger.errorWithCause("ConnectExerciseDialogFragment", e)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onConnectClicked(view: View) {
        "tap_connect_exercise_action".logEventWithParams()
        connectListener?.invoke()
        dismiss()
    }

    /**
     * Returns this so the listener can be chained onto create() before show.
     */
    fun setConnectListener(listener: () -> Unit): ConnectExerciseDialogFragment {
        connectListener = listener
        return this
    }

    companion object {
        fun create(): ConnectExerciseDialogFragment {
            return ConnectExerciseDialogFragment()
        }
    }
}
