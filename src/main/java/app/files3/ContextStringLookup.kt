package app.files3

import android.content.Context

class ContextStringLookup(private val context: Context) : StringLookup {
    /**
     * Every key goes to ResourceLookup.getLocalizedString with this context.
     */
    override fun lookup(key: String): String {
        return ResourceLookup.getLocalizedString(context, key)
    }
}
