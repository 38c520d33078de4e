package com.garneria.android

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Under Robolectric, Firebase Sessions (started with Crashlytics) gets a null binder and throws in
 * its background thread; Crashlytics then ends the JVM unless a default handler is set. Surefire
 * registers this listener, so such a crash is printed and the tests go on.
 */
class BackgroundCrashListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("crash in thread ${thread.name}: $e")
        }
    }
}
