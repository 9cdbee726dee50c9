/*
 * Room row for the tags table keyed by id, also serializable; currentOrderId defaults to null.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Entity(tableName = "tags")
@Serializable
data class TagEntity(
    @PrimaryKey val id: String,
    val number: Int,
    val status: String,
    val currentOrderId: String? = null,
    val updatedAt: Long
)
