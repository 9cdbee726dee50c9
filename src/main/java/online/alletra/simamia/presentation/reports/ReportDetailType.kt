/*
 * Names nine kinds of report detail; each ordinal follows the order declared here.
 */
package online.alletra.simamia.presentation.reports

enum class ReportDetailType {
    PROFIT_LOSS,
    REVENUE_STATUS,
    PAYMENT_METHODS,
    TOP_SERVICES,
    CUSTOMER_GROWTH,
    INVENTORY,
    SALES_VS_JOBS,
    EXPENSE_BREAKDOWN,
    TOP_CUSTOMERS
}
