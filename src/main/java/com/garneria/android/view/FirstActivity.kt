/*
 * Runs a sign-in choice screen. It loads remote configuration through FirstActivityViewModel,
 * switches among a main view, a no-internet view and a maintenance view, and starts email login,
 * sign-up or Google sign-in. Google sign-in passes from signIn through onActivityResult and
 * Firebase to callFunctionWithGoogleDetails, which hands an ID token and a server auth code to the
 * view model. The user LiveData then routes either to passcode creation or to account selection.
 * The view model is assigned inside a coroutine, and observers are attached only after that
 * assignment.
 */
package com.garneria.android.view

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.OauthBody
import com.garneria.android.databinding.ActivityFirstBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthRepository
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.utils.APIService
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.FirstActivityViewModel
import com.garneria.android.view_model.FirstActivityViewModelFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper

class FirstActivity : AppCompatActivity() {

    /**
     * Holds the connectivity state from the previous broadcast. It starts true, so the first
     * broadcast that reports a connection can bring back the main view.
     */
    private var wasNoInternet: Boolean = true

    companion object {
        /**
         * Request code that links startActivityForResult in signIn to the matching branch in
         * onActivityResult.
         */
        private const val RC_SIGN_IN = 9001

    }

    /**
     * Reacts to connectivity broadcasts while the activity is started. It restores the main view
     * only when three things hold: the last known state was offline, the device is now online, and
     * the no-internet view is showing.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@FirstActivity)
            val currentNoInternetState = !isNetworkAvailable
            // Despite its name, this is the visibility of the no-internet view. Requiring it keeps
            // a reconnect from overriding the maintenance view.
            val mainViewVisible = mBinding.noInternetView.isVisible

            if (wasNoInternet && !currentNoInternetState && mainViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                // Configuration is fetched again only if one of the URLs is still missing. This
                // avoids a repeat request once both have loaded.
                if (signUpUrl == null || forgotPasswordUrl == null) {
                    mViewModel.getConfiguration()
                }
            }
            // This updates on every broadcast, even when nothing changed on screen, so only an
            // offline-to-online transition triggers the branch above.
            wasNoInternet = currentNoInternetState

        }
    }

    /**
     * Registering here and unregistering in onStop keeps the receiver active only while the
     * activity is visible. The two calls must stay paired, because unregistering a receiver that
     * was never registered throws.
     */
    override fun onStart() {
        super.onStart()
        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION).also { intentFilter ->
            registerReceiver(networkChangeReceiver, intentFilter)
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }


    lateinit var mBinding: ActivityFirstBinding
    lateinit var mViewModel: FirstActivityViewModel
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var auth: FirebaseAuth
    /**
     * Both URLs stay null until the configuration observer fills them. A null value is what makes
     * the retry paths fetch configuration again.
     */
    private var signUpUrl: String? = null
    private var forgotPasswordUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityFirstBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // Binds to the same root because the reconnect layout is included in the activity layout.
        // Its looping animation starts at once, but the layout stays hidden until a failed retry.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE


        initializeViewModel()

        // Clears any leftover Firebase and Google session, so every launch starts signed out. The
        // buttons stay disabled until the isLoading observer reports false.
        signOut()
        disableButtons()

        // Initialize Firebase Auth
        FirebaseApp.initializeApp(this)
        auth = Firebase.auth

        mBinding.selectSignInWithGoogleBtn.setOnClickListener {
            signIn()
        }

