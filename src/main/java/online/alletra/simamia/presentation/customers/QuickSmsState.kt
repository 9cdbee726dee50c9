/*
 * Stages of a quick SMS send: idle, sending, success, or error.
 */
package online.alletra.simamia.presentation.customers

sealed class QuickSmsState {
    object Idle : QuickSmsState()
    object Sending : QuickSmsState()
    object Success : QuickSmsState()
    data class Error(val message: String) : QuickSmsState()
}
