/*
 * Models an image's path from size validation through scanning as a sealed hierarchy in which
 * every state, valid or not, exposes the image size.
 */
package app.labtest

import androidx.compose.ui.unit.IntSize

sealed class ImageScanState {
    abstract val size: IntSize

    sealed class InvalidState : ImageScanState() {
        data class SizeTooSmall(override val size: IntSize, val minSize: Int) : InvalidState()
        data class AspectRatioInvalid(override val size: IntSize, val ratio: Float) : InvalidState()
        /**
         * Has no image, so its size is fixed at zero.
         */
        data object Error : InvalidState() {
            override val size: IntSize
                get() = IntSize.Zero
        }
    }

    sealed class ScanProgress : ImageScanState() {
        data class Ready(override val size: IntSize) : ScanProgress()
        data class Scanning(override val size: IntSize) : ScanProgress()
        data class ScanFailed(override val size: IntSize) : ScanProgress()
        data class ScanCompleted(override val size: IntSize, val labImageData: LabImageData) :
            ScanProgress()
    }

    /**
     * Any state, including an invalid one, can move on to these; each transition copies the
     * current size, so calling them on Error yields zero size.
     */
    fun toScanning() = ScanProgress.Scanning(size)
    fun toScanFailed() = ScanProgress.ScanFailed(size)
    fun toScanCompleted(labImageData: LabImageData) = ScanProgress.ScanCompleted(size, labImageData)
}
