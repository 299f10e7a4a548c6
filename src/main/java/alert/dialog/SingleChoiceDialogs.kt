/*
 * Creates a new single-choice bottom sheet for the given type, attaches the listener, and shows it
 * under a fixed fragment tag.
 */
package alert.dialog

import androidx.fragment.app.FragmentManager
import app.dialog5.SingleChoiceBottomSheetDialog
import com.h2.dialog.data.model.SingleChoiceType

class SingleChoiceDialogs {
    companion object {

        fun show(
            type: SingleChoiceType,
            fragmentManager: FragmentManager,
            listener: SingleChoiceBottomSheetDialog.Listener,
        ) {
            SingleChoiceBottomSheetDialog.newInstance(type)
                .setListener(listener)
                .show(fragmentManager, "SingleChoiceBottomSheetDialog")
        }
    }
}
