package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

/** OpenAI-compatible chat completion request. */
@Serializable
data class ChatCompletionRequest(
    val model: String,
    val messages: List<ChatMessageDto>,
)
