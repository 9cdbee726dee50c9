/*
 * Defines a serializable Room row for the products table, keyed by a unique string id.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Only the nullable fields and isActive have defaults, so callers and decoded data may omit them;
 * every other field must be supplied.
 */
@Entity(tableName = "products")
@Serializable
data class ProductEntity(
    @PrimaryKey val id: String,
    val nameEn: String,
    val nameSw: String? = null,
    val categoryId: String,
    val sku: String? = null,
    val costPrice: Long,
    val sellingPrice: Long,
    val unit: String? = null,
    val stockQuantity: Int,
    val reorderLevel: Int,
    val imageUrl: String? = null,
    val isActive: Boolean = true,
    val createdAt: Long,
    val updatedAt: Long
)
