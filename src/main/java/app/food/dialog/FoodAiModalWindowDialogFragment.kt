/*
 * Shows a full-width prompt with a try-free button and a close button, reports each tap to a
 * caller-supplied listener, and logs analytics events. The view binding is created in
 * onCreateView, wired in onViewCreated and cleared in onDestroyView, so it exists only while the
 * view does. onStart sizes the window and logs the view event each time the dialog starts. Either
 * button calls the listener first and then dismisses, and show logs an IllegalStateException
 * instead of throwing it.
 */
package app.food.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.analytics2.logEvent
import app.binding.FoodAiModalDialogBinding

internal class FoodAiModalWindowDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(): FoodAiModalWindowDialogFragment = FoodAiModalWindowDialogFragment()

    }

    interface FoodAiModalListener {
        fun onFreeTrialClicked()
        fun onCloseClicked()
    }

    /**
     * Non-null only between onCreateView and onDestroyView, which is why onViewCreated reaches it
     * through binding?.let.
     */
    private var binding: FoodAiModalDialogBinding? = null
    /**
     * Held in a plain field set by setListener; when it is null, a tap still dismisses the dialog
     * but notifies no one.
     */
    private var listener: FoodAiModalListener? = null

    /**
     * Returns this same fragment so the call can be chained after newInstance.
     */
    fun setListener(listener: FoodAiModalListener): FoodAiModalWindowDialogFragment = apply {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FoodAiModalDialogBinding.inflate(inflater, container, false)
        // Requested before DialogFragment puts the returned view into the dialog, since window
        // features cannot be requested once content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Width fills the parent and height follows the content; like the log call below, this
        // runs on every start.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        logEvent("view_food_ai_tutorial_prompt")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.buttonTryFree.setOnClickListener {
                logEvent("tap_food_ai_try_tutorial_prompt")
                listener?.onFreeTrialClicked()
                dismiss()
            }
            it.buttonClose.setOnClickListener {
                listener?.onCloseClicked()
                dismiss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            AppLogger.errorWithCause("FoodAIModalWindowDialogFragment", e)
        }
    }

}
