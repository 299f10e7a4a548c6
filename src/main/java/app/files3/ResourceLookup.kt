/*
 * Resolves resources by name in the app's own package at runtime.
 */
package app.files3

import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes

object ResourceLookup {
    @DrawableRes
    fun getDrawableId(context: Context, keyName: String): Int =
        context.resources.getIdentifier(keyName, "drawable", context.packageName)

    fun getLocalizedString(context: Context, name: String, vararg formatArgs: Any): String = try {
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // NotFoundException. In that case the caller gets the name itself back.
        val id: Int = context.resources.getIdentifier(name, "string", context.packageName)
        context.getString(id, *formatArgs)
    } catch (e: Resources.NotFoundException) {
        name
    }
}
