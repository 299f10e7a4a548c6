/*
 * Orders diaries by recordedAt, earliest first, for each loaded diary window.
 */
package dashboard.viewmodel

import com.h2.diary.data.model.Diary

class DiaryRecordedAtComparator : Comparator<Diary> {
    override fun compare(a: Diary, b: Diary): Int {
        return compareValues(a.recordedAt, b.recordedAt)
    }
}
