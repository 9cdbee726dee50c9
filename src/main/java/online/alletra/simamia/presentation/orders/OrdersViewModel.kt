/*
 * Turns repository data into ready-to-display order summaries for the orders screen and handles
 * order actions, some of which also send SMS or notifications. A single collector started at
 * construction combines orders, customers, order items and an optional day filter, then rebuilds
 * the whole UI state on every change. The action methods write through the repositories and never
 * touch the state directly. The list refreshes only when the repository flows emit again.
 */
package online.alletra.simamia.presentation.orders

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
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
import online.alletra.simamia.utils.NotificationHelper

@HiltViewModel
class OrdersViewModel @Inject constructor(
    private val application: Application,
    private val orderRepository: OrderRepository,
    private val customerRepository: CustomerRepository,
    private val smsRepository: SmsRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Rebuilt from scratch by the combine collector; nothing else writes it.
     */
    private val _uiState = MutableStateFlow(OrdersUiState())
    val uiState: StateFlow<OrdersUiState> = _uiState.asStateFlow()
    /**
     * Null means no filter; otherwise any millisecond timestamp inside the chosen day.
     */
    private val _filterDate = MutableStateFlow<Long?>(null)

    init {
        // Starts the only collector, which lives until viewModelScope is cancelled.
        loadOrders()
    }

    private fun loadOrders() {
        viewModelScope.launch {
            // Re-runs the mapping whenever any of the four flows emits, so changing the filter
            // alone recomputes the list.
            combine(
                orderRepository.getAllOrders(),
                customerRepository.getAllCustomers(),
                orderRepository.getAllOrderItems(),
                _filterDate
            ) { orders, customers, allItems, filterDate ->
                val filteredOrders = if (filterDate != null) {
                    // Day matching compares YEAR and DAY_OF_YEAR in the device's default calendar
                    // and time zone, so 00:05 and 23:50 on the same local date both pass.
                    val cal = Calendar.getInstance().apply { timeInMillis = filterDate }
                    val year = cal.get(Calendar.YEAR)
                    val day = cal.get(Calendar.DAY_OF_YEAR)
                    orders.filter {
                        val orderCal = Calendar.getInstance().apply { timeInMillis = it.createdAt }
                        orderCal.get(Calendar.YEAR) == year && orderCal.get(Calendar.DAY_OF_YEAR) == day
                    }
                } else {
                    orders
                }

                // Customer and item lookups scan the full lists for each order, so the work grows
                // with orders times items.
                val summaries = filteredOrders.map { order ->
                    val customer = customers.find { it.id == order.customerId }
                    // Debt appears only when something is unpaid: total 10000 and paid 4000 gives
                    // "TZS 6000", while paid 10000 or more gives null.
                    val debt = if (order.totalAmount > order.paidAmount) "TZS ${order.totalAmount - order.paidAmount}" else null
                    // Items are joined by orderId from a single flow of all items instead of being
                    // queried per order.
                    val items = allItems.filter { it.orderId == order.id }.map {
                        OrderItemSummary(it.nameEn, it.quantity, "TZS ${it.totalPrice}", it.photoUrl)
                    }
                    // Amounts are preformatted as "TZS n" strings; rawTotalAmount keeps the number
                    // for editing.
                    OrderSummary(
                        id = order.id,
                        orderNumber = order.orderNumber,
                        type = order.type,
                        status = order.status,
                        customerName = customer?.name ?: "Mteja wa kawaida",
                        customerPhone = customer?.phone,
                        timeInfo = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault()).format(Date(order.createdAt)),
                        totalAmount = "TZS ${order.totalAmount}",
                        rawTotalAmount = order.totalAmount,
                        notes = order.notes,
                        debtAmount = debt,
                        items = items
                    )
                }
                OrdersUiState(orders = summaries)
            }.collect { state ->
                _uiState.value = state
            }
        }
    }

    fun setFilterDate(millis: Long?) {
        // Emitting here makes combine produce a freshly filtered state.
        _filterDate.value = millis
    }

    /**
     * The status is written first, so the later read sees the updated order; only "READY" triggers
     * messaging.
     */
    fun advanceStatus(orderId: String, newStatus: String) {
        viewModelScope.launch {
            orderRepository.updateOrderStatus(orderId, newStatus)
            if (newStatus == "READY") {
                // firstOrNull takes the flow's current value instead of observing it.
                val order = orderRepository.getOrderById(orderId).firstOrNull()
                val customer = order?.customerId?.let { customerRepository.getCustomerById(it) }
                val phone = customer?.phone
                
                // The SMS is skipped when there is no customer or no phone number, but the
                // notification below is still posted.
                if (customer != null && phone != null) {
                    val settings = settingsRepository.getSettings().firstOrNull()
                    val shopName = settings?.businessName ?: "Simamia"
                    
                    val message = "Habari ${customer.name}, Agizo lako ${order.orderNumber} hapa $shopName sasa lipo tayari kwa ajili ya kuchukuliwa. Karibu!"
                    smsRepository.sendSms(phone, message)
                }
                
                NotificationHelper.showNotification(
                    application, 
                    "Order Ready", 
                    "Order ${order?.orderNumber} for ${customer?.name ?: "Walk-in"} is now ready."
                )
            }
        }
    }

    /**
     * Fire-and-forget writes; the screen updates only through the repository flows.
     */
    fun updateOrderDetails(orderId: String, notes: String?, totalAmount: Long) {
        viewModelScope.launch {
            orderRepository.updateOrderDetails(orderId, notes, totalAmount)
        }
    }

    fun deleteOrder(orderId: String) {
        viewModelScope.launch {
            orderRepository.deleteOrder(orderId)
        }
    }

    fun recordPayment(orderId: String, amount: Long) {
        viewModelScope.launch {
            // Recording before re-reading makes remainingDebt include this payment, e.g. total
            // 10000 and paid now 7000 gives 3000 remaining.
            orderRepository.recordPayment(orderId, amount)
            
            val order = orderRepository.getOrderById(orderId).firstOrNull()
            val customer = order?.customerId?.let { customerRepository.getCustomerById(it) }
            val phone = customer?.phone
            
            if (customer != null && phone != null) {
                val remainingDebt = order.totalAmount - order.paidAmount
                // Zero or negative remainingDebt counts as fully paid, so overpayment also gets
                // the "cleared" message.
                val message = if (remainingDebt <= 0) {
                    "Asante! Tumepokea malipo yako ya TZS $amount kwa agizo ${order.orderNumber}. Deni lako limeisha. - Simamia"
                } else {
                    "Asante! Tumepokea malipo yako ya TZS $amount kwa agizo ${order.orderNumber}. Deni lako lililobaki ni TZS $remainingDebt. - Simamia"
                }
                smsRepository.sendSms(phone, message)
            }
        }
    }

    fun sendReceipt(customerPhone: String?, orderNumber: String, totalAmount: String) {
        // A null or blank phone returns at once, before any coroutine starts.
        if (customerPhone.isNullOrBlank()) return
        viewModelScope.launch {
            val message = "Asante! Risiti kwa agizo $orderNumber - Jumla: $totalAmount. - Simamia"
            smsRepository.sendSms(customerPhone, message)
        }
    }
}
