/*
 * Adapter for a program collection that picks a holder class per row. Section rows use the icon
 * holder. Collection rows use a list or grid holder, depending on the layout type fixed at
 * construction. Every holder gets the same listener, which receives node-index and link clicks.
 * The template type only reaches the list holder, and the column count only reaches the grid
 * holder.
 */
package app.program

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import app.binding.CollectionItemBinding2
import app.binding.CollectionItemBinding3
import app.binding.CollectionSectionBinding
import com.h2.program.model.data.LayoutType
import com.h2.program.model.data.TemplateType
import com.h2.program.model.item.ProgramCollectionItem
import program.ui.holder.CollectionGridViewHolder
import program.ui.holder.CollectionIconViewHolder
import program.ui.holder.TemplateCollectionViewHolder

class CollectionAdapter(
    private val templateType: TemplateType = TemplateType.TextOnly,
    private val layoutType: LayoutType = LayoutType.List,
    private val gridColumns: Int = 1,
    private val listener: OnCollectionItemListener
) : BaseListAdapter<ProgramCollectionItem>() {

    override fun getItemViewType(position: Int): Int {
        // Rows whose item is null fall back to type 2, a collection row.
        return getItem(position)?.itemType ?: 2
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder<ProgramCollectionItem>,
        position: Int
    ) {
        // A null item leaves the holder unbound, so it keeps showing whatever it last displayed.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    // 1: section item, 2: collection item
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        1 -> {
            val binding = CollectionSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            CollectionIconViewHolder(
                binding,
                listener
            )
        }
        2 -> {
            // Any layout type other than List builds the grid holder.
            if (LayoutType.List == layoutType) {
                val binding = CollectionItemBinding3.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TemplateCollectionViewHolder(
                    templateType,
                    binding,
                    listener
                )
            } else {
                val binding = CollectionItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CollectionGridViewHolder(
                    binding,
                    gridColumns,
                    listener
                )
            }

        }

        else -> {
            // Reached only if an item's itemType is neither 1 nor 2.
            throw IllegalArgumentException("Illegal Collection item type")
        }
    }

    interface OnCollectionItemListener {

        fun onNodeClicked(nodeIndex: Int)

        fun onLinkClicked(linkUrl: String, isExternalBrowser: Boolean)
    }
}
