/*
 * Launch step one: passes fitBitAuthCode to handleFitbitData only when it is non-empty; an empty
 * code skips the call.
 */
package app.launch.repository

private suspend fun LaunchRepository.startFetchLaunchStep1(fitBitAuthCode: String) {
    if (fitBitAuthCode.isNotEmpty()) {
        handleFitbitData(authCode = fitBitAuthCode)
    }
}
