package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.LabReportHeadBinding
import app.binding.LabReportNoteItemBinding
import app.binding.LabtestCategoryGroupBinding
import app.lab.holders.GroupHolder2
import app.lab.holders.LabDateHolder
import app.lab.holders.LabNoteViewHolder
import app.lab.model.LabReportHeaderItem
import app.lab.model.LabReportItem
import app.lab.model.LabReportItem2
import app.lab.model.LabReportNoteItem
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import com.h2.models.user.enums.GenderType
import lab.test.LabDisplayRange
import lab.test.LabTest

/**
 * A [BaseListAdapter] implementation that displays a list of [LabReportItem2]s for a [RecyclerView].
 * The list can include headers, items, and additional content depending on the type of item
 * represented by the [LabReportItem2] class.
 *
 * @param onGroupClicked A function to be called when a group is clicked.
 * @param onItemClicked A function to be called when a single lab item is clicked. This allows the
 *                       consumer to observe what LabTest had been clicked.
 * @param onSeeMoreClicked A function to be called when 'See more' is clicked.
 */
class GroupedListAdapter(
    private val onGroupClicked: (String) -> Unit,
    private val onItemClicked: (LabTest) -> Unit,
    private val onReferenceClicked: (LabDisplayRange, GenderType) -> Unit,
    private val onSeeMoreClicked: (String) -> Unit
) : BaseListAdapter<LabReportItem2>() {

    companion object

    /**
     * The ordinals are the view type ids shared by getItemViewType and onCreateViewHolder.
     */
    private enum class ViewType {
        VIEW_TYPE_HEAD,
        VIEW_TYPE_GROUP,
        VIEW_TYPE_ADDITIONAL_CONTENT
    }

    /**
     * Returns one of  [ViewType] depending on the type of item represented by the [LabReportItem2]
     * class.
     *
     * @param position The position of the item in the list.
     */
    override fun getItemViewType(position: Int): Int {
        // Any other LabReportItem2 subtype throws. A new item class needs a branch here and a
        // holder in onCreateViewHolder.
        return when (getItem(position)) {
            is LabReportHeaderItem -> ViewType.VIEW_TYPE_HEAD.ordinal
            is LabReportNoteItem -> ViewType.VIEW_TYPE_ADDITIONAL_CONTENT.ordinal
            is LabReportItem -> ViewType.VIEW_TYPE_GROUP.ordinal
            else -> throw IllegalArgumentException("Illegal viewType")
        }
    }

    /**
     * Inflates one of [RecyclerView.ViewHolder]s, which represent header ([LabDateHolder]),
     * a group ([GroupHolder2]), or an additional content item ([LabNoteViewHolder]), based on the
     * value of the type argument.
     *
     * @param viewType The type returned from [getItemViewType].
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabReportItem2> {
        // Group is the else branch, so any view type not matched above builds a GroupHolder2.
        return when (viewType) {
            ViewType.VIEW_TYPE_ADDITIONAL_CONTENT.ordinal -> {
                LabReportNoteItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    // onSeeMoreClicked reaches only note rows.
                    LabNoteViewHolder(binding = this, onSeeMoreClicked = onSeeMoreClicked)
                }
            }

            ViewType.VIEW_TYPE_HEAD.ordinal -> {
                LabReportHeadBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    LabDateHolder(binding = this)
                }
            }

            else -> {
                LabtestCategoryGroupBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    // Group rows forward item and reference clicks. Group clicks report a String.
                    GroupHolder2(
                        binding = this,
                        onGroupClicked = onGroupClicked,
                        onItemClicked = onItemClicked,
                        onReferenceClicked = onReferenceClicked
                    )
                }
            }
        }
    }

    /**
     * Binds the data for a specific [LabReportItem2] into the [view] of the [RecyclerView].
     *
     * @param viewHolder A [ItemViewHolder] of the different types above.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder<LabReportItem2>, position: Int) {
        // Positions without an item are left unbound.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Calculates the difference to the current items, dispatches it to this adapter and stores
     * the new data.
     *
     * @param data A list of [LabReportItem2] objects.
     */
    fun submitItems(data: List<LabReportItem2>) {
        // getItems() is read before setItems runs, so the diff compares against the list still
        // shown. ItemDiffCallback takes the new list first. With detectMoves false, a moved row is
        // reported as a removal plus an insertion.
        DiffUtil
            .calculateDiff(ItemDiffCallback(data, getItems()), false)
            .dispatchUpdatesTo(this)
        setItems(data)
    }
}
