package app.bluetooth

import android.os.Build

/**
 * Instance wrapper around the static SDK level. It reads Build.VERSION.SDK_INT on each call.
 */
class SdkVersionProvider {

    /**
     * @return current [Build.VERSION.SDK_INT] version
     */
    fun getSdkVersion() = Build.VERSION.SDK_INT
}
