/*
 * Maps one expense to a row of the Room table "expenses", keyed by its string id, and can also be
 * serialized with kotlinx.serialization.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Optional fields default to null and isRecurring to false; nothing here ties recurringInterval to
 * isRecurring.
 */
@Entity(tableName = "expenses")
@Serializable
data class ExpenseEntity(
    @PrimaryKey val id: String,
    val amount: Long,
    val categoryId: String,
    val date: Long,
    val paymentMethod: String,
    val vendor: String? = null,
    val notes: String? = null,
    val photoUrl: String? = null,
    val isRecurring: Boolean = false,
    val recurringInterval: String? = null,
    val createdAt: Long,
    val updatedAt: Long
)
