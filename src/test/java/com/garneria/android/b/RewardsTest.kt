package com.garneria.android.b

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.backend.obj
import com.garneria.android.view.AllocateRewardsAccountActivity
import com.garneria.android.view.RewardPaymentsActivity
import com.garneria.android.view.RewardsAccountActivity
import com.garneria.android.view.RewardsActivity
import com.garneria.android.view_model.RewardsFragmentViewModel
import drareTro.ReferralDetailsBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rewards screen, its invite link, and the payout account. */
@RunWith(RobolectricTestRunner::class)
class RewardsTest {
    private val session = HomeSession()

    @After
    fun stop() = session.stop()

    @Test
    fun rewardsShowTheProgramAndShareTheInvitationLink() {
        val rewards = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        session.waitFor("the reward amount") { rewards.findViewById<TextView>(R.id.rewardsEarnAmountText).text.contains("50") }
        rewards.findViewById<android.view.View>(R.id.inviteFriendBtn).performClick()
        val chooser = shadowOf(rewards).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.endsWith("web/invitations/REF-9B1F5C2E"))

        // The referral details link to the referral scheme's terms of the configuration.
        val vm = ViewModelProvider(rewards)[RewardsFragmentViewModel::class.java]
        session.waitFor("the configuration") { vm.configurationData.value != null }
        rewards.findViewById<android.view.View>(R.id.referralDetailsBtn).performClick()
        var sheet: android.view.View? = null
        session.waitFor("the referral details") { sheet = rewards.supportFragmentManager.fragments.filterIsInstance<ReferralDetailsBottomSheetFragment>().firstOrNull()?.view; sheet != null }
        sheet!!.findViewById<android.view.View>(R.id.viewTermsAndConditionsBtn).performClick()
        val terms = shadowOf(rewards).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertTrue(terms.dataString!!, terms.dataString!!.endsWith("web/refer_terms"))
    }

    @Test
    fun thePayoutRecipientsStayListedWhenTheScreenTurns() {
        session.backend.insert("beneficiaries", obj("uuid" to "b0000000-0000-4000-8000-0000000000b2",
            "_account_uuid" to HomeSession.ADA_PERSONAL, "nickname" to "Ada's GBP account", "type" to "individual",
            "currency" to "GBP", "status" to "completed", "account_number" to "12345678", "iban" to ""))
        val controller = Robolectric.buildActivity(AllocateRewardsAccountActivity::class.java).setup()
        session.waitFor("the recipients") { session.findText(controller.get().findViewById(R.id.beneficiariesList), "Ada's GBP account") != null }
        val list = controller.recreate().get().findViewById<RecyclerView>(R.id.beneficiariesList)
        session.waitFor("the recipients again") { session.findText(list, "Ada's GBP account") != null }
    }

    @Test
    fun choosingAPayoutRecipientAllocatesItAndTheAccountScreenShowsIt() {
        session.backend.insert("beneficiaries", obj("uuid" to "b0000000-0000-4000-8000-0000000000b2",
            "_account_uuid" to HomeSession.ADA_PERSONAL, "nickname" to "Ada's GBP account", "type" to "individual",
            "currency" to "GBP", "status" to "completed", "account_number" to "12345678", "iban" to ""))
        val allocate = Robolectric.buildActivity(AllocateRewardsAccountActivity::class.java).setup().get()
        val list = allocate.findViewById<RecyclerView>(R.id.beneficiariesList)
        session.waitFor("the recipients") { list.childCount > 0 && session.findText(list, "Ada's GBP account") != null }
        session.tapRow(list, "Ada's GBP account")
        session.waitFor("the allocation") { allocate.isFinishing }
        assertEquals("b0000000-0000-4000-8000-0000000000b2",
            session.backend.rows("users").first { it.get("email").asString == HomeSession.ADA }.get("_reward_beneficiary_uuid").asString)

        val account = Robolectric.buildActivity(RewardsAccountActivity::class.java).setup().get()
        session.waitFor("the payout recipient") { session.findText(account.window.decorView, "Ada's GBP account") != null }

        // Two rewards were paid to Charles's account: the payments button opens them.
        session.waitFor("the payments button") { account.findViewById<android.view.View>(R.id.rewardPaymentsBtn).isShown }
        account.findViewById<android.view.View>(R.id.rewardPaymentsBtn).performClick()
        val next = shadowOf(account).nextStartedActivity
        assertEquals(RewardPaymentsActivity::class.java.name, next.component!!.className)
        val payments = Robolectric.buildActivity(RewardPaymentsActivity::class.java, next).setup().get()
        val rows = payments.findViewById<android.view.ViewGroup>(R.id.rewardPaymentsBaseView)
        session.waitFor("the reward payments") { rows.childCount == 2 }
        assertTrue(session.findText(rows, "50.00 (GBP)") != null && session.findText(rows, "Charles") != null)
    }
}
