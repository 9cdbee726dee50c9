/*
 * Sends one SMS through the repository and publishes its progress as a read-only state flow.
 * Callers call send, watch state, then call reset, because Success and Error stay until reset sets
 * Idle again.
 */
package online.alletra.simamia.presentation.customers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.domain.repository.SmsSendResult

@HiltViewModel
class QuickSmsViewModel @Inject constructor(
    private val smsRepository: SmsRepository
) : ViewModel() {

    private val _state = MutableStateFlow<QuickSmsState>(QuickSmsState.Idle)
    val state: StateFlow<QuickSmsState> = _state.asStateFlow()

    fun send(phone: String, message: String) {
        // A blank phone or message returns at once, so no Sending is shown and the state stays as
        // it was.
        if (message.isBlank() || phone.isBlank()) return
        viewModelScope.launch {
            _state.value = QuickSmsState.Sending
            val result = smsRepository.sendSms(phone, message)
            // Maps the repository result onto UI state, and a failure's message is carried into
            // Error.
            _state.value = when (result) {
                is SmsSendResult.Success -> QuickSmsState.Success
                is SmsSendResult.Failure -> QuickSmsState.Error(result.message)
            }
        }
    }

    fun reset() { _state.value = QuickSmsState.Idle }
}
