/*
 * Collects five text fields for a new authorised user and posts them through the view model for
 * the selected account. When a response arrives, it opens the detail screen for the created user.
 * A connectivity broadcast receiver is registered between onStart and onStop, and together with
 * the save and try-again buttons it switches between the main form and a no-internet view.
 * onCreate binds the loading overlay and reconnect layout before initializing the view model,
 * because the observers and click handlers use those bindings. Server validation errors arrive as
 * a response body, are parsed into a per-field map and shown on the matching text input layouts.
 */
package com.garneria.android.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.CreateAuthorizedUserRequest
import com.garneria.android.databinding.ActivityCreateAuthorisedUserBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.AuthorizedTradersRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.AuthorisedUsersActivityViewModel
import com.garneria.android.view_model.AuthorisedUsersActivityViewModelFactory

import kotlinx.coroutines.launch

import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper

import okhttp3.ResponseBody

import org.json.JSONObject

import java.io.IOException

class CreateAuthorisedUserActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityCreateAuthorisedUserBinding
    private lateinit var mViewModel: AuthorisedUsersActivityViewModel

    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding


    /**
     * Holds the network state seen by the previous broadcast, so the receiver can detect a change
     * from offline to online rather than reacting to every online broadcast.
     */
    private var wasNoInternet = true

    /**
     * The receiver only restores the form. It shows the main view again only when the previous
     * broadcast saw no network, this one sees a network and the no-internet view is showing. It
     * never hides the form when the connection drops; only the save and try-again handlers do
     * that.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@CreateAuthorisedUserActivity)
            val isCurrentlyNoInternet = mBinding.noInternetView.visibility == View.VISIBLE

            if (wasNoInternet && !isNoInternet && isCurrentlyNoInternet) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }

            // Updated on every broadcast, whatever branch ran, so the next broadcast compares
            // against the latest state.
            wasNoInternet = isNoInternet
        }
    }


    /**
     * Registration here is paired with unregistration in onStop, so the receiver only runs while
     * the screen is started and never outlives it.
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

        mBinding = ActivityCreateAuthorisedUserBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // Initialize the loading overlay
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // The dark or light asset is chosen once at creation from the system theme.
        val animationAssetPath = if (SystemSettingsHelper.isSystemInDarkTheme(this)) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationAssetPath)
        // The animation starts looping here but stays hidden. The isLoading observer only toggles
        // its visibility and the overlay colour, so it never needs restarting.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // Starting with a transparent background keeps the overlay from dimming the form until a
        // request is loading.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(this, android.R.color.transparent)
        )

        // Initialize the reconnect layout
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // Like the loading animation, this loops from creation but stays hidden until a try-again
        // press finds no network.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE




        initializeViewModel()
    }


    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory and repository are only built when
        // viewModel is first read inside the launched block.
        val viewModel: AuthorisedUsersActivityViewModel by viewModels {
            AuthorisedUsersActivityViewModelFactory(
                AuthorizedTradersRepository(application)
            )
        }
        lifecycleScope.launch {
            // mViewModel is assigned before setupObservers and setupClickListeners run, because
            // both read it.
            mViewModel = viewModel

            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // True shows the animation and tints the overlay with overlayBackground. False hides the
        // animation and returns the overlay to transparent.
        mViewModel.isLoading.observe(this) { isLoading ->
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
        }

        // A null body leaves the fields as they are. For a non-null body, each of the five layouts
        // either shows its message or is cleared, so errors from an earlier attempt do not linger.
        // If parsing fails, the map is empty and all five are cleared. Example:
        // {"error":{"field_codes":{"email":[{"message":"Invalid"}]}}} gives email "Invalid" and
        // null for the rest, so only the email layout shows an error.
        mViewModel.postAuthUserErrorData.observe(this) { errorBody ->
            if (errorBody != null) {
                val errorMessages = getCreateAuthorizedUserRequestErrorMessages(errorBody)

                val emailError = errorMessages["email"]
                val firstNameError = errorMessages["first_name"]
                val lastNameError = errorMessages["last_name"]
                val companyNameError = errorMessages["company_name"]
                val telephoneError = errorMessages["telephone"]

                if (emailError != null) {
                    mBinding.authorisedUserEmailTil.apply {
                        isErrorEnabled = true
                        error = emailError
                    }
                } else {
                    mBinding.authorisedUserEmailTil.error = null
                    mBinding.authorisedUserEmailTil.isErrorEnabled = false
                }

                if (firstNameError != null) {
                    mBinding.authorisedUserFirstNameTil.apply {
                        isErrorEnabled = true
                        error = firstNameError
                    }
                } else {
                    mBinding.authorisedUserFirstNameTil.error = null
                    mBinding.authorisedUserFirstNameTil.isErrorEnabled = false
                }

                if (lastNameError != null) {
                    mBinding.authorisedUserLastNameTil.apply {
                        isErrorEnabled = true
                        error = lastNameError
                    }
                } else {
                    mBinding.authorisedUserLastNameTil.error = null
                    mBinding.authorisedUserLastNameTil.isErrorEnabled = false
                }

                if (companyNameError != null) {
                    mBinding.authorisedUserCompanyNameTil.apply {
                        isErrorEnabled = true
                        error = companyNameError
                    }
                } else {
                    mBinding.authorisedUserCompanyNameTil.error = null
                    mBinding.authorisedUserCompanyNameTil.isErrorEnabled = false
                }

                if (telephoneError != null) {
                    mBinding.authorisedUserTelephoneTil.apply {
                        isErrorEnabled = true
                        error = telephoneError
                    }
                } else {
                    mBinding.authorisedUserTelephoneTil.error = null
                    mBinding.authorisedUserTelephoneTil.isErrorEnabled = false
                }
            }
        }

        // A non-null response sets RESULT_OK for the caller, then opens the detail screen with the
        // new uuid and NEW_USER set to true. The screen then finishes, so going back skips the
        // form.
        mViewModel.postAuthorisedTradersResponse().observe(this) { response ->
            if (response != null) {
                setResult(RESULT_OK)
                val intent = Intent(
                    this@CreateAuthorisedUserActivity,
                    ShowAuthorisedUserActivity::class.java
                )
                intent.putExtra("TRADER_UUID", response.data.uuid)
                intent.putExtra("NEW_USER", true)
                startActivity(intent)
                finish()
            }

        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // The keyboard is hidden first so the loading overlay and any field errors are visible.
        // Offline, the form is swapped for the no-internet view and nothing is posted. With no
        // selected account, the screen simply closes. The field texts are sent as typed, with no
        // local checks.
        mBinding.saveAuthorisedUserBtn.setOnClickListener {
            hideKeyboard()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                val authorizedTraderId = getSelectedAccountId(this)
                if (authorizedTraderId != null) {
                    mViewModel.postAuthorisedTrader(
                        authorizedTraderId,
                        CreateAuthorizedUserRequest(
                            mBinding.authorisedUserEmailEditText.text.toString(),
                            mBinding.authorisedUserFirstNameEditText.text.toString(),
                            mBinding.authorisedUserLastNameEditText.text.toString(),
                            mBinding.authorisedUserCompanyNameEditText.text.toString(),
                            mBinding.authorisedUserTelephoneEditText.text.toString()
                        )
                    )
                } else {
                    finish()
                }
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // Online, this restores the form. Offline, the no-internet view stays and the reconnect
        // layout shows for 2000 ms before a main-looper callback hides it again.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                // Each press posts its own hide, so after repeated presses the layout disappears
                // 2000 ms after the earliest press still pending, not the latest.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000) // Show for 2 seconds
            }
        }
    }

    /**
     * The body is read through a peek of its source, so a second parse of the same body gives the
     * same map instead of an empty one. When field_codes is present, the result has all five
     * keys, with null for fields that have no error. It is empty when field_codes is absent or any
     * parsing step throws, including a missing "error" object.
     */
    private fun getCreateAuthorizedUserRequestErrorMessages(errorResponse: ResponseBody): Map<String, String?> {
        try {
            val errorJsonString = errorResponse.source().peek().readUtf8()
            val errorObject = JSONObject(errorJsonString)
            val errorDetails = errorObject.getJSONObject("error")
            val errorMessages: MutableMap<String, String?> = mutableMapOf()
            val fieldNames = listOf("email", "first_name", "last_name", "company_name", "telephone")

            if (errorDetails.has("field_codes")) {
                val fieldCodes = errorDetails.getJSONObject("field_codes")

                fieldNames.forEach { fieldName ->
                    if (fieldCodes.has(fieldName)) {
                        val fieldErrors = fieldCodes.getJSONArray(fieldName)
                        if (fieldErrors.length() > 0) {
                            // Only the first entry of a field's array is kept. If the server
                            // returns two messages for telephone, just the first is shown.
                            val fieldError = fieldErrors.getJSONObject(0)
                            val message = fieldError.getString("message")
                            errorMessages[fieldName] = message
                        } else {
                            // An empty array counts as no error, so that layout is cleared like an
                            // absent field.
                            errorMessages[fieldName] = null
                        }
                    } else {
                        errorMessages[fieldName] = null
                    }
                }
            }
            return errorMessages
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both catch blocks fall through to here, so the observer receives an empty map and clears
        // every field's error.
        return mapOf()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token identifies the window whose soft keyboard is closed,
        // whichever field has focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * The id comes from the AuthToken singleton. A null result means no account is selected, and
     * the save handler responds by finishing the screen.
     */
    private fun getSelectedAccountId(context: Context): String? {
        return AuthToken.getInstance(context).selectedAccountId
    }

}
