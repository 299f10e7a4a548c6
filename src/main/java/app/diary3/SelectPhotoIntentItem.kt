/*
 * Photo-selection options: type tag, limit of four by default, preselected photos, shortcut flag.
 */
package app.diary3

import com.h2.models.diary.DiaryPhoto

data class SelectPhotoIntentItem(
    val photoType: String = "normal",
    val maxPhotoSize: Int = 4,
    val selectedPhotos: List<DiaryPhoto> = emptyList(),
    val isFromFoodDiaryShortcut: Boolean = false,
)
