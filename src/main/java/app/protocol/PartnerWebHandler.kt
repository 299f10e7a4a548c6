/*
 * Handles whatever host type it is built with, for any path shape. The host type and the non-empty
 * paths go to ShopRedirectResolver, and a successful result is opened as a link in
 * PartnerWebActivity, while an error closes the screen. The request runs in the context's
 * lifecycle scope inside runUnlessSubscribed, with loading shown around it.
 */
package app.protocol

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.common.result.ApiResult
import app.deeplink2.DeepLinkHandler
import app.files3.ActivityIntents
import app.shop.link.ShopRedirectResolver
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import kotlinx.coroutines.launch

/**
 * Resolves the link for the host type and paths remotely, then opens it in a web page.
 */
class PartnerWebHandler(
    hostType: String,
    private val remoteSource: ShopRedirectResolver,
) : DeepLinkHandler(hostType, "all") {

    override fun dispatch(context: Context, hostPaths: List<String>) {
        val hostTypeAsPath = hostType
        // Empty segments are dropped and the rest are joined with a leading slash, e.g. ["a", "",
        // "b"] gives "/a/b". When no segment is left, the result is null rather than an empty
        // string.
        val paths = hostPaths.filter { it.isNotEmpty() }.takeIf { it.isNotEmpty() }?.joinToString(prefix = "/", separator = "/")

        ActivityIntents.runUnlessSubscribed(context) {
            // The request needs a lifecycle owner to run in
            val lifecycleOwner = context as? LifecycleOwner ?: return@runUnlessSubscribed
            lifecycleOwner.lifecycleScope.launch {
                showLoading(context)
                // The finally block dismisses loading even if resolveReturnUrl throws or the
                // coroutine is cancelled.
                try {
                    when (val result = remoteSource.resolveReturnUrl(hostTypeAsPath, paths)) {
                        is ApiResult.Success -> {
                            // Open the resolved url in PartnerWebActivity
                            openWebLink(context, result.data)
                        }
                        is ApiResult.Error -> closeScreen(context)
                    }
                } finally {
                    dismissLoading()
                }
            }
        }
    }

    private fun openWebLink(context: Context, linkUrl: String) {
        withAppCompatActivity(context) {
            context.startActivity(PartnerWebActivity.createLinkIntent(context, linkUrl))
        }
    }
}
