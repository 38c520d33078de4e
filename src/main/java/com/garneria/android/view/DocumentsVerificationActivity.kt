package com.garneria.android.view

import android.app.Activity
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
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.data.SupportingDocumentItem
import com.garneria.android.data.SupportingDocumentsResponse
import com.garneria.android.data.SupportingDocumentsWrapper
import com.garneria.android.databinding.ActivityDocumentsVerificationBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.databinding.ReconnectLayoutBinding
import com.garneria.android.repository.SupportingDocumentsRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.DocumentVerificationViewModel
import com.garneria.android.view_model.DocumentsVerificationViewModelFactory
import com.google.firebase.messaging.FirebaseMessaging
import helpers.CreateLinearLayoutViewHelpers
import helpers.CreateTextViewHelpers
import helpers.ExtractErrorMessageHelper
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import kotlinx.coroutines.launch

class DocumentsVerificationActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityDocumentsVerificationBinding
    private lateinit var mViewModel: DocumentVerificationViewModel
    private lateinit var documentsUploadResultLauncher: ActivityResultLauncher<Intent>

    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    private lateinit var groupedDocuments: Map<String, List<SupportingDocumentItem>>
    private val checkedIcons = mutableMapOf<String, ImageView>()
    private lateinit var supportingDocumentsResponse: SupportingDocumentsResponse

    // Properties for network state tracking
    private var wasNoInternet = true

    /**
     * BroadcastReceiver to detect network connectivity changes.
     */
    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            val isNow_noInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@DocumentsVerificationActivity)
            val isVisible_noInternetView = mBinding.noInternetView.visibility == View.VISIBLE

            // Reload once the connection comes back while the "No internet" view is shown
            if (wasNoInternet && !isNow_noInternet && isVisible_noInternetView) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getSupportingDocuments()
            }

            // Updated after the check so the next broadcast compares against this one. The value
            // survives onStop, so changes that happen while stopped are never seen.
            wasNoInternet = isNow_noInternet
        }
    }


    override fun onStart() {
        super.onStart()
        // Paired with unregisterReceiver in onStop. Connectivity is only tracked while the
        // activity is visible.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize ViewBinding
        mBinding = ActivityDocumentsVerificationBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        val isDarkMode = SystemSettingsHelper.isSystemInDarkTheme(this)
        val animationFile = if (isDarkMode) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }
        overlayBinding.loadingAnimation.setAnimation(animationFile)
        // The animation keeps running but stays hidden. The isLoading observer only toggles its
        // visibility and the overlay tint.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        overlayBinding.loadingOverlayContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                android.R.color.transparent
            )
        )

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = LottieDrawable.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        initializeViewModel()
    }

    /**
     * Initializes the ViewModel, sets up API calls, and attaches observers.
     */
    private fun initializeViewModel() {
        val viewModel: DocumentVerificationViewModel by viewModels {
            DocumentsVerificationViewModelFactory(
                SupportingDocumentsRepository(application)
            )
        }

        // lifecycleScope runs on Dispatchers.Main.immediate, and this block never suspends. So
        // mViewModel is assigned and the launcher is registered before onCreate returns, which is
        // before onStart registers the receiver that reads mViewModel.
        lifecycleScope.launch {
            mViewModel = viewModel

            if (NetworkAvailabilityHelper.isNetworkAvailable(this@DocumentsVerificationActivity)) {
                // Call API to retrieve user's supporting documents
                // Show 'No internet view' if no internet is available
                mViewModel.getSupportingDocuments()
            } else {
                showNoInternetView()
            }

            // Observers are attached after getSupportingDocuments is called. This still works
            // because LiveData delivers its latest value to a new observer.
            setupObservers()
            setupClickListeners()
            // registerForActivityResult must be called before the activity reaches STARTED. That
            // is why it runs from onCreate and not from a later callback.
            setupActivityResultLaunchers()
        }
    }

    private fun setupActivityResultLaunchers() {
        // Anything other than RESULT_OK leaves the screen untouched. So does a result without the
        // grouped-documents extra.
        documentsUploadResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val resultWrapper = data?.getParcelableExtra<SupportingDocumentsWrapper>(
                    "EXTRA_GROUPED_DOCUMENTS"
                )
                val isProcessCompleted = data?.getBooleanExtra(
                    "EXTRA_PROCESS_COMPLETED",
                    false
                ) ?: false
                val shouldUpdateDashboardView = data?.getBooleanExtra(
                    "SHOULD_UPDATE_DASHBOARD_VIEW",
                    false
                ) ?: false

                // When the upload flow reports completion, its documents and the dashboard flag
                // are passed on to this activity's caller, and this screen closes.
                if (isProcessCompleted && resultWrapper != null) {
                    val resultIntent = Intent().apply {
                        putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(resultWrapper.groupedDocuments))
                        putExtra("EXTRA_PROCESS_COMPLETED", true)
                        // Mark whether the Dashboard view should be updated.
                        putExtra("SHOULD_UPDATE_DASHBOARD_VIEW", shouldUpdateDashboardView)
                    }

                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else if (resultWrapper != null) {
                    // Replacing groupedDocuments means the next launch of the upload screen starts
                    // from the returned state. A later viewSetup overwrites it again with server
                    // data.
                    groupedDocuments = resultWrapper.groupedDocuments
                    val allItems = groupedDocuments.values.flatten()
                    // A document counts as uploaded only when its url is non-null.
                    val uploadedDocuments = allItems.filter { it.url != null }

                    val documentIds = uploadedDocuments.map { it.uuid }
                    updateCheckedIconVisibility(documentIds)
                }
            }
        }
    }

    /**
     * Sets up observers for LiveData objects.
     */
    private fun setupObservers() {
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

        // Only these exact strings change the UI. Any other message is ignored.
        mViewModel.errorMessage.observe(this) { message ->
            when (message) {
                "Internal Server Error" -> showServerError()
                "Service Unavailable" -> showNoInternetView()
                "Under Maintenance" -> showUnderMaintenanceView()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.errorData.observe(this) { errorBody ->
            errorBody?.let {
                // Only the second component is used. A null errorBody shows nothing.
                val (_, error) = ExtractErrorMessageHelper.extractErrorDetails(it)
                if (error == "internal_server_error") {
                    showServerError()
                }
            }
        }

        mViewModel.supportingDocumentResponse.observe(this) { supportingDocumentsResponse ->
            supportingDocumentsResponse?.let {
                // Stored before viewSetup because viewSetup reads this property, not the argument.
                this.supportingDocumentsResponse = it
                viewSetup()
            }
        }
    }

    /**
     * Sets up click listeners for navigation and action buttons.
     */
    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            finish()
        }

        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
                mViewModel.getSupportingDocuments()
            } else {
                mBinding.mainView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE

                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                // The reconnect banner is shown for 2000 ms and then hidden again, whatever the
                // network state is by then.
                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
                mViewModel.getSupportingDocuments()
            } else {
                mBinding.mainView.visibility = View.GONE
                // The maintenance view is hidden too, so that only the no-internet view remains
                // visible.
                mBinding.underMaintenanceView.visibility = View.GONE
                mBinding.noInternetView.visibility = View.VISIBLE
                reconnectBinding.reconnectLayout.visibility = View.VISIBLE

                Handler(Looper.getMainLooper()).postDelayed({
                    reconnectBinding.reconnectLayout.visibility = View.GONE
                }, 2000)
            }
        }

        mBinding.getStartedBtn.setOnClickListener {
            openVerificationDocumentsUploadActivity()
        }
    }

    /**
     * Sets up the UI by dynamically building the document sections and line elements.
     */
    private fun viewSetup() {
        // Clear existing views to prevent duplication
        mBinding.verificationDocumentsDynamicView.removeAllViews()

        // Group the documents by section
        groupedDocuments = groupDocumentsBySection(supportingDocumentsResponse)

        // Loop through each section group and create views
        groupedDocuments.forEach { (section, items) ->
            // Create section title
            val sectionTitleTextView = CreateTextViewHelpers.createTitleTextView(
                context = this,
                text = section
            )

            // Create top and bottom spacing for the group
            val groupElementsParentLayout =
                CreateLinearLayoutViewHelpers.createGroupElementsParentDefault(context = this)

            // Create and add line elements for each item in the section
            items.forEach { item ->
                // Create line element to display the document title and checked icon
                val (lineItemLayout, checkedIcon) =
                    CreateLinearLayoutViewHelpers.createVerificationDocumentsLineItem(
                        context = this,
                        text = item.title
                    )
                groupElementsParentLayout.addView(lineItemLayout)
                // Icons are keyed by uuid. If two items share a uuid, only the last created icon
                // is updated.
                checkedIcons[item.uuid] = checkedIcon
                checkedIcon.visibility = if (item.url != null) View.VISIBLE else View.GONE
            }

            // Add section title and group layout to the dynamic view container
            mBinding.verificationDocumentsDynamicView.addView(sectionTitleTextView)
            mBinding.verificationDocumentsDynamicView.addView(groupElementsParentLayout)
        }
    }

    /**
     * Launches the VerificationDocumentsUploadActivity to handle document uploads.
     */
    private fun openVerificationDocumentsUploadActivity() {
        if (!::groupedDocuments.isInitialized) return
        // groupBy keeps sections in order of first appearance. So index 0 is the section of the
        // first item in response.data.
        val sections = groupedDocuments.keys.toList() // Extract section names from the grouped documents
        val intent = Intent(this, VerificationDocumentsUploadActivity::class.java).apply {
            putExtra("EXTRA_SECTION_INDEX", 0) // Start with the first section
            putStringArrayListExtra("EXTRA_SECTIONS_LIST", ArrayList(sections)) // Dynamically pass sections
            putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(groupedDocuments))
        }

        // groupedDocuments must already be set, either by viewSetup or by a returned result,
        // before this runs.
        documentsUploadResultLauncher.launch(intent)
    }

    /**
     * Groups a list of supporting document items by their section.
     * This function organizes the supporting documents into sections based on the `section` field
     * in each `SupportingDocumentItem`. It uses `groupBy` to create a map where the keys are section titles
     * and the values are lists of corresponding `SupportingDocumentItem` objects.
     *
     * @param response The `SupportingDocumentsResponse` object containing the list of supporting document items
     *                 to be grouped.
     * @return A map where the keys are section titles (String) and the values are lists of `SupportingDocumentItem`
     *         objects associated with each section.
     */
    private fun groupDocumentsBySection(response: SupportingDocumentsResponse): Map<String, List<SupportingDocumentItem>> {
        // An empty data list yields an empty map, which means no sections are drawn and an empty
        // section list is passed on.
        return response.data.groupBy { it.section }
    }

    /**
     * Updates the visibility of checked icons for documents.
     *
     * @param documentIds A list of document IDs for which checked icons should be displayed.
     */
    private fun updateCheckedIconVisibility(documentIds: List<String>) {
        // Every icon not in documentIds is hidden, so the caller must pass the full uploaded set,
        // not just new additions.
        checkedIcons.forEach { (id, checkedIcon) ->
            checkedIcon.visibility = if (documentIds.contains(id)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Displays the "No Internet" view and hides the main content.
     */
    private fun showNoInternetView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    /**
     * Displays the "Under Maintenance" view and hides the main content.
     */
    private fun showUnderMaintenanceView() {
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Shows a retry/cancel AlertDialog for server errors.
     */
    private fun showServerError() {
        val builder = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
                if (NetworkAvailabilityHelper.isNetworkAvailable(this)) {
                    mViewModel.getSupportingDocuments()
                } else {
                    reconnectBinding.reconnectLayout.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        reconnectBinding.reconnectLayout.visibility = View.GONE
                    }, 2000)
                }
                // The dialog is dismissed after the retry decision, whether or not a reload was
                // started.
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                finish()
                dialog.dismiss()
            }
            .setCancelable(false)

        val alert = builder.create()
        alert.show()
    }

    /**
     * Displays a logout alert dialog when the session expires.
     * This prompts the user to log in again.
     */
    private fun showLogoutAlertDialog() {
        val builder = android.app.AlertDialog.Builder(this)
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        // Not cancelable, so OK and the logout are the only way out.
        builder.setCancelable(false)
        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Handles the logout process by clearing tokens and redirecting to the FirstActivity.
     */
    private fun handleLogout() {
        // Local tokens are cleared first. Navigation waits for the Firebase token deletion to
        // complete, and the complete listener fires on both success and failure.
        AuthToken.getInstance(this).clearTokens()
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener {
            val intent = Intent(this, FirstActivity::class.java)
            // Clearing the task means back navigation cannot return to any authenticated screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}
