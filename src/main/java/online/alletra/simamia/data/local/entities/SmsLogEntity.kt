/*
 * Holds one SMS log row for Room's sms_logs table, which kotlinx.serialization can also encode.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Callers supply the string id, and errorMessage stays null unless it is set.
 */
@Entity(tableName = "sms_logs")
@Serializable
data class SmsLogEntity(
    @PrimaryKey val id: String,
    val recipient: String,
    val message: String,
    val status: String,
    val credits: Int,
    val errorMessage: String? = null,
    val timestamp: Long
)
