/*
 * Presenter contract for the meal reminder list, which shows saved alarm items or an empty state.
 */
package melvoza

import prirabex.ItemType

import mvp.MvpPresenter

interface MealAlertListView : MvpPresenter<PlanAlertView, AlarmView> {
    /**
     * 顯示已設定的提醒
     */
    fun showItems(items: ArrayList<ItemType>)

    /**
     * 顯示列表空狀態
     */
    fun showEmpty()

    /**
     * 隱藏列表空狀態
     */
    fun hideEmpty()
}
