/*
 * Runs a food-recognition flow that opens on either a camera page or a photo-preview page, chosen
 * from extras written by the two companion factories. Fragments go onto fragmentStack with string
 * tags that later popBackStack calls reuse, and most navigation methods return early when the top
 * fragment already has the target type. FoodRecognitionViewModel receives the starting intent and
 * picked photos, and its events can end the screen. RecognitionResultViewModel receives foods
 * edited in FoodActivity. Each explicit finish() here comes right after a setResult call, so the
 * caller always gets a result code.
 */
package com.h2.recognition.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.binding.ActivityDetailBinding
import camera.preview.CameraFragment
import com.h2.activity.Health2SyncBaseActivity
import com.h2.food.model.data.Food
import com.h2.food.view.activity.FoodActivity
import com.h2.models.diary.DiaryPhoto
import com.h2.recognition.model.data.FoodRecognitionEffect
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.h2.recognition.model.data.RankFoodIds
import com.h2.subscription.view.activity.SubscriptionActivity
import app.diary2.DiaryFoodActions
import flow.ActivityResultHelper
import app.pellalix.FoodRecognitionViewModel
import app.pellalix.RecognitionResultViewModel
import app.files3.GsonFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import photo.controller.PhotoController
import app.recognition.favorite.FavoriteFoodFragment
import app.recognition.favorite.FoodPhotoPreviewFragment
import app.recognition.favorite.FoodResultEmptyFragment
import app.recognition.favorite.RecognitionFoodSearchFragment
import app.recognition.favorite.RecognitionResultFragment

/**
 * The DiaryFoodActions overrides below turn each action into a fragment change, a launched
 * activity, or a finish with a result.
 */
