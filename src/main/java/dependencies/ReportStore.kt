/*
 * Bundles use cases for user-meter lists, meter JSON, diary updates and mounting-id change items.
 * It does not extend BaseService, so its dataStore has a different type from
 * BaseService.dataStore.
 */
package dependencies

import app.sync.usecase.CreateMountingIdChangeItemsUseCase
import app.sync.usecase.MeterFromJsonUseCase
import app.sync.usecase.UpdateDiariesInjectorUseCase
import app.sync.usecase.UserMeterListUseCase

interface ReportStore {
    val userMeterListUseCase: UserMeterListUseCase
    val reports: MeterFromJsonUseCase
    val history: UpdateDiariesInjectorUseCase
    val dataStore: CreateMountingIdChangeItemsUseCase
}
