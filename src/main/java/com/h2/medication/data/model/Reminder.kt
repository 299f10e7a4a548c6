/*
 * Holds a medication reminder's on/off flag, frequency and take-time values, can be built from a
 * stored ReminderEntity via createTakeTimes, and copies and compares by enable, frequencyType and
 * takeTimes only.
 */
package com.h2.medication.data.model

import com.h2.medication.data.entity.ReminderEntity
import com.h2.medication.data.enums.FrequencyType
import com.h2.medication.data.enums.TakeTimeType
import java.io.Serializable
import java.util.Date

/**
 * 藥物提醒數據模型
 *
 * @property enable 是否啟用提醒
 * @property frequencyType 提醒頻率類型
 * @property takeTimes 服藥時間對應的數值 (TakeTimeType -> Float)
 * @property updateAt 最後更新時間
 */
data class Reminder(
    var enable: Boolean = false,
    var frequencyType: FrequencyType = FrequencyType.DAILY,
    var takeTimes: MutableMap<TakeTimeType, Float> = linkedMapOf(),
    var updateAt: Date = Date(),
) : Serializable, Cloneable {

    /**
     * 從實體對象創建 Reminder
     */
    constructor(reminderEntity: ReminderEntity) : this(
        enable = reminderEntity.enabled,
        frequencyType = FrequencyType.fromValue(reminderEntity.frequency),
        takeTimes = createTakeTimes(reminderEntity.takeTimeMap),
    )

    /**
     * 克隆當前對象
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Reminder {
        // super.clone copies fields shallowly, so without replacing takeTimes with a fresh map the
        // clone and the original would share one map and see each other's changes.
        return (super.clone() as Reminder).apply {
            takeTimes = takeTimes.toMutableMap()
        }
    }

    /**
     * 比較兩個 Reminder 對象是否相等
     */
    override fun equals(other: Any?): Boolean {
        // updateAt is left out of equality, as it is of hashCode, so two reminders differing only
        // in update time are equal; map equality ignores order, so a LinkedHashMap and a HashMap
        // with the same entries match.
        val other = other as? Reminder ?: return false
        return enable == other.enable &&
               frequencyType == other.frequencyType &&
               takeTimes == other.takeTimes
    }

    /**
     * 生成哈希碼
     */
    override fun hashCode(): Int = 31 * (31 * enable.hashCode() + takeTimes.hashCode()) + frequencyType.hashCode()
}

/**
 * 將 TakeTimeEntity Map 轉換為 TakeTimeType Map
 */
fun createTakeTimes(takeTimeEntityMap: Map<String, Float>?): MutableMap<TakeTimeType, Float> =
    HashMap<TakeTimeType, Float>().apply {
        // A null entity map yields an empty map; each string key is converted by
        // TakeTimeType.fromValue, and if two keys give the same type, the later one in iteration
        // order overwrites the earlier.
        takeTimeEntityMap?.forEach { (key, value) ->
            this[TakeTimeType.fromValue(key)] = value
        }
    }
