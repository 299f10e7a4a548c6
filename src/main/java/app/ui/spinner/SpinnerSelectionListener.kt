package app.ui.spinner

import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

internal class SpinnerSelectionListener(
    private val adapter: ArrayAdapter<*>,
    private val onItemSelected: (Int) -> Unit
) : AdapterView.OnItemSelectedListener, View.OnTouchListener {

    // Because Spinner is initially use automatic onItemSelected() to set the initial item
    // We need a flag (touchPending) to check if touch was made during that item interacted

    private var touchPending: Boolean = false

    override fun onItemSelected(
        parentView: AdapterView<*>?,
        selectedItemView: View?,
        position: Int,
        id: Long
    ) {
        // Selections the Spinner makes on its own, such as setting the initial item, have no touch
        // before them and are ignored; only the first selection after a touch is forwarded.
        if (touchPending) {
            touchPending = false
            adapter.notifyDataSetChanged()
            onItemSelected.invoke(position)
        }
    }

    override fun onNothingSelected(parentView: AdapterView<*>?) {
        touchPending = false
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        touchPending = true
        return v?.performClick() ?: false
    }
}
