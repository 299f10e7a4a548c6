/*
 * Shows a swipeable pager of diary photos, with a tab strip used as page dots and an optional
 * add-photo button. The factory picks the mode from whether an add callback is given. bind builds
 * the pager adapter and links the tabs to the pager, and setPhotos replaces the list and decides
 * again which controls are visible. A tap on a page goes from the view holder through the
 * adapter's callback to notifyPhotoClick, which passes the caller the photo and the whole current
 * list. bind must run before setPhotos, because the adapter is created there.
 */
package ui.controllers

import app.ui.base.BaseListAdapter
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.binding.PhotoTabsBinding
import app.binding.SlideImageBinding
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import imageloader.ImageLoader
import app.ui.base.ItemViewHolder

class ImageSlideController private constructor(
    private val binding: PhotoTabsBinding,
    @param:DrawableRes private val defaultImageResId: Int,
    private val maxPhotoCount: Int,
    private val mode: ImageSlideMode,
    private val onPhotoClick: (DiaryPhoto, List<DiaryPhoto>) -> Unit,
    private val onAddPhotoClick: (() -> Unit)?
) {
    /**
     * ONLY_VIEW keeps the add button hidden, while EDIT_PHOTO shows it as long as there is room
     * for more photos.
     */
    enum class ImageSlideMode {
        ONLY_VIEW, EDIT_PHOTO
    }

    /**
     * Set only in bind, so calling setPhotos before bind reads an uninitialized lateinit property
     * and throws.
     */
    private lateinit var imagePageAdapter: ImagePagerAdapter

    init {
        binding.layoutImage.setBackgroundResource(defaultImageResId)
    }

    private fun notifyPhotoClick(diaryPhoto: DiaryPhoto) {
        // toList hands the callback a separate list, so later setPhotos calls don't change what it
        // received.
        onPhotoClick(diaryPhoto, imagePageAdapter.getItems().toList())
    }

    private fun refreshControls() {
        // Dots only appear when more than one photo is allowed: with maxPhotoCount 3 they show at
        // 1 photo and hide at 0, and with maxPhotoCount 1 they are always hidden.
        if (maxPhotoCount > 1) {
            if (imagePageAdapter.itemCount > 0) {
                binding.tabLayoutIndicator.showWithTransition()
            } else {
                binding.tabLayoutIndicator.hideWithTransition()
            }
        } else {
            binding.tabLayoutIndicator.hideWithTransition()
        }
        // The add button shows only in edit mode while below the cap; with max 3, two photos show
        // it and three hide it. The listener is cleared as well, so a hidden button cannot fire.
        if (mode == ImageSlideMode.EDIT_PHOTO && imagePageAdapter.itemCount < maxPhotoCount) {
            binding.imageAddPhoto.setOnClickListener {
                onAddPhotoClicked(it)
            }
            binding.imageAddPhoto.showWithTransition()
        } else {
            binding.imageAddPhoto.setOnClickListener(null)
            binding.imageAddPhoto.hideWithTransition()
        }
    }

    private fun onAddPhotoClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onAddPhotoClick?.invoke()
    }

    fun bind(photoList: List<DiaryPhoto>) {
        // Each bind creates a new adapter, so any photos set through an earlier adapter are
        // dropped.
        imagePageAdapter = ImagePagerAdapter(::notifyPhotoClick)
        binding.viewPager.adapter = imagePageAdapter
        setPhotos(photoList)
        // Attached after the adapter is set, because the mediator needs the pager to already have
        // an adapter; from then on it keeps one tab per page.
        TabLayoutMediator(binding.tabLayoutIndicator, binding.viewPager, ::configureTab).attach()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setPhotos(photoList: List<DiaryPhoto>) {
        imagePageAdapter.setItems(photoList)
        // A full refresh matches swapping the whole list, and refreshControls then reads the new
        // item count.
        imagePageAdapter.notifyDataSetChanged()
        refreshControls()
    }

    fun collapseAppBar() {
        binding.appBarLayout.setExpanded(false)
    }

    private class PhotoViewHolder(
        private val binding: SlideImageBinding,
        private val onImageClick: (DiaryPhoto) -> Unit
    ) : ItemViewHolder<DiaryPhoto>(binding.root) {
        /**
         * Null until bind runs, so a tap on a holder that was never bound does nothing.
         */
        private var photo: DiaryPhoto? = null

        init {
            binding.imageView.setOnClickListener(::onItemClicked)
        }

        private fun onItemClicked(@Suppress("UNUSED_PARAMETER") view: View) {
            photo?.let(onImageClick)
        }

        override fun bind(data: DiaryPhoto) {
            photo = data
            // If the URL fails to load, the medicine default drawable is shown instead.
            ImageLoader.from(itemView.context)
                .loadUrl(data.getSafePhotoUrl())
                .errorRes(R.drawable.bg_medicine_default)
                .into(binding.imageView)
        }
    }

    private class ImagePagerAdapter(
        private val onImageClick: (DiaryPhoto) -> Unit
    ) : BaseListAdapter<DiaryPhoto>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder<DiaryPhoto> {
            val binding = SlideImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PhotoViewHolder(binding, onImageClick)
        }

        override fun onBindItem(viewHolder: ItemViewHolder<DiaryPhoto>, position: Int) {
            val photo = getItem(position)
            // A null item leaves the holder showing whatever it was last bound to.
            if (photo != null) {
                viewHolder.bind(photo)
            }
        }
    }

    companion object {
        fun create(
            binding: PhotoTabsBinding?,
            @DrawableRes defaultImageResId: Int,
            maxPhotoCount: Int,
            onPhotoClick: (DiaryPhoto, List<DiaryPhoto>) -> Unit,
            onAddPhotoClick: (() -> Unit)?
        ): ImageSlideController {
            if (binding == null) {
                throw IllegalStateException("Must have root layout to init ImageSlideController.")
            }
            // Mode depends only on the add callback: passing null makes the controller view-only
            // whatever maxPhotoCount is.
            val mode = if (onAddPhotoClick == null) {
                ImageSlideMode.ONLY_VIEW
            } else {
                ImageSlideMode.EDIT_PHOTO
            }
            return ImageSlideController(
                binding = binding,
                defaultImageResId = defaultImageResId,
                maxPhotoCount = maxPhotoCount,
                mode = mode,
                onPhotoClick = onPhotoClick,
                onAddPhotoClick = onAddPhotoClick
            )
        }

        // Tabs only act as page indicators, so nothing is configured on them.
        private fun configureTab(@Suppress("UNUSED_PARAMETER") tab: TabLayout.Tab, @Suppress("UNUSED_PARAMETER") position: Int) {
        }
    }
}
