/*
 * Serializable holder for a success flag and optional error, defaulting to failure when absent.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

@Serializable
data class SendAfricaErrorOnly(val success: Boolean = false, val error: SendAfricaError? = null)
