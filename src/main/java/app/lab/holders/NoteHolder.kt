/*
 * Binds the note field on the lab data edit screen. When the item has an exam date, the field is
 * editable and each change to its text is passed to onNoteTextChanged. Without an exam date, the
 * field cannot take focus and a click calls onNoteClicked instead.
 */
package app.lab.holders

import android.text.Editable
import androidx.compose.runtime.internal.StabilityInferred
import app.lab.model.LabDataEditNoteItem
import app.lab.model.LabEditItem
import watcher.SimpleTextWatcher
import app.ui.base.ItemViewHolder
import app.binding.LabReportEditNoteBinding

@StabilityInferred(parameters = 0)
class NoteHolder(
    private val binding: LabReportEditNoteBinding,
    private val onNoteTextChanged: (String) -> Unit,
    private val onNoteClicked: () -> Unit
): ItemViewHolder<LabEditItem>(binding.root) {

    /**
     * One watcher per holder, so the same instance can be removed and added again on each bind.
     */
    private val textWatcher: SimpleTextWatcher  = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            s?.toString()?.also(onNoteTextChanged)
        }
    }

    override fun bind(data: LabEditItem) {
        if(data !is LabDataEditNoteItem) {
            return
        }
        with(binding.editNote) {
            if(data.hasExamDate) {
                isLongClickable = true
                isFocusableInTouchMode = true
                setOnClickListener(null)
                // The watcher is detached before setText, so filling in the stored note does not
                // send it back through onNoteTextChanged. It is attached again so that later user
                // edits are reported.
                removeTextChangedListener(textWatcher)
                setText(data.note)
                addTextChangedListener(textWatcher)
            } else {
                // The field cannot be focused by touch, so a tap reaches the click listener
                // instead of opening editing.
                isLongClickable = false
                isFocusableInTouchMode = false
                setOnClickListener { onNoteClicked() }
            }
        }
    }
}
