/*
 * Groups meter use cases, two consent requests and a few plain values behind one interface. It
 * does not extend BaseService, but it declares an account property of the same
 * DeleteUserMeterUseCase type.
 */
package dependencies

import consent3.request.ConsentRequest
import consent3.request.ConsentUrlRequest
import app.sync.usecase.AutoSyncSizeUseCase
import app.sync.usecase.DeleteUserMeterUseCase
import app.sync.usecase.LocalUserMeterUseCase
import app.sync.usecase.ProductListUseCase
import app.sync.usecase.SelectedProductUseCase
import app.sync.usecase.UpdateUserMeterFromSettingsUseCase

interface MeterState {
    val account: DeleteUserMeterUseCase
    val localUserMeterUseCase: LocalUserMeterUseCase
    val selectedProductUseCase: SelectedProductUseCase
    /**
     * Nullable, so callers must handle a missing count.
     */
    val count: Int?
    val settings: ConsentRequest
    /**
     * Suspending, so it must be called from a coroutine.
     */
    suspend fun isRecordSaved(userMeterRecordId: Long): Boolean
    val status: ProductListUseCase
    val isActive: Boolean
    val schedule: UpdateUserMeterFromSettingsUseCase
    val config: AutoSyncSizeUseCase
    val cacheState: ConsentUrlRequest
}
