/*
 * Describes a credit package; only currency may be absent, defaulting to TZS.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

@Serializable
data class CreditPackage(
    val id: String,
    val name: String,
    val credits: Int,
    val price: Long,
    val currency: String = "TZS",
)
