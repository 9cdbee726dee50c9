/*
 * Holds one customer and that customer's orders in state flows for a profile screen, keyed by the
 * "customerId" navigation argument. When created, it starts two collectors on the repositories'
 * full lists, so both flows keep following later emissions until the ViewModel is cleared. Edits
 * and deletion act on the customer currently held in _customer and do nothing while it is still
 * null.
 */
package online.alletra.simamia.presentation.customers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.OrderRepository

@HiltViewModel
class CustomerProfileViewModel @Inject constructor(
    private val repository: CustomerRepository,
    private val orderRepository: OrderRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException during construction if the argument is absent, so
     * the ViewModel never exists without an id.
     */
    private val customerId: String = checkNotNull(savedStateHandle["customerId"])

    private val _customer = MutableStateFlow<CustomerEntity?>(null)
    val customer: StateFlow<CustomerEntity?> = _customer.asStateFlow()

    private val _orders = MutableStateFlow<List<OrderEntity>>(emptyList())
    val orders: StateFlow<List<OrderEntity>> = _orders.asStateFlow()

    init {
        loadCustomer()
        loadOrders()
    }

    private fun loadCustomer() {
        viewModelScope.launch {
            // The whole list is scanned on every emission, and _customer becomes null whenever no
            // entry has this id, for example after deleteCustomer.
            repository.getAllCustomers().collect { list ->
                _customer.value = list.find { it.id == customerId }
            }
        }
    }

    private fun loadOrders() {
        viewModelScope.launch {
            // Only this customer's orders are kept, newest first: orders with createdAt 300, 100
            // and 200 come out as 300, 200, 100.
            orderRepository.getAllOrders().collect { list ->
                _orders.value = list
                    .filter { it.customerId == customerId }
                    .sortedByDescending { it.createdAt }
            }
        }
    }

    fun updateCustomer(name: String, phone: String) {
        // _customer is not set here; it only changes through the collector in loadCustomer.
        val current = _customer.value ?: return
        viewModelScope.launch {
            repository.updateCustomer(
                current.copy(name = name, phone = phone, updatedAt = System.currentTimeMillis())
            )
        }
    }

    fun deleteCustomer(onDeleted: () -> Unit) {
        val current = _customer.value ?: return
        viewModelScope.launch {
            repository.deleteCustomer(current)
            // onDeleted runs only after deleteCustomer returns, inside viewModelScope, so it is
            // skipped if the scope is cancelled first.
            onDeleted()
        }
    }
}
