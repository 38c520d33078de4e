package loaders

import android.content.Context
import android.net.ConnectivityManager

object NetworkAvailabilityHelper {

    /**
     * Asks the ConnectivityManager whether the active network is connected.
     */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
