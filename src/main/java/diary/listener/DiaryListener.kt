/*
 * Declares diary events with empty default bodies, so an implementer overrides only the events it
 * handles.
 */
package diary.listener

import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel

interface DiaryListener {
    fun onRefresh() {

    }

    fun onDiarySelected(diary: Diary) {

    }

    fun onDiaryInfoChanged(diaryInfoModel: DiaryInfoModel) {

    }

    fun onFilterChanged(needResetFilter: Boolean) {

    }

    fun onReset() {

    }
}
