package com.garneria.android

import android.app.Activity
import android.os.Looper
import android.view.View
import com.garneria.android.device.GoogleSignInStandIn
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Taps [button] of [from], which starts a Google sign-in, and plays the phone's part as the device
 * does: it opens the sign-in screen of play-services-auth that the app asked for, lets the device's
 * Google sign-in stand-in answer it with [email]'s account (null: the user cancels) and hands the
 * screen's result back to [from].
 */
fun googleSignIn(from: Activity, button: View, email: String?) {
    GoogleSignInStandIn.install()
    button.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val asked = shadowOf(from).nextStartedActivityForResult
    shadowOf(from).nextStartedActivity      // each start stands on two lists
    @Suppress("UNCHECKED_CAST")
    val hub = Robolectric.buildActivity(Class.forName(asked.intent.component!!.className) as Class<Activity>, asked.intent).setup().get()
    val request = shadowOf(hub).nextStartedActivityForResult
    shadowOf(hub).nextStartedActivity
    GoogleSignInStandIn.answer(hub, request.intent, email)
    shadowOf(from).receiveResult(asked.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
    shadowOf(Looper.getMainLooper()).idle()
}
