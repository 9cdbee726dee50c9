/*
 * Serializable error detail, a code plus message, carried by SendAfricaEnvelope's error field.
 */
package online.alletra.simamia.data.remote.sendafrica

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails if either key is missing.
 */
@Serializable
data class SendAfricaError(
    val code: String,
    val message: String,
)
