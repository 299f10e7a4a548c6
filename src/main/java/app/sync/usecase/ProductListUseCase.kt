/*
 * Loads the product list for a meter, passing the meter's selected product id and serial number.
 * It then drops products whose MAC address the dongle sync's checkDevice reports for the reference
 * number, and orders selected products first. If no remaining product is selected, the first one
 * is marked selected. An empty list stays empty with nothing selected.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.UserMeter
import com.h2.sync.data.repository.SyncRepository
import device.sync.SyncFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProductListUseCase(
    private val syncRepository: SyncRepository,
    private val syncManager: SyncFactory,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
): UseCase<ProductListUseCase.Params, List<H2Product>>(dispatcher) {
    data class Params(
        val referNumber: Long,
        val userMeter: UserMeter,
    )

    private suspend fun filterH2ProductList(referNumber: Long, productList: List<H2Product>): List<H2Product>{
        /** 產品是否已經上傳 */
        return withContext(Dispatchers.Main){
            val filteredList = mutableListOf<H2Product>()
            filteredList.addAll(productList.filterNot {
                syncManager.getDongleSync().checkDevice(referNumber, it.macAddress)
            }.sortedWith{ o1: H2Product, o2: H2Product -> compareValues(o2.isSelected, o1.isSelected) })
            filteredList
        }
    }


    override suspend fun execute(params: Params): List<H2Product> {
        val list = syncRepository.getH2ProductList(
            selectedProductId = params.userMeter.h2ProductId,
            selectedProductSerialNumber = params.userMeter.h2ProductSerialNumber)
        val outputList = filterH2ProductList(params.referNumber, list)
        if (outputList.none { it.isSelected }) {
            // Sets the flag on the product object itself instead of making a copy.
            outputList.firstOrNull()?.isSelected = true
        }
        return outputList
    }
}
