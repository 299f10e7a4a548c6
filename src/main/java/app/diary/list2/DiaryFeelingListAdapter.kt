/*
 * Backs a RecyclerView list of diary feeling rows, choosing among a header, a feeling row and an
 * edit row from each item's type field. getItemViewType reports that type, onCreateViewHolder
 * builds the matching holder from it, and onBindItem casts the holder back using the same type.
 * The casts hold only while both switches keep the same mapping. The two optional callbacks are
 * passed as they are to the feeling and edit holders.
 */
package app.diary.list2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.EditItemBinding
import app.binding.FeelingBinding
import app.binding.FeelingHeaderBinding
import app.diary.ui.DiaryFeelingViewHolder
import app.diary.ui.FeelingEditViewHolder
import app.diary.ui.FeelingHeaderViewHolder
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import com.h2.diary.data.item.DiaryFeelingListItem

class DiaryFeelingListAdapter(
        private val onFeelingClicked: ((Int, Int)->Unit)? = null,
        private val onEditFeelingClick: (()->Unit)? = null
) : BaseListAdapter<DiaryFeelingListItem>() {

    // View types: 0 = header, 1 = feeling detail, 2 = edit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DiaryFeelingListItem> {
        return when(viewType) {
            0 -> {
                val binding = FeelingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FeelingHeaderViewHolder(binding)
            }
            2 -> {
                val binding = EditItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // onEditFeelingClick may be null and is handed over unchanged; the feeling holder
                // below gets onFeelingClicked the same way.
                FeelingEditViewHolder(binding, onEditFeelingClick)
            }
            1 -> {
                val binding = FeelingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                DiaryFeelingViewHolder(binding, onFeelingClicked)
            }
            else -> {
                // Any unknown type falls back to a header holder, which matches the else branch in
                // onBindItem, so the header cast there succeeds.
                val binding = FeelingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FeelingHeaderViewHolder(binding)
            }
        }
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryFeelingListItem>, position: Int) {
        // A position with no item binds nothing, and the row keeps whatever it showed before.
        getItem(position)?.let { diaryFeelingListItem ->
            when(diaryFeelingListItem.type) {
                0 -> {
                    viewHolder as FeelingHeaderViewHolder
                    viewHolder.bind(diaryFeelingListItem)
                }
                2 -> {
                    viewHolder as FeelingEditViewHolder
                    viewHolder.bind(diaryFeelingListItem)
                }
                1 -> {
                    viewHolder as DiaryFeelingViewHolder
                    viewHolder.bind(diaryFeelingListItem)
                }
                else -> {
                    viewHolder as FeelingHeaderViewHolder
                    viewHolder.bind(diaryFeelingListItem)
                }
            }
        }
    }

    /**
     * A position with no item reports type 2, so an edit holder is created; onBindItem then skips
     * it because the item is null.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 2
}
