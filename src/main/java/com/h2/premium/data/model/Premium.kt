/*
 * Holds a user's premium membership flags, dates, sponsor and per-feature remaining counts. It is
 * built either from defaults or from a possibly null PremiumEntity, and update marks it as joined
 * and active from a purchase.
 */
package com.h2.premium.data.model

import app.launch.entity.PremiumEntity
import java.io.Serializable
import java.util.Date

data class Premium(
    var isActive: Boolean = false,
    var hasJoined: Boolean = false,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var sponsor: String? = null,
    var reportDownloadRemaining: Int = 0,
    var reportSendRemaining: Int = 0,
    var voiceDiaryRemaining: Int = VALUE_NOT_OBTAINED_YET,
    var mealAIAnalysisRemaining: Int? = null
) : Serializable {
    /**
     * A null entity or field gets the same defaults as the primary constructor, except the meal AI
     * count, which takes the caller's default; for example, a null mealAIAnalysisRemaining with a
     * default of 3 gives 3.
     */
    constructor(entity: PremiumEntity?, defaultMealAIAnalysisRemaining: Int)
            : this(
        entity?.isActive ?: false,
        entity?.hasJoined ?: false,
        entity?.startDate,
        entity?.endDate,
        entity?.sponsor,
        entity?.reportDownloadRemaining ?: 0,
        entity?.reportSendRemaining ?: 0,
        entity?.voiceDiaryRemaining ?: VALUE_NOT_OBTAINED_YET,
        entity?.mealAIAnalysisRemaining ?: defaultMealAIAnalysisRemaining
    )

    /**
     * Only the flags and dates change; every remaining count keeps its current value.
     */
    fun update(purchaseProduct: PurchaseProduct) {
        isActive = true
        hasJoined = true
        startDate = purchaseProduct.startDate
        endDate = purchaseProduct.dueDate
    }

    // Falls back to the free allowance while the remaining count is unknown
    val canUseMealAIAnalysis: Boolean
        get() = (mealAIAnalysisRemaining ?: DEFAULT_FREE_MEAL_AI_ANALYSIS_COUNT) > 0

    companion object {
        private const val VALUE_NOT_OBTAINED_YET = -1
        const val DEFAULT_FREE_MEAL_AI_ANALYSIS_COUNT = 5
    }
}
