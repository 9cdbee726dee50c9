package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * totalSpent and outstandingDebt are kept up to date by the order repository.
 */
@Entity(tableName = "customers")
data class CustomerEntity(
    @PrimaryKey val id: String,
    val name: String,
    val phone: String?,
    val email: String? = null,
    val address: String? = null,
    val notes: String? = null,
    val totalSpent: Long = 0L,
    val outstandingDebt: Long = 0L,
    val lastOrderAt: Long? = null,
    val createdAt: Long,
    val updatedAt: Long
)
