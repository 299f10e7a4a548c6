/*
 * Groups the three sync objects that DiarySyncModule provides.
 */
package diary.ellevia

import app.sync.usecase.MaintainConnectListUseCase

interface SyncComponents {
    val syncState: GetSyncIndicatorUseCase
    val syncRepository: MaintainConnectListUseCase
    val syncTimer: SyncTimer
}
