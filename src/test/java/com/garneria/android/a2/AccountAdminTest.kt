package com.garneria.android.a2

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.backend.rows
import com.garneria.android.backend.s
import com.garneria.android.googleSignIn
import com.garneria.android.swipeFirstRowLeft
import com.garneria.android.tapRightEnd
import com.garneria.android.view.ActivatedPartnersActivity
import com.garneria.android.view.AuthorisedUsersActivity
import com.garneria.android.view.CreateAuthorisedUserActivity
import com.garneria.android.view.DeleteAccountActivity
import com.garneria.android.view.DocumentsVerificationActivity
import com.garneria.android.view.LinkedAccountsActivity
import com.garneria.android.view.ManageAccountActivity
import com.garneria.android.view.ProfileSettingsActivity
import com.garneria.android.view.SelectAccountActivity
import com.garneria.android.view.ShowAuthorisedUserActivity
import com.garneria.android.view.VerificationDocumentsUploadActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Linking and unlinking Google, documents, authorised users, partners, account deletion. */
@RunWith(RobolectricTestRunner::class)
class AccountAdminTest : A2Session() {

    @Test
    fun googleIsUnlinkedAndLinkedAgain() {
        val screen = launch(LinkedAccountsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.swipeRecyclerView)
        val linkButton = screen.findViewById<View>(R.id.googleItemBtn)
        waitFor("the linked account") { visible(list) && list.adapter?.itemCount == 1 }
        assertTrue(!visible(linkButton))
        assertTrue(list.getChildAt(0).findViewById<android.widget.ImageView>(R.id.googleIconImageView).drawable != null)
        // A finger swipes the row left, which uncovers the bin at its right end, and taps the bin;
        // the screen is drawn in between, as a phone draws its frames.
        swipeFirstRowLeft(list, screen.window.decorView)
        tapRightEnd(list)
        waitFor("the link button") { visible(linkButton) }
        assertEquals(null, user().s("_google_email"))
        assertNotNull(screen.findViewById<android.widget.ImageView>(R.id.googleIconImageView).drawable)
        assertNotNull(screen.findViewById<android.widget.ImageView>(R.id.arrowRightImageView).drawable)

        googleSignIn(screen, linkButton, "grace.hopper@gmail.test")
        waitFor("the new link") { visible(list) && !visible(linkButton) }
        assertEquals("grace.hopper@gmail.test", user().s("_google_email"))
    }

