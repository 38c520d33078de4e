/*
 * Shows the selected account's name, type and role-dependent options, and opens sub-screens for
 * authorised users, activated partners and account deletion. onCreate inflates the layout, binds
 * the loading overlay and reconnect views from the same root, reads the "accounts" list from the
 * launching intent, fills the account header, then builds the view model. Click listeners are
 * attached only inside the coroutine that assigns mViewModel, so the buttons have no handlers
 * until that coroutine runs. The received account list is passed unchanged to the authorised-users
 * and delete screens.
 */
package com.garneria.android.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.data.AccountItem
import com.garneria.android.databinding.ActivityManageAccountBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AccountRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.repository.PushNotificationsRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.ProfileSettingsActivityViewModel
import com.garneria.android.view_model.ProfileSettingsActivityViewModelFactory
import kotlinx.coroutines.launch
import loaders.SystemSettingsHelper

class ManageAccountActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityManageAccountBinding
    private lateinit var mViewModel: ProfileSettingsActivityViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Set once in onCreate from the intent, then used for the header and copied into the extras of
     * two outgoing intents.
     */
    private lateinit var allAccountItems: List<AccountItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this

        mBinding = ActivityManageAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // bind looks the overlay views up inside the activity root by id, so the activity layout
        // must contain them or binding fails.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Determine animation based on the system theme
        val animationAsset = if (SystemSettingsHelper.isSystemInDarkTheme(context))
            "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationAsset)

        // Set up the LottieAnimationView
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)  // Set looping
        // The animation is started but its view hidden; nothing in this class shows it again.
        overlayBinding.loadingAnimation.visibility = View.GONE

        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        // Same lookup as the overlay: the reconnect views must live inside the activity layout.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // A missing extra becomes an empty list, so setupAccountView finds no match and leaves the
        // header at its layout defaults.
        allAccountItems = intent.getParcelableArrayListExtra<AccountItem>("accounts") ?: emptyList()

        setupAccountView(allAccountItems)
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its five repositories are only
        // created when viewModel is first read inside the launched coroutine.
        val viewModel: ProfileSettingsActivityViewModel by viewModels {
            ProfileSettingsActivityViewModelFactory(
                UserRepository(application),
                ConfigurationRepository(application),
                AccountRepository(application),
                ProfileRepository(application),
                PushNotificationsRepository(application)
            )
        }

        lifecycleScope.launch {
            mViewModel = viewModel

            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.apply {
            goBackBtn.setOnClickListener {
                finish()
            }

            authorisedUsersBtn.setOnClickListener {
                val intent = Intent(this@ManageAccountActivity, AuthorisedUsersActivity::class.java)
                // putParcelableArrayListExtra requires an ArrayList, so the read-only list is
                // copied into one.
                intent.putParcelableArrayListExtra("accounts", ArrayList(allAccountItems))
                startActivity(intent)
            }

            activatedPartnersBtn.setOnClickListener {
                val intent = Intent(this@ManageAccountActivity, ActivatedPartnersActivity::class.java)
                startActivity(intent)
            }

            deleteAccountBtn.setOnClickListener {
                val intent = Intent(this@ManageAccountActivity, DeleteAccountActivity::class.java)
                intent.putParcelableArrayListExtra("accounts", ArrayList(allAccountItems))
                startActivity(intent)
            }
        }
    }

    private fun setupAccountView(accounts: List<AccountItem>) {
        val userAccountId = getSelectedAccountId(this)

        // Matches by uuid; if the stored id is null or not in the list, nothing below runs.
        val selectedAccount = accounts.find { it.uuid == userAccountId }

        selectedAccount?.let {
            mBinding.accountName.text = it.accountName
            it.tradingAccount?.let { trading ->
                mBinding.accountTypeIcon.text = trading.accountNameAbbreviation
            }
            // Only the exact string "PersonalAccount" yields the personal label; any other value,
            // including null, shows "Business Account".
            if (it.clientType == "PersonalAccount") {
                mBinding.accountTypeText.text = "Personal Account"
            } else {
                mBinding.accountTypeText.text = "Business Account"
            }

            // Visible only for the exact role "User"; for example "Admin" or null hides the
            // button.
            if (it.accountRole == "User") {
                mBinding.authorisedUsersBtn.visibility = View.VISIBLE
            } else {
                mBinding.authorisedUsersBtn.visibility = View.GONE
            }
        }
    }

    /**
     * Returns the selected account id kept in AuthToken, which may be null when none is stored.
     */
    private fun getSelectedAccountId(context: Context): String? {
        return AuthToken.getInstance(context).selectedAccountId
    }
}
