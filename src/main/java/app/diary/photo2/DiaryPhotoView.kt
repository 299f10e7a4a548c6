package app.diary.photo2

import app.binding.PhotoTabsBinding
import com.h2.models.diary.DiaryPhoto

/**
 * Interface for managing photo slides and dialogs in the Diary feature.
 */
interface DiaryPhotoView {
    fun dispose()
    /**
     * Photo updates are dropped in DiaryPhotoViewImpl until this has been called.
     */
    fun bindView(binding: PhotoTabsBinding)
    fun setPhotos(photoList: List<DiaryPhoto>)
    fun addPhotos(photoList: List<DiaryPhoto>)
}
