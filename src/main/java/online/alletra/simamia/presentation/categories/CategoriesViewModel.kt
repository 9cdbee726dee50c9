/*
 * Holds the category list for CategoriesScreen and turns its form input into new entities.
 */
package online.alletra.simamia.presentation.categories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.CategoryEntity
import online.alletra.simamia.domain.repository.CategoryRepository

@HiltViewModel
class CategoriesViewModel @Inject constructor(
    private val repository: CategoryRepository
) : ViewModel() {

    /**
     * Eagerly collects as soon as the ViewModel exists and keeps the latest list while
     * viewModelScope lives. emptyList() is the value until the first emission.
     */
    val categories: StateFlow<List<CategoryEntity>> = repository.getAllCategories()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    fun addCategory(name: String, type: String) {
        if (name.isBlank()) return
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            // Each add gets a fresh random id, so two adds of the same name are two distinct
            // entities. The name is trimmed, for example "  Soap " becomes "Soap", and createdAt
            // and updatedAt share one timestamp.
            repository.insertCategory(CategoryEntity(UUID.randomUUID().toString(), name.trim(), type, now, now))
        }
    }

    fun deleteCategory(category: CategoryEntity) {
        viewModelScope.launch { repository.deleteCategory(category) }
    }
}
