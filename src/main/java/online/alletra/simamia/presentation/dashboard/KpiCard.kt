/*
 * Draws a clickable Material card with an accent-tinted icon above a bold value and a smaller
 * secondary label. The caller supplies the modifier, which is how DashboardScreen gives each card
 * its weighted share of a row.
 */
package online.alletra.simamia.presentation.dashboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import online.alletra.simamia.ui.theme.accent
import online.alletra.simamia.ui.theme.textSecondary

/** A tappable figure with its label and icon. */
@Composable
fun KpiCard(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    icon: ImageVector,
    onClick: () -> Unit
) {
    // Card's onClick overload makes the whole card the tap target, with the card's own press
    // feedback.
    Card(onClick = onClick, modifier = modifier) {
        Column(Modifier.padding(12.dp)) {
            // The icon has no content description, so the value and label texts carry the meaning
            // for screen readers.
            Icon(icon, contentDescription = null, tint = accent)
            Text(value, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            Text(label, color = textSecondary, style = MaterialTheme.typography.labelMedium)
        }
    }
}
