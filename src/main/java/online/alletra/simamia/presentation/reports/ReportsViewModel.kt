/*
 * Builds one ReportsUiState for a reports screen from the repositories' order, expense, customer,
 * order-item and product streams plus a selected ReportPeriod. loadReport starts at construction
 * and rebuilds the whole state whenever any source flow or the period emits, so setPeriod only
 * needs to write _period. buildUiState cuts every record set down to the half-open window from
 * periodRange, then derives totals, percentages, chart slices through bucketAmounts and display
 * strings through formatNumber and formatMoney.
 */
package online.alletra.simamia.presentation.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.ExpenseRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.ProductRepository

@HiltViewModel
class ReportsViewModel @Inject constructor(
    private val orderRepository: OrderRepository,
    private val expenseRepository: ExpenseRepository,
    private val customerRepository: CustomerRepository,
    private val productRepository: ProductRepository,
) : ViewModel() {

    /**
     * Holds the default ReportsUiState() until the first combined emission arrives.
     */
    private val _uiState = MutableStateFlow(ReportsUiState())
    val uiState: StateFlow<ReportsUiState> = _uiState.asStateFlow()

    private val _period = MutableStateFlow(ReportPeriod.THIS_MONTH)

    init {
        loadReport()
    }

    /**
     * A StateFlow ignores a value equal to its current one, so choosing the already selected
     * period triggers no rebuild.
     */
    fun setPeriod(period: ReportPeriod) {
        _period.value = period
    }

    private fun loadReport() {
        viewModelScope.launch {
            // The typed combine overloads accept at most five flows, hence products and period are
            // paired in a nested combine. Nothing is produced until every source has emitted at
            // least once.
            combine(
                orderRepository.getAllOrders(),
                expenseRepository.getAllExpenses(),
                customerRepository.getAllCustomers(),
                orderRepository.getAllOrderItems(),
                combine(productRepository.getAllProducts(), _period) { products, period -> products to period },
            ) { orders, expenses, customers, items, productsAndPeriod ->
                buildUiState(orders, expenses, customers, items, productsAndPeriod.first, productsAndPeriod.second)
            }.collect {
                _uiState.value = it
            }
        }
    }

    private fun buildUiState(
        orders: List<OrderEntity>,
        expenses: List<ExpenseEntity>,
        customers: List<CustomerEntity>,
        items: List<OrderItemEntity>,
        products: List<ProductEntity>,
        period: ReportPeriod,
    ): ReportsUiState {
        val (start, end) = periodRange(period)

        // The end bound is exclusive, and for windows ending at now, records stamped later than
        // that instant are left out.
        val orders = orders.filter { it.createdAt in start until end }
        val expenses = expenses.filter { it.date in start until end }
        val orderIds = orders.map { it.id }.toSet()
        // Items are matched to in-window orders through the id set, so item counts follow the
        // order's date rather than any date of the item itself.
        val items = items.filter { it.orderId in orderIds }

        val rev = orders.sumOf { it.totalAmount }
        val exp = expenses.sumOf { it.amount }
        val profit = rev - exp
        val paidRev = orders.sumOf { it.paidAmount }
        // Clamped so that orders paid beyond their total do not produce a negative receivable.
        val recv = (rev - paidRev).coerceAtLeast(0)
        val totalOrders = orders.size
        // Integer division truncates, e.g. 10,000 of revenue over 3 orders gives 3,333.
        val atv = if (totalOrders > 0) rev / totalOrders else 0L
        val totalItems = items.sumOf { it.quantity }

        // Percentages are shares of all item quantities, truncated, e.g. 7 of 20 items gives 35.
        // The stable sort keeps first-seen order among equal quantities.
        val topServices = items.groupBy { it.nameEn }
            .mapValues { it.value.sumOf { oi -> oi.quantity } }
            .entries
            .sortedByDescending { it.value }
            .take(3)
            .map { (name, qty) ->
                TopService(
                    name = name,
                    percentage = if (totalItems > 0) (qty * 100 / totalItems) else 0
                )
            }

        // New customers in selected period vs previous equal-length period.
        val periodLength = (end - start).coerceAtLeast(1L)
        val newInPeriod = customers.count { it.createdAt in start until end }
        val custGrowth = if (period == ReportPeriod.ALL_TIME) null else {
            // The previous window has the same length and ends at start, so 10 days into the month
            // it covers the 10 days before the 1st, not the whole previous month.
            val prevStart = start - periodLength
            val newInPrevious = customers.count { it.createdAt in prevStart until start }
            when {
                // Integer arithmetic truncates toward zero, e.g. 4 previous and 6 new gives 50,
                // while 5 previous and 3 new gives -40.
                newInPrevious == 0 && newInPeriod == 0 -> 0
                // Growth from zero previous customers is reported as a flat 100.
                newInPrevious == 0 -> 100
                else -> ((newInPeriod - newInPrevious) * 100) / newInPrevious
            }
        }

        // Twelve slices feed the revenue trend, while the revenue-versus-expense chart pairs two
        // six-slice series bucket by bucket.
        val revTrend = bucketAmounts(orders.map { it.createdAt to it.totalAmount }, start, end, 12)
        val revVsExp = bucketAmounts(orders.map { it.createdAt to it.totalAmount }, start, end, 6)
            .zip(bucketAmounts(expenses.map { it.date to it.amount }, start, end, 6)) { r, e ->
                ChartBucket(r, e)
            }

        val totalColl = orders.sumOf { it.paidAmount }
        // A null or blank payment method is counted as CASH, and methods with nothing collected
        // are dropped.
        val paymentMethods = orders.groupBy { it.paymentMethod?.ifBlank { null } ?: "CASH" }
            .mapValues { it.value.sumOf { o -> o.paidAmount } }
            .filterValues { it > 0L }
            .entries
            .sortedByDescending { it.value }
            .map { (m, a) ->
                BreakdownItem(m, formatMoney(a), if (totalColl > 0) (100 * a / totalColl).toInt() else 0)
            }

        // The raw categoryId serves as the label, and only the five largest categories are kept,
        // so their percentages may sum below 100.
        val expCats = expenses.groupBy { it.categoryId }
            .mapValues { it.value.sumOf { e -> e.amount } }
            .entries
            .sortedByDescending { it.value }
            .take(5)
            .map { (c, a) ->
                BreakdownItem(c, formatMoney(a), if (exp > 0) (100 * a / exp).toInt() else 0)
            }

        val salesSplit = orders.groupBy { it.type }
            .mapValues { it.value.sumOf { o -> o.totalAmount } }
            .entries
            .sortedByDescending { it.value }
            .map { (t, a) ->
                val name = if (t == "JOB") "Service Jobs" else "Product Sales"
                // Every type other than JOB is labelled Product Sales.
                BreakdownItem(name, formatMoney(a), if (rev > 0) (100 * a / rev).toInt() else 0)
            }

        // An order whose customerId has no match among customers is shown as Walk-in Customer.
        // Ranking uses rawAmount because the formatted string would not sort numerically.
        val topCusts = orders.groupBy { it.customerId }
            .map { (id, custOrders) ->
                val name = customers.find { it.id == id }?.name ?: "Walk-in Customer"
                val totalAmount = custOrders.sumOf { it.totalAmount }
                TopCustomer(name, formatMoney(totalAmount), totalAmount, custOrders.size)
            }
            .sortedByDescending { it.rawAmount }
            .take(5)

        // Stock value is quantity times cost price. A product counts as low stock when its
        // quantity is at or below its reorder level.
        val stockVal = products.sumOf { it.stockQuantity * it.costPrice }
        val lowStock = products.count { it.stockQuantity <= it.reorderLevel }

        // netMargin is truncated percent of revenue; estVat is 18% of revenue, truncated by
        // toLong.
        return ReportsUiState(
            period = period,
            revenue = "TZS ${formatNumber(rev)}",
            netProfit = "TZS ${formatNumber(profit)}",
            totalExpenses = "TZS ${formatNumber(exp)}",
            netMargin = if (rev > 0) "${(100 * profit / rev)}%" else "0%",
            paidPercentage = if (rev > 0) (100 * paidRev / rev).toInt() else 0,
            paidAmount = "TZS ${formatNumber(paidRev)}",
            debtAmount = "TZS ${formatNumber(recv)}",
            topServices = topServices,
            uniqueCustomers = customers.size,
            estVat = "TZS ${formatNumber((rev * 0.18).toLong())}",
            orderCount = totalOrders,
            avgOrderValue = "TZS ${formatNumber(atv)}",
            newCustomersThisPeriod = newInPeriod,
            customerGrowthPercent = custGrowth,
            revenueTrend = revTrend,
            chartBuckets = revVsExp,
            paymentMethodBreakdown = paymentMethods,
            expenseBreakdown = expCats,
            salesVsJobs = salesSplit,
            topCustomers = topCusts,
            stockValue = "TZS ${formatNumber(stockVal)}",
            lowStockCount = lowStock,
            totalProducts = products.size,
        )
    }

    /** Resolves [period] to a [start, end) epoch-millisecond window. */
    private fun periodRange(period: ReportPeriod): Pair<Long, Long> {
        val now = System.currentTimeMillis()
        // Calendar.getInstance uses the default time zone and locale, so window boundaries follow
        // the device settings.
        val cal = Calendar.getInstance()
        return when (period) {
            ReportPeriod.THIS_WEEK -> {
                cal.timeInMillis = now
                // firstDayOfWeek comes from the locale, so a week may start on Sunday or Monday.
                cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
                zeroOutTime(cal)
                cal.timeInMillis to now
            }

            ReportPeriod.THIS_MONTH -> {
                cal.timeInMillis = now
                cal.set(Calendar.DAY_OF_MONTH, 1)
                zeroOutTime(cal)
                cal.timeInMillis to now
            }

            ReportPeriod.LAST_MONTH -> {
                cal.timeInMillis = now
                cal.set(Calendar.DAY_OF_MONTH, 1)
                zeroOutTime(cal)
                val end = cal.timeInMillis
                // The start of the current month becomes the exclusive end, and stepping back one
                // month gives the previous month's first midnight.
                cal.add(Calendar.MONTH, -1)
                cal.timeInMillis to end
            }

            // Starts at epoch zero, so every record up to now is included.
            ReportPeriod.ALL_TIME -> 0L to now
        }
    }

    private fun zeroOutTime(cal: Calendar) = with(cal) {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Splits [start, end) into [bucketCount] equal time slices and sums the
     * amounts that fall into each slice.
     */
    private fun bucketAmounts(
        values: List<Pair<Long, Long>>,
        start: Long,
        end: Long,
        bucketCount: Int,
    ): List<Float> {
        val span = end - start
        if (span <= 0L) return List(bucketCount) { 0f }
        // The slice size is floored, so the remainder falls beyond the last full slice and is
        // clamped into it. For example, a span of 100 with 12 slices gives size 8, and offsets 96
        // to 99 would index 12 but land in 11.
        val bucketSize = (span / bucketCount).coerceAtLeast(1L)
        val buckets = FloatArray(bucketCount)
        values.forEach { (time, amount) ->
            if (time in start until end) {
                // When span is smaller than bucketCount, bucketSize is forced to 1 and every
                // offset past the last slice is clamped into it.
                val idx = ((time - start) / bucketSize)
                    .toInt()
                    .coerceIn(0, bucketCount - 1)
                buckets[idx] += amount.toFloat()
            }
        }
        return buckets.toList()
    }

    private fun formatNumber(number: Long): String {
        return when {
            // Millions keep one decimal with the locale's separator, e.g. 2,500,000 gives 2.5M.
            // Thousands are truncated, so 1,999 gives 1k, and negative values such as a loss fall
            // through to their plain digits.
            number >= 1_000_000 -> String.format(Locale.getDefault(), "%.1fM", number / 1_000_000f)
            number >= 1_000 -> "${number / 1_000}k"
            else -> number.toString()
        }
    }

    /**
     * Adds the TZS prefix used by the breakdown and top-customer entries.
     */
    private fun formatMoney(amount: Long): String = "TZS ${formatNumber(amount)}"
}
