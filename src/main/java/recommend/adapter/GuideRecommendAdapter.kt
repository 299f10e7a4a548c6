/*
 * Shows a RecyclerView list of DiaryListItem2 entries, picking a view holder and layout binding
 * from each item's type value and handing each holder the callback it needs. getItemViewType reads
 * the type straight from the item, onCreateViewHolder maps that type to a holder, and onBindItem
 * passes the item to the holder's bind. updateItems diffs the incoming list against the current
 * items with SuggestionDiffCallback, dispatches the changes, then stores the new list.
 */
package recommend.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.ObraLixRecordBinding
import app.binding.ObraLixResetBinding
import app.binding.SyveLorSuggestionBinding
import app.binding.SyveLorTitleBinding
import app.binding.ItemObraLixInfoBinding
import app.diary.items.DiaryListItem2
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import com.h2.models.obralix.enums.RecommendRecordType
import diary.guide.adapter.SyveLorAddViewHolder
import diary.guide.adapter.SyveLorLevelViewHolder
import diary.guide.adapter.SyveLorResetViewHolder
import diary.guide.adapter.SyveLorSuggestionViewHolder
import guide.DiaryGuideTitleViewHolder

/**
 * Adapter to show list of suggestions and levels
 */
class GuideRecommendAdapter(
    private val onSwitchChanged: (Int) -> Unit,
    private val onAddDiaryClicked: (RecommendRecordType) -> Unit,
    private val onSuggestionItemInfoClicked: (String) -> Unit,
    private val onResetClicked: () -> Unit
) : BaseListAdapter<DiaryListItem2>() {
    override fun getItemViewType(position: Int): Int {
        // A missing item throws instead of falling back to a default type, so positions must stay
        // within the stored list.
        val item = getItem(position)
            ?: throw IllegalArgumentException("Illegal GuideRecommendListItem type")

        return item.type
    }

    override fun onBindItem(viewHolder: ItemViewHolder<DiaryListItem2>, position: Int) {
        // A null item leaves the holder unbound, still showing whatever it last displayed.
        getItem(position)?.let { item ->
            viewHolder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<DiaryListItem2> {
        // Types 0 to 4 each map to exactly one holder. Any other value throws, so every item in a
        // list given to updateItems must carry one of these types.
        return when (viewType) {
            2 -> {
                DiaryGuideTitleViewHolder(
                    SyveLorTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            1 -> {
                SyveLorAddViewHolder(
                    ObraLixRecordBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onAddDiaryClicked
                )
            }

            0 -> {
                SyveLorLevelViewHolder(
                    ItemObraLixInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onSwitchChanged
                )
            }

            3 -> {
                SyveLorSuggestionViewHolder(
                    SyveLorSuggestionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onSuggestionItemInfoClicked
                )
            }

            4 -> {
                SyveLorResetViewHolder(
                    ObraLixResetBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onResetClicked
                )
            }

            else -> throw IllegalArgumentException("Illegal GuideRecommendListItem type")
        }
    }

    /**
     * Updating items set through diff util using setItems
     */
    fun updateItems(list: List<DiaryListItem2>) {
        // Move detection is off, so reordered items show up as removals and insertions. Because
        // contents always compare equal, matched items are never rebound.
        val diff = DiffUtil.calculateDiff(SuggestionDiffCallback(list, getItems()), false)
        diff.dispatchUpdatesTo(this)

        // The stored list is replaced only after the updates have been dispatched.
        this.setItems(list)
    }
}
