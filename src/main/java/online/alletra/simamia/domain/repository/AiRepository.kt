package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.remote.ngamia.NgamiaModelInfo

/**
 * Remote calls report their outcome as an AiApiResult; selectModel and clearApiKey do not suspend
 * and return no result.
 */
interface AiRepository {
    /** Flow emitting the Ngamia balance. */
    val balance: Flow<Double?>

    /** Flow emitting the currently selected model id. */
    fun getSelectedModel(): Flow<String?>

    /** True once an API key has been saved. */
    fun isApiKeyConfigured(): Flow<Boolean>

    /** Fetches available Ngamia models from the API. */
    suspend fun getAvailableModels(): AiApiResult<List<NgamiaModelInfo>>

    /** Selects the model with the given id. */
    fun selectModel(modelId: String)

    /** Saves the API key. */
    suspend fun saveApiKey(key: String): AiApiResult<Unit>

    /** Refreshes the [balance]. */
    suspend fun refreshBalance(): AiApiResult<Double>

    /** Removes the API key. */
    fun clearApiKey()

    /**
     * Sends [systemPrompt] + [userMessage] to the selected Ngamia model.
     * Returns the completion text.
     */
    suspend fun chat(systemPrompt: String, userMessage: String): AiApiResult<String>
}
