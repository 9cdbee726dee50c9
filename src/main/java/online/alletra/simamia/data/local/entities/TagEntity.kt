package online.alletra.simamia.data.local.entities

import kotlinx.serialization.Serializable

/**
 * Only currentOrderId may be absent when decoding; every other field is required.
 */
@Serializable
data class TagEntity(
    val id: String,
    val number: Int,
    val status: String,
    val currentOrderId: String? = null,
    val updatedAt: Long
)
