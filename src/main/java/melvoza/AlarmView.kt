package melvoza

import app.navigation2.Callback2

/**
 * 飲食紀錄-次提醒設定列表共用畫面
 */
interface AlarmView : Callback2 {
    /**
     * 設定已變更
     */
    fun onAlarmChanged()
}
