/*
 * Reads the device's night-mode flag from the context's current configuration.
 */
package online.alletra.simamia.util

import android.content.Context
import android.content.res.Configuration

object ThemeUtils {
    /** True when the device is set to night mode. */
    fun isSystemInDarkTheme(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}
