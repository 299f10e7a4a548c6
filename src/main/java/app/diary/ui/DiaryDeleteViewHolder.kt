/*
 * Renders the delete row of the diary list. When bound to a DiaryDeleteItem, it shows the
 * delete-entry text in warning orange and forwards taps to a DiaryDeleteListener that the list
 * owner implements.
 */
package app.diary.ui

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.DiaryDeleteItemBinding
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryDeleteItem
import com.h2.diary.data.item.DiaryItem
import com.evvezo.android.h2syncapp.R

class DiaryDeleteViewHolder(
    private val binding: DiaryDeleteItemBinding,
    private val listener: DiaryDeleteListener
) :
    ItemViewHolder<DiaryItem>(binding.root) {

    /**
     * Any other DiaryItem leaves the row unchanged. The text, colour and click handler are
     * reapplied on every bind.
     */
    override fun bind(data: DiaryItem) {
        if (data is DiaryDeleteItem) {
            with(binding) {
                textDiaryDelete.setText(R.string.delete_entry_text)
                textDiaryDelete.setTextColor(
                    ContextCompat.getColor(
                        itemView.context, R.color.warning_orange
                    )
                )
                textDiaryDelete.setOnClickListener(::onDeleteClick)
            }
        }
    }

    private fun onDeleteClick(view: View) {
        listener.onDeleteClicked()
    }

    interface DiaryDeleteListener {
        fun onDeleteClicked()
    }
}
