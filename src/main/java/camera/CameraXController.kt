/*
 * Drives a CameraX LifecycleCameraController for one activity, to show a live preview in a
 * PreviewView and save still photos to a file path. The controller is created on first use and
 * shared by every method. bind attaches it to the activity's lifecycle, turns on image capture and
 * tap-to-focus, and hands it to the preview view. takePicture builds output options for the given
 * path and reports the outcome through SaveCallback on the main thread. Call bind before
 * takePicture.
 */
package camera

import android.annotation.SuppressLint
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import app.analytics2.AppLogger
import java.io.File

class CameraXController(
    private val activity: ComponentActivity,
    private val previewView: PreviewView
) {

    /**
     * The controller needs the activity, so it is built lazily on first access. After that the
     * same instance is reused by bind, unbind and takePicture.
     */
    private val controllerLazy: Lazy<LifecycleCameraController> =
        lazy { LifecycleCameraController(activity) }

    private fun getController(): LifecycleCameraController {
        return controllerLazy.value
    }

    @SuppressLint("RestrictedApi")
    private fun createOutputOptions(photoPath: String): ImageCapture.OutputFileOptions {
        val photoFile = File(photoPath)
        // Any file already at photoPath is removed first, so the capture writes a new file.
        if (photoFile.exists()) {
            photoFile.delete()
        }
        val metadata = ImageCapture.Metadata()

        // Flip the saved image horizontally for the front-facing camera
        val isReverseHorizontal =
            getController().cameraSelector.lensFacing == CameraSelector.LENS_FACING_FRONT
        // Only the saved image is mirrored. For example, a front lens gives true and a back lens
        // gives false.
        metadata.setReversedHorizontal(isReverseHorizontal)

        return ImageCapture.OutputFileOptions.Builder(photoFile).setMetadata(metadata).build()
    }

    fun unbind() {
        getController().unbind()
    }

    /** Binds the CameraX controller to the LifecycleOwner */
    fun bind() {
        // A binding failure is only logged. The caller is not told, and the preview view is left
        // without a controller.
        try {
            getController().bindToLifecycle(activity)

            // setting camera configurations
            getController().setEnabledUseCases(CameraController.IMAGE_CAPTURE)
            getController().setTapToFocusEnabled(true)

            previewView.controller = getController()
        } catch (ex: Exception) {
            AppLogger.error(TAG, "CameraProvider binding failed: $ex")
        }
    }

    /** Takes a picture and saves it in the [photoPath] */
    fun takePicture(
        photoPath: String,
        onImageSaved: (File) -> Unit,
        onError: (String) -> Unit
    ) {
        // The main executor makes both callbacks run on the UI thread.
        getController()
            .takePicture(
                createOutputOptions(photoPath),
                ContextCompat.getMainExecutor(activity),
                // callback when the picture is taken
                SaveCallback(onError, onImageSaved)
            )
    }

    /** A callback class for handling the image saved events */
    internal class SaveCallback(
        private val onError: (String) -> Unit,
        private val onImageSaved: (File) -> Unit
    ) : ImageCapture.OnImageSavedCallback {
        override fun onError(exception: ImageCaptureException) {
            // When the exception has no message, the text ends after the colon and space.
            onError("Image capture exception(${exception.imageCaptureError}): ${exception.message ?: ""}")
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            // A missing savedUri leads to the error path instead of onImageSaved.
            val photoFile = outputFileResults.savedUri?.toFile()
            if (photoFile != null) {
                onImageSaved(photoFile)
            } else {
                onError("Unable to get savedUri.")
            }
        }
    }

    companion object {
        private val TAG = CameraXController::class.java.simpleName
    }
}
