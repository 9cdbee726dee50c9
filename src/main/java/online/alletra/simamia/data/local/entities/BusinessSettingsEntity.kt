/*
 * Holds a business profile, feature toggles, subscription fields and display preferences as one
 * row, which Room stores in the business_settings table and kotlinx.serialization can serialize.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The id defaults to "default", so rows built without an id share one key; businessName and
 * updatedAt have no defaults and must always be passed.
 */
@Entity(tableName = "business_settings")
@Serializable
data class BusinessSettingsEntity(
    @PrimaryKey val id: String = "default",
    val businessName: String,
    val businessType: String? = null,
    val logoUrl: String? = null,
    val phone: String? = null,
    val address: String? = null,
    val region: String? = null,
    val tin: String? = null,
    val isVatRegistered: Boolean = false,

    // feature toggles
    val productSalesEnabled: Boolean = true,
    val serviceJobsEnabled: Boolean = true,
    val itemTagsEnabled: Boolean = false,
    val tagCount: Int = 20,

    // subscription
    val currency: String = "TZS",
    val subscriptionStatus: String = "FREE",
    val plan: String = "FREE",
    val trialEndDate: Long? = null,

    // theme and language
    val isDarkMode: Boolean = true,
    val languageCode: String = "sw",

    val updatedAt: Long
)
