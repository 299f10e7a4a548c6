/*
 * Tutorial dialog created by newInstance and shown through DialogHelper. onCreateView makes the
 * window background transparent, removes the title and blocks dismissal by outside touches, then
 * inflates the layout, and onViewCreated wires the OK button. Pressing OK clears
 * isShowCgmDailyTutorial in the secure store before dismissing. The binding exists only between
 * onCreateView and onDestroyView.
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
import app.binding.CgmDailyTutorialBinding
import app.prefs.getSecureStore

/**
 * Open from [DialogHelper.showTutorialDialog]
 */
class CGMDailyTutorialDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(): CGMDailyTutorialDialogFragment {
            return CGMDailyTutorialDialogFragment()
        }
    }

    private var binding: CgmDailyTutorialBinding? = null

    /**
     * The flag is written only while a context is attached; without one the dialog still
     * dismisses, but the flag stays unchanged.
     */
    private fun onCloseClick(view: View) {
        context?.let {
            it.getSecureStore().isShowCgmDailyTutorial = false
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCanceledOnTouchOutside(false)
        val binding = CgmDailyTutorialBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.buttonOk?.setOnClickListener(::onCloseClick)
    }

    /**
     * Catches the IllegalStateException the fragment manager throws, for example when showing
     * after the host has saved its state, and logs it so the caller does not crash.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (exception: IllegalStateException) {
            AppLogger.errorWithCause("CGMDailyTutorialDialogFragment", exception)
        }
    }
}
