/*
 * Pairs a service name with a whole-number percentage for reports.
 */
package online.alletra.simamia.presentation.reports

data class TopService(
    val name: String,
    val percentage: Int
)
