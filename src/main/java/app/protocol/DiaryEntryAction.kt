/*
 * Handles a link whose first path segment names a diary item type by opening DiaryDetailActivity
 * with a new add model for that type, all inside the withFragment block.
 */
package app.protocol

import android.content.Context
import app.country5.CountryRepository
import app.deeplink2.DeepLinkHandler
import app.diary.builder.DiaryEntryFactory
import app.region.RegionConfigs
import com.h2.diary.activity.DiaryDetailActivity
import com.h2.models.diary.annotations.DiaryItemType

internal class DiaryEntryAction : DeepLinkHandler("diary_entry", "not_empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        withFragment(context) {
            val regionConfig = RegionConfigs.instance.getDefaultCountryConfig(CountryRepository.getInstance(context).countryIso2)
            // A segment that DiaryItemType.toType maps to null ends the block early, so no screen
            // opens.
            val type = DiaryItemType.toType(paths[0]) ?: return@withFragment
            // isAbdominalCircumferenceSupported takes the isReadOnly flag of the default config for
            // the user's country.
            DiaryDetailActivity.start(context, DiaryEntryFactory.buildAddModel(type, isAbdominalCircumferenceSupported = regionConfig.isReadOnly))
        }
    }

}
