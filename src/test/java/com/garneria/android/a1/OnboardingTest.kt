/*
 * Exercises the onboarding screens against the backend data, starting from a signed-in session
 * whose first account has no completed registration and no client type. Each step activity is
 * launched with a step_name extra. Its dynamic form is filled through its EditText rows or through
 * the activity's onboardingFieldViews map, and Next must start the following step with the next
 * step name. Stored answers are read back from the account JsonObject kept since @Before, under
 * _onboarding, client_type and completed_registration_at. Other cases cover the update dialog, the
 * maintenance view with retry, server field errors, and the schedule-call and contact screens.
 */
package com.garneria.android.a1

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.garneria.android.R
import com.garneria.android.backend.rows
import com.garneria.android.backend.s
import com.garneria.android.view.CalendlyWebViewActivity
import com.garneria.android.view.HomeActivity
import com.garneria.android.view.ScheduleCallActivity
import loaders.ContactUsBottomSheetFragment
import com.garneria.android.view.OnboardingProcessAccountDetailsActivity
import com.garneria.android.view.OnboardingProcessDetailsActivity
import com.garneria.android.view.OnboardingProcessFirstStepActivity
import com.garneria.android.view.OnboardingProcessTransferRequirementsActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Onboarding from the account type to the completed registration. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : A1TestBase() {
    private lateinit var account: JsonObject

    @Before
    fun signInWithUnfinishedAccount() {
        // Builds the session from issued tokens with no login screen; first throws if no user row
        // has this email, and each token value is cast to String.
        val tokens = backend.issueTokens(backend.rows("users").first { it.s("email") == ADA })
        authToken.email = ADA
        authToken.accessToken = tokens["access_token"] as String
        authToken.accessTokenExpiresAt = tokens["access_token_expires_at"] as String
        authToken.refreshToken = tokens["refresh_token"] as String
        authToken.refreshTokenExpiresAt = tokens["refresh_token_expires_at"] as String
        // Clearing completed_registration_at and client_type puts the first account back at the
        // start of onboarding; Gson's JsonObject.add stores null as a JSON null.
        account = backend.rows("accounts").first()
        account.add("completed_registration_at", null)
        account.add("client_type", null)
        // The account's uuid is saved as the selected account before any step screen launches.
        authToken.saveSelectedAccountId(account.s("uuid"))
    }

    /**
     * Starts a step activity with its step name in the step_name extra, the same extra the tests
     * expect on each next-step intent.
     */
    private fun intent(cls: Class<*>, stepName: String) =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("step_name", stepName)

    /** The text box of the field whose label is [label] in the dynamic form. */
    private fun input(form: ViewGroup, label: String): EditText {
        // Each row must be a ViewGroup whose first child is the label and whose second is the text
        // box; a row of another shape throws ClassCastException, and no matching label ends in
        // AssertionError.
        for (i in 0 until form.childCount) {
            val field = form.getChildAt(i) as ViewGroup
            if ((field.getChildAt(0) as? TextView)?.text == label) return field.getChildAt(1) as EditText
        }
        throw AssertionError("no field $label")
    }

    @Test
    fun personalAccountTypeLeadsToPersonalAccountDetails() {
        val first = launch(OnboardingProcessFirstStepActivity::class.java)
        tap(first.findViewById(R.id.btnNext))
        // The condition is never met, so the 300 ms simply pass, giving a wrongly enabled Next
        // time to start an activity before the check below.
        waitUntil(300) { false }
        // Next does nothing until a type is chosen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(first).nextStartedActivity)
        // Once the personal type is chosen, Next leads to the account details step named
        // personal_account_details.
        tap(first.findViewById(R.id.personalAccountSelectButton))
        tap(first.findViewById(R.id.btnNext))
        val next = nextStarted(first)
        assertEquals(OnboardingProcessAccountDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("personal_account_details", next.getStringExtra("step_name"))
    }

    @Test
    fun anOnboardingMinimumAboveTheAppsVersionShowsUpdateRequired() {
        // Only the third version value is set; with 9.0.0 required for onboarding, the first step
        // must open the Update Required dialog instead of its form.
        backend.versions(null, null, "9.0.0")
        launch(OnboardingProcessFirstStepActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update Required", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun accountDetailsAreStoredAndLeadToTransferRequirements() {
        val details = launch(OnboardingProcessAccountDetailsActivity::class.java,
            intent(OnboardingProcessAccountDetailsActivity::class.java, "personal_account_details"))
        val next = details.findViewById<View>(R.id.btnNext)
        // Next stays hidden until the step has loaded its form, so its visibility is the sign that
        // the fields below exist.
        waitUntil { next.visibility == View.VISIBLE }
        val form = details.findViewById<ViewGroup>(R.id.dynamicOnboardingView)
        input(form, "First Name").setText("Ada")
        input(form, "Last Name").setText("Lovelace")
        input(form, "Telephone number").setText("+447700900001")
        // Country is not a text box, so it is set through its field view with both a code and a
        // display name; the stored address keeps only the code.
        details.onboardingFieldViews["country"]!!.setCountryInputField(details, "GB", "United Kingdom")
        tap(next)
        val transfer = nextStarted(details)
        assertEquals(OnboardingProcessTransferRequirementsActivity::class.java.name, transfer.component!!.className)
        assertEquals("transfer_requirements", transfer.getStringExtra("step_name"))
        // Answers are stored under _onboarding, with the country nested in address, and the
        // account's client_type is set from the chosen type.
        val stored = account.getAsJsonObject("_onboarding")
        assertEquals("Lovelace", stored.s("last_name"))
        assertEquals("GB", stored.getAsJsonObject("address").s("country"))
        assertEquals("PersonalAccount", account.s("client_type"))
    }

    @Test
    fun transferRequirementsShowTheStoredCurrenciesAndLeadToPersonalDetails() {
        account.addProperty("client_type", "PersonalAccount")
        // Seeds one sell and one buy currency, so the screen has exactly two rows to show.
        account.add("_onboarding", JsonParser.parseString("""{"sell_currencies":["GBP"],"buy_currencies":["EUR"]}""").asJsonObject)
        val transfer = launch(OnboardingProcessTransferRequirementsActivity::class.java,
            intent(OnboardingProcessTransferRequirementsActivity::class.java, "transfer_requirements").putExtra("is_personal_account", true))
        val next = transfer.findViewById<View>(R.id.btnNext)
        waitUntil { next.visibility == View.VISIBLE }
        val form = transfer.findViewById<ViewGroup>(R.id.dynamicOnboardingView)
        // Each row's second child holds the currency text as its own second child; the expected
        // order is the sell currency first, then the buy currency, each shown as code and name.
        val shown = (0 until form.childCount).map { ((form.getChildAt(it) as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(1) as TextView }
        assertEquals(listOf("GBP - British Pound", "EUR - Euro"), shown.map { it.text.toString() })
        tap(next)
        val details = nextStarted(transfer)
        assertEquals(OnboardingProcessDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("personal_details", details.getStringExtra("step_name"))
    }

    @Test
    fun accountDetailsUnderMaintenanceLoadOnTryAgain() {
        // A phone ends the app on a crash in its main thread; here it would only be printed.
        val crashes = mutableListOf<Throwable>()
        // Main-thread exceptions are collected instead of only printed; the handler is reset
        // before the assertions so it does not carry into other tests.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        // With outage set to this text, the screen must show its maintenance view instead of the
        // form.
        backend.outage = "Under Maintenance"
        val details = launch(OnboardingProcessAccountDetailsActivity::class.java,
            intent(OnboardingProcessAccountDetailsActivity::class.java, "personal_account_details"))
        val maintenance = details.findViewById<View>(R.id.underMaintenanceView)
        waitUntil { maintenance.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, maintenance.visibility)
        backend.outage = null
        // Try again is pressed only after the outage is cleared; Next becoming visible shows that
        // the reload loaded the form.
        tap(details.findViewById(R.id.tryAgainMaintenanceButton))
        val next = details.findViewById<View>(R.id.btnNext)
        waitUntil { next.visibility == View.VISIBLE }
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(View.VISIBLE, next.visibility)
        // Comparing against an empty list puts any caught exception into the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun missingRequiredFieldShowsTheServersMessageUnderIt() {
        val details = launch(OnboardingProcessAccountDetailsActivity::class.java,
            intent(OnboardingProcessAccountDetailsActivity::class.java, "personal_account_details"))
        val next = details.findViewById<View>(R.id.btnNext)
        waitUntil { next.visibility == View.VISIBLE }
        // Only the first name is filled, so the server's validation error should appear under
        // last_name alone.
        input(details.findViewById(R.id.dynamicOnboardingView), "First Name").setText("Ada")
        tap(next)
        val error = details.onboardingFieldViews["last_name"]!!.errorTextView!!
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("can't be blank", error.text.toString())
        // The filled field's error view stays GONE, so errors are expected per field, not on every
        // field at once.
        assertEquals(View.GONE, details.onboardingFieldViews["first_name"]!!.errorTextView!!.visibility)
    }

    @Test
    fun lastStepBuildsTheAddressOfTheCountryAndCompletesTheRegistration() {
        account.addProperty("client_type", "PersonalAccount")
        // Seeds the answers from the earlier steps, so only the address and personal fields of
        // this last step remain to fill.
        account.add("_onboarding", JsonParser.parseString("""{"first_name":"Ada","last_name":"Lovelace","telephone":"+4477","country":"GB",
            "address":{"country":"GB"},"sell_currencies":["GBP"],"buy_currencies":["EUR"]}""").asJsonObject)
        val details = launch(OnboardingProcessDetailsActivity::class.java,
            intent(OnboardingProcessDetailsActivity::class.java, "personal_details").putExtra("is_personal_account", true))
        val next = details.findViewById<View>(R.id.btnNext)
        waitUntil { next.visibility == View.VISIBLE }
        val form = details.findViewById<ViewGroup>(R.id.dynamicOnboardingView)
        input(form, "Street Address").setText("1 Example Street")
        input(form, "City").setText("London")
        input(form, "Postcode").setText("EC1A 1AA")
        val fields = details.onboardingFieldViews
        // Nationality, occupation and birth date are picker fields, set through their field views
        // instead of text boxes.
        fields["nationality"]!!.setCountryInputField(details, "GB", "United Kingdom")
        fields["occupation"]!!.setOptionInputField(details, "Engineer", "engineer")
        // GregorianCalendar months are zero-based, so 4 is May and the stored birth_date must
        // begin with 1990-05-17.
        fields["birth_date"]!!.setBirthDateValue(details, java.util.GregorianCalendar(1990, 4, 17).time)
        tap(next)
        val home = nextStarted(details)
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Finishing the last step sets completed_registration_at and stores the city inside the
        // _onboarding address.
        assertNotNull(account.s("completed_registration_at"))
        assertEquals("London", account.getAsJsonObject("_onboarding").getAsJsonObject("address").s("city"))
        assertTrue(account.getAsJsonObject("_onboarding").s("birth_date")!!.startsWith("1990-05-17"))
    }

    @Test
    fun scheduleCallOpensTheConfiguredCalendarAndABookedCallGoesHome() {
        val schedule = launch(ScheduleCallActivity::class.java)
        val calendar = schedule.findViewById<View>(R.id.scheduleACallBtn)
        var opened: Intent? = null
        // The tap sits inside the condition, so it is repeated until one tap starts an activity
        // for result, whose intent is kept in opened.
        waitUntil { tap(calendar); opened = org.robolectric.Shadows.shadowOf(schedule).nextStartedActivityForResult?.intent; opened != null }
        assertEquals(CalendlyWebViewActivity::class.java.name, opened!!.component!!.className)
        // The calendar address is the backend base URL plus calendar/team, passed in the
        // calendar_url extra.
        assertEquals(backend.baseUrl + "calendar/team", opened!!.getStringExtra("calendar_url"))
        // Returns RESULT_OK with EVENT_RESULT set to scheduled, as from a booked call; that result
        // must send the user home.
        org.robolectric.Shadows.shadowOf(schedule).receiveResult(opened, android.app.Activity.RESULT_OK, Intent().putExtra("EVENT_RESULT", "scheduled"))
        assertEquals(HomeActivity::class.java.name, nextStarted(schedule).component!!.className)
    }

    @Test
    fun contactSheetShowsTheAccountManagerAndWritesToHim() {
        val schedule = launch(ScheduleCallActivity::class.java)
        tap(schedule.findViewById(R.id.contactUsButton))
        // The lambda looks the sheet up again on each call because the sheet and its text may not
        // exist yet; any missing piece yields null.
        val name = { schedule.supportFragmentManager.fragments.filterIsInstance<ContactUsBottomSheetFragment>().firstOrNull()
            ?.view?.findViewById<TextView>(R.id.accountManagerName)?.text?.toString() }
        waitUntil { name() == "Grace Hopper" }
        assertEquals("Grace Hopper", name())
        val sheet = schedule.supportFragmentManager.fragments.filterIsInstance<ContactUsBottomSheetFragment>().single()
        // The email button must start an ACTION_SENDTO intent with a mailto URI for the account
        // manager's address.
        tap(sheet.requireView().findViewById(R.id.emailBtn))
        val mail = nextStarted(schedule)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:grace@garneria.test", mail.dataString)
    }
}
