package app.dialog5

import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import com.h2.model.enums.SingleChoiceListType

/**
 * The single-choice bottom sheet (SingleChoiceListBottomSheetDialog) under the name the dialog
 * helpers open it by: it lists the titles of a SingleChoiceListType and reports the chosen row.
 */
object GenderPickerDialog {

    /** Told the chosen row: its position, title and value ("" for lists without values). */
    fun interface GenderPickerListener : SingleChoiceListBottomSheetDialog.SelectionListener {
        fun onResult(which: Int, name: String, value: String)

        override fun onSelected(position: Int, title: String, value: String) = onResult(position, title, value)
    }

    /** Told when the sheet is cancelled (back press or a tap outside) without a choice. */
    interface SecondaryListener : SingleChoiceListBottomSheetDialog.CancelListener

    @JvmStatic
    fun create(type: SingleChoiceListType, listener: GenderPickerListener): SingleChoiceListBottomSheetDialog =
        SingleChoiceListBottomSheetDialog.newInstance(type, listener)

    @JvmStatic
    fun newInstance(type: SingleChoiceListType, listener: GenderPickerListener): SingleChoiceListBottomSheetDialog =
        create(type, listener)

    @JvmStatic
    fun createWithSecondaryListener(
        type: SingleChoiceListType,
        listener: GenderPickerListener,
        secondaryListener: SecondaryListener?,
    ): SingleChoiceListBottomSheetDialog = SingleChoiceListBottomSheetDialog.newInstance(type, listener, secondaryListener)
}
