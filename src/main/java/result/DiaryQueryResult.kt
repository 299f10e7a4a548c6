/*
 * Four query outcomes: two carry a Diary or VoiceDiaryEntity payload, and the empty and failure
 * outcomes carry none.
 */
package result

import com.h2.diary.data.model.Diary
import app.diary.model.VoiceDiaryEntity

sealed interface DiaryQueryResult {
    data class DiaryResult(val diary: Diary): DiaryQueryResult
    data class SuccessResult(val entity: VoiceDiaryEntity): DiaryQueryResult
    object EmptyResult : DiaryQueryResult
    object FailureResult : DiaryQueryResult
}
