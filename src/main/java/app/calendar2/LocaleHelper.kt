/*
 * Applies the US locale unless LanguageHelper.isTaiwan holds, either to one wrapped Context or to
 * the process-wide default. restoreLocale puts back the default that was captured when the
 * instance was created.
 */
package app.calendar2

import android.content.Context
import android.content.res.Configuration
import app.files3.LanguageHelper
import java.util.Locale

class LocaleHelper {

    /**
     * Captured at construction, so restoreLocale returns to whatever default applied then.
     */
    private val originalLocale: Locale = Locale.getDefault()

    fun wrapContext(baseContext: Context): Context {
        return if (!LanguageHelper.isTaiwan) {
            val config = Configuration()
            config.setLocale(Locale.US)
            baseContext.createConfigurationContext(config)
        } else {
            baseContext
        }
    }

    fun restoreLocale() {
        Locale.setDefault(originalLocale)
    }

    fun forceUsLocale() {
        if (!LanguageHelper.isTaiwan) {
            Locale.setDefault(Locale.US)
        }
    }
}
