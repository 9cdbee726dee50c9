/*
 * Names four report time ranges; reordering entries changes their ordinal values.
 */
package online.alletra.simamia.presentation.reports

enum class ReportPeriod {
    THIS_WEEK,
    THIS_MONTH,
    LAST_MONTH,
    ALL_TIME
}
