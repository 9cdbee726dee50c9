/*
 * Supplies the onboarding flow with business-type presets read from a bundled JSON resource,
 * tracks whether onboarding is done, and seeds the database from the chosen preset. A caller first
 * lists presets with getBusinessTypePresets, then passes the chosen one to applyPreset, which
 * writes settings, categories and tags stamped with one shared time. The finished flag lives in
 * shared preferences rather than in the database, and setOnboardingFinished and
 * isOnboardingFinished must agree on the same file name and key.
 */
package online.alletra.simamia.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.serialization.json.Json
import online.alletra.simamia.R
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.data.local.entities.TagEntity
import online.alletra.simamia.domain.model.BusinessTypePreset
import online.alletra.simamia.domain.repository.OnboardingRepository
import online.alletra.simamia.util.PhoneNumberUtils
import online.alletra.simamia.util.ThemeUtils
import java.util.UUID

class OnboardingRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: SimamiaDatabase
) : OnboardingRepository {

    /**
     * ignoreUnknownKeys lets the resource JSON carry fields that BusinessTypePreset does not
     * declare without decoding failing.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private companion object {
        /**
         * Added to every business with type "EXPENSE", whatever preset is chosen, after the
         * preset's own categories.
         */
        val DEFAULT_EXPENSE_CATEGORIES = listOf("Rent", "Stock", "Wages", "Utilities", "Transport")
    }

    /**
     * Any failure, such as a missing resource or malformed JSON, yields an empty list, so callers
     * cannot tell an error apart from a file with no presets.
     */
    override suspend fun getBusinessTypePresets(): List<BusinessTypePreset> {
        return try {
            val inputStream = context.resources.openRawResource(R.raw.business_type_presets)
            // use closes the reader, and with it the raw resource stream, even if reading throws.
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            json.decodeFromString(jsonString)
        } catch (e: Exception) {
            emptyList()
        }
    }

    override suspend fun setOnboardingFinished(finished: Boolean) {
        // apply() writes in the background, so the value is visible to later reads at once but may
        // not yet be on disk if the process dies straight away.
        val prefs = context.getSharedPreferences("simamia_prefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("onboarding_finished", finished).apply()
    }

    override suspend fun isOnboardingFinished(): Boolean {
        val prefs = context.getSharedPreferences("simamia_prefs", Context.MODE_PRIVATE)
        // Returns false when the key has never been written, so a fresh install counts as not
        // onboarded.
        return prefs.getBoolean("onboarding_finished", false)
    }

    /**
     * Each step is a separate DAO call with no surrounding transaction here, so an exception
     * partway leaves earlier rows written; every call also creates fresh random ids, so calling it
     * again adds another set of category and tag rows rather than matching existing ones by id.
     */
    override suspend fun applyPreset(
        preset: BusinessTypePreset,
        businessName: String,
        phone: String,
        languageCode: String
    ) {
        // One timestamp is used for every row this call writes, so settings, categories and tags
        // share the same createdAt and updatedAt.
        val now = System.currentTimeMillis()
        
        // 1. Save Business Settings (Detecting Theme and saving Selected Language)
        db.settingsDao().insertSettings(
            BusinessSettingsEntity(
                businessName = businessName,
                businessType = preset.id,
                phone = PhoneNumberUtils.normalizeTanzanian(phone),
                productSalesEnabled = preset.orderTypes.productSales,
                serviceJobsEnabled = preset.orderTypes.serviceJobs,
                itemTagsEnabled = preset.tagsEnabled,
                tagCount = preset.tagCount,
                isDarkMode = ThemeUtils.isSystemInDarkTheme(context),
                languageCode = languageCode,
                updatedAt = now
            )
        )

        // 2. Save Business-specific Categories
        preset.categories.forEach { presetCat ->
            db.categoryDao().insertCategory(
                CategoryEntity(
                    id = UUID.randomUUID().toString(),
                    nameEn = presetCat.nameEn,
                    type = presetCat.type,
                    createdAt = now,
                    updatedAt = now
                )
            )
        }

        // 3. Save Universal Expense Categories
        DEFAULT_EXPENSE_CATEGORIES.forEach { categoryName ->
            db.categoryDao().insertCategory(
                CategoryEntity(
                    id = UUID.randomUUID().toString(),
                    nameEn = categoryName,
                    type = "EXPENSE",
                    createdAt = now,
                    updatedAt = now
                )
            )
        }

        // 4. Create Pre-defined Tags (if enabled for the business)
        if (preset.tagsEnabled) {
            // With tagCount 3 this builds tags numbered 1, 2 and 3, all "AVAILABLE"; a tagCount of
            // 0 or less gives an empty range and an empty list.
            val tags = (1..preset.tagCount).map { i ->
                TagEntity(
                    id = UUID.randomUUID().toString(),
                    number = i,
                    status = "AVAILABLE",
                    updatedAt = now
                )
            }
            // All tags go to the DAO in a single batch call instead of one insert per tag.
            db.tagDao().insertTags(tags)
        }
    }
}
