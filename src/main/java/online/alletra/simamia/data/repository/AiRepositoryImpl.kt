/*
 * Wraps the remote AI service's model list, credit balance and chat completion endpoints behind
 * AiRepository, with the API key and chosen model held in SecureKeyStore. saveApiKey stores the
 * key first, then probes the models endpoint, and removes the key again if that probe fails in any
 * way. When the probe succeeds, it seeds cachedModel and refreshes the balance. chat picks its
 * model from the persisted selection, then cachedModel, then the first model the server lists.
 * Every call returns AiApiResult: the server's error message is used when it can be decoded, and
 * IOException becomes a connectivity message.
 */
package online.alletra.simamia.data.repository

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import online.alletra.simamia.data.remote.ngamia.ChatCompletionRequest
import online.alletra.simamia.data.remote.ngamia.ChatMessageDto
import online.alletra.simamia.data.remote.ngamia.NgamiaApi
import online.alletra.simamia.data.remote.ngamia.NgamiaBalanceData
import online.alletra.simamia.data.remote.ngamia.NgamiaEnvelope
import online.alletra.simamia.data.remote.ngamia.NgamiaErrorOnly
import online.alletra.simamia.data.remote.ngamia.NgamiaModelInfo
import online.alletra.simamia.data.remote.ngamia.OpenAiErrorResponse
import online.alletra.simamia.domain.repository.AiApiResult
import online.alletra.simamia.domain.repository.AiRepository
import online.alletra.simamia.util.SecureKeyStore

/**
 * Implementation of [AiRepository]. Manages the user's Ngamia API key (stored via [SecureKeyStore]) and executes
 * AI calls through [NgamiaApi].
 */
