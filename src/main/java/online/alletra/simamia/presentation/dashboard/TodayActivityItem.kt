/*
 * Shows today's count of new activity as a fixed-width KPI card. Tapping the card passes the
 * Orders route to the caller's onNavigate, so the caller performs the actual navigation.
 */
package online.alletra.simamia.presentation.dashboard

import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pending
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen

@Composable
fun TodayActivityPanel(
    activity: TodayActivity,
    onNavigate: (String) -> Unit
) {
    // The count is rendered with toString as a plain integer, so zero shows as "0".
    KpiCard(
        modifier = Modifier.width(140.dp),
        label = stringResource(R.string.new_label),
        value = activity.new.toString(),
        icon = Icons.Default.Pending,
        onClick = { onNavigate(Screen.Orders.route) }
    )
}
