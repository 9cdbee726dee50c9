/*
 * Builds the list of secondary sections as label-and-screen pairs and shows them in a scrolling
 * column. Tapping a row passes that screen's route to onNavigate, so the caller does the
 * navigating.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen

/** An entry for every section; Tags only when item tags are enabled. */
@Composable
fun MoreScreen(itemTagsEnabled: Boolean, onNavigate: (String) -> Unit) {
    // listOfNotNull drops the null that appears when itemTagsEnabled is false, so the Tags row is
    // absent rather than disabled. List order is the on-screen order. For example, with tags off
    // there are eleven rows and Settings comes straight after Staff.
    val entries = listOfNotNull(
        "Customers" to Screen.Customers,
        stringResource(R.string.inventory) to Screen.Inventory,
        stringResource(R.string.services) to Screen.Services,
        stringResource(R.string.manage_categories) to Screen.Categories,
        stringResource(R.string.expenses) to Screen.Expenses,
        "Transactions" to Screen.Transactions,
        stringResource(R.string.debts) to Screen.Debts,
        stringResource(R.string.reports) to Screen.Reports,
        stringResource(R.string.sms) to Screen.Sms,
        stringResource(R.string.staff) to Screen.Staff,
        if (itemTagsEnabled) "Tags" to Screen.Tags else null,
        "Settings" to Screen.Settings,
    )
    // The column scrolls because the rows can be taller than a small screen, and the remembered
    // scroll state keeps its position across recompositions.
    Column(Modifier.verticalScroll(rememberScrollState())) {
        // Each pair is destructured into its visible label and its screen, and the route is read
        // only when the row is tapped.
        entries.forEach { (label, screen) ->
            ListItem(headlineContent = { Text(label) }, modifier = Modifier.clickable { onNavigate(screen.route) })
        }
    }
}
