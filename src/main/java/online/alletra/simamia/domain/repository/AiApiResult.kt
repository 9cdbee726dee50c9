/*
 * Wraps the outcome of an AI call as either a typed value or an error message.
 */
package online.alletra.simamia.domain.repository

sealed class AiApiResult<out T> {
    data class Success<T>(val value: T) : AiApiResult<T>()
    data class Failure(val message: String) : AiApiResult<Nothing>()
}
