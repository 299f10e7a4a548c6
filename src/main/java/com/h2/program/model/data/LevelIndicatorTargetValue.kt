package com.h2.program.model.data

/**
 * レベル計算用の値
 *@property value 測定値
 *@property percent 計算したパーセンテージ
 *@property displayValue 表示用の測定値　(単位成形済み)
 */
data class LevelIndicatorTargetValue(val value: Float = 0f,
                                     val percent: Int = 0,
                                     var displayValue: String = "")
