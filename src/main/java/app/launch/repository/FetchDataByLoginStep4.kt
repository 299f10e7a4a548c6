/*
 * Login fetch step four: suspends until syncPrivateAirMappings returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.fetchDataByLoginStep4() {
    syncPrivateAirMappings()
}
