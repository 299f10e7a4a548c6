/*
 * Extends BaseService with maintain-connect and mounting-id change use cases. It also adds three
 * non-suspending calls for SDK result logging, sync reset and renaming a meter record.
 */
package dependencies

import app.sync.usecase.MaintainConnectListUseCase
import app.sync.usecase.MountingIdChangesUseCase

interface SyncCallbacks : BaseService {
    val maintainConnectListUseCase: MaintainConnectListUseCase
    val mountingIdChangesUseCase: MountingIdChangesUseCase
    fun logSdkResult(referNumber: Long, macAddress: String, sdkLog: String)
    fun resetSync()
    fun renameMeterRecord(userMeterRecordId: Long, userMeterName: String)

}
