/*
 * Turns a drawable resource ID into an android.resource Uri2 for the app's own package, or returns
 * null when the ID cannot be resolved.
 */
package mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import androidx.annotation.DrawableRes
import image.internal.Options
import imageloader.setup.EditTextFactory
import imageloader.setup.Uri2

internal class ResourceIntMapper : Mapper<Int, Uri2?> {

    override fun map(@DrawableRes data: Int, options: Options): Uri2? {
        // Ensure the resource ID exists.
        if (!hasResource(data, options.context)) return null

        // 'android.resource://<package_name>/<resource_id>'
        return EditTextFactory.fromString(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${options.context.packageName}/$data",
        )
    }

    /**
     * An ID counts as present when Resources can name its entry; an unknown ID throws
     * NotFoundException, which becomes false.
     */
    private fun hasResource(@DrawableRes data: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
