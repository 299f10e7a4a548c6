/*
 * Launch step three: suspends until fetchObraLixLibraryList returns.
 */
package app.launch.repository

private suspend fun LaunchRepository.startFetchLaunchStep3() {
    fetchObraLixLibraryList()
}
