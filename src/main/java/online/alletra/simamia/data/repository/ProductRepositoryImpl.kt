/*
 * Exposes product storage to the domain layer by handing each call straight to the product DAO,
 * adding no caching or checks of its own.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.domain.repository.ProductRepository

class ProductRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : ProductRepository {
    /**
     * The Flow comes from the DAO as is, so observers receive whatever updates the DAO emits.
     */
    override fun getAllProducts(): Flow<List<ProductEntity>> = db.productDao().getAllProducts()
    override suspend fun addProduct(product: ProductEntity) = db.productDao().insertProduct(product)
    /**
     * productId and amount are passed unchanged, so how amount alters the stock is decided by the
     * DAO.
     */
    override suspend fun updateStock(productId: String, amount: Int) = db.productDao().updateStock(productId, amount)
    override suspend fun deleteProduct(productId: String) = db.productDao().deleteProduct(productId)
}
