/*
 * Returns the AbstractPrefs stored in a view's tag, creating it once per view and registering it
 * for attach-state changes.
 */
package image.internal

import android.view.View
import resources.RequestTags

internal fun View.getRequestManager(): AbstractPrefs {
    val tag = getTag(RequestTags.coil3_request_manager)
    var existing = tag as? AbstractPrefs
    if (existing == null) {
        // The tag is read again under the view's lock, so two threads that both missed it cannot
        // create two managers. The listener is added before the tag is stored.
        synchronized(this) {
            val innerTag = getTag(RequestTags.coil3_request_manager)
            existing = innerTag as? AbstractPrefs
            if (existing == null) {
                val created = AbstractPrefs(this).also {
                    addOnAttachStateChangeListener(it)
                    setTag(RequestTags.coil3_request_manager, it)
                }
                existing = created
            }
        }
    }
    return existing!!
}
