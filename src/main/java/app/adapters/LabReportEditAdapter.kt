package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.binding.ItemLabReportEditLabtestBinding
import app.binding.LabReportEditDateBinding
import app.binding.LabReportEditDeleteItemBinding
import app.binding.LabReportEditFilterBinding
import app.binding.LabReportEditGroupBinding
import app.binding.LabReportEditNoteBinding
import app.lab.holders.DeleteViewHolder
import app.lab.holders.ExaminationDateViewHolder
import app.lab.holders.FilterHolder
import app.lab.holders.GroupHolder
import app.lab.holders.LabValueHolder
import app.lab.holders.NoteHolder
import app.lab.model.LabDataEditDiagnosedAtItem
import app.lab.model.LabDataEditFilterItem
import app.lab.model.LabDataEditNoteItem
import app.lab.model.LabEditItem
import app.lab.model.LabEmptyDataItem
import app.lab.model.LabReportEditItem
import app.lab.model.LabReportEditTestItem
import app.ui.base.ItemViewHolder
import app.ui.base.BaseListAdapter
import lab.test.LabTest

/**
 * A [BaseListAdapter] implementation for use in a [RecyclerView] of lab report edit items.
 *
 * @param onDateClicked A callback function for when a date item is clicked.
 * @param onNoteTextChanged A callback function for when the note text field is changed.
 * @param onNoteClicked A callback function for when the note item is clicked.
 * @param onFilterClicked A callback function for when the filter item is clicked.
 * @param onGroupClicked A callback function for when a group item is clicked with its name.
 * @param onLabTestClicked A callback function for when a lab value item is clicked with its [LabTest].
 * @param onDeleteClicked A callback function for when the delete item is clicked.
 */
class LabReportEditAdapter(
    private val onDateClicked: () -> Unit,
    private val onNoteTextChanged: (String) -> Unit,
    private val onNoteClicked: () -> Unit,
    private val onFilterClicked: () -> Unit,
    private val onGroupClicked: (String) -> Unit,
    private val onLabTestClicked: (LabTest) -> Unit,
    private val onDeleteClicked: () -> Unit
) : BaseListAdapter<LabEditItem>() {

    companion object

    /**
     * An enum class representing the view types for the [LabEditItem]s in the list.
     */
    private enum class LabViewType {
        /**
         * The ordinals are the view type ids. getItemViewType and onCreateViewHolder must use the
         * same enum.
         */
        VIEW_TYPE_DIAGNOSED_AT_DATE,
        VIEW_TYPE_NOTE,
        VIEW_TYPE_FILTER,
        VIEW_TYPE_GROUP,
        VIEW_TYPE_LABTEST,
        /**
         * Used for LabEmptyDataItem, which is shown as the delete row.
         */
        VIEW_TYPE_EMPTY
    }

    /**
     * Get the view type for the item at the given position.
     *
     * @param position The position of the item in the list.
     * @return An integer representing the view type.
     */
    override fun getItemViewType(position: Int): Int {
        // The first matching class wins, so if one item type extends another, the subtype must
        // come first. Unlisted types throw.
        return when (getItem(position)) {
            is LabDataEditDiagnosedAtItem -> LabViewType.VIEW_TYPE_DIAGNOSED_AT_DATE.ordinal
            is LabDataEditNoteItem -> LabViewType.VIEW_TYPE_NOTE.ordinal
            is LabDataEditFilterItem -> LabViewType.VIEW_TYPE_FILTER.ordinal
            is LabReportEditItem -> LabViewType.VIEW_TYPE_GROUP.ordinal
            is LabReportEditTestItem -> LabViewType.VIEW_TYPE_LABTEST.ordinal
            is LabEmptyDataItem -> LabViewType.VIEW_TYPE_EMPTY.ordinal
            else -> throw IllegalArgumentException("illegal LabReportEdit Item.")
        }
    }

    /**
     * Binds the item at the given position to the given view holder.
     *
     * @param viewHolder The view holder to bind the data to.
     * @param position   The position of the item in the list.
     */
    override fun onBindViewHolder(viewHolder: ItemViewHolder<LabEditItem>, position: Int) {
        // Positions without an item are left unbound.
        getItem(position)?.let { viewHolder.bind(it) }
    }

    /**
     * Create a new [ItemViewHolder] for the given view type.
     *
     * @param parent   The parent [ViewGroup] for the view holder.
     * @param viewType The view type for the view holder.
     * @return The new [ItemViewHolder].
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<LabEditItem> {
        return when (viewType) {
            LabViewType.VIEW_TYPE_FILTER.ordinal -> {
                LabReportEditFilterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    FilterHolder(binding = this, onFilterClicked = onFilterClicked)
                }
            }

            LabViewType.VIEW_TYPE_LABTEST.ordinal -> {
                ItemLabReportEditLabtestBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    LabValueHolder(binding = this, onLabTestClicked = onLabTestClicked)
                }
            }

            // An empty-data item is inflated as the delete row and wired to onDeleteClicked.
            LabViewType.VIEW_TYPE_EMPTY.ordinal -> {
                LabReportEditDeleteItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    DeleteViewHolder(binding = this, onDeleteClicked = onDeleteClicked)
                }
            }

            LabViewType.VIEW_TYPE_DIAGNOSED_AT_DATE.ordinal -> {
                LabReportEditDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    ExaminationDateViewHolder(binding = this, onDateClicked = onDateClicked)
                }
            }

            LabViewType.VIEW_TYPE_NOTE.ordinal -> {
                LabReportEditNoteBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    // Typing in the note goes to onNoteTextChanged. Tapping the row goes to
                    // onNoteClicked.
                    NoteHolder(
                        binding = this,
                        onNoteTextChanged = onNoteTextChanged,
                        onNoteClicked = onNoteClicked
                    )
                }
            }

            LabViewType.VIEW_TYPE_GROUP.ordinal -> {
                LabReportEditGroupBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    // Group rows also forward onLabTestClicked, so a LabTest click can come from a
                    // group row as well as from a standalone lab test row.
                    GroupHolder(
                        binding = this,
                        onGroupClicked = onGroupClicked,
                        onLabTestClicked = onLabTestClicked
                    )
                }
            }

            else -> {
                // A view type not matched above falls back to the examination date row, the same
                // as VIEW_TYPE_DIAGNOSED_AT_DATE.
                LabReportEditDateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).run {
                    ExaminationDateViewHolder(binding = this, onDateClicked = onDateClicked)
                }
            }
        }
    }

    /**
     * Submits a new list of lab report edit items to be displayed in the `RecyclerView`.
     */
    fun submitItems(newData: List<LabEditItem>) {
        // The current items are read before setItems replaces them, so the diff is taken against
        // the list on screen. With detectMoves false, reordered rows show up as removals plus
        // insertions.
        DiffUtil
            .calculateDiff(GenericDiffCallback(newData, getItems()), false)
            .dispatchUpdatesTo(this)
        setItems(newData)
    }
}
