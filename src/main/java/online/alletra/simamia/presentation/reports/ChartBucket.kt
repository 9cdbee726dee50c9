/*
 * Pairs revenue and expense totals, as floats, for one chart bucket.
 */
package online.alletra.simamia.presentation.reports

data class ChartBucket(val revenue: Float, val expense: Float)
