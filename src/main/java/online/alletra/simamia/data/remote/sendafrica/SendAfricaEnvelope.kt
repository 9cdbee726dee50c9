package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

/**
 * Envelope wrapping a Send Africa response payload.
 */
@Serializable
data class SendAfricaEnvelope<T>(
    val success: Boolean = false,
    val data: T? = null,
    val error: SendAfricaError? = null,
    val request_id: String? = null,
    val timestamp: String? = null,
)
