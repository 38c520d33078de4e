/*
 * Collects a six-character code spread over six one-character fields and submits it through
 * TwoFASetupActivityViewModel, returning RESULT_OK once the view model emits a response. onCreate
 * inflates the layout, binds the loading-overlay and reconnect layouts that live inside it, then
 * hands off to initializeViewModel, which must assign mViewModel before any observer or listener
 * is set up. Text watchers move focus between fields and keep the enable button's state in step
 * with how many fields are filled. The btnClicked flag, shared between the submit click, the error
 * observer and the watchers, stops focus from jumping backwards while fields are emptied after a
 * failed submit. A connectivity receiver, live only between onStart and onStop, brings the form
 * back when the network returns.
 */
package com.garneria.android.view

import android.app.Activity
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
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.databinding.ActivitySetupTwoFactorAuthenticationBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.TwoFactorAuthRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.TwoFASetupActivityViewModel
import com.garneria.android.view_model.TwoFASetupActivityViewModelFactory
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper

class EnableTwoFactorAuthenticationActivity : BaseAuthActivity() {
    /**
     * Set true by a submit and reset only after an error has cleared the fields, so the watchers
     * of fields two to six skip their "move focus back" branch during that clearing.
     */
    private var btnClicked = false
    private lateinit var mViewModel: TwoFASetupActivityViewModel
    private lateinit var mBinding: ActivitySetupTwoFactorAuthenticationBinding
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts true, so the first broadcast that finds a network counts as a return of connectivity
     * and can restore the form if the no-internet view is showing.
     */
    private var wasNoInternet = true
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val isNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@EnableTwoFactorAuthenticationActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE
            // Acts only on an offline-to-online change, and only when the no-internet view is up:
            // for example, a broadcast moving from no network to network while that view is
            // visible swaps it back to the form, while a broadcast that is online both before and
            // after changes nothing.
            if (wasNoInternet && !isNoInternet && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            // Remembered so the next broadcast can tell whether connectivity changed since this
            // one.
            wasNoInternet = isNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered and unregistered in matching lifecycle callbacks; unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the two calls must stay
        // paired.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySetupTwoFactorAuthenticationBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        // bind looks up existing views under the root, so the overlay and reconnect layouts must
        // be included in the activity layout rather than inflated separately.
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // The asset path is picked by the current night-mode setting, so the light or dark
        // animation matches the theme.
        val animationJsonResId = if (isSystemInDarkTheme(this)) "json/loading_animation_DM.json"
        else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationJsonResId)
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.loop(true) // Set this to true to loop the animation

