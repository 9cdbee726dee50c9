/*
 * Shows a scrollable detail sheet for one report type, filled from a ReportsUiState snapshot. A
 * fixed "Metric"/"Value" header and a divider come first, then the rows for the chosen
 * ReportDetailType. Scalar reports show fixed rows. List-based reports show one row per item, with
 * a placeholder text when the list is empty. The composable keeps no state of its own and only
 * reads the fields that its branch needs.
 */
package online.alletra.simamia.presentation.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.alletra.simamia.R

/**
 * Recomposes from whatever uiState is passed in, so the caller owns fetching and period selection.
 */
@Composable
fun SheetContent(type: ReportDetailType, uiState: ReportsUiState) {
    // Padding comes before verticalScroll, so the 16dp inset sits outside the scrolling area.
    // spacedBy then puts 16dp between every child, including the header, the divider and each row.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pushes the two header labels to opposite edges of the full width.
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Text("Metric", color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text("Value", color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outline)

        // Each branch emits only the rows for its own report type, so the sheet's length depends
        // on the type and on list sizes.
        when (type) {
            ReportDetailType.PROFIT_LOSS -> {
                ReportDetailRow(stringResource(R.string.revenue), uiState.revenue)
                ReportDetailRow(stringResource(R.string.total_expenses), uiState.totalExpenses)
                ReportDetailRow(stringResource(R.string.net_margin), uiState.netMargin)
                // Counts are turned into text with plain toString, so 1234 shows as "1234" with no
                // grouping.
                ReportDetailRow(stringResource(R.string.total_orders), uiState.orderCount.toString())
            }
            ReportDetailType.REVENUE_STATUS -> {
                ReportDetailRow("Collected", uiState.paidAmount)
                ReportDetailRow("Outstanding", uiState.debtAmount)
                // The percentage gets a "%" suffix with no rounding here, so a value of 75 shows
                // as "75%".
                ReportDetailRow("Collection Rate", "${uiState.paidPercentage}%")
            }
            ReportDetailType.PAYMENT_METHODS -> {
                // This check is not an else: when the list is empty, only the placeholder follows
                // the divider, because the forEach below emits nothing.
                if (uiState.paymentMethodBreakdown.isEmpty())
                    Text(stringResource(R.string.no_data_for_period), color = MaterialTheme.colorScheme.onSurfaceVariant)
                // Each value joins the amount and its share, so displayAmount "500" with
                // percentage 25 gives "500 (25%)".
                uiState.paymentMethodBreakdown.forEach { item ->
                    ReportDetailRow(prettyLabel(item.label), "${item.displayAmount} (${item.percentage}%)")
                }
            }
            ReportDetailType.TOP_SERVICES -> {
                if (uiState.topServices.isEmpty())
                    Text(stringResource(R.string.no_data_for_period), color = MaterialTheme.colorScheme.onSurfaceVariant)
                uiState.topServices.forEach { item ->
                    ReportDetailRow(item.name, "${item.percentage}%")
                }
                // These two rows sit outside the empty check, so they still appear under the
                // placeholder when topServices is empty.
                ReportDetailRow(stringResource(R.string.total_orders), uiState.orderCount.toString())
                ReportDetailRow(stringResource(R.string.average_order_value), uiState.avgOrderValue)
            }
            ReportDetailType.CUSTOMER_GROWTH -> {
                ReportDetailRow(stringResource(R.string.unique_customers_label), uiState.uniqueCustomers.toString())
                // Both customer figures are shown as raw integers.
                ReportDetailRow("New this period", uiState.newCustomersThisPeriod.toString())
            }
            ReportDetailType.INVENTORY -> {
                ReportDetailRow(stringResource(R.string.stock_value), uiState.stockValue)
                ReportDetailRow(stringResource(R.string.low_stock_items), uiState.lowStockCount.toString())
                ReportDetailRow("Total Products", uiState.totalProducts.toString())
            }
            ReportDetailType.SALES_VS_JOBS -> {
                // This uses the same empty-placeholder pattern, but labels are used as given,
                // without prettyLabel.
                if (uiState.salesVsJobs.isEmpty())
                    Text(stringResource(R.string.no_data_for_period), color = MaterialTheme.colorScheme.onSurfaceVariant)
                uiState.salesVsJobs.forEach { item ->
                    ReportDetailRow(item.label, "${item.displayAmount} (${item.percentage}%)")
                }
            }
            ReportDetailType.EXPENSE_BREAKDOWN -> {
                if (uiState.expenseBreakdown.isEmpty())
                    Text(stringResource(R.string.no_data_for_period), color = MaterialTheme.colorScheme.onSurfaceVariant)
                uiState.expenseBreakdown.forEach { item ->
                    ReportDetailRow(prettyLabel(item.label), "${item.displayAmount} (${item.percentage}%)")
                }
            }
            ReportDetailType.TOP_CUSTOMERS -> {
                if (uiState.topCustomers.isEmpty())
                    Text(stringResource(R.string.no_data_for_period), color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The customer value combines the amount and the order count with a middle dot, so
                // "200" and 3 give "200 · 3 orders".
                uiState.topCustomers.forEach { customer ->
                    ReportDetailRow(
                        customer.name,
                        "${customer.displayAmount} · ${customer.orderCount} orders"
                    )
                }
            }
        }

    }
}
