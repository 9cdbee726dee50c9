/*
 * Renders one business alert as a row: a tinted circular badge with an icon, then the alert's
 * title above its description, then a trailing chevron. The alert type alone picks the badge. DEBT
 * gets the danger colour and the PriorityHigh icon, and every other type falls through the if/else
 * to the warning colour and the Inventory2 icon. The row has no click handling of its own.
 */
package online.alletra.simamia.presentation.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.PriorityHigh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import online.alletra.simamia.ui.theme.danger
import online.alletra.simamia.ui.theme.warning

@Composable
fun AlertRow(alert: BusinessAlert) {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The circle is the type's colour at alpha 0.2, so the same colour at full strength on the
        // icon inside stays visible against it.
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(
                    if (alert.type == AlertType.DEBT) danger.copy(alpha = 0.2f)
                    else warning.copy(alpha = 0.2f),
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // With a null contentDescription, accessibility services skip this icon, so the
            // alert's meaning reaches them only through the title and description text.
            Icon(
                imageVector = if (alert.type == AlertType.DEBT) Icons.Default.PriorityHigh else Icons.Default.Inventory2,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = if (alert.type == AlertType.DEBT) danger else warning
            )
        }
        // weight(1f) gives the text all the width left after the 40dp badge, the chevron and the
        // two 16dp gaps, which keeps the chevron at the row's right edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = alert.title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = alert.description,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
        Icon(
            imageVector = Icons.Default.ChevronRight,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
