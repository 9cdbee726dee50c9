/*
 * Draws a centred placeholder for a paid feature: a lock icon, the feature's name, an upgrade hint
 * and one button. The only action is calling onBack.
 */
package online.alletra.simamia.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import online.alletra.simamia.R
import online.alletra.simamia.ui.theme.textSecondary

/** Shown in place of a Pro feature on the FREE plan; nothing here unlocks it. */
@Composable
fun ProLockedScreen(featureName: String, onBack: () -> Unit) {
    // spacedBy with CenterVertically puts 16 dp between the children and also centres the whole
    // group in the full-screen column, so no spacers are needed.
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null content description the icon is treated as decorative, and screen readers
        // read the texts below it.
        Icon(Icons.Filled.Lock, contentDescription = null)
        Text(featureName, style = MaterialTheme.typography.headlineSmall)
        // The hint puts a fixed prefix before the localized upgrade_plan string, so only the
        // second part follows the device language.
        Text("Simamia Pro · ${stringResource(R.string.upgrade_plan)}", color = textSecondary)
        Button(onClick = onBack) { Text("Back") }
    }
}
