/*
 * Per-meal integer averages built from a possibly null entity, with each missing value read as 0.
 */
package com.h2.peer.data.model

import com.h2.peer.data.entity.AverageEntity
import java.io.Serializable

data class Average(
    var breakfast: Int = 0,
    var lunch: Int = 0,
    var dinner: Int = 0,
    var snacks: Int = 0
) : Serializable {
    constructor(averageDTO: AverageEntity?) : this(
        averageDTO?.breakfast ?: 0,
        averageDTO?.lunch ?: 0,
        averageDTO?.dinner ?: 0,
        averageDTO?.snacks ?: 0
    )

    /**
     * Empty only when all four meals are 0, e.g. an Average made from a null entity.
     */
    fun isEmpty(): Boolean {
        return breakfast == 0 && lunch == 0 && dinner == 0 && snacks == 0
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
