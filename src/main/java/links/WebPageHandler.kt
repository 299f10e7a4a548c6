package links

import android.content.Context
import app.lifecycle.ServerConfig

/**
 * The web page of the report sample (the report template the report screen shows), on the app's
 * web server, whichever environment it is set to.
 */
object WebPageHandler {

    fun getUrl(context: Context): String = ServerConfig.instance.serverUrl + "/premium/report/preview"
}
