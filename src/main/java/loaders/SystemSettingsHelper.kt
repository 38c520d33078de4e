package loaders

import android.content.Context
import android.content.res.Configuration

object SystemSettingsHelper {

    /**
     * True when the system's night mode is on.
     */
    fun isSystemInDarkTheme(context: Context): Boolean {
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightMode == Configuration.UI_MODE_NIGHT_YES
    }
}
