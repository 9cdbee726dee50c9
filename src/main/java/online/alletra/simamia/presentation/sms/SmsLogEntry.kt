/*
 * Immutable record of one logged SMS, with its status, credit count and timestamp.
 */
package online.alletra.simamia.presentation.sms

data class SmsLogEntry(
    val id: String,
    val recipient: String,
    val preview: String,
    val status: String,
    val credits: Int,
    val timestamp: Long
)
