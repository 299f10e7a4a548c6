/*
 * Shows a reset row whose only behavior is a tap on the reset text, which calls onResetClicked.
 * That tap is wired once at construction, and bind changes nothing because the row has no per-item
 * data.
 */
package diary.guide.adapter

import app.diary.items.DiaryListItem2
import app.ui.base.ItemViewHolder
import app.ui.ext.setOnSingleTapListener

import app.binding.ObraLixResetBinding

class SyveLorResetViewHolder(
    binding: ObraLixResetBinding,
    private val onResetClicked: () -> Unit
) : ItemViewHolder<DiaryListItem2>(binding.root) {

    init {
        binding.textReset.setOnSingleTapListener {
            onResetClicked()
        }
    }

    override fun bind(data: DiaryListItem2) {

    }

}
