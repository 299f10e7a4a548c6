/*
 * Opens the partner-invite panel. Inside MainActivity it switches to tab 3 with a bundle flag
 * asking for the panel. From any other Activity it calls MainActivity.openPartner, and from a
 * non-Activity context it does nothing.
 */
package app.protocol

import android.app.Activity
import android.content.Context
import androidx.core.os.bundleOf
import app.deeplink2.DeepLinkHandler
import com.dalverex.h2.MainActivity

/**
 * 開啟【邀請追蹤 panel】的連結協定。
 * 在主頁時切換到對應分頁並要求開啟 panel，否則開啟主頁。
 *
 * 路徑: `invite_partner_panel`
 */
class InvitePartnerPanelProtocol : DeepLinkHandler(
    "invite_partner_panel",
    "empty"
) {

    override fun dispatch(context: Context, pathSegments: List<String>) {
        if (context is MainActivity) {
            val resource = bundleOf("argument_open_panel" to true)
            context.switchTab(3, resource)
        } else if (context is Activity) {
            MainActivity.openPartner(context)
        }
    }
}
