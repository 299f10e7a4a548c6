/*
 * Opens the insurance partner web page in PartnerWebActivity when the network is connected, or
 * shows a need-internet dialog otherwise. The URL is built only at launch time, from the server
 * URL plus the current user's registration time and identity.
 */
package app.protocol

import android.content.Context
import android.net.Uri
import app.datetime.parseIsoSeconds
import app.deeplink2.DeepLinkHandler
import app.dialogs.ErrorDialogs
import app.files3.NetworkMonitor
import app.lifecycle.ServerConfig
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import user.account.AccountManager

/**
 * 開啟保險合作網頁的連結協定，網址帶上使用者註冊時間與身分。
 *
 * 路徑: `taiwan_insurance`
 */
class TaiwanInsuranceProtocol : DeepLinkHandler(
    "taiwan_insurance",
    "empty"
) {

    override fun dispatch(context: Context, pathSegments: List<String>) {
        NetworkMonitor.instance.dispatchState(
            onDisconnected = { ErrorDialogs.showNeedInternet(context) },
            onConnected = {
                val intent = PartnerWebActivity
                    .createLinkIntent(context, buildInsuranceUrl())
                context.startActivity(intent)
            }
        )
    }

    private fun buildInsuranceUrl(): String {
        val accountManager = AccountManager.getInstance()
        val user = accountManager.getUser()
        // The parsed registration value's time is divided by 1000 and truncated, so 1700000000123
        // becomes "1700000000". With no user, or a parse yielding null, that parameter becomes an
        // empty string; a null identity is handled the same way.
        return Uri.Builder()
            .encodedPath(ServerConfig.instance.serverUrl + "/taiwan_insurance/index.html")
            .appendQueryParameter(
                "user_registration_date",
                user?.createdAt?.parseIsoSeconds()?.time?.div(1000)?.toString() ?: ""
            ).appendQueryParameter("identity", user?.identity ?: "")
            .toString()
    }

}
