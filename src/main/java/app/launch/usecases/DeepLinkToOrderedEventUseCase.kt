/*
 * Turns an optional launch URI into a route action by asking two deep link providers in turn and
 * mapping the first destination either one resolves onto the matching RouteAction. It returns null
 * when neither provider resolves the URI.
 */
package app.launch.usecases

import android.net.Uri
import app.launch.RouteAction
import app.launch.state.LaunchDestination
import deeplink.DeepLinkProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeepLinkToOrderedEventUseCase(
    appsFlyerDeepLinkProvider: DeepLinkProvider,
    appDeepLinkProvider: DeepLinkProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The list order sets priority: the AppsFlyer provider is asked first, so if both providers
     * could resolve a URI, its destination wins.
     */
    private val deepLinkProviders: List<DeepLinkProvider> = listOf(
        appsFlyerDeepLinkProvider,
        appDeepLinkProvider
    )

    suspend operator fun invoke(uri: Uri?): RouteAction? {
        // Provider lookups run on the injected dispatcher, which is Dispatchers.IO unless a caller
        // passes another.
        return withContext(dispatcher) {
            var deepLink: LaunchDestination? = null

            for (deepLinkProvider in deepLinkProviders) {
                deepLink = deepLinkProvider.resolve(uri)
                if (deepLink != null) {
                    break
                }
            }

            // With no resolved destination the whole call yields null. Because this when is the
            // block's value, it must stay exhaustive, so a new LaunchDestination subtype needs a
            // branch here.
            when (val navTarget = deepLink ?: return@withContext null) {
                is LaunchDestination.ECommerceDestination -> RouteAction.ECommerce(navTarget.ecommerceRequest)
                is LaunchDestination.HealthProgramDestination -> RouteAction.HealthProgramTw(navTarget.groupId)
                is LaunchDestination.SwitchTabDestination -> RouteAction.SwitchTab(navTarget.tabType)
            }
        }
    }
}
