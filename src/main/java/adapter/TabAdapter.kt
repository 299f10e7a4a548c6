package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemMessageStickerBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import imageloader.ImageLoader
import sticker.StickerTabItem

/** The sticker set tabs of the chat's sticker panel; the selected tab is marked, a tap selects one. */
class TabAdapter(private val onTabClicked: (StickerTabItem) -> Unit) : BaseListAdapter<StickerTabItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<StickerTabItem> {
        val binding = ItemMessageStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    private inner class TabViewHolder(private val binding: ItemMessageStickerBinding) :
        ItemViewHolder<StickerTabItem>(binding.root) {

        override fun bind(data: StickerTabItem) {
            binding.imageStickerDefault.visibility = View.GONE
            ImageLoader.with(binding.root.context).loadUrl(data.imageUrl).into(binding.imageSticker)
            binding.root.isSelected = data.isSelected
            binding.root.setOnClickListener { onTabClicked(data) }
        }
    }
}
