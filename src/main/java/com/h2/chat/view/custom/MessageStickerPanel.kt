/*
 * Shows a sticker picker with a horizontal strip of set tabs over a three-column grid of the
 * selected set's stickers. setStickerSetsItems replaces the sets and selects one. Tapping a tab
 * reports its image and reselects. Tapping a sticker reports its URL to the listener. The selected
 * index is not stored; it lives only in the isSelected flags of the rebuilt tab items.
 */
package com.h2.chat.view.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL
import app.binding.StickerPanelBinding
import app.toolbar.RecyclerBuilder
import app.ui.ext.showWithTransition
import com.h2.chat.model.data.StickerSet
import com.evvezo.android.h2syncapp.R
import adapter.StickerAdapter
import adapter.TabAdapter
import sticker.StickerTabItem

class MessageStickerPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Taps that happen while no listener is set are dropped.
     */
    private var eventListener: EventListener? = null

    private val binding: StickerPanelBinding = StickerPanelBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * The lazy adapters are first created in init. Their callbacks read eventListener at tap time,
     * so a listener set later still receives events.
     */
    private val tabAdapter by lazy { createTabAdapter() }
    private val stickerAdapter by lazy { createStickerAdapter() }
    /**
     * Owned by the panel; it is cleared and refilled on each update.
     */
    private val stickerSets = mutableListOf<StickerSet>()

    init {
        RecyclerBuilder.create(binding.recyclerStickerTab)
            .setAdapter(tabAdapter)
            .setLayoutManager(LinearLayoutManager(context, HORIZONTAL, false))

        RecyclerBuilder.create(binding.recyclerSticker)
            .setAdapter(stickerAdapter)
            .setLayoutManager(GridLayoutManager(context, 3))
    }

    private fun updateSelection(lastSelectedPosition: Int) {
        updateTabs(lastSelectedPosition)
        updateStickers(lastSelectedPosition)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateStickers(lastSelectedPosition: Int) {
        // A position outside the list leaves the grid unchanged, while the tabs are still rebuilt
        // with none selected.
        stickerSets.getOrNull(lastSelectedPosition)?.let { stickerSet ->
            stickerAdapter.setItems(stickerSet.stickerList)
            stickerAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateTabs(lastSelectedPosition: Int) {
        // One tab per set. The set's index goes in as the tab's position so a tap can select it
        // again.
        val tabItems = stickerSets.mapIndexed { index, stickerSet ->
            StickerTabItem(
                position = index,
                imageUrl = stickerSet.tab,
                isSelected = index == lastSelectedPosition,
            )
        }

        tabAdapter.setItems(tabItems)
        tabAdapter.notifyDataSetChanged()
    }

    fun getTooltipAnchor(): View {
        return binding.viewTooltipAnchor
    }

    fun setEventListener(eventListener: EventListener) {
        this.eventListener = eventListener
    }

    fun setStickerSetsItems(
        stickerSetList: List<StickerSet>,
        lastSelectedPosition: Int = 0,
    ) {
        stickerSets.clear()
        stickerSets.addAll(stickerSetList)
        updateSelection(lastSelectedPosition)
    }

    fun animateIn() {
        showWithTransition()

        // The slide-up animation runs after the panel is made visible.
        startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up))
    }

    private fun createStickerAdapter(): StickerAdapter {
        return StickerAdapter { stickerUrl ->
            eventListener?.onStickerSelected(stickerUrl)
        }
    }

    private fun createTabAdapter(): TabAdapter {
        return TabAdapter { item ->
            eventListener?.onTabSelected(item.imageUrl)
            updateSelection(item.position)
        }
    }

    interface EventListener {
        fun onTabSelected(imageUrl: String)

        fun onStickerSelected(stickerUrl: String)
    }

}
