/*
 * Saves the chosen product through the sync repository, then sets the isSelected flag on each
 * product in the given list by comparing it with the chosen one with isSame, and returns that same
 * list.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class SelectedProductUseCase(
    private val syncRepository: SyncRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<SelectedProductUseCase.Params, List<H2Product>>(dispatcher) {

    /**
     * When productList is left at its empty default, only the repository update happens and an
     * empty list comes back.
     */
    data class Params(val selectedProduct: H2Product, val productList: List<H2Product> = emptyList())

    override suspend fun execute(value: Params): List<H2Product> {
        syncRepository.updateSelectedProduct(value.selectedProduct)
        val allProducts = value.productList
        /**
         * The flags are changed in place, so the caller's product objects are updated too, not
         * copies.
         */
        allProducts.forEach { it.isSelected = value.selectedProduct.isSame(it) }
        return allProducts
    }
}
