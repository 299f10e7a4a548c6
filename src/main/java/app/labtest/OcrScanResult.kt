/*
 * Bundles a diary photo with its rotation and scanned lab data.
 */
package app.labtest

import com.h2.models.diary.DiaryPhoto

data class OcrScanResult(
    val photo: DiaryPhoto,
    val rotate: Float,
    val labImageData: LabImageData
)
