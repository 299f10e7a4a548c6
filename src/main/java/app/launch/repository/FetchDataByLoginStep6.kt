/*
 * Login fetch step six: suspends until syncSubscriptions returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.fetchDataByLoginStep6() {
    syncSubscriptions()
}
