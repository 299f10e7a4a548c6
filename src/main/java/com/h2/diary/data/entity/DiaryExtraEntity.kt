/*
 * Gson-mapped extra diary fields, built from DiaryData.Extra.
 */
package com.h2.diary.data.entity

import com.google.gson.annotations.SerializedName
import com.h2.diary.data.model.DiaryData

data class DiaryExtraEntity(
    @SerializedName("status_reporter")
    val statusReporter: Int? = null,
    @SerializedName("pen_status")
    val penStatus: Int? = null
) {
    /**
     * penStatus adds up the value of every entry in penStatuses, so values 1 and 4 give 5; a null
     * list leaves it null, and an empty list gives 0.
     */
    constructor(diaryExtra: DiaryData.Extra) : this(
        statusReporter = diaryExtra.statusReporter,
        penStatus = diaryExtra.penStatuses?.sumOf { it.value }
    )
}
