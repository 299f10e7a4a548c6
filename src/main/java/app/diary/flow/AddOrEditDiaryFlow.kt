/*
 * Chooses between a custom-item add use case and an edit use case that shows an update dialog;
 * neither one switches to the diary list afterwards.
 */
package app.diary.flow

import app.diary.builder.ItemCardFactory
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryUseCase
import app.diary.usecase.EditDiaryUseCase

class AddOrEditDiaryFlow(
    private val addMode: Boolean,
    private val diaryRecordId: Long,
    private val diaryId: Long,
) : DiaryFlow() {

    fun build(): DiaryUseCase {
        // In add mode the record and diary ids are ignored, and the single card comes from item
        // type 1.
        return if (addMode) {
            AddDiaryUseCase(
                isSwitchToDiaryList = false,
                customItem = true,
                itemCards = ItemCardFactory.createCards(listOf(1))
            )
        } else {
            EditDiaryUseCase(
                isSwitchToDiaryList = false,
                diaryRecordId = diaryRecordId,
                diaryId = diaryId,
                showUpdateDialog = true
            )

        }
    }
}
