/*
 * Builds the settings tab for a TabFragmentCreator caller. Each create() call makes a new
 * SettingsFragment, gives it a SettingsPresenter fed from the shared AppServices container, and
 * hands it the HomeView callback as mainPresenter.
 */
package app.dialog7

import androidx.fragment.app.Fragment
import app.di3.AppServices
import app.launch.HomeView
import info.SettingsFragment
import settings4.SettingsPresenter

class MainFragmentFactory2(private val mainCallback: HomeView, private val mainDataContainer: AppServices) : TabFragmentCreator {
    override fun create(): Fragment {
        val fragment = SettingsFragment.newInstance()
        // The fragment must exist before this line because the presenter takes it as its last
        // argument.
        fragment.setPresenter(SettingsPresenter(mainDataContainer.authClient, mainDataContainer.cloudStorage, mainDataContainer.deviceClient, mainDataContainer.chatRepository, mainDataContainer.deviceSnapshot, mainDataContainer.appSettings, mainDataContainer.dataStore, mainDataContainer.syncService, mainDataContainer.syncClient, fragment))
        fragment.mainPresenter = mainCallback
        return fragment
    }
}
