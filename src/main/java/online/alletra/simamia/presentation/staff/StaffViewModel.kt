/*
 * Holds the staff list for the UI and passes staff edits to the repository. On creation it
 * collects the repository's staff stream and replaces the state on each emission. Edits run as
 * launched coroutines, so the screen changes only when that stream emits again.
 */
package online.alletra.simamia.presentation.staff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.StaffEntity
import online.alletra.simamia.domain.repository.StaffRepository

@HiltViewModel
class StaffViewModel @Inject constructor(
    private val repository: StaffRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(StaffUiState())
    val uiState: StateFlow<StaffUiState> = _uiState.asStateFlow()

    init { loadStaff() }

    private fun loadStaff() {
        viewModelScope.launch {
            // copy(it) sets the first parameter, staffList; collection runs until viewModelScope
            // is cancelled.
            repository.getAllStaff().collect { _uiState.value = _uiState.value.copy(it) }
        }
    }

    fun addStaff(staff: StaffEntity) { viewModelScope.launch { repository.addStaff(staff) } }
    fun updateStaff(staff: StaffEntity) { viewModelScope.launch { repository.updateStaff(staff) } }
    fun toggleActive(staff: StaffEntity) {
        viewModelScope.launch {
            // Inverts isActive and stamps updatedAt with the current time.
            repository.updateStaff(staff.copy(isActive = !staff.isActive, updatedAt = System.currentTimeMillis()))
        }
    }
}