        mBinding.tryAgainButton.setOnClickListener {
            // If the device is online, this shows the main view and fetches configuration only
            // when a URL is missing. If it is offline, it flashes the reconnect layout for two
            // seconds over the no-internet view.
            val isNetworkAvailabel = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailabel) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                if (signUpUrl == null || forgotPasswordUrl == null) {
                    mViewModel.getConfiguration()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Use a Handler to delay the disappearance by 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2000 milliseconds = 2 seconds
            }
        }

        // Unlike the plain retry, this always fetches configuration again when online, because
        // maintenance state comes only from a new response.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            mBinding.underMaintenanceView.visibility = View.GONE
            val isNetworkAvailabel = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailabel) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getConfiguration()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // Use a Handler to delay the disappearance by 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2000 milliseconds = 2 seconds
            }
        }

        mBinding.selectLoginBtn.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            // Passes null if configuration hasn't loaded yet.
            intent.putExtra("FORGOT_PASSWORD_URL", forgotPasswordUrl)
            startActivity(intent)
        }

        mBinding.createAccountBtn.setOnClickListener {
            val intent = Intent(this, SignUpActivity::class.java)
            startActivity(intent)
        }

        mBinding.forgotPasswordButton.setOnClickListener {
            // Does nothing while the URL is null or empty.
            openWebView(forgotPasswordUrl)
        }
    }

    /**
     * The viewModels delegate is lazy, so the factory runs on the first read, when mViewModel is
     * assigned. mViewModel must be set before getConfiguration and setupObservers touch it.
     */
    private fun initializeViewModel() {
        lifecycleScope.launch(Dispatchers.Main) {
            val viewModel: FirstActivityViewModel by viewModels {
                FirstActivityViewModelFactory(
                    AuthRepository(APIService.getServiceWithSecret()),
                    application,
                    ConfigurationRepository(application)
                )
            }

            lifecycleScope.launch {
                mViewModel = viewModel

                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@FirstActivity)

                if (isNetworkAvailable) {
                    mViewModel.getConfiguration()
                } else {
                    mBinding.noInternetView.visibility = View.VISIBLE
                }
                // Observers are attached after the first request starts. LiveData passes its
                // latest value to a new observer, so a result that arrived earlier is still
                // handled.
                setupObservers()
            }
        }
    }

    /**
     * Must run only after mViewModel is assigned. Each observer is bound to this activity's
     * lifecycle.
     */
    fun setupObservers() {
        mViewModel.getIsLoading().observe(this) { isLoading ->
            if (!isLoading) {
                enableButtons()
            }
        }

        // Matches exact message strings. Example: "Service Unavailable" shows the no-internet
        // view, while any text not listed here is ignored.
        mViewModel.getErrorMessage().observe(this) { errorMessage ->
            if (errorMessage != null)
                when (errorMessage) {
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }

                    "Service Unavailable" -> {
                        showNoInternetView()
                    }

                    "Internal Server Error" -> {
                        showServerError()
                    }

                    else -> {}
                }
        }

        mViewModel.getUser().observe(this) { response ->
            if (response != null) {
                // Looks for a stored email and passcode pair whose email matches the response. The
                // value named userEmail holds that pair's passcode.
                val authToken = AuthToken.getInstance(this)
                val userEmail = authToken.getEmailPasscodePairs()
                    ?.find { it.email == response.data.email }?.passcode

                // With no stored passcode for this email, the tokens go as extras to passcode
                // creation. This activity stays on the back stack.
                if (userEmail == null) {
                    val intent = Intent(this, CreateNewPasscodeActivity::class.java)
                    intent.putExtra("ACCESS_TOKEN", response.data.accessToken)
                    intent.putExtra("REFRESH_TOKEN", response.data.refreshToken)
                    intent.putExtra("EMAIL", response.data.email)
                    intent.putExtra("ACCESS_TOKEN_EXPIRES_AT", response.data.accessTokenExpiresAt)
                    intent.putExtra("REFRESH_TOKEN_EXPIRES_AT", response.data.refreshTokenExpiresAt)

                    startActivity(intent)
                } else {
                    // With a passcode already stored, the tokens are saved in AuthToken and marked
                    // valid. The task is then cleared, so back does not return here.
                    authToken.email = response.data.email
                    authToken.accessToken = response.data.accessToken
                    authToken.accessTokenExpiresAt = response.data.accessTokenExpiresAt
                    authToken.refreshToken = response.data.refreshToken
                    authToken.refreshTokenExpiresAt = response.data.refreshTokenExpiresAt

                    authToken.valid = true

                    val intent = Intent(this, SelectAccountActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

                    startActivity(intent)
                    finish()
                }
            }
        }

        mViewModel.getConfigurationData().observe(this) { config ->
            if (config != null) {

                mBinding.noInternetView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.mainView.visibility = View.VISIBLE

                // Each URL is read on its own, so one missing key leaves only that URL null.
                signUpUrl = getSignUpUrl(config.data)
                forgotPasswordUrl = getForgotPasswordUrl(config.data)
            }
        }
    }

    /**
     * Opens the URL in a Custom Tab. A missing handler and any other launch failure each show a
     * different toast.
     */
    private fun openWebView(url: String?) {
        if (!url.isNullOrEmpty()) {
            try {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(this, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No application can handle this request", Toast.LENGTH_SHORT)
                    .show()
            } catch (e: Exception) {
                Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun getSignUpUrl(data: Map<String, Any?>): String? {
        // A missing key or a non-string value gives null. For example, {"sign_up": 5} returns
        // null.
        return data["sign_up"] as? String // Safe cast to String
    }

    private fun getForgotPasswordUrl(data: Map<String, Any?>): String? {
        return data["forgot_password"] as? String // Safe cast to String
    }

    /**
     * Only the sign-up and forgot-password buttons wait for loading to finish. The login and
     * Google buttons stay usable.
     */
    private fun disableButtons() {
        mBinding.createAccountBtn.isEnabled = false
        mBinding.forgotPasswordButton.isEnabled = false
    }

    private fun enableButtons() {
        mBinding.createAccountBtn.isEnabled = true
        mBinding.forgotPasswordButton.isEnabled = true
    }

    private fun signOut() {
        FirebaseAuth.getInstance().signOut()
        val googleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN)
        googleSignInClient.signOut()
    }

    /**
     * Signs out first to clear the cached Google account, then asks for both an ID token and a
     * server auth code for the same web client ID. Both are needed later by
     * callFunctionWithGoogleDetails.
     */
    private fun signIn() {
        signOut()
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .requestServerAuthCode(getString(R.string.default_web_client_id))  // Request server auth code
            .build()
        val signInIntent = GoogleSignIn.getClient(this, gso).signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled, and that case
            // shows a toast. Only ApiException is caught here.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)!!
                val idToken = account.idToken
                firebaseAuthWithGoogle(idToken!!)
            } catch (e: ApiException) {
                Toast.makeText(
                    baseContext,
                    "Authentication failed.",
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // When the Firebase sign-in fails, a short toast says so.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    // After Firebase succeeds, the ID token and server auth code are read again
                    // from the last signed-in Google account, not from the Firebase result.
                    val account = GoogleSignIn.getLastSignedInAccount(this)
                    val serverAuthCode = account?.serverAuthCode  // Get the server auth code
                    callFunctionWithGoogleDetails(account?.idToken, serverAuthCode)
                } else {
                    Toast.makeText(
                        baseContext,
                        "Authentication failed.",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
    }

    /**
     * Does nothing unless both values are present. When offline, it shows the no-internet view
     * instead of sending the request.
     */
    private fun callFunctionWithGoogleDetails(identityToken: String?, authCode: String?) {

        if (identityToken != null && authCode != null) {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                mViewModel.oauthAuthenticate(
                    OauthBody(
                        provider = "google_oauth2", identity_token = identityToken, authorization_code = authCode
                    )
                )
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Each show method leaves exactly one of the three content views visible.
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
        // The dialog cannot be cancelled, so the user must choose. Retry fetches configuration
        // again, and Cancel finishes the activity.
        val dialog = AlertDialog.Builder(this).setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                mViewModel.getConfiguration()
                dialog.dismiss()
            }.setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }.setCancelable(false).create()

        dialog.show()
    }
}
