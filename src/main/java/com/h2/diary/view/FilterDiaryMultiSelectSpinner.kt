/*
 * A layout showing a title and a summary that opens a multi-choice dialog over the labels given to
 * `setItems` when tapped. The `checkedState` array is shared by the dialog, its `onClick`
 * callback, the summary and the listener. `savedState` snapshots it on each open so Cancel can
 * roll it back. Done refreshes the summary and hands the array to `filterListener`. `setItems`
 * must run before the first tap, since the arrays start empty.
 */
package com.h2.diary.view

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.evvezo.android.h2syncapp.R
import app.ui.util.KeyboardUtils
import com.evvezo.android.h2syncapp.R.id as ViewIds
class FilterDiaryMultiSelectSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr), DialogInterface.OnMultiChoiceClickListener {
    private var title: String = ""
    private var itemLabels = mutableListOf<String>()
    /**
     * One flag per label; `onClick` writes into it in place, and `filterListener` receives this
     * array itself, not a copy.
     */
    private var checkedState = booleanArrayOf()
    /**
     * Copy taken when the dialog opens; the Cancel handler copies it back into `checkedState`.
     */
    private var savedState = booleanArrayOf()
    private var alertDialog: AlertDialog? = null
    private var filterListener: ((BooleanArray) -> Unit)? = null
    private var clickListener: (() -> Unit)? = null
    private val textSize = 18f
    /**
     * Width and height given to the summary text when it shows a count inside the circle
     * background.
     */
    private val circleSize = KeyboardUtils.dpToPx(25)

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_filter_diary_multi_select_spinner, this, true)
        findViewById<TextView>(ViewIds.text_title).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        findViewById<TextView>(ViewIds.text_content).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        // The whole layout is the tap target, so a tap anywhere opens the dialog.
        setOnClickListener(::onSpinnerClick)
    }

    fun setClickListener(clickListener: () -> Unit): FilterDiaryMultiSelectSpinner {
        this.clickListener = clickListener
        return this
    }

    fun setItems(
        title: String,
        itemArray: Array<String>,
    ): FilterDiaryMultiSelectSpinner {
        this.title = title
        this.itemLabels.clear()
        this.itemLabels.addAll(itemArray)
        // Both arrays are resized to the new labels with every flag false; the summary text is not
        // refreshed here.
        this.checkedState = BooleanArray(itemArray.size)
        this.savedState = BooleanArray(itemArray.size)
        // Dropping the old dialog keeps later button and list updates off a dialog built from the
        // previous labels.
        alertDialog = null
        return this
    }

    fun setTitleText(text: String): FilterDiaryMultiSelectSpinner {
        this.findViewById<TextView>(ViewIds.text_title).text = text
        return this
    }

    /**
     * Chooses its action by reading the neutral button's current text. If the button reads
     * select-all, every flag is set; otherwise every flag is cleared. The button is then
     * relabelled, and each flag is pushed into the list rows. Example: with 3 items and 1 checked,
     * the button reads select-all, so all 3 are set; the count 3 equals 3, so the label becomes
     * clear.
     */
    private fun syncDialogSelection() {
        alertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)?.run {
            // The neutral button toggles between "select all" and "clear"
            if (this.text == this@FilterDiaryMultiSelectSpinner.context.getString(R.string.diary_filter_select_all_button)) {
                checkedState.fill(true)
            } else {
                checkedState.fill(false)
            }
            this.setText(getNeutralButtonTextRes())
        }

        alertDialog?.run {
            // Uses the list's row count, which matches `checkedState` because the dialog is built
            // from the same labels.
            val totalCount = this.listView.count
            (0 until totalCount).forEach {
                this.listView.setItemChecked(it, checkedState[it])
            }
        }
    }

    @StringRes
    private fun getNeutralButtonTextRes(): Int {
        // The label is clear only when every item is checked. With zero labels, 0 equals 0, so the
        // clear label shows.
        val trueCount = checkedState.count { it }
        return if (trueCount == itemLabels.size)
            R.string.diary_filter_clear_button
        else
            R.string.diary_filter_select_all_button
    }

    private fun onSpinnerClick(view: View) {
        clickListener?.invoke()
        // Copied before the dialog opens because `onClick` mutates `checkedState` in place.
        savedState = checkedState.copyOf()
        showDialog()
    }

    private fun showDialog() {
        // The neutral button gets no listener here; `onDialogShow` attaches one directly, which
        // keeps the dialog open on select-all. Because the dialog is not cancelable, it closes
        // only through Done or Cancel.
        alertDialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMultiChoiceItems(itemLabels.toTypedArray(), checkedState, this)
            .setCancelable(false)
            .setNeutralButton(getNeutralButtonTextRes(), null)
            .setPositiveButton(R.string.diary_filter_done_button) { di, i ->
                updateContentText()
                filterListener?.invoke(checkedState)
            }
            .setNegativeButton(R.string.diary_filter_cancel_button) { di, i ->
                checkedState = savedState.copyOf()
            }
            .create().apply { setOnShowListener(::onDialogShow) }
            .apply { show() }
    }

    /**
     * Buttons can only be fetched once the dialog is shown, so the handlers are wired here.
     */
    private fun onDialogShow(di: DialogInterface) {
        alertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)
            ?.setOnClickListener(::onSelectAllClick)
        // Done starts disabled if nothing is checked.
        updatePositiveButtonState()
    }

    fun setFilterListener(filterListener: (BooleanArray) -> Unit) {
        this.filterListener = filterListener
    }

    /**
     * Example with 5 labels: 2 checked shows "2" in white inside the green circle, sized
     * `circleSize`; 5 checked shows the all text in green, wrapping its content on a transparent
     * background.
     */
    private fun updateContentText() {
        findViewById<TextView>(ViewIds.text_content).apply {
            val trueCount = checkedState.count { it }
            if (trueCount >= itemLabels.size) {
                text = context?.getString(R.string.diary_filter_all)
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setTextColor(ContextCompat.getColor(context, R.color.primary_green))
                setBackgroundResource(android.R.color.transparent)
            } else {
                text = trueCount.toString()
                layoutParams.width = circleSize
                layoutParams.height = circleSize
                setTextColor(ContextCompat.getColor(context, R.color.white))
                setBackgroundResource(R.drawable.bg_circle_green)
            }
            // The layout params are edited in place rather than reassigned, so a new layout pass
            // is requested explicitly.
            requestLayout()
        }
    }

    /**
     * Called by the dialog for each row toggle; `i` is the row index and `z` the new checked
     * state.
     */
    override fun onClick(di: DialogInterface, i: Int, z: Boolean) {
        // An out-of-range index throws `IllegalArgumentException` before any flag changes.
        require(i < checkedState.size) { "Argument 'which' is out of bounds." }
        checkedState[i] = z
        updatePositiveButtonState()
        updateNeutralButtonText()
    }

    private fun onSelectAllClick(view: View) {
        syncDialogSelection()
        updatePositiveButtonState()
    }

    private fun updatePositiveButtonState() {
        alertDialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.run {
            // Done is enabled only while at least one item is checked.
            this.isEnabled = checkedState.any { it }
        }
    }

    private fun updateNeutralButtonText() {
        alertDialog?.getButton(AlertDialog.BUTTON_NEUTRAL)?.run {
            this.setText(getNeutralButtonTextRes())
        }
    }

    /**
     * Entries past `checkedState`'s length are ignored, and a shorter array leaves the remaining
     * flags as they were. An existing dialog's rows are updated too.
     */
    fun setSelection(booleanArray: BooleanArray) {
        booleanArray.forEachIndexed { index, b ->
            if (index < checkedState.size) {
                checkedState[index] = b
                alertDialog?.listView?.setItemChecked(index, b)
            }
        }
        updateContentText()
    }
}
