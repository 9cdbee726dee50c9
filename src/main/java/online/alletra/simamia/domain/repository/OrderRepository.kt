package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity

interface OrderRepository {
    fun getAllOrders(): Flow<List<OrderEntity>>

    /**
     * The Flow element is nullable, so collectors must handle an absent order.
     */
    fun getOrderById(id: String): Flow<OrderEntity?>

    fun getItemsForOrder(orderId: String): Flow<List<OrderItemEntity>>

    /** Emits the revenue for the month starting at [startOfMonth]; null when there are no orders. */
    fun getMonthlyRevenue(startOfMonth: Long): Flow<Long?>

    /** Emits all OrderItemEntity rows. */
    fun getAllOrderItems(): Flow<List<OrderItemEntity>>

    /**
     * Takes the order and its items together in one call.
     */
    suspend fun createOrder(
        order: OrderEntity,
        items: List<OrderItemEntity>,
    )

    suspend fun updateOrderStatus(
        orderId: String,
        status: String,
    )

    /**
     * amount is a Long, like the other money values in this interface.
     */
    suspend fun recordPayment(
        orderId: String,
        amount: Long,
    )

    /**
     * totalAmount comes from the caller rather than being derived from items.
     */
    suspend fun updateOrderDetails(
        orderId: String,
        notes: String?,
        totalAmount: Long,
    )

    /** Deletes an order. */
    suspend fun deleteOrder(orderId: String)
}
