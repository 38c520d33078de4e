/*
 * Runs the final step of adding a recipient: it shows the beneficiary details passed in the
 * launching intent, collects a nickname and an optional notification email, and posts the finished
 * body through the view model. The view model is created, the user is loaded, and then observers
 * and listeners are attached inside one coroutine. Observers turn user permissions into the save
 * button label, turn field errors into inline messages or a dialog, and end the screen once a UUID
 * comes back. A connectivity receiver and the try-again button switch between the main view and
 * the no-internet view.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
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
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.databinding.ActivityRecipientDetailsThirdStepBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.RecipientDetailsThirdStepActivityViewModel
import com.garneria.android.view_model.RecipientDetailsThirdStepActivityViewModelFactory
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.IOException

class RecipientDetailsThirdStepActivity : BaseAuthActivity() {

    private lateinit var mViewModel: RecipientDetailsThirdStepActivityViewModel
    /**
     * Mirrors the email toggle; validateEditTexts uses it to decide whether the email field is
     * required, and mapValues uses it to decide whether the email is sent.
     */
    private var emailNotificationSelected = false
    private lateinit var mBinding: ActivityRecipientDetailsThirdStepBinding
    /**
     * Rebuilt by mapValues on every save tap, so it always reflects the fields at the moment of
     * posting.
     */
    private lateinit var finalBeneficiaryBody : BeneficiaryBody
    /**
     * Filled from the required intent extra; viewSetup reads it to fill the screen and mapValues
     * copies every field except nickname and email from it.
     */
    private lateinit var receivedBeneficiaryBody : BeneficiaryBody
    /**
     * Stays null unless the caller passed a currency; after a successful post it decides between
     * opening the next screen and returning a result.
     */
    private var preSelectedCurrencyCode : String? = null
    private lateinit var permissions: Permissions
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Holds the connectivity state seen at the previous broadcast. It starts as true, so the first
     * broadcast received while online can already restore the main view.
     */
    private var wasNoInternet = true

    /**
     * Restores the main view only on an offline-to-online change and only if the no-internet view
     * is showing. If it was hidden, nothing changes and only the stored state is updated.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val nowConnected = NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientDetailsThirdStepActivity)
            val nowNoInternet = !nowConnected

            val isNoInternetViewDisplayed = mBinding.noInternetView.visibility == View.VISIBLE

            // If we just came back online AND NoInternetView is currently visible -> resume
            if (wasNoInternet && !nowNoInternet && isNoInternetViewDisplayed) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            }

            // Updated on every broadcast so the next one can detect a transition.
            wasNoInternet = nowNoInternet
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered for the visible lifetime only; onStop must unregister the same instance,
        // because unregistering a receiver that was never registered throws.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityRecipientDetailsThirdStepBinding.inflate(LayoutInflater.from(this))
        val rootView = mBinding.root
        setContentView(rootView)

        // Both branches revalidate, because turning the toggle on makes an empty email field block
        // saving.
        mBinding.emailToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                emailNotificationSelected = true
                mBinding.recipientDetailsAddEmailView.visibility = View.VISIBLE
                validateEditTexts()
            } else {
                emailNotificationSelected = false
                mBinding.recipientDetailsAddEmailView.visibility = View.GONE
                validateEditTexts()
            }
        }

        // The reconnect layout is bound from the same root, so its views belong to this activity's
        // layout. The animation starts looping now but stays hidden until the try-again button
        // shows it.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Enables the save button only when the required fields are non-empty. For example, with the
     * toggle on, a nickname of "Acme" and an empty email, the second branch disables the button.
     * With the toggle off, only the nickname matters.
     */
    private fun validateEditTexts() {
        if(emailNotificationSelected == false) {
            if (mBinding.beneficiaryReferenceName.text.length > 0) {
                mBinding.buttonSave.isEnabled = true
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.white))
                mBinding.buttonSave.setBackgroundResource(R.drawable.active_button_background)
            } else {
                mBinding.buttonSave.isEnabled = false
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
                mBinding.buttonSave.setBackgroundResource(R.drawable.disabled_button_background)            }
        }
        else {
            if (mBinding.beneficiaryEmail.text.length > 0 && mBinding.beneficiaryReferenceName.text.length > 0) {
                mBinding.buttonSave.isEnabled = true
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.white))
                mBinding.buttonSave.setBackgroundResource(R.drawable.active_button_background)            }
            else {
                mBinding.buttonSave.isEnabled = false
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
                mBinding.buttonSave.setBackgroundResource(R.drawable.disabled_button_background)            }
        }
    }

    private fun initializeViewModel() {
        // The viewModels delegate is lazy, so the factory runs the first time viewModel is read
        // inside the coroutine below.
        val viewModel by viewModels<RecipientDetailsThirdStepActivityViewModel> {
            RecipientDetailsThirdStepActivityViewModelFactory(BeneficiariesRepository(this.application), UserRepository(this.application))
        }
        // The beneficiary body extra is required; the non-null assertion throws if the caller did
        // not supply it.
        receivedBeneficiaryBody = intent.getParcelableExtra("BENEFICIARY_BODY")!!
        preSelectedCurrencyCode = intent.getStringExtra("PRESELECTED_COUNTRY")

        // Every later setup step runs after mViewModel is assigned, because observers and
        // listeners read it.
        lifecycleScope.launch {
            mViewModel = viewModel

            if (NetworkAvailabilityHelper.isNetworkAvailable(this@RecipientDetailsThirdStepActivity)) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }

            // viewSetup runs before setupTextInputs, so the text it sets does not yet reach the
            // watchers.
            viewSetup(receivedBeneficiaryBody)
            setupObservers()
            setupTextInputs()
            setupClickListeners()
        }
    }

    private fun setupObservers() {
        // Loading state is observed but has no visible effect.
        mViewModel.isLoading.observe(this) {
        }
        // Of the three recognised messages, only "Service Unavailable" changes the screen; the
        // other two just suppress the generic dialog in the error data observer.
        mViewModel.errorMessage.observe(this) {
            when (it) {
                "Under Maintenance" -> {

                }
                "Internal Server Error" -> {

                }
                "Service Unavailable" -> {
                    showConnectionLostDuringPostMethod()
                }
            }
        }
        // Each error body sets both inline error views, showing or hiding each one. The generic
        // dialog appears only when neither field has a message and the current errorMessage is not
        // one of the three general texts. For example, an unparsable body gives (null, null) and,
        // without a general message, shows the dialog.
        mViewModel.errorMessageData.observe(this){
            it?.let {
                val (nicknameError, emailError) = getErrorMessagesFromErrorResponse(it)
                if (nicknameError != null){
                    mBinding.nicknameError.visibility = View.VISIBLE
                    mBinding.nicknameError.text = nicknameError
                } else {
                    mBinding.nicknameError.visibility = View.GONE
                }
                if (emailError != null){
                    mBinding.emailError.visibility = View.VISIBLE
                    mBinding.emailError.text = emailError
                } else {
                    mBinding.emailError.visibility = View.GONE
                }

                val isGeneralErrorMessage = mViewModel.errorMessage.value == "Under Maintenance" || mViewModel.errorMessage.value == "Service Unavailable" || mViewModel.errorMessage.value == "Internal Server Error"
                if (nicknameError == null && emailError == null && !isGeneralErrorMessage){
                    showErrorDialog()
                }
            }
        }
        // The submitter check runs after the editor check, so a user with both "submitter" and
        // "admin" sees the submit-for-approval label. With neither role, the label keeps its
        // layout text.
        mViewModel.userData.observe(this) {
            permissions = it.permissions
            val hasSubmitter = permissions.beneficiary.contains("submitter")
            val hasEditor = permissions.beneficiary.any { it == "admin" || it == "approver" }

            if(hasEditor){
                mBinding.buttonSave.text = getString(R.string.save1)
            }
            if (hasSubmitter){
                mBinding.buttonSave.text = getString(R.string.submit_for_approval)
            }
        }
        // A response without a UUID is ignored and the screen stays open.
        mViewModel.postBeneficiaryResponse.observe(this){ response ->
            val beneficiaryUUID : String? = response?.data?.uuid
            beneficiaryUUID?.let {
                // With no preselected currency, the flow continues to the no-pending-actions
                // screen with the new UUID, and the caller gets RESULT_OK without data. Otherwise
                // the UUID goes back to the caller as CREATED_BENEFICIARY_UUID.
                if (preSelectedCurrencyCode == null){
                    val intent = Intent(this, RecipientNoPendingActionsActivity::class.java)
                    intent.putExtra("BENEFICIARY_UUID", it)
                    setResult(Activity.RESULT_OK)
                    startActivity(intent)
                    finish()
                }
                else {
                    val resultIntent = Intent()
                    resultIntent.putExtra("CREATED_BENEFICIARY_UUID", beneficiaryUUID)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    private fun showErrorDialog() {
        val alertDialogBuilder = androidx.appcompat.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Error")
        alertDialogBuilder.setMessage("Something went wrong, the recipient was not saved")
        alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Returns (nickname message, email message). Either one is null when that field has no entry.
     * Both are null when the body is not JSON or has no "error" object, because getJSONObject
     * throws and the catch falls through to the last return.
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Pair<String?, String?> {
        try {
            // The body is read through a peek, so the same ResponseBody can be parsed again.
            // Expected shape:
            // {"error":{"field_codes":{"nickname":[{"message":"..."}],"email":[...]}}}. Only the
            // first message for each field is used.
            val errorBody = errorResponse.source().peek().readUtf8()
            val jsonObject = JSONObject(errorBody)

            val errorObject = jsonObject.getJSONObject("error")
            var nicknameMessage: String? = null
            var emailMessage: String? = null

            // A body with an "error" object but no "field_codes" yields two nulls without an
            // exception.
            if (errorObject.has("field_codes")) {
                val fieldCodesObject = errorObject.getJSONObject("field_codes")

                if (fieldCodesObject.has("nickname") && fieldCodesObject.getJSONArray("nickname").length() > 0) {
                    nicknameMessage = fieldCodesObject.getJSONArray("nickname").getJSONObject(0).getString("message")
                }

                if (fieldCodesObject.has("email")) {
                    val emailArray = fieldCodesObject.getJSONArray("email")
                    if (emailArray != null && emailArray.length() > 0) {
                        emailMessage = emailArray.getJSONObject(0).getString("message")
                    }
                }
            }

            return Pair(nicknameMessage, emailMessage)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Pair(null, null) // Return null values to indicate an error.
    }

    private fun setupClickListeners() {
        mBinding.goBackButtonStepThree.setOnClickListener{
            finish()
        }

        // Offline taps do not post. They swap in the no-internet view, and the try-again button or
        // the connectivity receiver brings the form back.
        mBinding.buttonSave.setOnClickListener {
            finalBeneficiaryBody = mapValues()
            hideKeyboard()
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.postBeneficiary(finalBeneficiaryBody)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        // When still offline, the reconnect layout is shown for 2000 ms and then hidden again by a
        // main-thread callback.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        // Closes the screen with RESULT_OK and no data.
        mBinding.viewRecipientsButton.setOnClickListener{
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Uses the root view's window token instead of the focused view; any view attached to the
     * window gives the same token.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocusView = mBinding.root

        inputMethodManager.hideSoftInputFromWindow(currentFocusView.windowToken, 0)
    }

    /**
     * Only the nickname and email come from this screen; every other value is copied from the
     * received body. Arguments are passed by position, so their order must match BeneficiaryBody's
     * constructor parameters.
     */
    private fun mapValues() : BeneficiaryBody {

        val nicknameValue = mBinding.beneficiaryReferenceName.text.toString()
        val typeValue = receivedBeneficiaryBody.type
        val firstNameValue = receivedBeneficiaryBody.first_name
        val lastNameValue = receivedBeneficiaryBody.last_name
        val companyNameValue = receivedBeneficiaryBody.company_name
        val bankAccountCountryValue = receivedBeneficiaryBody.bank_account_country
        val currencyValue = receivedBeneficiaryBody.currency
        // An empty string, not null, is sent when the email toggle is off, even if the field still
        // holds text.
        val emailValue = if (emailNotificationSelected) mBinding.beneficiaryEmail.text.toString() else ""
        val accountNumberValue = receivedBeneficiaryBody.account_number
        val sortCodeValue = receivedBeneficiaryBody.sort_code
        val ibanValue = receivedBeneficiaryBody.iban
        val bicSwiftValue = receivedBeneficiaryBody.bic_swift
        val abaValue = receivedBeneficiaryBody.aba
        val bsbValue = receivedBeneficiaryBody.bsb
        val routingNumberValue = receivedBeneficiaryBody.routing_number
        val cnapsValue = receivedBeneficiaryBody.cnaps
        val bankBranchNumberValue = receivedBeneficiaryBody.bank_branch_number
        val cpfCnpjValue = receivedBeneficiaryBody.cpf_cnpj
        val telephoneValue = receivedBeneficiaryBody.telephone
        val bankCodeValue = receivedBeneficiaryBody.bank_code
        val idNumberValue = receivedBeneficiaryBody.id_number
        val accountTypeValue = receivedBeneficiaryBody.account_type
        val town_cityValue = receivedBeneficiaryBody.line1
        val line2Value = receivedBeneficiaryBody.line2
        val line3Value = receivedBeneficiaryBody.city
        val countyValue = receivedBeneficiaryBody.country
        val stateValue = receivedBeneficiaryBody.state
        val postCodeValue = receivedBeneficiaryBody.postal_code

        return BeneficiaryBody(
            nicknameValue,
            typeValue,
            firstNameValue,
            lastNameValue,
            companyNameValue,
            bankAccountCountryValue,
            currencyValue,
            emailValue,
            accountNumberValue,
            sortCodeValue,
            ibanValue,
            bicSwiftValue,
            abaValue,
            bsbValue,
            routingNumberValue,
            cnapsValue,
            bankBranchNumberValue,
            cpfCnpjValue,
            telephoneValue,
            bankCodeValue,
            idNumberValue,
            accountTypeValue,
            town_cityValue,
            line2Value,
            line3Value,
            countyValue,
            stateValue,
            postCodeValue,
        )
    }

    private fun setupTextInputs() {
        mBinding.beneficiaryReferenceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each nickname edit is copied into beneficiaryFullName, so the summary follows
                // what the user types.
                mBinding.beneficiaryFullName.setText(s)
                validateEditTexts()
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        mBinding.beneficiaryEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Hides the no-internet view too, so only the connection-lost view is visible after a failed
     * post.
     */
    private fun showConnectionLostDuringPostMethod() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.connectionLostDuringPostMethodView.visibility = View.VISIBLE
    }

    /**
     * Prefills the nickname with the company name, or with first and last name joined by a space
     * (for example "Ana" and "Lima" give "Ana Lima"). Because the watchers are not attached yet,
     * this method sets beneficiaryFullName and calls validateEditTexts itself.
     */
    private fun viewSetup(beneficiary : BeneficiaryBody) {
        val isCompany = beneficiary.type == "company"


        if(isCompany){
            mBinding.beneficiaryReferenceName.setText(beneficiary.company_name)
            mBinding.beneficaryAccountTypeImage.setImageResource(R.mipmap.business_account_icon)
        }
        else {
            val concatenatedString = "${beneficiary.first_name} ${beneficiary.last_name}"
            mBinding.beneficiaryReferenceName.setText(concatenatedString)
            mBinding.beneficaryAccountTypeImage.setImageResource(R.mipmap.personal_account_icon)
        }

        // Needed here because no text watcher is attached yet to enable the button for the
        // prefilled nickname.
        validateEditTexts()

        val flagImageDrawable = getCurrencyImage(beneficiary.currency)
        mBinding.beneficiaryFlag.setImageDrawable(flagImageDrawable)
        mBinding.beneficiaryCurrencyTextView.text = beneficiary.currency
        if (beneficiary.type == "company") {
            mBinding.beneficiaryFullName.setText(beneficiary.company_name)
        } else {
            val concatenatedString = "${beneficiary.first_name} ${beneficiary.last_name}"
            mBinding.beneficiaryFullName.setText(concatenatedString)
        }

        // The account number wins over the IBAN. If both are empty, the view keeps its layout
        // visibility and text.
        if (beneficiary.account_number.isNotEmpty()) {
            mBinding.beneficiaryAccountNumberText.visibility = View.VISIBLE
            mBinding.beneficiaryAccountNumberText.text = beneficiary.account_number
        } else if (beneficiary.iban.isNotEmpty()) {
            mBinding.beneficiaryAccountNumberText.visibility = View.VISIBLE
            mBinding.beneficiaryAccountNumberText.text = beneficiary.iban
        }
    }

    /**
     * Kotlin's lowercase() does not depend on the device locale, so "USD" always maps to
     * "currency_usd".
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Image resources are named like "currency_usd" for USD, "currency_eur" for EUR, etc.
        val resourceName = "currency_${currencyCode.lowercase()}"

        // Try to get the drawable resource based on the resource name
        val resourceId = resources.getIdentifier(resourceName, "drawable", packageName)

        // If the resourceId is not found, there is no image for the given currency code
        if (resourceId == 0) {
            // Default image when the currency code doesn't have a corresponding image
            val defaultResourceName = "flag"
            // The fallback is looked up by name in the same way.
            val defaultResourceId = resources.getIdentifier(defaultResourceName, "drawable", packageName)
            return ResourcesCompat.getDrawable(resources, defaultResourceId, null)
        }

        // Return the drawable for the found resource
        return ResourcesCompat.getDrawable(resources, resourceId, null)
    }
}
