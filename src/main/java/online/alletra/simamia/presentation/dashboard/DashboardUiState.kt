/*
 * Whole dashboard snapshot, and every field has a default, so DashboardUiState() gives default
 * activity and financials, no jobs and no alerts.
 */
package online.alletra.simamia.presentation.dashboard

data class DashboardUiState(
    val businessName: String = "Simamia Business",
    val todayActivity: TodayActivity = TodayActivity(),
    val monthlyFinancials: MonthlyFinancials = MonthlyFinancials(),
    val activeJobs: List<ActiveJob> = emptyList(),
    val alerts: List<BusinessAlert> = emptyList()
)
