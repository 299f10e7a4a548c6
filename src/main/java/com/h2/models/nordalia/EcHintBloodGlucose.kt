/*
 * Models a blood-glucose EC hint as one of two variants, fiber or probiotics, each fixing its own
 * product link and utm medium. Building a variant with no arguments picks lead, body and cta at
 * random from each enum's entries. Each variant then derives its analytics keys from the chosen
 * body and cta. The companion random() picks the variant itself with even odds.
 */
package com.h2.models.nordalia

import com.h2.models.nordalia.enums.EcHintBloodGlucoseFiberBody
import com.h2.models.nordalia.enums.EcHintBloodGlucoseFiberCta
import com.h2.models.nordalia.enums.EcHintBloodGlucoseLead
import com.h2.models.nordalia.enums.EcHintBloodGlucoseProbioticsBody
import com.h2.models.nordalia.enums.EcHintBloodGlucoseProbioticsCta
import com.h2.models.nordalia.enums.EcModalType

/**
 * 血糖生活圈 EC 可變欄位資料模型。
 *
 * `cta=BGF_C1 / BGP_C1` 才帶入 `ecModalType`。
 */
sealed class EcHintBloodGlucose {
    /**
     * baseUrl and utmMedium come from the private companion constants of each variant, while the
     * analytics keys depend on which enum values the instance holds.
     */
    abstract val baseUrl: String
    abstract val utmMedium: String
    abstract val bodyAnalyticsKey: String
    abstract val ctaAnalyticsKey: String
    abstract val lead: EcHintBloodGlucoseLead
    /**
     * Null whenever the cta is not the single value each variant checks.
     */
    abstract val ecModalType: EcModalType?

    data class Fiber(
        override val lead: EcHintBloodGlucoseLead = EcHintBloodGlucoseLead.entries.random(),
        val body: EcHintBloodGlucoseFiberBody = EcHintBloodGlucoseFiberBody.entries.random(),
        val cta: EcHintBloodGlucoseFiberCta = EcHintBloodGlucoseFiberCta.entries.random(),
    ) : EcHintBloodGlucose() {

        override val baseUrl = FIBER_URL
        override val utmMedium = FIBER_UTM_MEDIUM
        // Computed once at construction; copy() with a different body builds a new instance and so
        // recomputes this key.
        override val bodyAnalyticsKey = body.analyticsKey
        override val ctaAnalyticsKey = cta.analyticsKey
        // takeIf returns BLOOD_GLUCOSE_FIBER when cta equals BGF_C1 and null otherwise, e.g.
        // Fiber(cta = BGF_C1) carries the fiber modal type.
        override val ecModalType: EcModalType? =
            EcModalType.BLOOD_GLUCOSE_FIBER.takeIf { cta == EcHintBloodGlucoseFiberCta.BGF_C1 }
    }

    /**
     * Mirrors Fiber with the probiotics enums, link and medium.
     */
    data class Probiotics(
        override val lead: EcHintBloodGlucoseLead = EcHintBloodGlucoseLead.entries.random(),
        val body: EcHintBloodGlucoseProbioticsBody = EcHintBloodGlucoseProbioticsBody.entries.random(),
        val cta: EcHintBloodGlucoseProbioticsCta = EcHintBloodGlucoseProbioticsCta.entries.random(),
    ) : EcHintBloodGlucose() {

        override val baseUrl = PROBIOTICS_URL
        override val utmMedium = PROBIOTICS_UTM_MEDIUM
        override val bodyAnalyticsKey = body.analyticsKey
        override val ctaAnalyticsKey = cta.analyticsKey
        override val ecModalType: EcModalType? =
            EcModalType.BLOOD_GLUCOSE_PROBIOTICS.takeIf { cta == EcHintBloodGlucoseProbioticsCta.BGP_C1 }
    }

    /**
     * The constants are private, so code outside this class sees them only through the variants'
     * overridden properties.
     */
    companion object {
        private const val FIBER_URL = "h2://ec_shop_tw/products/dietary-fiber"
        private const val PROBIOTICS_URL = "h2://ec_shop_tw/products/probiotics"
        private const val FIBER_UTM_MEDIUM = "bg_fiber"
        private const val PROBIOTICS_UTM_MEDIUM = "bg_probiotics"

        /**
         * 隨機產生 [EcHintBloodGlucose.Fiber] 或 [EcHintBloodGlucose.Probiotics] instance，
         * 各欄位使用隨機的預設值。
         */
        fun random(): EcHintBloodGlucose =
            if (IntRange(0, 1).random() == 0) {
                // IntRange(0, 1).random() yields 0 or 1 with equal chance; 0 selects Probiotics
                // and 1 selects Fiber.
                Probiotics()
            } else {
                Fiber()
            }
    }
}
