package com.h2.models.user.premium

import java.io.Serializable
import java.util.Date

data class Premium(
    var isActive:                   Boolean = false,
    var hasJoined:                  Boolean = false,
    var startDate:                  Date? = null,
    var endDate:                    Date? = null,
    var sponsor:                    String? = null,
    var reportDownloadRemaining:    Int = 0,
    var reportSendRemaining:        Int = 0,
    var voiceDiaryRemaining:        Int = VALUE_NOT_OBTAINED_YET,
    var mealAIAnalysisRemaining:    Int? = null,
    val aiFoodRecognitionRemaining: Int = 0,
    val elleViaPredictionRemaining: Int = 0,
) : Serializable {

    companion object {
        /**
         * Assumed while mealAIAnalysisRemaining is null, so canUseMealAIAnalysis stays true until
         * a count is set.
         */
        const val DEFAULT_FREE_MEAL_AI_ANALYSIS_COUNT = 5
        /**
         * Sentinel for voiceDiaryRemaining meaning the count has not been fetched, which is
         * distinct from 0 remaining.
         */
        const val VALUE_NOT_OBTAINED_YET = -1
    }

    /**
     * Checks whether the user can use the free AI meal analysis function.
     * When `mealAIAnalysisRemaining` is not set, the default free count is used.
     *
     * @return `true` if the remaining use count is greater than 0, otherwise `false`.
     */
    val canUseMealAIAnalysis: Boolean
        get() = (mealAIAnalysisRemaining ?: DEFAULT_FREE_MEAL_AI_ANALYSIS_COUNT) > 0
    /**
     * Identifies whether the recognition function is locked.
     * Identify that the recognition function is not available on the condition that 
     * the user is not subscribed and the remaining use count is 0 or less.
     *
     * @return `true` if the function is locked, otherwise `false`.
     */
    val isRecognitionLocked: Boolean
        get() = !isActive && aiFoodRecognitionRemaining <= 0

    /**
     * Identifies whether the spike prediction function is locked.
     * Identify that the function is not available on the condition that 
     * the user is not subscribed and the remaining use count is 0 or less.
     *
     * @return `true` if the function is locked, otherwise `false`.
     */
    val isElleViaPredictionLocked: Boolean
        get() = !isActive && elleViaPredictionRemaining <= 0

    /**
     * Marks the subscription active and joined and copies the dates. Remaining counts are left
     * unchanged, and the purchase token is not stored.
     */
    fun update(purchaseProduct: PurchaseProduct) {
        isActive  = true
        hasJoined = true
        startDate = purchaseProduct.startDate
        endDate   = purchaseProduct.dueDate
    }

}
