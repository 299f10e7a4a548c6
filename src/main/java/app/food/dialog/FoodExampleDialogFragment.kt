/*
 * Shows a content-sized dialog with a sample image and two text actions: take a photo or try the
 * sample. The drawable id travels in the arguments bundle from newInstance to onViewCreated, while
 * the listener is a plain field set through setListener. The binding lives only between
 * onCreateView and onDestroyView. Both actions call the listener and then dismiss, and only "try
 * it" logs a tap event. show logs an IllegalStateException rather than throwing it.
 */
package app.food.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.analytics2.logEvent
import app.binding.FoodAiExampleDialogBinding

internal class FoodExampleDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(
            @DrawableRes samplePhotoResId: Int
        ): FoodExampleDialogFragment {
            return FoodExampleDialogFragment().apply {
                // This key must match the one read with getInt in onViewCreated, or the image id
                // comes back as 0.
                arguments = bundleOf(
                    "argument_sample_photo_res_id" to samplePhotoResId
                )
            }
        }

    }

    interface FoodExampleListener {
        fun onTakePhotoClicked()
        fun onTryItClicked()
    }

    private var binding: FoodAiExampleDialogBinding? = null
    /**
     * Kept as a field rather than in arguments, unlike the image id; when it is null, taps only
     * dismiss.
     */
    private var listener: FoodExampleListener? = null

    fun setListener(listener: FoodExampleListener): FoodExampleDialogFragment = apply {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FoodAiExampleDialogBinding.inflate(inflater, container, false)
        // Requested before DialogFragment sets this view as the dialog content, since window
        // features cannot be added after that.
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
        // Both dimensions wrap the content, unlike the full-width FoodAiModalWindowDialogFragment.
        // Runs on every start, together with the view event.
        dialog?.window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        logEvent("view_food_ai_sample_photo")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // With no arguments bundle, setImageResource is skipped and the image view keeps
            // whatever its layout defines.
            arguments?.let { args ->
                val samplePhotoResId = args.getInt("argument_sample_photo_res_id")
                it.imageExample.setImageResource(samplePhotoResId)
            }
            it.textTakePhoto.setOnClickListener {
                listener?.onTakePhotoClicked()
                dismiss()
            }
            // Only this action logs an analytics tap; the take-photo action calls its listener and
            // dismisses silently.
            it.textTryIt.setOnClickListener {
                logEvent("tap_food_ai_try_sample_photo")
                listener?.onTryItClicked()
                dismiss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            AppLogger.errorWithCause("FoodExampleDialogFragment", e)
        }
    }

}
