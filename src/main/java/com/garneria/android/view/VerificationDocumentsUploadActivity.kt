/*
 * Shows one section of a multi-section document-verification flow, where the user uploads or
 * deletes that section's supporting documents and then moves on. Each section runs in its own
 * instance of this activity. The section index, section titles and document map arrive as intent
 * extras, and moving forward launches a new instance for the next index through an activity-result
 * launcher. Results travel back down that chain: a completed flow is passed to the caller and
 * finishes each instance, while an unfinished return hands back the updated map so the earlier
 * screen redraws. Uploads and deletes go through the view model, and each response patches the
 * local document map before the section is redrawn.
 */
package com.garneria.android.view

import android.animation.ValueAnimator
import android.app.Activity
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
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.AttachmentAdapterV1
import com.garneria.android.adapters.SwipeHelper
import com.garneria.android.data.SupportingDocumentItem
import com.garneria.android.data.SupportingDocumentsWrapper
import com.garneria.android.databinding.ActivityVerificationDocumentsUploadBinding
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
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import loaders.NetworkAvailabilityHelper
import loaders.SystemSettingsHelper
import loaders.UploadBottomSheetFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as the listener for UploadBottomSheetFragment, which reports the picked file through
 * onDocumentSelected.
 */
class VerificationDocumentsUploadActivity : BaseAuthActivity(), UploadBottomSheetFragment.UploadListener {

    /**
     * Assigned first in onCreate; the network receiver and every UI method read it, so nothing may
     * touch it before setContentView runs.
     */
    internal lateinit var mBinding: ActivityVerificationDocumentsUploadBinding
    private lateinit var mViewModel: DocumentVerificationViewModel
    private lateinit var documentsUploadResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Maps each section title to its documents. It is replaced as a whole, never mutated in place,
     * when an upload response or a returning child screen brings changes, and it is sent back to
     * the caller on every exit.
     */
    private lateinit var groupedDocuments: Map<String, List<SupportingDocumentItem>>
    /**
     * Ordered section titles; currentSectionIndex must be a valid index into this list, because
     * several methods index it directly.
     */
    private lateinit var sectionsList: List<String>
    private var currentSectionIndex = 0
    /**
     * Uuid of the document whose upload row was tapped last; onDocumentSelected reads it once the
     * bottom sheet returns a file.
     */
    private var selectedDocumentUuid: String? = null
    /**
     * Records the uuid of the document a swipe-delete was last requested for.
     */
    internal var deletedDocumentUuid: String? = null
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    private lateinit var reconnectBinding: ReconnectLayoutBinding

    /**
     * Starts true, so the first broadcast received while online can restore the main view if the
     * no-internet view is showing.
     */
    private var wasNoInternet = true

    private val networkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isNowNoInternet = !NetworkAvailabilityHelper.isNetworkAvailable(this@VerificationDocumentsUploadActivity)
            val isNoInternetViewVisible = mBinding.noInternetView.visibility == View.VISIBLE

