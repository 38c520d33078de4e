/*
 * Lists the user's payment recipients, lets the user add, open and refresh them, and drives that
 * list from a view model. onCreateView inflates the layout and sizes the pull-to-refresh
 * animation; onViewCreated installs an empty adapter and the loading overlay, builds the view
 * model, then asks for the user (when online) and registers observers, row clicks and search. The
 * userData observer saves the permissions and only then requests beneficiaries, whose observer
 * fills the adapter and shows or hides the header, search box and add button. Pull-to-refresh and
 * successful results from the recipient screens go through loadMoreData, which repeats that fetch
 * chain. The isSwipeRefreshActive flag, set by the refresh listener, tells the observers to keep
 * the full-screen overlay hidden and to prepend rows instead of replacing them.
 */
package com.garneria.android.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.garneria.android.R
import com.garneria.android.adapters.BeneficiariesAdapter
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.GetBeneficiariesBody
import com.garneria.android.data.AuthorizedTraderPermissions as Permissions
import com.garneria.android.databinding.FragmentRecipiantsTabBinding
import com.garneria.android.databinding.LayoutLoadingOverlayBinding
import com.garneria.android.repository.BeneficiariesRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view_model.NetworkStatusViewModel
import com.garneria.android.view_model.RecipientTabFragmentViewModel
import com.garneria.android.view_model.RecipientsTabFragmentViewModelFactory
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.simform.refresh.SSPullToRefreshLayout
import kotlinx.coroutines.launch
import loaders.AddRecipientBottomSheetDialog
import loaders.NetworkAvailabilityHelper

