// Stand-in for the Ngamia AI API (NgamiaApi, OpenAI-style): a loopback HTTP server that checks the
// Bearer key, lists its models, keeps a credit balance and answers chat completions with a reply
// composed from the request (model name, the user's question, the figures of the system message),
// charging 0.01 credit per word counted.
package online.alletra.simamia.stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class NgamiaStub(private val keys: Set<String>, @Volatile var balance: Double, val models: List<Model>) : LoopbackServer<NgamiaStub>() {
    data class Model(val provider: String, val modelCode: String, val displayName: String)

    /** The body of the last chat completion request. */
    @Volatile var lastRequest: JsonObject? = null

    override fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val (status, body) = try {
            val key = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            if (key == null || key !in keys) throw Refusal(401, "invalid_api_key", "Invalid API key.")
            200 to route(ex.requestMethod + " " + path, ex)
        } catch (r: Refusal) {
            // Chat completions answer errors OpenAI-style; the other endpoints use the envelope.
            r.status to if (path == "/v1/chat/completions") {
                buildJsonObject { put("error", buildJsonObject { put("message", r.message); put("type", "invalid_request_error"); put("code", r.code) }) }
            } else {
                buildJsonObject { put("status", "error"); put("code", r.status); put("error_code", r.code); put("message", r.message) }
            }
        }
        respond(ex, status, body)
    }

    private fun route(call: String, ex: HttpExchange): JsonElement = when (call) {
        "GET /v1/models" -> success(buildJsonArray {
            models.forEachIndexed { i, m ->
                add(buildJsonObject {
                    put("id", "mdl_${i + 1}"); put("provider", m.provider); put("model_code", m.modelCode)
                    put("display_name", m.displayName); put("modality", "text")
                })
            }
        })
        "GET /v1/billing/balance" -> success(buildJsonObject { put("balance", balance) })
        "POST /v1/chat/completions" -> synchronized(this) { complete(ex) }
        else -> throw Refusal(404, "not_found", "No route $call.")
    }

    private fun success(data: JsonElement) =
        buildJsonObject { put("status", "success"); put("code", 200); put("data", data) }

    private fun complete(ex: HttpExchange): JsonElement {
        val req = try {
            Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject
        } catch (e: Exception) {
            throw Refusal(400, "invalid_request", "Body is not a JSON object.")
        }
        lastRequest = req
        // Only model and messages are read, so fields that OpenAI's API honours, such as
        // max_tokens, temperature or stream, are ignored, and a reply is never streamed.
        val modelId = req["model"]?.jsonPrimitive?.content ?: throw Refusal(400, "invalid_request", "Missing model.")
        val model = models.find { "${it.provider}/${it.modelCode}" == modelId || it.modelCode == modelId }
            ?: throw Refusal(404, "model_not_found", "The model '$modelId' does not exist.")
        val messages = req["messages"]?.jsonArray?.map { it.jsonObject }
            ?.map { it["role"]?.jsonPrimitive?.content to (it["content"]?.jsonPrimitive?.content ?: "") }
        if (messages.isNullOrEmpty()) throw Refusal(400, "invalid_request", "Missing messages.")
        val system = messages.filter { it.first == "system" }.joinToString("\n") { it.second }
        val question = messages.lastOrNull { it.first == "user" }?.second ?: ""

        // Figures: system lines holding a number; those sharing a word with the question first.
        val words = Regex("\\p{L}{4,}").findAll(question.lowercase()).map { it.value }.toSet()
        val figures = system.lines().map { it.trim() }.filter { l -> l.any { it.isDigit() } }
        val related = figures.filter { l -> words.any { it in l.lowercase() } }.ifEmpty { figures }
        val reply = "${model.displayName}: on \"${question.trim()}\" - " +
            if (related.isEmpty()) "no figures were given." else related.joinToString("; ") + "."

        // Usage counts words split on whitespace, not the tokenizer tokens that OpenAI's API
        // reports, so prompt_tokens here is the total word count of every message's content.
        val promptTokens = messages.sumOf { wordCount(it.second) }
        val completionTokens = wordCount(reply)
        val charge = (promptTokens + completionTokens) * 0.01
        if (charge > balance) throw Refusal(402, "insufficient_balance", "Balance too low for this request.")
        balance -= charge
        return buildJsonObject {
            put("id", "chatcmpl-${++count}"); put("object", "chat.completion"); put("model", modelId)
            put("choices", buildJsonArray {
                add(buildJsonObject {
                    put("index", 0)
                    put("message", buildJsonObject { put("role", "assistant"); put("content", reply) })
                    put("finish_reason", "stop")
                })
            })
            put("usage", buildJsonObject {
                put("prompt_tokens", promptTokens); put("completion_tokens", completionTokens)
                put("total_tokens", promptTokens + completionTokens)
            })
        }
    }

    private fun wordCount(text: String) = text.split(Regex("\\s+")).count { it.isNotEmpty() }
}
