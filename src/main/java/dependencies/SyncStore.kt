/*
 * Exposes a sync-log use case and a selected-product use case without extending BaseService.
 */
package dependencies

import app.sync.usecase.SelectedProductUseCase
import app.sync.usecase.SyncLogUseCase

interface SyncStore {
    val sessionState: SyncLogUseCase
    val selectedProductUseCase: SelectedProductUseCase
}
