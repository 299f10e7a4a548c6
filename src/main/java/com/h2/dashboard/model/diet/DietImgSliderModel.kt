/*
 * Holds diary photos for an image slider that opens at defaultIndex, which is the first photo by
 * default.
 */
package com.h2.dashboard.model.diet

import com.h2.models.diary.DiaryPhoto
import java.util.Date

public data class DietImgSliderModel(
    val photoList: List<DietImgSliderPhoto>, val defaultIndex: Int = 0
) {

  public data class DietImgSliderPhoto(
      val photo: DiaryPhoto, val diaryFilterPeriod: Int, val dateWithTzOffset: Date
  )
}
