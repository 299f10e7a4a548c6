/*
 * Shows a non-cancelable modal whose text and animation come from an EncourageModal passed in the
 * fragment arguments. Callers build it with create, which stores the model in the arguments bundle
 * so it is restored when the fragment is recreated. onViewCreated reads the model back into the
 * binding, and onStart reshapes the window into a transparent, full-screen, top-anchored layout.
 * The OK button is the user's only way to close it, and it also dismisses itself whenever it is
 * paused.
 */
package app.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.analytics2.logEvent
import app.binding.EncourageModalBinding
import com.h2.models.program.EncourageModal

class EncourageDialogFragment : DialogFragment() {
    /**
     * Valid only between onCreateView and onDestroyView; it is cleared there so the fragment does
     * not keep the destroyed view hierarchy.
     */
    private var binding: EncourageModalBinding? = null

    companion object Factory {
        private const val ARG_DATA = "argument_data"

        fun create(data: EncourageModal): EncourageDialogFragment {
            return EncourageDialogFragment().apply {
                arguments = bundleOf(ARG_DATA to data)
            }
        }

        /**
         * Closes the modal, then records the OK tap as an analytics event.
         */
        private fun onOkClicked(ins: EncourageDialogFragment, view: View) {
            ins.dismiss()
            "tap_encourage_modal_ok".logEvent()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Together with the fragment's isCancelable (copied to the dialog), taps outside and
            // the back key do nothing, so the OK button is the only way to close it.
            setCanceledOnTouchOutside(false)
            this@EncourageDialogFragment.isCancelable = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = EncourageModalBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as the app going to the background, dismisses the modal so it does not
        // reappear when the screen resumes.
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            val params: WindowManager.LayoutParams = attributes
            params.gravity = Gravity.TOP
            // With TOP gravity, y is an offset of 100 pixels down from the top edge of the window.
            params.y = 100
            attributes = params
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Lets the window extend past the screen decorations, so the transparent full-screen
            // layout can also cover the system bar areas.
            setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            arguments?.run {
                // From API 33 the typed getParcelable is used. Older versions use the deprecated
                // untyped call with an as? cast, so a missing or wrong-typed value gives null and
                // the views keep their layout defaults.
                val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelable(ARG_DATA, EncourageModal::class.java)
                } else {
                    @Suppress("DEPRECATION") getParcelable(ARG_DATA) as? EncourageModal
                }
                data?.let {
                    contentText.setText(it.textResId)
                    mainAnimation.setAnimation(it.lottieAssetName)
                }
            }
            // Set outside arguments?.run, so the button still closes the modal even when no
            // arguments were supplied.
            okButton.setOnClickListener {
                onOkClicked(this@EncourageDialogFragment, it)
            }
        }
    }
}
