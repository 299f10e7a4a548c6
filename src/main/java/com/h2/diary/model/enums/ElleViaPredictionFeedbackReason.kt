/*
 * Lists the reasons a user can give for being dissatisfied with a meal spike prediction, each
 * pairing a numeric code with the string resource shown for that option.
 */
package com.h2.diary.model.enums

import androidx.annotation.StringRes
import com.evvezo.android.h2syncapp.R

enum class ElleViaPredictionFeedbackReason(val value: Int, @StringRes val displayResId: Int) {
    SPIKE_RANGE_NOT_MATCH(1, R.string.meal_spike_prediction_feedback_dissatisfied_option_1),
    SPIKE_RANGE_TOO_WIDE(2, R.string.meal_spike_prediction_feedback_dissatisfied_option_2),
    HARD_TO_UNDERSTAND(3, R.string.meal_spike_prediction_feedback_dissatisfied_option_3),
    NOT_RELEVANT(4, R.string.meal_spike_prediction_feedback_dissatisfied_option_4),
    OTHER(5, R.string.meal_spike_prediction_feedback_dissatisfied_option_5);
}
