/*
 * Shows the diary note card: a note text that is editable or read-only, plus a horizontal strip of
 * photos. Typed text flows through the TextWatcher into the bound DiaryNoteItem and out to
 * DiaryNotePhotoListener. The photo list is handed to a DiaryPhotoListAdapter owned by this
 * holder. In edit mode the delete control is shown and the title says whether photos are included;
 * in read mode, empty parts are hidden.
 */
package app.diary.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiaryNoteBinding
import app.diary.list2.DiaryPhotoListAdapter
import app.toolbar.RecyclerBuilder
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.DiaryNoteItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.evvezo.android.h2syncapp.R
import decoration.PhotoSpacingDecoration

class DiaryNoteViewHolder(
    private val onEditDiaryListener: OnEditDiaryListener,
    onDiaryPhotoListener: DiaryPhotoListAdapter.PhotoListener,
    private val binding: DiaryNoteBinding,
    private val notePhotoListener: DiaryNotePhotoListener
) : ItemViewHolder<DiaryItem>(binding.root), TextWatcher {

    /**
     * Holds the last bound item. afterTextChanged writes typed text into it, so a later bind shows
     * what was typed rather than the older text.
     */
    private var currentNote: DiaryNoteItem? = null

    /**
     * Created once per holder; bind replaces its items only when the photo list changes.
     */
    private val photoAdapter: DiaryPhotoListAdapter = DiaryPhotoListAdapter(onDiaryPhotoListener)

    init {
        // Wired once here rather than in bind, because the handler does not depend on the bound
        // item.
        binding.viewDeleteCard.setOnClickListener(::onDeleteClick)

        binding.recyclerViewDiaryPhoto.addItemDecoration(PhotoSpacingDecoration(itemView.context))
        RecyclerBuilder.create(binding.recyclerViewDiaryPhoto)
            .setAdapter(photoAdapter)
            .setFixedSize(false)
            .setLayoutManager(LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false))
    }

    private fun onDeleteClick(view: View) {
        onEditDiaryListener.onDeleteDiaryItemClick(8)
    }

    override fun bind(data: DiaryItem) {
        if (data is DiaryNoteItem) {
            currentNote = data
            with(binding) {
                if (data.isEditable) {
                    // The watcher is detached around setText so that loading the stored note is
                    // not reported to the listener as an edit.
                    editTextNote.removeTextChangedListener(this@DiaryNoteViewHolder)
                    editTextNote.setText(data.note)
                    editTextNote.addTextChangedListener(this@DiaryNoteViewHolder)
                    editTextNote.isEnabled = true
                    editTextNote.showWithTransition()
                    viewDeleteCard.showWithTransition()
                    if (data.hideNotePhotos) {
                        textCardTitle.setText(R.string.diary_note)
                        recyclerViewDiaryPhoto.hideWithTransition()
                    } else {
                        textCardTitle.setText(R.string.diary_note_n_photo)
                        recyclerViewDiaryPhoto.showWithTransition()
                    }
                } else {
                    // Read-only notes must not report edits, so the watcher stays detached in this
                    // branch.
                    editTextNote.removeTextChangedListener(this@DiaryNoteViewHolder)
                    if (data.note.isNullOrEmpty()) {
                        editTextNote.hideWithTransition()
                    } else {
                        editTextNote.showWithTransition()
                        editTextNote.isEnabled = false
                        editTextNote.setText(data.note)
                    }
                    // The divider separates text from photos, so it shows only when both exist.
                    // For example, a note with no photos hides both the divider and the photo
                    // strip.
                    if (data.note.isNullOrEmpty() || data.photoItemList.isEmpty()) {
                        viewDivider.hideWithTransition()
                    } else {
                        viewDivider.showWithTransition()
                    }
                    if (data.photoItemList.isEmpty()) {
                        recyclerViewDiaryPhoto.hideWithTransition()
                    } else {
                        recyclerViewDiaryPhoto.showWithTransition()
                    }
                    viewDeleteCard.hideWithTransition()
                }

                // Comparing the lists first avoids a full notifyDataSetChanged when rebinding with
                // the same photos.
                if (data.photoItemList != photoAdapter.getItems()) {
                    photoAdapter.setItems(data.photoItemList)
                    photoAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val note = s.toString()
        currentNote?.note = note
        notePhotoListener.onNoteChanged(note)
    }

    interface DiaryNotePhotoListener {
        fun onNoteChanged(note: String?)
    }
}
