/*
 * Holds one SMS template row for Room's sms_templates table.
 */
package online.alletra.simamia.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Both timestamps default to the time of construction, so copy() keeps the old values unless new
 * ones are passed.
 */
@Entity(tableName = "sms_templates")
data class SmsTemplateEntity(
    @PrimaryKey val id: String,
    val title: String,
    val content: String,
    val isSystemDefault: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis()
)
