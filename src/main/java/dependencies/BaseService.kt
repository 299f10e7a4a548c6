/*
 * Declares nine read-only sync use cases that every implementer must supply. H2ProductService,
 * MeterSyncService, ProductProvider, ReportProvider, SyncCallbacks and UserProvider extend it, so
 * each of them also carries these nine members.
 */
package dependencies

import app.sync.usecase.CreateDiaryBatchUseCase
import app.sync.usecase.DeleteUserMeterUseCase
import app.sync.usecase.MountingIdMatchUseCase
import app.sync.usecase.SyncLogUseCase
import app.sync.usecase.SyncedRecordsToDiariesUseCase
import app.sync.usecase.UpdateMaintainConnectDeviceUseCase
import app.sync.usecase.UpdateUserMeterLastRecordUseCase
import app.sync.usecase.UploadSyncedDiariesUseCase
import app.sync.usecase.UserMeterListUseCase

interface BaseService {

    /**
     * Only getters are declared, so an implementer may return a fixed instance or build a new one
     * on each read.
     */
    val account: DeleteUserMeterUseCase
    val deviceStore: UserMeterListUseCase
    val sessionState: SyncLogUseCase
    val meterState: MountingIdMatchUseCase
    val remoteSource: UpdateUserMeterLastRecordUseCase
    val dataStore: CreateDiaryBatchUseCase
    val localStore: SyncedRecordsToDiariesUseCase
    val syncState: UploadSyncedDiariesUseCase
    val uploadState: UpdateMaintainConnectDeviceUseCase

}
