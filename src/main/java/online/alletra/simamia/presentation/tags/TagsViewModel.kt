/*
 * Feeds the tags screen from the repository's tag stream. Each emitted list replaces the sample
 * defaults and recomputes the three status counts, so each state's counts describe the list stored
 * with them.
 */
package online.alletra.simamia.presentation.tags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.TagRepository

@HiltViewModel
class TagsViewModel @Inject constructor(
    private val repository: TagRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TagsUiState())
    val uiState: StateFlow<TagsUiState> = _uiState.asStateFlow()

    init { loadTags() }

    private fun loadTags() {
        viewModelScope.launch {
            repository.getAllTags().collect { tags ->
                val available = tags.count { it.status == "AVAILABLE" }
                val inUse = tags.count { it.status == "IN_USE" }
                val damaged = tags.count { it.status == "DAMAGED" }
                _uiState.value = _uiState.value.copy(tags = tags, availableCount = available, inUseCount = inUse, damagedCount = damaged)
            }
        }
    }
}
