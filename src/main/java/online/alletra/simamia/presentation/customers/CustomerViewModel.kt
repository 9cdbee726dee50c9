/*
 * Mirrors the repository's full customer list into a state flow for a list screen and passes new
 * customers on to the repository. The collector started in init runs for the ViewModel's lifetime,
 * so customers only reflect an insert through the repository's flow, never through addCustomer
 * itself.
 */
package online.alletra.simamia.presentation.customers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.domain.repository.CustomerRepository

@HiltViewModel
class CustomerViewModel @Inject constructor(
    private val repository: CustomerRepository
) : ViewModel() {
    private val _customers = MutableStateFlow<List<CustomerEntity>>(emptyList())
    val customers: StateFlow<List<CustomerEntity>> = _customers.asStateFlow()

    init {
        loadCustomers()
    }

    private fun loadCustomers() {
        viewModelScope.launch {
            // collectLatest cancels the previous block when a newer list arrives.
            repository.getAllCustomers().collectLatest {
                _customers.value = it
            }
        }
    }

    fun addCustomer(customer: CustomerEntity) {
        viewModelScope.launch {
            repository.insertCustomer(customer)
        }
    }

    /**
     * Reads only the cached snapshot, so it returns null before the first emission or when no
     * customer has this id.
     */
    suspend fun getCustomerById(id: String): CustomerEntity? {
        return _customers.value.find { it.id == id }
    }
}
