/*
 * Models a diet-fiber EC hint with two variants, Low and Medium, which differ only in the type of
 * their lead enum and share the body and cta enums. Each constructor field defaults to a random
 * enum entry. The lead supplies the analytics key and the fiber-lack flag. The link and utm medium
 * are the same for both variants and are set once in the base class.
 */
package com.h2.models.nordalia

import com.h2.models.nordalia.enums.EcHintDietFiberBody
import com.h2.models.nordalia.enums.EcHintDietFiberCta
import com.h2.models.nordalia.enums.EcHintDietFiberLowLead
import com.h2.models.nordalia.enums.EcHintDietFiberMediumLead
import com.h2.models.nordalia.enums.EcModalType

/**
 * 食物纖維生活圈 EC 可變欄位資料模型。
 *
 * `cta=DIETF_C1` 才帶入 `ecModalType`。
 */
sealed class EcHintDietFiber {
    abstract val body: EcHintDietFiberBody
    abstract val cta: EcHintDietFiberCta
    abstract val ecModalType: EcModalType?
    abstract val hasFiberLackArg: Boolean
    /**
     * Exposed as a String because the two variants hold different lead enum types.
     */
    abstract val leadAnalyticsKey: String

    /**
     * Declared outside any primary constructor, so data class equals and copy ignore it; every
     * instance gets the same value.
     */
    val baseUrl: String = BASE_URL
    val utmMedium: String = UTM_MEDIUM

    data class Low(
        val lead: EcHintDietFiberLowLead = EcHintDietFiberLowLead.entries.random(),
        override val body: EcHintDietFiberBody = EcHintDietFiberBody.entries.random(),
        override val cta: EcHintDietFiberCta = EcHintDietFiberCta.entries.random(),
    ) : EcHintDietFiber() {
        override val leadAnalyticsKey: String = lead.analyticsKey
        /**
         * Copied from the chosen lead, so it varies with the random lead entry.
         */
        override val hasFiberLackArg: Boolean = lead.hasFiberLackArg
        /**
         * Same rule in both variants: DIET_FIBER only when cta is DIETF_C1, otherwise null.
         */
        override val ecModalType: EcModalType? =
            EcModalType.DIET_FIBER.takeIf { cta == EcHintDietFiberCta.DIETF_C1 }
    }

    data class Medium(
        val lead: EcHintDietFiberMediumLead = EcHintDietFiberMediumLead.entries.random(),
        override val body: EcHintDietFiberBody = EcHintDietFiberBody.entries.random(),
        override val cta: EcHintDietFiberCta = EcHintDietFiberCta.entries.random(),
    ) : EcHintDietFiber() {
        override val leadAnalyticsKey: String = lead.analyticsKey
        override val hasFiberLackArg: Boolean = lead.hasFiberLackArg
        override val ecModalType: EcModalType? =
            EcModalType.DIET_FIBER.takeIf { cta == EcHintDietFiberCta.DIETF_C1 }
    }

    companion object {
        /**
         * Same product link as the blood-glucose fiber hint, but with its own utm medium.
         */
        private const val BASE_URL = "h2://ec_shop_tw/products/dietary-fiber"
        private const val UTM_MEDIUM = "diet_fiber"
    }
}
