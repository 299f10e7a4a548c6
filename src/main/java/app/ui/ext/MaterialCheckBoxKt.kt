package app.ui.ext

import android.widget.CompoundButton
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Sets checked state silently without triggering the listener.
 */
fun MaterialCheckBox.setCheckedSilently(
    isChecked: Boolean,
    listener: CompoundButton.OnCheckedChangeListener,
) {
    // Detached so the next line fires no callback; the given listener then replaces any earlier
    // one.
    setOnCheckedChangeListener(null)
    this.isChecked = isChecked
    setOnCheckedChangeListener(listener)
}
