/*
 * Describes one order as a row of the Room table "orders", keyed by its string id, and makes it
 * serializable with kotlinx.serialization.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * The four nullable fields default to null, so callers and decoded data may omit them.
 */
@Entity(tableName = "orders")
@Serializable
data class OrderEntity(
    @PrimaryKey val id: String,
    val orderNumber: String,
    val customerId: String,
    val type: String,
    val status: String,
    val totalAmount: Long,
    val paidAmount: Long,
    val paymentMethod: String? = null,
    val staffId: String,
    val notes: String? = null,
    val photoUrl: String? = null,
    val expectedCompletionDate: Long? = null,
    val createdAt: Long,
    val updatedAt: Long
)
