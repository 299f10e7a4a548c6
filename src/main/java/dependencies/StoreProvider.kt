/*
 * Pairs the insulin-of-user-meter use case with the insulin item builder, without extending
 * BaseService.
 */
package dependencies

import app.sync.usecase.CreateInsulinItemsUseCase
import app.sync.usecase.InsulinOfUserMeterUseCase

interface StoreProvider {
    val insulinOfUserMeterUseCase: InsulinOfUserMeterUseCase
    val createInsulinItemsUseCase: CreateInsulinItemsUseCase


}
