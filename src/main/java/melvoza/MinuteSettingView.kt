package melvoza

import app.loader2.Starter

import com.h2.medication.model.enums.MinuteType

/**
 * 次提醒設定畫面
 */
interface MinuteSettingView : Starter {
    /**
     * 更新是否啟用提醒
     */
    fun setAlarmEnabled(isChecked: Boolean)

    /**
     * 顯示事件類型分鐘
     */
    fun setMinuteOffset(minuteType: MinuteType, minutes: Int)
}
