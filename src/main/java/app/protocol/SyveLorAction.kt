/*
 * Starts ObraLixActivity from its newIntentWithEntry intent inside the withFragment block; the
 * link's paths are never read.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.guide.view.activity.ObraLixActivity

internal class SyveLorAction(

) : DeepLinkHandler("diary_guide", "empty") {

    override fun dispatch(context: Context, paths: List<String>) {
        withFragment(context) {
            context.startActivity(ObraLixActivity.newIntentWithEntry(context))
        }
    }
}
