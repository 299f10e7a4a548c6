/*
 * Holds an explore banner's display style, optional reExpandsHours count, optional title and
 * entries; every field has a default, so an empty banner needs no arguments.
 */
package com.h2.dashboard.model.programandsupplement

data class DashboardExploreBanner(
    val type: BannerType = BannerType.BannerStyle(),
    val reExpandsHours: Int? = null,
    val sectionTitle: BannerText? = null,
    val entries: List<BannerItem> = emptyList(),
) {
    /**
     * Sealed, so the when in eventParamValue needs no else branch; any new style must be added
     * there.
     */
    sealed class BannerType {
        data class BannerStyle(val shouldExpand: Boolean = true) : BannerType()

        data object FeaturedStyle : BannerType()

        /** The event parameter value for this style. */
        val eventParamValue: String
            get() = when (this) {
                is BannerStyle -> "banner"
                is FeaturedStyle -> "feature"
            }
    }
}
