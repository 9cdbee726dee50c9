/*
 * Holds one immutable snapshot of everything the reports screen shows for the selected period.
 * Money values arrive already formatted as display strings. Counts and percentages stay numeric,
 * and charts and breakdowns are lists.
 */
package online.alletra.simamia.presentation.reports

/**
 * Every field has a default, so a no-argument instance shows THIS_MONTH with zero amounts, a 0%
 * margin and empty lists; customerGrowthPercent is the only nullable field.
 */
data class ReportsUiState(
    val period: ReportPeriod = ReportPeriod.THIS_MONTH,
    // P&L
    val revenue: String = "TZS 0",
    val netProfit: String = "TZS 0",
    val totalExpenses: String = "TZS 0",
    val netMargin: String = "0%",
    // Collections
    val paidPercentage: Int = 0,
    val paidAmount: String = "TZS 0",
    val debtAmount: String = "TZS 0",
    // Services
    val topServices: List<TopService> = emptyList(),
    // Customers
    val uniqueCustomers: Int = 0,
    // VAT
    val estVat: String = "TZS 0",
    // Detail metrics
    val orderCount: Int = 0,
    val avgOrderValue: String = "TZS 0",
    val newCustomersThisPeriod: Int = 0,
    val customerGrowthPercent: Int? = 0,
    // Trend chart
    val revenueTrend: List<Float> = emptyList(),
    val chartBuckets: List<ChartBucket> = emptyList(),
    // Breakdowns
    val paymentMethodBreakdown: List<BreakdownItem> = emptyList(),
    val expenseBreakdown: List<BreakdownItem> = emptyList(),
    val salesVsJobs: List<BreakdownItem> = emptyList(),
    // Top customers
    val topCustomers: List<TopCustomer> = emptyList(),
    // Inventory
    val stockValue: String = "TZS 0",
    val lowStockCount: Int = 0,
    val totalProducts: Int = 0,
)
