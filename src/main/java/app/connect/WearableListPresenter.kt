/*
 * Builds the grouped list of connectable apps and devices for a ConnectListView. start sets the
 * toolbar title, then loads wearable statuses from the server and falls back to local data if that
 * fails. When the device is offline, it shows an error dialog and goes straight to local data.
 * Server data produces enabled items and local data disabled ones. showWearables appends two fixed
 * options, then filters by the optional category list and by feature availability. It groups the
 * result by category, orders the groups by category index and sorts each group by connect type
 * value.
 */
package app.connect

import app.cgm.ExerciseConnectOption
import app.cgm.HealthDataConnectOption
import app.connect.repository.WearableRepository
import app.files3.NetworkMonitor
import feature.FeatureAvailabilityRepository
import app.healthconnect.ConnectListPresenter
import app.healthconnect.ConnectListView
import app.item.CategoryItem
import app.item.ConnectItem
import app.settings.data.HealthSyncSettings
import app.wearable.SyncTypes
import app.wearable.Wearable
import com.evvezo.android.h2syncapp.R

class WearableListPresenter(
    private val view: ConnectListView,
    private val categoryArray: Array<String>?,
    private val repository: WearableRepository,
    private val featureAvailabilityRepository: FeatureAvailabilityRepository,
    settingsLocalDataSource: HealthSyncSettings
) : ConnectListPresenter {

    private val exerciseOption = Wearable(
        ExerciseConnectOption.RecordingStepsConnectOption,
        settingsLocalDataSource.getLastUpdateTime() > 0,
        "exercise"
    )

    private val healthDataOption = Wearable(
        HealthDataConnectOption.HealthConnectOption,
        false,
        "health_data"
    )

    // region Title
    private fun updateTitle() {
        view.setToolbarTitle(
            when {
                // The first matching branch wins: an array holding both "exercise" and "cgm" gets
                // the exercise title, and a null array falls through to the generic title.
                categoryArray?.contains("exercise") == true ->
                    R.string.connect_exercise_app

                categoryArray?.contains("cgm") == true ->
                    R.string.cgm

                else -> R.string.connect_apps_devices
            }
        )
    }
    // endregion

    // region Loading
    private fun loadWearables() {
        view.showLoading()
        repository.observeWearableStatusListFromServer(
            { list -> showWearables(list, true) },
            { loadWearablesFallback() }
        )
    }

    private fun loadWearablesFallback() {
        repository.observeWearableStatusListFromLocal { list ->
            showWearables(list, false)
        }
    }
    // endregion

    // region Display
    private fun showWearables(wearableList: List<Wearable>, isEnabled: Boolean) {
        val filtered = (wearableList + exerciseOption + healthDataOption)
            .filter {
                // A null categoryArray skips category filtering, so every item that feature
                // availability allows is kept.
                if (categoryArray != null && !categoryArray.contains(it.category))
                    false
                else 
                    featureAvailabilityRepository.isAvailable(it.connectType)
            }

        val grouped = filtered.groupBy {
            CategoryItem(
                SyncTypes.typeLabelRes(it.category),
                SyncTypes.typeIndex(it.category)
            )
        }

        // Groups are ordered by CategoryItem.order, which comes from SyncTypes.typeIndex. Two keys
        // with equal order compare as equal, so the sorted map keeps only one of them.
        val sorted = grouped.toSortedMap(compareBy { it.order })
            .mapValues { entry -> entry.value.map { ConnectItem(it.connectType, it.isConnected, isEnabled) }.sortedBy { it.connectType.value } }

        view.showItems(sorted)
        view.hideLoading()
    }
    // endregion

    override fun start() {
        updateTitle()
        if (NetworkMonitor.instance.isDisconnected) {
            view.showErrorDialog()
            repository.observeWearableStatusListFromLocal { list ->
                showWearables(list, false)
            }
        } else {
            loadWearables()
        }
    }
}
