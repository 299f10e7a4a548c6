package com.h2.program.model.item

import androidx.annotation.DrawableRes
import app.task.calc.TaskUtils
import com.evvezo.android.h2syncapp.R

@DrawableRes
internal fun getTaskIconResId(thumbnail: String, @DrawableRes placeholderRes: Int): Int {
    return if (thumbnail.isNotEmpty()) {
        TaskUtils.instance.getThumbnailRes(thumbnail)
    } else {
        val errorRes = R.drawable.icon_task_thumbnail_general
        // A placeholder of 0 means none was given, so the general thumbnail is used.
        if (placeholderRes != 0) placeholderRes
        else errorRes
    }
}
