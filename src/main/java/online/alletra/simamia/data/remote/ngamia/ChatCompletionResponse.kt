package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

/** OpenAI-compatible chat completion response. */
@Serializable
data class ChatCompletionResponse(
    val id: String? = null,
    val model: String? = null,
    val choices: List<ChatChoice> = emptyList(),
    val usage: ChatUsage? = null,
)
