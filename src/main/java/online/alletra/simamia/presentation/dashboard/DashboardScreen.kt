/*
 * Renders the home dashboard from DashboardViewModel's uiState: the business name, a strip of
 * today's activity, four monthly KPI cards, the active jobs and the alerts. Every tap target
 * becomes a route string passed to onNavigate, so the screen holds no state apart from the
 * collected flow. Empty job and alert lists show a placeholder line instead of nothing.
 */
package online.alletra.simamia.presentation.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.MoneyOff
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen
import online.alletra.simamia.ui.theme.textSecondary

/**
 * Every section reads from the same uiState snapshot, so each emission refreshes them together.
 */
@Composable
fun DashboardScreen(onNavigate: (String) -> Unit, viewModel: DashboardViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    // KpiCard takes its value as a String, so revenue, expenses, netProfit and debt arrive already
    // formatted from the view model, and this screen does no number formatting.
    val money = state.monthlyFinancials
    LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text(state.businessName, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold) }
        item { Text(stringResource(R.string.todays_activity), style = MaterialTheme.typography.titleMedium) }
        item {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The activity strip is a horizontal lazy row. The panel is an ordinary item,
                // while the next three pass ready-made item content from ProcessingItem, ReadyItem
                // and DeliveredItem, each given the same activity data and callback.
                item { TodayActivityPanel(state.todayActivity, onNavigate) }
                item(content = ProcessingItem(state.todayActivity, onNavigate))
                item(content = ReadyItem(state.todayActivity, onNavigate))
                item(content = DeliveredItem(state.todayActivity, onNavigate))
            }
        }
        item { Text(stringResource(R.string.this_month), style = MaterialTheme.typography.titleMedium) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Both cards in a row use weight 1f, so they split the width evenly. Revenue and
                // net profit both open Reports.
                KpiCard(Modifier.weight(1f), stringResource(R.string.revenue), money.revenue, Icons.Filled.TrendingUp) { onNavigate(Screen.Reports.route) }
                // Counts are added to the label. For example, an expenseCount of 3 gives the
                // expenses string followed by ' (3)'.
                KpiCard(Modifier.weight(1f), "${stringResource(R.string.expenses)} (${money.expenseCount})", money.expenses, Icons.Filled.MoneyOff) { onNavigate(Screen.Expenses.route) }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                KpiCard(Modifier.weight(1f), stringResource(R.string.net_profit), money.netProfit, Icons.Filled.AccountBalanceWallet) { onNavigate(Screen.Reports.route) }
                KpiCard(Modifier.weight(1f), "${stringResource(R.string.debts)} (${money.debtCount})", money.debt, Icons.Filled.PriorityHigh) { onNavigate(Screen.Debts.route) }
            }
        }
        item { Text(stringResource(R.string.active_jobs), style = MaterialTheme.typography.titleMedium) }
        // The placeholder is added only when the list is empty, and items() below then adds
        // nothing, so exactly one of the two shows.
        if (state.activeJobs.isEmpty()) item { Text(stringResource(R.string.no_active_jobs), color = textSecondary) }
        // Jobs are keyed by orderId, so those ids must be unique within activeJobs because
        // lazy-list keys may not repeat. Each job row opens the Orders list.
        items(state.activeJobs, key = { it.orderId }) { job ->
            Column(Modifier.fillMaxWidth().clickable { onNavigate(Screen.Orders.route) }.padding(vertical = 4.dp)) {
                Text("#${job.tag} · ${job.customerItem}", fontWeight = FontWeight.Bold)
                Text("${job.service} · ${job.status} · ${job.time}", color = textSecondary)
            }
        }
        item { Text(stringResource(R.string.business_alerts), style = MaterialTheme.typography.titleMedium) }
        if (state.alerts.isEmpty()) item { Text(stringResource(R.string.no_alerts), color = textSecondary) }
        // Alerts have no key, so their rows are tracked by position.
        items(state.alerts) { alert ->
            val route = when (alert.type) {
                AlertType.DEBT -> Screen.Debts.route
                AlertType.LOW_STOCK -> Screen.Inventory.route
                AlertType.EXPENSE -> Screen.Expenses.route
            }
            // The Column exists only to carry the clickable modifier around AlertRow.
            Column(Modifier.clickable { onNavigate(route) }) { AlertRow(alert) }
        }
    }
}
