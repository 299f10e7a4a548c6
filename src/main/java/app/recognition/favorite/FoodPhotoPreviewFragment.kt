/*
 * Shows a Compose preview of a food photo and routes its UI events to two view models and to the
 * host's DiaryFoodActions callbacks. Screen state comes from the fragment-scoped
 * FoodPhotoPreviewViewModel. In onViewCreated it is started with the PreviewPhoto intent read from
 * the activity-scoped FoodRecognitionViewModel. One-off effects from the activity-scoped view
 * model are collected only while the view is at least STARTED. A ShowNotTodayMessage effect opens
 * a dialog whose two buttons call resetPhotoTime with true or false.
 */
package app.recognition.favorite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.logEvent
import app.analytics2.logEventWithBundle
import app.analytics2.trackEvent
import app.common.AppTheme
import app.diary2.DiaryFoodActions
import app.files3.ActivityIntents
import app.files3.FileUtils
import app.pellalix.FoodPhotoPreviewViewModel
import app.pellalix.FoodRecognitionViewModel
import app.recognition.ui.FoodPhotoPreviewScreen
import app.reminder.ReminderDialogs
import app.ui.util.KeyboardUtils
import com.h2.models.diary.DiaryPhoto
import com.h2.recognition.model.data.FoodRecognitionEffect
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.evvezo.android.h2syncapp.R
import flow.FlowObserver
import food.recognition.FoodPhotoEvent
import kotlinx.coroutines.launch
import app.compose.ComposeViewSetup
import base.AnimationProvider
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FoodPhotoPreviewFragment : BaseFragment() {

    /**
     * Set in onAttach only when the host context implements DiaryFoodActions. Otherwise it stays
     * null, and every navigation call made through it is skipped.
     */
    private var listener: DiaryFoodActions? = null

    /**
     * Scoped to the host activity, so this instance outlives the fragment and is shared with
     * anything else that asks for it at activity scope.
     */
    private val photoViewModel: FoodRecognitionViewModel by
    activityViewModel()

    /**
     * Scoped to this fragment; it owns the state the Compose screen renders.
     */
    private val recognitionViewModel: FoodPhotoPreviewViewModel by
    viewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DiaryFoodActions
    }

    /**
     * Falls back to the default animation when the fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(
                it,
                3,
                enter
            )
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).
        apply {
            ComposeViewSetup.setup(this)
            setContent {
                AppTheme.Theme {
                    // Collection pauses while the lifecycle is below STARTED, so the screen does
                    // not consume state updates while stopped.
                    val uiState by recognitionViewModel.state.collectAsStateWithLifecycle()
                    FoodPhotoPreviewScreen(
                        uiState = uiState,
                        onEvent = ::handleEvent
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so premium data is re-read each time the screen returns to the
        // foreground.
        recognitionViewModel.updatePremiumData()
    }

    override fun onStart() {
        super.onStart()
        // Switches the status bar to gray with the style flag true while the screen is visible.
        // onStop switches it back.
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.gray_200, true)
    }

    override fun onStop() {
        // Restores the green status bar with the flag false before calling super.onStop.
        KeyboardUtils.setStatusBarColorAndStyle(activity, R.color.primary_green, false)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // The observer is attached first, then the view model is started. The photo is null when
        // the shared intent is not PreviewPhoto.
        recognitionViewModel.start(
            photo = photoViewModel.state.value.intent as? FoodRecognitionIntent.PreviewPhoto
        )
    }

    // Removes the local copy of the photo from the photo folder
    private fun saveToPhotoDir(context: Context, fileName: String) {
        val file = FileUtils.getStorageFile(
            context, "photo", fileName
        )
        FileUtils.deleteFile(file)
    }

    /**
     * For a non-null photo, the local file is deleted before openPhotoPreview is called. The
     * return inside the inline run block then exits the whole method. Only a null photo reaches
     * showDiaryPhoto(null).
     */
    private fun onPhotoSelected(foodPhoto: DiaryPhoto?) {
        if (foodPhoto != null) {
            requireContext().run {
                val fileName = foodPhoto.filename
                saveToPhotoDir(this, fileName)
                listener?.openPhotoPreview(foodPhoto)
                return
            }
        }
        listener?.showDiaryPhoto(null)
    }

    private fun handleEvent(event: FoodPhotoEvent) {
        when (event) {
            is FoodPhotoEvent.OnCloseClick -> listener?.run()
            is FoodPhotoEvent.OnUploadClick -> photoViewModel.onUploadButtonClicked()
            is FoodPhotoEvent.OnRecognitionClick -> recognizePhoto(event)
            is FoodPhotoEvent.OnDeleteClick -> onPhotoSelected(event.foodPhoto)
            is FoodPhotoEvent.OnPhotoLoading ->
                recognitionViewModel.setLoading(event.isLoading)
            is FoodPhotoEvent.OnPhotoLoadError -> {
                context?.run {
                    val errorText = getString(R.string.connect_fail_dialog)
                    Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show()
                }
            }

            FoodPhotoEvent.OnTooltipDismiss -> recognitionViewModel.resetFlags()
            FoodPhotoEvent.OnPremiumToastDismiss -> recognitionViewModel.clearErrors()
            // Navigates back first, then records the locked-recognition tap.
            FoodPhotoEvent.OnLockedRecognitionClick -> {
                listener?.navigateBack()
                "tap_food_ai_locked_recognize".trackEvent()
            }
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // effects are handled only while visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@FoodPhotoPreviewFragment)
                    .observe(photoViewModel.events) { handleRecognitionEvent(it) }
            }
        }
    }

    /**
     * Only ShowNotTodayMessage is acted on here. Every other effect is ignored by this screen.
     */
    private fun handleRecognitionEvent(event: FoodRecognitionEffect) {
        when(event) {
            is FoodRecognitionEffect.ShowNotTodayMessage -> showSourceChooser()
            else -> Unit
        }
    }

    private fun recognizePhoto(event: FoodPhotoEvent.OnRecognitionClick) {
        logRecognitionStart(event)
        // Nothing happens once the fragment has no context. The click is still logged, because
        // logging runs first.
        context?.run {
            // The result screen is requested only from inside the block passed to
            // runUnlessSubscribed. The photo URL is taken from getOriginalOrSafePhotoUrl.
            ActivityIntents.runUnlessSubscribed(this) {
                val photo = event.foodPhoto
                val photoUrl = photo?.getOriginalOrSafePhotoUrl() ?: ""
                listener?.showRecognitionResult(photoUrl)
            }
        }
    }

    private fun logRecognitionStart(event: FoodPhotoEvent.OnRecognitionClick) {
        // isFromTakePhotoFlow true gives "camera", and any other case gives "photo_library", as
        // the photo_source parameter.
        val photoSource = if (event.isFromTakePhotoFlow) {
            "camera"
        } else {
            "photo_library"
        }
        "tap_food_ai_recognition".logEventWithBundle(
            bundleOf("photo_source" to photoSource),
        )
    }

    private fun showSourceChooser() {
        context?.let {
            ReminderDialogs.showPhotoReminder(
                context = it,
                onNowClicked = ::onPermissionGranted,
                onPastClicked = ::onPermissionDenied
            )
        }
    }

    /**
     * Wired to the dialog's onNowClicked button, passing true. The counterpart below is wired to
     * onPastClicked and passes false.
     */
    private fun onPermissionGranted() = photoViewModel.resetPhotoTime(true)

    private fun onPermissionDenied() = photoViewModel.resetPhotoTime(false)

    override fun getScreenName(): String = ""

    companion object {
        fun create(): FoodPhotoPreviewFragment {
            return FoodPhotoPreviewFragment()
        }
    }
}
