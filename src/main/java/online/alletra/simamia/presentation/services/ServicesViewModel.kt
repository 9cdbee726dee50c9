/*
 * Exposes the repository's service list as observable UI state and forwards add and delete
 * requests to the repository. Writes never touch the state here; changes appear only when the
 * collected list emits again.
 */
package online.alletra.simamia.presentation.services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.domain.repository.ServiceRepository

@HiltViewModel
class ServicesViewModel @Inject constructor(
    private val repository: ServiceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(ServicesUiState())
    /**
     * Read-only view, so only this class can replace the state.
     */
    val uiState: StateFlow<ServicesUiState> = _uiState.asStateFlow()

    init {
        loadServices()
    }

    // ─── Load Services ────────────────────────────────────────────────────────
    private fun loadServices() {
        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled, and each emission replaces the
            // whole list through copy.
            repository.getAllServices().collect { services ->
                _uiState.value = _uiState.value.copy(
                    services = services
                )
            }
        }
    }

    // ─── Add Service ──────────────────────────────────────────────────────────
    fun addService(service: ServiceEntity) {
        viewModelScope.launch {
            // Runs in viewModelScope, so a pending write is cancelled if the ViewModel is cleared.
            repository.addService(service)
        }
    }

    fun deleteService(id: String) {
        viewModelScope.launch {
            repository.deleteService(id)
        }
    }
}
