package app.datetime

import java.util.Calendar

/**
 * 将 Calendar 调整到当天的最后一毫秒 23:59:59.999。
 */
fun Calendar.setEndOfDay() {
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}

/**
 * 将 Calendar 调整到当天的开始 00:00:00.000。
 */
fun Calendar.setStartOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * 清除分钟、秒、毫秒，保持日期与小时。
 */
fun Calendar.clearMinutesSeconds() {
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
