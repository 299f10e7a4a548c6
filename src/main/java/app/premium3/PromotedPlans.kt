/*
 * Tells whether any of the given plan ids belongs to the promoted plans. The promoted plans are
 * one of three id-to-name tables chosen by the current server mode. The same plan names appear in
 * all three tables under different ids.
 */
package app.premium3

import app.lifecycle.ServerConfig

object PromotedPlans {
    private val primaryPlans = mapOf(
        201L to "28天穩糖餐盤計畫",
        128L to "14天 CGM 控糖入門班",
        117L to "14天血糖探索計劃",
        199L to "14天CGM監測班",
        200L to "30天CGM監測班",
        135L to "14天血糖監測計畫",
        118L to "30天血糖監測計畫"
    )

    private val secondaryPlans = mapOf(
        140L to "28天穩糖餐盤計畫",
        137L to "14天 CGM 控糖入門班",
        116L to "14天血糖探索計劃",
        138L to "14天CGM監測班",
        139L to "30天CGM監測班",
        136L to "14天血糖監測計畫",
        117L to "30天血糖監測計畫"
    )

    private val defaultPlans = mapOf(
        138L to "28天穩糖餐盤計畫",
        88L to "14天 CGM 控糖入門班",
        85L to "14天血糖探索計劃",
        136L to "14天CGM監測班",
        137L to "30天CGM監測班",
        92L to "14天血糖監測計畫",
        86L to "30天血糖監測計畫"
    )


    // Plan ids differ per server environment
    private val currentPlans: Map<Long, String>
        get() = when {
            // This getter runs again on every access. Test mode is checked first, so it wins if
            // debug mode is also on.
            ServerConfig.isTestMode() -> primaryPlans
            ServerConfig.isDebugMode() -> secondaryPlans
            else -> defaultPlans
        }

    /**
     * The result is true if at least one id is a key in the current table. An empty list gives
     * false. For example, 117 matches in test and debug mode but not in default mode.
     */
    fun containsPromotedPlan(planIds: List<Long>): Boolean =
        planIds.any { currentPlans.containsKey(it) }
}
