/*
 * A scan candidate photo, defaulting to no photo, the error state and no rotation.
 */
package app.labtest

import com.h2.models.diary.DiaryPhoto

data class OcrScanCandidate(
     val photo: DiaryPhoto? = null,
     val state: ImageScanState = ImageScanState.InvalidState.Error,
     val rotate: Float = 0f
)
