/*
 * Holds the image list for a slider and two one-shot event streams that report how a gallery save
 * ended. setImages replaces the list. markSelected sends a feedback request and publishes a copy
 * of the list with the matching entry reported. downloadImageToGallery runs the repository call in
 * viewModelScope and ends by emitting a ConsumableEvent on either the success or the error stream.
 */
package imageslider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.request.FeedbackRequest
import app.common2.ConsumableEvent
import app.media.ImageRepository
import com.h2.api.common.data.model.Feedback
import com.h2.imageslider.model.data.ImageSliderModel
import kotlinx.coroutines.launch

class ImageSliderViewModel(private val imageRepository: ImageRepository) : ViewModel() {


    private val _images = MutableLiveData<List<ImageSliderModel>>()

    private val _saveSuccess = MutableLiveData<ConsumableEvent<Unit>>()
    private val saveSuccessLazy by lazy { _saveSuccess }

    private val _saveError = MutableLiveData<ConsumableEvent<Unit>>()
    private val saveErrorLazy by lazy { _saveError }

    /**
     * Downloads an image from [imageUrl] and stores it in the device gallery.
     */
    fun downloadImageToGallery(imageUrl: String, folderName: String) {
        // viewModelScope runs on the main thread, so the callbacks below can assign value
        // directly.
        viewModelScope.launch {
            imageRepository.downloadImageToGallery(imageUrl, folderName)
                .onSuccess {
                    _saveSuccess.value = ConsumableEvent(Unit)
                }
                .onFailure {
                    _saveError.value = ConsumableEvent(Unit)
                }
        }
    }

    fun getImages(): LiveData<List<ImageSliderModel>> = _images

    fun getSaveSuccess(): LiveData<ConsumableEvent<Unit>> {
        return saveSuccessLazy
    }

    fun getSaveError(): LiveData<ConsumableEvent<Unit>> {
        return saveErrorLazy
    }

    /**
     * Marks the image with the same id as [model] as reported and sends a food photo feedback for it.
     */
    fun markSelected(model: ImageSliderModel) {
        // Until setImages has run there is no list, so nothing is marked and no feedback is sent.
        val currentImages = _images.value ?: return
        val updatedList = currentImages.map {
            // Every entry whose id matches is copied with isReported set to true. All other
            // entries stay the same instances.
            if (it.id == model.id) it.copy(isReported = true) else it
        }
        FeedbackRequest(
            Feedback().createFoodPhoto(model.source, model.id)
        ).start()
        _images.value = updatedList
    }

    fun setImages(list: List<ImageSliderModel>) {
        _images.value = list
    }
}
