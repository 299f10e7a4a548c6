/*
 * Serializable parameters for editing an existing diary record. Only the two ids must be given,
 * and the other flags use their declared defaults.
 */
package app.diary.usecase

data class EditDiaryUseCase(
    /** 是否跳转到diary列表 */
    val isSwitchToDiaryList: Boolean = true,
    val diaryRecordId: Long,
    val diaryId: Long,
    val isFastingBloodGlucoseEntry: Boolean = false,

    val isFinishWithResult: Boolean = false,
    val showUpdateDialog: Boolean = false,
) : DiaryUseCase
