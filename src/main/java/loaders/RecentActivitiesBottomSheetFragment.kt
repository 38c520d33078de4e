/*
 * Shows a bottom sheet listing recent account activities, with a date header per day, an icon and
 * colour per activity, and a tap action per row. After the view is created, it builds the view
 * model and asks it for the activity count. Each count response triggers a fetch of the full list
 * and is passed to the host through the listener. Each list response clears and rebuilds the rows
 * by hand, with a centred "all caught up" message when the list is empty. A "session_expired"
 * error opens a dialog that clears the stored tokens and restarts the app at its first screen.
 */
package loaders

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.garneria.android.R
import com.garneria.android.data.GetRecentActivitiesResponse
import com.garneria.android.data.RecentActivity
import com.garneria.android.databinding.ActivityRecentActivitiesBinding
import com.garneria.android.repository.RecentActivitiesRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view.FirstActivity
import com.garneria.android.view.ShowAuthorisedUserActivity
import com.garneria.android.view.ShowTradeActivity
import com.garneria.android.view_model.RecentActivitiesActivityViewModel
import com.garneria.android.view_model.RecentActivitiesActivityViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

class RecentActivitiesBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so it can only be read from then on; every setup step after that reads
     * views through it.
     */
    private lateinit var mBinding: ActivityRecentActivitiesBinding

    /**
     * Assigned inside the coroutine started by initializeViewModel; setupObservers and
     * setupClickListeners run after that assignment, so they never touch it uninitialised.
     */
    private lateinit var mViewModel: RecentActivitiesActivityViewModel

    /**
     * Stays null until the host calls setListener; every call goes through ?., so without a
     * listener, row taps just dismiss the sheet and count updates are dropped.
     */
    private var listener: RecentActivitiesListener? = null

    /**
     * Callbacks to the host: three navigation requests fired by row taps, and the activity count
     * from each count response.
     */
    interface RecentActivitiesListener {
        fun onNavigateToTransfer()
        fun onNavigateToTransactions()
        fun onNavigateToApprovals()
        fun onRecentActivitiesCountUpdate(count: Int)
    }

    /**
     * Should be called before the sheet loads data, or the first count update has no receiver.
     */
    fun setListener(listener: RecentActivitiesListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog framework adds the returned root itself.
        mBinding = ActivityRecentActivitiesBinding.inflate(inflater, container, false)

        // Picks the dark or light animation asset by the current night-mode flag, not by the app
        // theme.
        val loadingAnimationFile = if (isSystemInDarkTheme(requireContext())) {
            "json/loading_animation_DM.json"
        } else {
            "json/loading_animation_LM.json"
        }

        mBinding.loadingAnimation.setAnimation(loadingAnimationFile) // Load your JSON file
        mBinding.loadingAnimation.playAnimation() // Play the animation
        mBinding.loadingAnimation.loop(true) // Loop the animation if needed

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView so the binding already exists when the observers
        // start writing to it.
        initializeViewModel()
    }

    private fun initializeViewModel() {
        // Wrapped in a lambda so the repository and factory are only built if the viewModels
        // delegate actually needs to create the view model.
        val viewModelFactory: () -> RecentActivitiesActivityViewModelFactory = fun(): RecentActivitiesActivityViewModelFactory {
            val app = requireActivity().application
            val repository = RecentActivitiesRepository(app)
            return RecentActivitiesActivityViewModelFactory(repository = repository)
        }

        // The delegate is lazy: the factory runs on the first read of viewModel, inside the
        // coroutine below, and later reads return the same instance.
        val viewModel by viewModels<RecentActivitiesActivityViewModel> { viewModelFactory() }

        // lifecycleScope runs on the main thread and is cancelled when the fragment is destroyed,
        // so a pending setup never touches a dead fragment.
        lifecycleScope.launch {
            mViewModel = viewModel

            // Only the count is requested here; the list itself is fetched later by the
            // recentActivitiesCount observer. The observers are attached after this call, but
            // LiveData passes its latest value to a new observer, so a response that is already
            // set still arrives.
            mViewModel.getRecentActivitiesCount()

            setupObservers()
            setupClickListeners()
        }
    }

    private fun setupClickListeners() {
        mBinding.closeBottomSheetBtn.setOnClickListener {
            dismiss()
        }
    }

    private fun setupObservers() {
        // Swaps the loading screen and the content: exactly one of the two is visible at a time.
        mViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                mBinding.loadingScreen.visibility = View.VISIBLE
                mBinding.notificationsView.visibility = View.GONE
            } else {
                mBinding.loadingScreen.visibility = View.GONE
                mBinding.notificationsView.visibility = View.VISIBLE
            }
        }

        // Only the exact string "session_expired" acts; every other message is ignored and the
        // sheet stays as it is.
        mViewModel.errorMessage.observe(this) { message ->
            if (message == "session_expired") {
                // Show a dialog box
                showLogoutAlertDialog()
            }
        }

        // A null value is skipped, so the rows from the last list stay on screen.
        mViewModel.recentActivitiesData.observe(this) { recentActivites ->
            recentActivites?.let {
                setupView(it)
            }
        }

        // Each non-null count response starts a new list fetch, even when its data is null; the
        // count reaches the listener only when data is present.
        mViewModel.recentActivitiesCountResponse.observe(this) { response ->
            response?.let {
                mViewModel.getRecentActivities()
                it.data?.let { data ->
                    listener?.onRecentActivitiesCountUpdate(data.count)
                }
            }
        }
    }

    /**
     * Rebuilds the whole list on each call, so calling it twice with the same data gives the same
     * rows, not duplicates.
     */
    private fun setupView(recentActivities: GetRecentActivitiesResponse) {
        val recentActivitiesView = mBinding.recentActivitiesView

        recentActivitiesView.removeAllViews() // Clear previous data

        // Empty list: a vertical column of seven transparent text lines, the two visible messages,
        // then seven more transparent lines. The hidden lines take up height but show nothing,
        // which pushes the messages toward the middle of the sheet.
        if (recentActivities.data.isEmpty()) {
            // Outer Layout (LinearLayout)
            val linearLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
            }

            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                text = getString(R.string.all_caught_up)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
                gravity = Gravity.CENTER
            })
            linearLayout.addView(TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                text = getString(R.string.there_are_no_new_notifications)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
                gravity = Gravity.CENTER
            })

            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })
            linearLayout.addView(TextView(requireContext()).apply {
                text = getString(R.string.some_text)
                setTextColor(Color.TRANSPARENT)
            })

            recentActivitiesView.addView(linearLayout)
        } else {
            // Holds the date-change result for the current row only; it is recomputed for every
            // row after the first.
            var isNotSameDate = false
            // Each row is inflated against the container for its layout params, but not attached
            // (false), and is added at the end of the loop once it is fully set up.
            recentActivities.data.forEachIndexed { index, recentActivity ->
                val itemView = LayoutInflater.from(requireContext()).inflate(
                    R.layout.in_app_notification_item,
                    recentActivitiesView,
                    false
                )

                val notificationItemDate =
                    itemView.findViewById<TextView>(R.id.notificationItemDate)
                val notificationVerticalIndicatorView =
                    itemView.findViewById<View>(R.id.notificationVerticalIndicatorView)
                val notificationItemIcon =
                    itemView.findViewById<ImageView>(R.id.notificationItemIcon)
                val notificationItemTitle =
                    itemView.findViewById<TextView>(R.id.notificationItemTitle)
                val notificationItemMessage =
                    itemView.findViewById<TextView>(R.id.notificationItemMessage)
                val notificationItemArrowRight =
                    itemView.findViewById<LinearLayout>(R.id.notificationItemArrowRight)

                // The text is always filled in; only its visibility decides whether the header
                // shows.
                notificationItemDate.text = formatDeliveryDate(
                    recentActivity.createdAt
                )

                // A header shows on the first row and wherever the day differs from the row just
                // before it. Example: rows 0 and 1 on one day and row 2 on another give headers on
                // rows 0 and 2. Only neighbouring rows are compared, so the list must arrive
                // grouped by day, or one day can get more than one header.
                if (index > 0) {
                    isNotSameDate = !itemsHaveSameDate(recentActivity, recentActivities.data[index - 1])

                    if (isNotSameDate) {
                        notificationItemDate.visibility = View.VISIBLE
                    } else {
                        notificationItemDate.visibility = View.GONE
                    }
                } else {
                    notificationItemDate.visibility = View.VISIBLE
                }

                // A type not listed here keeps the icon set in the item layout. Some types share a
                // drawable, for example both approval types use the reminder icon.
                when (recentActivity.type) {
                    "rate_alert_triggered" -> notificationItemIcon.setImageResource(R.drawable.rate_alert_triggered)
                    "pending_approval_reminder" -> notificationItemIcon.setImageResource(R.drawable.pending_approval_reminder)
                    "beneficiary_required" -> notificationItemIcon.setImageResource(R.drawable.recipient_details_needed_icon)
                    "email_request_completed_with_payment" -> notificationItemIcon.setImageResource(R.drawable.email_request_completed)
                    "payment_sent" -> notificationItemIcon.setImageResource(R.drawable.payment_sent)
                    "pending_approval_approved" -> notificationItemIcon.setImageResource(R.drawable.pending_approval_reminder)
                    "settlement_funds_received" -> notificationItemIcon.setImageResource(R.drawable.overdue_settlement)
                    "account_activated" -> notificationItemIcon.setImageResource(R.drawable.account_activated)
                    "market_order_executed" -> notificationItemIcon.setImageResource(R.drawable.market_order_executed)
                    "overdue_settlement" -> notificationItemIcon.setImageResource(R.drawable.overdue_settlement)
                    "invitation_accepted" -> notificationItemIcon.setImageResource(R.drawable.invitation_accepted)
                    "email_request_completed" -> notificationItemIcon.setImageResource(R.drawable.email_request_completed)
                    "authorized_trader_request" -> notificationItemIcon.setImageResource(R.drawable.authorized_trader_request)
                    "forward_settlement_reminder" -> notificationItemIcon.setImageResource(R.drawable.forward_settlement_reminder)
                }

                // The category sets the side indicator background plus one tint used for both the
                // icon and the title; any other category keeps the layout defaults.
                when (recentActivity.category) {
                    "action" -> {
                        notificationVerticalIndicatorView.setBackgroundResource(R.drawable.vertical_pending_approval_background)
                        ImageViewCompat.setImageTintList(
                            notificationItemIcon,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.pendingApproval
                                )
                            )
                        )
                        notificationItemTitle.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.pendingApproval
                            )
                        )
                    }

                    "notice" -> {
                        notificationVerticalIndicatorView.setBackgroundResource(R.drawable.vertical_notice_notification_background)
                        ImageViewCompat.setImageTintList(
                            notificationItemIcon,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.primaryColor
                                )
                            )
                        )
                        notificationItemTitle.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primaryColor
                            )
                        )
                    }

                    "alert" -> {
                        notificationVerticalIndicatorView.setBackgroundResource(R.drawable.vertical_alert_notification_background)
                        ImageViewCompat.setImageTintList(
                            notificationItemIcon,
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.confirmation
                                )
                            )
                        )
                        notificationItemTitle.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.confirmation
                            )
                        )
                    }
                }

                notificationItemTitle.text = recentActivity.subject
                notificationItemMessage.text = recentActivity.message

                // The tap action is chosen in a fixed order: trade, then beneficiary, then the
                // type checks. An item with both a trade and a beneficiary opens the trade.
                // Whenever a tap action is set, the arrow is shown.
                if (recentActivity.trade != null) {
                    notificationItemArrowRight.visibility = View.VISIBLE

                    itemView.setOnClickListener {
                        val intent = Intent(
                            requireContext(),
                            ShowTradeActivity::class.java
                        ).apply {
                            // The trade screen reads the trade's uuid from the "TRADE_UUID" extra.
                            putExtra("TRADE_UUID", recentActivity.trade.uuid)
                        }
                        // The sheet is not dismissed here, unlike the listener paths, so it is
                        // still open when the user comes back.
                        startActivity(intent)
                    }
                } else {
                    // Only reached when there is no trade. The host does the navigation through
                    // the listener, then the sheet closes.
                    if (recentActivity.beneficiary != null) {
                        notificationItemArrowRight.visibility = View.VISIBLE

                        itemView.setOnClickListener {
                            listener?.onNavigateToTransfer()
                            dismiss()
                        }
                    } else {
                        // Type checks are reached only when the item has neither a trade nor a
                        // beneficiary.
                        if (recentActivity.type == "pending_approval_reminder") {
                            notificationItemArrowRight.visibility = View.VISIBLE

                            itemView.setOnClickListener {
                                listener?.onNavigateToApprovals()
                                dismiss()
                            }
                        } else {
                            if (recentActivity.type == "rate_alert_triggered") {
                                notificationItemArrowRight.visibility = View.VISIBLE

                                itemView.setOnClickListener {
                                    listener?.onNavigateToTransactions()
                                    dismiss()
                                }
                            } else {
                                if (recentActivity.type == "account_activated") {
                                    notificationItemArrowRight.visibility = View.VISIBLE

                                    itemView.setOnClickListener {
                                        listener?.onNavigateToTransfer()
                                        dismiss()
                                    }
                                } else {
                                    // Needs both the type and an authorizedTrader. A request
                                    // without one falls through to the branch where no tap action
                                    // is set.
                                    if (recentActivity.type == "authorized_trader_request" && recentActivity.authorizedTrader != null) {
                                        notificationItemArrowRight.visibility = View.VISIBLE

                                        itemView.setOnClickListener {
                                            val intent = Intent(
                                                requireContext(),
                                                ShowAuthorisedUserActivity::class.java
                                            ).apply {
                                                putExtra(
                                                    "TRADER_UUID",
                                                    recentActivity.authorizedTrader!!.uuid
                                                )
                                            }
                                            startActivity(intent)
                                        }
                                    } else {
                                        // No click listener is set on this branch. Each row view
                                        // is freshly inflated, so no action left over from an
                                        // earlier build can remain.
                                        notificationItemArrowRight.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }

                recentActivitiesView.addView(itemView)
            }
        }
    }

    /**
     * Compares calendar days by parsing the leading yyyy-MM-dd part of each createdAt and
     * formatting it back. parse(String) ignores any time text after the date. A null parse result
     * counts as "different day", which shows the header.
     */
    private fun itemsHaveSameDate(recentActivity: RecentActivity, lastRecentActivity: RecentActivity): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date1 = sdf.parse(recentActivity.createdAt)
        val date2 = sdf.parse(lastRecentActivity.createdAt)

        return date1 != null && date2 != null && sdf.format(date1) == sdf.format(date2)
    }

    /**
     * Turns the leading yyyy-MM-dd of the timestamp into a day, a short month name and a year, in
     * the device locale. The day is not zero-padded, so day 3 prints as "3".
     */
    private fun formatDeliveryDate(deliveryDate: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val date = inputFormat.parse(deliveryDate) ?: return ""

        val outputFormat = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        return outputFormat.format(date)
    }

    /**
     * Non-cancelable, so the only way out is OK, which always logs out.
     */
    private fun showLogoutAlertDialog() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle("Your session has expired")
        builder.setMessage("Please log in again")
        builder.setCancelable(false) // Prevent dismissing by tapping outside

        builder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Tokens are cleared before the new screen starts. NEW_TASK plus CLEAR_TASK removes the old
     * back stack, so Back cannot return to screens that needed the expired session. finish()
     * closes the host activity too.
     */
    private fun handleLogout() {
        AuthToken.getInstance(requireContext()).clearTokens()
        val intent = Intent(requireContext(), FirstActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Masks uiMode down to its night bits, because uiMode also carries the UI type flags; only the
     * night-yes value counts as dark.
     */
    private fun isSystemInDarkTheme(context: Context): Boolean {
        val configuration = context.resources.configuration
        return (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

}
