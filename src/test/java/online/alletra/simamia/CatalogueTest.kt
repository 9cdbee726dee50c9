/*
 * Robolectric tests of the screens reached from the More menu: inventory, services, categories,
 * expenses, tags and reports. Each test seeds the database where needed and launches through open.
 * It then types into fields by label and checks the shown text or the stored rows. Checks wait and
 * poll because the screens update from database flows.
 */
package online.alletra.simamia

import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.TestSupport.tap
import online.alletra.simamia.TestSupport.waitForText
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.TagEntity
import online.alletra.simamia.domain.repository.TagRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogueTest : AppUiTest() {

    /** Starts at the dashboard and opens [section] from the More menu. */
    private fun open(section: String, tags: Boolean = false) {
        // The tags flag sets itemTagsEnabled, which the Tags entry in the menu needs.
        launch(BusinessSettingsEntity(businessName = "Duka", itemTagsEnabled = tags, updatedAt = 0))
        compose.tap("More")
        compose.tap(section)
    }

    /**
     * Replaces the whole text of the node whose text equals label, and fails when no node or
     * several nodes match.
     */
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performTextReplacement(text)

    @Test
    fun productIsAddedAndItsStockAdjustedWithANotification() {
        open("Inventory")
        listOf("Name" to "Sabuni", "Category" to "Usafi", "Cost price" to "1000", "Selling price" to "1500", "Stock" to "2", "Reorder level" to "5")
            .forEach { (label, text) -> type(label, text) }
        compose.tap("Add product")
        // Stock 2 at cost 1000 gives a value of 2000. Adding 3 gives 5 × 1000 = 5000, which also
        // reaches the reorder level of 5.
        compose.waitForText("Stock value: TZS 2000")
        type("Adjust stock by", "3")
        compose.tap("+")
        compose.waitForText("Stock value: TZS 5000")
        compose.waitForText("stock 5 (reorder 5)")
        val manager = shadowOf(TestSupport.app().getSystemService(NotificationManager::class.java))
        // Waits for a notification with exactly this text, read through Robolectric's shadow of
        // NotificationManager.
        TestSupport.await { manager.allNotifications.find { it.extras.getString(Notification.EXTRA_TEXT) == "Sabuni stock adjusted by +3." } }
    }

    @Test
    fun serviceIsAddedAndDeleted() {
        open("Services")
        type("Name", "Kufua")
        type("Price", "3000")
        type("Category", "Dobi")
        compose.tap("Add service")
        compose.waitForText("TZS 3000 · Dobi")
        compose.tap("Delete")
        // Passes once the service table is empty.
        TestSupport.await { runBlocking { db.serviceDao().getAllServices().first() }.takeIf { it.isEmpty() } }
    }

    @Test
    fun categoryIsAddedAndDeletedAndBackReturns() {
        open("Manage categories")
        type("Category", "Vipodozi")
        // The EXPENSE type is selected before adding, and the stored category must carry it.
        compose.tap("EXPENSE")
        compose.tap("Add category")
        compose.waitForText("Vipodozi")
        assertEquals("EXPENSE", runBlocking { db.categoryDao().getAllCategories().first() }.single().type)
        compose.tap("Delete")
        TestSupport.await { runBlocking { db.categoryDao().getAllCategories().first() }.takeIf { it.isEmpty() } }
        // The Back control is found by its content description and should return to the More
        // screen, where Settings shows.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Settings")
    }

    @Test
    fun expenseIsAddedWithTotalAndTopCategoryByName() {
        runBlocking {
            // Seeding 5,000 under Umeme makes it the top category. Adding 20,000 under Kodi gives
            // a total of 25,000 and makes Kodi top, since 20,000 > 5,000.
            listOf("k1" to "Kodi", "u1" to "Umeme").forEach { (id, name) -> db.categoryDao().insertCategory(CategoryEntity(id, name, "EXPENSE", 0, 0)) }
            db.expenseDao().insertExpense(ExpenseEntity("e1", 5_000, "Umeme", 0, "CASH", createdAt = 0, updatedAt = 0))
        }
        open("Expenses")
        compose.waitForText("Top Category: Umeme")
        type("Amount", "20000")
        compose.tap("Kodi")
        type("Vendor", "Mwenye nyumba")
        compose.tap("Add expense")
        compose.waitForText("Total expenses: TZS 25000")
        compose.waitForText("Top Category: Kodi")
        compose.waitForText("TZS 20000 · Kodi · CASH")
        compose.waitForText("Mwenye nyumba")
    }

    @Test
    fun tagCountsFollowAnOrderTakingATag() {
        // Three tags start AVAILABLE.
        runBlocking { db.tagDao().insertTags((1..3).map { TagEntity("t$it", it, "AVAILABLE", updatedAt = 0) }) }
        open("Tags", tags = true)
        compose.waitForText("Available: 3 · In use: 0 · Damaged: 0")
        runBlocking {
            // The changes go through the repository, not the UI, so the counts must follow the
            // database: one assigned, one damaged, one left available.
            TestSupport.graph<TagRepository>().assignTagToOrder("t2", "o1")
            TestSupport.graph<TagRepository>().updateTagStatus("t3", "DAMAGED")
        }
        compose.waitForText("Available: 1 · In use: 1 · Damaged: 1")
    }

    @Test
    fun reportPeriodChangesAndDetailSheetShowsItsFigures() {
        val now = System.currentTimeMillis()
        runBlocking {
            // o1 is recent with 30,000 paid of 40,000; o2 is at time 1000 with 10,000 of 10,000.
            // The default period holds only o1: 30,000 / 40,000 = 75%. All time gives 40,000 /
            // 50,000 = 80%.
            db.orderDao().insertOrder(OrderEntity("o1", "ORD-1", "c1", "SALE", "COMPLETED", 40_000, 30_000, "M_PESA", staffId = "OWNER", createdAt = now - 1000, updatedAt = now))
            db.orderDao().insertOrder(OrderEntity("o2", "ORD-2", "c1", "JOB", "DELIVERED", 10_000, 10_000, staffId = "OWNER", createdAt = 1000, updatedAt = 1000))
        }
        open("Reports")
        compose.waitForText("TZS 30k (75%)")
        compose.waitForText("M Pesa")
        compose.tap("All time")
        compose.waitForText("TZS 40k (80%)")
        compose.tap("Revenue status")
        compose.waitForText("Collection Rate")
        compose.onNodeWithText("80%").assertExists()
    }
}
