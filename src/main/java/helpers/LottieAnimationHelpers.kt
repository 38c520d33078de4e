package helpers

import android.content.Context
import loaders.SystemSettingsHelper

/**
 * Helper class for retrieving the appropriate Lottie animation file.
 * Provides a method to select the loading animation file based on the system theme.
 */
object LottieAnimationHelpers {

    /**
     * Determines the appropriate loading animation file based on the system theme.
     *
     * @param context The application context to check the system theme.
     * @return The path of the Lottie animation file to use:
     *         - "json/loading_animation_DM.json" for dark mode.
     *         - "json/loading_animation_LM.json" for light mode.
     *
     * **Example Usage**
     * ```kotlin
     * val context = applicationContext
     * val animationFile = LottieAnimationHelpers.getLoadingAnimationFile(context)
     * // On a device in dark mode returns "json/loading_animation_DM.json"
     * ```
     */
    fun getLoadingAnimationFile(context: Context): String {
        // Determine the appropriate animation file name based on system theme
        return if (SystemSettingsHelper.isSystemInDarkTheme(context)){
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
    }

}
