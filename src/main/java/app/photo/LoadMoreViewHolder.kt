/*
 * Footer row for a diary photo list that shows or hides its progress spinner based on the footer
 * status carried by a loading item.
 */
package app.photo

import app.binding.PhotoLoadingBinding
import app.diary3.DiaryListItem2
import app.ui.base.ItemViewHolder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import h2.com.basemodule.adapter.data.LoadMoreFooter

/**
 * @Description: LoadMoreViewHolder
 */
class LoadMoreViewHolder(
    private val binding: PhotoLoadingBinding
) : ItemViewHolder<DiaryListItem2>(binding.root) {

    override fun bind(data: DiaryListItem2) {
        // Items other than LoadingItem are ignored, so the spinner keeps whatever state an earlier
        // bind left.
        if (data is DiaryListItem2.LoadingItem) {
            // Only the loading status shows the spinner; every other footer status hides it.
            if (LoadMoreFooter.Status.STATUS_LOADING == data.loadMoreFooter.status) {
                binding.progressBarPhoto.showWithTransition()
            } else {
                binding.progressBarPhoto.hideWithTransition()
            }
        }
    }
}
