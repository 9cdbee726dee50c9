/*
 * Order table access: a list sorted newest createdAt first and lookup by id. getMonthlyRevenue
 * sums totalAmount from startOfMonth on and emits null, not 0, when no order falls in that range.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.OrderEntity

@Dao
interface OrderDao {
    @Query("SELECT * FROM orders ORDER BY createdAt DESC")
    fun getAllOrders(): Flow<List<OrderEntity>>

    @Query("SELECT * FROM orders WHERE id = :id")
    suspend fun getOrderById(id: String): OrderEntity?

    @Query("SELECT SUM(totalAmount) FROM orders WHERE createdAt >= :startOfMonth")
    fun getMonthlyRevenue(startOfMonth: Long): Flow<Long?>

    /**
     * REPLACE acts as an upsert by id, so saving an edited order through here overwrites the
     * stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrder(order: OrderEntity)

    @Update
    suspend fun updateOrder(order: OrderEntity)

    @Delete
    suspend fun deleteOrder(order: OrderEntity)
}
