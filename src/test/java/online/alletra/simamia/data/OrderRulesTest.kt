/*
 * Robolectric tests of order bookkeeping through OrderRepository and TagRepository. A SALE takes
 * stock at once and a JOB does not, customer totals follow payments and edits, deleting an order
 * reverses all of its effects, and a tag bound to an order is freed on delivery or deletion.
 * createOrder builds the fixture that the tests share. The customer, stock and tag helpers re-read
 * single rows, so each assertion sees the state left by the last repository call.
 */
package online.alletra.simamia.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.TestSupport
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.data.local.entities.TagEntity
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.TagRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    private val db = TestSupport.graph<SimamiaDatabase>()
    private val orders = TestSupport.graph<OrderRepository>()
    private val tags = TestSupport.graph<TagRepository>()

    /** Customer "c", product "p" with stock 10, tag "t"; then order "o" (total 1000, paid 400, 3 × p). */
    private suspend fun createOrder(type: String) {
        db.customerDao().insertCustomer(CustomerEntity("c", "Asha", "255712345678", createdAt = 1, updatedAt = 1))
        db.productDao().insertProduct(ProductEntity("p", "Soap", categoryId = "k", costPrice = 100, sellingPrice = 300,
            stockQuantity = 10, reorderLevel = 2, createdAt = 1, updatedAt = 1))
        db.tagDao().insertTags(listOf(TagEntity("t", 1, "AVAILABLE", updatedAt = 1)))
        // The customer's totals follow the order's header amounts (total 1000, paid 400) and not
        // the item's 900, which is why the first test expects 400 spent and 600 owed.
        orders.createOrder(
            OrderEntity("o", "ORD-1", "c", type, "PENDING", 1000, 400, staffId = "OWNER", createdAt = 1, updatedAt = 1),
            listOf(OrderItemEntity("i", "o", "PRODUCT", "p", "Soap", quantity = 3, unitPrice = 300, totalPrice = 900, createdAt = 1, updatedAt = 1))
        )
        tags.assignTagToOrder("t", "o")
    }

    private suspend fun customer() = db.customerDao().getCustomerById("c")!!
    private suspend fun stock() = db.productDao().getAllProducts().first().single().stockQuantity
    private suspend fun tag() = tags.getAllTags().first().single()

    @Test
    fun saleLowersStockAndCustomerTotalsFollowPaymentAndEdit() = runBlocking {
        createOrder("SALE")
        // Selling 3 of the 10 in stock leaves 7.
        assertEquals(7, stock())
        assertEquals(400L to 600L, customer().let { it.totalSpent to it.outstandingDebt })
        // Raising the total from 1000 to 1200 with 400 already paid leaves 800 owed.
        orders.updateOrderDetails("o", "two more", 1200)
        assertEquals(800L, customer().outstandingDebt)
        assertEquals("two more", orders.getOrderById("o").first()!!.notes)
        // Paying 1000 on top of 400 gives a paidAmount of 1400 against a total of 1200, and the
        // debt must stop at 0 rather than go to -200.
        orders.recordPayment("o", 1000)
        assertEquals(1400L to 0L, customer().let { it.totalSpent to it.outstandingDebt })
        assertEquals(1400L, orders.getOrderById("o").first()!!.paidAmount)
    }

    @Test
    fun deleteSalePutsStockBackReversesTotalsAndReleasesTag() = runBlocking {
        createOrder("SALE")
        orders.deleteOrder("o")
        assertEquals(10, stock())
        // Deleting must undo both the 400 spent and the 600 owed, and must remove the order's item
        // row along with the order.
        assertEquals(0L to 0L, customer().let { it.totalSpent to it.outstandingDebt })
        assertEquals("AVAILABLE", tag().status)
        assertNull(tag().currentOrderId)
        assertEquals(0, orders.getAllOrders().first().size + orders.getAllOrderItems().first().size)
    }

    @Test
    fun jobKeepsStockAndItsTagUntilDelivered() = runBlocking {
        createOrder("JOB")
        // A JOB leaves stock at 10 while it is still pending.
        assertEquals(10, stock())
        orders.updateOrderStatus("o", "READY")
        // READY keeps the tag IN_USE and bound to the order, and only DELIVERED releases it.
        assertEquals("IN_USE" to "o", tag().let { it.status to it.currentOrderId })
        orders.updateOrderStatus("o", "DELIVERED")
        assertEquals("DELIVERED", orders.getOrderById("o").first()!!.status)
        assertEquals("AVAILABLE" to null, tag().let { it.status to it.currentOrderId })
    }

    @Test
    fun updateTagStatusWritesTheRow() = runBlocking {
        // The tag is inserted directly with no order, so this test covers only the status write.
        db.tagDao().insertTags(listOf(TagEntity("t", 1, "AVAILABLE", updatedAt = 1)))
        tags.updateTagStatus("t", "DAMAGED")
        assertEquals("DAMAGED", tag().status)
    }
}
