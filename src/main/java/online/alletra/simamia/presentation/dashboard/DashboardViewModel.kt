/*
 * Builds the dashboard screen's state by merging live streams of orders, customers, this month's
 * revenue, expenses, products and settings into one DashboardUiState. Loading starts once, at
 * construction. Whenever any source emits, a nested combine recomputes today's order counts, the
 * money totals, recent jobs and alerts, then writes the result into a state flow that the UI
 * observes. Labels switch between Swahili and English based on the language setting, and every
 * amount passes through one shared formatter.
 */
package online.alletra.simamia.presentation.dashboard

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
import kotlinx.coroutines.launch
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.ExpenseRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.ProductRepository
import online.alletra.simamia.domain.repository.SettingsRepository

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val application: Application,

    private val orderRepository: OrderRepository,
    private val customerRepository: CustomerRepository,
    private val expenseRepository: ExpenseRepository,
    private val productRepository: ProductRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * Only the read-only view below is exposed. Until the first combined emission arrives,
     * observers see a default DashboardUiState.
     */
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        loadData()
    }

    private fun loadData() {
        // Computed once per loadData call, in the device's default calendar and time zone. The
        // same value feeds both the revenue query and the expense filter, so the two totals cover
        // the same period.
        val monthStart = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

        // Collection is tied to viewModelScope, so it stops when the view model is cleared.
        viewModelScope.launch {
            // Orders and customers are paired first so the outer call fits combine's five-flow
            // overload. Nothing is emitted until every source has produced at least one value.
            combine(
                combine(
                    orderRepository.getAllOrders(),
                    customerRepository.getAllCustomers()
                ) { orders, customers -> Pair(orders, customers) },
                orderRepository.getMonthlyRevenue(monthStart),
                expenseRepository.getAllExpenses(),
                productRepository.getAllProducts(),
                settingsRepository.getSettings()
            ) { ordersAndCustomers, monthlyRevenue, allExpenses, allProducts, settings ->
                
                val (orders, customers) = ordersAndCustomers
                
                // Recomputed on every emission, so "today" follows the clock at the moment of each
                // update.
                val todayStart = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis

                // Missing settings or a null language fall back to "sw". Any other code yields
                // English labels.
                val langCode = settings?.languageCode ?: "sw"
                val isSw = langCode == "sw"

                // Calculate Today's Activity
                val ordersToday = orders.filter { it.createdAt >= todayStart }
                // COMPLETED is counted together with READY. Statuses outside these five are not
                // counted at all.
                val todayActivity = TodayActivity(
                    new = ordersToday.count { it.status == "RECEIVED" },
                    processing = ordersToday.count { it.status == "IN_PROGRESS" },
                    ready = ordersToday.count { it.status == "READY" || it.status == "COMPLETED" },
                    delivered = ordersToday.count { it.status == "DELIVERED" }
                )

                // Calculate Financials
                val revenue = monthlyRevenue ?: 0L
                // Revenue arrives already limited to the month by the repository, while expenses
                // are filtered here in memory. A null revenue counts as zero.
                val monthlyExpensesList = allExpenses.filter { it.date >= monthStart }
                val expensesTotal = monthlyExpensesList.sumOf { it.amount }
                // The result can be negative, for example revenue 500,000 minus expenses 3,000,000
                // gives -2,500,000. Negative values fail both thresholds in formatMoney, so this
                // shows as "TZS -2500000".
                val netProfit = revenue - expensesTotal
                
                // Debt scans all orders, not just this month's. Overpaid orders are excluded and
                // therefore never offset other orders' debt.
                val unpaidOrders = orders.filter { it.totalAmount > it.paidAmount }
                val unpaidAmountTotal = unpaidOrders.sumOf { it.totalAmount - it.paidAmount }


                val financials = MonthlyFinancials(
                    revenue = formatMoney(revenue),
                    expenses = formatMoney(expensesTotal),
                    expenseCount = monthlyExpensesList.size,
                    netProfit = formatMoney(netProfit),
                    debt = formatMoney(unpaidAmountTotal),
                    debtCount = unpaidOrders.size
                )

                // Active Jobs (limit to 5)
                val activeJobs = orders
                    .filter { it.type == "JOB" && it.status != "DELIVERED" }
                    .sortedByDescending { it.createdAt }
                    .take(5)
                    .map { order ->
                        val customer = customers.find { it.id == order.customerId }

                        // The tag is the last four characters of the order number, or the whole
                        // number if it is shorter. A missing customer gives the walk-in label, and
                        // blank notes fall back to a generic label.
                        ActiveJob(
                            orderId = order.id,
                            tag = order.orderNumber.takeLast(4),
                            status = order.status,
                            time = SimpleDateFormat("MMM dd, HH:mm", Locale.getDefault()).format(Date(order.createdAt)),
                            customerItem = customer?.name ?: if (isSw) "Mteja wa Kawaida" else "Walk-in Customer",
                            service = order.notes?.takeIf { it.isNotBlank() } ?: (if (isSw) "Agizo la Kazi" else "Job Order")
                        )
                    }

                // Business Alerts
                val alerts = mutableListOf<BusinessAlert>()
                // Stock equal to the reorder level also counts as low. For example, stock 5 with
                // reorder level 5 triggers the alert.
                val lowStockProducts = allProducts.filter { it.stockQuantity <= it.reorderLevel }
                if (lowStockProducts.isNotEmpty()) {
                    alerts.add(BusinessAlert(
                        title = if (isSw) "Bidhaa Chache" else "Low Stock",
                        description = if (isSw) "Bidhaa ${lowStockProducts.size} zinaisha" else "${lowStockProducts.size} items are running low",
                        type = AlertType.LOW_STOCK
                    ))
                }
                
                // Reuses the same list as the debt total, so the alert count always matches
                // debtCount.
                if (unpaidOrders.isNotEmpty()) {
                    alerts.add(BusinessAlert(
                        title = if (isSw) "Madeni" else "Unpaid Debts",
                        description = if (isSw) "Maagizo ${unpaidOrders.size} yana madeni" else "${unpaidOrders.size} orders have outstanding payments",
                        type = AlertType.DEBT
                    ))
                }

                DashboardUiState(
                    businessName = settings?.businessName ?: (if (isSw) "Biashara" else "Simamia Business"),
                    todayActivity = todayActivity,
                    monthlyFinancials = financials,
                    activeJobs = activeJobs,
                    alerts = alerts
                )
            }.collect { _uiState.value = it }
        }
    }

    /**
     * Worked examples: 2,500,000 gives "TZS 2.50M"; 45,678 gives "TZS 45k" because integer
     * division truncates; 999 gives "TZS 999". The default locale may print a comma as the decimal
     * separator.
     */
    private fun formatMoney(amount: Long): String {
        return when {
            amount >= 1_000_000 -> "TZS ${String.format(Locale.getDefault(), "%.2f", amount / 1_000_000f)}M"
            amount >= 1000 -> "TZS ${amount / 1000}k"
            else -> "TZS $amount"
        }
    }
}
