package com.garneria.android.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.garneria.android.view.BaseAuthActivity
import com.garneria.android.view.BaseShowActivity
import com.garneria.android.view.PasscodeAndFingerprintActivity

/**
 * Locks the signed-in screens after the app has been in the background for longer than
 * [BACKGROUND_TIMEOUT_MS]: the first registered screen that comes back asks for the passcode.
 * Screens register on every resume and unregister when destroyed; the first registration hooks
 * the bridge into the application's activity callbacks, which tell foreground from background.
 */
object AppLifecycleBridge : Application.ActivityLifecycleCallbacks {

    const val BACKGROUND_TIMEOUT_MS = 5 * 60 * 1000L

    private val authActivities = mutableSetOf<BaseAuthActivity>()
    private val showActivities = mutableSetOf<BaseShowActivity>()
    private val startedActivities = mutableSetOf<Activity>()
    private var hookedApplication: Application? = null
    private var backgroundSince: Long? = null
    private var lockPending = false

    fun registerAuthActivity(activity: BaseAuthActivity) {
        hook(activity)
        authActivities.add(activity)
    }

    fun unregisterAuthActivity(activity: BaseAuthActivity) {
        authActivities.remove(activity)
    }

    fun registerShowActivity(activity: BaseShowActivity) {
        hook(activity)
        showActivities.add(activity)
    }

    fun unregisterShowActivity(activity: BaseShowActivity) {
        showActivities.remove(activity)
    }

    private fun hook(activity: Activity) {
        if (hookedApplication === activity.application) return
        hookedApplication?.unregisterActivityLifecycleCallbacks(this)
        hookedApplication = activity.application
        activity.application.registerActivityLifecycleCallbacks(this)
        authActivities.clear()
        showActivities.clear()
        startedActivities.clear()
        startedActivities.add(activity)
        backgroundSince = null
        lockPending = false
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities.isEmpty()) {
            val since = backgroundSince
            lockPending = since != null && SystemClock.elapsedRealtime() - since >= BACKGROUND_TIMEOUT_MS
            backgroundSince = null
        }
        startedActivities.add(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities.remove(activity) && startedActivities.isEmpty() && !activity.isChangingConfigurations) {
            backgroundSince = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Runs before the screen registers again, so the screen that was open locks itself. When an
     * unregistered screen comes back first, the lock waits for the next registered screen.
     */
    override fun onActivityResumed(activity: Activity) {
        if (!lockPending) return
        when (activity) {
            in authActivities -> (activity as BaseAuthActivity).launchAuthScreen()
            in showActivities -> (activity as BaseShowActivity).launchAuthScreen()
            // The passcode screen asks already; with no signed-in screen open nothing is left to lock.
            else -> if (activity !is PasscodeAndFingerprintActivity && (authActivities.isNotEmpty() || showActivities.isNotEmpty())) return
        }
        lockPending = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
