/*
 * Shows a diary entry's photos as rows, each built from a DiaryListPhotoBinding and bound by
 * DiaryPhotoViewHolder. onBindItem also sets fresh click handlers on every bind: a tap reports the
 * row's position to the optional listener, and a long press calls its onClick.
 */
package app.diary.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.DiaryListPhotoBinding
import app.diary.ui.DiaryPhotoViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.view.DiaryListItemView
import com.h2.models.diary.DiaryPhoto

class DiaryPhotoAdapter(
    private val onItemClickListener: DiaryListItemView.OnItemClickListener?
) : BaseListAdapter<DiaryPhoto>() {

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryPhoto>, position: Int) {
        getItem(position)?.let {
            (viewHolder as DiaryPhotoViewHolder).bind(it)
        }
        // The lambda keeps the position passed to this bind call.
        viewHolder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(position)
        }
        viewHolder.itemView.setOnLongClickListener {
            onItemClickListener?.onClick()
            // Returning true marks the long press as handled, so Android does not also fire a
            // normal click.
            true
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DiaryPhoto> {
        val binding = DiaryListPhotoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return DiaryPhotoViewHolder(binding)
    }
}
