/*
 * Models each outcome of a glucose prediction as a sealed state: loading, locked or disabled,
 * errors, no result, and three graded successful ranges. The Success states carry a pair of
 * display values. The computed properties at the bottom map any state to an icon drawable, a tint
 * and a background colour taken from the app theme, so the UI can style a state without branching
 * on it.
 */
package com.h2.diary.model.data

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.AppTheme
import app.theme.color.withAlpha10
import app.theme.color.withAlpha50
import com.h2.models.unit.BloodGlucoseDisplay
import com.evvezo.android.h2syncapp.R

sealed interface ElleViaPredictionState {
    sealed class Success : ElleViaPredictionState {
        abstract val range: Pair<BloodGlucoseDisplay, BloodGlucoseDisplay>

        data class Normal(override val range: Pair<BloodGlucoseDisplay, BloodGlucoseDisplay>) : Success()
        data class High(override val range: Pair<BloodGlucoseDisplay, BloodGlucoseDisplay>) : Success()
        data class TooHigh(override val range: Pair<BloodGlucoseDisplay, BloodGlucoseDisplay>) : Success()

        /**
         * Reads both ends in mg/dL whatever unit the display uses, and truncates them, so 99.8
         * becomes 99.
         */
        val rangeValues: Pair<Int, Int>
            get() = Pair(
                range.first.bloodGlucoseValue.milligramsPerDeciliter.toInt(),
                range.second.bloodGlucoseValue.milligramsPerDeciliter.toInt()
            )

        val inNormal: Boolean
            get() = this is Normal
    }

    /**
     * Only NoInternet and SystemError implement Error, so a check for Error does not match
     * NoResult or Unavailable.
     */
    sealed interface Error : ElleViaPredictionState
    data object FeatureLocked : ElleViaPredictionState
    data object FeatureOff : ElleViaPredictionState
    data object Loading : ElleViaPredictionState
    data object NoInternet : Error
    data object NoResult : ElleViaPredictionState
    data object Unavailable : ElleViaPredictionState
    data object SystemError : Error

    /**
     * Every state except FeatureOff counts as active, including FeatureLocked and both errors.
     */
    fun isFeatureActive(): Boolean = when (this) {
        is FeatureOff -> false
        else -> true
    }

    /**
     * The getter is Composable because AppTheme colours are read during composition. Loading
     * shares the alert colour with TooHigh, and FeatureLocked leaves the tint Unspecified.
     */
    @get:Composable
    val iconTint: Color
        get() = when (this) {
            is Loading -> AppTheme.getColor().statusAlert
            is Success.Normal -> AppTheme.getColor().statusNormal
            is Success.High -> AppTheme.getColor().statusHigh
            is Success.TooHigh -> AppTheme.getColor().statusAlert
            is FeatureLocked -> Color.Unspecified
            is FeatureOff -> AppTheme.getColor().iconNeutral.withAlpha50()
            else -> AppTheme.getColor().iconNeutral
        }

    @get:DrawableRes
    val iconRes: Int
        get() = if (this is FeatureLocked) R.drawable.ic_lock else R.drawable.icon_diary_glucose_white

    /**
     * Each Success state pairs its tint colour with the withAlpha10 variant. FeatureOff dims the
     * neutral surface, and every other state uses that surface unchanged.
     */
    @get:Composable
    val iconBackground: Color
        get() = when (this) {
            is Success.Normal -> AppTheme.getColor().statusNormal.withAlpha10()
            is Success.High -> AppTheme.getColor().statusHigh.withAlpha10()
            is Success.TooHigh -> AppTheme.getColor().statusAlert.withAlpha10()
            is FeatureOff -> AppTheme.getColor().surfaceNeutral.withAlpha50()
            else -> AppTheme.getColor().surfaceNeutral
        }
}
