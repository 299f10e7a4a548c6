/*
 * Progress bar appearance: both states carry an enabled flag, but only Success controls thumb
 * visibility.
 */
package com.h2.program.model.data

sealed interface ProgressBarStyle {

    val isEnabled: Boolean

    data class Success(
        override val isEnabled: Boolean,
        val isShowThumb: Boolean
    ) : ProgressBarStyle

    data class Failure(
        override val isEnabled: Boolean
    ) : ProgressBarStyle
}
