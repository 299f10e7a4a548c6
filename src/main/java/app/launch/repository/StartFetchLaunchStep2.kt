/*
 * Launch step two: loads the user meter list, passing true as its flag.
 */
package app.launch.repository

private suspend fun LaunchRepository.startFetchLaunchStep2() {
    fetchUserMeterList(true)
}
