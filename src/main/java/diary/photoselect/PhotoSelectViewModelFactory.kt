/*
 * Builds DiaryPhotoSelectViewModel for a ViewModelProvider, supplying a photo loader and a region
 * food config made from the Context. Both are created lazily on the first create call and reused
 * by later calls on the same factory.
 */
package diary.photoselect

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.country5.CountryRepository
import app.food.FoodDetails
import app.region.RegionConfigs
import photo.controller.RecentPhotoLoader

class PhotoSelectViewModelFactory(private val context: Context) :
    ViewModelProvider.NewInstanceFactory() {

    private val photoSelectController: RecentPhotoLoader by lazy {
        createPhotoSelectController(this)
    }
    private val foodLocalization: FoodDetails by lazy { createFoodLocalization(this) }

    /**
     * isAssignableFrom also accepts ViewModel supertypes of DiaryPhotoSelectViewModel; any other
     * class throws IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(DiaryPhotoSelectViewModel::class.java) -> {
                DiaryPhotoSelectViewModel(photoSelectController, foodLocalization)
            }

            else -> throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
        } as T
    }

    companion object {
        private fun createPhotoSelectController(factory: PhotoSelectViewModelFactory) =
            RecentPhotoLoader(factory.context)

        /**
         * Picks the region config by the two-letter country code CountryRepository reports.
         */
        private fun createFoodLocalization(factory: PhotoSelectViewModelFactory) =
            RegionConfigs.getCnCountryConfig(
                CountryRepository.getInstance(factory.context)
                    .countryIso2
            )
    }
}
