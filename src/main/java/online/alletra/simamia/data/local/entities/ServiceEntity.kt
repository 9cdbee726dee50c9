/*
 * Describes one row of the Room table services, also serializable with kotlinx.serialization so
 * one record can be stored and encoded.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Each id keys at most one row; createdAt and updatedAt need explicit values.
 */
@Entity(tableName = "services")
@Serializable
data class ServiceEntity(
    @PrimaryKey val id: String,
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
