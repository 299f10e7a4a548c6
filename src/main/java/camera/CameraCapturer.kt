package camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.twilio.video.Camera2Capturer

/**
 * The camera of a video call: the front camera (else the first one) through Twilio's
 * Camera2Capturer. Tells its listener true once frames arrive and false when the camera fails.
 */
class CameraCapturer private constructor(
    context: Context,
    cameraId: String,
    private val stateRelay: StateRelay,
) : Camera2Capturer(context, cameraId, stateRelay) {

    fun setOnCameraStateChanged(listener: (Boolean) -> Unit) {
        stateRelay.listener = listener
    }

    private class StateRelay : Camera2Capturer.Listener {
        var listener: ((Boolean) -> Unit)? = null

        override fun onFirstFrameAvailable() {
            listener?.invoke(true)
        }

        override fun onCameraSwitched(cameraId: String) {}

        override fun onError(exception: Camera2Capturer.Exception) {
            listener?.invoke(false)
        }
    }

    companion object {
        /**
         * Null when the device has no camera.
         */
        fun create(context: Context): CameraCapturer? {
            val manager = context.getSystemService(CameraManager::class.java) ?: return null
            val ids = manager.cameraIdList
            val cameraId = ids.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
            } ?: ids.firstOrNull() ?: return null
            return CameraCapturer(context, cameraId, StateRelay())
        }
    }
}
