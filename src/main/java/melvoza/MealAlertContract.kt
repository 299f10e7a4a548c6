package melvoza

import mvp.MvpPresenter

/**
 * 飲食次提醒設定契約
 */
interface MealAlertContract : MvpPresenter<MinuteSettingView, AlarmView> {
    /**
     * 設定次提醒分鐘
     */
    fun setMealMinutes(
        beforeMealMinutes: Int,
        afterMealMinutes: Int,
        beforeBedMinutes: Int
    )

    /**
     * 設定是否提醒
     */
    fun setNeedAlert(isNeedAlert: Boolean)

    /**
     * 顯示設定已儲存
     */
    fun showSaved()

    /**
     * 設定儲存錯誤
     */
    fun showSaveError()
}
