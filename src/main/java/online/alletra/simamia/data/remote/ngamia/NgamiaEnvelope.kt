package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

// Generic envelope
@Serializable
data class NgamiaEnvelope<T>(
    val status: String = "error",
    val code: Int = 0,
    val data: T? = null,
    val error_code: String? = null,
    val message: String? = null,
    val request_id: String? = null
)
