package online.alletra.simamia.data.repository

import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.domain.repository.MockDataRepository

class MockDataRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : MockDataRepository {

    /**
     * Every call inserts new rows with fresh UUIDs and nothing is cleared first. Calling it twice
     * duplicates everything, including the order numbers.
     */
    override suspend fun insertMockData() {
        // All rows share this one timestamp, except the dates that are deliberately offset.
        val now = System.currentTimeMillis()
        
        // Customers
        val customers = listOf(
            CustomerEntity(UUID.randomUUID().toString(), "Amina Hassan", "0712345678", null, null, null, 120000, 0, null, now, now),
            CustomerEntity(UUID.randomUUID().toString(), "John Mwangi", "0756789012", null, null, null, 0, 45000, null, now, now),
            CustomerEntity(UUID.randomUUID().toString(), "Fatuma Said", "0789012345", null, null, null, 35000, 0, null, now, now)
        )
        customers.forEach { db.customerDao().insertCustomer(it) }

        // Products
        val products = listOf(
            ProductEntity(UUID.randomUUID().toString(), "Phone Case", "Accessories", "cat1", null, 5000, 12000, "pcs", 25, 5, null, true, now, now),
            ProductEntity(UUID.randomUUID().toString(), "Screen Guard", "Accessories", "cat1", null, 2000, 5000, "pcs", 3, 10, null, true, now, now),
            ProductEntity(UUID.randomUUID().toString(), "Type-C Cable", "Chargers", "cat2", null, 3000, 8000, "pcs", 15, 5, null, true, now, now)
        )
        products.forEach { db.productDao().insertProduct(it) }

        // Services
        val services = listOf(
            ServiceEntity(UUID.randomUUID().toString(), "Screen Replacement", "Kubadili Kioo", 45000, null, "Repair", null, false, now, now),
            ServiceEntity(UUID.randomUUID().toString(), "Battery Swap", "Kubadili Betri", 25000, null, "Repair", null, false, now, now)
        )
        services.forEach { db.serviceDao().insertService(it) }

        // Orders
        val order1Id = UUID.randomUUID().toString()
        // Offsets are multiplied as Int before being added to the Long `now`. Two days is
        // 172,800,000 ms, well within Int range, but offsets past about 24 days would overflow.
        val order1 = OrderEntity(
            id = order1Id,
            orderNumber = "ORD-1001",
            customerId = customers[0].id,
            type = "SALE",
            status = "COMPLETED",
            totalAmount = 24000,
            paidAmount = 24000,
            paymentMethod = "CASH",
            staffId = "OWNER",
            createdAt = now - (1000 * 60 * 60 * 24 * 2), // 2 days ago
            updatedAt = now - (1000 * 60 * 60 * 24 * 2)
        )
        // The order row is written before its item, and the customers, products and services are
        // written before the rows that reference their ids.
        db.orderDao().insertOrder(order1)
        // Quantity 2 × unit price 12000 = 24000, which matches order1's totalAmount and
        // paidAmount.
        db.orderItemDao().insertOrderItem(OrderItemEntity(UUID.randomUUID().toString(), order1Id, "PRODUCT", products[0].id, "Phone Case", null, 2, 12000, 24000, null, null, null, now, now))

        val order2Id = UUID.randomUUID().toString()
        val order2 = OrderEntity(
            id = order2Id,
            orderNumber = "ORD-1002",
            customerId = customers[1].id,
            type = "JOB",
            status = "IN_PROGRESS",
            totalAmount = 45000,
            paidAmount = 0,
            staffId = "OWNER",
            createdAt = now - (1000 * 60 * 60 * 5), // 5 hours ago
            updatedAt = now - (1000 * 60 * 60 * 5)
        )
        db.orderDao().insertOrder(order2)
        // Quantity 1 × 45000 matches order2's total. paidAmount is 0, so the whole amount stays
        // outstanding.
        db.orderItemDao().insertOrderItem(OrderItemEntity(UUID.randomUUID().toString(), order2Id, "SERVICE", services[0].id, "Screen Replacement", null, 1, 45000, 45000, null, null, null, now, now))

        // Expenses
        db.expenseDao().insertExpense(ExpenseEntity(UUID.randomUUID().toString(), 300000, "Rent", now - (1000 * 60 * 60 * 24 * 10), "CASH", "Landlord", null, null, false, null, now, now))
        db.expenseDao().insertExpense(ExpenseEntity(UUID.randomUUID().toString(), 15000, "Utilities", now, "M-PESA", "Tanesco", null, null, false, null, now, now))
    }

    override suspend fun clearAllData() {
        // This empties every table in the database, not only the rows created by insertMockData.
        // clearAllTables blocks and Room refuses it on the main thread, so it runs on IO.
        withContext(Dispatchers.IO) { db.clearAllTables() }
    }
}
