package com.garneria.android.view

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.utils.AppLifecycleBridge

/**
 * BaseAuthActivity is an abstract class for activities that require authentication functionality.
 * It handles registering the activity with AppLifecycleBridge and provides a method to launch the authentication screen.
 */
abstract class BaseAuthActivity : AppCompatActivity() {

    /**
     * Registers the activity with AppLifecycleBridge when it resumes.
     */
    override fun onResume() {
        super.onResume()
        AppLifecycleBridge.registerAuthActivity(this)
    }

    /**
     * Unregisters the activity from AppLifecycleBridge when it's destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLifecycleBridge.unregisterAuthActivity(this)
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
