/*
 * Defines fixed light and dark Material colour schemes and exposes the app's named colours as
 * composable getters. Each getter reads the current MaterialTheme, so every call site picks up
 * whichever scheme SimamiaTheme installed. Only warning is a fixed colour that ignores the theme.
 */
package online.alletra.simamia.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * Green is the light scheme's primary; LightGreen serves the dark scheme.
 */
private val Green = Color(0xFF1B7F4B)
private val LightGreen = Color(0xFF6FD69C)

private val DarkColors = darkColorScheme(
    primary = LightGreen,
    onPrimary = Color(0xFF00391C),
    background = Color(0xFF121413),
    surface = Color(0xFF1A1D1B),
    surfaceVariant = Color(0xFF2A2F2C),
    error = Color(0xFFFF8A80),
)

private val LightColors = lightColorScheme(
    primary = Green,
    onPrimary = Color.White,
    background = Color(0xFFF7F9F7),
    surface = Color.White,
    surfaceVariant = Color(0xFFE4EAE6),
    error = Color(0xFFC62828),
)

/** The app's colours follow the chosen theme, so text stays readable in dark and light mode. */
val accent: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.primary
val danger: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.error
/**
 * A plain value rather than a scheme lookup, so it is the same in both modes and can be read
 * outside composition.
 */
val warning: Color = Color(0xFFF59E0B)
val surface: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.surface
val surface2: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.surfaceVariant
val textPrimary: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.onSurface
val textSecondary: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.onSurfaceVariant

@Composable
fun SimamiaTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // The caller decides darkTheme; this function does not read the system setting itself.
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
