/*
 * Fills in a meter's H2 product id and serial number from the settings screen's choices, then
 * saves the UserMeter through SyncRepository. The product fields are written into the UserMeter
 * held by Params in place, so the caller's object also sees the new values. Work runs on the IO
 * dispatcher unless another one is passed in.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import h2.com.basemodule.sync.data.model.Meter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class UpdateUserMeterFromSettingsUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<UpdateUserMeterFromSettingsUseCase.Params, Unit>(dispatcher) {

    data class Params(
        val meter: Meter,
        val userMeter: UserMeter,
        val cacheH2ProductIdOfCable: Int,
        val selectedProduct: H2Product?
    )

    // Only H2 meters keep a product: the cached cable id for audio sync, the selected product for bluetooth
    private fun applyProductSettings(value: Params) {
        /**
         * These defaults clear the product fields for any meter that does not qualify, such as a
         * non-H2 meter, an unknown sync method or bluetooth with no product selected. Example: an
         * "h2" meter syncing by "audio" with cached cable id 7 ends with product id 7 and an empty
         * serial number, since the audio path sets no serial.
         */
        var productId = -1
        var serialNumber = ""

        if (value.meter.connectivityType == "h2") {
            when (value.userMeter.syncMethod) {
                "audio" -> productId = value.cacheH2ProductIdOfCable
                "bluetooth" -> {
                    if (value.selectedProduct != null) {
                        productId = value.selectedProduct.productId
                        serialNumber = value.selectedProduct.serialNumber
                    }
                }
            }
        }

        value.userMeter.h2ProductId = productId
        value.userMeter.h2ProductSerialNumber = serialNumber
    }

    override suspend fun execute(value: Params) {
        // Must run before the repository call so that the saved UserMeter already carries the new
        // product fields.
        applyProductSettings(value)
        syncRepository.updateUserMeterFromSettings(value.userMeter)
    }
}
