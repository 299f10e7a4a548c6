package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ItemMessageStickerBinding
import app.ui.base.BaseListAdapter
import app.ui.base.ItemViewHolder
import imageloader.ImageLoader

/** The sticker grid of the chat's sticker panel: one image a sticker URL; a tap picks it. */
class StickerAdapter(private val onStickerClicked: (String) -> Unit) : BaseListAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {
        val binding = ItemMessageStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StickerViewHolder(binding)
    }

    private inner class StickerViewHolder(private val binding: ItemMessageStickerBinding) :
        ItemViewHolder<String>(binding.root) {

        override fun bind(data: String) {
            binding.imageStickerDefault.visibility = View.GONE
            ImageLoader.with(binding.root.context).loadUrl(data).into(binding.imageSticker)
            binding.root.setOnClickListener { onStickerClicked(data) }
        }
    }
}
