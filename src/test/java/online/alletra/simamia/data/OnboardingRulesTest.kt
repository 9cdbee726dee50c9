/*
 * Robolectric tests of onboarding, in which applying a business-type preset must write the
 * settings row, the categories and, for presets that use item tags, a numbered tag pool. Results
 * are read back directly through the DAOs rather than through the repository. The expenses list
 * holds the five expense categories that both presets shown are expected to add.
 */
package online.alletra.simamia.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.TestSupport
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.domain.repository.OnboardingRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingRulesTest {
    private val db = TestSupport.graph<SimamiaDatabase>()
    private val repo = TestSupport.graph<OnboardingRepository>()
    private val expenses = listOf("Rent", "Stock", "Wages", "Utilities", "Transport")

    @Test
    fun presetWithTagsWritesSettingsCategoriesAndNumberedTags() = runBlocking {
        val presets = repo.getBusinessTypePresets()
        assertEquals(listOf("retail_shop", "laundry", "phone_repair"), presets.map { it.id })
        assertFalse(repo.isOnboardingFinished())
        // The phone number is given spaced and in local form, and must be stored normalised as
        // 255712345678.
        repo.applyPreset(presets.single { it.id == "phone_repair" }, "Fundi Bora", "0712 345 678", "en")
        val s = db.settingsDao().getSettings().first()!!
        assertEquals(listOf("Fundi Bora", "phone_repair", "255712345678", "en"), listOf(s.businessName, s.businessType, s.phone, s.languageCode))
        assertEquals(listOf(true, true, true), listOf(s.productSalesEnabled, s.serviceJobsEnabled, s.itemTagsEnabled))
        assertEquals(10, s.tagCount)
        val cats = db.categoryDao().getAllCategories().first()
        // phone_repair adds its own two categories to the five expense ones, seven in all, and the
        // next check shows that only those five have type EXPENSE.
        assertEquals((listOf("Repairs", "Accessories") + expenses).sorted(), cats.map { it.nameEn }.sorted())
        assertEquals(expenses.sorted(), cats.filter { it.type == "EXPENSE" }.map { it.nameEn }.sorted())
        val tags = db.tagDao().getAllTags().first()
        // The tags must be numbered 1 to 10, matching tagCount, and all of them must start
        // AVAILABLE.
        assertEquals((1..10).toList(), tags.map { it.number })
        assertTrue(tags.all { it.status == "AVAILABLE" })
        repo.setOnboardingFinished(true)
        assertTrue(repo.isOnboardingFinished())
    }

    @Test
    fun presetWithoutTagsWritesNoTags() = runBlocking {
        repo.applyPreset(repo.getBusinessTypePresets().single { it.id == "retail_shop" }, "Duka", "0712345678", "sw")
        val s = db.settingsDao().getSettings().first()!!
        assertEquals(listOf(true, false, false), listOf(s.productSalesEnabled, s.serviceJobsEnabled, s.itemTagsEnabled))
        // retail_shop turns off service jobs and tags, so it writes no tags, yet it still adds
        // seven categories.
        assertEquals(7, db.categoryDao().getAllCategories().first().size)
        assertEquals(0, db.tagDao().getAllTags().first().size)
    }
}
