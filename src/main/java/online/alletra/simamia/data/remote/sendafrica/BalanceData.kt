/*
 * Holds a decoded credit balance; absent fields default to null and zero.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

@Serializable
data class BalanceData(
    val account_id: String? = null,
    val balance: Int = 0,
)
