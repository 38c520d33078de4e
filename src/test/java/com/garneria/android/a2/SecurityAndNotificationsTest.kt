package com.garneria.android.a2

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.garneria.android.R
import com.garneria.android.backend.rows
import com.garneria.android.backend.s
import com.garneria.android.data.EmailPasscodePair
import com.garneria.android.view.ChangePasscodeActivity
import com.garneria.android.view.ChangePasswordActivity
import com.garneria.android.view.ConfirmNewPasscodeV1Activity
import com.garneria.android.view.CreateNewPasscodeV1Activity
import com.garneria.android.view.MarketingEmailsActivity
import com.garneria.android.view.NotificationSettingsActivity
import com.garneria.android.view.UserProfileChangeEmailActivity
import com.garneria.android.view_model.NotificationSettingsActivityViewModel
import com.garneria.android.view_model.UserProfileActivityViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Email, password, passcode and notification preferences. */
@RunWith(RobolectricTestRunner::class)
class SecurityAndNotificationsTest : A2Session() {

    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    private fun enter(screen: Activity, digits: String) = digits.forEach {
        tap(screen.findViewById(screen.resources.getIdentifier("pcBtn$it", "id", screen.packageName)))
    }

    @Test
    fun changingTheEmailLeavesItUnconfirmedAndAWrongPasswordIsShown() {
        val screen = launch(UserProfileChangeEmailActivity::class.java)
        waitFor("the profile") { screen.findViewById<EditText>(R.id.userProfileEmail).text.toString() == ADA }
        type(screen, R.id.userProfileEmail, "ada.new@garneria.test")
        type(screen, R.id.userProfileCurrentPassword, "wrong-password")
        tap(screen.findViewById(R.id.userProfileSaveBtn))
        waitFor("the password error") { visible(screen.findViewById(R.id.currentPasswordError)) }
        type(screen, R.id.userProfileCurrentPassword, PASSWORD)
        tap(screen.findViewById(R.id.userProfileSaveBtn))
        waitFor("the change") { screen.isFinishing }
        assertEquals("ada.new@garneria.test", user().s("unconfirmed_email"))
    }

    @Test
    fun passwordChangeChecksTheServerRulesAndTheResetEmailIsSent() {
        val screen = launch(ChangePasswordActivity::class.java)
        waitFor("the profile") { visible(screen.findViewById(R.id.mainView)) }
        type(screen, R.id.userProfileCurrentPassword, PASSWORD)
        type(screen, R.id.newPassword, "short")
        type(screen, R.id.confirmNewPassword, "short")
        tap(screen.findViewById(R.id.saveBtn))
        val error = screen.findViewById<TextView>(R.id.newPasswordError)
        waitFor("the rule") { visible(error) }
        assertTrue(error.text.contains("too short"))
        type(screen, R.id.newPassword, "N3wPassword!")
        type(screen, R.id.confirmNewPassword, "N3wPassword!")
        tap(screen.findViewById(R.id.saveBtn))
        waitFor("the change") { screen.isFinishing }
        assertEquals("N3wPassword!", user().s("_password"))

        val again = launch(ChangePasswordActivity::class.java)
        waitFor("the profile") { ViewModelProvider(again)[UserProfileActivityViewModel::class.java].getProfileResponse.value != null }
        tap(again.findViewById(R.id.forgotPasswordBtn))
        val sheet = again.supportFragmentManager.fragments.last()
        assertEquals(ADA, sheet.requireView().findViewById<TextView>(R.id.resetPasswordBottomSheetEmail).text)
        tap(sheet.requireView().findViewById(R.id.confirmBtn))
        waitFor("the reset email") { backend.rows("sent_emails").any { it.s("to") == ADA } }
    }

    @Test
    fun passcodeChangeNeedsTheCurrentOneAndStoresTheConfirmedNewOne() {
        auth.emailPasscodePairs = mutableListOf(EmailPasscodePair(ADA, "1357"))
        val change = launch(ChangePasscodeActivity::class.java)
        repeat(7) { enter(change, "0000") }
        assertEquals("3 attempts remaining", change.findViewById<TextView>(R.id.passcodeAttemptsRemainingText).text)
        enter(change, "1357")
        assertEquals(CreateNewPasscodeV1Activity::class.java.name, shadowOf(change).nextStartedActivity.component?.className)

        val confirm = Robolectric.buildActivity(ConfirmNewPasscodeV1Activity::class.java,
            Intent(app, ConfirmNewPasscodeV1Activity::class.java).putExtra("NEW_PASSCODE", "2468")).setup().get()
        enter(confirm, "2468")
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        assertEquals("2468", auth.emailPasscodePairs!!.single { it.email == ADA }.passcode)
    }

    @Test
    fun passcodeChangeAttemptsAreNotRenewedByReopeningTheScreen() {
        auth.emailPasscodePairs = mutableListOf(EmailPasscodePair(ADA, "1357"))
        val change = launch(ChangePasscodeActivity::class.java)
        repeat(7) { enter(change, "0000") }
        change.finish()
        val again = launch(ChangePasscodeActivity::class.java)
        enter(again, "0000")
        assertEquals("2 attempts remaining", again.findViewById<TextView>(R.id.passcodeAttemptsRemainingText).text)
    }

    @Test
    fun marketingEmailsAreTurnedOnAndSetToDaily() {
        val settings = launch(NotificationSettingsActivity::class.java)
        val model = ViewModelProvider(settings)[NotificationSettingsActivityViewModel::class.java]
        waitFor("the settings") { model.getNotificationSettingsResponse().value != null }
        tap(settings.findViewById(R.id.marketingEmailNotificationsBtn))
        val next = shadowOf(settings).nextStartedActivity
        val screen = Robolectric.buildActivity(MarketingEmailsActivity::class.java, next).setup().get()
        assertTrue(!visible(screen.findViewById(R.id.marketingEmailNotificationsView)))
        screen.findViewById<android.widget.CompoundButton>(R.id.marketingEmailsSwitch).isChecked = true
        waitFor("marketing on") { visible(screen.findViewById(R.id.marketingEmailNotificationsView)) }
        tap(screen.findViewById(R.id.dailyTab))
        waitFor("daily stored") { user().getAsJsonObject("_notification_settings")?.s("marketing_frequency") == "daily" }
        assertEquals(true, user().getAsJsonObject("_notification_settings").get("marketing_emails_enabled").asBoolean)
    }
}
