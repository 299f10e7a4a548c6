package app.dialog7

import androidx.fragment.app.Fragment
import app.di3.AppServices
import app.launch.HomeView
import info.SettingsFragment
import settings4.SettingsPresenter

class MainFragmentFactory2(private val mainCallback: HomeView, private val mainDataContainer: AppServices) : TabFragmentCreator {
    override fun create(): Fragment {
        val fragment = SettingsFragment.newInstance()
        // The fragment has to exist before its presenter, which takes it as the last constructor
        // argument; every other dependency comes from mainDataContainer.
        fragment.setPresenter(SettingsPresenter(mainDataContainer.getAuthClient(), mainDataContainer.getSessionStore(), mainDataContainer.getDeviceClient(), mainDataContainer.getChatRepository(), mainDataContainer.getDeviceSnapshot(), mainDataContainer.getAppSettings(), mainDataContainer.getDataStore(), mainDataContainer.getSyncService(), mainDataContainer.getSyncClient(), fragment))
        fragment.setMainPresenter(mainCallback)
        return fragment
    }
}