class FoodRecognitionActivity : Health2SyncBaseActivity(), DiaryFoodActions {
    companion object {
        /**
         * Marks the page as TYPE_PREVIEW, so onCreate reads EXTRA_INTENT back as a PreviewPhoto
         * parcelable.
         */
        fun newPreviewIntent(
            context: Context,
            intent: FoodRecognitionIntent.PreviewPhoto
        ): Intent {
            return Intent(context, FoodRecognitionActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PAGE_TYPE to TYPE_PREVIEW,
                        EXTRA_INTENT to intent
                    )
                )
            }
        }

        /**
         * Any page type other than TYPE_PREVIEW leads to the camera, so this is also the path
         * taken when the extras are missing.
         */
        fun newTakePhotoIntent(
            context: Context,
            intent: FoodRecognitionIntent.TakePhoto,
            isFromDiaryShortcut: Boolean
        ): Intent {
            return Intent(context, FoodRecognitionActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        EXTRA_PAGE_TYPE to TYPE_CAMERA,
                        EXTRA_INTENT to intent,
                        EXTRA_IS_FROM_DIARY_SHORTCUT to isFromDiaryShortcut
                    )
                )
            }
        }

        /**
         * These keys are private, so only the factories above build extras that onCreate
         * understands.
         */
        private const val EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE"
        private const val EXTRA_INTENT = "EXTRA_INTENT"
        private const val EXTRA_IS_FROM_DIARY_SHORTCUT = "EXTRA_IS_FROM_DIARY_SHORTCUT"
        private const val TYPE_CAMERA = "CAMERA"
        private const val TYPE_PREVIEW = "PREVIEW"
    }

    private lateinit var viewBinding: ActivityDetailBinding
    private val viewModel: FoodRecognitionViewModel by viewModel()
    private val resultViewModel: RecognitionResultViewModel by viewModel()
    /**
     * Lazy, so the controller is created on first use in onCaptureResult or openFoodPicker.
     */
    private val photoController: PhotoController by lazy { createPhotoController() }
    /**
     * Both launchers are set up in property initializers, before onCreate. The Activity Result API
     * requires registration before the activity reaches STARTED.
     */
    private val photoLauncher = ActivityResultHelper.registerFor(this, ::onCaptureResult)
    /**
     * The first callback argument is ignored. Only the data intent is passed on, and
     * onEditFoodResult drops it unless both extras are present.
     */
    private val editFoodLauncher = ActivityResultHelper.registerForIntentResult(this) { _, result ->
        onEditFoodResult(result)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Only the exact "PREVIEW" string picks the preview. For example, null extras give a null
        // page type, so the camera opens with a default TakePhoto() and a shortcut flag of false.
        if (TYPE_PREVIEW == intent.extras?.getString(EXTRA_PAGE_TYPE)) {
            val previewIntent = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(EXTRA_INTENT, FoodRecognitionIntent.PreviewPhoto::class.java)
                } else {
                    extras.getParcelable<Parcelable>(EXTRA_INTENT) as? FoodRecognitionIntent.PreviewPhoto
                }
            }
            // A missing or wrongly typed extra falls back to a default PreviewPhoto.
            showPhotoPreview(previewIntent ?: FoodRecognitionIntent.PreviewPhoto())
        } else {
            val takePhotoIntent = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getParcelable(EXTRA_INTENT, FoodRecognitionIntent.TakePhoto::class.java)
                } else {
                    extras.getParcelable<Parcelable>(EXTRA_INTENT) as? FoodRecognitionIntent.TakePhoto
                }
            }
            openCamera(
                takePhotoIntent ?: FoodRecognitionIntent.TakePhoto(),
                intent.extras?.getBoolean(EXTRA_IS_FROM_DIARY_SHORTCUT) ?: false
            )
        }
        observeViewModel()
    }

    private fun createPhotoController(): PhotoController {
        return PhotoController(this)
    }


    private fun observeViewModel() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting below STARTED and restarts later. collectLatest
            // cancels a handler that is still running when a new event arrives.
            viewModel.events
                .flowWithLifecycle(lifecycle)
                .collectLatest {
                    when (it) {
                        is FoodRecognitionEffect.FinishCreateDiary -> {
                            // Custom result code handed back to the caller
                            setResult(203)
                            finish()
                        }

                        is FoodRecognitionEffect.FinishWithResult -> {
                            // Ends with RESULT_OK and the photo. Effects not matched above are
                            // ignored here.
                            showDiaryPhoto(it.foodPhoto)
                        }

                        else -> {}
                    }
                }
        }
    }

    private fun onCaptureResult(result: ActivityResult) {
        // The controller parses the picker result, and only the picked photos reach the view model
        // through this listener.
        photoController.onSelectPhotoResult(
            result,
            object : PhotoController.PhotoResultListener {
                override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
                    viewModel.updateSelectedPhoto(diaryPhotos)
                }
            }
        )
    }


    private fun openCamera(intent: FoodRecognitionIntent.TakePhoto, isFromDiaryShortcut: Boolean) {
        // Stops a second camera page from being stacked when openCamera runs again.
        if (fragmentStack.currentFragment() is CameraFragment) {
            return
        }
        // The view model stores the request and shortcut flag before the camera fragment is added.
        viewModel.updateTakenPhoto(intent, isFromDiaryShortcut)
        val fragment = CameraFragment.newInstance(
            intent.photoUrl,
            "",
            intent.isShowAlbumEntry
        )
        // openFavorites pops back to this tag.
        fragmentStack.addFragment(fragment, "CameraFragment")
    }

    @Suppress("DEPRECATION")
    private fun onEditFoodResult(intent: Intent?) {
        // The edited food comes back as a Serializable and the target ids as a Parcelable. The key
        // strings must match those the edit screen puts into its result.
        val food = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("result_key_edited_food", Food::class.java)
            } else {
                it.getSerializableExtra("result_key_edited_food") as? Food
            }
        }
        val targetFoodIds = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra("result_key_target_food_ids", RankFoodIds::class.java)
            } else {
                it.getParcelableExtra<Parcelable>("result_key_target_food_ids") as? RankFoodIds
            }
        }
        // A cancelled edit or partial data (null intent or either extra missing) returns without
        // touching resultViewModel.
        if (food == null || targetFoodIds == null) {
            return
        }
        resultViewModel.updateWithManualFood(food, targetFoodIds)
    }


    /**
     * The photo may be null; the caller then gets RESULT_OK with a null EXTRA_FOOD_PHOTO.
     */
    override fun showDiaryPhoto(photo: DiaryPhoto?) {
        val intent = Intent()
        intent.putExtras(
            bundleOf(
                "EXTRA_FOOD_PHOTO" to photo
            )
        )
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun openFavorites() {
        // Pops using the tag given in openCamera.
        fragmentStack.popBackStack("CameraFragment")
    }

    override fun hideProgress() {
        // Shows the empty-result page unless it is already on top.
        if (fragmentStack.currentFragment() !is FoodResultEmptyFragment) {
            fragmentStack.show(FoodResultEmptyFragment.create())
        }
    }

    override fun showRankedFoods(rankFoodIds: RankFoodIds?) {
        // Guards against stacking a duplicate search page.
        if (fragmentStack.currentFragment() is RecognitionFoodSearchFragment) {
            return
        }
        val fragment = RecognitionFoodSearchFragment.newInstance(rankFoodIds)
        fragmentStack.show(fragment)
    }

    override fun showPhotoPreview(intent: FoodRecognitionIntent.PreviewPhoto) {
        if (fragmentStack.currentFragment() is FoodPhotoPreviewFragment) {
            return
        }
        // The preview intent goes into view model state first, and showCustomFoods later reads it
        // back from viewModel.state.
        viewModel.updatePreview(intent)
        fragmentStack.addFragment(FoodPhotoPreviewFragment.create(), "FoodPhotoPreviewFragment")
    }

    override fun showRecognitionResult(photoPath: String) {
        if (fragmentStack.currentFragment() is RecognitionResultFragment) {
            return
        }
        // clearSelection pops back to this tag.
        fragmentStack.addFragment(RecognitionResultFragment.newInstance(photoPath), "RecognitionResultFragment")
    }

    override fun openPhotoPreview(photo: DiaryPhoto) {
        val intent = Intent()
        intent.putExtras(
            bundleOf(
                "EXTRA_FOOD_PHOTO" to photo
            )
        )
        // Custom result code handed back to the caller
        setResult(404, intent)
        finish()
    }

    override fun refreshDiary() {
        // Pops using the tag set in showPhotoPreview.
        fragmentStack.popBackStack("FoodPhotoPreviewFragment")
    }

    override fun clearSelection() {
        fragmentStack.popBackStack("RecognitionResultFragment")
    }

    override fun navigateBack() {
        // Starts the premium promotion with the "food_recognition" source and leaves this activity
        // open.
        SubscriptionActivity.startPremiumPromotion(this, "food_recognition")
    }

    override fun toRecognitionFavoriteFoodFragment(rankFoodIds: RankFoodIds?) {
        // Returns early if the favorites page is already on top, so it is never stacked twice.
        if (fragmentStack.currentFragment() is FavoriteFoodFragment) {
            return
        }
        val fragment = FavoriteFoodFragment.newInstance(rankFoodIds)
        fragmentStack.show(fragment)
    }

    override fun showCustomFoods(customFoods: List<Food>) {
        val intent = Intent()
        intent.putExtras(
            bundleOf(
                "EXTRA_FOOD_PHOTO" to (viewModel.state.value.intent as? FoodRecognitionIntent.PreviewPhoto)?.foodPhoto,
                "EXTRA_RECOGNITION_FOOD_LIST" to GsonFactory().buildGson().toJson(customFoods)
            )
        )
        // Custom result code handed back to the caller
        setResult(202, intent)
        finish()
    }

    override fun run() {
        // Passes the action straight to finishIfEmpty.
        finishIfEmpty()
    }


    override fun replaceFood(food: Food, targetFoodIds: RankFoodIds) {
        // The edit result returns through editFoodLauncher to onEditFoodResult, which forwards it
        // to resultViewModel.
        val intent = FoodActivity.createEditIntent(this, food, targetFoodIds)
        editFoodLauncher.launch(intent)
    }

    override fun openFoodPicker() {
        // Does nothing when no fragment is current. Otherwise the top fragment starts the picker
        // through photoLauncher, and its result comes back to onCaptureResult.
        fragmentStack.currentFragment()?.let { fragment ->
            photoController.takePhotoFromFragment(
                fragment as BaseFragment,
                photoLauncher,
                "food"
            )
        }
    }
}
