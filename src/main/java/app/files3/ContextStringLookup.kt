package app.files3

import android.content.Context

class ContextStringLookup(private val context: Context) : FormattedDate2StringLookup {
    /**
     * Every key goes to AbstractPrefs.getStringResource with this context.
     */
    override fun lookup(key: String): String {
        return AbstractPrefs.getStringResource(context, key)
    }
}
