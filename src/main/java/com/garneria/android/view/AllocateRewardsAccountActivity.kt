/*
 * Lets the user pick a beneficiary for the rewards account: it loads the current user, builds the
 * beneficiary list, and sends the chosen or newly added beneficiary's uuid to the view model,
 * finishing with RESULT_OK once the view model reports the allocation. onCreate binds the views
 * and calls initializeViewModel, which requests the user (or shows the no-internet view) and then
 * wires the observers, click listeners and search. The userData observer stores permissions,
 * installs a fresh adapter and requests beneficiaries, and the beneficiariesData observer fills
 * that adapter, so the two must fire in that order. Connectivity, maintenance and server errors
 * switch between the main, no-internet and under-maintenance views, and every retry path restarts
 * the chain by reloading the user.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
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
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.BeneficiariesAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.data.UpdateRewardsAccountBeneficiaryOnlyBody
import com.garneria.android.databinding.ActivityAllocateRewardsAccountBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.ReferAndEarnRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AllocateRecipientFirstStepViewModel
import com.garneria.android.view_model.AllocateRecipientFirstStepViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.DialogHelper
import helpers.ExtractErrorMessageHelper
import kotlinx.coroutines.launch
import loaders.AddRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

/**
 * Implements the adapter's add-first-recipient callback, so the list itself can open the same
 * add-recipient sheet as the add button.
 */
class AllocateRewardsAccountActivity : BaseAuthActivity(), BeneficiariesAdapter.OnAddFirstRecipientClickListener {
    private lateinit var beneficiariesListView: RecyclerView
    private lateinit var mBinding: ActivityAllocateRewardsAccountBinding
    /**
     * Set only in the userData observer; until then it is uninitialized and beneficiariesData
     * values are ignored.
     */
    private lateinit var permissions: Permissions
    /**
     * Cleared on every beneficiaries update; the rows on screen are held by the adapter, not by
     * this list.
     */
    private val allBeneficiaries: MutableList<Beneficiary> = mutableListOf()
    /**
     * Assigned inside initializeViewModel's coroutine, and the observers and click listeners are
     * set up only after that assignment because they all read it.
     */
    private lateinit var mViewModel: AllocateRecipientFirstStepViewModel
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Request codes that let onActivityResult tell which add-recipient screen returned; both
     * results are handled the same way.
     */
    internal val RECIPIENT_SENT_EMAIL_REQUEST_CODE = 111
    internal val RECIPIENT_ADDED_REQUEST_CODE = 112
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts true, so the first connected broadcast while the no-internet view is showing triggers
     * a reload.
     */
    private var wasNoInternet = true


