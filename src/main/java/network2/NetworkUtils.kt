/*
 * Small helpers: a guard that throws when called on the main thread, and a runtime permission
 * check on a Context.
 */
package network2

import android.content.pm.PackageManager
import android.os.Looper
import android.os.NetworkOnMainThreadException
import androidx.core.content.ContextCompat

internal fun assertNotOnMainThread() {
    // The guard compares loopers, so background threads with no looper pass.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        throw NetworkOnMainThreadException()
    }
}

fun android.content.Context.hasPermission(permission: String): Boolean {
    val status = ContextCompat.checkSelfPermission(this, permission)
    return status == PackageManager.PERMISSION_GRANTED
}
