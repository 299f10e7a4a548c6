/*
 * Feeds a ViewPager one page per ImageSliderModel and uses each ImageSliderPageHolder as the page
 * key, matched to its view by its binding root. Pages that destroyItem removes go onto a recycle
 * list, and instantiateItem rebinds one of those before it inflates a new page. Because
 * getItemPosition always returns POSITION_NONE, a call to setImages followed by
 * notifyDataSetChanged makes the pager destroy and rebuild every page.
 */
package app.imageslider

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.viewpager.widget.PagerAdapter
import app.binding.ImageViewerBinding
import com.h2.imageslider.model.data.ImageSliderModel

class ImageSliderAdapter(
    private var imageList: List<ImageSliderModel>,
    private val isReportEnabled: Boolean,
    private val isDownloadEnabled: Boolean,
    private val onViewClickListener: ImageSliderListener
) : PagerAdapter() {
    // Holders of destroyed pages, reused by instantiateItem
    private val recycledViews = mutableListOf<ImageSliderPageHolder>()

    fun setImages(list: List<ImageSliderModel>) {
        imageList = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = imageList.size

    override fun isViewFromObject(view: View, item: Any) =
        view == (item as ImageSliderPageHolder).binding.root

    /**
     * Reporting no page as kept makes every data change rebind all pages, so recycled holders pick
     * up the models from the new list.
     */
    override fun getItemPosition(item: Any): Int =
        POSITION_NONE

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        val view = item as ImageSliderPageHolder
        container.removeView(view.binding.root)
        recycledViews.add(view)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (recycledViews.isNotEmpty()) {
            // Takes the oldest recycled holder. Its report and download visibility was set when it
            // was built, and it still fits because those flags are fixed for the whole adapter.
            val recycledHolder = recycledViews.removeAt(0)
            recycledHolder.bind(imageList[position])
            container.addView(recycledHolder.binding.root)
            recycledHolder
        } else ImageSliderPageHolder(
            ImageViewerBinding.inflate(LayoutInflater.from(container.context)),
            onViewClickListener,
            isReportEnabled,
            isDownloadEnabled
        ).also {
            it.bind(imageList[position])
            container.addView(it.binding.root)
        }
    }
}