    /**
     * Reloads the user only when the network is back and the no-internet view is on screen; a
     * broadcast while another view is showing, or while still offline, just records the state in
     * wasNoInternet.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRewardsAccountActivity)
            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Transition from no-internet to internet
            if (wasNoInternet && isConnected && isNoInternetVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Restarts the load chain: the new userData value leads to a new adapter and a new
                // beneficiaries request.
                mViewModel.getUser()
            }

            wasNoInternet = !isConnected // Update state
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so changes while the activity is stopped are
        // not seen; the next broadcast after a restart is compared with the last stored state.
        registerReceiver(
            networkChangeReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllocateRewardsAccountBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        beneficiariesListView = mBinding.beneficiariesList

        // A tap outside the focused text field hides the keyboard and drops its focus; returning
        // false lets the touch carry on to other handlers.
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val view = currentFocus
                if (view is EditText) {
                    val outRect = Rect()
                    // Global coordinates are needed because rawX and rawY are measured on the
                    // screen, not within the view.
                    view.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(
                            event.rawX.toInt(),
                            event.rawY.toInt()
                        )
                    ) {
                        hideKeyboard() // Call the function to hide the keyboard
                        view.clearFocus() // Clear focus from the field
                    }
                }
            }
            false
        }
        // The overlay and reconnect layouts sit inside the activity layout, so they are bound from
        // the same root view.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val lottieFile = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(lottieFile)

        // The animation loops from the start and is only shown or hidden later by the isLoading
        // observer, so it never needs restarting.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)

        // Set initial visibility state for the overlay
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the idle overlay from dimming the screen.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // Hidden until a retry fails for lack of network.
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // viewModels is lazy: the factory, with its three repositories built on the application
        // context, runs only when the view model is first read at the mViewModel assignment, and a
        // view model kept across recreation is reused without calling it.
        val viewModel: AllocateRecipientFirstStepViewModel by viewModels {
            val repository = BeneficiariesRepository(application)
            val userRepo = UserRepository(application)
            val referandearn = ReferAndEarnRepository(application)
            AllocateRecipientFirstStepViewModelFactory(
                repository, userRepo,
                referandearn
            )
        }
        lifecycleScope.launch {
            mViewModel = viewModel
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@AllocateRewardsAccountActivity)

            // Offline, the user request is skipped but observers are still registered, so a later
            // retry or connectivity broadcast can finish the load.
            if (isNetworkAvailable) {
                mViewModel.getUser()
            }else{
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            // ViewModel is initialized, now safe to call setup functions
            setupObservers()
            setupClickListeners()
            setupSearchFunctionality()

        }
    }

    /**
     * Filtering is left to the adapter on every edit; the cast assumes the userData observer has
     * already installed a BeneficiariesAdapter.
     */
    private fun setupSearchFunctionality() {
        mBinding.searchBeneficiaries.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                (beneficiariesListView.adapter as BeneficiariesAdapter).filter(s.toString())

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * RecyclerView has no item click callback, so each row gets a click listener as it is attached
     * to the window; a recycled row that is attached again gets it set again.
     */
    private fun RecyclerView.addOnItemClickListener(onItemClickListener: (position: Int) -> Unit) {
        this.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val holder = getChildViewHolder(view)
                    // Only rows of view type 1 report clicks; rows of other types, and rows with
                    // no valid position such as during removal, are ignored.
                    if (holder.adapterPosition != RecyclerView.NO_POSITION && holder.itemViewType == 1) {
                        onItemClickListener(holder.adapterPosition)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun setupClickListeners() {
        // Tapping a listed beneficiary allocates it at once; the bounds check against
        // adapter.beneficiaries skips positions with no matching entry in that list.
        beneficiariesListView.addOnItemClickListener { position ->
            val adapter = beneficiariesListView.adapter as? BeneficiariesAdapter
            if (adapter != null && position >= 0 && position < adapter.beneficiaries.size) {
                val selectedBeneficiary = adapter.getBeneficiaryByPosition(position)

                mViewModel.referEarnAllocateBeneficiary(
                    UpdateRewardsAccountBeneficiaryOnlyBody(
                        beneficiaryUuid = selectedBeneficiary.uuid
                    )
                )
            }
        }

        // Both options start an add-recipient screen for a result, and onActivityResult then
        // allocates the created beneficiary.
        mBinding.addRecipientBtn.setOnClickListener {
            val addRecipientBottomSheet = AddRecipientBottomSheetDialog()
            addRecipientBottomSheet.setOnOptionClickListener(object :
                AddRecipientBottomSheetDialog.OnOptionClickListener {
                override fun onBankDetailsClicked() {
                    val intent = (Intent(
                        this@AllocateRewardsAccountActivity,
                        AddRecipientFullDetailsActivity::class.java
                    ))

                    startActivityForResult(
                        intent,
                        RECIPIENT_ADDED_REQUEST_CODE
                    )
                }

                override fun onEmailClicked() {
                    val intent = (Intent(
                        this@AllocateRewardsAccountActivity,
                        AddRecipientByEmailActivity::class.java
                    ))

                    startActivityForResult(
                        intent,
                        RECIPIENT_SENT_EMAIL_REQUEST_CODE
                    )
                }

            })
            addRecipientBottomSheet.show(supportFragmentManager, addRecipientBottomSheet.tag)
        }

        // Online, it hides the no-internet view and reloads the user; offline, it keeps that view
        // and shows the reconnect layout for 2000 ms as feedback.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // The delayed hide is never cancelled, so each tap schedules its own hide.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }

        }
        // Works like tryAgainButton for the maintenance view; when offline it switches to the
        // no-internet view instead of staying on maintenance.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getUser()
            }else{
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }

        }
        mBinding.goBackBtn.setOnClickListener { finish() }
    }

