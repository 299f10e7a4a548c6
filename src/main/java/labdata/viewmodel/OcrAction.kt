/*
 * Groups the OCR scan flow's user actions into two sealed families, capture results and photo
 * edits, so a handler can match exhaustively at each level.
 */
package labdata.viewmodel

import androidx.compose.runtime.Immutable
import app.labtest.OcrScanCandidate
import com.h2.models.diary.DiaryPhoto
import lab.ocr.LabFileProvider

@Immutable
sealed class OcrAction {
    sealed class CaptureAction : OcrAction() {
        data class TakePhotoResult(val diaryPhotos: List<DiaryPhoto>) : CaptureAction()

        data class RotatePhoto(val candidate: OcrScanCandidate) : CaptureAction()
    }

    sealed class PhotoAction : OcrAction() {
        data class AddPhotos(val diaryPhotos: List<DiaryPhoto>) : PhotoAction()

        data class AddCandidate(val candidate: OcrScanCandidate) : PhotoAction()

        data class RemoveCandidate(val candidate: OcrScanCandidate) : PhotoAction()

        /**
         * forceRotate defaults to null; a non-null Float is carried along for the handler to use
         * instead of its own choice.
         */
        data class RotateCandidate(
            val candidate: OcrScanCandidate, val forceRotate: Float? = null
        ) : PhotoAction()

        data class ScanImage(val cacheFileProcessor: LabFileProvider) : PhotoAction()
    }
}
