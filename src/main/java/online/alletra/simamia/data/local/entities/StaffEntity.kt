/*
 * One staff member row; role is free text, and new rows start active unless isActive is passed as
 * false.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "staff")
data class StaffEntity(
    @PrimaryKey val id: String,
    val name: String,
    val phone: String? = null,
    val role: String,
    val isActive: Boolean = true,
    val createdAt: Long,
    val updatedAt: Long
)