            // Only an offline-to-online change restores the main view, and only while the
            // no-internet view is on screen, so a connectivity change leaves the maintenance view
            // as it is.
            if (wasNoInternet && !isNowNoInternet && isNoInternetViewVisible) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.noInternetView.visibility = View.GONE
            }
            // Remembers this state so the next broadcast can detect a transition; going offline
            // switches no views here.
            wasNoInternet = isNowNoInternet
        }
    }

    /**
     * Registered here and removed in onStop, so the receiver runs only while the activity is
     * visible; the two calls must stay paired, because unregistering a receiver that is not
     * registered throws.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(networkChangeReceiver, intentFilter)
    }
    override fun onStop() {
        super.onStop()
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityVerificationDocumentsUploadBinding.inflate(LayoutInflater.from(this@VerificationDocumentsUploadActivity))
        setContentView(mBinding.root)

        // Falls back to the first section when the extra is missing.
        currentSectionIndex = intent.getIntExtra("EXTRA_SECTION_INDEX", 0)
        sectionsList = intent.getStringArrayListExtra("EXTRA_SECTIONS_LIST") ?: emptyList()
        // Missing extras fall back to empty collections rather than null.
        groupedDocuments = intent.getParcelableExtra<SupportingDocumentsWrapper>("EXTRA_GROUPED_DOCUMENTS")?.groupedDocuments ?: emptyMap()

        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)
        // Picks the dark or light loading animation asset to match the system theme.
        val animationFileName = if (SystemSettingsHelper.isSystemInDarkTheme(this@VerificationDocumentsUploadActivity)) "json/loading_animation_DM.json"
        else "json/loading_animation_LM.json"
        overlayBinding.loadingAnimation.setAnimation(animationFileName)
        // The animation starts looping at once but stays hidden; the isLoading observer only
        // toggles its visibility and the overlay tint, and never starts or stops it.
        overlayBinding.loadingAnimation.playAnimation()
        overlayBinding.loadingAnimation.repeatCount = ValueAnimator.INFINITE
        overlayBinding.loadingAnimation.visibility = View.GONE
        // A transparent container keeps the overlay invisible until loading begins.
        overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@VerificationDocumentsUploadActivity, android.R.color.transparent))

        reconnectBinding = ReconnectLayoutBinding.bind(mBinding.root)
        // The reconnect animation also loops from the start but stays hidden until a Try again
        // button finds no network.
        reconnectBinding.reconnectAnimation.playAnimation()
        reconnectBinding.reconnectAnimation.repeatCount = ValueAnimator.INFINITE
        reconnectBinding.reconnectLayout.visibility = View.GONE

        // System back and the on-screen back button share handleGoBackAction, so both hand the
        // current document map back to the caller.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleGoBackAction()
            }
        })
        // With an empty sectionsList, or an index past its end, this lookup throws, so callers
        // must send at least one section and a valid index.
        mBinding.documentUploadSectionTitleTextView.text = sectionsList[currentSectionIndex]

        initializeViewModel()
    }

    /**
     * Returns RESULT_OK even when going back, with EXTRA_PROCESS_COMPLETED false, so the previous
     * section's launcher takes its non-completed branch and adopts any uploads made here before it
     * redraws.
     */
    private fun handleGoBackAction() {
        val resultIntent = Intent().apply {
            putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(groupedDocuments))
            putExtra("EXTRA_PROCESS_COMPLETED", false)
            putExtra("SHOULD_UPDATE_DASHBOARD_VIEW", false)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun initializeViewModel() {
        // viewModels keeps one view model per activity across configuration changes; the factory
        // builds it around a repository that needs the Application.
        val viewModel: DocumentVerificationViewModel by viewModels {
            DocumentsVerificationViewModelFactory(SupportingDocumentsRepository(application))
        }
        // lifecycleScope launches on the main dispatcher in immediate mode, so this block runs
        // synchronously inside onCreate. That matters because registerForActivityResult must be
        // called before the activity is started.
        lifecycleScope.launch {
            mViewModel = viewModel
            displayCurrentSection()
            setupObservers()
            setupClickListeners()
            setupActivityResultLaunchers()
        }
    }

    private fun setupActivityResultLaunchers() {
        documentsUploadResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val updatedDocuments = data?.getParcelableExtra<SupportingDocumentsWrapper>("EXTRA_GROUPED_DOCUMENTS")
                val isProcessCompleted = data?.getBooleanExtra("EXTRA_PROCESS_COMPLETED", false) ?: false
                val shouldUpdateDashboard = data?.getBooleanExtra("SHOULD_UPDATE_DASHBOARD_VIEW", false) ?: false

                // Completed flow: pass the child's map and dashboard flag on to this screen's
                // caller and finish, so the chain of section screens closes one by one. Example:
                // sections 0, 1 and 2 are open; Finish on 2 closes it, then 1 and 0 each pass the
                // result on and finish.
                if (isProcessCompleted && updatedDocuments != null) {
                    val resultIntent = Intent().apply {
                        putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(updatedDocuments.groupedDocuments))
                        putExtra("EXTRA_PROCESS_COMPLETED", true)
                        putExtra("SHOULD_UPDATE_DASHBOARD_VIEW", shouldUpdateDashboard)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else {
                    updatedDocuments?.let {
                        groupedDocuments = it.groupedDocuments
                        displayCurrentSection()
                    }
                }
            }
        }
    }

    private fun setupObservers() {
        // While loading, the animation shows over the overlayBackground tint; otherwise it is
        // hidden over a transparent background.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@VerificationDocumentsUploadActivity, R.color.overlayBackground))
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(ContextCompat.getColor(this@VerificationDocumentsUploadActivity, android.R.color.transparent))
            }
        }

        // Only these exact strings switch views or show dialogs; any other message is ignored
        // here.
        mViewModel.errorMessage.observe(this) { error ->
            when (error) {
                "Under Maintenance" -> showUnderMaintenanceView()
                "Service Unavailable" -> showNoInternetView()
                "Internal Server Error" -> showServerError()
                "session_expired" -> showLogoutAlertDialog()
            }
        }

        mViewModel.errorData.observe(this) { errorResponse ->
            errorResponse?.let {
                // Only the second element of the extracted pair is used, and only the
                // internal_server_error message gets a response.
                val (_, errorMessage) = ExtractErrorMessageHelper.extractErrorDetails(it)
                if (errorMessage == "internal_server_error") {
                    showServerError()
                }
            }
        }
    }

    private fun setupClickListeners() {
        mBinding.goBackBtn.setOnClickListener {
            handleGoBackAction()
        }

        // Only connectivity is re-checked here; no request is resent. When offline, the reconnect
        // overlay shows for 2000 ms as feedback and then hides, while the no-internet view stays
        // up.
        mBinding.tryAgainButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@VerificationDocumentsUploadActivity)) {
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

        // Works like the button above, but starts from the maintenance view: when online it
        // returns to the main view, when offline it moves to the no-internet view.
        mBinding.tryAgainMaintenanceButton.setOnClickListener {
            if (NetworkAvailabilityHelper.isNetworkAvailable(this@VerificationDocumentsUploadActivity)) {
                mBinding.mainView.visibility = View.VISIBLE
                mBinding.underMaintenanceView.visibility = View.GONE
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

        // Both outcomes move forward in the same way; whether every document has a url only
        // changes the dashboard flag sent back at the end. Example with 3 sections on index 2: all
        // uploaded gives completed with SHOULD_UPDATE_DASHBOARD_VIEW true, some missing gives
        // completed with it false. On index 0 or 1 the next section opens in either case.
        mBinding.skipForOrNextNowBtn.setOnClickListener {
            val currentSectionTitle = sectionsList[currentSectionIndex]
            val allDocuments = groupedDocuments[currentSectionTitle] ?: emptyList()
            // A document counts as uploaded when its url is non-null; an empty section counts as
            // fully uploaded, because all() on an empty list is true.
            val allDocumentsUploaded = allDocuments.all { it.url != null }

            if (allDocumentsUploaded) {
                if (currentSectionIndex == sectionsList.size - 1) {
                    val resultIntent = Intent().apply {
                        putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(groupedDocuments))
                        putExtra("EXTRA_PROCESS_COMPLETED", true)
                        putExtra("SHOULD_UPDATE_DASHBOARD_VIEW", true)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                } else {
                    openVerificationDocumentsUploadActivity(currentSectionIndex + 1)
                }
            } else {
                if (currentSectionIndex < sectionsList.size - 1) {
                    openVerificationDocumentsUploadActivity(currentSectionIndex + 1)
                } else {
                    val resultIntent = Intent().apply {
                        putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(groupedDocuments))
                        putExtra("EXTRA_PROCESS_COMPLETED", true)
                        putExtra("SHOULD_UPDATE_DASHBOARD_VIEW", false)
                    }
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
        }
    }

    /**
     * Rebuilds the section from scratch on every call, so it can follow any change to
     * groupedDocuments; clearing first stops rows from being added twice.
     */
    private fun displayCurrentSection() {
        mBinding.documentUploadDynamicView.removeAllViews()
        val currentSectionTitle = sectionsList[currentSectionIndex]
        val documents = groupedDocuments[currentSectionTitle] ?: emptyList()

        // Documents without a url get an upload row. Documents with one get, in this order, a
        // title, an optional example, a one-row attachment list with swipe-to-delete, optional
        // help text and an optional learn-more link.
        for (item in documents) {
            if (item.url == null) {
                val view = CreateLinearLayoutViewHelpers.createVerificationDocumentsUploadView(this, item,
                    {
                        // Stores which document the picked file belongs to before the sheet opens,
                        // because the sheet reports back only a Uri.
                        selectedDocumentUuid = item.uuid
                        val bottomSheet = UploadBottomSheetFragment()
                        bottomSheet.show(supportFragmentManager, bottomSheet.tag)
                    },
                    { url ->
                        val intent = Intent(this@VerificationDocumentsUploadActivity, WebViewActivity::class.java).apply { putExtra("URL", url) }
                        startActivity(intent)
                    })
                mBinding.documentUploadDynamicView.addView(view)
            } else {
                mBinding.documentUploadDynamicView.addView(CreateTextViewHelpers.createPrimaryTitleTextView(this, item.title, 13f))

                if (item.example != null) {
                    mBinding.documentUploadDynamicView.addView(CreateTextViewHelpers.createSubTextView(this, item.example, 13f))
                }

                val recyclerView = RecyclerView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, context.resources.getDimensionPixelSize(R.dimen.eight_dp), 0, 0)
                    }
                    layoutManager = LinearLayoutManager(this@VerificationDocumentsUploadActivity, RecyclerView.VERTICAL, false)
                    setBackgroundResource(R.drawable.account_item_background)
                    // Single-item list holding the title; tapping it opens the stored url in a
                    // Custom Tab through openWebView.
                    adapter = AttachmentAdapterV1(mutableListOf(item.title), this@VerificationDocumentsUploadActivity) { _ ->
                        openWebView(item.url)
                    }
                }
                // Swiping an uploaded document reveals a delete button
                object : SwipeHelper(this, recyclerView) {
                    /**
                     * Adds one trash button under the swiped row; the position argument goes
                     * unused because the closure already holds the item.
                     */
                    override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?) {
                        val icon = ContextCompat.getDrawable(this@VerificationDocumentsUploadActivity, R.drawable.trash_remove)
                        underlayButtons?.add(UnderlayButton(icon!!, getColor(R.color.errorText), ContextCompat.getDrawable(this@VerificationDocumentsUploadActivity, R.drawable.red_button_background_no_radius_left),
                            object : UnderlayButtonClickListener {
                                override fun onClick(pos: Int) {
                                    // When offline, the no-internet view replaces the main view
                                    // and nothing is sent; the receiver or Try again brings the
                                    // main view back.
                                    if (NetworkAvailabilityHelper.isNetworkAvailable(this@VerificationDocumentsUploadActivity)){
                                        deletedDocumentUuid = item.uuid
                                        deleteUploadedDocument(item.uuid)
                                    } else{
                                        mBinding.mainView.visibility = View.GONE
                                        mBinding.noInternetView.visibility = View.VISIBLE
                                    }
                                }
                            }))
                    }
                }

                mBinding.documentUploadDynamicView.addView(recyclerView)

                if (item.helpText != null) {
                    mBinding.documentUploadDynamicView.addView(CreateTextViewHelpers.createSubTextView(this, item.helpText, 13f))
                }

                if (item.learnMoreUrl != null) {
                    mBinding.documentUploadDynamicView.addView(CreateTextViewHelpers.createLearnMoreTextView(this, item.learnMoreText, 13f).apply {
                        setOnClickListener {
                            val intent = Intent(this@VerificationDocumentsUploadActivity, WebViewActivity::class.java).apply { putExtra("URL", item.learnMoreUrl) }
                            startActivity(intent)
                        }
                    })
                }
            }
        }

        buttonUpdate()
    }

    /**
     * Label and style follow the same rule as the click handler. All documents with urls gives an
     * active Next, or Finish on the last section; otherwise the button shows a muted Skip for now.
     * Example: 2 sections on index 1, all uploaded, shows Finish.
     */
    private fun buttonUpdate() {
        val currentSectionTitle = sectionsList[currentSectionIndex]
        val documents = groupedDocuments[currentSectionTitle] ?: emptyList()
        val allDocumentsUploaded = documents.all { it.url != null }

        if (allDocumentsUploaded) {
            if (currentSectionIndex == sectionsList.size - 1) {
                mBinding.skipForOrNextNowBtn.text = "Finish"
            }else{
                mBinding.skipForOrNextNowBtn.text = "Next"
            }
            mBinding.skipForOrNextNowBtn.setBackgroundResource(R.drawable.active_button_background)
            mBinding.skipForOrNextNowBtn.setTextColor(getColor(R.color.white))
        }else{
            mBinding.skipForOrNextNowBtn.text = getString(R.string.skip_for_now)
            mBinding.skipForOrNextNowBtn.setBackgroundResource(R.drawable.account_item_background)
            mBinding.skipForOrNextNowBtn.setTextColor(getColor(R.color.subTextColor))
        }
    }

    /**
     * Each of these two helpers leaves exactly one of the three full-screen views visible.
     */
    private fun showNoInternetView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.VISIBLE
    }

    private fun showUnderMaintenanceView(){
        mBinding.mainView.visibility = View.GONE
        mBinding.noInternetView.visibility = View.GONE
        mBinding.underMaintenanceView.visibility = View.VISIBLE
    }

    /**
     * Retry only closes the dialog and does not repeat the request. Cancel finishes this screen
     * without setting a result, so the caller's launcher gets no RESULT_OK and keeps its map.
     */
    private fun showServerError() {
        val alertDialog = AlertDialog.Builder(this)
            .setTitle("Something went wrong")
            .setMessage("An error has occurred, please try again later.")
            .setPositiveButton("Retry") { dialog, _ ->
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

    /**
     * Not cancelable, so OK is the only way out, and it always leads to logout.
     */
    private fun showLogoutAlertDialog(){
        val alertDialogBuilder = android.app.AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }
        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    private fun handleLogout() {
        val authToken = AuthToken.getInstance(this)
        authToken.clearTokens()

        // The login screen opens only after the messaging token deletion completes, whether it
        // succeeded or failed. The new-task and clear-task flags remove every activity in the
        // task, this one included.
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { _ ->
            val intent = Intent(this, FirstActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            finish()
        }
    }

    /**
     * Uses the same upload call as a real file, with a part named file that has an empty file name
     * and zero bytes.
     */
    private fun deleteUploadedDocument(documentUUID : String) {
        // Uploading an empty file part removes the stored document
        val emptyRequestBody = ByteArray(0).toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val emptyFilePart = MultipartBody.Part.createFormData("file", "", emptyRequestBody)

        // Both LiveData objects are shared by upload and delete, so observers left by an earlier
        // request are removed first; only this request's toast and handler then run.
        mViewModel.updateSupportingDocumentResponse.removeObservers(this)
        mViewModel.errorMessageUpload.removeObservers(this)
        // A value kept from an earlier request is delivered when observe is called, and skipped.
        var awaitingResult = false
        mViewModel.updateSupportingDocumentResponse.observe(this) { response ->
            if (!awaitingResult) return@observe
            Toast.makeText(this@VerificationDocumentsUploadActivity, "Document Deleted Successfully", Toast.LENGTH_SHORT).show()
            // The returned document replaces the local copy and the section is redrawn, so its row
            // takes the upload or uploaded form according to its url.
            updateDocumentInList(response.data)
            displayCurrentSection()
        }
        mViewModel.errorMessageUpload.observe(this) { _ ->
            if (!awaitingResult) return@observe
            Toast.makeText(this@VerificationDocumentsUploadActivity, "Failed To Delete Document", Toast.LENGTH_SHORT).show()
        }
        // The flag flips only after both observers are attached, so any later emission, the result
        // of this request, is handled.
        awaitingResult = true
        mViewModel.uploadSupportingDocument(documentUUID, emptyFilePart)
    }

    /**
     * A null Uri does nothing. The content is copied into a cache file named from the current
     * time, with a .jpg suffix whatever the real type, because the multipart body is built from a
     * File rather than from a content Uri.
     */
    override fun onDocumentSelected(uri: Uri?) {
        uri?.let { fileUri ->
            val file = File(cacheDir, "upload_${System.currentTimeMillis()}.jpg")

            contentResolver.openInputStream(fileUri)?.use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    inputStream.copyTo(outputStream)
                }
            }

            val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            uploadFile(selectedDocumentUuid,file.name, requestBody)
        }
    }

    private fun uploadFile(documentUUID: String?, fileName: String, fileRequestBody: RequestBody) {
        val filePart = MultipartBody.Part.createFormData("file", fileName, fileRequestBody)
        // Without a selected document uuid nothing is sent.
        documentUUID?.let { uploadDocument(it, filePart) }
    }

    /**
     * Same observer swap as deleteUploadedDocument, with upload messages and a real file part.
     */
    private fun uploadDocument(documentUUID: String, filePart: MultipartBody.Part) {
        mViewModel.updateSupportingDocumentResponse.removeObservers(this)
        mViewModel.errorMessageUpload.removeObservers(this)
        // A value kept from an earlier request is delivered when observe is called, and skipped.
        var awaitingResult = false
        mViewModel.updateSupportingDocumentResponse.observe(this) { response ->
            if (!awaitingResult) return@observe
            Toast.makeText(this@VerificationDocumentsUploadActivity, "Upload Successful", Toast.LENGTH_SHORT).show()
            updateDocumentInList(response.data)
            displayCurrentSection()
        }
        mViewModel.errorMessageUpload.observe(this) { _ ->
            if (!awaitingResult) return@observe
            Toast.makeText(this@VerificationDocumentsUploadActivity, "Failed To Upload", Toast.LENGTH_SHORT).show()
        }
        awaitingResult = true
        mViewModel.uploadSupportingDocument(documentUUID, filePart)
    }

    /**
     * Finds the first section holding the uuid and builds a new map with only that document
     * replaced; other entries keep their lists. Example: uuid B in section Identity turns [A, B]
     * into [A, B'], and an unknown uuid leaves the map unchanged.
     */
    private fun updateDocumentInList(updatedDocument: SupportingDocumentItem) {
        val matchingEntry = sectionsList.firstOrNull { section ->
            groupedDocuments[section]?.any { it.uuid == updatedDocument.uuid } == true
        }

        matchingEntry?.let { key ->
            groupedDocuments = groupedDocuments.toMutableMap().apply {
                this[key] = groupedDocuments[key]?.map { doc ->
                    if (doc.uuid == updatedDocument.uuid) updatedDocument else doc
                } ?: emptyList()
            }
        }
    }

    /**
     * Any exception while building or launching the Custom Tab ends in a toast instead of a crash.
     */
    private fun openWebView(documentURL: String?) {
        try {
            val builder = CustomTabsIntent.Builder().build()
            builder.launchUrl(this, Uri.parse(documentURL))
        } catch (_: Exception) {
            Toast.makeText(this, "Failed to open web view", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The parameter shadows the field; callers pass the next section's index.
     */
    private fun openVerificationDocumentsUploadActivity(currentSectionIndex: Int) {
        // The next screen's section list comes from the map's keys in their iteration order, not
        // from the sectionsList this screen received.
        val sectionsList = groupedDocuments.keys.toList()

        val intent = Intent(this, VerificationDocumentsUploadActivity::class.java).apply {
            putExtra("EXTRA_SECTION_INDEX", currentSectionIndex)
            putStringArrayListExtra("EXTRA_SECTIONS_LIST", ArrayList(sectionsList))
            putExtra("EXTRA_GROUPED_DOCUMENTS", SupportingDocumentsWrapper(groupedDocuments))
        }
        // Launched through the result launcher, so the child's result reaches the callback set up
        // in setupActivityResultLaunchers.
        documentsUploadResultLauncher.launch(intent)
    }
}
