/*
 * Draws one service row: a blank rounded tile, then the service's nameEn and price, then an icon
 * that shows whether the service is selected. It only renders the row; the selection state and any
 * click handling come from the caller.
 */
package online.alletra.simamia.presentation.neworder

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.ui.theme.accent
import online.alletra.simamia.ui.theme.surface2
import online.alletra.simamia.ui.theme.textPrimary

@Composable
fun ServiceOptionContent(isSelected: Boolean, service: ServiceEntity) {
    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The surface has no content, so it shows only as a filled 48dp rounded square.
        Surface(modifier = Modifier.size(48.dp), shape = RoundedCornerShape(8.dp), color = surface2) {}
        Spacer(Modifier.width(12.dp))
        // Weight 1f makes the text column take the leftover width, which pushes the icon to the
        // far end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(service.nameEn, color = textPrimary, fontWeight = FontWeight.Bold)
            // The price is inserted in its default string form, with no number formatting.
            Text("TZS ${service.price}", color = accent, style = MaterialTheme.typography.bodySmall)
        }
        // Shows a check circle when the service is selected and a plus otherwise. The null content
        // description gives the icon no spoken label.
        Icon(
            if (isSelected) Icons.Filled.CheckCircle else Icons.Filled.Add, null,
            tint = accent
        )
    }
}
