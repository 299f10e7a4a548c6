/*
 * A serializable contract that pairs a mode string with the diary use case it selects.
 */
package com.h2.diary.data.model

import app.diary.usecase.DiaryUseCase
import java.io.Serializable

sealed interface DiaryInfoModel : Serializable {
    val mode: String
    val useCase: DiaryUseCase
}