    private fun setupObservers() {
        // While loading, the animation shows over the overlayBackground color and the list screen
        // is hidden; when loading ends the overlay turns transparent and the screen returns.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@AllocateRewardsAccountActivity,
                        R.color.overlayBackground
                    )
                )
                mBinding.allocateRewardsScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this@AllocateRewardsAccountActivity,
                        android.R.color.transparent
                    )
                )
                mBinding.allocateRewardsScreen.visibility = View.VISIBLE
            }
        }


        // Observe the error message LiveData
        mViewModel.errorMessage.observe(this) { errorMessage ->
            when (errorMessage) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> {
                    // Only the four strings matched here change the UI, and any other value is
                    // ignored; an expired session opens the logout dialog, whose callback runs
                    // handleLogout.
                    DialogHelper.showLogoutAlertDialog(
                        this,
                        onLogout = {
                            handleLogout()
                        }
                    )
                }
            }
        }

        // Observe the error data (for extracted error messages)
        mViewModel.errorData.observe(this) { errorBody ->
            errorBody?.let {
                // extractErrorDetails yields a message and a code: the code internal_server_error
                // gets the retry dialog, any other code shows the extracted message, and a null
                // body is skipped.
                val (errorMessage, errorCode) = ExtractErrorMessageHelper.extractErrorDetails(it)
                if (errorCode == "internal_server_error") {
                    showServerError()
                } else {
                    DialogHelper.showErrorDialog(this, errorMessage)
                }
            }
        }

        // Any emitted response, whatever it holds, is treated as success: the caller gets
        // RESULT_OK and this screen closes.
        mViewModel.referEarnAllocateBeneficiaryResponse.observe(this) { _ ->
            setResult(Activity.RESULT_OK)
            finish()
        }
        mViewModel.beneficiariesData.observe(this) { beneficiaries ->
            allBeneficiaries.clear()
            // A value retained across recreation can arrive before the userData observer runs.
            // That observer then rebuilds the adapter and requests the list again.
            if (!::permissions.isInitialized) return@observe

            // Handle visibility of elements based on beneficiaries list
            if (beneficiaries.isEmpty()) {
                // Hide elements when the list is empty
                mBinding.textViewRecipiant.visibility = View.GONE
                mBinding.addRecipientBtn.visibility = View.GONE
                mBinding.searchBeneficiaries.visibility = View.GONE
            } else {
                // Adding is allowed only when the beneficiary permissions contain submitter or
                // admin; for example [viewer] hides the button and [viewer, admin] shows it.
                val canAdd = permissions.beneficiary.any { it == "submitter" || it == "admin" }
                mBinding.addRecipientBtn.visibility = if (canAdd) View.VISIBLE else View.GONE
                mBinding.textViewRecipiant.visibility = View.VISIBLE
                mBinding.searchBeneficiaries.visibility = View.VISIBLE
            }

            // An empty result leaves the adapter untouched; a non-empty one passes a copy made by
            // toList.
            if (beneficiaries.isNotEmpty()) {
                val currentAdapter = beneficiariesListView.adapter as BeneficiariesAdapter
                currentAdapter.updateBeneficiaries(beneficiaries.toList())
            }
        }
        mViewModel.userData.observe(this) { user ->
            permissions = user.permissions
            // Each user emission replaces the adapter with an empty one, dropping earlier rows
            // until the request below returns.
            beneficiariesListView.adapter = (BeneficiariesAdapter(
                this,
                mutableListOf(),
                true,
                this
            ))
            beneficiariesListView.layoutManager = LinearLayoutManager(this)

            val getBeneficiariesBody = GetBeneficiariesBody(
                null,
                null,
                null,
                1,
                "all"
            )
            // Sent only after permissions and the adapter are set, which the beneficiariesData
            // observer relies on.
            mViewModel.getAllBeneficiaries(getBeneficiariesBody)
        }


    }

    /**
     * Both request codes lead to the same action: the uuid under CREATED_BENEFICIARY_UUID is
     * allocated at once, and a non-OK result or a missing extra does nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RECIPIENT_ADDED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val createdBeneficiaryUUID = data?.getStringExtra("CREATED_BENEFICIARY_UUID")
            createdBeneficiaryUUID?.let {
                mViewModel.referEarnAllocateBeneficiary(
                    UpdateRewardsAccountBeneficiaryOnlyBody(

                        beneficiaryUuid = it
                    )
                )
            }
        }

        if (requestCode == RECIPIENT_SENT_EMAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val createdBeneficiaryUUID = data?.getStringExtra("CREATED_BENEFICIARY_UUID")
            createdBeneficiaryUUID?.let {
                mViewModel.referEarnAllocateBeneficiary(
                    UpdateRewardsAccountBeneficiaryOnlyBody(

                        beneficiaryUuid = it
                    )
                )
            }
        }
    }

    /**
     * Each of these helpers leaves exactly one of the three views visible.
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

    /**
     * Can't be dismissed, so the user must choose: Retry reloads the user when online or shows the
     * reconnect layout for 2000 ms, and Cancel finishes the activity.
     */
    private fun showServerError() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getUser()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }

                dialog.dismiss()
            }

            .setNegativeButton("Cancel") { dialog, _ ->
                // Finish the activity
                finish()
                dialog.dismiss()

            }
            .setCancelable(false) // Prevent user from dismissing the dialog without choosing
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Local tokens are cleared first; navigation waits for the FCM token deletion to complete,
     * whether it succeeded or failed, then starts FirstActivity in a new task with the old task
     * cleared.
     */
    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()


        // Delete FCM token
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener { _ ->
                // Navigate to the first screen in a fresh task
                val intent = Intent(this, FirstActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
                finish()
            }
    }

    /**
     * Uses the root's window token, so the keyboard is hidden whichever view holds focus.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Reached through the adapter callback; shows the same two-option sheet as addRecipientBtn
     * with the same request codes.
     */
    override fun onAddFirstRecipientClick() {
        val addRecipientBottomSheet = AddRecipientBottomSheetDialog()
        addRecipientBottomSheet.setOnOptionClickListener(object :
            AddRecipientBottomSheetDialog.OnOptionClickListener {
            override fun onBankDetailsClicked() {
                val intent = (Intent(
                    this@AllocateRewardsAccountActivity,
                    AddRecipientFullDetailsActivity::class.java
                ))

                startActivityForResult(
                    intent,
                    RECIPIENT_ADDED_REQUEST_CODE
                )
            }

            override fun onEmailClicked() {
                val intent = (Intent(
                    this@AllocateRewardsAccountActivity,
                    AddRecipientByEmailActivity::class.java
                ))

                startActivityForResult(
                    intent,
                    RECIPIENT_SENT_EMAIL_REQUEST_CODE
                )
            }

        })
        addRecipientBottomSheet.show(supportFragmentManager, addRecipientBottomSheet.tag)
    }
}
