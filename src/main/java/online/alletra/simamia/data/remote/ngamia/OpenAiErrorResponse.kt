/*
 * Decodes the chat service's error body; only message is required, so an error object without it
 * fails to decode.
 */
package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

/** OpenAI-style error body: {"error": {"message": ..., "type": ..., "code": ...}}. */
@Serializable
data class OpenAiErrorResponse(val error: Detail) {
    @Serializable
    data class Detail(val message: String, val type: String? = null, val code: String? = null)
}
