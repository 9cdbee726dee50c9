/*
 * Exposes the stored SMS templates to the UI as a read-only StateFlow and passes add, update and
 * delete requests to the repository, each in its own viewModelScope coroutine. The flow is filled
 * only by collecting the repository's template stream, so changes show up there rather than
 * through the mutating methods.
 */
package online.alletra.simamia.presentation.sms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.SmsTemplateEntity
import online.alletra.simamia.domain.repository.SmsTemplateRepository

@HiltViewModel
class SmsTemplateViewModel @Inject constructor(
    private val repository: SmsTemplateRepository
) : ViewModel() {

    private val _templates = MutableStateFlow<List<SmsTemplateEntity>>(emptyList())
    val templates: StateFlow<List<SmsTemplateEntity>> = _templates.asStateFlow()

    init {
        // Seeding and collecting run one after the other in one coroutine, so the list is observed
        // only after initializeDefaultTemplates returns.
        viewModelScope.launch {
            // Seed the default templates before observing
            repository.initializeDefaultTemplates()
            
            repository.getAllTemplates().collect { list ->
                _templates.value = list
            }
        }
    }

    fun addTemplate(title: String, content: String) {
        viewModelScope.launch {
            // A new random UUID becomes the id, so two adds with identical title and content
            // create two separate templates.
            repository.addTemplate(
                SmsTemplateEntity(
                    id = UUID.randomUUID().toString(),
                    title = title,
                    content = content
                )
            )
        }
    }

    fun updateTemplate(template: SmsTemplateEntity) {
        viewModelScope.launch {
            repository.updateTemplate(template.copy(updatedAt = System.currentTimeMillis()))
        }
    }

    fun deleteTemplate(template: SmsTemplateEntity) {
        viewModelScope.launch {
            repository.deleteTemplate(template)
        }
    }
}
