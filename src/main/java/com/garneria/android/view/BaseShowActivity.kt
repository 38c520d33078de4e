package com.garneria.android.view

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.utils.AppLifecycleBridge

abstract class BaseShowActivity : AppCompatActivity() {

    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    private var wasNoInternet = true

    /**
     * Abstract method to be implemented by child activities.
     * This method should set up the Lottie animation for no-internet scenarios.
     */
    abstract fun lottieAnimationSetup()

    /**
     * Abstract method to be implemented by child activities.
     * This method should load the activity's main data.
     */
    abstract fun loadData()

    /**
     * Abstract method to be implemented by child activities.
     * This should return whether the activity's no-internet view is currently visible.
     */
    protected abstract fun isNoInternetViewVisible(): Boolean

    /**
     * Abstract method to be implemented by child activities.
     * This method is called when no internet connection is detected.
     */
    abstract fun showNoInternet()

    /**
     * Abstract method to be implemented by child activities.
     * This method is called when internet connection is restored.
     */
    abstract fun showInternetRestored()

    /**
     * onCreate is called when the activity is starting. This is where most initialization should go.
     * It sets up the connectivity manager and the network callback for monitoring internet status.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously being shut down
     * then this Bundle contains the most recent data supplied.
     * Note: Otherwise it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                val isNoInternetVisible = isNoInternetViewVisible()
                if (wasNoInternet && isNoInternetVisible) {
                    // Post back to UI thread to show restoration message
                    runOnUiThread {
                        showInternetRestored()
                        loadData()
                    }
                }
                wasNoInternet = false
            }

            override fun onLost(network: Network) {
                wasNoInternet = true
            }
        }
    }

    /**
     * Called when the activity is resumed.
     * Registers the activity with AppLifecycleBridge.
     */
    override fun onResume() {
        super.onResume()
        AppLifecycleBridge.registerShowActivity(this)
    }

    /**
     * Called when the activity is destroyed.
     * Unregisters the activity from AppLifecycleBridge.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLifecycleBridge.unregisterShowActivity(this)
    }

    /**
     * Called when the activity is becoming visible to the user.
     * Starts monitoring for network connectivity changes.
     */
    override fun onStart() {
        super.onStart()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    /**
     * Called when the activity is no longer visible to the user.
     * Stops monitoring for network connectivity changes.
     */
    override fun onStop() {
        super.onStop()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /**
     * Launches the authentication screen.
     * It creates an intent for the PasscodeAndFingerprintActivity and starts it as a new activity.
     */
    fun launchAuthScreen() {
        val intent = Intent(this, PasscodeAndFingerprintActivity::class.java)
        intent.putExtra("EXTRA_AUTH_TRIGGERED_FROM_BACKGROUND_TIMEOUT", true)
        startActivity(intent)
    }
}
