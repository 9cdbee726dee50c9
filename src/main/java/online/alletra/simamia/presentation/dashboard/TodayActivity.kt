/*
 * Holds four integer counts, new through delivered, each zero unless given.
 */
package online.alletra.simamia.presentation.dashboard

data class TodayActivity(
    val new: Int = 0,
    val processing: Int = 0,
    val ready: Int = 0,
    val delivered: Int = 0
)
