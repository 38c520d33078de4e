package com.garneria.android.a2

import android.view.ViewGroup
import android.widget.TextView
import com.garneria.android.R
import com.garneria.android.view.FirstActivity
import com.garneria.android.view.ProfileSettingsActivity
import com.garneria.android.view.TermsAndConditionsActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import loaders.SwitchAccountBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Profile settings, switching account, logging out and the terms. */
@RunWith(RobolectricTestRunner::class)
class ProfileAndAccountTest : A2Session() {

    @Test
    fun profileSettingsShowTheUserTheAccountAndAPendingEmail() {
        user().addProperty("unconfirmed_email", "ada.new@garneria.test")
        val screen = launch(ProfileSettingsActivity::class.java)
        val b = screen.findViewById<TextView>(R.id.accountHolderEmail)
        waitFor("the profile") { b.text == ADA && visible(screen.findViewById(R.id.profilePendingActionImage)) }
        waitFor("the accounts") { screen.findViewById<TextView>(R.id.accountName).text == "Ada Lovelace" }
        assertEquals("Personal Account", screen.findViewById<TextView>(R.id.accountTypeText).text)
        assertTrue(visible(screen.findViewById(R.id.switchAccountBtn)))
    }

    @Test
    fun switchingAccountStoresTheChoice() {
        val screen = launch(ProfileSettingsActivity::class.java)
        waitFor("the accounts") { screen.findViewById<TextView>(R.id.accountName).text == "Ada Lovelace" }
        tap(screen.findViewById(R.id.switchAccountBtn))
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().single()
        val rows = sheet.requireView().findViewById<ViewGroup>(R.id.containerLayout)
        assertEquals(2, rows.childCount)
        tap(rows.getChildAt(1))
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertEquals(COMPANY, auth.selectedAccountId)
    }

    @Test
    fun aRecreatedSwitchSheetKeepsTheSelectedAccount() {
        val controller = Robolectric.buildActivity(ProfileSettingsActivity::class.java).setup()
        waitFor("the accounts") { controller.get().findViewById<TextView>(R.id.accountName).text == "Ada Lovelace" }
        tap(controller.get().findViewById(R.id.switchAccountBtn))
        // A sheet built later without a selection leaves this one's selection alone.
        SwitchAccountBottomSheetFragment.newInstance(emptyList(), null)
        controller.recreate()
        val sheet = controller.get().supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>().single()
        val rows = sheet.requireView().findViewById<ViewGroup>(R.id.containerLayout)
        assertFalse(rows.getChildAt(0).hasOnClickListeners())
        tap(rows.getChildAt(1))
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertEquals(COMPANY, auth.selectedAccountId)
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheFirstScreen() {
        val screen = launch(ProfileSettingsActivity::class.java)
        waitFor("the profile") { screen.findViewById<TextView>(R.id.accountHolderEmail).text == ADA }
        tap(screen.findViewById(R.id.logoutBtn))
        waitFor("the first screen") { shadowOf(screen).nextStartedActivity?.component?.className == FirstActivity::class.java.name }
        assertNull(auth.accessToken)
    }

    @Test
    fun termsListTheConfiguredDocuments() {
        val screen = launch(TermsAndConditionsActivity::class.java)
        val list = screen.findViewById<ViewGroup>(R.id.termsAndConditionsView)
        waitFor("the terms") { list.childCount == 4 }
        assertEquals("Privacy Policy", ((list.getChildAt(1) as ViewGroup).getChildAt(0) as TextView).text)
    }
}
