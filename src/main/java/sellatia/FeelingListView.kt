/*
 * Feeling list presenter contract that shows feeling items, their count and an enabled state.
 */
package sellatia

import com.h2.diary.data.item.DiaryFeelingListItem
import mvp.MvpPresenter

interface FeelingListView : MvpPresenter<FeelingView, DiabetesMedicationView> {
    fun showFeelings(list: ArrayList<DiaryFeelingListItem>)
    fun showFeelingCount(count: Int)
    fun setFeelingEnabled(isEnabled: Boolean)
}
