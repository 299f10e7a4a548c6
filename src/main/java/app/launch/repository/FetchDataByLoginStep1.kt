/*
 * Login fetch step one: loads the user meter list, passing false as its flag.
 */
package app.launch.repository

private suspend fun LaunchRepository.fetchDataByLoginStep1() {
    fetchUserMeterList(false)
}
