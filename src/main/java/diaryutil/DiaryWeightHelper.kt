package diaryutil

import com.h2.diary.data.model.Diary

/**
 * The weight a diary entry shows: its own when one was entered, else the one of the latest earlier
 * diary that has a weight. -1 means no weight is known.
 */
object DiaryWeightHelper {
    fun resolveWeight(diary: Diary, latestDiaryWithWeight: Diary?): Float {
        if (diary.weight > 0f) return diary.weight
        return latestDiaryWithWeight?.weight?.takeIf { it > 0f } ?: -1f
    }
}
