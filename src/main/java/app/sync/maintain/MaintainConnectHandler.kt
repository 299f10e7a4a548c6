/*
 * Loads the user's maintain-connect meters off the main thread and, if any exist, requests
 * Bluetooth access before handing the list to the caller. An empty list, a denied permission and
 * disabled Bluetooth all end in onDataNotAvailable, so the caller sees a single failure path.
 */
package app.sync.maintain

import app.permission.BluetoothPermissionHelper
import app.sync.usecase.MaintainConnectListUseCase
import com.h2.sync.data.model.UserMeter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MaintainConnectHandler(
    private val maintainConnectListUseCase: MaintainConnectListUseCase,
    private val permissionFacade: BluetoothPermissionHelper
) {
    fun checkMaintainConnect(
        onCheckPassed: (List<UserMeter>) -> Unit,
        onDataNotAvailable: () -> Unit
    ) {
        fetchMaintainConnectList(
            onListLoaded = { list -> onListLoaded(list, onCheckPassed, onDataNotAvailable) },
            onDataUnavailable = onDataNotAvailable
        )
    }

    private fun fetchMaintainConnectList(
        onListLoaded: (List<UserMeter>) -> Unit,
        onDataUnavailable: () -> Unit
    ) {
        // The use case runs on the IO dispatcher. The branch and callbacks switch to Main, so the
        // permission request and the caller's code run on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            val list = maintainConnectListUseCase(MaintainConnectListUseCase.Params())

            withContext(Dispatchers.Main) {
                if (list.isNotEmpty()) {
                    onListLoaded(list)
                } else {
                    onDataUnavailable()
                }
            }
        }
    }

    private fun onListLoaded(
        list: List<UserMeter>,
        onCheckPassed: (List<UserMeter>) -> Unit,
        onDataNotAvailable: () -> Unit
    ) {
        // A denial is reported to the caller through onDataNotAvailable.
        requestPermission(
            onGranted = { onCheckPassed(list) },
            onDenied = { onDataNotAvailable() }
        )
    }

    private fun requestPermission(
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        // Disabled Bluetooth is mapped to the denial callback, so the caller cannot tell it apart
        // from a refused permission.
        permissionFacade.requestAccess(
            onGranted = onGranted,
            onDenied = onDenied,
            onBluetoothDisabled = onDenied
        )
    }
}
