/*
 * Loads a form by numeric id and opens it in ObvoNiaActivity. dispatch stops when offline,
 * otherwise shows loading and validates the id. openObvoNia fetches the form JSON and caches it in
 * ObvoNiaCache under the id, and only then builds the form intent. Every failure after loading
 * starts ends in openFallbackPage, which dismisses loading and shows a server error.
 */
package app.protocol

import android.content.Context
import app.deeplink2.DeepLinkHandler
import app.dialogs.ErrorDialogs
import app.obvonia.api.ObvoNiaApi
import app.lifecycle.ObvoNiaCache
import com.dalverex.h2.revamp.activities.ObvoNiaActivity
import app.files3.AccountUtils

/**
 * Protocol handler for showing the form page.
 */
class FormProtocol : DeepLinkHandler(
    "form",
    "not_empty") {

    private fun openObvoNia(context: Context, formIdLong: Int) {
        ObvoNiaApi(formIdLong).success { formJsonString ->
            formIdLong.toLong().let { id ->
                if (ObvoNiaCache.instance.cacheForm(id, formJsonString) != null) {
                    dismissLoading()
                    ObvoNiaActivity.createFormIntent(context,
                                                             id)?.let {
                        context.startActivity(it)
                    } ?: openFallbackPage(context)
                } else {
                    openFallbackPage(context)
                }
            }
        }.fail { _, _ ->
            openFallbackPage(context)
        }.start()
    }

    private fun openFallbackPage(context: Context) {
        dismissLoading()
        ErrorDialogs.showServerError(context)
    }

    override fun dispatch(context: Context, paths: List<String>) {
        // This check runs before showLoading, so the offline case never leaves a loading indicator
        // up.
        if (AccountUtils.isOffline()) {
            ErrorDialogs.showNeedInternet(context)
            return
        }

        showLoading(context)
        // Non-numeric, missing, zero or negative ids such as "abc" or "0" go to the fallback,
        // while "42" starts the request.
        paths.getOrNull(0)?.toIntOrNull()?.let { formId ->
            if (formId > 0) openObvoNia(context, formId) else openFallbackPage(context)
        } ?: openFallbackPage(context)
    }
}
