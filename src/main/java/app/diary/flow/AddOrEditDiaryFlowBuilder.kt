/*
 * Defaults to add mode with both ids at -1. setEditIds switches to edit mode and stores both ids,
 * while setAddMode only restores the flag and leaves any stored ids in place.
 */
package app.diary.flow

class AddOrEditDiaryFlowBuilder {

    private var addMode: Boolean = true
    private var diaryRecordId = -1L
    private var diaryId = -1L

    fun setAddMode(): AddOrEditDiaryFlowBuilder {
        this.addMode = true
        return this
    }

    fun build(): AddOrEditDiaryFlow {
        return AddOrEditDiaryFlow(addMode = addMode, diaryRecordId = diaryRecordId, diaryId = diaryId)
    }

    fun setEditIds(
        diaryRecordId: Long,
        diaryId: Long
    ): AddOrEditDiaryFlowBuilder {
        this.addMode = false
        this.diaryRecordId = diaryRecordId
        this.diaryId = diaryId
        return this
    }

}
