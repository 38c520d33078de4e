/*
 * Follows the app's start and sign-in screens under Robolectric: splash, welcome, login,
 * two-factor, backup code, sign-up, passcode creation, unlock and account choice. Most tests
 * either set up the stored session in authToken with tokens issued by the backend, or pass extras
 * like those the previous screen would send. Each then launches one activity and inspects the
 * intent it starts next. Backend state such as outage and version limits is changed before a
 * launch to reach the dialog and maintenance paths, and is cleared again before a retry.
 */
package com.garneria.android.a1

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.R
import com.garneria.android.backend.BackendStandIn
import com.garneria.android.backend.rows
import com.garneria.android.data.EmailPasscodePair
import com.garneria.android.view.BackupAuthenticationActivity
import com.garneria.android.view.ConfirmNewPasscodeActivity
import com.garneria.android.view.CreateAccountActivity
import com.garneria.android.view.CreateNewPasscodeActivity
import com.garneria.android.view.FirstActivity
import com.garneria.android.view_model.FirstActivityViewModel
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.view.HomeActivity
import com.garneria.android.view.LoginActivity
import com.garneria.android.view.PasscodeAndFingerprintActivity
import com.garneria.android.view.SelectAccountActivity
import com.garneria.android.view.SplashActivity
import com.garneria.android.view.TwoFactorAuthenticationActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The start path from the launcher to the account choice. */
@RunWith(RobolectricTestRunner::class)
class SignInTest : A1TestBase() {

    /**
     * Builds a launch intent with string extras, so a test can enter a screen as if the previous
     * one had started it.
     */
    private fun intentFor(cls: Class<out Activity>, vararg extras: Pair<String, String>) =
        Intent(ApplicationProvider.getApplicationContext(), cls).apply { extras.forEach { putExtra(it.first, it.second) } }

    /** Signs [email] in on the stand-in and stores the session as the app does after a login. */
    private fun signedIn(email: String, passcode: String? = "1234") {
        // first throws NoSuchElementException if no user row has this email; each issued token
        // value is cast to String.
        val tokens = backend.issueTokens(backend.rows("users").first { it.get("email").asString == email })
        authToken.email = email
        authToken.accessToken = tokens["access_token"] as String
        authToken.accessTokenExpiresAt = tokens["access_token_expires_at"] as String
        authToken.refreshToken = tokens["refresh_token"] as String
        authToken.refreshTokenExpiresAt = tokens["refresh_token_expires_at"] as String
        // A null passcode leaves emailPasscodePairs as it was, giving a session with tokens but no
        // new passcode; otherwise the list becomes just this one pair.
        if (passcode != null) authToken.emailPasscodePairs = mutableListOf(EmailPasscodePair(email, passcode))
    }

    /**
     * Returns the extras the passcode screens receive after a login: the email plus freshly issued
     * access and refresh tokens and their expiry times.
     */
    private fun tokenExtras(email: String): Array<Pair<String, String>> {
        val t = backend.issueTokens(backend.rows("users").first { it.get("email").asString == email })
        return arrayOf("EMAIL" to email, "ACCESS_TOKEN" to t["access_token"] as String, "REFRESH_TOKEN" to t["refresh_token"] as String,
            "ACCESS_TOKEN_EXPIRES_AT" to t["access_token_expires_at"] as String, "REFRESH_TOKEN_EXPIRES_AT" to t["refresh_token_expires_at"] as String)
    }

    /**
     * Taps the view named pcBtn plus each digit, one tap per character.
     */
    private fun keypad(activity: Activity, digits: String) = digits.forEach {
        tap(activity.findViewById(activity.resources.getIdentifier("pcBtn$it", "id", activity.packageName)))
    }

    @Test
    fun launchWithoutSessionGoesToWelcomeAndWithSavedPasscodeToUnlock() {
        // The first launch has no session and must end at the welcome screen; after signedIn
        // stores tokens and a passcode, the same splash goes to the unlock screen.
        val splash = launch(SplashActivity::class.java)
        assertNotNull(splash.findViewById<ImageView>(R.id.logoImageView).drawable)
        assertEquals(FirstActivity::class.java.name, nextStarted(splash).component!!.className)

        signedIn(ADA)
        val again = launch(SplashActivity::class.java)
        assertEquals(PasscodeAndFingerprintActivity::class.java.name, nextStarted(again).component!!.className)
    }

    @Test
    fun outdatedVersionIsBlockedByUpdateRequired() {
        // Raising the minimum to 2.0.0 must block the launch: the Update Required dialog shows and
        // no activity starts.
        backend.db.getAsJsonObject("versions").addProperty("minimum", "2.0.0")
        signedIn(ADA)
        val splash = launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update Required", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(shadowOf(splash).nextStartedActivity == null)
    }

