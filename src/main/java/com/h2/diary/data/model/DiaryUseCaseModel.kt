/*
 * A closed set of DiaryInfoModel variants, each fixing its mode string ("add", "view" or "edit")
 * and narrowing the use case to its matching type, so a when expression over them can be
 * exhaustive.
 */
package com.h2.diary.data.model

import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import app.diary.usecase.EditDiaryUseCase
import app.diary.usecase.ViewDiaryUseCase

sealed class DiaryUseCaseModel<T : DiaryUseCase>(
    override val mode: String,
    override val useCase: T
) : DiaryInfoModel {

    data class Add(override val useCase: AddDiaryUseCase) :
        DiaryUseCaseModel<AddDiaryUseCase>("add", useCase)

    data class View(override val useCase: ViewDiaryUseCase) :
        DiaryUseCaseModel<ViewDiaryUseCase>("view", useCase)

    data class Edit(override val useCase: EditDiaryUseCase) :
        DiaryUseCaseModel<EditDiaryUseCase>("edit", useCase)
}
