/*
 * Shows whether a Google OAuth account is linked and lets the user link one (Google sign-in, then
 * Firebase sign-in, then a post through the view model) or unlink it (swipe the listed email and
 * tap delete). onCreate prepares the hidden loading and reconnect overlays, then
 * initializeViewModel requests the provider list if the network is up and only afterwards attaches
 * the LiveData observers and click listeners. The observers drive which of the main, no-internet
 * and maintenance views is visible, and every link or unlink response triggers a fresh provider
 * fetch. A connectivity receiver, registered only between onStart and onStop, refetches when the
 * network returns while the no-internet view is showing.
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
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garneria.android.R
import com.garneria.android.adapters.SwipeAdapter
import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.OauthBody
import com.garneria.android.databinding.ActivityLinkedAccountsBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.OAuthRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.LinkedAccountsActivityViewModel
import com.garneria.android.view_model.LinkedAccountsActivityViewModelFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class LinkedAccountsActivity : BaseAuthActivity() {

    /**
     * Assigned inside the coroutine in initializeViewModel; observers, click handlers and the
     * receiver all read it, so they rely on that assignment having happened.
     */
    lateinit var mViewModel: LinkedAccountsActivityViewModel
    lateinit var mBinding: ActivityLinkedAccountsBinding
    private lateinit var auth: FirebaseAuth
   /**
    * Bound to mBinding.root rather than inflated on its own, so the reconnect views are part of
    * the activity's own layout.
    */
   private lateinit var reconnectBinding : ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Request code handed to startActivityForResult in signIn and matched again in
     * onActivityResult to pick out the Google sign-in result.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Null until the first provider response arrives; while it is null the Google button does
     * nothing, and it only starts sign-in when the value is false.
     */
    private var isEnabledGoogle : Boolean?= null
    /**
     * Registration here pairs with the unregister in onStop, so network broadcasts are handled
     * only while the activity is visible.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver(
            networkChangeReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityLinkedAccountsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        auth = Firebase.auth
        // The overlay is bound to the same root as mBinding, so its views must be present in the
        // activity layout.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        val animationPath = if (isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"  // Path to the dark mode animation
        } else {
            "json/loading_animation_LM.json"  // Path to the light mode animation
        }
        overlayBinding.loadingAnimation.setAnimation(animationPath)
        // The animation is started and looped once and then hidden; the isLoading observer only
        // toggles its visibility, so it never has to be restarted.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent background keeps the overlay container from dimming the screen until
        // loading begins.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )
        reconnectBinding =
            ReconnectLayoutBinding.bind(mBinding.root)
        // Same pattern as the loading overlay: the animation plays continuously while hidden, and
        // the retry handlers show it for 2000 ms at a time.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // The mask keeps only the night-mode bits of uiMode, so the other bits it carries cannot
        // affect the comparison below.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }
    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and its OAuthRepository are built only
        // when the delegate is first read, inside the coroutine below.
        val viewModel: LinkedAccountsActivityViewModel by viewModels {
            val application = application
            val repository = OAuthRepository(application)
            LinkedAccountsActivityViewModelFactory(repository)
        }

        // Runs on the main thread via lifecycleScope; observers are attached after the fetch is
        // started, and LiveData hands a newly added observer its latest value, so a response
        // stored before this point is still delivered.
        lifecycleScope.launch {
            mViewModel = viewModel
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@LinkedAccountsActivity)
            if (isNetworkAvailable) {
                mViewModel.getOauthProviders()
            } else {
                // When offline at startup nothing is fetched; recovery comes from the try-again
                // button or from networkChangeReceiver seeing the no-internet view visible.
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }


            setupObservers()
            setUpClickListeners()
        }
    }

    private fun setupObservers() {
        // While loading, the overlay gets the overlayBackground color and the settings screen is
        // hidden; when loading ends, both are reversed.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.settingsScreen.visibility = View.GONE

            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.settingsScreen.visibility = View.VISIBLE

            }
        }
        // Only these four exact strings are acted on; a null value or any other text is ignored
        // here.
        mViewModel.errorMessage.observe(this) {
            it?.let {
                when (it) {
                    "Service Unavailable" -> {
                        showNoInternetView()
                    }

                    "Internal Server Error" -> {
                        showServerError()
                    }
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()

                    }
                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }
        // The no-internet and maintenance views are hidden and the main view is shown before the
        // null check, so even a null emission switches back to the main view.
        mViewModel.getOauthResponse.observe(this) {
            mBinding.noInternetView.visibility = View.GONE
            mBinding.underMaintenanceView.visibility = View.GONE
            mBinding.mainView.visibility = View.VISIBLE
            it?.let {
                // Only google_oauth2 entries are kept and the first one decides the state: when
                // enabled, the swipe list shows its linked email in place of the link button,
                // otherwise the link button is shown.
                val data = it.data.filter { obj ->
                    obj.provider == "google_oauth2"
                }
                isEnabledGoogle = data[0].enabled
                if(data[0].enabled){
                    setupAdapter(data[0].linkedEmail)
                    mBinding.googleItemBtn.visibility = View.GONE
                    mBinding.swipeRecyclerView.visibility = View.VISIBLE
                }
                else{
                    mBinding.googleItemBtn.visibility = View.VISIBLE
                    mBinding.swipeRecyclerView.visibility = View.GONE
                }

            }
        }
        // Errors from unlinking are shown in the generic error dialog rather than changing the
        // visible view.
        mViewModel.errorMessageDelete.observe(this) {
            it?.let {
               showErrorDialog(it)
            }
        }
        // After a successful unlink the list is fetched again, so the screen switches back to the
        // link button when the provider reports it is no longer enabled.
        mViewModel.deleteOauthResponse.observe(this) {
            it?.let {
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getOauthProviders()
                } else {
                    mBinding.mainView.visibility = View.GONE
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
            }
        }
        // After a link response the list is refetched. The success toast is shown on every
        // emission, whether or not the network check passed.
        mViewModel.postOauthResponse.observe(this) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mViewModel.getOauthProviders()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
           showCustomToast(R.drawable.account_linked_icon,getString(R.string.google_account),getString(R.string.linked))
        }
        mViewModel.errorMessagePost.observe(this) {
            it?.let {
            showErrorDialog(it)
            }
        }
    }
    /**
     * A new adapter is built on each call, so each provider response replaces the list instead of
     * adding to it; a null email leaves the list empty.
     */
    private fun setupAdapter(email : String?) {
        val recyclerView = mBinding.swipeRecyclerView
        val adapter = SwipeAdapter(mutableListOf(),this)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL,false)
        recyclerView.adapter = adapter

        adapter.clear()
        email?.let { adapter.add(it) }

        // The anonymous SwipeHelper supplies one underlay delete button for each swiped row, drawn
        // with the trash icon over a red background.
        val swipeHelper = object :
            SwipeHelper(this, recyclerView) {
            override fun instantiateUnderlayButton(
                viewHolder: RecyclerView.ViewHolder,
                underlayButtons: MutableList<UnderlayButton>?
            ) {
                val deleteIcon =
                    ContextCompat.getDrawable(this@LinkedAccountsActivity, R.drawable.trash_remove)

                underlayButtons?.add(
                    UnderlayButton(
                        deleteIcon!!,
                        getColor(R.color.errorText),
                        ContextCompat.getDrawable(this@LinkedAccountsActivity,R.drawable.red_button_background_no_radius_left),

                        object : UnderlayButtonClickListener {
                            // The swiped position is ignored: the click always unlinks
                            // google_oauth2, because the list only ever holds that provider's
                            // email.
                            override fun onClick(pos: Int) {
                                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@LinkedAccountsActivity)
                                if (isNetworkAvailable) {
                                   mViewModel.deleteOauthProvider("google_oauth2")
                                } else {
                                    mBinding.mainView.visibility = View.GONE
                                    mBinding.noInternetView.visibility = View.VISIBLE
                                }
                            }
                        }
                    )

                )
            }
        }

    }
    /**
     * The custom layout sets the icon, the message and the action text; the toast sits at the top,
     * centered horizontally, 40 pixels from the top edge.
     */
    private fun showCustomToast(iconResId: Int, message: String,action: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.custom_toast_layout, findViewById(R.id.toast_layout_root))
        val icon: ImageView = layout.findViewById(R.id.toast_icon)
        icon.setImageResource(iconResId)
        val text: TextView = layout.findViewById(R.id.toast_message)
        text.text = message

        val action_text: TextView = layout.findViewById(R.id.toast_action)
        action_text.text = action
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40) // Set margin from top
        toast.show()
    }
    /**
     * Generic error dialog used for link and unlink failures; OK only dismisses it.
     */
    private fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(this)
            .setTitle("Error")
            .setMessage(message)
            .setPositiveButton("OK") { dialog, _ ->
                dialog.dismiss()
            }
        val alertDialog = builder.create()
        alertDialog.show()
    }
    private fun setUpClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }
        mBinding.googleItemBtn.setOnClickListener {
            isEnabledGoogle?.let {
                if(!it)
                signIn()
            }

        }
        // When online, the main view is restored and the list refetched. When offline, the
        // no-internet view stays and the reconnect animation shows for 2000 ms, posted on the main
        // looper.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getOauthProviders()

            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE

                }, 2000)
            }
        }
        // Same as the try-again button, but the maintenance view is hidden in both branches, so an
        // offline retry moves the user from the maintenance view to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getOauthProviders()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE

                }, 2000)
            }
        }
    }
    /**
     * Signs out of both Firebase and the Google client, so the next sign-in intent is not tied to
     * an account cached from an earlier session.
     */
    private fun signOut() {
        FirebaseAuth.getInstance().signOut()
        val gso = GoogleSignInOptions.DEFAULT_SIGN_IN
        val googleSignInClient = GoogleSignIn.getClient(this, gso)
        googleSignInClient.signOut()
    }
    private fun signIn() {

        signOut()
        // Requests both an ID token and a server auth code for the same web client id;
        // callFunctionWithGoogleDetails posts nothing unless both are present.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .requestServerAuthCode(getString(R.string.default_web_client_id))
            .build()
        val googleSignInClient = GoogleSignIn.getClient(this, gso)
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }
    @Deprecated("Deprecated in Java")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are left to the superclass. An ApiException from a failed or
        // cancelled sign-in shows the short failure toast.
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                val idToken = account.idToken!!
                firebaseAuthWithGoogle(idToken)
            } catch (e: ApiException) {
                Toast.makeText(
                    baseContext, "Authentication failed.",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
    /**
     * The Google ID token becomes a Firebase credential. On success, the token and auth code are
     * read again from the last signed-in Google account rather than from this method's argument.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // After Firebase sign-in succeeds, the token and auth code are read from the
                    // last signed-in Google account. A failed Firebase sign-in shows a short toast.
                    val googleSignIn = GoogleSignIn.getLastSignedInAccount(this)
                   val authCode = googleSignIn?.serverAuthCode
                    val token = googleSignIn?.idToken
                    callFunctionWithGoogleDetails(token, authCode)
                } else {
                    Toast.makeText(
                        baseContext, "Authentication failed.",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
    }
    /**
     * If either the token or the auth code is null, nothing happens and no message is shown.
     */
    private fun callFunctionWithGoogleDetails(identityToken: String?, authCode : String?) {
        if (identityToken != null && authCode != null) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mViewModel.postOauthLink(OauthBody(provider = "google_oauth2", identity_token = identityToken, authorization_code = authCode))
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each of these view-state helpers shows one of the three views and hides the other two, so
     * only one is visible at a time.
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
    // Function to show a server error message
    private fun showServerError() {
        // Create an AlertDialog
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                // Handle retry logic
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                // When offline, Retry only flashes the reconnect animation for 2000 ms and does
                // not switch to the no-internet view; the dialog is dismissed in both cases.
                if (isNetworkAvailable) {
                    mViewModel.getOauthProviders()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        { reconnectBinding.reconnectLayout.visibility = View.GONE },
                        2000
                    )
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                // Cancel closes the whole activity. Because the dialog is not cancelable, the user
                // must pick Retry or Cancel.
                dialog.dismiss()
            }
            .setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Uses the framework AlertDialog rather than the AppCompat one. It is not cancelable and
     * offers only OK, so the only way out is logout.
     */
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)
        // Set OK button
        builder.setPositiveButton("OK") { dialog, _ ->
            handleLogout() // Handle logout functionality
        }

        // Create and show the alert dialog
        val alertDialog = builder.create()
        alertDialog.show()
    }
    /**
     * Stored auth tokens are cleared and the messaging token is deleted. The completion listener
     * runs whether the deletion succeeded or failed, then opens FirstActivity in a fresh task with
     * the back stack cleared.
     */
    private fun handleLogout() {
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener {


                val firstIntent = Intent(this, FirstActivity::class.java)
                firstIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(firstIntent)
                finish()


            }
    }
    /**
     * Starts true, so the first broadcast received while online can trigger a refresh if the
     * no-internet view is showing.
     */
    private var wasNoInternet = true // Flag to track if there was a change from no internet to internet

    /**
     * A refetch needs all three conditions. For example, an offline broadcast sets the flag to
     * true; a later online broadcast with the no-internet view visible shows the main view,
     * refetches, and sets the flag to false, so further online broadcasts do not refetch.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@LinkedAccountsActivity)
            val noInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE
            if (wasNoInternet && isNetworkAvailable && noInternetViewVisible) {
                // Only refresh if there was no internet before and now internet is available and no internet view is visible
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getOauthProviders()
            }
            // Recorded after every broadcast, so only the immediately preceding broadcast decides
            // whether the next online one counts as a recovery.
            wasNoInternet = !isNetworkAvailable
        }
    }

}
