/*
 * Builds ImageSliderViewModel for a ViewModelProvider and passes it an ImageRepository that wraps
 * a MediaStoreSaver over the given context. Any other class throws IllegalArgumentException.
 */
package imageslider.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.media.ImageRepository
import app.media.MediaStoreSaver

class ImageSliderViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * The repository is created on the first create call and is then shared by every view model
     * this factory builds.
     */
    private val repository by lazy {
        createRepository(context)
    }

    @JvmName("requireRepository")
    private fun getRepository(): ImageRepository = repository

    private fun createRepository(context: Context): ImageRepository {
        val galleryImageLoader = MediaStoreSaver(context)
        return ImageRepository(galleryImageLoader)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ImageSliderViewModel::class.java)) {
            return ImageSliderViewModel(getRepository()) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
