/*
 * Builds the record tab: a new DiaryFragment with its own DiaryContainerPresenter on each call,
 * wired from AppServices, with the HomeView set as its host.
 */
package app.dialog7

import androidx.fragment.app.Fragment
import app.diary.DiaryFragment
import app.di3.AppServices
import app.launch.HomeView
import diary.presenter.DiaryContainerPresenter

class RecordTabCreator(
    private val callback: HomeView,
    private val dataContainer: AppServices
) : TabFragmentCreator {

    override fun create(): Fragment {
        return DiaryFragment.newInstance().apply {
            presenter = (
                DiaryContainerPresenter(
                    view = this,
                    diaryPreferences = dataContainer.lockScreen,
                    diaryLocalRepository = dataContainer.diaryLocalRepository,
                    calriFenRepository = dataContainer.cloudStorageProvider,
                    getMembershipButtonStateUseCase = dataContainer.purchaseStore
                )
            )
            host = callback
        }
    }
}
