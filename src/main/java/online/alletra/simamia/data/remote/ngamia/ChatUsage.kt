package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

/** Token usage as returned by OpenAI-compatible endpoints. */
@Serializable
data class ChatUsage(
    val prompt_tokens: Int = 0,
    val completion_tokens: Int = 0,
    val total_tokens: Int = 0
)
