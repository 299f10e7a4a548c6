/*
 * Exposes a user-meter deletion use case plus builders for sync-device and meter items, without
 * extending BaseService.
 */
package dependencies

import app.sync.usecase.CreateMeterItemsUseCase
import app.sync.usecase.CreateSyncDeviceItemsUseCase
import app.sync.usecase.DeleteUserMeterUseCase

interface SessionStore {
    val account: DeleteUserMeterUseCase
    val history: CreateSyncDeviceItemsUseCase
    val config: CreateMeterItemsUseCase

}
