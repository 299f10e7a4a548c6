package com.h2.program.model.data

/**
 * Holds a goal's state type string and whether it is abnormal, defaulting to false.
 */
data class TaskGoalState(
    val taskGoalStateType: String,
    val isStateAbnormality: Boolean = false,
)
