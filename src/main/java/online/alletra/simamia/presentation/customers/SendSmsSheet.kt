/*
 * Shows a modal bottom sheet where the user types a text message and sends it to one customer's
 * phone number through QuickSmsViewModel. The typed text lives in local Compose state, while send
 * progress comes from the view model's state flow, collected as uiState. Pressing the button calls
 * send with the phone and the text. While uiState is Sending, input is disabled and a spinner
 * shows. A keyed effect reacts to Success or Error with a toast and a call to reset, and on
 * Success it also closes the sheet through onDismiss.
 */
package online.alletra.simamia.presentation.customers

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import online.alletra.simamia.ui.theme.accent
import online.alletra.simamia.ui.theme.surface
import online.alletra.simamia.ui.theme.textPrimary
import online.alletra.simamia.ui.theme.textSecondary

// ---------------------------------------------------------------------------
// SendSmsSheet — bottom-sheet quick-SMS composer
// Sends through [QuickSmsViewModel] and closes the sheet on success.
// ---------------------------------------------------------------------------

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendSmsSheet(
    customerName: String,
    phone: String,
    onDismiss: () -> Unit,
    viewModel: QuickSmsViewModel = hiltViewModel(),
) {
    // Remembered across recompositions of this sheet only; the Error branch leaves it untouched,
    // so the user can edit and resend the same text.
    var message by remember { mutableStateOf("") }
    val uiState by viewModel.state.collectAsState()
    val context = LocalContext.current

    // The effect restarts only when uiState changes, so each new Success or Error value shows its
    // toast once; reset is called in both branches after the toast.
    LaunchedEffect(uiState) {
        when (val s = uiState) {
            is QuickSmsState.Success -> {
                Toast.makeText(
                    context,
                    "Ujumbe umetumwa kwa $customerName.",
                    Toast.LENGTH_SHORT
                ).show()
                viewModel.reset()
                onDismiss()
            }
            is QuickSmsState.Error -> {
                // The error toast uses LENGTH_LONG and shows the view model's own message; unlike
                // Success, the sheet stays open.
                Toast.makeText(context, s.message, Toast.LENGTH_LONG).show()
                viewModel.reset()
            }
            else -> Unit
        }
    }

    // onDismissRequest forwards straight to onDismiss, so swiping down or tapping outside closes
    // the sheet without consulting uiState.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = surface,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        // The two padding calls add up: 24dp on every side, then 32dp more at the bottom, giving
        // 56dp below the content.
        Column(
            modifier            = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text       = "Tuma Ujumbe (SMS)",
                style      = MaterialTheme.typography.titleLarge,
                color      = textPrimary,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text  = "Kwenda kwa: $customerName · $phone",
                style = MaterialTheme.typography.bodyMedium,
                color = textSecondary,
            )

            // Disabled only while uiState equals Sending, so the text cannot change while a send
            // is running.
            OutlinedTextField(
                value         = message,
                onValueChange = { message = it },
                modifier      = Modifier.fillMaxWidth(),
                label         = { Text("Ujumbe") },
                minLines      = 3,
                enabled       = uiState != QuickSmsState.Sending,
            )

            // Enabled only when the message has at least one non-whitespace character and no send
            // is running, so a message of only spaces keeps it disabled; the click passes the text
            // as typed, without trimming.
            Button(
                onClick  = { viewModel.send(phone, message) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                enabled  = message.isNotBlank() && uiState != QuickSmsState.Sending,
                shape    = RoundedCornerShape(12.dp),
                colors   = ButtonDefaults.buttonColors(
                    containerColor = accent,
                    contentColor   = MaterialTheme.colorScheme.onPrimary,
                ),
            ) {
                // Replaces the label with a 24dp spinner inside the 56dp-tall button while
                // Sending.
                if (uiState == QuickSmsState.Sending) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp))
                } else {
                    Text("Tuma")
                }
            }
        }
    }
}