    @Test
    fun documentSectionsAreListedAndAPickedFileIsUploaded() {
        signIn(ADA, COMPANY)
        val screen = launch(DocumentsVerificationActivity::class.java)
        val sections = screen.findViewById<ViewGroup>(R.id.verificationDocumentsDynamicView)
        waitFor("the sections") { sections.childCount == 4 }
        tap(screen.findViewById(R.id.getStartedBtn))
        val upload = Robolectric.buildActivity(VerificationDocumentsUploadActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Identity", upload.findViewById<TextView>(R.id.documentUploadSectionTitleTextView).text)
        val doc = backend.rows("supporting_documents").first()
        fun clickable(v: View): View? = if (v.hasOnClickListeners()) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        tap(clickable(upload.findViewById<ViewGroup>(R.id.documentUploadDynamicView).getChildAt(0))!!)
        // The picker sheet it opens hands the chosen file back through the UploadListener.
        val file = File.createTempFile("passport", ".jpg").apply { writeText("scan") }
        upload.onDocumentSelected(Uri.fromFile(file))
        waitFor("the upload") { doc.s("url") != null }
    }

    @Test
    fun authorisedUsersAreListedAndANewOneIsInvited() {
        signIn(ADA, COMPANY)
        val list = launch(AuthorisedUsersActivity::class.java)
        val active = list.findViewById<ViewGroup>(R.id.activeAuthorisedUserDynamicView)
        waitFor("the users") { active.childCount == 2 }

        val create = launch(CreateAuthorisedUserActivity::class.java)
        create.findViewById<EditText>(R.id.authorisedUserEmailEditText).setText("bob@garneria.test")
        create.findViewById<EditText>(R.id.authorisedUserFirstNameEditText).setText("Charles")
        create.findViewById<EditText>(R.id.authorisedUserLastNameEditText).setText("Babbage")
        tap(create.findViewById(R.id.saveAuthorisedUserBtn))
        val emailTil = create.findViewById<TextInputLayout>(R.id.authorisedUserEmailTil)
        waitFor("the taken email") { emailTil.error != null }
        create.findViewById<EditText>(R.id.authorisedUserEmailEditText).setText("charles@garneria.test")
        tap(create.findViewById(R.id.saveAuthorisedUserBtn))
        waitFor("the invitation") { create.isFinishing }
        assertEquals(3, backend.rows("accounts")[1].rows("members").size)

        val show = Robolectric.buildActivity(ShowAuthorisedUserActivity::class.java, Intent(app, ShowAuthorisedUserActivity::class.java)
            .putExtra("TRADER_UUID", user(BOB).s("uuid"))).setup().get()
        waitFor("the user") { show.findViewById<TextView>(R.id.authorisedUserEmailTextView).text == BOB }
        // Its editable details say so with an arrow.
        assertNotNull(show.findViewById<android.widget.ImageView>(R.id.updateAuthUserArrowRight).drawable)
        tap(show.findViewById(R.id.suspendAuthorisedUserBtn))
        tap((ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        waitFor("the suspension") { visible(show.findViewById(R.id.activateUserBtn)) }
        assertEquals("inactive", backend.rows("accounts")[1].rows("members").first { it.s("user_uuid") == user(BOB).s("uuid") }.s("status"))
    }

    @Test
    fun activatedPartnersAreShown() {
        val screen = launch(ActivatedPartnersActivity::class.java)
        val partners = screen.findViewById<ViewGroup>(R.id.activatedPartnersDynamicView)
        waitFor("the partners") { partners.childCount == 1 }
        assertEquals("Northgate Markets", partners.getChildAt(0).findViewById<TextView>(R.id.activatedPartnerName).text)
    }

    @Test
    fun deletingAnAccountNeedsThePasswordAndLeadsToAccountSelection() {
        val profile = launch(ProfileSettingsActivity::class.java)
        waitFor("the accounts") { profile.findViewById<TextView>(R.id.accountName).text == "Ada Lovelace" }
        tap(profile.findViewById(R.id.manageAccountBtn))
        val manage = Robolectric.buildActivity(ManageAccountActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        waitFor("the buttons") { manage.findViewById<android.view.View>(R.id.deleteAccountBtn).hasOnClickListeners() }
        tap(manage.findViewById(R.id.deleteAccountBtn))
        val delete = Robolectric.buildActivity(DeleteAccountActivity::class.java, shadowOf(manage).nextStartedActivity).setup().get()
        waitFor("the screen") { delete.findViewById<android.view.View>(R.id.deleteAccountBtn).hasOnClickListeners() }
        delete.findViewById<EditText>(R.id.deleteAccountCurrentPassword).setText("wrong")
        tap(delete.findViewById(R.id.deleteAccountBtn))
        val til = delete.findViewById<TextInputLayout>(R.id.deleteAccountCurrentPasswordTil)
        waitFor("the password error") { til.error != null }
        delete.findViewById<EditText>(R.id.deleteAccountCurrentPassword).setText(PASSWORD)
        // Any other error goes to a dialog with the server's message.
        backend.outage = "Internal Server Error"
        tap(delete.findViewById(R.id.deleteAccountBtn))
        waitFor("the error dialog") { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Internal Server Error", ShadowAlertDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertEquals(null, til.error)
        ShadowAlertDialog.getLatestDialog().dismiss()
        backend.outage = null
        tap(delete.findViewById(R.id.deleteAccountBtn))
        waitFor("account selection") { shadowOf(delete).nextStartedActivity?.component?.className == SelectAccountActivity::class.java.name }
        assertEquals(1, backend.rows("accounts").count { a -> a.rows("members").any { it.s("user_uuid") == user().s("uuid") } })
        assertNotNull(auth.accessToken)
    }
}
