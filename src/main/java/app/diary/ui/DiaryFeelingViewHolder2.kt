/*
 * Binds a feeling card to a diary list row. The item's feelings fill a grid whose changes are all
 * reported through FeelingListener, and a delete control is shown only for editable items.
 */
package app.diary.ui

import app.binding.DiaryFeelingBinding
import app.diary.list2.DiaryFeelingListAdapter
import app.toolbar.RecyclerBuilder
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.data.item.DiaryFeelingItem
import com.h2.diary.data.item.DiaryItem
import com.h2.diary.data.item.OnEditDiaryListener
import com.h2.diary.layoutmanager.FeelingGridLayoutManager

class DiaryFeelingViewHolder2(
    private val viewBinding: DiaryFeelingBinding,
    editDiaryListener: OnEditDiaryListener,
    feelingListener: FeelingListener
) : ItemViewHolder<DiaryItem>(viewBinding.root) {

    interface FeelingListener {
        fun onFeelingsChanged()
    }

    /**
     * Both adapter callbacks ignore their arguments and forward to onFeelingsChanged.
     */
    private val adapter = DiaryFeelingListAdapter(
        { _, _ ->
            feelingListener.onFeelingsChanged()
        },
        {
            feelingListener.onFeelingsChanged()
        }
    )

    init {
        viewBinding.viewDeleteCard.setOnClickListener {
            editDiaryListener.onDeleteDiaryItemClick(9)
        }

        RecyclerBuilder.create(viewBinding.recyclerViewDiaryFeeling).setFixedSize(false).setAdapter(adapter)
            .setLayoutManager(FeelingGridLayoutManager(itemView.context, adapter))
    }

    override fun bind(data: DiaryItem) {
        // Items of other types are ignored and leave the row as it was last bound.
        if (data !is DiaryFeelingItem) {
            return
        }

        // A null list keeps the current items. An equal list skips the full refresh that
        // notifyDataSetChanged would otherwise run on every rebind.
        data.itemList?.let {
            if (it != adapter.items) {
                adapter.setItems(it)
                adapter.notifyDataSetChanged()
            }
        }
        if (data.isEditable) {
            viewBinding.viewDeleteCard.showWithTransition()
        } else {
            viewBinding.viewDeleteCard.hideWithTransition()
        }
    }
}
