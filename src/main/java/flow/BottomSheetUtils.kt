package flow

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Settings the input bottom sheets apply to their dialog once it is shown.
 */
object BottomSheetUtils {

    /** The sheet takes the whole height of the window and opens fully expanded. */
    fun setFullHeight(dialog: BottomSheetDialog) {
        dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
            sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** The sheet can no longer be dragged down; it closes only through its own buttons. */
    fun disableDragging(dialog: BottomSheetDialog) {
        dialog.behavior.isDraggable = false
    }
}
