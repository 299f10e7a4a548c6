/*
 * Extends BaseService with one extra member, the selected-product use case.
 */
package dependencies

import app.sync.usecase.SelectedProductUseCase

interface ProductProvider : BaseService {
    val productStore: SelectedProductUseCase
}
