/*
 * Login fetch step five: suspends until fetchPartnerDataFromServer returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.fetchDataByLoginStep5() {
    fetchPartnerDataFromServer()
}
