/*
 * Extends Callback2 for a diary info page that shows a DiaryInfoModel, returns info and edit
 * Fragments, and can finish itself.
 */
package app.dashboard2

import androidx.fragment.app.Fragment
import app.navigation2.Callback2
import com.h2.diary.data.model.DiaryInfoModel

interface DiaryInfoView : Callback2 {
    fun showDiaryInfo(diaryInfo: DiaryInfoModel)
    /**
     * pageType is a bare Int whose meaning is set outside this interface.
     */
    fun setPageType(pageType: Int)
    fun getInfoFragment(): Fragment
    fun getEditFragment(): Fragment
    fun finishPage()
}
