/*
 * Merges the order and customer streams into transaction screen state, and passes status changes
 * and receipt SMS requests to the repositories. Loading starts in init and keeps collecting for
 * the ViewModel's lifetime. Each emission rebuilds every row and the total but keeps the current
 * selection. Selecting an entry only changes local state; the other actions launch coroutines that
 * report nothing back.
 */
package online.alletra.simamia.presentation.transactions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.SmsRepository

@HiltViewModel
class TransactionsViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val customerRepository: CustomerRepository,
    private val smsRepository: SmsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(TransactionsUiState())
    val uiState: StateFlow<TransactionsUiState> = _uiState.asStateFlow()

    init {
        loadTransactions()
    }

    private fun loadTransactions() {
        viewModelScope.launch {
            // combine waits until both flows have emitted once, then recomputes from the latest of
            // each whenever either emits.
            combine(
                orderRepository.getAllOrders(),
                customerRepository.getAllCustomers()
            ) { orders, customers ->
                val entries = orders.map { order ->
                    val customer = customers.find { it.id == order.customerId }
                    TransactionEntry(
                        id = order.id,
                        orderNumber = order.orderNumber,
                        customerName = customer?.name ?: "Walk-in",
                        customerPhone = customer?.phone,
                        amount = "TZS ${order.totalAmount}",
                        paidAmount = "TZS ${order.paidAmount}",
                        type = order.type,
                        date = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                            .format(Date(order.createdAt)),
                        method = order.paymentMethod ?: "CASH",
                        status = order.status
                    )
                }

                // Sums paid amounts across all orders regardless of status or type, so an empty
                // list gives "TZS 0".
                val totalCollected = orders.sumOf { it.paidAmount }
                    .let { "TZS $it" }

                // Copying the current value keeps selectedTransaction across refreshes.
                _uiState.value.copy(
                    transactions = entries,
                    totalCollected = totalCollected
                )
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    /**
     * Passing null clears the selection.
     */
    fun selectTransaction(transaction: TransactionEntry?) {
        _uiState.value = _uiState.value.copy(selectedTransaction = transaction)
    }

    /**
     * The new status appears only after getAllOrders emits again.
     */
    fun advanceStatus(orderId: String, newStatus: String) {
        viewModelScope.launch {
            orderRepository.updateOrderStatus(orderId, newStatus)
        }
    }

    fun sendReceipt(customerPhone: String?, orderNumber: String, totalAmount: String) {
        // A null or blank phone returns silently with nothing sent.
        if (customerPhone.isNullOrBlank()) return
        viewModelScope.launch {
            val message = "Asante! Receipt for order $orderNumber - Total: $totalAmount. - Simamia"
            smsRepository.sendSms(customerPhone, message)
        }
    }
}
