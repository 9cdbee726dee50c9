/*
 * Keeps orders in the app database and keeps product stock, tags and customer totals in step with
 * each order change. Reads hand back the DAO flows as they are. Writes are suspend functions that
 * load the stored order or customer, copy it with changed fields and write it back. Creating a
 * sale takes product stock out and adds the order's paid amount and unpaid remainder to the
 * customer's totals, while deleting an order undoes these changes.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.domain.repository.OrderRepository

class OrderRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : OrderRepository {

    override fun getAllOrders(): Flow<List<OrderEntity>> = db.orderDao().getAllOrders()

    /**
     * The DAO lookup returns one nullable row, so this flow emits a single value each time it is
     * collected and does not follow later changes.
     */
    override fun getOrderById(id: String): Flow<OrderEntity?> = flow { 
        emit(db.orderDao().getOrderById(id)) 
    }

    override fun getItemsForOrder(orderId: String): Flow<List<OrderItemEntity>> =
        db.orderItemDao().getItemsForOrder(orderId)

    override fun getAllOrderItems(): Flow<List<OrderItemEntity>> =
        db.orderItemDao().getAllOrderItems()

    /**
     * Customer totals take the paid part as spent and the rest as debt: a total of 1000 with 400
     * paid adds 400 to totalSpent and 600 to outstandingDebt.
     */
    override suspend fun createOrder(order: OrderEntity, items: List<OrderItemEntity>) {
        db.orderDao().insertOrder(order)
        db.orderItemDao().insertOrderItems(items)
        // Only SALE orders change stock, and only for PRODUCT lines.
        if (order.type == "SALE") {
            items.forEach { item ->
                if (item.type == "PRODUCT")
                    // The negated quantity takes stock out, so a line of 3 units calls updateStock
                    // with -3.
                    db.productDao().updateStock(item.referenceId, -item.quantity)
            }
        }
        // Update customer totals
        db.customerDao().getCustomerById(order.customerId)?.let { customer ->
            db.customerDao().updateCustomer(
                customer.copy(
                    totalSpent = customer.totalSpent + order.paidAmount,
                    outstandingDebt = customer.outstandingDebt + (order.totalAmount - order.paidAmount),
                    lastOrderAt = order.createdAt,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }

    override suspend fun updateOrderStatus(orderId: String, status: String) {
        db.orderDao().getOrderById(orderId)?.let { order ->
            db.orderDao().updateOrder(order.copy(status = status, updatedAt = System.currentTimeMillis()))
            // Only the DELIVERED status frees the order's tags; other statuses leave them held.
            if (status == "DELIVERED") {
                db.tagDao().releaseTagsForOrder(orderId)
            }
        }
    }

    override suspend fun recordPayment(orderId: String, amount: Long) {
        db.orderDao().getOrderById(orderId)?.let { order ->
            val newPaid = order.paidAmount + amount
            // The order's paidAmount has no upper limit, but the customer's debt below stops at
            // zero, so paying 700 against a debt of 600 leaves a debt of 0.
            db.orderDao().updateOrder(order.copy(paidAmount = newPaid, updatedAt = System.currentTimeMillis()))
            db.customerDao().getCustomerById(order.customerId)?.let { customer ->
                db.customerDao().updateCustomer(
                    customer.copy(
                        totalSpent = customer.totalSpent + amount,
                        outstandingDebt = (customer.outstandingDebt - amount).coerceAtLeast(0L),
                        updatedAt = System.currentTimeMillis()
                    )
                )
            }
        }
    }

    override fun getMonthlyRevenue(startOfMonth: Long): Flow<Long?> =
        db.orderDao().getMonthlyRevenue(startOfMonth)

    override suspend fun updateOrderDetails(orderId: String, notes: String?, totalAmount: Long) {
        db.orderDao().getOrderById(orderId)?.let { order ->
            val diff = totalAmount - order.totalAmount
            db.orderDao().updateOrder(
                order.copy(
                    totalAmount = totalAmount,
                    notes = notes,
                    updatedAt = System.currentTimeMillis()
                )
            )
            // Update outstanding debt if amount changed
            if (diff != 0L) {
                db.customerDao().getCustomerById(order.customerId)?.let { customer ->
                    db.customerDao().updateCustomer(
                        customer.copy(
                            outstandingDebt = (customer.outstandingDebt + diff).coerceAtLeast(0L),
                            updatedAt = System.currentTimeMillis()
                        )
                    )
                }
            }
        }
    }

    override suspend fun deleteOrder(orderId: String) {
        db.orderDao().getOrderById(orderId)?.let { order ->
            if (order.type == "SALE") {
                // first() takes the current list once, so the loop ends instead of collecting the
                // flow for good; each product quantity is put back into stock.
                db.orderItemDao().getItemsForOrder(orderId).first().forEach { item ->
                    if (item.type == "PRODUCT")
                        db.productDao().updateStock(item.referenceId, item.quantity)
                }
            }
            db.orderItemDao().deleteItemsForOrder(orderId)
            db.tagDao().releaseTagsForOrder(orderId)
            // paidAmount already holds any later recordPayment amounts, so taking away paidAmount
            // and total minus paid undoes both the creation and the payments, each kept at zero or
            // above.
            db.customerDao().getCustomerById(order.customerId)?.let { customer ->
                db.customerDao().updateCustomer(
                    customer.copy(
                        totalSpent = (customer.totalSpent - order.paidAmount).coerceAtLeast(0L),
                        outstandingDebt = (customer.outstandingDebt - (order.totalAmount - order.paidAmount)).coerceAtLeast(0L),
                        updatedAt = System.currentTimeMillis()
                    )
                )
            }
            // The order row goes last, after its items and tags have been cleared.
            db.orderDao().deleteOrder(order)
        }
    }
}
