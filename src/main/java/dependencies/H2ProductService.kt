package dependencies

import com.h2.sync.data.model.H2Product

interface ProductService : BaseService {
    /**
     * The result is non-null, so absence cannot be reported as null here.
     */
    suspend fun fetchProductById(productId: Int): H2Product
    suspend fun fetchProduct(): H2Product
}
