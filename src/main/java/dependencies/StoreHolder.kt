/*
 * Pairs the user-meter list use case with the meter item builder, without extending BaseService.
 */
package dependencies

import app.sync.usecase.CreateMeterItemsUseCase
import app.sync.usecase.UserMeterListUseCase

interface StoreHolder {
    val userMeterListUseCase: UserMeterListUseCase
    val createMeterItemsUseCase: CreateMeterItemsUseCase


}
