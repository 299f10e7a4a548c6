/*
 * Opens VoiceRecordActivity at once for this link, ignoring paths and making no network or
 * fragment check.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import com.h2.voice.view.activity.VoiceRecordActivity

internal class LogWithVoiceAction : DeepLinkHandler("log_with_voice", "empty")  {

    override fun dispatch(context: Context, paths: List<String>) {
        VoiceRecordActivity.start(context)
    }

}
