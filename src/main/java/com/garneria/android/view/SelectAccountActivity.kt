/*
 * Fetches the user's accounts through a view model, then either goes straight to the home screen
 * when exactly one account comes back or shows a searchable list to pick from. onCreate wires the
 * buttons and overlays, then initializeViewModel creates the view model, attaches the LiveData
 * observers and search, and requests accounts if the device is online. The observers drive the
 * screen: loading toggles a tinted overlay, error strings pick a maintenance view, a no-internet
 * view or a dialog, and account data shows the list or navigates away. A connectivity receiver,
 * live between onStart and onStop, refetches when the network returns while the no-internet view
 * is showing.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.AccountAdapter
import com.garneria.android.databinding.ActivitySelectAccountBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AccountRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AccountSelectActivityViewModel
import com.garneria.android.view_model.AccountSelectActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class SelectAccountActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivitySelectAccountBinding
    private lateinit var mViewModel: AccountSelectActivityViewModel
    private lateinit var accountAdapter: AccountAdapter
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var accountsListView: ListView
    /**
     * Starts true, so if the no-internet view is showing when the receiver first fires with the
     * network up, that first callback counts as a recovery and refetches.
     */
    private var wasNoInternet = true

    /**
     * Acts only on an offline-to-online edge while the no-internet view is visible. Online then
     * online does nothing, and offline then offline does nothing. Offline then online with the
     * view hidden also does nothing and just records the new state.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@SelectAccountActivity)

            // Check if "No Internet" view is visible
            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Check for the "No Internet" -> "Internet Available" transition
            if (wasNoInternet && !isNoInternet && isNoInternetVisible) {
                // Trigger refresh
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getAccounts()
            }

            // Update the wasNoInternet state for the next check
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Paired with unregisterReceiver in onStop, which throws if the receiver is not
        // registered, so these two calls must stay in matching lifecycle callbacks.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding must be set here first, because the receiver, the click listeners and every
        // observer read it.
        mBinding = ActivitySelectAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        accountsListView = findViewById(R.id.accountsListView)

        mBinding.logoutButton.setOnClickListener {
            handleLogout()
        }

        // Online: restores the main view and refetches. Offline: keeps the no-internet view and
        // flashes the reconnect banner for 2000 ms.
        mBinding.tryAgainButton.setOnClickListener {
            // Check for internet connectivity
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // Internet is available, get accounts
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getAccounts()
            } else {
                // No internet connection, show alert
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Each tap posts its own hide, so rapid taps queue several hides, and the banner
                // goes away 2000 ms after the first tap.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Delay for 2 seconds
            }
        }

        // When offline, swaps the maintenance view for the no-internet view, so the connectivity
        // receiver's recovery path can later refetch on its own.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            // Check for internet connectivity
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                // Internet is available, get accounts
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getAccounts()
            } else {
                // No internet connection, show alert
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Delay for 2 seconds
            }
        }

        // The overlay views are bound from the same root, and start hidden and transparent until
        // isLoading turns true.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Determine the correct Lottie animation file based on the theme
        val animationFile = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        // The animation plays and repeats forever even while hidden; the isLoading observer only
        // changes its visibility.
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE

        overlayBinding.loadingAnimation.visibility = View.GONE

        // Set the background color of the overlay container to transparent
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        // The reconnect animation loops continuously, but its layout stays GONE except during the
        // 2000 ms flashes.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        reconnectBinding.reconnectLayout.visibility = View.GONE

        // On ACTION_DOWN outside the focused EditText, hides the keyboard and clears focus. For
        // example, with the search box at screen rect (0,100)-(1080,200), a tap at (500,800) falls
        // outside and closes the keyboard. Returning false leaves the touch unconsumed.
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                currentFocus?.let { view ->
                    // Only proceed if the currently focused view is an EditText
                    if (view is EditText) {
                        val outRect = android.graphics.Rect()
                        // getGlobalVisibleRect gives screen coordinates, which match rawX/rawY, so
                        // the containment test compares like with like.
                        view.getGlobalVisibleRect(outRect)
                        // Check if the touch event is outside the EditText
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            hideKeyboard()
                            view.clearFocus()
                        }
                    }
                }
            }
            false
        }

        // Initialize ViewModel asynchronously
        initializeViewModel()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masks uiMode to its night bits, so only UI_MODE_NIGHT_YES counts as dark; an undefined
        // night mode falls back to the light animation.
        return context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // Dispatchers.Main posts this body to the main thread instead of running it inline, so
        // mViewModel is assigned only after onCreate returns. The click listeners set above use
        // mViewModel and depend on that assignment.
        lifecycleScope.launch(Dispatchers.Main) {
            // Initialize ViewModel and other components
            val application = application
            val repository = AccountRepository(application)
            val factory = AccountSelectActivityViewModelFactory(repository, application)
            // ViewModelProvider returns the existing view model across configuration changes; the
            // factory is used only when none exists yet.
            mViewModel = ViewModelProvider(
                this@SelectAccountActivity,
                factory
            )[AccountSelectActivityViewModel::class.java]

            // Setup other components that depend on ViewModel
            setupObservers()
            // Until an accounts list arrives, the search listener sees no adapter and ignores
            // typed text.
            setupSearchFunctionality()

            // Check if the device is connected to the network
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@SelectAccountActivity)) {
                // Device is online, proceed with fetching accounts
                mViewModel.getAccounts()
            } else {
                // Offline at start, so no fetch is made; recovery comes from the try-again button
                // or the connectivity receiver.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    private fun navigateToAccountDetails(accountId: String) {
        // Finds nothing if the list is not loaded or the id is absent, including the literal
        // "null" passed from onAccountItemClick; in that case the method does nothing.
        val selectedAccount = mViewModel.accountsData.value?.find { it.uuid == accountId }
        if (selectedAccount != null) {
            // Create an intent to navigate to the next activity
            val intent = Intent(this, HomeActivity::class.java)

            // Putting extras from the current intent into the new intent
            val extras: Bundle = this.intent?.extras ?: Bundle()
            // Forwards the launching intent's extras to HomeActivity; the single-account path in
            // setupObservers does not.
            intent.putExtras(extras)
            // Persists the choice before starting HomeActivity; finish then removes this screen
            // from the back stack.
            saveSelectedAccountId(accountId)
            startActivity(intent)
            finish()
        }
    }

    private fun saveSelectedAccountId(accountId: String) {
        val auth = AuthToken.getInstance(this)
        auth.saveSelectedAccountId(accountId)
    }

    private fun handleLogout() {
        val auth = AuthToken.getInstance(this)
        // Tokens are cleared at once, but navigation waits for the messaging token deletion, which
        // completes on success or failure alike.
        auth.clearTokens() // Clear tokens to log out
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val loginIntent = Intent(this, FirstActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK empties the whole task, so back cannot return to
                // authenticated screens.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(loginIntent)
            finish()
        }
    }

    private fun setupObservers() {
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                // Only the root's own clickability changes; the overlay's tinted background is
                // what covers the content.
                mBinding.root.isClickable = false // Disable interactions with the main content
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.root.isClickable = true // Re-enable interactions with the main content
            }
        }

        // Only these four exact strings react; any other message is ignored. "Service Unavailable"
        // reuses the no-internet view.
        mViewModel.errorMessage.observe(this) { message ->
            when (message) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        // Each emission first hides both error views and shows the main view.
        mViewModel.accountsData.observe(this) { accounts ->
            mBinding.noInternetView.visibility = View.GONE
            mBinding.underMaintenanceView.visibility = View.GONE
            mBinding.mainView.visibility = View.VISIBLE

            // Exactly one account is chosen automatically. Zero accounts falls to the list branch
            // and shows an empty list.
            if (accounts.size == 1) {
                val selectedAccount = accounts[0]
                val intent = Intent(this, HomeActivity::class.java)
                saveSelectedAccountId(selectedAccount.uuid)
                startActivity(intent)
                finish()
            } else {
                mBinding.selectAccountActivity.visibility = View.VISIBLE
                // A new adapter is built on each emission, so text already in the search box is
                // not applied to the fresh list until it changes again.
                accountAdapter = AccountAdapter(this, accounts)
                accountsListView.adapter = accountAdapter
            }
        }
    }

    fun onAccountItemClick(view: View) {
        // The tag stored under R.id.account_uuid must be a String; a missing tag makes this cast
        // throw.
        val uuid = view.getTag(R.id.account_uuid) as String
        val selectedAccount = mViewModel.accountsData.value?.find { it.uuid == uuid }
        navigateToAccountDetails(selectedAccount?.uuid.toString())
    }

    private fun setupSearchFunctionality() {
        mBinding.searchAccounts.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (this@SelectAccountActivity::accountAdapter.isInitialized) {
                    // Filters on every edit, using the full current text.
                    accountAdapter.filter(s.toString())
                }
            }
        })
    }

    /**
     * Each of these three helpers shows one of the three panels and hides the other two.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    private fun showServerError() {
        // The dialog is non-cancellable, so the user must choose Retry or Cancel. Retry while
        // offline only flashes the reconnect banner and does not switch to the no-internet view.
        // Cancel finishes the activity.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getAccounts()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // Delay for 2 seconds
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false) // Make it non-cancellable
            .create()
        alertDialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Built with the framework AlertDialog rather than the AppCompat one in showServerError;
        // its only button logs the user out.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val dialog = builder.create()
        dialog.show()
    }
}
