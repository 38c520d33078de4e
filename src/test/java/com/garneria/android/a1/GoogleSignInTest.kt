/*
 * Drives the Google sign-in and sign-up screens under Robolectric. Each step feeds googleSignIn a
 * chosen Google email, or null for a chooser that returns no account, and then follows the started
 * intents with launch and nextStarted. The sign-in case follows a linked email through passcode
 * creation and confirmation to the account list and then home. The failure case checks the toast
 * for a dismissed chooser and the view model's error for an email with no user, and checks that
 * neither leaves a session behind. Sign-up registers an email that already has a user and then a
 * new one, and the second must create exactly one users row.
 */
package com.garneria.android.a1

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.R
import com.garneria.android.backend.rows
import com.garneria.android.backend.s
import com.garneria.android.googleSignIn
import com.garneria.android.view.ConfirmNewPasscodeActivity
import com.garneria.android.view.CreateAccountWithGoogleActivity
import com.garneria.android.view.CreateNewPasscodeActivity
import com.garneria.android.view.FirstActivity
import com.garneria.android.view.HomeActivity
import com.garneria.android.view.SelectAccountActivity
import com.garneria.android.view.SignUpActivity
import com.garneria.android.view_model.FirstActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Sign in and sign up with a Google account, answered by the device's Google sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class GoogleSignInTest : A1TestBase() {

    /**
     * Presses one keypad button per character by looking up the view id named pcBtn plus that
     * character, so "2468" taps pcBtn2, pcBtn4, pcBtn6 and pcBtn8 in that order.
     */
    private fun keypad(activity: Activity, digits: String) = digits.forEach {
        tap(activity.findViewById(activity.resources.getIdentifier("pcBtn$it", "id", activity.packageName)))
    }

    @Test
    fun linkedGoogleAccountSignsInThroughPasscodeCreationToHome() {
        val first = launch(FirstActivity::class.java)
        // The intent the welcome screen starts is replayed into a real CreateNewPasscodeActivity,
        // so the EMAIL extra it carries can be checked against the signed-in user.
        googleSignIn(first, first.findViewById(R.id.selectSignInWithGoogleBtn), "ada.lovelace@gmail.test")
        val create = launch(CreateNewPasscodeActivity::class.java, nextStarted(first))
        assertEquals(ADA, create.intent.getStringExtra("EMAIL"))
        keypad(create, "2468")
        val confirm = launch(ConfirmNewPasscodeActivity::class.java, nextStarted(create))
        // Confirmation repeats the same four digits; only a matching entry goes on to the account
        // list.
        keypad(confirm, "2468")
        val select = launch(SelectAccountActivity::class.java, nextStarted(confirm))
        val list = select.findViewById<ListView>(R.id.accountsListView)
        // The account list fills later, so the test waits; requiring exactly two rows also pins
        // how many accounts this user has in the backend data.
        waitUntil { list.adapter != null && list.adapter.count == 2 }
        // The row view is built from the adapter and passed straight to the activity's click
        // handler instead of clicking inside the ListView.
        select.onAccountItemClick(list.adapter.getView(0, null, list))
        assertEquals(HomeActivity::class.java.name, nextStarted(select).component!!.className)
    }

    @Test
    fun cancelledChooserAndUnlinkedGoogleAccountLeaveTheWelcomeScreen() {
        val first = launch(FirstActivity::class.java)
        val button = first.findViewById<View>(R.id.selectSignInWithGoogleBtn)
        // A null email makes the chooser return no account, which must end in the "Authentication
        // failed." toast.
        googleSignIn(first, button, null)
        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast())

        // The same button with an email that has no user fails differently: the message comes
        // through the view model's LiveData, and its text has no trailing period, unlike the
        // toast.
        googleSignIn(first, button, "grace.hopper@gmail.test")
        val model = ViewModelProvider(first)[FirstActivityViewModel::class.java]
        waitUntil { model.getErrorMessage().value != null }
        assertEquals("Authentication failed", model.getErrorMessage().value)
        // Neither failure may start an activity or store an access token.
        assertNull(shadowOf(first).nextStartedActivity)
        assertNull(authToken.accessToken)
    }

    @Test
    fun registerWithGoogleCreatesTheUserOnceAndGoesToPasscodeCreation() {
        val signUp = launch(SignUpActivity::class.java)
        val button = signUp.findViewById<View>(R.id.registerWithGoogleBtn)
        // Runs one Google sign-up: the chosen email opens CreateAccountWithGoogleActivity, terms
        // are accepted before create is tapped, and the header's second child must have a nonzero
        // width right after the tap.
        fun register(email: String): CreateAccountWithGoogleActivity {
            googleSignIn(signUp, button, email)
            val form = launch(CreateAccountWithGoogleActivity::class.java, nextStarted(signUp))
            tap(form.findViewById(R.id.agreeToTerms))
            tap(form.findViewById(R.id.createAccountBtn))
            assertTrue(form.findViewById<ViewGroup>(R.id.settingsHeaderView).getChildAt(1).width > 0)
            return form
        }
        // This email already has a user, so the server's refusal shows up as the message of an
        // AlertDialog instead of a navigation.
        register("ada.lovelace@gmail.test")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Email has already been taken",
            (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())

        // A new email goes on to passcode creation, and single requires exactly one users row for
        // it, with _google_email equal to the same address; a missing or duplicated row fails.
        val next = nextStarted(register("grace.hopper@gmail.test"))
        assertEquals(CreateNewPasscodeActivity::class.java.name, next.component!!.className)
        assertEquals("grace.hopper@gmail.test", next.getStringExtra("EMAIL"))
        assertEquals("grace.hopper@gmail.test", backend.rows("users").single { it.s("email") == "grace.hopper@gmail.test" }.s("_google_email"))
    }
}
