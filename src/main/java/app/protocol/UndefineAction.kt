/*
 * Ignores paths and only calls the inherited executeWithLoading with the given context.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler

internal class UndefineAction : DeepLinkHandler("undefine", "empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        executeWithLoading(context)
    }

}
