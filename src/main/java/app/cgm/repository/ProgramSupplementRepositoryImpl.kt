/*
 * Builds the program-and-supplement dashboard banner from remote config and tracks whether that
 * banner is expanded. Expansion state lives in a StateFlow that is seeded from account preferences
 * when the object is created. It is written through setExpanded, which also stamps the time of
 * each collapse. getProgramSupplements picks the country entry that matches the injected config,
 * decides expansion from the stored version, flag and collapse time, and then stores the new
 * version. It returns a one-element list whose banner is null when no country matches.
 */
package app.cgm.repository

import app.config2.RemoteConfigManager
import app.dashboard.explore2.DashboardExploreCardEntity as DashboardExploreCard
import app.dashboard.explore2.DashboardExploreContentEntity as DashboardExploreContent
import app.dashboard.explore2.DashboardExploreCountryConfigEntity as DashboardExploreCountryConfig
import app.lifecycle.ServerConfig
import app.food.FoodItemModel as CountryConfig
import app.region.RegionConfigs
import com.h2.dashboard.model.overview.Dashboard.ProgramSupplements
import com.h2.dashboard.model.programandsupplement.BannerButton
import com.h2.dashboard.model.programandsupplement.BannerItem
import com.h2.dashboard.model.programandsupplement.BannerItem.CardType
import com.h2.dashboard.model.programandsupplement.BannerItem.ItemContentType
import com.h2.dashboard.model.programandsupplement.BannerTag
import com.h2.dashboard.model.programandsupplement.BannerText
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner
import com.h2.dashboard.model.programandsupplement.DashboardExploreBanner.BannerType
import preferences.AccountPreferences
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProgramSupplementRepositoryImpl(
    private val remoteConfig: RemoteConfigManager,
    private val localizationContent: CountryConfig,
    private val accountPreferences: AccountPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ExpandableSupplements {

    /**
     * Holds true until the init coroutine reads the stored preference, so early collectors can see
     * true first.
     */
    private val bannerExpanded = MutableStateFlow(true)

    init {
        // The scope is not tied to any lifecycle, and nothing waits for this launch to finish.
        CoroutineScope(dispatcher).launch {
            bannerExpanded.value = accountPreferences.isProgramSupplementBannerExpand
        }
    }

    override fun observeExpanded(): Flow<Boolean> = bannerExpanded.asStateFlow()

    /**
     * The preference is written before the flow, so a collector that reacts by reading preferences
     * sees the new value.
     */
    override suspend fun setExpanded(value: Boolean) = withContext(dispatcher) {
        accountPreferences.isProgramSupplementBannerExpand = value
        // Every false call restamps the collapse time, so the reappearance period counts from the
        // latest collapse.
        if (!value) accountPreferences.programSupplementBannerCollapseTime = System.currentTimeMillis()
        bannerExpanded.value = value
    }

    override suspend fun getProgramSupplements(): List<ProgramSupplements> = withContext(dispatcher) {
        val dashboardExploreBanner = if (remoteConfig.isDashboardExploreBanner) {
            val config = remoteConfig.dashboardExploreBanner
            // An empty string stands in for a missing updatedAt, and that is the value compared
            // against the stored version.
            val version = config?.updatedAt.orEmpty()
            // A country entry matches when its region default config equals the injected
            // localizationContent; the first match wins.
            val countryConfig = config?.countryConfigs?.firstOrNull {
                RegionConfigs.instance.getDefaultCountryConfig(it.country) == localizationContent
            }
            // Falls back to 48 hours when there is no matching country or no configured hours. For
            // example, with 48 hours and a collapse at time t, a load at t+49h gives now minus
            // 48h, which is t+1h and later than t, so the banner expands.
            val hiddenHours = countryConfig?.reappearanceHours?.toLong() ?: 48L
            // Despite its name, this is the stored expanded flag, so a banner left expanded stays
            // expanded.
            val isFirstTime = accountPreferences.isProgramSupplementBannerExpand
            val isHidden = getBannerCollapseTime()
            val isUpdated = getUpdateTimeText()

            // Expand when the config changed, the banner was left expanded,
            // or the reappearance period since the last collapse has passed.
            val expand = (version != isUpdated || isFirstTime) ||
                            (System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hiddenHours)) > isHidden
            // A load that stays collapsed keeps the stored collapse time.
            if (expand) setExpanded(true) else bannerExpanded.value = false
            // Runs after the comparison, so the check uses the previously stored version and a
            // repeat load of the same version does not expand for that reason.
            setUpdateTimeText(version)

            val type = DashboardExploreBanner.BannerType.BannerStyle(expand)

            // Expansion state and version are already updated even when no country matches and the
            // banner is null.
            countryConfig?.let { buildExploreBanner(it, type) }
        } else {
            // The featured path leaves the expansion flow and its preferences untouched.
            remoteConfig.dashboardExploreFeature?.countryConfigs?.firstOrNull {
                RegionConfigs.instance.getDefaultCountryConfig(it.country) == localizationContent
            }?.let { buildExploreBanner(it, DashboardExploreBanner.BannerType.FeaturedStyle) }
        }

        // Wraps the banner even when it is null, so callers always get exactly one element.
        listOf(ProgramSupplements(dashboardExploreBanner))
    }

    private suspend fun getBannerCollapseTime() = withContext(dispatcher) {
        accountPreferences.programSupplementBannerCollapseTime
    }

    private suspend fun getUpdateTimeText() = withContext(dispatcher) {
        accountPreferences.programSupplementUpdateTime
    }

    private suspend fun setUpdateTimeText(text: String) = withContext(dispatcher) {
        accountPreferences.programSupplementUpdateTime = text
    }

    private fun buildBannerItems(
        entries: List<DashboardExploreContent>?,
        type: CardType
    ): List<BannerItem> {
        // At most the first two entries are shown.
        val items = entries.orEmpty().take(2)
        // The longest resolved title among the shown entries is passed to every item, and it is
        // empty when none has a title.
        val longest = items.mapNotNull { it.card?.title?.resolve() }.maxByOrNull { it.length }.orEmpty()
        // Entries whose type is unrecognized are dropped, so the result can be shorter than the
        // entries taken.
        return items.mapNotNull { it.toBannerItem(type, longest) }
    }

    /**
     * Returns the small or large image URL for the card type, and an empty string when the card or
     * URL is null.
     */
    private fun DashboardExploreCard?.selectCardText(cardType: CardType): String =
        when (cardType) {
            CardType.SMALL -> this?.imageUrlSmall
            CardType.LARGE -> this?.imageUrlLarge
        }.orEmpty()

    private fun DashboardExploreContent.toBannerItem(cardType: CardType, maxTitleText: String): BannerItem? {
        // Yields null for a type that ItemContentType does not map, which drops the entry.
        val contentType = ItemContentType.from(type) ?: return null
        val card = card
        // Only the first button is used; any others are ignored.
        val button = buttons?.firstOrNull()?.let { b ->
            BannerButton(
                text = b.text?.resolve().orEmpty(),
                color = b.textColor.orEmpty(),
                backgroundColor = b.backgroundColor.orEmpty(),
                borderColor = b.borderColor.orEmpty(),
            )
        }

        // A missing or empty linkUrl is replaced by the default server URL, and isExternalBrowser
        // defaults to false.
        return BannerItem(
            contentType = contentType,
            cardType = cardType,
            bannerTitle = BannerText(text = card?.title?.resolve().orEmpty(), color = card?.titleColor.orEmpty()),
            bannerSubtitle = BannerText(text = card?.subtitle?.resolve().orEmpty(), color = card?.subtitleColor.orEmpty()),
            bannerButton = button,
            bannerTag = card?.tag?.let { tag ->
                BannerTag(
                    text = tag.text?.resolve().orEmpty(),
                    color = tag.textColor.orEmpty(),
                    backgroundColor = tag.backgroundColor.orEmpty(),
                )
            },
            maskColorDark = card?.imageMaskColorDark.orEmpty(),
            maskColorLight = card?.imageMaskColorLight.orEmpty(),
            imageUrl = card.selectCardText(cardType),
            linkUrl = linkUrl.orEmpty().ifEmpty { ServerConfig.instance.defaultServerUrl },
            isExternalBrowser = isExternalBrowser ?: false,
            campaignId = campaign.orEmpty(),
            maxTitleText = maxTitleText
        )
    }

    private fun buildExploreBanner(config: DashboardExploreCountryConfig, dashboardType: BannerType): DashboardExploreBanner {
        val entries = config.entries.orEmpty()
        // The card type comes from the full entry count before trimming to two, so three entries
        // call fromSize(3) even though only two items are built.
        val type = CardType.fromSize(entries.size)
        val items = buildBannerItems(entries, type)

        return DashboardExploreBanner(
            type = dashboardType,
            sectionTitle = BannerText(
                text = config.sectionTitle?.resolve().orEmpty(),
                color = config.sectionTitleColor.orEmpty()
            ),
            entries = items,
        )
    }

    companion object
}
