package online.alletra.simamia.data.local.entities

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding, or decoding throws.
 */
@Serializable
data class ServiceEntity(
    val id: String,
    val nameEn: String,
    val nameSw: String? = null,
    val price: Long,
    val description: String? = null,
    val categoryId: String,
    val imageUrl: String? = null,
    val isActive: Boolean = true,
    val createdAt: Long,
    val updatedAt: Long
)
