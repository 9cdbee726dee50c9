/*
 * Serializable top-up record whose snake_case property names are used directly as the serialized
 * keys.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing credit_amount becomes 0 and a missing currency becomes TZS.
 */
@Serializable
data class TopupData(
    val id: String,
    val provider: String,
    val phone: String? = null,
    val amount: Long,
    val credit_amount: Int = 0,
    val currency: String = "TZS",
    val status: String,
    val package_id: String? = null,
    val created_at: String? = null
)
