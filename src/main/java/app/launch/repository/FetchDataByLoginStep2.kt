/*
 * Login fetch step two: suspends until fetchDiaryList returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.fetchDataByLoginStep2() {
    fetchDiaryList()
}
