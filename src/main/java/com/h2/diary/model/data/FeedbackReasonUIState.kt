/*
 * Holds the chosen feedback reasons, kept free of duplicates by the set, and free text, both empty
 * by default.
 */
package com.h2.diary.model.data

import com.h2.diary.model.enums.ElleViaPredictionFeedbackReason

data class FeedbackReasonUIState(
    val selectedReasons: Set<ElleViaPredictionFeedbackReason> = emptySet(),
    val otherReasonText: String = "",
)
