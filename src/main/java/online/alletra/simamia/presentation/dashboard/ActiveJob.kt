/*
 * One dashboard job entry, and every field, status and time included, is a String.
 */
package online.alletra.simamia.presentation.dashboard

data class ActiveJob(
    val orderId: String,
    val tag: String,
    val customerItem: String,
    val service: String,
    val status: String,
    val time: String
)
