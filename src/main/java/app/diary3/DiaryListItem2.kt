/*
 * Models diary photo list rows: a photo with a mutable selection flag, or a loading footer. Each
 * row carries an integer view type from the companion constants.
 */
package app.diary3

import com.h2.models.diary.DiaryPhoto
import h2.com.basemodule.adapter.data.LoadMoreFooter

sealed class DiaryListItem2(
    val itemType: Int
) {
    data class PhotoItem(
        val diaryPhoto: DiaryPhoto,
        var isSelected: Boolean = false,
    ) : DiaryListItem2(VIEW_TYPE_PHOTO)

    data class LoadingItem(
        val loadMoreFooter: LoadMoreFooter = LoadMoreFooter(),
    ) : DiaryListItem2(VIEW_TYPE_LOADING)

    companion object {
        const val VIEW_TYPE_PHOTO = 0
        const val VIEW_TYPE_LOADING = 1
    }

}
