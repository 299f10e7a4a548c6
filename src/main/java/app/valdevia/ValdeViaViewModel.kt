/*
 * Prepares a labeling list for a screen. It holds web-view items from the country profile's
 * entries, a software license item, and a cloud service statement only for Traditional Chinese
 * outside the Korea profile. Nothing is published until refresh runs, and the screen observes both
 * LiveData getters.
 */
package app.valdevia

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common2.ConsumableEvent
import app.country2.KoreaCountryProfile
import app.country5.CountryRepository
import app.lifecycle.ServerConfig
import app.region.RegionConfigs
import app.settings2.LabelingItem
import app.settings2.MedicalDeviceLabelingContent
import com.evvezo.android.h2syncapp.R
import app.files3.LanguageHelper

class ValdeViaViewModel(corRepository: CountryRepository) : ViewModel() {

    /**
     * Picked once from the country code at construction, so a later change of country is not seen
     * by this instance.
     */
    private val statementRepository =
        RegionConfigs.getCnCountryConfig(corRepository.countryIso2)
    private val statementState = MutableLiveData<ConsumableEvent<MedicalDeviceLabelingContent>>()
    private val statementItems = MutableLiveData<List<LabelingItem>>()

    fun refresh() {
        // A hidden profile also wraps its category in a ConsumableEvent, and the item list is
        // still rebuilt.
        if (statementRepository.isHidden) {
            statementState.value = ConsumableEvent(statementRepository.category)
        }

        statementItems.value = buildStatementItems()
    }

    fun getStatementState(): LiveData<ConsumableEvent<MedicalDeviceLabelingContent>> {
        return statementState
    }

    private fun buildStatementItems(): List<LabelingItem> {
        // Null entries are dropped, and the license item always comes after the web items.
        val items = statementRepository.entries.filterNotNull()
            .asSequence()
            .map { content ->
                LabelingItem.WebViewItem(content.url, content.aboutTitleResId)
            }
            .plus(LabelingItem.SoftwareLicenseItem)
            .toList()

        val defaultUrl = ServerConfig.instance.defaultServerUrl
        val url = "${defaultUrl}/tw/cloud-service-statement"

        return withServiceStatement(
            items, LabelingItem.WebViewItem(
                url,
                R.string.cloud_service_statement
            )
        )
    }

    private fun withServiceStatement(
        items: List<LabelingItem>,
        statementItem: LabelingItem
    ): List<LabelingItem> {
        // Example: Traditional Chinese with a Korea profile gets no statement item.
        if (LanguageHelper.isTraditionalChinese && statementRepository !is KoreaCountryProfile) {
            return items + statementItem
        }

        return items
    }

    fun getStatementItems(): LiveData<List<LabelingItem>> {
        return statementItems
    }

    companion object
}
