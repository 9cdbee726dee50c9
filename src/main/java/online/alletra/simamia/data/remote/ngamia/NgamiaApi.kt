/*
 * Declares Retrofit endpoints for chat completion, balance and model listing; each suspend call
 * returns a Retrofit Response, so callers must check the status themselves.
 */
package online.alletra.simamia.data.remote.ngamia

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface NgamiaApi {

    @POST("v1/chat/completions")
    suspend fun chatCompletions(
        @Body request: ChatCompletionRequest
    ): Response<ChatCompletionResponse>

    /** Returns the raw response body; the caller parses it. */
    @GET("v1/billing/balance")
    suspend fun getBalance(): Response<ResponseBody>

    @GET("v1/models")
    suspend fun getModels(): Response<NgamiaEnvelope<List<NgamiaModelInfo>>>

    companion object {
        // Retrofit needs the trailing slash so relative paths like v1/models resolve beneath this
        // base.
        const val BASE_URL = "https://api.chat-service.example/"
    }
}
