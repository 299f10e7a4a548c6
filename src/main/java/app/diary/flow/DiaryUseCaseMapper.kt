/*
 * Wraps a use case in the DiaryUseCaseModel variant named by a mode string, after checking that
 * the use case type matches that mode.
 */
package app.diary.flow

import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import app.diary.usecase.EditDiaryUseCase
import app.diary.usecase.ViewDiaryUseCase
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.model.DiaryUseCaseModel

object DiaryUseCaseMapper {

    fun toDiaryInfoModel(mode: String, useCase: DiaryUseCase): DiaryInfoModel {
        // Mode and type must agree. For example, "edit" with an AddDiaryUseCase, or any other mode
        // string, throws IllegalArgumentException.
        val useCaseModel: DiaryUseCaseModel<*> = when {
            mode == "add" &&
                useCase is AddDiaryUseCase -> DiaryUseCaseModel.Add(useCase)
            mode == "edit" &&
                useCase is EditDiaryUseCase -> DiaryUseCaseModel.Edit(useCase)
            mode == "view" &&
                useCase is ViewDiaryUseCase -> DiaryUseCaseModel.View(useCase)
            else -> throw IllegalArgumentException("DiaryUseCase is not matched !!!")
        }
        return useCaseModel
    }
}
