/*
 * Float measurement snapshot with a mutable update flag, which can be built from a TaskRecord.
 */
package com.h2.program.model.data

data class ActualResult(
    val value: Float = 0.0f,
    val firstValue: Float = 0.0f,
    val lastValue: Float = 0.0f,
    val targetValue: Float = 0.0f,
    var isNeedUpdate: Boolean = false,
) {

    /**
     * Fills firstValue, lastValue and targetValue all from record.targetValue.
     */
    constructor(record: TaskRecord) : this(
        record.recordValue,
        record.targetValue,
        record.targetValue,
        record.targetValue,
        false,
    )
}
