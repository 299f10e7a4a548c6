/*
 * Runs a full-screen camera screen that captures a food photo and passes it to the host activity.
 * newInstance stores the photo path, the hint and the album flag as arguments. onViewCreated turns
 * on full screen, asks for camera permission and then binds a CameraXController to the preview. It
 * also sets up the hint, shutter, cancel and album controls, starts collecting effects from the
 * activity-scoped FoodRecognitionViewModel and posts initCamera. A captured photo is copied,
 * compressed and routed by the host's interface type, and onDestroyView releases the dialog,
 * full-screen flag, camera and binding in turn.
 */
package camera.preview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.analytics2.CrashReporter
import app.analytics2.logEvent
import app.binding.CameraFragmentBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.diary2.DiaryFoodActions
import app.files3.ActivityIntents
import app.food.dialog.FoodDialogLauncher
import app.pellalix.FoodRecognitionViewModel
import app.permission.AppPermissionRequester
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.h2.diary.view.custom.DiaryEntryPromotedView
import com.h2.models.diary.DiaryPhoto
import com.h2.recognition.model.data.FoodRecognitionEffect
import com.h2.recognition.model.data.FoodRecognitionIntent
import com.evvezo.android.h2syncapp.R
import camera.CameraActions
import foodactions.FoodActions
import app.imaging.ImageCompressor
import kotlinx.coroutines.launch
import flow.FlowObserver
import camera.CameraXController
import java.io.File
import base.AnimationProvider
import base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CameraFragment : BaseFragment() {
    /**
     * The values are packed into the fragment's arguments Bundle, which Android keeps across
     * fragment recreation; the helpers read them back by these keys.
     */
    companion object Factory {
        private const val ARGUMENTS_PHOTO_URL = "ARGUMENTS_PHOTO_URL"
        private const val ARGUMENTS_CAMERA_HINT = "ARGUMENTS_CAMERA_HINT"
        private const val ARGUMENTS_IS_SHOW_ALBUM_ENTRY = "ARGUMENTS_IS_SHOW_ALBUM_ENTRY"

        fun newInstance(photoUrl: String, hint: String, isShowAlbumEntry: Boolean): CameraFragment {
            val fragment = CameraFragment()
            fragment.arguments = bundleOf(
                ARGUMENTS_PHOTO_URL to photoUrl,
                ARGUMENTS_CAMERA_HINT to hint,
                ARGUMENTS_IS_SHOW_ALBUM_ENTRY to isShowAlbumEntry
            )
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the helpers reach it through a null
     * check.
     */
    private var binding: CameraFragmentBinding? = null
    /**
     * Holds the host activity when it implements one of the two interfaces, otherwise null; every
     * navigation branch checks its runtime type, so a host matching no branch makes that action do
     * nothing.
     */
    private var callbacks: Any? = null
    /**
     * Assigned only after the take-photo permission is granted and an activity exists, so it can
     * stay null; takePhoto returns early in that case.
     */
    private var cameraController: CameraXController? = null
    /**
     * Created lazily by showLoading and reused; dismissLoading nulls it so the next showLoading
     * builds a fresh dialog.
     */
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * A missing argument leaves this empty, which hides the shutter button in setupHintAndActions.
     */
    private var photoUrl: String = ""

    /**
     * Scoped to the host activity rather than this fragment, so its state outlives this view.
     */
    private val viewModel: FoodRecognitionViewModel by activityViewModel()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe casts leave null for other hosts; a context implementing both interfaces is stored
        // through the DiaryFoodActions branch.
        callbacks = context as? DiaryFoodActions ?: context as? CameraActions
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Without an attached context the default fragment animation is used.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 3, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = CameraFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        dismissLoading()
        // Reverses the FLAG_FULLSCREEN set in onViewCreated so the host window leaves full screen
        // with this view.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The camera is unbound while the binding whose viewPreview it renders into still exists.
        cameraController?.unbind()
        cameraController = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing the flag as both value and mask turns full screen on without touching other
        // window flags.
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // Must be read before setupHintAndActions, which uses it to decide whether the shutter
        // appears.
        photoUrl = arguments?.getString(ARGUMENTS_PHOTO_URL).orEmpty()

        binding?.let { b ->
            WindowInsetsApplier.applyVerticalInsets(b.layout)
            setupPreview(b)
            setupHintAndActions(b)
            bindAlbumEntry(b)
        }

        observeViewModel()
        // Defers initCamera to a later main-thread message, after this call has returned.
        view.post { onViewReady() }
    }

    override fun getScreenName(): String = ""

    private fun bindAlbumEntry(binding: CameraFragmentBinding) {
        // Comparing with true treats missing arguments as false.
        val showAlbum = arguments?.getBoolean(ARGUMENTS_IS_SHOW_ALBUM_ENTRY) == true
        if (showAlbum) {
            binding.imageAlbum.setOnClickListener { onAlbumClicked() }
            binding.textAlbum.setOnClickListener { onAlbumClicked() }
            binding.imageAlbum.showWithTransition()
            binding.textAlbum.showWithTransition()
        } else {
            binding.imageAlbum.hideWithTransition()
            binding.textAlbum.hideWithTransition()
        }
    }

    private fun onAlbumClicked() {
        // A food host opens its picker and a camera host switches to photo selection; the event is
        // logged either way.
        when (val host = callbacks) {
            is FoodActions.BaseFoodActions -> host.openFoodPicker()
            is CameraActions -> host.showSelectPhotoFragment()
        }
        logEvent("photo_library_in_camera")
    }

    private fun setupPreview(binding: CameraFragmentBinding) {
        // The camera is bound only in onGranted; if permission is refused, no controller exists
        // and the shutter does nothing.
        AppPermissionRequester(this).requestTakePhoto(onGranted = { startCameraPreview(binding) })
    }

    private fun startCameraPreview(binding: CameraFragmentBinding) {
        // A null activity leaves the controller null.
        cameraController = activity?.let { host ->
            CameraXController(activity = host, previewView = binding.viewPreview).also { it.bind() }
        }
    }

    private fun setupHintAndActions(binding: CameraFragmentBinding) {
        val hintText = arguments?.getString(ARGUMENTS_CAMERA_HINT)
        binding.textHint.apply {
            // A null or empty hint hides the label; tapping a shown hint hides it again.
            if (!hintText.isNullOrEmpty()) {
                showWithTransition()
                text = hintText
                setOnClickListener { hideWithTransition() }
            } else {
                hideWithTransition()
            }
        }

        binding.buttonTakePhoto.apply {
            if (photoUrl.isEmpty()) {
                hideWithTransition()
            } else {
                showWithTransition()
                setOnClickListener { takePhoto() }
            }
        }

        // Cancel is delegated to the host: run() for a BaseFoodActions host, goBack() for a
        // CameraActions host.
        binding.buttonCancel.setOnClickListener {
            when (val host = callbacks) {
                is FoodActions.BaseFoodActions -> host.run()
                is CameraActions -> host.goBack()
            }
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled below it, so
            // effects are not handled while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Effect types not listed are ignored, and NavigateToPhotoPreview acts only for a
                // BaseFoodActions host.
                FlowObserver(this, this@CameraFragment).observe(viewModel.events) { event ->
                    when (event) {
                        is FoodRecognitionEffect.ShowExampleMessage -> showPhotoSourceDialog(event)
                        is FoodRecognitionEffect.ShowFoodAiTooltip -> showAlbumTooltip()
                        is FoodRecognitionEffect.NavigateToPhotoPreview -> {
                            (callbacks as? FoodActions.BaseFoodActions)
                                ?.showPhotoPreview(event.intent)
                        }
                        else -> Unit
                    }
                }
            }
        }
    }

    private fun onViewReady() {
        viewModel.initCamera()
    }

    private fun showPhotoSourceDialog(event: FoodRecognitionEffect.ShowExampleMessage) {
        // Returns without a dialog when the fragment is detached.
        val context = context ?: return
        FoodDialogLauncher.showSamplePhotoDialog(
            context = context,
            fragmentManager = childFragmentManager,
            photoPath = event.photoPath,
            samplePhotoResId = event.samplePhotoResId,
            onTryItClicked = { exampleFile ->
                handleCapturedExample(context, exampleFile)
            },
            onTakePhotoClicked = ::onImagePickCancelled
        )
    }

    /**
     * Wired as the sample dialog's take-photo choice; it only asks the view model to show the
     * photo library tooltip if needed.
     */
    private fun onImagePickCancelled() {
        viewModel.showPhotoLibraryTooltipIfNeeded()
    }

    private fun handleCapturedExample(context: Context, exampleFile: File) {
        // The example photo is marked as coming from the take-photo flow before its path is handed
        // to the host.
        viewModel.updatePreview(
            FoodRecognitionIntent.PreviewPhoto(
                foodPhoto = DiaryPhoto(exampleFile),
                isFromTakePhotoFlow = true
            )
        )
        (callbacks as? FoodActions.BaseFoodActions)?.let { activityCallback ->
            ActivityIntents.runUnlessSubscribed(context) {
                // Runs inside ActivityIntents.runUnlessSubscribed, so whether the result screen
                // opens depends on that helper's check.
                activityCallback.showRecognitionResult(exampleFile.absolutePath)
            }
        }
    }

    private fun showAlbumTooltip() {
        val binding = binding ?: return
        binding.run {
            // The tooltip appears 500 ms after the effect arrives.
            root.postDelayed({ showTooltipView(binding) }, 500L)
        }
    }

    private fun showTooltipView(binding: CameraFragmentBinding) {
        binding.viewShortcutPromoted.apply {
            setStyle(DiaryEntryPromotedView.Style.Small)
            setMessage(R.string.food_ai_photo_library_tooltip)
            // Anchored to the album image so the tooltip points at the album entry.
            anchorTo(binding.imageAlbum)
            show()
        }
    }

    private fun showLoading(message: String?) {
        // The message is applied only when the dialog is first created; a reused dialog keeps its
        // earlier text.
        if (loadingDialog == null) {
            val context = context ?: return
            loadingDialog = CustomProgressDialog(context).apply {
                setMessage(message ?: context.getString(R.string.loading_photos))
            }
        }
        loadingDialog?.showDialog(false)
    }

    private fun takePhoto() {
        // Does nothing before the permission grant has bound a controller.
        if (cameraController == null) return
        // The loading dialog is dismissed on both the onImageSaved and the onError path.
        showLoading(null)
        cameraController?.takePicture(
            photoPath = photoUrl,
            onImageSaved = ::handleCapturedFile,
            onError = ::logCaptureFailure
        )
    }

    private fun handleCapturedFile(file: File) {
        dismissLoading()
        // If detached after capture, the method returns before compressing or submitting; the
        // loading dialog has already been closed.
        val context = context ?: return
        val thumbnailFile = ImageCompressor.createTempImageFile(context)
        // Keep an uncompressed copy before the captured file is compressed in place
        file.copyTo(thumbnailFile, true)
        // The captured file is compressed in place and becomes the photo, while the uncompressed
        // copy's path is stored as originalLocalUrl.
        ImageCompressor.compressFile(context, file)
        submitPhoto(
            DiaryPhoto(file).apply {
                originalLocalUrl = thumbnailFile.absolutePath
            }
        )
    }

    private fun logCaptureFailure(message: String) {
        dismissLoading()
        // The failure is only reported; the user stays on the camera screen and can press the
        // shutter again.
        CrashReporter.reportExceptions(Exception("Image capture failure: $message"))
    }

    private fun dismissLoading() {
        loadingDialog?.dismiss()
        // Nulling the field makes the next showLoading create a new dialog.
        loadingDialog = null
    }

    private fun submitPhoto(photo: DiaryPhoto) {
        // A food host receives the photo through the view model, a camera host gets its URL
        // directly, and any other host drops the photo.
        when (val callback = callbacks) {
            is FoodActions.BaseFoodActions -> viewModel.onTakePhotoSuccess(photo)
            is CameraActions -> callback.showPhotoPreview(photo.getSafePhotoUrl())
            else -> Unit
        }
    }
}
