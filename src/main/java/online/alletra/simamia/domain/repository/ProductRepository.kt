/*
 * Declares product storage: a live Flow of every product, plus suspend calls to add a product,
 * change stock by product id and delete by id.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ProductEntity

interface ProductRepository {
    fun getAllProducts(): Flow<List<ProductEntity>>

    suspend fun addProduct(product: ProductEntity)

    /**
     * The product is picked by its id, not by a full entity, and amount is a signed Int.
     */
    suspend fun updateStock(
        productId: String,
        amount: Int,
    )

    suspend fun deleteProduct(productId: String)
}
