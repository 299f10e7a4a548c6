/*
 * Closed set of four singleton states describing an operation's progress.
 */
package com.h2.exercise.model.data

sealed class WorkingState {
    object Idle : WorkingState()
    object Loading : WorkingState()
    object Success : WorkingState()
    object Error : WorkingState()
}
