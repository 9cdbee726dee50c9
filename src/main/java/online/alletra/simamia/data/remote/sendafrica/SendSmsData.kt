/*
 * Serializable send result; message_id and status are required, absent cost becomes null,
 * credits_used one.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

@Serializable
data class SendSmsData(
    val message_id: String,
    val status: String,
    val cost: String? = null,
    val credits_used: Int = 1,
)
