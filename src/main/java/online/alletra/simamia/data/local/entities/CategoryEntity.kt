package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product, service or expense category; type tells which ("EXPENSE" for expense categories).
 */
@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val nameEn: String,
    val type: String,
    val createdAt: Long,
    val updatedAt: Long
)
