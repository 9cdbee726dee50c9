package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

/** OpenAI-compatible chat message. */
@Serializable
data class ChatMessageDto(val role: String, val content: String)
