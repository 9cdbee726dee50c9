/*
 * One dashboard alert, made of a title, description text and its category.
 */
package online.alletra.simamia.presentation.dashboard

data class BusinessAlert(
    val title: String,
    val description: String,
    val type: AlertType
)
