/*
 * Hosts a two-screen Compose flow (a list of custom exercises and a detail editor) backed by a
 * Koin-provided view model. The view model's state fills both screens and sets the working state,
 * which shows or hides a progress dialog or a server-error dialog. One-shot events collected from
 * the view model drive navigation between the screens. Photos come from PhotoController through a
 * camera launcher and a gallery launcher, and photoCallback writes the resulting path back into
 * the view model. The activity finishes with RESULT_OK on cancel and in finishIfEmpty.
 */
package com.h2.exercise.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.h2.activity.Health2SyncBaseActivity
import com.h2.dialog.data.model.SingleChoiceType
import com.h2.exercise.model.data.CustomExerciseUiEvent
import com.h2.exercise.model.data.WorkingState
import com.h2.models.diary.DiaryPhoto
import com.evvezo.android.h2syncapp.R
import app.exercise.navigation.CustomExerciseRoute.Detail as DetailRoute
import app.exercise.navigation.CustomExerciseRoute.List as ListRoute
import app.common.AppTheme
import app.customview.CustomProgressDialog
import app.diary.enums.ExerciseIntensity
import app.diary.ui3.PhotoPreviewDialog
import app.dialog5.SingleChoiceBottomSheetDialog
import app.dialogs.ConfirmDialogs
import app.dialogs.ErrorDialogs
import app.dialogs.SheetDialogs
import exercise.compose.CustomExerciseDetailComponent as CustomExerciseDetail
import exercise.compose.CustomExerciseListComponent as CustomExerciseList
import app.exercise.viewmodel.CustomExerciseViewModel
import transition.enterSlideLeft
import transition.exitSlideRight
import alert.dialog.SingleChoiceDialogs
import listeners.DialogClickListener
import photo.controller.PhotoController
import flow.ActivityResultHelper.registerForResult
import screen.setUpScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class CustomExerciseActivity : Health2SyncBaseActivity() {
    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, CustomExerciseActivity::class.java)
        }
    }

    /**
     * Resolved lazily through Koin and shared by the composables and every dialog callback, so all
     * edits land in the same state.
     */
    private val viewModel by viewModel<CustomExerciseViewModel>()

    /**
     * Both callback paths end in updateImagePath, which the detail screen picks up through the
     * view model's state.
     */
    private val photoCallback = object : PhotoController.PhotoResultListener {
        override fun onCaptureCompleted(currentPhotoPath: String, diaryPhotos: List<DiaryPhoto>) {
            // An empty path means nothing was captured, so the current image is kept rather than
            // cleared.
            if (currentPhotoPath.isNotEmpty()) {
                viewModel.updateImagePath(currentPhotoPath)
            }
        }

        override fun onPhotosPicked(diaryPhotos: List<DiaryPhoto>) {
            // Only the first picked photo is used; an empty list or a null localUrl leaves the
            // image unchanged.
            diaryPhotos.firstOrNull()?.localUrl?.let { path ->
                viewModel.updateImagePath(path)
            }
        }
    }

    /**
     * Stays null until showLoading runs in onCreate, and the safe calls in ExerciseScreenContent
     * do nothing while it is null.
     */
    private var loadingDialog: CustomProgressDialog? = null
    private var photoPicker: PhotoController? = null
    /**
     * Held so that the preview can be dismissed from its own listener and from onDestroy.
     */
    private var photoDialog: PhotoPreviewDialog? = null

    @Composable
    private fun CustomExerciseScreen(viewModel: CustomExerciseViewModel) {
        Surface {
            ExerciseScreenContent(viewModel)
        }
    }

    @Composable
    private fun ExerciseScreenContent(viewModel: CustomExerciseViewModel) {
        val navController = rememberNavController()
        val state = viewModel.state.collectAsStateWithLifecycle()
        // The Unit key runs this once while the composable stays in composition. loadList must
        // come first because collect suspends for as long as the effect lives.
        LaunchedEffect(Unit) {
            viewModel.loadList()
            viewModel.events.collect { event ->
                when (event) {
                    is CustomExerciseUiEvent.NavigateToCustomExercise -> navController.navigate(route = ListRoute, builder = {
                        popUpTo(ListRoute) { inclusive = true }
                    })

                    is CustomExerciseUiEvent.NavigateToCustomExerciseDetail -> navController.navigate(route = DetailRoute)
                }
            }
        }
        NavHost(
            navController = navController,
            startDestination = ListRoute,
            modifier = Modifier.fillMaxSize(),
        ) {
            composable<ListRoute> {
                CustomExerciseList(
                    items = state.value.customExercises,
                    onAddNewClicked = { viewModel.startNewExercise() },
                    onItemClicked = { viewModel.editCustomExercise(it) },
                    onItemLongClicked = { item ->
                        showDeleteConfirmDialog(item.name) {
                            viewModel.deleteCustomExercise(item)
                        }
                    },
                    onCancelClicked = { closeWithResult() }
                )
            }
            composable<DetailRoute>(
                enterTransition = { enterSlideLeft() },
                exitTransition = { exitSlideRight() },
                popEnterTransition = { enterSlideLeft() },
                popExitTransition = { exitSlideRight() }
            ) {
                CustomExerciseDetail(
                    exercise = state.value.currentSelectedExercise,
                    onCancelClicked = { viewModel.navigateToCustomExercise() },
                    onEditPhotoClicked = { customExercise ->
                        showPhotoSourceChooser(customExercise.thumbnailUrl) {
                            // This is the delete action handed down to the photo preview. Passing
                            // null clears the exercise's image.
                            viewModel.updateImagePath(null)
                        }
                    },
                    onNameChanged = {
                        viewModel.updateName(it)
                    },
                    onIntensityClicked = {
                        showTypeChooserDialog { intensity ->
                            viewModel.updateIntensity(intensity)
                        }
                    },
                    onDoneClicked = { viewModel.uploadCustomExercise() }
                )
            }
        }
        // The check runs again on each recomposition. While Loading, show() is called repeatedly
        // on the same dialog instance.
        when (state.value.workingState) {
            WorkingState.Loading -> {
                loadingDialog?.show()
            }

            WorkingState.Error -> {
                loadingDialog?.dismiss()
                // The Unit key is tied to this branch, so the error dialog appears once on
                // entering Error, and again only if the state leaves Error and returns.
                LaunchedEffect(Unit) {
                    showRetryDialog()
                }
            }

            else -> {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun finishIfEmpty() {
        // The result is set before the base class may finish the activity, so the caller still
        // receives RESULT_OK.
        setResult(RESULT_OK)
        super.finishIfEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpScreen(this)
        setContent {
            AppTheme {
                CustomExerciseScreen(viewModel)
            }
        }
        // Runs after setContent; the controller and the progress dialog are created here rather
        // than in the composition.
        initPhotoController()
        showLoading()
    }

    override fun onDestroy() {
        // With photoPicker set to null, the safe calls in the result handlers do nothing after
        // destroy. The preview and progress dialogs are dismissed before super.onDestroy so their
        // windows are not left attached.
        photoPicker = null
        photoDialog?.dismiss()
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    private fun initPhotoController() {
        // The guard keeps a single controller, so repeated calls do not replace one that is
        // already in use.
        if (photoPicker == null) {
            photoPicker = PhotoController(this)
        }
    }

    private fun showLoading() {
        // Only builds the dialog; the working-state branch in ExerciseScreenContent decides when
        // it is shown.
        loadingDialog = CustomProgressDialog(this).apply {
            setMessage(getString(R.string.loading))
        }
    }

    private fun closeWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun showDeleteConfirmDialog(item: String, onClick: () -> Unit) {
        ConfirmDialogs.showCustomDeleteConfirm(
            this,
            item,
            DeleteConfirmListener(onClick)
        )
    }

    /**
     * Adapts a lambda to DialogClickListener; the button index `which` is ignored, so any click
     * routed here deletes.
     */
    private class DeleteConfirmListener(
        private val onConfirmDelete: () -> Unit
    ) : DialogClickListener() {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            onConfirmDelete()
        }
    }

    private fun showTypeChooserDialog(onClick: (intensity: ExerciseIntensity) -> Unit) {
        ConfirmDialogs.showExerciseIntensityChoice(supportFragmentManager) { position, _, _ ->
            when (position) {
                0 -> onClick(ExerciseIntensity.LOW)
                1 -> onClick(ExerciseIntensity.MODERATE)
                else -> onClick(ExerciseIntensity.HIGH)
            }
        }
    }

    private fun showRetryDialog() {
        ErrorDialogs.showServerError(this)
    }

    private fun showPhotoSourceChooser(imagePath: String?, onClick: () -> Unit) {
        SingleChoiceDialogs.show(
            if (imagePath.isNullOrEmpty()) {
                SingleChoiceType.PhotoSource
            } else {
                SingleChoiceType.PhotoSourceWithViewPhoto
            },
            supportFragmentManager,
            object : SingleChoiceBottomSheetDialog.Listener {
                override fun onItemSelected(which: Int) {
                    when (which) {
                        0 -> {
                            // The safe call makes the choice a no-op once photoPicker has been
                            // cleared in onDestroy.
                            photoPicker?.takePhotoFromActivity(
                                this@CustomExerciseActivity,
                                cameraLauncher,
                                "normal"
                            )
                        }

                        1 -> {
                            photoPicker?.pickPhotosFromActivity(
                                this@CustomExerciseActivity,
                                galleryLauncher,
                                "normal"
                            )
                        }

                        2 -> {
                            // The preview receives the delete callback, so deleting from the
                            // preview clears the image in the view model.
                            showPhotoPreview(imagePath.orEmpty(), onClick)
                        }
                    }
                }
            }
        )
    }

    private fun showPhotoPreview(imagePath: String, onDelete: () -> Unit) {
        val photoListener = PhotoDialogListener(onDelete)
        // The preview is built in CAN_DELETE mode, which is what lets onPhotosChanged in
        // PhotoDialogListener fire.
        photoDialog = SheetDialogs.createPresenter(PhotoPreviewDialog.Builder(this, photoListener)
            .setPhotoUrl(imagePath)
            .setMode(PhotoPreviewDialog.DeleteMode.CAN_DELETE)
            .build())
        photoDialog?.show()
    }

    /**
     * Declared as property initializers, so both launchers are registered when the activity object
     * is constructed, before onCreate runs.
     */
    private val cameraLauncher = registerForResult(this) { result ->
        onCameraResult(result)
    }
    private val galleryLauncher = registerForResult(this) { result ->
        onGalleryResult(result)
    }

    private fun onCameraResult(result: ActivityResult) {
        // PhotoController reads the activity result and reports back through photoCallback.
        photoPicker?.onCaptureResult(result, photoCallback)
    }

    private fun onGalleryResult(result: ActivityResult) {
        photoPicker?.onSelectPhotoResult(result, photoCallback)
    }

    /**
     * Declared inner so it can reach and reset the activity's photoDialog field.
     */
    private inner class PhotoDialogListener(
        private val onDelete: () -> Unit
    ) : PhotoPreviewDialog.PhotoListener {

        override fun onCancelled() {
            // Clearing the field after dismissing stops onDestroy from dismissing the same dialog
            // a second time.
            photoDialog?.dismiss()
            photoDialog = null
        }

        //This is confirm deleting photo
        override fun onPhotosChanged(photoList: MutableList<DiaryPhoto>?) {
            // The photo list argument is ignored; the deletion runs first, then onCancelled closes
            // and releases the preview.
            onDelete()
            onCancelled()
        }
    }
}
