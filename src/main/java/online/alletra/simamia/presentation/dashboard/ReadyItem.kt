package online.alletra.simamia.presentation.dashboard

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.alletra.simamia.R
import online.alletra.simamia.navigation.Screen

/**
 * "Ready" KPI card item, navigating to the orders section on click.
 */
internal fun ReadyItem(
    activity: TodayActivity,
    onNavigate: (String) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    KpiCard(
        Modifier.width(140.dp),
        stringResource(R.string.ready),
        activity.ready.toString(),
        Icons.Filled.CheckCircle,
        onClick = { onNavigate(Screen.Orders.route) },
    )
}
