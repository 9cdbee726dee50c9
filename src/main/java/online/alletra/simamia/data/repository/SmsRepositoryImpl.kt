/*
 * Connects the SMS features to the SendAfrica HTTP API and the local SMS log table, and turns
 * every outcome into SmsApiResult or SmsSendResult values rather than thrown exceptions. The API
 * key in SecureKeyStore gates sending and top-ups, and saving a key is checked with a balance
 * request. A successful send writes a "Sent" log row and then refreshes the cached balance, which
 * observers read through getSmsBalance. Failed sends write a "Failed" log row carrying the parsed
 * error message. Errors come from parseError, which tries the response envelope, then the raw
 * error body, then falls back to the HTTP status.
 */
package online.alletra.simamia.data.repository

import java.io.IOException
import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.SmsLogEntity
import online.alletra.simamia.data.remote.sendafrica.CreditPackage
import online.alletra.simamia.data.remote.sendafrica.SendAfricaApi
import online.alletra.simamia.data.remote.sendafrica.SendAfricaEnvelope
import online.alletra.simamia.data.remote.sendafrica.SendAfricaError
import online.alletra.simamia.data.remote.sendafrica.SendAfricaErrorOnly
import online.alletra.simamia.data.remote.sendafrica.SendSmsRequest
import online.alletra.simamia.data.remote.sendafrica.TopupRequest
import online.alletra.simamia.domain.repository.SmsApiResult
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.domain.repository.SmsSendResult
import online.alletra.simamia.presentation.sms.SmsLogEntry
import online.alletra.simamia.util.PhoneNumberUtils
import online.alletra.simamia.util.SecureKeyStore

import retrofit2.Response

