package camera

import androidx.lifecycle.ViewModel
import com.h2.models.diary.DiaryPhoto

/**
 * What the photo screens ask of the activity that hosts them: the shared view models, the album
 * and preview pages, handing the chosen photos back, and going back.
 */
interface CameraActions {
    fun <T : ViewModel> createViewModel(viewModelClass: Class<T>): T

    fun showSelectPhotoFragment()

    fun showPhotoPreview(photoUrl: String)

    fun returnSelectedPhotos(selectedPhotoList: List<DiaryPhoto>)

    fun goBack()

    /** The preview's Done: the photo shown is accepted. */
    fun onDone()
}
