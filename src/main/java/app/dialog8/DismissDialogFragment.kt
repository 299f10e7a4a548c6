/*
 * A small dialog fragment that inflates its layout, hides the title bar, ignores taps outside,
 * sizes its window to its content, and closes when the got-it text is tapped. Showing goes through
 * an overridden show that logs and swallows state errors instead of crashing.
 */
package app.dialog8

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics2.AppLogger
import app.binding.LayoutAppIconChangeBinding
import app.ui.ext.setOnSingleTapListener

class DismissDialogFragment : DialogFragment() {
    /**
     * Set only between onCreateView and onDestroyView and null outside that span, so later
     * callbacks must use a safe call.
     */
    private var binding: LayoutAppIconChangeBinding? = null

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutAppIconChangeBinding.inflate(inflater, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only outside taps are ignored; cancelable is left at its default, so back press can
        // still close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start, so the window wraps the inflated content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.textGotIt?.setOnSingleTapListener(this::dismissOnClick)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
            // log and skip showing when the fragment manager rejects the transaction
            AppLogger.errorWithCause(TAG, ex)
        }
    }

    companion object {
        /**
         * canonicalName is null for anonymous or local classes, and the empty-string fallback
         * keeps TAG non-null.
         */
        private val TAG = DismissDialogFragment::class.java.canonicalName ?: ""

        val id: String
            get() = TAG

        fun newInstance(): DismissDialogFragment {
            return DismissDialogFragment()
        }
    }
}
