/*
 * Declares suspend Retrofit endpoints for sending SMS, reading the credit balance, listing credit
 * packages and topping up. Each call returns the raw Response, so callers check the HTTP status
 * themselves. Most bodies are wrapped in SendAfricaEnvelope, but getPackages returns a bare list.
 */
package online.alletra.simamia.data.remote.sendafrica

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit interface for the SendAfrica API.
 */
interface SendAfricaApi {

    // ---------- SMS ----------

    /** POST /v1/sms/ */
    @POST("v1/sms/")
    suspend fun sendSms(@Body request: SendSmsRequest): Response<SendAfricaEnvelope<SendSmsData>>

    // ---------- Credits ----------

    /** GET /v1/credits/balance */
    @GET("v1/credits/balance")
    suspend fun getBalance(): Response<SendAfricaEnvelope<BalanceData>>

    /** GET /v1/packages */
    @GET("v1/packages")
    suspend fun getPackages(): Response<List<CreditPackage>>

    /** POST /v1/payments/ */
    @POST("v1/payments/")
    suspend fun topUp(@Body request: TopupRequest): Response<SendAfricaEnvelope<TopupData>>

    companion object {
        // Retrofit rejects a base URL without a trailing slash, and the relative endpoint paths
        // above are appended to it.
        const val BASE_URL = "https://api.sendafrica.online/"
    }
}
