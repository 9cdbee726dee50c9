/*
 * Product table access. updateStock adds in SQL, so two changes of +3 and -1 leave stock 2 higher
 * with no read of the row in between, and an unknown id updates nothing.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.ProductEntity

@Dao
interface ProductDao {
    @Query("SELECT * FROM products ORDER BY nameEn")
    fun getAllProducts(): Flow<List<ProductEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProduct(product: ProductEntity)

    /** Adds amount (negative to take away) to the product's stock. */
    @Query("UPDATE products SET stockQuantity = stockQuantity + :amount WHERE id = :productId")
    suspend fun updateStock(productId: String, amount: Int)

    /**
     * Deletes by id; a missing id deletes nothing and raises no error.
     */
    @Query("DELETE FROM products WHERE id = :productId")
    suspend fun deleteProduct(productId: String)
}
