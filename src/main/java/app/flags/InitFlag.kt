/*
 * Holds one process-wide flag that markInitialized sets to true, callable statically from Java.
 */
package app.flags

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object InitFlag {

    private val TAG: String? = InitFlag::class.java.canonicalName

    private var initialized: Boolean = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
