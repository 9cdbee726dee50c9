/*
 * Categories a dashboard business alert can carry: low stock, debt, expense.
 */
package online.alletra.simamia.presentation.dashboard

enum class AlertType {
    LOW_STOCK, DEBT, EXPENSE
}
