/*
 * Runs the change-password screen: the user fills in current, new and confirm password fields, and
 * the entries go to the view model, which reports back through LiveData. Server field errors are
 * shown under each input. A success ends the screen, and a bottom sheet can ask for a reset email.
 * onCreate binds the main layout plus the loading-overlay and reconnect layouts, then
 * initializeViewModel loads the profile (or shows the no-internet view) before attaching observers
 * and click listeners. A connectivity receiver registered between onStart and onStop reloads the
 * profile when the network comes back while the no-internet view is up. A session-expired error
 * clears the stored tokens and restarts at FirstActivity with a fresh task.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.garneria.android.R
import com.garneria.android.data.PutProfilePasswordBody
import com.garneria.android.databinding.ActivityChangePasswordBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ProfileRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.UserProfileActivityViewModel
import com.garneria.android.view_model.UserProfileActivityViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.ResetPasswordBottomSheetDialog

import okhttp3.ResponseBody

import org.json.JSONObject

import java.io.IOException

/**
 * Three full-screen states share the layout: mainView, noInternetView and underMaintenanceView.
 * The show* helpers and click listeners switch between them.
 */
class ChangePasswordActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate, so it is ready before onStart registers the receiver that reads it.
     */
    internal lateinit var mBinding: ActivityChangePasswordBinding
    /**
     * Assigned inside the coroutine started by initializeViewModel, not directly in onCreate.
     */
    internal lateinit var mViewModel: UserProfileActivityViewModel
    /**
     * Set only from a profile response; the forgot-password listener checks isInitialized before
     * using it.
     */
    private lateinit var profileEmail: String
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Starts true so the first online broadcast can restore the main view if onCreate found no
     * network.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The intent extras are ignored; the current state comes from the helper on every
            // broadcast.
            val isConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@ChangePasswordActivity)
            val isOffline = !isConnected

            val isNoInternetVisible = mBinding.noInternetView.visibility == View.VISIBLE


            // Recovery needs all three conditions. Example: online (wasNoInternet=false), then a
            // broadcast while offline sets it true; a save tap then shows noInternetView; on
            // reconnect the next broadcast restores mainView and refetches the profile.
            if (wasNoInternet && !isOffline && isNoInternetVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                // Fetch profile data
                mViewModel.getProfile()
            }

            // Recorded after the check, so a reconnect is recognised only when the previous
            // broadcast saw the device offline.
            wasNoInternet = isOffline
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so a reconnect that happens while stopped is never seen;
        // the try-again buttons cover that case.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityChangePasswordBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // The overlay and reconnect bindings bind to the same root, because their layouts are part
        // of the activity's view tree.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Set up the animation based on the theme
        val animationAsset = if (this.isSystemInDarkTheme()) "json/loading_animation_DM.json" else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationAsset)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true)
        // The animation keeps looping but stays hidden until the isLoading observer shows it.
        overlayBinding.loadingAnimation.visibility = View.GONE

        // Set the overlay background to transparent
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // A tap outside the focused text field hides the keyboard and drops focus; returning false
        // leaves the touch unconsumed.
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val focusedView = currentFocus
                if (focusedView is EditText) {
                    val outRect = Rect()
                    focusedView.getGlobalVisibleRect(outRect)
                    // rawX/rawY are screen coordinates, which match the global visible rect of the
                    // focused field.
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        hideKeyboard()
                        focusedView.clearFocus()
                    }
                }
            }
            false
        }
        initializeViewModel()
    }

    private fun Context.isSystemInDarkTheme(): Boolean {
        // Masking keeps only the night bits of uiMode, so other UI mode flags do not affect the
        // comparison.
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }


    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    private fun initializeViewModel() {
        // The factory lambda runs only when the lazy delegate is first read, which happens at the
        // assignment to mViewModel below.
        val viewModel: UserProfileActivityViewModel by viewModels {
            val repository = ProfileRepository(application)
            UserProfileActivityViewModelFactory(repository)
        }
        // Observers and click listeners are set up only here, after the first profile request or
        // the switch to the no-internet view.
        lifecycleScope.launch {
            mViewModel = viewModel
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ChangePasswordActivity)
            if(isNetworkAvailable){
                mViewModel.getProfile()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            this.finish()
        }
        mBinding.saveBtn.setOnClickListener {
            hideKeyboard()
            clearFocus()
            // These return the field text, or an empty string when the field is empty, never null.
            // Empty values are still sent, and any rejection comes back through
            // errorDataPutProfile.
            val currentPassword = mBinding.userProfileCurrentPassword.getTextOrNull()
            val newPassword = mBinding.newPassword.getTextOrNull()
            val confirmPassword = mBinding.confirmNewPassword.getTextOrNull()
            // With no network, no request is sent; the no-internet view replaces the form instead.
            if(NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.putProfilePassword(PutProfilePasswordBody(currentPassword, newPassword, confirmPassword))
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }
        mBinding.cancelBtn.setOnClickListener {
            this.finish()
        }
        mBinding.forgotPasswordBtn.setOnClickListener {
            // profileEmail is assigned only when a profile response arrives. Until then the tap
            // does nothing, because it is lateinit.
            if (!::profileEmail.isInitialized) return@setOnClickListener
            val dialog = ResetPasswordBottomSheetDialog.newInstance(profileEmail)
            dialog.setOnOptionClickListener(object : ResetPasswordBottomSheetDialog.OnOptionClickListener{
                override fun onApproveClicked() {
                    val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ChangePasswordActivity)
                    if(isNetworkAvailable){
                        // The outcome arrives through postProfileResponse (toast) or
                        // errorMessagePost (error dialog).
                        mViewModel.postProfileEmailResetInstructions()
                    } else {
                        mBinding.mainView.visibility = View.GONE
                        mBinding.noInternetView.visibility = View.VISIBLE
                    }
                }

                override fun onBackClicked() {

                }
            })
            dialog.show(supportFragmentManager, dialog.tag)
        }
        // Online: the form returns and the profile is refetched. Offline: the no-internet view
        // stays and the reconnect banner shows for two seconds.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ChangePasswordActivity)
            if(isNetworkAvailable){
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getProfile()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Hide the reconnectLayout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2000ms (2 seconds)
            }
        }
        // When offline, this leaves the maintenance view for the no-internet view, so a later
        // reconnect broadcast or try-again tap can recover.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this@ChangePasswordActivity)
            if(isNetworkAvailable){
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getProfile()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Hide the reconnectLayout after 2 seconds
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // 2000ms (2 seconds)
            }
        }
    }

    /**
     * Returns the field's text as a String; an empty field gives an empty string, never null.
     */
    private fun EditText.getTextOrNull(): String {
        return if (this.text.toString().isNotEmpty()) this.text.toString() else ""
    }

    /**
     * All three inputs lose focus, so no field keeps the cursor after the keyboard is hidden on
     * save.
     */
    private fun clearFocus(){
        mBinding.newPassword.clearFocus()
        mBinding.confirmNewPassword.clearFocus()
        mBinding.userProfileCurrentPassword.clearFocus()
    }

    private fun setupObservers() {
        // The overlay container stays in place; loading only shows the animation and switches its
        // background between the dim colour and transparent.
        mViewModel.isLoading.observe(this, Observer { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, R.color.overlayBackground)
                )
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(this, android.R.color.transparent)
                )
            }
        })
        // Only session expiry is handled for the password request here; its field errors arrive
        // through errorDataPutProfile.
        mViewModel.errorMessagePut.observe(this, Observer{ errorMessage ->
            if (errorMessage == "session_expired") {
                showLogoutAlertDialog()
            }
        })
        // Messages are matched by exact text; null values and any other string are ignored.
        mViewModel.errorMessage.observe(this, Observer { errorMessage ->
            errorMessage?.let {
                when(errorMessage){
                    "Under Maintenance" -> {
                        showUnderMaintenanceView()
                    }
                    "Service Unavailable" -> {
                        showNoInternetView()
                    }
                    "Internal Server Error" -> {
                        showServerError()
                    }
                    "session_expired" ->{
                        showLogoutAlertDialog()
                    }
                }
            }
        })

        mViewModel.errorDataPutProfile.observe(this, Observer{ errorData ->
            errorData?.let {
                // The Triple order is new, confirm, current, matching what
                // getErrorMessagesFromErrorResponse returns.
                val (newPasswordMessage, confirmPasswordMessage, currentPasswordMessage) = getErrorMessagesFromErrorResponse(it)

                // Each label is shown or hidden on its own, so a later response clears messages
                // for fields that are now accepted.
                if(newPasswordMessage != null){
                    mBinding.newPasswordError.visibility = View.VISIBLE
                    mBinding.newPasswordError.text = newPasswordMessage
                } else {
                    mBinding.newPasswordError.visibility = View.GONE
                }
                if(confirmPasswordMessage != null){
                    mBinding.confirmPasswordError.visibility = View.VISIBLE
                    mBinding.confirmPasswordError.text = confirmPasswordMessage
                } else {
                    mBinding.confirmPasswordError.visibility = View.GONE
                }
                if(currentPasswordMessage != null){
                    mBinding.currentPasswordError.visibility = View.VISIBLE
                    mBinding.currentPasswordError.text = currentPasswordMessage
                } else {
                    mBinding.currentPasswordError.visibility = View.GONE
                }
            }
        })

        // Every value emitted here, without being inspected, ends the screen with RESULT_OK for
        // the caller.
        mViewModel.putProfileResponse.observe(this, Observer {
            setResult(Activity.RESULT_OK)
            finish()
        })

        // Errors from the reset-email request appear in a plain dialog with an OK button.
        mViewModel.errorMessagePost.observe(this, Observer { errorMessage ->
            errorMessage?.let {
                showErrorDialog(it)
            }
        })

        mViewModel.postProfileResponse.observe(this) {
            // Get the layout inflater
            val inflater = layoutInflater
            // A custom toast view is built from its own layout, with fixed icon, title and action
            // texts.
            val layout = inflater.inflate(R.layout.custom_toast_layout, findViewById(R.id.toast_layout_root))

            // Set the icon, title, and text
            val img = layout.findViewById<ImageView>(R.id.toast_icon)
            img.setImageResource(R.drawable.invitation_sent_icon)

            val toastTitle = layout.findViewById<TextView>(R.id.toast_message)
            toastTitle.text = "Password Reset Email"

            val toastText = layout.findViewById<TextView>(R.id.toast_action)
            toastText.text = "Sent"

            // Create the Toast object and set properties
            val toast = Toast(applicationContext)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = layout

            // Set position and offset
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 40)

            toast.show()
        }

        // A profile response leaves either error view for the main form and stores the email the
        // reset bottom sheet needs.
        mViewModel.getProfileResponse.observe(this) { profileResponse ->
            profileResponse?.let {
                // Show the main view and remember the profile email
                mBinding.noInternetView.visibility = View.GONE
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.mainView.visibility = View.VISIBLE
                profileEmail = it.data.email
            }
        }
    }
    private fun showErrorDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Error")
        builder.setMessage(message)
        builder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Reads the error JSON and returns the first message for the password, password_confirmation
     * and current_password fields, with null for any field without one. Example:
     * {"error":{"field_codes":{"password":[{"message":"Too short"}],"current_password":[]}}} gives
     * ("Too short", null, null). Any failure returns three nulls, which hides all three labels.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Triple<String?, String?, String?> {
        return try {
            // peek() reads through an Okio peek source, which does not consume the body's own
            // buffered source.
            val errorBodyString = errorResponse.source().peek().readUtf8()
            val jsonObject = JSONObject(errorBodyString)
            // A body without an "error" object throws JSONException here, which the generic catch
            // turns into three nulls.
            val errorObject = jsonObject.getJSONObject("error")

            // Messages stay null for fields without errors
            var newPasswordMessage: String? = null
            var confirmPasswordMessage: String? = null
            var currentPasswordMessage: String? = null

            // Read the first error message of each password field
            if (errorObject.has("field_codes")) {
                // Only the first entry of each field's array is used; later messages for the same
                // field are dropped.
                val fieldCodesObject = errorObject.getJSONObject("field_codes")

                // Check for new password field errors
                val newPasswordArray = if (fieldCodesObject.has("password")) {
                    fieldCodesObject.getJSONArray("password")
                } else {
                    null
                }
                if (newPasswordArray != null && newPasswordArray.length() > 0) {
                    val newPasswordErrorObject = newPasswordArray.getJSONObject(0)
                        newPasswordMessage = newPasswordErrorObject.getString("message")
                }

                // Check for confirm password field errors
                val confirmPasswordArray = if (fieldCodesObject.has("password_confirmation")) {
                    fieldCodesObject.getJSONArray("password_confirmation")
                } else {
                    null
                }
                if (confirmPasswordArray!= null && confirmPasswordArray.length() > 0) {
                    val confirmPasswordErrorObject = confirmPasswordArray.getJSONObject(0)
                    confirmPasswordMessage = confirmPasswordErrorObject.getString("message")
                }
                // Check for current password field errors
                if (fieldCodesObject.has("current_password")) {
                    val currentPasswordArray = fieldCodesObject.getJSONArray("current_password")
                    if (currentPasswordArray.length() > 0) {
                        val currentPasswordErrorObject = currentPasswordArray.getJSONObject(0)
                        currentPasswordMessage = currentPasswordErrorObject.getString("message")
                    }
                }
            }
            Triple(newPasswordMessage, confirmPasswordMessage, currentPasswordMessage)
        } catch (e: IOException) {
            e.printStackTrace()
            Triple(null, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            Triple(null, null, null)
        }
    }

    /**
     * Each show* helper leaves exactly one of the three screen states visible.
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

    private fun showServerError(){
        // The dialog cannot be dismissed without a choice. Retry refetches the profile when
        // online, or flashes the reconnect banner when offline; Cancel closes the screen.
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
                if (isNetworkAvailable) {
                    mViewModel.getProfile()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    // Hide the reconnectLayout after 2 seconds
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000) // 2000ms (2 seconds)
                }
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
        alertDialog.show()
    }

    private fun showLogoutAlertDialog() {
        // Non-cancelable with a single OK button, so the only way past it is logout.
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false) // Make it unable to be dismissed by tapping outside

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Logs out and returns to FirstActivity.
     */
    private fun handleLogout() {
        // Clear all the tokens, which logs the user out
        AuthToken.getInstance(this).clearTokens()
        // Navigation waits for the Firebase token deletion to complete. The listener ignores the
        // result, so it runs whether deletion succeeds or fails.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java)
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to screens
            // that need the cleared tokens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }
}