@Singleton
class SmsRepositoryImpl @Inject constructor(
    private val api: SendAfricaApi,
    private val db: SimamiaDatabase,
    private val secureKeyStore: SecureKeyStore,
    private val json: Json,
) : SmsRepository {

    /**
     * Cached credit balance, starting at 0. Only a successful refreshBalance sets it, and
     * clearApiKey resets it to 0.
     */
    private val _balance = MutableStateFlow(0)

    override fun isApiKeyConfigured(): Flow<Boolean> =
        secureKeyStore.sendAfricaKey.map { it != null }

    /**
     * The key is stored before the balance check and removed again if that check fails, so a key
     * whose first balance request fails is not kept.
     */
    override suspend fun saveApiKey(key: String): SmsApiResult<Int> {
        secureKeyStore.saveSendAfricaKey(key)
        return when (val result = refreshBalance()) {
            is SmsApiResult.Success -> result
            is SmsApiResult.Failure -> {
                secureKeyStore.clearSendAfricaKey()
                result
            }
        }
    }

    override fun clearApiKey() {
        secureKeyStore.clearSendAfricaKey()
        _balance.value = 0
    }

    override fun getSmsBalance(): Flow<Int> = _balance.asStateFlow()

    /**
     * Counts as success only when all three hold: the HTTP status is successful, the envelope
     * reports success, and data is present. Anything else goes to errorResult, and the cached
     * balance is left unchanged.
     */
    override suspend fun refreshBalance(): SmsApiResult<Int> {
        return try {
            val response = api.getBalance()
            val body = response.body()
            if (response.isSuccessful && body?.success == true && body.data != null) {
                _balance.value = body.data.balance
                SmsApiResult.Success(body.data.balance)
            } else {
                errorResult(response)
            }
        } catch (e: IOException) {
            SmsApiResult.Failure("network_error", "No internet connection. Please try again.")
        } catch (e: Exception) {
            SmsApiResult.Failure("unknown_error", e.message ?: "Something went wrong")
        }
    }

    /**
     * Maps database rows to UI entries. The preview shows the stored error message when one
     * exists, so a failed row displays its failure reason instead of the message text.
     */
    override fun getSmsLogs(): Flow<List<SmsLogEntry>> =
        db.smsLogDao().getAllLogs().map { logs ->
            logs.map {
                SmsLogEntry(
                    id = it.id,
                    recipient = it.recipient,
                    preview = it.errorMessage ?: it.message,
                    status = it.status,
                    credits = it.credits,
                    timestamp = it.timestamp
                )
            }
        }

    override suspend fun sendSms(to: String, message: String, from: String?): SmsSendResult {
        // Returns before any network call or log write when no key is stored.
        if (secureKeyStore.readSendAfricaKey() == null) {
            return SmsSendResult.Failure(
                "no_api_key",
                "Connect your SendAfrica API key first."
            )
        }

        // The normalized number is used both in the request and in the log row, so log entries
        // record what was actually sent.
        val normalizedTo = PhoneNumberUtils.normalizeTanzanian(to)

        return try {
            val request = SendSmsRequest(to = normalizedTo, message = message, from = from)
            val response = api.sendSms(request)
            val body = response.body()

            if (response.isSuccessful && body?.success == true && body.data != null) {
                // Log success
                db.smsLogDao().insertLog(
                    SmsLogEntity(
                        id = UUID.randomUUID().toString(),
                        recipient = normalizedTo,
                        message = message,
                        status = "Sent",
                        credits = body.data.credits_used,
                        timestamp = System.currentTimeMillis()
                    )
                )
                
                // Updates the cached balance after the credits are spent. Its result is ignored,
                // so a failed refresh does not turn a successful send into a failure.
                refreshBalance()
                SmsSendResult.Success(messageId = body.data.message_id, creditsUsed = body.data.credits_used)
            } else {
                // A failed send is logged with 0 credits and the parsed error message.
                val error = parseError(response)
                
                // Log failure
                db.smsLogDao().insertLog(
                    SmsLogEntity(
                        id = UUID.randomUUID().toString(),
                        recipient = normalizedTo,
                        message = message,
                        status = "Failed",
                        credits = 0,
                        errorMessage = error.message,
                        timestamp = System.currentTimeMillis()
                    )
                )
                
                SmsSendResult.Failure(error.code, error.message)
            }
        } catch (e: IOException) {
            SmsSendResult.Failure("network_error", "No internet connection. The message was not sent.")
        } catch (e: Exception) {
            SmsSendResult.Failure("unknown_error", e.message ?: "Something went wrong")
        }
    }

    override suspend fun getPackages(): SmsApiResult<List<CreditPackage>> {
        return try {
            val response = api.getPackages()
            val body = response.body()
            // Packages come back as a bare list, not an envelope, so any unsuccessful response
            // gets one fixed server_error message instead of going through parseError.
            if (response.isSuccessful && body != null) {
                SmsApiResult.Success(body)
            } else {
                SmsApiResult.Failure("server_error", "Could not load top-up packages.")
            }
        } catch (e: IOException) {
            SmsApiResult.Failure("network_error", "No internet connection.")
        } catch (e: Exception) {
            SmsApiResult.Failure("unknown_error", e.message ?: "Something went wrong")
        }
    }

    override suspend fun topUp(
        packageId: String,
        amount: Long,
        provider: String,
        phone: String?,
    ): SmsApiResult<String> {
        // Uses the same no_api_key guard as sendSms.
        if (secureKeyStore.readSendAfricaKey() == null) {
            return SmsApiResult.Failure(
                "no_api_key",
                "Connect your SendAfrica API key first."
            )
        }
        return try {
            val request = TopupRequest(
                provider = provider,
                package_id = packageId,
                amount = amount,
                phone = phone,
            )
            val response = api.topUp(request)
            val body = response.body()
            if (response.isSuccessful && body?.success == true && body.data != null) {
                // On success the returned value is the top-up status string from the response.
                SmsApiResult.Success(body.data.status)
            } else {
                errorResult(response)
            }
        } catch (e: IOException) {
            SmsApiResult.Failure("network_error", "No internet connection.")
        } catch (e: Exception) {
            SmsApiResult.Failure("unknown_error", e.message ?: "Something went wrong")
        }
    }

    private fun <T> errorResult(response: Response<SendAfricaEnvelope<T>>): SmsApiResult.Failure {
        val error = parseError(response)
        return SmsApiResult.Failure(error.code, error.message)
    }

    /**
     * Tries three sources in order: an error inside a parsed envelope (for example a 2xx reply
     * with success false), then the error body decoded as SendAfricaErrorOnly, then a value built
     * from the status code. For example, a 401 with an empty or unparsable body yields code
     * "http_401" and message "Request failed (401)".
     */
    private fun <T> parseError(response: Response<SendAfricaEnvelope<T>>): SendAfricaError {
        response.body()?.error?.let { return it }
        val raw = response.errorBody()?.string()
        return try {
            // Decoding failures are caught below and fall back to the same status-based error.
            raw?.let { json.decodeFromString<SendAfricaErrorOnly>(it).error }
                ?: SendAfricaError("http_${response.code()}", "Request failed (${response.code()})")
        } catch (_: Exception) {
            SendAfricaError("http_${response.code()}", "Request failed (${response.code()})")
        }
    }
}
