/*
 * Drives the app's order, debt, transaction and customer screens with Compose test taps under
 * Robolectric, then checks the result on screen and in the Room DAOs. Each test calls start()
 * first, which passes the settings and a seed block to launch so the rows exist before any screen
 * shows; a test adds its own rows through the seed lambda. The orders(), stock() and tags()
 * helpers read one snapshot of a DAO flow, so any check that depends on a write made behind the UI
 * goes through TestSupport.await, which polls until the expected value appears.
 */
package online.alletra.simamia

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.TestSupport.tap
import online.alletra.simamia.TestSupport.waitForText
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.data.local.entities.TagEntity
import online.alletra.simamia.domain.repository.OrderRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrdersCustomersTest : AppUiTest() {
    /**
     * One timestamp shared by all seeded rows, so the Today filter and the day counts measure from
     * the same instant.
     */
    private val now = System.currentTimeMillis()
    /**
     * Milliseconds in 24 hours; now - 2 * day puts an order two days back, outside the Today
     * filter.
     */
    private val day = 86_400_000L

    /** Settings, customer "Asha" (c1) and product "Sabuni" (p1, 10 in stock at 1500), then the app. */
    private fun start(tags: Boolean = false, seed: suspend () -> Unit = {}) {
        // tags switches itemTagsEnabled, which the job test needs in order to pick tag numbers;
        // seed runs last, after c1 and p1 exist, so its rows can refer to them.
        launch(BusinessSettingsEntity(businessName = "Duka", itemTagsEnabled = tags, updatedAt = 0)) {
            db.customerDao().insertCustomer(CustomerEntity("c1", "Asha", "0712345678", createdAt = now, updatedAt = now))
            db.productDao().insertProduct(ProductEntity("p1", "Sabuni", categoryId = "k", costPrice = 1000, sellingPrice = 1500,
                stockQuantity = 10, reorderLevel = 2, createdAt = now, updatedAt = now))
            seed()
        }
    }

    /**
     * An order for c1 with nothing paid, numbered "ORD-" plus its id, so order("1", ...) shows as
     * ORD-1; createdAt also fills updatedAt.
     */
    private fun order(id: String, type: String, status: String, total: Long, createdAt: Long = now) =
        OrderEntity(id, "ORD-$id", "c1", type, status, total, 0, staffId = "OWNER", createdAt = createdAt, updatedAt = createdAt)

    /**
     * Matches only a node that accepts text input and whose text holds label, so a field is found
     * by its label and a plain text with the same words is skipped.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
    private fun orders() = runBlocking { db.orderDao().getAllOrders().first() }
    /**
     * single() fails unless there is exactly one product, which holds because start() seeds only
     * p1.
     */
    private fun stock() = runBlocking { db.productDao().getAllProducts().first().single().stockQuantity }
    private fun tags() = runBlocking { db.tagDao().getAllTags().first() }

    @Test
    fun saleLowersStockAndItsDebtShowsInDebts() {
        start()
        compose.tap("New order")
        compose.tap("Product sale")
        compose.tap("Asha")
        // Tapping Sabuni twice makes the quantity 2, so the total is 2 × 1500 = 3000.
        compose.tap("Sabuni")
        compose.tap("Sabuni")
        compose.waitForText("Total: TZS 3000")
        compose.tap("Next")
        // Paying 1000 of the 3000 leaves 2000 owed, which the Debts screen lists for Asha.
        field("Paid amount").performTextInput("1000")
        compose.tap("Confirm order")
        TestSupport.await { orders().singleOrNull() }.let { assertEquals(listOf("SALE", "COMPLETED", 3000L, 1000L), listOf(it.type, it.status, it.totalAmount, it.paidAmount)) }
        // Stock is awaited on its own rather than read once: 10 − 2 sold = 8.
        TestSupport.await { stock().takeIf { it == 8 } }
        compose.tap("Debts (1)")
        compose.waitForText("Asha · TZS 2000")
    }

    @Test
    fun jobOrderOfTwoJobsForANewCustomerTakesTheirTags() {
        // Tags t1 (#1) and t2 (#2) start AVAILABLE; the customer is created in the flow, not
        // seeded.
        start(tags = true) {
            db.serviceDao().insertService(ServiceEntity("s1", "Kufua", price = 5000, categoryId = "k", createdAt = now, updatedAt = now))
            db.tagDao().insertTags(listOf(TagEntity("t1", 1, "AVAILABLE", updatedAt = 0), TagEntity("t2", 2, "AVAILABLE", updatedAt = 0)))
        }
        compose.tap("New order")
        compose.tap("Service job")
        field("Customer name").performTextInput("Neema")
        compose.tap("Create customer")
        compose.tap("Kufua")
        // Each job takes one tag; the first job gets #2 and the second #1, so both t1 and t2 end
        // up on the one order.
        compose.tap("#2")
        compose.tap("Next")
        compose.tap("Add another job")
        compose.tap("Kufua")
        compose.tap("#1")
        compose.tap("Next")
        compose.tap("Review")
        // Two Kufua jobs at 5000 each give 10000.
        compose.waitForText("Total: TZS 10000")
        compose.tap("Confirm order")
        val job = TestSupport.await { orders().singleOrNull() }
        assertEquals(listOf("JOB", "RECEIVED", 10000L, "Neema"),
            listOf(job.type, job.status, job.totalAmount, runBlocking { db.customerDao().getCustomerById(job.customerId)?.name }))
        // The wait is for both items, not just for a non-empty list.
        val items = TestSupport.await { runBlocking { db.orderItemDao().getItemsForOrder(job.id).first() }.takeIf { it.size == 2 } }
        assertEquals(setOf("t1", "t2"), items.map { it.tagId }.toSet())
        // Both tags must turn IN_USE and point at this order.
        TestSupport.await { tags().takeIf { t -> t.all { it.status == "IN_USE" && it.currentOrderId == job.id } } }
    }

    @Test
    fun ordersAreFilteredAdvancedPaidAndDeleted() {
        // Order 1 goes straight into the DAO two days back and holds tag t1; order 2 goes through
        // OrderRepository.createOrder with 3 Sabuni at 1500, and that call is what brings stock
        // from 10 to 7.
        start(tags = true) {
            db.tagDao().insertTags(listOf(TagEntity("t1", 1, "AVAILABLE", updatedAt = 0)))
            db.orderDao().insertOrder(order("1", "JOB", "RECEIVED", 8000, createdAt = now - 2 * day))
            db.tagDao().assignTagToOrder("t1", "1")
            TestSupport.graph<OrderRepository>().createOrder(order("2", "SALE", "COMPLETED", 4500),
                listOf(OrderItemEntity("i", "2", "PRODUCT", "p1", "Sabuni", quantity = 3, unitPrice = 1500, totalPrice = 4500, createdAt = now, updatedAt = now)))
        }
        compose.tap("Orders")
        compose.waitForText("ORD-1")
        compose.tap("Today")
        // With substring matching, no node may even contain ORD-1 while Today hides the
        // two-day-old order.
        compose.waitUntil { compose.onAllNodesWithText("ORD-1", substring = true).fetchSemanticsNodes().isEmpty() }
        compose.tap("All")
        compose.waitForText("ORD-1")
        // The sale (newest) is the first card.
        compose.onAllNodesWithText("Payment")[0].performTextInput("1500")
        compose.tap("Record payment")
        // Paying 1500 on the 4500 sale leaves 3000, the debt the test expects for c1.
        TestSupport.await { runBlocking { db.customerDao().getCustomerById("c1")!! }.takeIf { it.outstandingDebt == 3000L } }
        assertEquals(1500L, orders().first { it.id == "2" }.paidAmount)
        assertEquals(7, stock())
        // Deleting the sale returns its 3 units: 7 + 3 = 10.
        compose.tap("Delete")
        TestSupport.await { stock().takeIf { it == 10 } }
        // Only order 1 is left; it moves from RECEIVED to IN_PROGRESS and then to READY.
        compose.tap("Mark IN_PROGRESS")
        compose.tap("Mark READY")
        TestSupport.await { orders().single().takeIf { it.status == "READY" } }
        // The tag stays IN_USE while the order is READY; only DELIVERED frees it, as the next
        // steps check.
        assertEquals("IN_USE", tags().single().status)
        compose.tap("Mark DELIVERED")
        TestSupport.await { orders().single().takeIf { it.status == "DELIVERED" } }
        assertEquals("AVAILABLE", TestSupport.await { tags().single().takeIf { it.currentOrderId == null } }.status)
    }

    @Test
    fun transactionShowsItsDetailsAndAdvances() {
        // 2500 paid of 8000 is both the Collected figure and the paid line on the details.
        start { db.orderDao().insertOrder(order("1", "JOB", "RECEIVED", 8000).copy(paidAmount = 2500)) }
        compose.tap("More")
        compose.tap("Transactions")
        compose.waitForText("Collected: TZS 2500")
        compose.tap("ORD-1 · Asha")
        compose.waitForText("paid TZS 2500 of TZS 8000")
        compose.tap("Mark IN_PROGRESS")
        compose.waitForText("Mark READY")
        // The wait for the next button comes first, so the status write has landed before the row
        // is read.
        assertEquals("IN_PROGRESS", orders().single().status)
    }

    @Test
    fun debtorPaymentGoesToTheOldestOrderFirst() {
        // Old owes 3000 from three days back and new owes 2000 from now, 5000 in all; the older
        // order is what puts "3 days" on the list.
        start {
            db.orderDao().insertOrder(order("old", "SALE", "COMPLETED", 3000, createdAt = now - 3 * day))
            db.orderDao().insertOrder(order("new", "SALE", "COMPLETED", 2000))
        }
        compose.tap("More")
        compose.tap("Debts")
        compose.waitForText("3 days")
        compose.tap("Asha · TZS 5000")
        field("Amount").performTextInput("4000")
        compose.tap("Record payment")
        // The 4000 clears old's 3000 first and puts the remaining 1000 on new, leaving 1000 owed.
        TestSupport.await { orders().takeIf { o -> o.sumOf { it.paidAmount } == 4000L } }
        assertEquals(mapOf("new" to 1000L, "old" to 3000L), orders().associate { it.id to it.paidAmount })
        compose.waitForText("Asha · TZS 1000")
    }

    @Test
    fun customerIsAddedEditedAndDeleted() {
        start()
        compose.tap("More")
        compose.tap("Customers")
        field("Name").performTextInput("Juma")
        field("Phone").performTextInput("0755000111")
        compose.tap("Add customer")
        compose.tap("Juma")
        // performTextReplacement clears the name before typing, where performTextInput would
        // append to it.
        field("Name").performTextReplacement("Juma Ali")
        compose.tap("Save")
        TestSupport.await { runBlocking { db.customerDao().getAllCustomers().first() }.find { it.name == "Juma Ali" } }
        compose.tap("Delete customer")
        compose.waitForText("Add customer")
        // The check goes by phone, which the edit left unchanged.
        TestSupport.await { runBlocking { db.customerDao().getAllCustomers().first() }.takeIf { c -> c.none { it.phone == "0755000111" } } }
    }

    @Test
    fun quickSmsNeedsTextAndShowsTheFailureAsAToast() {
        start()
        compose.tap("More")
        compose.tap("Customers")
        compose.tap("Asha")
        compose.tap("SMS")
        compose.waitForText("Kwenda kwa: Asha")
        // The send button stays disabled while the message is empty.
        compose.onNodeWithText("Tuma").assertIsNotEnabled()
        field("Ujumbe").performTextInput("Habari")
        compose.onNodeWithText("Tuma").performClick()
        // No SMS key is saved in this test, so the send ends in this toast.
        compose.waitUntil { ShadowToast.getTextOfLatestToast() == "Connect your SendAfrica API key first." }
    }
}
