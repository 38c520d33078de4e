/*
 * Shows an existing beneficiary passed in through intent extras and lets the user change only its
 * nickname and its optional notification email, then sends the edited body through the view
 * model's put call. Startup runs in order: inflate the views, bind the reconnect overlay, read the
 * extras, fetch the user if online, fill the views, then attach observers, text watchers and click
 * listeners. The user's beneficiary permissions set the save button's label. A successful put
 * opens the no-pending-actions screen, while a failed put is parsed for nickname and email field
 * errors. A connectivity receiver, active between onStart and onStop, restores the main view when
 * the network comes back.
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
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.databinding.ActivityEditRecipientThirdStepBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.view_model.RecipientDetailsThirdStepActivityViewModel
import com.garneria.android.view_model.RecipientDetailsThirdStepActivityViewModelFactory
import java.io.IOException
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import okhttp3.ResponseBody
import org.json.JSONObject

class EditRecipientThirdStepActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityEditRecipientThirdStepBinding
    private lateinit var mViewModel: RecipientDetailsThirdStepActivityViewModel
    /**
     * Mirrors the email toggle. It decides whether validateEditTexts also requires an email and
     * whether mapValues sends the typed email or an empty string.
     */
    private var emailNotificationSelected = false
    private lateinit var receivedBeneficiaryBody: BeneficiaryBody
    private lateinit var receivedBeneficiaryUUID: String
    /**
     * Rebuilt from the inputs on every save click and then passed to putBeneficiary.
     */
    private lateinit var finalBeneficiaryBody: BeneficiaryBody
    private lateinit var reconnectBinding: ReconnectLayoutBinding
    /**
     * Starts as true, so a first broadcast that finds the network available while the no-internet
     * view is showing restores the main view.
     */
    private var wasNoInternet = true
    /**
     * Assigned only when userData emits, so it stays uninitialized until the user request
     * succeeds.
     */
    private lateinit var permissions : Permissions

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Check if internet was lost and now it's back
            val isInternetLost = !NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientThirdStepActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Acts only on a change from offline to online while the offline view is shown. For
            // example, wasNoInternet true, the network now up and noInternetView visible brings
            // back the main view and refetches the user.
            if (wasNoInternet && !isInternetLost && isNoInternetViewVisible) {
                mBinding.mainView.visibility  = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE


                mViewModel.getUser()
            }
            // Stored for the next broadcast, so only a real change from lost to available triggers
            // the restore above.
            wasNoInternet = isInternetLost
        }
    }


    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so broadcasts arrive only while the activity
        // is started. onCreate has already set mBinding by then.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityEditRecipientThirdStepBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        // viewSetup later sets isChecked from the received email, so this listener can also fire
        // during setup, not only on user taps.
        mBinding.emailToggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                emailNotificationSelected = true
                mBinding.recipientDetailsAddEmailView.visibility = View.VISIBLE
                validateEditTexts()
            }else{
                emailNotificationSelected = false
                mBinding.recipientDetailsAddEmailView.visibility = View.GONE
                validateEditTexts()
            }
        }

        // Binds the reconnect overlay from the same root view. Its animation loops but stays
        // hidden until a retry fails while offline.
        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.loop(true)
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    private fun initializeViewModel(){
        // The viewModels delegate builds the factory lazily, so the repositories are created on
        // the first read of viewModel, inside the coroutine below.
        val viewModel: RecipientDetailsThirdStepActivityViewModel by viewModels {
            val repository = BeneficiariesRepository(this@EditRecipientThirdStepActivity.application)
            val userRepository = UserRepository(this@EditRecipientThirdStepActivity.application )
            RecipientDetailsThirdStepActivityViewModelFactory(repository, userRepository)
        }

        // Both extras are required. A missing one makes the non-null assertion throw when the
        // screen opens.
        receivedBeneficiaryBody = intent.getParcelableExtra("BENEFICIARY_BODY")!!
        receivedBeneficiaryUUID = intent.getStringExtra("BENEFICIARY_UUID")!!

        lifecycleScope.launch {
            mViewModel = viewModel

            // Offline, no user request is made. The network receiver or the try-again button calls
            // getUser later.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@EditRecipientThirdStepActivity)) {
                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }



            // The fields are filled before setupTextInputs adds the watchers, so these setText
            // calls do not run the watchers. viewSetup calls validateEditTexts itself instead.
            viewSetup(receivedBeneficiaryBody)

            setupObservers()

            setupTextInputs()

            setupClickListeners()
        }
    }

    private fun setupObservers(){
        mViewModel.isLoading.observe(this@EditRecipientThirdStepActivity){}

        mViewModel.errorMessage.observe(this@EditRecipientThirdStepActivity){}

        // Only this error stream drives the UI. Each field message is shown or hidden separately,
        // and the generic dialog appears only when the body has neither field error.
        mViewModel.errorMessageDataPut.observe(this@EditRecipientThirdStepActivity) { errorResponse ->
            if (errorResponse != null) {
                val (nicknameError, emailError) = getErrorMessagesFromErrorResponse(errorResponse)

                if (nicknameError != null) {
                    mBinding.nicknameError.visibility = View.VISIBLE
                    mBinding.nicknameError.text = nicknameError
                } else {
                    mBinding.nicknameError.visibility = View.GONE
                }
                if (emailError != null) {
                    mBinding.emailError.visibility = View.VISIBLE
                    mBinding.emailError.text = emailError
                } else {
                    mBinding.emailError.visibility = View.GONE
                }
                // For example, a body with field_codes.email but no nickname entry shows only the
                // email error and no dialog, while a body without field_codes shows the dialog.
                if (nicknameError == null && emailError == null) {
                    showErrorDialog()
                }
            }
        }

        mViewModel.errorMessagePut.observe(this@EditRecipientThirdStepActivity){}

        // With neither role the button keeps the label it was given in the layout.
        mViewModel.userData.observe(this@EditRecipientThirdStepActivity){
            permissions = it.permissions
            val hasSubmitterPermission = permissions.beneficiary.contains("submitter")
            val isAdmin = permissions.beneficiary.any { it == "admin" || it == "approver" }

            if (isAdmin){
                mBinding.buttonSave.text = getString(R.string.update)
            }
            // Checked after the admin test, so it wins when both roles are present. For example,
            // ["admin","submitter"] ends with the submit-for-approval label.
            if (hasSubmitterPermission) {
                mBinding.buttonSave.text = getString(R.string.submit_for_approval)
            }

        }


        // Any emission, including a null response, navigates on. A null response passes a null
        // uuid extra.
        mViewModel.putBeneficiaryResponse.observe(this@EditRecipientThirdStepActivity){ response ->

            val intent = Intent(this@EditRecipientThirdStepActivity, RecipientNoPendingActionsActivity::class.java)
            intent.putExtra("BENEFICIARY_UUID", response?.data?.uuid)
            startActivity(intent)
            // Sets RESULT_OK before finish so the activity that launched this screen receives the
            // result.
            setResult(Activity.RESULT_OK)
            finish()

        }
    }

    private fun showErrorDialog() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Error")
        alertDialogBuilder.setMessage("Something went wrong, the recipient was not updated")
        alertDialogBuilder.setPositiveButton("OK") { dialog, _ ->
            dialog.dismiss()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * The nickname is always required. The email is required only while the toggle is on, and only
     * for being non-empty, with no format check. The button's enabled state, text colour and
     * background are changed together.
     */
    private fun validateEditTexts() {
        if (!emailNotificationSelected) {
            if (mBinding.beneficiaryReferenceName.text.isNotEmpty()) {
                mBinding.buttonSave.isEnabled = true
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.white))
                mBinding.buttonSave.setBackgroundResource(R.drawable.active_button_background)
            } else {
                mBinding.buttonSave.isEnabled = false
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
                mBinding.buttonSave.setBackgroundResource(R.drawable.disabled_button_background)
            }
        } else {
            if (mBinding.beneficiaryEmail.text.isNotEmpty() &&
                mBinding.beneficiaryReferenceName.text.isNotEmpty()
            ) {
                mBinding.buttonSave.isEnabled = true
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.white))
                mBinding.buttonSave.setBackgroundResource(R.drawable.active_button_background)
            } else {
                mBinding.buttonSave.isEnabled = false
                mBinding.buttonSave.setTextColor(ContextCompat.getColor(this, R.color.disabledButtonText))
                mBinding.buttonSave.setBackgroundResource(R.drawable.disabled_button_background)
            }
        }
    }

    /**
     * Expects a body shaped like
     * {"error":{"field_codes":{"nickname":[{"message":…}],"email":[{"message":…}]}}} and takes
     * only the first message of each array. Any parse or read error is printed, and the messages
     * found so far are returned, so the result is often (null, null).
     */
    private fun getErrorMessagesFromErrorResponse(errorResponse: ResponseBody): Pair<String?, String?> {
        var nicknameErrorMessage: String? = null
        var emailErrorMessage: String? = null


        try {
            // peek reads through a view of the buffered source without consuming it, so the body
            // can still be read again elsewhere.
            val jsonString = errorResponse.source().peek().readUtf8()
            val jsonObject = JSONObject(jsonString)
            val errorObject = jsonObject.getJSONObject("error")

            // Both field_codes and each field key are checked with has(), so a missing key leaves
            // its message null instead of throwing.
            val fieldCodesObject = if (errorObject.has("field_codes")) errorObject.getJSONObject("field_codes") else null
            if (fieldCodesObject != null) {

                val nicknameArray = if (fieldCodesObject.has("nickname")) fieldCodesObject.getJSONArray("nickname") else null
                if (nicknameArray != null && nicknameArray.length() > 0) {
                    nicknameErrorMessage = nicknameArray.getJSONObject(0).getString("message")
                }

                val emailArray = if (fieldCodesObject.has("email")) fieldCodesObject.getJSONArray("email") else null
                if (emailArray != null && emailArray.length() > 0) {
                    emailErrorMessage = emailArray.getJSONObject(0).getString("message")
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return Pair(nicknameErrorMessage, emailErrorMessage)
    }

    private fun setupClickListeners(){
        mBinding.goBackButtonStepThree.setOnClickListener(){
            finish()
        }

        mBinding.buttonSave.setOnClickListener(){
            // The body is built at click time, so it reflects the current nickname, toggle and
            // email.
            finalBeneficiaryBody = mapValues()

            hideKeyboard()

            // Offline, nothing is sent and the offline view is shown. The receiver only refetches
            // the user, so the user must tap save again after reconnecting.
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mViewModel.putBeneficiary(receivedBeneficiaryUUID, finalBeneficiaryBody)
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
            }
        }

        mBinding.tryAgainButton.setOnClickListener(){
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE

                mViewModel.getUser()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                // When the retry fails, the looping reconnect overlay is shown for 2000 ms and
                // then hidden again by a delayed post on the main looper.
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the root view's window token with no flags, which closes the keyboard whichever
        // field has focus.
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Only the nickname and the email come from the inputs. Every other field is copied from the
     * received body in the positional order of BeneficiaryBody's constructor, so that order must
     * match the constructor if it changes.
     */
    private fun mapValues(): BeneficiaryBody{
        val reference = mBinding.beneficiaryReferenceName.text.toString()

        var email = ""
        // With the toggle off the email is sent as an empty string, so switching the toggle off
        // clears an existing email on save.
        if (emailNotificationSelected){
            email = mBinding.beneficiaryEmail.text.toString()
        }

        return BeneficiaryBody(
            reference,
            receivedBeneficiaryBody.type,
            receivedBeneficiaryBody.first_name,
            receivedBeneficiaryBody.last_name,
            receivedBeneficiaryBody.company_name,
            receivedBeneficiaryBody.bank_account_country,
            receivedBeneficiaryBody.currency,
            email,
            receivedBeneficiaryBody.account_number,
            receivedBeneficiaryBody.sort_code,
            receivedBeneficiaryBody.iban,
            receivedBeneficiaryBody.bic_swift,
            receivedBeneficiaryBody.aba,
            receivedBeneficiaryBody.bsb,
            receivedBeneficiaryBody.routing_number,
            receivedBeneficiaryBody.cnaps,
            receivedBeneficiaryBody.bank_branch_number,
            receivedBeneficiaryBody.cpf_cnpj,
            receivedBeneficiaryBody.telephone,
            receivedBeneficiaryBody.bank_code,
            receivedBeneficiaryBody.id_number,
            receivedBeneficiaryBody.account_type,
            receivedBeneficiaryBody.line1,
            receivedBeneficiaryBody.line2,
            receivedBeneficiaryBody.city,
            receivedBeneficiaryBody.country,
            receivedBeneficiaryBody.state,
            receivedBeneficiaryBody.postal_code
        )
    }

    /**
     * Both watchers run validateEditTexts on every change, so the save button's state follows each
     * keystroke in either field.
     */
    private fun setupTextInputs() {
        mBinding.beneficiaryReferenceName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {}
        })

        mBinding.beneficiaryEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateEditTexts()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {}
        })
    }

    /**
     * Fills the read-only summary and the editable fields from the received body. It must run
     * before the watchers are added, and it ends with the button state already validated.
     */
    private fun viewSetup(beneficiary: BeneficiaryBody){
        val isBusiness = beneficiary.type == "company"

        if (isBusiness) {
            mBinding.beneficaryAccountTypeImage.setImageResource(R.mipmap.business_account_icon)
        } else {
            mBinding.beneficaryAccountTypeImage.setImageResource(R.mipmap.personal_account_icon)
        }

        mBinding.beneficiaryReferenceName.setText(receivedBeneficiaryBody.nickname)
        mBinding.beneficiaryEmail.setText(receivedBeneficiaryBody.email)

        // An empty stored email means no notification, so the toggle starts off and the email
        // section is hidden.
        emailNotificationSelected = receivedBeneficiaryBody.email != ""

        if (emailNotificationSelected){
            mBinding.emailToggle.isChecked = true
            mBinding.recipientDetailsAddEmailView.visibility = View.VISIBLE
            validateEditTexts()
        }else{
            mBinding.emailToggle.isChecked = false
            mBinding.recipientDetailsAddEmailView.visibility = View.GONE
            validateEditTexts()
        }

        val currencyCode = beneficiary.currency
        val drawable: Drawable? = getCurrencyImage(currencyCode)
        mBinding.beneficiaryFlag.setImageDrawable(drawable)

        mBinding.beneficiaryCurrencyTextView.text = beneficiary.currency

        // A company shows its company name. Any other type shows the first and last names joined
        // by a space.
        if (beneficiary.type == "company") {
            mBinding.beneficiaryFullName.text = beneficiary.company_name
        } else {
            val fullName = "${beneficiary.first_name} ${beneficiary.last_name}"
            mBinding.beneficiaryFullName.text = fullName
        }

        // Prefers the account number over the IBAN. If both are empty, the view's visibility and
        // text are left as the layout set them.
        if (beneficiary.account_number.isNotEmpty()) {
            mBinding.beneficiaryAccountNumberText.visibility = View.VISIBLE
            mBinding.beneficiaryAccountNumberText.text = beneficiary.account_number
        } else if (beneficiary.iban.isNotEmpty()) {
            mBinding.beneficiaryAccountNumberText.visibility = View.VISIBLE
            mBinding.beneficiaryAccountNumberText.text = beneficiary.iban
        }
    }

    /**
     * Looks up a drawable by name, for example "GBP" becomes "currency_gbp". getIdentifier returns
     * 0 when no such resource exists, and then the generic "flag" drawable is used instead.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val wantedID = "currency_" + currencyCode.lowercase()
        val wantedDrawableID = resources.getIdentifier(wantedID, "drawable", packageName)

        return if (wantedDrawableID != 0) {
            ResourcesCompat.getDrawable(resources, wantedDrawableID, null)
        } else {
            val flag = "flag"
            val flagResourcesID = resources.getIdentifier(flag, "drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagResourcesID, null)
        }
    }
}