class RecipientsTabFragment : Fragment(),
    BeneficiariesAdapter.OnAddFirstRecipientClickListener {

    private lateinit var mBinding: FragmentRecipiantsTabBinding
    private lateinit var beneficiariesListView: RecyclerView
    private lateinit var overlayBinding: LayoutLoadingOverlayBinding
    /**
     * Cleared on every beneficiaries update.
     */
    private val allBeneficiaries: MutableList<Beneficiary> = mutableListOf()

    /**
     * Assigned inside the coroutine in onViewCreated; setupObservers and loadMoreData read it, so
     * they must not run before that assignment.
     */
    private lateinit var mViewModel: RecipientTabFragmentViewModel
    /**
     * Set by the pull-to-refresh listener and cleared by the beneficiaries observer once the
     * refreshed data arrives.
     */
    private var isSwipeRefreshActive = false
    /**
     * Filled by the userData observer; loadMoreData checks isInitialized to decide whether the
     * user must be fetched first.
     */
    private lateinit var permissions: Permissions


    /**
     * Request codes passed to startActivityForResult. The email code is used both for opening a
     * pending recipient and for the add-by-email flow; onActivityResult treats all four codes the
     * same way.
     */
    val RECIPIENT_SENT_EMAIL_REQUEST_CODE = 123
    private val RECIPIENT_APPROVAL_REQUEST_CODE = 114
     val RECIPIENT_ADDED_REQUEST_CODE = 115
    private val RECIPIENT_EDITED_REQUEST_CODE = 116

    /**
     * Scoped to the host activity, so the connection, maintenance and server-error flags set here
     * are shared with the activity and any other fragment that uses the same view model.
     */
    private val networkStatusViewModel: NetworkStatusViewModel by activityViewModels()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {


        mBinding = FragmentRecipiantsTabBinding.inflate(inflater, container, false)
        beneficiariesListView = mBinding.beneficiariesList

        // A tap anywhere on the root, outside the focused text field, hides the keyboard and drops
        // focus. The listener returns false so the touch still reaches the views underneath.
        mBinding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val focusedView = requireActivity().currentFocus
                if (focusedView is EditText) {
                    val outRect = Rect()
                    focusedView.getGlobalVisibleRect(outRect)
                    if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        // Focused input field is outside the bounds, hide the keyboard
                        hideKeyboard()
                        focusedView.clearFocus()
                    }
                }
            }
            false
        }

        mBinding.ssPullRefresh.setLottieAnimation("json/loading_spinner_30x70.json")
        mBinding.ssPullRefresh.setRepeatMode(SSPullToRefreshLayout.RepeatMode.REPEAT)
        mBinding.ssPullRefresh.setRepeatCount(SSPullToRefreshLayout.RepeatCount.INFINITE)

        // Calculate the size of the Lottie view (30x70 dp)
        val metrics = DisplayMetrics()
        // Converts the 30x70 dp size to pixels with the screen density, truncating. At density 2.0
        // this gives 60x140 px; at 2.625 it gives 78x183 px (78.75 and 183.75 truncated).
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val scale = metrics.density
        val widthInPixels = (30 * scale).toInt()
        val heightInPixels = (70 * scale).toInt()


        // Set the size of the pull-to-refresh view
        val layoutParams = ViewGroup.LayoutParams(widthInPixels, heightInPixels)
        mBinding.ssPullRefresh.setRefreshViewParams(layoutParams)
        return mBinding.root
    }

    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mBinding.root.windowToken, 0)
    }

    /**
     * Masks uiMode down to its night bits and compares them with the "night yes" value. Any other
     * value, such as "night no" or "undefined", counts as light.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }


    /**
     * Runs the rest of the setup. The view model and everything that depends on it are configured
     * inside a lifecycle coroutine, in a fixed order: fetch user, observers, click listeners,
     * search.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts with an empty list; the beneficiaries observer fills it once data arrives.
        beneficiariesListView.adapter =
            BeneficiariesAdapter(requireContext(), ArrayList(), true, this)
        beneficiariesListView.layoutManager = LinearLayoutManager(context)

        // Bind the overlay layout to a binding instance
        overlayBinding = LayoutLoadingOverlayBinding.bind(mBinding.root)

        // Chooses the dark or light loading animation from the current night mode.
        val animationFile = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        overlayBinding.loadingAnimation.setAnimation(animationFile)
        overlayBinding.loadingAnimation.playAnimation()

        overlayBinding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
        // The animation is hidden right after it starts; the isLoading observer makes it visible
        // only while a non-refresh load is running.
        overlayBinding.loadingAnimation.visibility = View.GONE

        // Initialize ViewModel
        val viewModel by viewModels<RecipientTabFragmentViewModel> {
            val repositoryUser = BeneficiariesRepository(requireActivity().application)
            val userRepository = UserRepository(requireActivity().application)
            RecipientsTabFragmentViewModelFactory(
                repositoryUser,
                userRepository,
                requireActivity().application
            )
        }

        lifecycleScope.launch {
            mViewModel = viewModel
            // When offline, no user request is made and only the shared status is set to
            // disconnected. The observers and listeners below are still installed, so a later
            // refresh can load the data.
            if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext())) {
                mViewModel.getUser()
            } else {
                updateNetworkStatus(false)
            }

            setupObservers()
            setupClickListeners()
            setupSearchFunctionality()
        }


    }

    private fun updateNetworkStatus(isConnected: Boolean) {
        networkStatusViewModel.setConnectedStatus(isConnected)
    }

    /**
     * Sets a click listener on every row view as it is attached to the window. Positions equal to
     * NO_POSITION, which happens while the adapter is changing, are ignored, and rows whose view
     * type is not 1 are ignored too.
     */
    private fun RecyclerView.addOnItemClickListener(onItemClickListener: (position: Int) -> Unit) {
        this.addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                view.setOnClickListener {
                    val holder = getChildViewHolder(view)
                    // Only item rows (view type 1) react to clicks
                    if (holder.adapterPosition != RecyclerView.NO_POSITION &&
                        holder.itemViewType == 1
                    ) {
                        onItemClickListener(holder.adapterPosition)
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    private fun setupClickListeners() {
        // Checks the position against the adapter's current list before reading from it, so a
        // click on a row that has gone stale does nothing.
        beneficiariesListView.addOnItemClickListener { position ->
            if (beneficiariesListView.adapter is BeneficiariesAdapter &&
                position >= 0 &&
                position < (beneficiariesListView.adapter as BeneficiariesAdapter).beneficiaries.size
            ) {
                val selectedBeneficiary =
                    (beneficiariesListView.adapter as BeneficiariesAdapter).getBeneficiaryByPosition(
                        position
                    )
                // Routing by state. A completed recipient with no pending approval opens the
                // details screen; a "pending" one opens the sent-email screen with the whole
                // Beneficiary object; everything else goes to an approval screen.
                if (selectedBeneficiary.pendingApproval == null && selectedBeneficiary.status == "completed") {
                    val intent = Intent(
                        requireContext(),
                        RecipientNoPendingActionsActivity::class.java
                    ).apply {
                        putExtra("BENEFICIARY_UUID", selectedBeneficiary.uuid)
                    }
                    startActivityForResult(intent, RECIPIENT_EDITED_REQUEST_CODE)
                } else if (selectedBeneficiary.status == "pending") {
                    val intent = Intent(
                        requireContext(),
                        RecipientSentEmailActivity::class.java
                    )
                    intent.putExtra("BENEFICIARY", selectedBeneficiary)
                    startActivityForResult(intent, RECIPIENT_SENT_EMAIL_REQUEST_CODE)

                } else {
                    // "created" opens the new-recipient approval screen; any other change type
                    // opens the edit approval screen. Both use the same request code.
                    if (selectedBeneficiary.pendingApproval!!.changeType == "created") {
                        val intent =
                            Intent(requireContext(), NewRecipientApprovalActivity::class.java).apply {
                                putExtra("BENEFICIARY_UUID", selectedBeneficiary.uuid)
                            }
                        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
                    } else {
                        val intent =
                            Intent(requireContext(), EditRecipientApprovalActivity::class.java).apply {
                                putExtra("BENEFICIARY_UUID", selectedBeneficiary.uuid)
                            }
                        startActivityForResult(intent, RECIPIENT_APPROVAL_REQUEST_CODE)
                    }
                }
            }
        }

        // Set click listener for addRecipientBtn
        mBinding.addRecipientBtn.setOnClickListener {
            // Instantiate BottomSheetDialog
            val bottomSheetDialog = AddRecipientBottomSheetDialog()
            // Both options launch an add flow; when either returns RESULT_OK, onActivityResult
            // resets and reloads the list.
            bottomSheetDialog.setOnOptionClickListener(object :
                AddRecipientBottomSheetDialog.OnOptionClickListener {
                override fun onBankDetailsClicked() {
                    // Handle when "Enter Bank Details" option is clicked
                    val intent = Intent(requireContext(), AddRecipientFullDetailsActivity::class.java)
                    startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
                }

                override fun onEmailClicked() {
                    // Handle when "Ask for bank detail by Email" option is clicked
                    val intent =
                        Intent(requireContext(), AddRecipientByEmailActivity::class.java)
                    startActivityForResult(intent, RECIPIENT_SENT_EMAIL_REQUEST_CODE)
                }
            })
            // Show the bottom sheet dialog
            bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
        }

        // Set the refresh listener for SSPullToRefreshLayout
        mBinding.ssPullRefresh.setOnRefreshListener(object : SSPullToRefreshLayout.OnRefreshListener {
            // When online, the flag is set before the load so the isLoading observer keeps the
            // overlay hidden and the result is prepended. When offline, the spinner is stopped at
            // once and the shared status is marked disconnected.
            override fun onRefresh() {
                if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext()))
                {
                    isSwipeRefreshActive = true
                    loadMoreData()
                }else{
                    mBinding.ssPullRefresh.setRefreshing(false)
                    networkStatusViewModel.setConnectedStatus(false)
                }

            }
        })
    }

    /**
     * Results other than RESULT_OK, such as the user backing out, leave the current list
     * untouched.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // On a successful result from any recipient screen, reset the list and reload it
        if (requestCode == RECIPIENT_SENT_EMAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A new empty adapter replaces the old one, and the reload goes through the
            // non-refresh path. The observer therefore calls updateBeneficiaries on the empty
            // adapter; if the result is empty, the list stays empty.
            beneficiariesListView.adapter =
                BeneficiariesAdapter(requireContext(), ArrayList(), true, this)
            loadMoreData()
        }

        if (requestCode == RECIPIENT_ADDED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            beneficiariesListView.adapter =
                BeneficiariesAdapter(requireContext(), ArrayList(), true, this)
            loadMoreData()
        }

        if (requestCode == RECIPIENT_EDITED_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            beneficiariesListView.adapter =
                BeneficiariesAdapter(requireContext(), ArrayList(), true, this)
            loadMoreData()
        }

        if (requestCode == RECIPIENT_APPROVAL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            beneficiariesListView.adapter =
                BeneficiariesAdapter(requireContext(), ArrayList(), true, this)
            loadMoreData()
        }

    }


    private fun setupObservers() {

        // Observe isLoading LiveData
        mViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading && !isSwipeRefreshActive) {
                overlayBinding.loadingAnimation.visibility = View.VISIBLE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.overlayBackground
                    )
                )
                mBinding.recipientTabScreen.visibility = View.GONE
            } else {
                overlayBinding.loadingAnimation.visibility = View.GONE
                overlayBinding.loadingOverlayContainer.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        android.R.color.transparent
                    )
                )
                mBinding.recipientTabScreen.visibility = View.VISIBLE
            }
        }


        // Observe errorMessage LiveData
        mViewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                // Only these four messages trigger an action; any other text, or null, is ignored.
                when (it) {
                    "Under Maintenance" -> updateUnderMaintenanceStatus()
                    "Service Unavailable" -> updateNetworkStatus(false)
                    "Internal Server Error" -> updateServerError()
                    "session_expired" -> {
                        showLogoutAlertDialog()
                    }
                }
            }
        }

        // Observe beneficiariesData LiveData
        mViewModel.beneficiariesData.observe(viewLifecycleOwner) { data ->
            allBeneficiaries.clear()
            // With no recipients, the header, the add button and the search box are all hidden.
            if(data.isEmpty()){
                mBinding.textViewRecipiant.visibility=View.GONE
                mBinding.addRecipientBtn.visibility=View.GONE
                mBinding.searchBeneficiaries.visibility=View.GONE
            }
            else{
                // The add button appears only if at least one beneficiary permission is
                // "submitter" or "admin". For example, ["viewer"] hides it and ["viewer", "admin"]
                // shows it.
                if(permissions.beneficiary.any{it =="submitter" || it == "admin"})
                {
                    mBinding.addRecipientBtn.visibility=View.VISIBLE
                }else{
                    mBinding.addRecipientBtn.visibility=View.GONE
                }
                mBinding.textViewRecipiant.visibility=View.VISIBLE
                mBinding.searchBeneficiaries.visibility=View.VISIBLE
            }
            // After a refresh, the rows are prepended even when the data is empty, and the spinner
            // is stopped. Otherwise an empty result leaves the adapter's current rows in place.
            if (isSwipeRefreshActive) {
                mBinding.ssPullRefresh.setRefreshing(false)
                isSwipeRefreshActive = false

                val adapter = beneficiariesListView.adapter as BeneficiariesAdapter
                adapter.prependBeneficiaries(data.toList())
            } else if (data.isNotEmpty()) {
                val adapter = beneficiariesListView.adapter as BeneficiariesAdapter
                adapter.updateBeneficiaries(data.toList())
            }
        }

        // Permissions are stored before beneficiaries are requested, so the beneficiaries observer
        // can read them. The request always asks for the "all" set, page 1.
        mViewModel.userData.observe(viewLifecycleOwner) { data ->
            this.permissions = data.permissions
            mViewModel.getAllBeneficiaries(GetBeneficiariesBody(null, null, null, 1, "all"))
        }

    }

    /**
     * Clearing the search text fires the TextWatcher, which resets the adapter filter to "". If
     * permissions are not known yet, the reload goes through getUser, whose observer then requests
     * the beneficiaries; otherwise the beneficiaries are requested directly.
     */
    private fun loadMoreData() {

        if (NetworkAvailabilityHelper.isNetworkAvailable(requireContext()))
        {
            updateNetworkStatus(true)
            clearTextFocusAndHideKeyboard()

            lifecycleScope.launch {

                if (!::permissions.isInitialized) {
                    mViewModel.getUser()
                } else {
                    mViewModel.getAllBeneficiaries(GetBeneficiariesBody(null, null, null, 1, "all"))
                }


            }
        }else
        {
            updateNetworkStatus(false)
        }


    }

    private fun updateUnderMaintenanceStatus() {
        networkStatusViewModel.setUnderMaintenance(true)
    }

    private fun updateServerError() {
        networkStatusViewModel.setServerError(true)
    }

    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")  // Main title
        builder.setMessage("Please log in again")     // Subtitle/message
        // Not cancelable, so tapping outside or pressing back does not close it; only OK does, and
        // OK logs out.
        builder.setCancelable(false)

        builder.setPositiveButton("OK") { dialog, _ ->
            // Handle logout logic here
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun handleLogout() {

        // The stored tokens are cleared first. The complete listener then fires whether deleting
        // the messaging token succeeds or fails, so navigation always happens. The clear-task and
        // new-task flags start the first screen in a fresh task, and the current activity is
        // finished.
        AuthToken.getInstance(requireContext()).clearTokens()

        // Delete Firebase token
        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(OnCompleteListener {
            val i = Intent(requireContext(), FirstActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
            requireActivity().finish()
        })
    }


    // Clear focus and hide keyboard when refreshing
    private fun clearTextFocusAndHideKeyboard() {
        // Clear the text
        mBinding.searchBeneficiaries.text.clear()

        // Clear focus from the search bar
        mBinding.searchBeneficiaries.clearFocus()

        // Access the InputMethodManager service
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Hide the keyboard
        imm.hideSoftInputFromWindow(mBinding.searchBeneficiaries.windowToken, 0)
    }


    /**
     * Every edit passes the full current text to the adapter's filter, including "" when the text
     * is cleared. The cast holds because every adapter this class installs is a
     * BeneficiariesAdapter.
     */
    private fun setupSearchFunctionality() {
        mBinding.searchBeneficiaries.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                // Pass the search query to the adapter
                (beneficiariesListView.adapter as BeneficiariesAdapter).filter(s.toString())
            }
        })
    }

    /**
     * Called by the adapter through the listener passed as this when it is constructed. It opens
     * the same two-option sheet as the add button, with the same request codes, so a successful
     * result reloads the list the same way.
     */
    override fun onAddFirstRecipientClick() {
        val bottomSheetDialog = AddRecipientBottomSheetDialog()
        bottomSheetDialog.setOnOptionClickListener(object :
            AddRecipientBottomSheetDialog.OnOptionClickListener {
            override fun onBankDetailsClicked() {
                val intent = Intent(requireContext(), AddRecipientFullDetailsActivity::class.java)
                startActivityForResult(intent, RECIPIENT_ADDED_REQUEST_CODE)
            }

            override fun onEmailClicked() {
                val intent = Intent(requireContext(), AddRecipientByEmailActivity::class.java)
                startActivityForResult(intent, RECIPIENT_SENT_EMAIL_REQUEST_CODE)
            }
        })
        bottomSheetDialog.show(childFragmentManager, bottomSheetDialog.tag)
    }
}
