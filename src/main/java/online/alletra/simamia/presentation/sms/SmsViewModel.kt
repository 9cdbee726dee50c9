/*
 * Holds the SMS screen's state in one StateFlow and turns user actions into repository calls. On
 * creation, three collectors copy the repository's key-configured flag, balance and message log
 * into that state. The key-flag collector also starts balance refreshes. Each action method
 * launches a coroutine in viewModelScope, usually sets a busy flag and clears the old error first,
 * and then writes the result or failure message back. Every write copies the current state, so
 * fields that other collectors own are kept.
 */
package online.alletra.simamia.presentation.sms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.SmsApiResult
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.domain.repository.SmsSendResult

@HiltViewModel
class SmsViewModel @Inject constructor(
    private val repository: SmsRepository
) : ViewModel() {

    /**
     * Only this class writes the state; the UI reads it through the read-only uiState view below.
     */
    private val _uiState = MutableStateFlow(SmsUiState())
    val uiState: StateFlow<SmsUiState> = _uiState.asStateFlow()

    /**
     * The collectors start as soon as the ViewModel is built and stop only when viewModelScope is
     * cancelled.
     */
    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch {
            // Every emission of true starts a new balance refresh, except while saveApiKey is
            // connecting: it checks the key with its own refresh, and a second one would replace
            // its "Couldn't connect" message.
            repository.isApiKeyConfigured().collect { configured ->
                _uiState.value = _uiState.value.copy(apiKeyConfigured = configured)
                // Refresh the credit balance whenever a key is saved; skipped
                // when no key is saved yet (nothing to authenticate with).
                if (configured && !_uiState.value.isConnecting) refreshBalance()
            }
        }
        // Each flow gets its own coroutine because collect suspends until the flow ends, so a
        // collector placed after one that never ends would never run.
        viewModelScope.launch {
            repository.getSmsBalance().collect { balance ->
                _uiState.value = _uiState.value.copy(balance = balance)
            }
        }
        viewModelScope.launch {
            repository.getSmsLogs().collect { logs ->
                _uiState.value = _uiState.value.copy(messages = logs)
            }
        }
    }

    /** Re-fetches the SMS credit balance. */
    fun refreshBalance() {
        viewModelScope.launch {
            // A success leaves the state untouched, because only the getSmsBalance collector and
            // disconnectApiKey write balance here.
            when (val result = repository.refreshBalance()) {
                is SmsApiResult.Failure -> _uiState.value = _uiState.value.copy(errorMessage = result.message)
                is SmsApiResult.Success -> Unit
            }
        }
    }

    fun saveApiKey(key: String) {
        viewModelScope.launch {
            // isConnecting has to be set before the repository call so the key-flag collector sees
            // it if the flag turns true during the save.
            _uiState.value = _uiState.value.copy(isConnecting = true, errorMessage = null)
            // The repository validates the key before it is marked as configured.
            when (val result = repository.saveApiKey(key.trim())) {
                is SmsApiResult.Success -> {
                    // apiKeyConfigured is set here directly, without waiting for the collector to
                    // see the change.
                    _uiState.value = _uiState.value.copy(isConnecting = false, apiKeyConfigured = true)
                }
                is SmsApiResult.Failure -> {
                    _uiState.value = _uiState.value.copy(
                        isConnecting = false,
                        errorMessage = "Couldn't connect: ${result.message}"
                    )
                }
            }
        }
    }

    fun disconnectApiKey() {
        // This runs synchronously with no coroutine; a later emission from getSmsBalance can
        // overwrite the zero balance.
        repository.clearApiKey()
        _uiState.value = _uiState.value.copy(apiKeyConfigured = false, balance = 0)
    }

    fun sendSms(to: String, message: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isSending = true, errorMessage = null)
            when (val result = repository.sendSms(to, message)) {
                is SmsSendResult.Success -> {
                    _uiState.value = _uiState.value.copy(isSending = false)
                }
                is SmsSendResult.Failure -> {
                    _uiState.value = _uiState.value.copy(
                        isSending = false,
                        errorMessage = result.message
                    )
                }
            }
        }
    }

    fun loadPackages() {
        viewModelScope.launch {
            // A failure keeps the previous packages list and only sets errorMessage.
            when (val result = repository.getPackages()) {
                is SmsApiResult.Success -> {
                    _uiState.value = _uiState.value.copy(packages = result.value)
                }
                is SmsApiResult.Failure -> {
                    _uiState.value = _uiState.value.copy(errorMessage = result.message)
                }
            }
        }
    }

    fun topUp(
        packageId: String,
        amount: Long,
        provider: String,
        phone: String?,
        onResult: (orderId: String?, error: String?) -> Unit
    ) {
        // The outcome goes to the caller through onResult rather than into uiState; the callback
        // is never invoked if the scope is cancelled before topUp returns.
        viewModelScope.launch {
            when (val result = repository.topUp(packageId, amount, provider, phone)) {
                is SmsApiResult.Success -> onResult(result.value, null)
                is SmsApiResult.Failure -> onResult(null, result.message)
            }
        }
    }

    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }
}
