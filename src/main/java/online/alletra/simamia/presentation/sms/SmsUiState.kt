/*
 * Immutable SMS screen snapshot; its defaults describe an unconfigured account with zero balance,
 * empty log, no packages and no error.
 */
package online.alletra.simamia.presentation.sms

import online.alletra.simamia.data.remote.sendafrica.CreditPackage

data class SmsUiState(
    val apiKeyConfigured: Boolean = false,
    val isConnecting: Boolean = false,
    val isSending: Boolean = false,
    val balance: Int = 0,
    val senderId: String = "Default",
    val messages: List<SmsLogEntry> = emptyList(),
    val packages: List<CreditPackage> = emptyList(),
    val errorMessage: String? = null
)
