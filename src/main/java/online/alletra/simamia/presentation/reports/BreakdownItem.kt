/*
 * Holds one breakdown row: a label, preformatted amount text and whole-number percentage.
 */
package online.alletra.simamia.presentation.reports

data class BreakdownItem(val label: String, val displayAmount: String, val percentage: Int)
