/*
 * Opens the diary detail screen with a new entry model of item type 1, ignoring the message; the
 * abdominal-circumference flag comes from the default region config for the repository's country
 * code.
 */
package chat.action

import android.content.Context
import com.h2.chat.data.model.Message
import com.h2.diary.activity.DiaryDetailActivity
import app.country5.CountryRepository
import app.diary.builder.DiaryEntryFactory
import app.region.RegionConfigs

class DiaryAction : MessageAction {

    override fun handle(context: Context, message: Message?) {
        val countryCode = CountryRepository.getInstance(context).countryIso2
        val regionConfig = RegionConfigs.getDefaultCountryConfig(countryCode)
        DiaryDetailActivity.start(context, DiaryEntryFactory.buildAddModel(
            diaryItemType = 1,
            isAbdominalCircumferenceSupported = regionConfig.isReadOnly
        ))
    }
}
