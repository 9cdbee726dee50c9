/*
 * Describes one order line as a Room row in order_items, which kotlinx.serialization can also
 * encode; quantity and prices are whole numbers.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * No foreign key is declared, so Room does not check orderId against another table.
 */
@Entity(tableName = "order_items")
@Serializable
data class OrderItemEntity(
    @PrimaryKey val id: String,
    val orderId: String,
    val type: String,
    val referenceId: String,
    val nameEn: String,
    val nameSw: String? = null,
    val quantity: Int,
    val unitPrice: Long,
    val totalPrice: Long,
    val tagId: String? = null,
    val photoUrl: String? = null,
    val conditionNotes: String? = null,
    val createdAt: Long,
    val updatedAt: Long,
)
