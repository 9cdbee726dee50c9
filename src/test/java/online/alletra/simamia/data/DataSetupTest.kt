/*
 * Robolectric tests that take the database and repositories from TestSupport.graph and check the
 * demo data set, the one-time seeding of default SMS templates, and phone number normalising.
 * counts() reads each DAO flow once with first() and returns row counts in a fixed order, which
 * the demo test compares with literal lists. PhoneNumberTest has no @RunWith, so it runs under the
 * plain JUnit runner.
 */
package online.alletra.simamia.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.TestSupport
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.domain.repository.MockDataRepository
import online.alletra.simamia.domain.repository.SmsTemplateRepository
import online.alletra.simamia.util.PhoneNumberUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSetupTest {
    private val db = TestSupport.graph<SimamiaDatabase>()

    private suspend fun counts() = listOf(
        db.customerDao().getAllCustomers().first().size, db.productDao().getAllProducts().first().size,
        db.serviceDao().getAllServices().first().size, db.orderDao().getAllOrders().first().size,
        db.orderItemDao().getAllOrderItems().first().size, db.expenseDao().getAllExpenses().first().size,
    )

    @Test
    fun demoDataIsInsertedAndCleared() = runBlocking {
        val repo = TestSupport.graph<MockDataRepository>()
        repo.insertMockData()
        // In counts() order, the demo set must hold 3 customers, 3 products, 2 services, 2 orders,
        // 2 order items and 2 expenses, and clearAllData must then empty all six tables.
        assertEquals(listOf(3, 3, 2, 2, 2, 2), counts())
        repo.clearAllData()
        assertEquals(listOf(0, 0, 0, 0, 0, 0), counts())
    }

    @Test
    fun defaultTemplatesAreSeededOnceAndEditsSurviveReseeding() = runBlocking {
        val repo = TestSupport.graph<SmsTemplateRepository>()
        repo.initializeDefaultTemplates()
        val seeded = repo.getAllTemplates().first()
        assertEquals(setOf("def_order_received", "def_order_ready", "def_debt_reminder"), seeded.map { it.id }.toSet())
        repo.updateTemplate(seeded.first().copy(content = "Edited"))
        // Seeding a second time must neither add duplicate ids nor overwrite the edited content,
        // so the set stays at three and the edit survives.
        repo.initializeDefaultTemplates()
        val again = repo.getAllTemplates().first()
        assertEquals(3, again.size)
        assertEquals("Edited", again.single { it.id == seeded.first().id }.content)
    }
}

class PhoneNumberTest {
    @Test
    fun tanzanianNumbersAreNormalised() {
        val n = PhoneNumberUtils::normalizeTanzanian
        // A local 07 number, a spaced +255 number and a bare nine-digit number all become
        // 255712345678, while the +44 number only loses its plus sign, spaces, brackets and dash
        // and does not gain 255.
        assertEquals(listOf("255712345678", "255712345678", "255712345678", "4420712345"),
            listOf(n("0712345678"), n("+255 712 345 678"), n("712345678"), n("+44 (20) 712-345")))
    }
}
