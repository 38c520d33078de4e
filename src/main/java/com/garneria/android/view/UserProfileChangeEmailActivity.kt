/*
 * Lets the user change their email by sending the current password, email and phone fields to the
 * view model, after first loading the profile to fill those fields. onCreate binds the layout and
 * its loading and reconnect overlays, then initializeViewModel assigns mViewModel inside a
 * coroutine and only then wires observers and click listeners, which depend on it. LiveData
 * observers swap between the main, no-internet and maintenance views, show per-field errors parsed
 * from the error body, and finish with RESULT_OK on success. An expired session clears the stored
 * tokens and the messaging token, then restarts the app at FirstActivity on a fresh task.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.PutProfileEmailBody
import com.garneria.android.databinding.ActivityUserProfileChangeEmailBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.UserProfileActivityViewModel
import com.garneria.android.view_model.UserProfileActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class UserProfileChangeEmailActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityUserProfileChangeEmailBinding
    private lateinit var mViewModel: UserProfileActivityViewModel

    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Starts true, so the first connected broadcast after the receiver is registered counts as a
     * change from offline to online.
     */
    private var wasNoInternet: Boolean = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@UserProfileChangeEmailActivity)
            val isNoInternet = !isConnected
            // Despite its name, this is true whenever noInternetView is showing, not the
            // maintenance view.
            val isMaintenance = mBinding.noInternetView.isVisible

            // Reloads only on a change from offline to online while the no-internet view is up:
            // offline then online with that view visible restores the main view and calls
            // getProfile, while online then online does nothing.
            if (wasNoInternet && !isNoInternet && isMaintenance) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getProfile()
            }

            // Stored so that the next broadcast can tell whether connectivity actually changed.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop as a pair, so the receiver is active
        // only while the activity is visible. Unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityUserProfileChangeEmailBinding.inflate(LayoutInflater.from(this))

        setContentView(mBinding.root)

        // Bind the overlay for loading screen
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Load the correct animation depending on theme
        val loadingAnimation =
            if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json"
            else "json/loading_animation_LM.json"
        // The animation is started and looped here but kept hidden, with a transparent overlay,
        // until the isLoading observer shows it.
        overlayBinding.loadingAnimation.setAnimation(loadingAnimation)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this, android.R.color.transparent
            )
        )

        // Bind the overlay for no internet screen and reconnect dialog
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)

        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        // Hidden until a retry fails while offline; it is then shown for two seconds.
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // Dismiss the keyboard if the user touches outside an EditText
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Check if a text field is focused
                val currentFocusedView = currentFocus
                if (currentFocusedView is EditText) {
                    // Check if the touch is outside the EditText bounds
                    val outRect = Rect()
                    currentFocusedView.getGlobalVisibleRect(outRect)
                    // getGlobalVisibleRect gives screen coordinates, which match rawX and rawY, so
                    // the test works wherever the field sits in the layout.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        // Clear focus from the field
                        currentFocusedView.clearFocus()
                    }
                }
            }
            false // Allow other touch events to propagate
        }

        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        val uiMode = context.resources.configuration.uiMode
        // Masking removes the other uiMode bits, so only the night setting is compared.
        return (uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) ==
                android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The factory runs only when the lazy delegate is first read, and builds the repository
        // for the view model it creates.
        val viewModel: UserProfileActivityViewModel by viewModels {
            val repository = ProfileRepository(application)
            UserProfileActivityViewModelFactory(repository)
        }

        lifecycleScope.launch {
            mViewModel = viewModel

            // When offline at start no profile request is made; the receiver or the try-again
            // button loads it later.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@UserProfileChangeEmailActivity)) {
                mViewModel.getProfile()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            // Must run after mViewModel is assigned above, since every observer and listener reads
            // it.
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.userProfileCancelBtn.setOnClickListener {
            finish()
        }

        // Sends the three field texts exactly as typed. The outcome arrives through the
        // putProfileResponse, errorDataPutProfile and errorMessagePut observers. When offline,
        // nothing is sent and the no-internet view replaces the form.
        mBinding.userProfileSaveBtn.setOnClickListener {
            hideKeyboard()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.putProfileEmail(PutProfileEmailBody(
                    mBinding.userProfileCurrentPassword.text.toString(),
                    mBinding.userProfileEmail.text.toString(),
                    mBinding.userProfilePhone.text.toString()
                ))
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // While still offline, the no-internet view stays up and the reconnect layout flashes for
        // 2000 ms, then hides.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getProfile()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }

        }

        // When offline, the maintenance retry hides the maintenance view and shows the no-internet
        // view instead.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getProfile()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    private fun setupObservers() {
        // While loading, the spinner shows over the overlayBackground tint and
        // addRecipientViaEmailScreen is hidden; when loading ends, each of these steps is
        // reversed.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
                mBinding.addRecipientViaEmailScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
                mBinding.addRecipientViaEmailScreen.visibility = View.VISIBLE
            }
        }

        mViewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                // Only these four exact strings have an effect; any other message is ignored and
                // leaves the current view as it is.
                when(errorMessage) {
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }
                    "Service Unavailable" -> {
                        showNoInternetView()
                    }
                    "Internal Server Error" -> {
                        showServerError()
                    }
                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }

        // Each profile load overwrites both text fields, so anything typed before a reload is
        // replaced.
        mViewModel.getProfileResponse.observe(this) { response ->
            if (response != null) {
                mBinding.userProfileEmail.setText(response.data.email)
                mBinding.userProfilePhone.setText(response.data.telephone)
                // The unconfirmed-email row appears only when that value is non-empty; an empty
                // string hides it.
                if (response.data.unconfirmedEmail.isNotEmpty()) {
                    mBinding.unconfirmedEmailView.visibility = View.VISIBLE
                    mBinding.unconfirmedEmailText.setText(response.data.unconfirmedEmail)
                } else {
                    mBinding.unconfirmedEmailView.visibility = View.GONE
                }
            }
        }

        // Only session_expired is handled here; field validation failures come through
        // errorDataPutProfile instead.
        mViewModel.errorMessagePut.observe(this) { errorMessage ->
            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            }
        }

        // Every error response sets each of the three labels, so errors left from an earlier
        // attempt are cleared. For example, a body whose field_codes hold only email shows the
        // email label and hides the telephone and password labels.
        mViewModel.errorDataPutProfile.observe(this) { errorResponse ->
            if (errorResponse != null) {
                val (emailError, telephoneError, passwordError) =
                    getErrorMessagesFromErrorResponse(errorResponse)
                if (emailError != null) {
                    mBinding.emailError.visibility = View.VISIBLE
                    mBinding.emailError.text = emailError
                } else {
                    mBinding.emailError.visibility = View.GONE
                }
                if (telephoneError != null) {
                    mBinding.telephoneError.visibility = View.VISIBLE
                    mBinding.telephoneError.text = telephoneError
                } else {
                    mBinding.telephoneError.visibility = View.GONE
                }
                if (passwordError != null) {
                    mBinding.currentPasswordError.visibility = View.VISIBLE
                    mBinding.currentPasswordError.text = passwordError
                } else {
                    mBinding.currentPasswordError.visibility = View.GONE
                }
            }
        }
        // Every emission counts as success: the response is not inspected before the result is set
        // and the screen closes.
        mViewModel.putProfileResponse.observe(this) { response ->
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody):
            Triple<String?, String?, String?> {
        try {
            // The body is read from a copy of its buffered source, so the same ResponseBody can
            // be read again when it is delivered once more.
            val source = errorResponse.source()
            // request(Long.MAX_VALUE) pulls the whole body into the buffer; reading a clone of
            // that buffer leaves the original bytes unread.
            source.request(Long.MAX_VALUE)
            val errorBody = source.buffer.clone().readUtf8()
            val jsonObject = JSONObject(errorBody)

            // getJSONObject throws when "error" is missing. The generic catch below turns that
            // into three nulls, which hides every field label.
            val errorObject = jsonObject.getJSONObject("error")
            var emailError: String? = null
            var telephoneError: String? = null
            var currentPassword: String? = null
            // Without field_codes, all three messages stay null.
            if (errorObject.has("field_codes")) {
                val fieldCodes = errorObject.getJSONObject("field_codes")
                val emailArray =
                    if (fieldCodes.has("email")) fieldCodes.getJSONArray("email") else null
                // Only the first entry's message is used: an email array of
                // [{"message":"A"},{"message":"B"}] yields "A", and an empty array yields null.
                emailError = if (emailArray != null && emailArray.length() > 0) {
                    emailArray.getJSONObject(0).getString("message")
                } else null

                val telephoneArray =
                    if (fieldCodes.has("telephone")) fieldCodes.getJSONArray("telephone") else null
                telephoneError = if (telephoneArray != null && telephoneArray.length() > 0) {
                    telephoneArray.getJSONObject(0).getString("message")
                } else null

                // Follows the same first-message rule as email and telephone, written as nested
                // checks.
                currentPassword = if (fieldCodes.has("current_password")) {
                    val passwordArray = fieldCodes.getJSONArray("current_password")
                    if (passwordArray.length() > 0) {
                        passwordArray.getJSONObject(0).getString("message")
                    } else null
                } else null
            }

            return Triple(emailError, telephoneError, currentPassword)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only after an exception, so a body that cannot be parsed shows no field errors.
        return Triple(null, null, null)
    }

    private fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token, so the keyboard hides whichever field has focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Hides the other two views, so the no-internet view is the only one of the three shown.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Shows only the maintenance view, hiding both the main and no-internet views.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Not cancelable, so only Retry or Cancel closes it. Retry reloads the profile when online or
     * flashes the reconnect layout for two seconds when offline, and Cancel finishes the activity.
     */
    private fun showServerError() {
        val dialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getProfile()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()

        dialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Built with the platform AlertDialog and made non-cancelable, so OK, which logs out, is
        // the only way past it.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { dialog, which ->
            // User clicked the logout button
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {
        // Stored tokens are cleared before the messaging token is deleted. The completion listener
        // runs whether or not deletion succeeds, so navigation always follows.
        AuthToken.getInstance(this).clearTokens()

        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
            val intent = Intent(this, FirstActivity::class.java)
            // Together these flags start FirstActivity on a new task with the old back stack
            // cleared, so Back cannot return to the profile screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            finish()
        }
    }
}
