/*
 * Runs four launch-data fetch steps concurrently in a scope the caller supplies, and suspends
 * until every step has finished.
 */
package app.launch.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.jvm.internal.Ref

class FetchLaunchDataLambda (
    private val stringRef: Ref.ObjectRef<String>,
    private val launchRepository: LaunchRepository
) {
    /**
     * Each step is its own async child of scope, and awaitAll returns their results in step order.
     * It fails if any step fails, and only step 1 receives the shared string reference.
     */
    suspend fun invoke(scope: CoroutineScope) = awaitAll(
        scope.async{ StartFetchLaunchStep1(stringRef, launchRepository).invoke() },
        scope.async{ StartFetchLaunchStep2(launchRepository).invoke() },
        scope.async{ StartFetchLaunchStep3(launchRepository).invoke() },
        scope.async{ StartFetchLaunchStep4(launchRepository).invoke() },
    )
}
