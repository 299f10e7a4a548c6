/*
 * Login fetch step three: suspends until fetchObraLixLibraryList returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.fetchDataByLoginStep3() {
    fetchObraLixLibraryList()
}
