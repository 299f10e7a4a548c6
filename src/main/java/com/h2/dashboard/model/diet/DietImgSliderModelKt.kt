/*
 * Maps each diet slider photo to an ImageSliderModel, one per photo and in the same order, with a
 * caption that joins the period label and a date with year.
 */
@file:JvmName("DietImgSliderModelKt")

package com.h2.dashboard.model.diet

import android.content.Context
import app.format2.formatSkeleton
import com.h2.imageslider.model.data.ImageSliderModel
import diary.labels.DiaryPeriodMapper

/**
 * Converts diet slider photos into image slider models.
 */
internal fun List<DietImgSliderModel.DietImgSliderPhoto>.toImgSliderModelList(context: Context):
    List<ImageSliderModel> {
  return map {
    val period = context.getString(
        DiaryPeriodMapper.periodLabel(it.diaryFilterPeriod)
    )
    val time = formatSkeleton(it.dateWithTzOffset, "date_with_year")

    // The caption is the period label, a space, then the formatted date.
    ImageSliderModel(
        it.photo.photoId.toInt(),
        "$period $time",
        it.photo.filename,
        it.photo.getSafePhotoUrl(),
        it.photo.getSafeThumbnailUrl()
    )
  }
}
