package app.auth3

import app.datetime.DateUtils2
import app.files3.LanguageHelper
import locale.languages.LanguageTags
import java.util.Date
import java.util.Locale

/**
 * Contains basic information about the device being used to perform the authentication.
 */
sealed class DeviceInfo(
        open val country: String,
        open val deviceId: String,
        open val deviceToken: String,
        val deviceType: String = "gcm",
        val lang: String = LanguageHelper.getLocalizedText(LanguageTags),
        val locale: String = Locale.getDefault().toString(),
        val tzoffset: Long = DateUtils2().minutesBehindUtc(Date())
)