    @Test
    fun aNewerVersionIsOfferedAndCancelGoesOnToUnlock() {
        // Only the second value, a newer available version, is set; cancelling that dialog must
        // let the launch go on to unlock.
        backend.versions(null, "1.16.0")
        signedIn(ADA)
        val splash = launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update Available", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE))
        assertEquals(PasscodeAndFingerprintActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun serverErrorOnLaunchRetriesIntoOneUnlockScreen() {
        signedIn(ADA)
        // With the outage set, launch fails into a Something went wrong dialog; clearing it before
        // pressing the positive button lets the retry succeed.
        backend.outage = "Internal Server Error"
        val splash = launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Something went wrong", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        backend.outage = null
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(PasscodeAndFingerprintActivity::class.java.name, nextStarted(splash).component!!.className)
        // After the retry has started the unlock screen once, a 500 ms pause followed by no
        // further started activity shows that unlock was started only once.
        waitUntil(500) { false }
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun welcomeUnderMaintenanceComesBackOnTryAgain() {
        backend.outage = "Under Maintenance"
        val first = launch(FirstActivity::class.java)
        val maintenance = first.findViewById<View>(R.id.underMaintenanceView)
        // The maintenance view appears only after the failed load, so the test waits for it.
        waitUntil { maintenance.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, maintenance.visibility)
        backend.outage = null
        tap(first.findViewById(R.id.tryAgainMaintenanceButton))
        // Once the retry loads, the maintenance view is GONE and mainView is visible again.
        waitUntil { maintenance.visibility == View.GONE }
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.mainView).visibility)
        assertEquals(View.GONE, maintenance.visibility)
    }

    @Test
    fun welcomeEnablesCreateAndForgotOnceConfigurationLoadsAndOpensForgotPasswordPage() {
        val first = launch(FirstActivity::class.java)
        val forgot = first.findViewById<View>(R.id.forgotPasswordButton)
        // The buttons can be enabled before the configuration with the page addresses arrives.
        waitUntil { forgot.isEnabled && ViewModelProvider(first)[FirstActivityViewModel::class.java].getConfigurationData().value != null }
        assertTrue(first.findViewById<View>(R.id.createAccountBtn).isEnabled)
        tap(forgot)
        val page = nextStarted(first)
        // Forgot password opens an ACTION_VIEW intent on the backend base URL plus
        // web/forgot_password.
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(backend.baseUrl + "web/forgot_password", page.dataString)
    }

    @Test
    fun passwordLoginWithoutPasscodeGoesToPasscodeCreation() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.emailEt).setText(ADA)
        login.findViewById<EditText>(R.id.passwordEt).setText(PASSWORD)
        // A correct password for a user with no stored passcode goes to passcode creation,
        // carrying the email and an access token as extras.
        tap(login.findViewById(R.id.loginBtn))
        val next = nextStarted(login)
        assertEquals(CreateNewPasscodeActivity::class.java.name, next.component!!.className)
        assertEquals(ADA, next.getStringExtra("EMAIL"))
        assertNotNull(next.getStringExtra("ACCESS_TOKEN"))
    }

    @Test
    fun loginChecksFieldsAndShowsRefusal() {
        val login = launch(LoginActivity::class.java)
        // Tapping with both fields empty sets both required errors at once, checked with no wait.
        tap(login.findViewById(R.id.loginBtn))
        assertEquals("Email is required", login.findViewById<TextInputLayout>(R.id.emailTil).error)
        assertEquals("Password is required", login.findViewById<TextInputLayout>(R.id.passwordTil).error)

        login.findViewById<EditText>(R.id.emailEt).setText(ADA)
        login.findViewById<EditText>(R.id.passwordEt).setText("wrong-password")
        tap(login.findViewById(R.id.loginBtn))
        val passwordTil = login.findViewById<TextInputLayout>(R.id.passwordTil)
        // A wrong password gets the server's refusal on the password field, which arrives later
        // and so needs the wait.
        waitUntil { passwordTil.error == "Invalid email or password" }
        assertEquals("Invalid email or password", passwordTil.error)
    }

    @Test
    fun twoFactorUserIsAskedForTheCodeAndTheCurrentCodeSignsIn() {
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.emailEt).setText(BOB)
        login.findViewById<EditText>(R.id.passwordEt).setText(PASSWORD)
        tap(login.findViewById(R.id.loginBtn))
        // This user has two-factor enabled, so login stops at the code screen instead of passcode
        // creation.
        val toCode = nextStarted(login)
        assertEquals(TwoFactorAuthenticationActivity::class.java.name, toCode.component!!.className)

        // The intent from login is replayed to launch the code screen with the same extras.
        val twoFactor = launch(TwoFactorAuthenticationActivity::class.java, toCode)
        // A pasted code fills all six digits.
        twoFactor.findViewById<EditText>(R.id.codeFirstNumber).setText(BackendStandIn.totp(BOB_SECRET))
        val continueBtn = twoFactor.findViewById<View>(R.id.continueBtn)
        // Continue must be enabled once the digits are filled; it is disabled again after a
        // refused code clears them.
        assertTrue(continueBtn.isEnabled)
        tap(continueBtn)
        assertEquals(CreateNewPasscodeActivity::class.java.name, nextStarted(twoFactor).component!!.className)
    }

    @Test
    fun twoFactorUserWithAStoredPasscodeIsSignedInUnderTheirEmail() {
        // With a passcode already stored for this email, the code screen skips passcode creation,
        // goes to the account choice, and sets the session email to this user.
        authToken.emailPasscodePairs = mutableListOf(EmailPasscodePair(BOB, "1234"))
        val twoFactor = launch(TwoFactorAuthenticationActivity::class.java,
            intentFor(TwoFactorAuthenticationActivity::class.java, "EMAIL" to BOB, "PASSWORD" to PASSWORD))
        twoFactor.findViewById<EditText>(R.id.codeFirstNumber).setText(BackendStandIn.totp(BOB_SECRET))
        tap(twoFactor.findViewById(R.id.continueBtn))
        assertEquals(SelectAccountActivity::class.java.name, nextStarted(twoFactor).component!!.className)
        assertEquals(BOB, authToken.email)
    }

    @Test
    fun wrongTwoFactorCodeShowsErrorAndClearsDigits() {
        val twoFactor = launch(TwoFactorAuthenticationActivity::class.java,
            intentFor(TwoFactorAuthenticationActivity::class.java, "EMAIL" to BOB, "PASSWORD" to PASSWORD))
        val code = BackendStandIn.totp(BOB_SECRET)
        // Shifts the current code by half of one million and wraps it, then pads to six digits, so
        // it always differs from the current code; 123456 becomes 623456, and 700001 becomes
        // 200001.
        twoFactor.findViewById<EditText>(R.id.codeFirstNumber).setText(((code.toInt() + 500_000) % 1_000_000).toString().padStart(6, '0'))
        tap(twoFactor.findViewById(R.id.continueBtn))
        val error = twoFactor.findViewById<TextView>(R.id.errorMessage)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        // After the refusal the digits are cleared, so the sixth box is empty and Continue is
        // disabled.
        assertEquals("", twoFactor.findViewById<EditText>(R.id.codeSixthNumber).text.toString())
        assertFalse(twoFactor.findViewById<View>(R.id.continueBtn).isEnabled)
    }

    @Test
    fun backupCodeSignsInOnce() {
        // Spread into both intents, so the second launch repeats the first exactly.
        val extras = arrayOf("EMAIL" to BOB, "PASSWORD" to PASSWORD)
        val backup = launch(BackupAuthenticationActivity::class.java, intentFor(BackupAuthenticationActivity::class.java, *extras))
        backup.findViewById<EditText>(R.id.backupCodeText).setText("11111111")
        tap(backup.findViewById(R.id.continueBtn))
        assertEquals(CreateNewPasscodeActivity::class.java.name, nextStarted(backup).component!!.className)

        // The same backup code used a second time must be refused, so each code signs in once.
        val reused = launch(BackupAuthenticationActivity::class.java, intentFor(BackupAuthenticationActivity::class.java, *extras))
        reused.findViewById<EditText>(R.id.backupCodeText).setText("11111111")
        tap(reused.findViewById(R.id.continueBtn))
        val error = reused.findViewById<TextView>(R.id.errorMessage)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
    }

    @Test
    fun signUpCreatesTheUserAndGoesToPasscodeCreation() {
        val signUp = launch(CreateAccountActivity::class.java)
        signUp.findViewById<EditText>(R.id.emailEt).setText("new@garneria.test")
        signUp.findViewById<EditText>(R.id.passwordEt).setText("S3cret-pass")
        tap(signUp.findViewById(R.id.agreeToTerms))
        tap(signUp.findViewById(R.id.createAccountBtn))
        // Right after the tap, the header's second child must have a nonzero width.
        assertTrue(signUp.findViewById<ViewGroup>(R.id.settingsHeaderView).getChildAt(1).width > 0)
        val next = nextStarted(signUp)
        assertEquals(CreateNewPasscodeActivity::class.java.name, next.component!!.className)
        assertEquals("new@garneria.test", next.getStringExtra("EMAIL"))
        // The new user must now exist as a row in the backend users table.
        assertTrue(backend.rows("users").any { it.get("email").asString == "new@garneria.test" })
    }

    @Test
    fun passcodeIsCreatedConfirmedAndStored() {
        // The extras from tokenExtras let the creation screen start as if a login had just
        // happened.
        val create = launch(CreateNewPasscodeActivity::class.java, intentFor(CreateNewPasscodeActivity::class.java, *tokenExtras(ADA)))
        keypad(create, "2468")
        val toConfirm = nextStarted(create)
        // The chosen passcode is passed on to the confirmation screen in the NEW_PASSCODE extra.
        assertEquals("2468", toConfirm.getStringExtra("NEW_PASSCODE"))

        val confirm = launch(ConfirmNewPasscodeActivity::class.java, toConfirm)
        keypad(confirm, "2468")
        assertEquals(SelectAccountActivity::class.java.name, nextStarted(confirm).component!!.className)
        // A matching confirmation stores exactly one passcode pair for the email and sets the
        // session email.
        assertEquals("2468", authToken.emailPasscodePairs!!.single { it.email == ADA }.passcode)
        assertEquals(ADA, authToken.email)
    }

    @Test
    fun mismatchedConfirmationReturnsToCreation() {
        val confirm = launch(ConfirmNewPasscodeActivity::class.java,
            intentFor(ConfirmNewPasscodeActivity::class.java, "NEW_PASSCODE" to "2468", *tokenExtras(ADA)))
        // A different passcode finishes the confirmation screen with RESULT_OK instead of going
        // on, and stores no passcode pair.
        keypad(confirm, "1357")
        assertTrue(confirm.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        assertTrue(authToken.emailPasscodePairs.isNullOrEmpty())
    }

    @Test
    fun rightPasscodeUnlocksAndWrongOnesCountDownToSignOut() {
        signedIn(ADA)
        // Starting from four tries, one wrong passcode leaves three, as the message reads.
        authToken.passcodeTriesRemaining = 4
        val unlock = launch(PasscodeAndFingerprintActivity::class.java)
        keypad(unlock, "9999")
        assertEquals("3 attempts remaining", unlock.findViewById<TextView>(R.id.passcodeAttemptsRemainingText).text.toString())
        keypad(unlock, "1234")
        // No account is chosen yet, so the unlocked session goes on to the account choice.
        assertEquals(SelectAccountActivity::class.java.name, nextStarted(unlock).component!!.className)
        // A correct passcode resets the remaining tries to 10.
        assertEquals(10, authToken.passcodeTriesRemaining)

        // With one try left, a wrong passcode signs the user out: the access token and the stored
        // passcodes are both cleared.
        authToken.passcodeTriesRemaining = 1
        val last = launch(PasscodeAndFingerprintActivity::class.java)
        keypad(last, "9999")
        waitUntil { authToken.accessToken == null && authToken.emailPasscodePairs.isNullOrEmpty() }
        assertTrue(authToken.emailPasscodePairs.isNullOrEmpty())
    }

    @Test
    fun accountChoiceListsSeveralAccountsAndStoresThePickedOne() {
        signedIn(ADA)
        val select = launch(SelectAccountActivity::class.java)
        val list = select.findViewById<android.widget.ListView>(R.id.accountsListView)
        waitUntil { list.adapter != null && list.adapter.count == 2 }
        assertEquals(View.VISIBLE, select.findViewById<View>(R.id.selectAccountActivity).visibility)
        // Picks the second row; the click must store the uuid held in the row's tag under
        // R.id.account_uuid as the selected account.
        val row = list.adapter.getView(1, null, list)
        select.onAccountItemClick(row)
        nextStarted(select)
        assertEquals(row.getTag(R.id.account_uuid), authToken.selectedAccountId)

        // A user with one account skips the list.
        authToken.clearSelectedAccount()
        signedIn(BOB)
        val single = launch(SelectAccountActivity::class.java)
        assertEquals(HomeActivity::class.java.name, nextStarted(single).component!!.className)
        // The stored id must be the uuid of the accounts row with this account_name; first throws
        // if there is no such row.
        assertEquals(backend.rows("accounts").first { it.get("account_name").asString == "Analytical Engines Ltd" }.get("uuid").asString,
            authToken.selectedAccountId)
    }
}
