/*
 * Builds the debts screen state from the live order and customer streams, and sends SMS reminders
 * and payment receipts. Loading starts in the constructor and keeps collecting for as long as
 * viewModelScope lives, so every change to orders or customers rebuilds the totals and the
 * per-customer list. The screen's actions read the current state or a one-time snapshot of orders
 * and settings. Each action runs in its own coroutine.
 */
package online.alletra.simamia.presentation.debts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.SettingsRepository
import online.alletra.simamia.domain.repository.SmsRepository

@HiltViewModel
class DebtsViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val customerRepository: CustomerRepository,
    private val smsRepository: SmsRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(DebtsUiState())
    val uiState: StateFlow<DebtsUiState> = _uiState.asStateFlow()

    init {
        loadDebts()
    }

    private fun loadDebts() {
        viewModelScope.launch {
            // combine waits for both streams to emit once, then recomputes the whole state
            // whenever either emits again.
            combine(
                orderRepository.getAllOrders(),
                customerRepository.getAllCustomers()
            ) { orders, customers ->
                val unpaidOrders = orders.filter { it.totalAmount > it.paidAmount }

                // Only orders with an outstanding balance count, so an overpaid order never lowers
                // the total.
                val totalDebt = unpaidOrders.sumOf { it.totalAmount - it.paidAmount }

                val groupedDebts = unpaidOrders
                    .groupBy { it.customerId }
                    .map { (customerId, customerOrders) ->
                        val customer = customers.find { it.id == customerId }
                        val debtAmount = customerOrders.sumOf { it.totalAmount - it.paidAmount }
                        val oldestOrderTime = customerOrders.minByOrNull { it.createdAt }?.createdAt ?: System.currentTimeMillis()
                        // toDays truncates, so an order 36 hours old gives 1 and shows as
                        // "Yesterday".
                        val daysOld = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - oldestOrderTime)
                        
                        // The entry id is the customer id, which recordPayment uses to find that
                        // customer's orders; a customer id with no match shows as "Walk-in" with
                        // phone "-".
                        DebtEntry(
                            id = customerId,
                            customerName = customer?.name ?: "Walk-in",
                            phone = customer?.phone ?: "-",
                            amount = "TZS $debtAmount",
                            aging = if (daysOld == 0L) "Today" else if (daysOld == 1L) "Yesterday" else "$daysOld days"
                        )
                    }
                    .sortedByDescending { it.amount.removePrefix("TZS ").toLongOrNull() ?: 0L } // Sort by the numeric amount, not the formatted text

                // copy keeps the current selectedDebt, so a rebuild does not clear the user's
                // selection.
                _uiState.value.copy(
                    totalDebt = "TZS $totalDebt",
                    customerCount = groupedDebts.size,
                    debts = groupedDebts
                )
            }.collect { newState ->
                _uiState.value = newState
            }
        }
    }

    fun selectDebt(debt: DebtEntry?) {
        _uiState.value = _uiState.value.copy(selectedDebt = debt)
    }

    fun sendReminder(debt: DebtEntry) {
        viewModelScope.launch {
            // Settings are read once per send, and the name falls back to "Simamia" when none are
            // stored.
            val settings = settingsRepository.getSettings().firstOrNull()
            val businessName = settings?.businessName ?: "Simamia"
            val message = "Habari ${debt.customerName}, unakumbushwa kulipia deni lako la ${debt.amount}. Ahsante - $businessName"
            smsRepository.sendSms(debt.phone, message)
        }
    }

    fun sendRemindersToAll() {
        viewModelScope.launch {
            // This takes a snapshot of the list at call time; each sendReminder starts its own
            // coroutine, so the sends are not awaited here.
            val currentDebts = _uiState.value.debts
            currentDebts.forEach { debt ->
                sendReminder(debt)
            }
        }
    }

    /**
     * Records a payment against a customer's oldest outstanding orders.
     * Automatically applies the payment to unpaid orders in chronological order.
     */
    fun recordPayment(debt: DebtEntry, amount: Long) {
        viewModelScope.launch {
            // This is a one-time read of orders, not a subscription.
            val allOrders = orderRepository.getAllOrders().firstOrNull() ?: emptyList()
            val customerUnpaidOrders = allOrders
                .filter { it.customerId == debt.id && it.totalAmount > it.paidAmount }
                .sortedBy { it.createdAt }

            var remaining = amount
            // Oldest orders are paid first. Example: balances of 3000 and 5000 with a 4000 payment
            // record 3000 on the first order and 1000 on the second.
            for (order in customerUnpaidOrders) {
                if (remaining <= 0) break
                val debtAmount = order.totalAmount - order.paidAmount
                val payment = minOf(debtAmount, remaining)
                orderRepository.recordPayment(order.id, payment)
                remaining -= payment
            }

            // This uses the balances from before the payment, clamped at zero: 8000 owed minus
            // 4000 paid gives 4000, and a 10000 payment gives 0.
            val newRemainingDebt = (customerUnpaidOrders.sumOf { it.totalAmount - it.paidAmount } - amount).coerceAtLeast(0L)
            val settings = settingsRepository.getSettings().firstOrNull()
            val bizName = settings?.businessName ?: "Simamia"
            // The paid-in-full text does not include the business name.
            val confirmMsg = if (newRemainingDebt <= 0) {
                "Asante ${debt.customerName}! Tumepokea TZS $amount. Deni lako limekwisha. Karibu tena!"
            } else {
                "Asante ${debt.customerName}! Tumepokea TZS $amount. Deni lako sasa ni TZS $newRemainingDebt. - $bizName"
            }
            smsRepository.sendSms(debt.phone, confirmMsg)
        }
    }
}
