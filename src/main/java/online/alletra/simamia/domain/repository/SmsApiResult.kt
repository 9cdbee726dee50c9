/*
 * Wraps the outcome of an SMS call as a typed value, or a failure with a code and message.
 */
package online.alletra.simamia.domain.repository

sealed class SmsApiResult<out T> {
    data class Success<T>(val value: T) : SmsApiResult<T>()
    data class Failure(val code: String, val message: String) : SmsApiResult<Nothing>()
}
