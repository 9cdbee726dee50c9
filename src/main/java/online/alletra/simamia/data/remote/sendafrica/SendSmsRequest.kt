/*
 * Serializable request body for one SMS; the sender may be left null.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

@Serializable
data class SendSmsRequest(
    val to: String,
    val message: String,
    val from: String? = null
)
