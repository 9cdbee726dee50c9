/*
 * Serializable choice entry wrapping a ChatMessageDto; index defaults to 0 and finish_reason to
 * null.
 */
package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

@Serializable
data class ChatChoice(
    val index: Int = 0,
    val message: ChatMessageDto,
    val finish_reason: String? = null
)
