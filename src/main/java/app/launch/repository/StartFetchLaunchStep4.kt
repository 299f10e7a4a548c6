/*
 * Launch step four: suspends until syncSubscriptions returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.startFetchLaunchStep4() {
    syncSubscriptions()
}
