/*
 * Hosts either a camera screen or a photo album screen, chosen in onCreate from a page type that
 * one of the two companion factory methods wrote into the launching intent. Each screen is built
 * from the same intent extras and pushed on the base activity's fragment stack, and each show
 * method skips the push when that screen is already on top. The overridden callbacks move between
 * screens or end the activity, handing any chosen photos back to the caller as a result. View
 * models requested through createViewModel come from one factory scoped to this activity, which
 * lets its fragments share them.
 */
package com.h2.photo.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import camera.preview.CameraFragment
import camera.preview.CameraPreviewFragment
import camera.preview.PhotoAlbumFragment
import app.diary3.SelectPhotoIntentItem
import com.h2.activity.Health2SyncBaseActivity
import com.h2.models.diary.DiaryPhoto
import app.binding.ActivityDetailBinding
import diary.photoselect.PhotoSelectViewModelFactory
import camera.CameraActions

class PhotoActivity : Health2SyncBaseActivity(), CameraActions {

    private lateinit var viewBinding: ActivityDetailBinding

    //region view models
    /**
     * Get the right view model instance inside the activity, which has shared view model agreement with fragments inside.
     *
     * @param viewModelClass: the view model class requested.
     * @return the expected view model.
     */
    override fun <T : ViewModel> createViewModel(viewModelClass: Class<T>): T {
        // ViewModelProvider keeps instances in this activity's store, so asking twice for the same
        // class returns the same object until the activity is finished.
        return ViewModelProvider(this, PhotoSelectViewModelFactory(this))
            .get(viewModelClass)
    }
    //endregion

    companion object {
        /**
         * Extra keys used for launch arguments and, for selected photos, also for the result.
         */
        private const val EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE"
        private const val EXTRA_PHOTO_URL = "EXTRA_PHOTO_URL"
        private const val EXTRA_CAMERA_HINT = "EXTRA_CAMERA_HINT"
        private const val EXTRA_MAX_PHOTO_SIZE = "EXTRA_MAX_PHOTO_SIZE"
        private const val EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS"

        //Boolean value flag for is from food diary shortcut
        private const val EXTRA_IS_FROM_FOOD_DIARY_SHORTCUT = "EXTRA_IS_FROM_FOOD_DIARY_SHORTCUT"

        /**
         * A null hint is stored as an empty string; the page type TAKE_PHOTO must match the string
         * onCreate checks.
         */
        fun createTakePhotoIntent(context: Context, photoUrl: String, hint: String?): Intent {
            return Intent(context, PhotoActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PAGE_TYPE to "TAKE_PHOTO",
                        EXTRA_PHOTO_URL to photoUrl,
                        EXTRA_CAMERA_HINT to (hint ?: "")
                    )
                )
            }
        }

        /**
         * The photo list goes in through bundleOf and is read back with getSerializable in
         * showSelectPhotoFragment.
         */
        fun createSelectPhotoIntent(context: Context, intentItem: SelectPhotoIntentItem): Intent {
            return Intent(context, PhotoActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PAGE_TYPE to "SELECT_PHOTO",
                        EXTRA_MAX_PHOTO_SIZE to intentItem.maxPhotoSize,
                        EXTRA_SELECTED_PHOTOS to intentItem.selectedPhotos,
                        EXTRA_IS_FROM_FOOD_DIARY_SHORTCUT to intentItem.isFromFoodDiaryShortcut
                    )
                )
            }
        }
    }

    fun showTakePhotoFragment() {
        // Fragment has need arguments with photo url
        val mainFragment = fragmentStack.currentFragment()
        // Skips pushing when a camera fragment is already current, so repeated calls do not stack
        // duplicates.
        if (mainFragment !is CameraFragment) {
            val photoUrl = intent.extras?.getString(EXTRA_PHOTO_URL).orEmpty()
            val hint = intent.extras?.getString(EXTRA_CAMERA_HINT).orEmpty()
            val fragment = CameraFragment.newInstance(photoUrl, hint, false)
            fragmentStack.show(fragment)
        }
    }

    override fun showSelectPhotoFragment() {
        val mainFragment = fragmentStack.currentFragment()
        if (mainFragment !is PhotoAlbumFragment) {
            // Bundle.getInt returns 0 for a missing key, so the 4 applies only when the intent has
            // no extras at all; extras without this key give a limit of 0.
            val maxPhotoSize = intent.extras?.getInt(EXTRA_MAX_PHOTO_SIZE) ?: 4
            // Only a list made up entirely of diary photos is taken over
            @Suppress("UNCHECKED_CAST")
            val selectedPhotos =
                (intent.extras?.getSerializable(EXTRA_SELECTED_PHOTOS) as? List<*>)
                    ?.takeIf { photos -> photos.all { it is DiaryPhoto } }
                    ?.let { it as List<DiaryPhoto> }
                    .orEmpty()
            val isFromFoodDiaryShortcut =
                intent.extras?.getBoolean(EXTRA_IS_FROM_FOOD_DIARY_SHORTCUT) ?: false
            val cameraIntentItem = SelectPhotoIntentItem(
                maxPhotoSize = maxPhotoSize,
                selectedPhotos = selectedPhotos,
                isFromFoodDiaryShortcut = isFromFoodDiaryShortcut
            )

            val fragment = PhotoAlbumFragment.newInstance(cameraIntentItem)
            fragmentStack.show(fragment)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout
        viewBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Get the page from intent
        val page = intent.extras?.getString(EXTRA_PAGE_TYPE)
        // A missing or unrecognised page type shows no fragment, leaving only the inflated layout.
        page?.let {
            when (it) {
                "TAKE_PHOTO" -> showTakePhotoFragment()
                "SELECT_PHOTO" -> showSelectPhotoFragment()
            }
        }
    }

    override fun showPhotoPreview(photoUrl: String) {
        val mainFragment = fragmentStack.currentFragment()
        if (mainFragment !is CameraPreviewFragment) {
            val previewFragment = CameraPreviewFragment.newInstance(photoUrl)
            fragmentStack.show(previewFragment)
        }
    }

    override fun returnSelectedPhotos(selectedPhotoList: List<DiaryPhoto>) {
        // An empty selection still reports RESULT_OK but with no data intent, so the caller must
        // treat a missing extra as no photos.
        if (selectedPhotoList.isNotEmpty()) {
            val intent = Intent().apply {
                val extras = bundleOf(EXTRA_SELECTED_PHOTOS to selectedPhotoList)
                putExtras(extras)
            }
            setResult(RESULT_OK, intent)
        } else {
            setResult(RESULT_OK)
        }
        finish()
    }

    override fun goBack() {
        finishIfEmpty()
    }

    /** The taken photo is kept at the url the caller passed in; the caller is told it is there. */
    override fun onDone() {
        // Unlike returnSelectedPhotos, no data is attached to the result.
        setResult(RESULT_OK)
        finish()
    }
}
