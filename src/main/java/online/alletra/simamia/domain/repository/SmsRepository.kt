package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.remote.sendafrica.CreditPackage
import online.alletra.simamia.presentation.sms.SmsLogEntry

/**
 * Repository contract for SMS sending via a dedicated SMS provider backend.
 */
interface SmsRepository {
    /** Flow emitting the SMS credit balance (SMS units). */
    fun getSmsBalance(): Flow<Int>

    /** True once an SMS API key has been saved. */
    fun isApiKeyConfigured(): Flow<Boolean>

    /**
     * Sends a single [message] to [to].
     *
     * @param to phone number of the recipient
     * @param message body text
     * @param from optional sender ID
     */
    suspend fun sendSms(to: String, message: String, from: String? = null): SmsSendResult

    /** Saves the SMS API key. */
    suspend fun saveApiKey(key: String): SmsApiResult<Int>

    /** Refreshes the [getSmsBalance] flow. */
    suspend fun refreshBalance(): SmsApiResult<Int>

    /** Removes the API key. */
    fun clearApiKey()

    /** Fetches available credit packages. */
    suspend fun getPackages(): SmsApiResult<List<CreditPackage>>

    /**
     * Buys SMS credits.
     *
     * @param packageId credit package identifier from [getPackages]
     * @param amount    payment amount
     * @param provider  mobile money provider code
     * @param phone     subscriber phone
     */
    suspend fun topUp(
        packageId: String,
        amount: Long,
        provider: String,
        phone: String?,
    ): SmsApiResult<String>

    /** Returns a live flow of SMS send logs for the history UI. */
    fun getSmsLogs(): Flow<List<SmsLogEntry>>
}
