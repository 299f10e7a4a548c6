/*
 * Extends DiarySearchView with saving a diary, opening or closing the edit form and reporting a
 * deletion.
 */
package sellatia

import com.h2.diary.data.model.Diary

interface DiaryEditView : DiarySearchView {
    fun saveDiary(diary: Diary, onFinish: () -> Unit)
    fun showEditForm()
    fun closeEditForm()
    fun showDiaryDeleted()
}
