/*
 * Robolectric UI tests that start MainActivity through AppUiTest's launch, with settings and data
 * stored first. They drive onboarding, the dashboard, the More menu, settings and the staff view
 * model. Steps tap by visible text and wait for text to appear. Checks read the database back by
 * polling, because writes finish on other threads.
 */
package online.alletra.simamia

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.TestSupport.tap
import online.alletra.simamia.TestSupport.waitForText
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.data.local.entities.StaffEntity
import online.alletra.simamia.presentation.staff.StaffViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppShellTest : AppUiTest() {

    /**
     * By default this stores settings with onboarding finished. Passing null starts as a new
     * install.
     */
    private fun start(settings: BusinessSettingsEntity? = BusinessSettingsEntity(businessName = "Duka la Amina", updatedAt = 0)) = launch(settings)

    /**
     * The !! fails the test if no settings row was stored.
     */
    private fun stored() = runBlocking { db.settingsDao().getSettings().first()!! }

    private fun open(text: String) = compose.tap(text)

    @Test
    fun onboardingRunsFromWelcomeToTheDashboard() {
        start(settings = null)
        // These labels carry both languages, so the same text matches before any language is
        // chosen.
        open("Anza / Get started")
        open("Endelea / Next")
        open("English")
        open("Laundry / Dobi")
        // Waiting for the English label confirms the choice took effect. The fields are then found
        // by a substring of their other-language text, and the first match is used.
        compose.waitForText("Business name")
        compose.onAllNodesWithText("Jina la biashara", substring = true)[0].performTextInput("Dobi Safi")
        compose.onAllNodesWithText("Simu", substring = true)[0].performTextInput("0712345678")
        open("Maliza / Finish")
        compose.waitForText("Dobi Safi")
        compose.waitForText("No active jobs")
        val settings = runBlocking { db.settingsDao().getSettings().first()!! }
        assertEquals("en", settings.languageCode)
        assertTrue(settings.itemTagsEnabled)
        // Choosing the laundry type is expected to switch tags on and create 20 tag rows.
        assertEquals(20, runBlocking { db.tagDao().getAllTags().first().size })
    }

    @Test
    fun dashboardShowsTheMonthFromStoredData() {
        val now = System.currentTimeMillis()
        runBlocking {
            // An order of 50,000 with 20,000 paid and an expense of 10,000 should show 50k, 10k,
            // 40k (50,000 − 10,000) and 30k (50,000 − 20,000). A stock of 2 under a reorder level
            // of 5 should show the product in the low-stock section.
            db.orderDao().insertOrder(OrderEntity("o1", "ORD-0001", "c1", "SALE", "COMPLETED", 50_000, 20_000, staffId = "OWNER", createdAt = now, updatedAt = now))
            db.expenseDao().insertExpense(ExpenseEntity("e1", 10_000, "Rent", now, "CASH", createdAt = now, updatedAt = now))
            db.productDao().insertProduct(ProductEntity("p1", "Sabuni", categoryId = "c", costPrice = 1000, sellingPrice = 1500, stockQuantity = 2, reorderLevel = 5, createdAt = now, updatedAt = now))
        }
        start()
        compose.waitForText("Duka la Amina")
        compose.waitForText("TZS 50k")
        listOf("TZS 10k", "TZS 40k", "TZS 30k", "Bidhaa Chache", "Madeni").forEach { compose.onNodeWithText(it, substring = true).assertExists() }
    }

    @Test
    fun moreMenuShowsTagsOnlyWhenEnabledAndStaffIsLocked() {
        start()
        open("More")
        compose.waitForText("Settings")
        // Tags is absent until itemTagsEnabled is written; the menu then follows the stored
        // settings without a restart.
        assertTrue(compose.onAllNodesWithText("Tags").fetchSemanticsNodes().isEmpty())
        runBlocking { db.settingsDao().insertSettings(db.settingsDao().getSettings().first()!!.copy(itemTagsEnabled = true)) }
        compose.waitForText("Tags")
        open("Staff")
        // Opening Staff is expected to show the locked screen rather than the staff list.
        compose.waitForText("Simamia Pro")
    }

    @Test
    fun settingsAreSavedAndDarkModeAndLanguageApplied() {
        start()
        open("More")
        open("Settings")
        compose.waitForText("Business name")
        compose.onNodeWithText("Duka la Amina").performTextReplacement("Duka Jipya")
        open("Save")
        // takeIf gives null until the stored row matches, so the wait repeats until then.
        TestSupport.await { stored().takeIf { it.businessName == "Duka Jipya" } }
        open("Dark mode")
        // Checks the stored flag, not the screen colours.
        TestSupport.await { stored().takeIf { !it.isDarkMode } }
        open("Lugha: Kiswahili")
        compose.waitForText("Language: English")
        // The business name is checked again to show the language change did not overwrite the
        // earlier save.
        TestSupport.await { stored().takeIf { it.languageCode == "en" && it.businessName == "Duka Jipya" } }
        // The chosen language is expected to become the JVM default locale too.
        compose.waitUntil { Locale.getDefault().language == "en" }
    }

    @Test
    fun staffViewModelAddsUpdatesAndTogglesStaff() {
        start()
        lateinit var vm: StaffViewModel
        // Takes the same view model instance the activity holds, from the activity's
        // ViewModelProvider.
        scenario.onActivity { vm = ViewModelProvider(it)[StaffViewModel::class.java] }
        val staff = StaffEntity("s1", "Juma", "0700000000", "Cashier", createdAt = 0, updatedAt = 0)
        vm.addStaff(staff)
        // Each step waits for the flow before the next one, since toggleActive reads the list's
        // single entry.
        TestSupport.await { vm.uiState.value.staffList.singleOrNull() }
        vm.updateStaff(staff.copy(role = "Manager"))
        TestSupport.await { vm.uiState.value.staffList.singleOrNull()?.takeIf { it.role == "Manager" } }
        vm.toggleActive(vm.uiState.value.staffList.single())
        TestSupport.await { vm.uiState.value.staffList.singleOrNull()?.takeIf { !it.isActive } }
    }
}
