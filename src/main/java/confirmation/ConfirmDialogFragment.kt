package confirmation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.binding.DialogClinicLocationAlertBinding
import com.evvezo.android.h2syncapp.R

class ConfirmDialogFragment : DialogFragment() {

    /**
     * Held only in memory, not in arguments. A fragment recreated from saved state has this null,
     * and such a copy closes itself in onViewCreated.
     */
    private var onConfirmed: (() -> Unit)? = null
    private var binding: DialogClinicLocationAlertBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With a transparent window background, the inflated layout supplies its own background
        // instead of the default dialog frame.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The feature must be requested before content is set, which happens after onCreateDialog
        // returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogClinicLocationAlertBinding.inflate(inflater, container, false)
        // binding was assigned on the previous line, so !! cannot throw here.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views with the view lifecycle. binding stays null until the next
        // onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (onConfirmed == null) {
            dismiss()
            return
        }
        binding?.textConfirm?.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        onConfirmed?.invoke()
        dismiss()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param onConfirmed Action called after user clicked confirm button.
         * @return A new instance of [ConfirmDialogFragment].
         */
        fun newInstance(onConfirmed: () -> Unit): ConfirmDialogFragment {
            val fragment = ConfirmDialogFragment()
            // Together with setCanceledOnTouchOutside(false), only the confirm button closes the
            // dialog.
            fragment.isCancelable = false
            fragment.onConfirmed = onConfirmed
            return fragment
        }
    }
}
