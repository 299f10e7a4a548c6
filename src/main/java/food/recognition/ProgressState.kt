/*
 * Defines five fixed stages of a photo-analysis progress display, each with a start time, an
 * update time in seconds, a target percent and a message string resource.
 */
package food.recognition

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

sealed class ProgressState(
    val startTimeSeconds: Int,
    val progressUpdateTimeSeconds: Int,
    val targetProgressPercent: Int,
    @StringRes val messageResId: Int
) {
    /**
     * Starts at 0 seconds, updates at 1 and aims for 30 percent; later stages raise the start
     * times and targets step by step.
     */
    data object Uploading : ProgressState(0, 1, 30, R.string.food_ai_advanced_progress_uploading_photo)

    data object Detecting : ProgressState(3, 4, 60, R.string.food_ai_advanced_progress_detecting_foods)

    data object EstimatingVolume : ProgressState(6, 8, 80, R.string.food_ai_advanced_progress_estimating_volume)

    data object GeneratingNutrition : ProgressState(9, 12, 95, R.string.food_ai_advanced_progress_nutritional_info)

    /**
     * Uses 15 for both times and keeps GeneratingNutrition's 95 percent target.
     */
    data object AlmostDone : ProgressState(15, 15, 95, R.string.food_ai_advanced_progress_almost_done)
}