@Singleton
class AiRepositoryImpl @Inject constructor(
    private val api: NgamiaApi,
    private val secureKeyStore: SecureKeyStore,
    private val json: Json,
) : AiRepository {

    // Reactive view of the key's presence. Driven by SecureKeyStore's key flow so it stays correct across
    // save / verify / clear without a separate in-memory flag.
    override fun isApiKeyConfigured(): Flow<Boolean> =
        secureKeyStore.ngamiaKey.map { it != null }

    // Reactive balance (0.0 until fetched, kept across calls via StateFlow)
    private val _balance = MutableStateFlow(0.0)
    /**
     * Exposed read-only, so only refreshBalance and clearApiKey change the value; collectors get
     * the latest value first.
     */
    override val balance: Flow<Double>
        get() = _balance.asStateFlow()

    // Cached model id (seeded from a persisted selection, otherwise resolved lazily from the models endpoint for chat()).
    private var cachedModel: String? = null

    /**
     * A response that succeeds but lists no models counts as an invalid key, so the stored key is
     * cleared.
     */
    override suspend fun saveApiKey(key: String): AiApiResult<Unit> {
        // Persist first so the authenticated probes below use it, then verify against the models endpoint.
        secureKeyStore.saveNgamiaKey(key)
        return try {
            val response = api.getModels()
            // data is non-null only when the HTTP call succeeded and the envelope status is
            // "success"; any other case falls through to the error branch.
            val data = response.body()?.takeIf { response.isSuccessful && it.status == "success" }?.data
            if (data.isNullOrEmpty()) {
                secureKeyStore.clearNgamiaKey()
                AiApiResult.Failure(
                    parseEnvelopeError(response.errorBody()?.string()) ?: "Invalid or unrecognized API key.",
                )
            } else {
                // A persisted model selection takes priority over the first model in the list.
                cachedModel = secureKeyStore.readNgamiaModel() ?: data.first().fullModelId
                // The balance result is ignored, so a failed balance fetch does not fail the key
                // save.
                refreshBalance()  // verified key → populate balance
                AiApiResult.Success(Unit)
            }
        } catch (e: IOException) {
            // The key was already persisted above, so every failure path clears it to avoid
            // leaving an unverified key stored.
            secureKeyStore.clearNgamiaKey()
            AiApiResult.Failure("No internet connection. Please try again.")
        } catch (e: Exception) {
            secureKeyStore.clearNgamiaKey()
            AiApiResult.Failure(e.message ?: "Something went wrong")
        }
    }

    /**
     * Resets the key, the cached model and the balance together, so no state from the previous key
     * carries over.
     */
    override fun clearApiKey() {
        secureKeyStore.clearNgamiaKey()
        cachedModel = null
        _balance.value = 0.0
    }

    override suspend fun refreshBalance(): AiApiResult<Double> = try {
        val response = api.getBalance()
        // The body is read as a raw string so parseBalance can try two JSON shapes.
        val raw = response.body()?.string()
        if (!response.isSuccessful || raw == null) {
            AiApiResult.Failure(parseEnvelopeError(response.errorBody()?.string()) ?: "Couldn't fetch balance.")
        } else {
            val parsed = parseBalance(raw)
            // parsed is null when neither shape decodes or when the balance field is absent;
            // _balance then keeps its previous value.
            if (parsed != null) {
                _balance.value = parsed
                AiApiResult.Success(parsed)
            } else {
                AiApiResult.Failure("Couldn't read balance.")
            }
        }
    } catch (e: IOException) {
        AiApiResult.Failure("No internet connection.")
    } catch (e: Exception) {
        AiApiResult.Failure(e.message ?: "Something went wrong")
    }

    /**
     * The key check comes first, so no model lookup or network call happens without a key.
     */
    override suspend fun chat(systemPrompt: String, userMessage: String): AiApiResult<String> {
        if (secureKeyStore.readNgamiaKey() == null) {
            return AiApiResult.Failure("Connect your Ngamia API key first.")
        }
        return try {
            // The persisted selection is read on every call, so a model chosen through selectModel
            // wins over an older cachedModel. The final return exits chat early if no model can be
            // found.
            val model = secureKeyStore.readNgamiaModel()
                ?: cachedModel
                ?: fetchDefaultModel()
                ?: return AiApiResult.Failure("No AI models are available on this account.")

            val response = api.chatCompletions(
                ChatCompletionRequest(
                    model = model,
                    messages = listOf(
                        ChatMessageDto(role = "system", content = systemPrompt),
                        ChatMessageDto(role = "user", content = userMessage),
                    ),
                ),
            )
            val completion = response.body()
            // A successful response with an empty choices list is treated as a failure, so first()
            // below never throws.
            if (response.isSuccessful && completion != null && completion.choices.isNotEmpty()) {
                AiApiResult.Success(completion.choices.first().message.content)
            } else {
                // The error body is decoded in OpenAI's error format; if decoding fails, reason is
                // null.
                val reason = response.errorBody()?.string()?.let { raw ->
                    try { json.decodeFromString(OpenAiErrorResponse.serializer(), raw).error.message } catch (_: Exception) { null }
                }
                // For example, an undecodable 401 response produces "The AI assistant couldn't
                // respond (HTTP 401)."
                AiApiResult.Failure(reason ?: "The AI assistant couldn't respond (HTTP ${response.code()}).")
            }
        } catch (e: IOException) {
            AiApiResult.Failure("No internet connection.")
        } catch (e: Exception) {
            AiApiResult.Failure(e.message ?: "Something went wrong")
        }
    }

    override suspend fun getAvailableModels(): AiApiResult<List<NgamiaModelInfo>> {
        return try {
            val response = api.getModels()
            val data = response.body()?.takeIf { response.isSuccessful && it.status == "success" }?.data
            // Unlike saveApiKey, an empty model list here is returned as Success.
            if (data != null) {
                AiApiResult.Success(data)
            } else {
                AiApiResult.Failure(parseEnvelopeError(response.errorBody()?.string()) ?: "Couldn't fetch models.")
            }
        } catch (e: IOException) {
            AiApiResult.Failure("No internet connection.")
        } catch (e: Exception) {
            AiApiResult.Failure(e.message ?: "Something went wrong")
        }
    }

    override fun getSelectedModel(): Flow<String?> =
        secureKeyStore.ngamiaModel

    /**
     * cachedModel is updated too, so the fallback in chat matches the stored choice.
     */
    override fun selectModel(modelId: String) {
        secureKeyStore.saveNgamiaModel(modelId)
        cachedModel = modelId
    }

    /**
     * Any exception, including IOException, yields null, which chat reports as "No AI models are
     * available on this account."
     */
    private suspend fun fetchDefaultModel(): String? = try {
        val response = api.getModels()
        val data = response.body()?.takeIf { response.isSuccessful && it.status == "success" }?.data
        if (data.isNullOrEmpty()) null else data.first().fullModelId.also { cachedModel = it }
    } catch (_: Exception) {
        null
    }

    /** Extracts the numeric `data.balance` from the credits envelope, falling back to a bare balance object. */
    private fun parseBalance(raw: String): Double? = try {
        // The enveloped shape is tried first; if it throws, the catch below decodes the body as a
        // bare balance object.
        json.decodeFromString(NgamiaEnvelope.serializer(NgamiaBalanceData.serializer()), raw).data?.balance
    } catch (_: Exception) {
        try { json.decodeFromString(NgamiaBalanceData.serializer(), raw).balance } catch (_: Exception) { null }
    }

    /**
     * A null or undecodable body yields null, so callers use their own default message.
     */
    private fun parseEnvelopeError(raw: String?): String? = raw?.let {
        try { json.decodeFromString(NgamiaErrorOnly.serializer(), it).message } catch (_: Exception) { null }
    }
}