        // The animation is started looping but kept hidden with a transparent overlay; the
        // isLoading observer is what makes it visible and dims the background.
        overlayBinding.loadingAnimation.visibility = View.GONE // Hide the animation view
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        ) // Set the background color as needed

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)

        // Hidden until a Try Again tap finds no network.
        reconnectBinding.reconnectLayout.visibility = View.GONE
        initializeViewModel()
    }

    private fun isSystemInDarkTheme(context: Context): Boolean {
        // Masking uiMode isolates the night bits, so only an explicit night setting counts as
        // dark; an undefined night mode is treated as light.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy: the factory and its three repositories are only built
        // on first access, inside the coroutine below, and the instance is kept across
        // configuration changes.
        val viewModel: TwoFASetupActivityViewModel by viewModels {
            TwoFASetupActivityViewModelFactory(
                UserRepository(this.application),
                ConfigurationRepository(this.application),
                TwoFactorAuthRepository(this.application)
            )
        }
        lifecycleScope.launch {
            // Assigned first because every setup call after it reads the lateinit mViewModel,
            // which would throw if read unassigned.
            this@EnableTwoFactorAuthenticationActivity.mViewModel = viewModel
            setupObservers()
            setupClickListeners()
            setupCodeInputs()
            setupNumberInputs()
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        // Submits only when a network is present; offline, the form is swapped for the no-internet
        // view and nothing is sent.
        mBinding.enableBtn.setOnClickListener {
            hideKeyboard()
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable) {
                // Marked before posting so that, if the request fails, clearing the fields does
                // not pull focus backwards.
                btnClicked = true
                clearFocusFromEditTexts()
                mViewModel.postTwoFactorAuthentication(buildOtpCode())
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

        }

        mBinding.cancelBtn.setOnClickListener {
            finish()
        }

        // Re-checks the network on demand; if still offline, the reconnect animation is shown for
        // 2000 ms and then hidden again by a delayed main-thread post.
        mBinding.tryAgainButton.setOnClickListener {
            val isNetworkAvailable = NetworkAvailabilityHelper.isNetworkAvailable(this)
            if (isNetworkAvailable){
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    private fun setupObservers() {
        // While loading, the first-step screen is hidden and the overlay gets the dimmed
        // overlayBackground colour with the animation shown; when loading ends, both are reversed
        // to the state set in onCreate.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.overlayBackground
                    )
                )
                mBinding.enableTwoFAFirstStepScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.transparent
                    )
                )
                mBinding.enableTwoFAFirstStepScreen.visibility = View.VISIBLE
            }
        }

        // Only nullness matters here; the message text itself is not put on screen, the
        // errorMessage view is just made visible.
        mViewModel.errorMessage.observe(this) { errorMessage ->
            if (errorMessage != null) {
                mBinding.errorMessage.visibility = View.VISIBLE
                // Fields are cleared while btnClicked is still true, so their watchers do not move
                // focus back field by field; the flag is released only afterwards.
                clearEditTexts()
                btnClicked = false
            }
        }

        // Any emitted value, whatever it holds, is treated as success: the caller gets RESULT_OK
        // and the screen closes.
        mViewModel.post2FAResponse.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
    /**
     * Also used after a pasted code is spread out, since setting each field moves focus forward
     * and would otherwise leave the sixth field focused.
     */
    private fun clearFocusFromEditTexts() {
        mBinding.codeFirstNumber.clearFocus()
        mBinding.codeSecondNumber.clearFocus()
        mBinding.codeThirdNumber.clearFocus()
        mBinding.codeFourthNumber.clearFocus()
        mBinding.codeFifthNumber.clearFocus()
        mBinding.codeSixthNumber.clearFocus()
    }

    /**
     * Each clear fires that field's watchers, which re-run validateEditTexts and so disable the
     * enable button.
     */
    private fun clearEditTexts() {
        mBinding.codeFirstNumber.text.clear()
        mBinding.codeSecondNumber.text.clear()
        mBinding.codeThirdNumber.text.clear()
        mBinding.codeFourthNumber.text.clear()
        mBinding.codeFifthNumber.text.clear()
        mBinding.codeSixthNumber.text.clear()
    }

    /**
     * Each field moves focus to the next one once filled and back to the previous one once emptied.
     * A six-character code pasted into the first field is spread over all six fields.
     */
    private fun setupCodeInputs(){
        mBinding.codeFirstNumber.addTextChangedListener (object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            // Runs on every edit, so the enable button reflects the fields' state after each
            // keystroke, paste or programmatic setText.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun afterTextChanged(s: Editable?) {
                // One character means the field is complete, so focus moves on to the second
                // field.
                if (s != null && s.length == 1) {
                    mBinding.codeSecondNumber.requestFocus()
                } else {
                    val text = s.toString().trim()
                    // A six-character paste such as "123456" (after trimming) is split so fields
                    // one to six receive 1 to 6; setting the first field re-enters this watcher
                    // with one character, and each later field's watcher moves focus forward,
                    // hence the focus clear at the end.
                    if (text.length == 6) {
                        mBinding.codeFirstNumber.setText(text[0].toString())
                        mBinding.codeSecondNumber.setText(text[1].toString())
                        mBinding.codeThirdNumber.setText(text[2].toString())
                        mBinding.codeFourthNumber.setText(text[3].toString())
                        mBinding.codeFifthNumber.setText(text[4].toString())
                        mBinding.codeSixthNumber.setText(text[5].toString())
                        clearFocusFromEditTexts()
                        validateEditTexts()
                    } else if (text.length > 1) {
                        mBinding.codeFirstNumber.setText(text[0].toString())
                    }
                }
            }
        })

        mBinding.codeSecondNumber.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }


            override fun afterTextChanged(s: Editable?) {
                // An emptied field sends focus back to the previous field with the caret at its
                // end, so backspacing walks leftwards; one character sends focus to the next
                // field. The same pattern repeats for fields three to five.
                if (s != null && s.isEmpty() && !btnClicked ){
                    mBinding.codeFirstNumber.requestFocus()
                    mBinding.codeFirstNumber.setSelection(mBinding.codeFirstNumber.text.length)
                } else if (s != null && s.length == 1) {
                    mBinding.codeThirdNumber.requestFocus()
                }
            }
        })

        mBinding.codeThirdNumber.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }


            override fun afterTextChanged(s: Editable?) {
                // Same as the second field: empty goes back to the second field, one character
                // forward to the fourth.
                if (s != null && s.isEmpty() && !btnClicked){
                    mBinding.codeSecondNumber.requestFocus()
                    mBinding.codeSecondNumber.setSelection(mBinding.codeSecondNumber.text.length)
                } else if (s != null && s.length == 1) {
                    mBinding.codeFourthNumber.requestFocus()
                }
            }
        })

        mBinding.codeFourthNumber.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }


            override fun afterTextChanged(s: Editable?) {
                // Empty goes back to the third field, one character forward to the fifth.
                if (s != null && s.isEmpty() && !btnClicked){
                    mBinding.codeThirdNumber.requestFocus()
                    mBinding.codeThirdNumber.setSelection(mBinding.codeThirdNumber.text.length)
                } else if (s != null && s.length == 1) {
                    mBinding.codeFifthNumber.requestFocus()
                }
            }
        })

        mBinding.codeFifthNumber.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }


            override fun afterTextChanged(s: Editable?) {
                // Empty goes back to the fourth field, one character forward to the sixth.
                if (s != null && s.isEmpty() && !btnClicked){
                    mBinding.codeFourthNumber.requestFocus()
                    mBinding.codeFourthNumber.setSelection(mBinding.codeFourthNumber.text.length)
                } else if (s != null && s.length == 1) {
                    mBinding.codeSixthNumber.requestFocus()
                }
            }
        })

        mBinding.codeSixthNumber. addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No action needed here
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }


            // The last field has no forward step, so filling it leaves focus here; only emptying
            // it moves focus back to the fifth field.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isEmpty() && !btnClicked){
                    mBinding.codeFifthNumber.requestFocus()
                    mBinding.codeFifthNumber.setSelection(mBinding.codeFifthNumber.text.length)
                }
            }
        })
    }

    private fun validateEditTexts() {
        // Checks only that each field has some text, not that it is a digit.
        val allFilled = mBinding.codeFirstNumber.text.isNotEmpty() &&
                mBinding.codeSecondNumber.text.isNotEmpty() &&
                mBinding.codeThirdNumber.text.isNotEmpty() &&
                mBinding.codeFourthNumber.text.isNotEmpty() &&
                mBinding.codeFifthNumber.text.isNotEmpty() &&
                mBinding.codeSixthNumber.text.isNotEmpty()

        // For example, five filled fields and an empty sixth give the faded background and a
        // disabled button; filling the sixth switches to the full background and enables it.
        if (allFilled) {
            mBinding.enableBtn.setBackgroundResource(R.drawable.green_button_background)
            mBinding.enableBtn.isEnabled = true
        } else {
            mBinding.enableBtn.setBackgroundResource(R.drawable.green_button_background_50)
            mBinding.enableBtn.isEnabled = false
        }
    }

    /**
     * Each field shows the active background while focused and the plain one otherwise, so the
     * focus moves made by the watchers are visible to the user.
     */
    private fun setupNumberInputs() {
        mBinding.codeFirstNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                mBinding.codeFirstNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeFirstNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeSecondNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                mBinding.codeSecondNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeSecondNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeThirdNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                mBinding.codeThirdNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeThirdNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeFourthNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                mBinding.codeFourthNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeFourthNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeFifthNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                mBinding.codeFifthNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeFifthNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }

        mBinding.codeSixthNumber.setOnFocusChangeListener { _, focused ->
            if (!focused) {
                mBinding.codeSixthNumber.setBackgroundResource(R.drawable.input_field_background)
            } else {
                mBinding.codeSixthNumber.setBackgroundResource(R.drawable.active_input_field_background)
            }
        }
    }

    /**
     * Joins the fields in order, so fields holding 4, 0, 7, 1, 9, 2 produce "407192"; no length or
     * content check happens here, since the button is only enabled when all six fields are
     * non-empty.
     */
    private fun buildOtpCode(): String {
        val firstNumber = mBinding.codeFirstNumber.text.toString()
        val secondNumber = mBinding.codeSecondNumber.text.toString()
        val thirdNumber = mBinding.codeThirdNumber.text.toString()
        val fourthNumber = mBinding.codeFourthNumber.text.toString()
        val fifthNumber = mBinding.codeFifthNumber.text.toString()
        val sixthNumber = mBinding.codeSixthNumber.text.toString()

        return firstNumber + secondNumber + thirdNumber +
                fourthNumber +
                fifthNumber + sixthNumber
    }

    private fun hideKeyboard() {
        // Uses the root view's window token, so the keyboard closes whichever field currently has
        // focus.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }
}
