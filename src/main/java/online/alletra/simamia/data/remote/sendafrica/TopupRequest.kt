/*
 * Serializable request body holding provider, package_id, amount and an optional phone that
 * defaults to null.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

@Serializable
data class TopupRequest(val provider: String, val package_id: String, val amount: Long, val phone: String? = null)
