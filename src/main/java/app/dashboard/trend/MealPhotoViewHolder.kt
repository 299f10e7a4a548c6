/*
 * Binds one meal's photo card in the diet trends list, switching between an expanded photo grid
 * and a collapsed photo count. bind accepts only MealPhotoItem, sets the meal label from the
 * period, then bindMealPhotos applies the expand state, defers the load-more update with post, and
 * picks padding and background from the card's start, middle and end flags. Taps on the title bar
 * and on the load-more view report this holder's adapter position to the two callbacks. The photo
 * adapter is created on first expand and then reused for later binds of this holder.
 */
package app.dashboard.trend

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemDietTrendsMealPhotoBinding
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import com.h2.dashboard.model.diet.DietTrendItem
import com.evvezo.android.h2syncapp.R
import dashboard.adapter.DietPhotoAdapter
import dashboard.viewholder.DietPhotoViewHolder
import diary.labels.DiaryPeriodMapper
import format.number.NumberFormatter.formatInt

class MealPhotoViewHolder(
    private val binding: ItemDietTrendsMealPhotoBinding,
    private val onMealPhotoArrowClicked: (position: Int) -> Unit,
    photoClickListener: DietPhotoViewHolder.PhotoClickListener
) : ItemViewHolder<DietTrendItem>(binding.root) {

    /**
     * Holds the last MealPhotoItem given to bind.
     */
    private var currentItem: DietTrendItem.MealPhotoItem? = null
    /**
     * Lazy so no photo adapter is built until the card is first shown expanded; after that the
     * same instance serves every rebind of this holder.
     */
    private val photoAdapterLazy =
        lazy {
            createPhotoAdapter(photoClickListener)
        }

    /**
     * The dimension is truncated to whole pixels and used as the offset on all four sides of each
     * photo.
     */
    private val itemOffset = itemView.resources.getDimension(R.dimen.xsmall).toInt()

    init {
        // The click only reports the position; the card's expand state changes only when a new
        // item with another isCardExpand is bound.
        binding.titleBarLayout.setOnClickListener(::onArrowClick)
        // The load-more tap goes to the photo listener's onPositionClicked with this card's
        // adapter position, not a photo index.
        binding.viewLoadMore.setOnSingleTapListener { onLoadMoreClick(photoClickListener, it) }
    }

    private fun onArrowClick(v: View) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound to
        // an adapter position, and it is passed on as is.
        onMealPhotoArrowClicked.invoke(bindingAdapterPosition)
    }

    private fun onLoadMoreClick(listener: DietPhotoViewHolder.PhotoClickListener, v: View) {
        listener.onPositionClicked(bindingAdapterPosition)
    }

    private fun getPhotoAdapter() = photoAdapterLazy.value

    private fun createPhotoAdapter(photoClickListener: DietPhotoViewHolder.PhotoClickListener) =
        DietPhotoAdapter(photoClickListener)

    @SuppressLint("NotifyDataSetChanged")
    private fun bindMealPhotos(data: DietTrendItem.MealPhotoItem) {
        if (data.isCardExpand) {
            binding.textMealPhoto.hideWithTransition()
            // The arrow is flipped vertically while the card is collapsed
            binding.arrowImage.scaleY = 1f
            binding.viewDividerTitle.showWithTransition()
            binding.recyclerViewMealPhoto.showWithTransition()

            // Checking for a missing adapter ensures the decoration is added once; on every later
            // rebind each added decoration would add its offsets again and the gaps would grow.
            if (binding.recyclerViewMealPhoto.adapter == null) {
                binding.recyclerViewMealPhoto.adapter = getPhotoAdapter()
                binding.recyclerViewMealPhoto.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        super.getItemOffsets(outRect, view, parent, state)
                        // With equal offsets on every side, two neighbouring photos end up 2 ×
                        // itemOffset apart, for example 8 px apart when itemOffset is 4 px.
                        outRect.top = itemOffset
                        outRect.bottom = itemOffset
                        outRect.left = itemOffset
                        outRect.right = itemOffset
                    }
                })
            }
            // The expanded flag is set before the items and the full refresh, so the rebound photo
            // rows see the current state.
            getPhotoAdapter().expanded = data.isPhotoExpanded
            getPhotoAdapter().setItems(data.photoList)
            getPhotoAdapter().notifyDataSetChanged()
        } else {
            // With 3 photos the plural form for quantity 3 is chosen and the count is formatted by
            // formatInt, then the text is wrapped in parentheses.
            val photoSize = data.photoList.size
            binding.textMealPhoto.text = "(${
                binding.root.resources.getQuantityString(R.plurals.diet_food_photo_number, photoSize, formatInt(photoSize))
            })"
            binding.textMealPhoto.showWithTransition()
            binding.arrowImage.scaleY = -1f
            binding.recyclerViewMealPhoto.hideWithTransition()
            binding.viewDividerTitle.hideWithTransition()
        }

        // Posting defers the load-more update until after this bind returns; the block uses the
        // item captured here.
        binding.root.post {
            updateLoadMore(data)
        }

        // A card that is both start and end stands alone, so it gets the fully rounded shadowed
        // background and 24 dp bottom padding. If none of the four flags is set, a recycled holder
        // keeps the padding and background of its previous bind.
        if (data.isMealCardStart && data.isMealCardEnd) {
            binding.rootFrame.setPadding(
                KeyboardUtils.dpToPx(8),
                KeyboardUtils.dpToPx(8),
                KeyboardUtils.dpToPx(8),
                KeyboardUtils.dpToPx(24)
            )
            binding.contentLayout.setBackgroundResource(R.drawable.bg_diet_rounded_border_with_shadow)
        } else if (data.isMealCardStart) {
            binding.rootFrame.setPadding(
                KeyboardUtils.dpToPx(8),
                KeyboardUtils.dpToPx(8),
                KeyboardUtils.dpToPx(8),
                0
            )
            binding.contentLayout.setBackgroundResource(R.drawable.bg_diet_top_rounded_gray_border)
        } else if (data.isMealCardMiddle) {
            binding.rootFrame.setPadding(
                KeyboardUtils.dpToPx(8),
                0,
                KeyboardUtils.dpToPx(8),
                0
            )
            binding.contentLayout.setBackgroundResource(R.drawable.bg_diet_side_gray_border)
        } else if (data.isMealCardEnd) {
            binding.rootFrame.setPadding(
                KeyboardUtils.dpToPx(8),
                0,
                KeyboardUtils.dpToPx(8),
                KeyboardUtils.dpToPx(24)
            )
            binding.contentLayout.setBackgroundResource(R.drawable.bg_diet_bottom_rounded_gray_border)
        }
    }

    private fun updateLoadMore(item: DietTrendItem.MealPhotoItem) {
        // Load more appears only when the card is expanded and isShowLoadMore is set, and
        // isPhotoExpanded chooses between expand and collapse. Every other combination hides it.
        if (item.isShowLoadMore && item.isPhotoExpanded && item.isCardExpand) {
            binding.viewLoadMore.showWithTransition()
            binding.viewLoadMore.expand()
        } else if (item.isShowLoadMore && !item.isPhotoExpanded && item.isCardExpand) {
            binding.viewLoadMore.showWithTransition()
            binding.viewLoadMore.collapse()
        } else {
            binding.viewLoadMore.hideWithTransition()
        }
    }

    override fun bind(data: DietTrendItem) {
        // Items of any other DietTrendItem type are ignored, leaving the views as they were.
        if (data is DietTrendItem.MealPhotoItem) {
            currentItem = data
            binding.mealTypeText.setText(DiaryPeriodMapper.periodLabel(data.diaryFilterPeriod))

            bindMealPhotos(data)
        }
    }
}
