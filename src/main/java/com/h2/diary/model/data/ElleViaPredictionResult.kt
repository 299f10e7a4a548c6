/*
 * Bundles a prediction outcome: whether one exists, an integer pair range, and a level.
 */
package com.h2.diary.model.data

import com.h2.diary.model.enums.ElleViaPredictionLevel

data class ElleViaPredictionResult(
    val hasResult: Boolean,
    val range: Pair<Int, Int>,
    val level: ElleViaPredictionLevel
)
