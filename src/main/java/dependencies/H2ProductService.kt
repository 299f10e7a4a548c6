package dependencies

import com.h2.sync.data.model.H2Product

interface H2ProductService : BaseService {
    /**
     * Null when no product is found.
     */
    suspend fun fetchProductById(productId: Int): H2Product?
    suspend fun fetchProduct(): H2Product?
}
