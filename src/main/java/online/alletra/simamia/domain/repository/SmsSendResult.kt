/*
 * Reports a single SMS send: the message id and credits used, or a failure code and message.
 */
package online.alletra.simamia.domain.repository

sealed class SmsSendResult {
    data class Success(val messageId: String, val creditsUsed: Int) : SmsSendResult()
    data class Failure(val code: String, val message: String) : SmsSendResult()
}
