/*
 * Shows a bottom sheet of contact options, filled from configuration data and then from user data
 * loaded through the view model. onViewCreated opens the sheet fully expanded and calls
 * initializeViewModel. Inside a coroutine, that method requests configuration and only then
 * attaches the observers and click listeners. The configuration observer stores the support email,
 * the WhatsApp number and the support telephones, builds one tappable row per telephone, and
 * starts the user request; the user observer fills the header and may set the relationship-manager
 * contacts. Click listeners read the nullable contact fields when tapped, and a session-expired
 * error forces a logout.
 */
package loaders

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garneria.android.R
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.SupportTelephoneInfo
import com.garneria.android.data.UserResponse
import com.garneria.android.databinding.ActivityContactUsBinding
import com.garneria.android.repository.ConfigurationRepository
import com.garneria.android.repository.UserRepository
import com.garneria.android.utils.AuthToken
import com.garneria.android.view.FirstActivity
import com.garneria.android.view_model.ContactUsActivityViewModel
import com.garneria.android.view_model.ContactUsActivityViewModelFactory
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.launch

import java.util.Locale

class ContactUsBottomSheetFragment : BottomSheetDialogFragment() {
    private lateinit var mBinding: ActivityContactUsBinding
    private lateinit var mViewModel: ContactUsActivityViewModel
    /**
     * Set only by setupTopView, and only when the user's relationship manager has isDefaultContact
     * true; when non-null it takes precedence over the support values in the telephone and email
     * buttons.
     */
    private var relationshipManagerNumber: String? = null
    private var relationshipManagerEmail: String? = null
    /**
     * Filled from the configuration's "support_email" entry; emailBtn falls back to it, and
     * supportEmailLl always uses it.
     */
    private var supportEmail: String? = null
    /**
     * Telephone of the first support entry whose country equals "GB" ignoring case, or null when
     * there is no such entry.
     */
    private var telephoneNumber: String? = null
    /**
     * Taken from the configuration's "whatsapp_number" entry; null when that entry is missing or
     * is not a String.
     */
    private var whatsAppNumber: String? = null
    /**
     * Assigned only in the configuration observer, so reading it before configuration data arrives
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var supportedTelephoneNumbers: List<SupportTelephoneInfo>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = ActivityContactUsBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The behavior is configured in the show listener, when the dialog's design_bottom_sheet
        // container can be looked up; the !! below throws if that container is not found.
        dialog?.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog

            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                com.google.android.material.R.id.design_bottom_sheet
            )
            BottomSheetBehavior.from(bottomSheet!!).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                // With a peek height of 0 the collapsed state leaves no visible sheet, and the
                // callback below turns reaching that state into a dismiss.
                peekHeight = 0

                // Collapsing the fully expanded sheet closes it
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
            }
        }
        initializeViewModel()

    }

    private fun initializeViewModel() {
        // viewModels scopes the view model to this fragment and creates it lazily on first access;
        // the factory builds both repositories from the application.
        val viewModel: ContactUsActivityViewModel by viewModels {
            ContactUsActivityViewModelFactory(
                UserRepository(requireActivity().application),
                ConfigurationRepository(requireActivity().application)
            )
        }
        // These steps run in order within one coroutine: getConfiguration() is called before any
        // observer or click listener is attached, so taps on the buttons before this point have no
        // listener.
        lifecycleScope.launch {
            mViewModel = viewModel
            mViewModel.getConfiguration()
            setupObservers()
            setupClickListeners()
        }

    }

    private fun setupClickListeners() {
        mBinding.closeBottomSheetBtn.setOnClickListener { this.dismiss() }
        mBinding.telephoneBtn.setOnClickListener {
            // Resolved at tap time: the manager's number, else the GB support number, else an
            // empty string, which still dials the bare URI "tel:".
            val number = relationshipManagerNumber ?: telephoneNumber ?: ""
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            startActivity(intent)
        }
        mBinding.emailBtn.setOnClickListener {
            // Same order as the telephone button: the manager's email, else the support email,
            // else an empty mailto: address.
            val email = relationshipManagerEmail ?: supportEmail ?: ""
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
            }
            startActivity(emailIntent)
        }
        mBinding.whatsAppBtn.setOnClickListener {
            // An empty string replaces a null number, so the link is sent with an empty phone
            // parameter.
            val url = "https://api.whatsapp.com/send?phone=${whatsAppNumber ?: ""}"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                setPackage("com.whatsapp")
            }

            // setPackage limits the intent to the WhatsApp app; resolveActivity returns null when
            // no installed activity in that package handles it, and the user then sees a toast
            // instead.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(
                    requireContext(),
                    "WhatsApp is not installed on this device",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Unlike emailBtn, this row always uses the support email, never the manager's.
        mBinding.supportEmailLl.setOnClickListener {
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:${supportEmail ?: ""}")
            }
            startActivity(emailIntent)
        }
    }


    private fun setupObservers() {
        mViewModel.isLoading.observe(this@ContactUsBottomSheetFragment, {
            // While loading, the whole contact screen is hidden.
            if (it) mBinding.contactUsScreen.visibility = View.GONE
            else mBinding.contactUsScreen.visibility = View.VISIBLE

        })
        mViewModel.errorMessage.observe(this@ContactUsBottomSheetFragment, {
            // Only this exact error value triggers the forced logout; other error messages are
            // ignored here.
            if (it == "session_expired") {
                showLogoutAlertDialog()
            }
        })

        mViewModel.userData.observe(this@ContactUsBottomSheetFragment, {
            it?.let {
                setupTopView(it)
            }
        })

        mViewModel.configurationData.observe(this@ContactUsBottomSheetFragment, {
            it?.let {
                // The user request starts here, so user data and the manager header load only
                // after configuration arrives, and again for each new configuration value.
                mViewModel.getUser()
                val (email, whatsApp) = getSupportEmailAndWhatsApp(it)
                supportEmail = email
                mBinding.supportEmailText.text = supportEmail
                whatsAppNumber = whatsApp

                supportedTelephoneNumbers = getSupportTelephoneNumbers(it)
                // setupSupportedContacts clears its container first, so a new configuration value
                // rebuilds the rows instead of appending duplicates.
                setupSupportedContacts(supportedTelephoneNumbers)
                val telephoneUnitedKingdom =
                    supportedTelephoneNumbers.firstOrNull { item -> item.country.equals("GB", true) }
                telephoneNumber = telephoneUnitedKingdom?.telephone
            }
        })
        mViewModel.errorMessageGetConfiguration.observe(
            this@ContactUsBottomSheetFragment,
            {
            })
    }

    /**
     * Fills the header in one of three ways: no relationship manager, or one whose
     * isDefaultContact is false, shows the generic name, caption and logo; only isDefaultContact
     * true shows the manager's name and picture and stores the manager's email and telephone.
     */
    private fun setupTopView(userResponse: UserResponse) {
        val rmData = userResponse.relationshipManager
        if (rmData == null) {
            mBinding.accountManagerName.text =
                getString(R.string.garneria)
            mBinding.accountManagerText.text =
                getString(R.string.global_payments_network)
            mBinding.contactPersonAvatar.setBackgroundResource(R.drawable.circle_company_logo_icon)
        } else {
            // isDefaultContact must be non-null whenever a manager is present; the !! throws
            // otherwise.
            if (!rmData.isDefaultContact!!) {
                mBinding.accountManagerName.text =
                    getString(R.string.garneria)
                mBinding.accountManagerText.text =
                    getString(R.string.global_payments_network)
                mBinding.contactPersonAvatar.setBackgroundResource(R.drawable.circle_company_logo_icon)
            } else {
                // A null first or last name is concatenated as the text "null".
                mBinding.accountManagerName.text = rmData.firstName + " " + rmData.lastName
                mBinding.accountManagerText.text =
                    getString(R.string.your_personal_account_manager)
                val relationshipManagerAvatar = rmData.pictureUrl
                relationshipManagerEmail = rmData.email
                relationshipManagerNumber = rmData.telephone
                val params = mBinding.emailBtn.layoutParams as LinearLayout.LayoutParams
                // With no manager telephone, the call button is hidden and the email button's
                // start margin is set to 0, so it sits at the left edge; the telephone button then
                // falls back to the GB support number, which matters only if the button becomes
                // visible again.
                if (rmData.telephone == null) {
                    mBinding.telephoneBtn.visibility = View.GONE
                    params.setMargins(
                        0,
                        params.topMargin,
                        params.rightMargin,
                        params.bottomMargin
                    )
                }
                if (relationshipManagerAvatar != null) {
                    // Glide loads the picture cropped to a circle and caches it on disk; without a
                    // picture URL the company logo resource is shown as the image.
                    Glide.with(this@ContactUsBottomSheetFragment)
                        .load(relationshipManagerAvatar)
                        .apply(RequestOptions.circleCropTransform())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mBinding.contactPersonAvatar)
                } else
                    mBinding.contactPersonAvatar.setImageResource(R.drawable.circle_company_logo_icon)
            }
        }
    }

    /**
     * Builds one vertical block per support telephone: a row with the flag and the number,
     * followed by a divider row for every entry but the last.
     */
    private fun setupSupportedContacts(supportTelephoneInfoList: List<SupportTelephoneInfo>) {
        val listSize = supportTelephoneInfoList.size
        // count is 1-based once incremented, so count < listSize fails only for the last entry:
        // with 3 numbers, dividers follow rows 1 and 2 but not row 3.
        var count = 0
        mBinding.supportPhoneNumbersView.removeAllViews()
        supportTelephoneInfoList.forEach {
            count++
            val supportPartLL = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL

                val contactNumberLL = LinearLayout(requireContext()).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp)
                        )
                    }

                    // Flag ImageView
                    val flagImageView = ImageView(requireContext()).apply {
                        // getCountryImage falls back to a generic flag drawable when the country
                        // has no matching drawable.
                        setImageDrawable(getCountryImage(it.country))
                        layoutParams = LinearLayout.LayoutParams(
                            resources.getDimensionPixelSize(R.dimen.thirty_dp),
                            resources.getDimensionPixelSize(R.dimen.twenty_dp)
                        )
                    }
                    addView(flagImageView)

                    val phoneTextContainer = LinearLayout(requireContext()).apply {
                        orientation = LinearLayout.VERTICAL
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            marginStart = resources.getDimensionPixelSize(R.dimen.twelve_dp)
                        }
                    }

                    // Telephone TextView
                    val numberTextView = TextView(requireContext()).apply {
                        text = it.telephone
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.primaryTextColor
                            )
                        )
                        typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
                    }
                    phoneTextContainer.addView(numberTextView)
                    addView(phoneTextContainer)

                    // The whole row is the tap target; everything except digits and '+' is
                    // stripped before dialing, so "+44 (20) 1234-5678" dials "+442012345678".
                    setOnClickListener { _ ->
                        val cleanedNumber =
                            it.telephone.replace(Regex("[^0-9+]"), "")
                        val intent =
                            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleanedNumber"))
                        startActivity(intent)
                    }
                }
                addView(contactNumberLL)
                if (count < listSize) {
                    val boundaryLine = LinearLayout(requireContext()).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(resources.getDimensionPixelSize(R.dimen.sixteen_dp), 0, 0, 0)

                        // A zero-height spacer as wide as the flag, plus the same 12dp start
                        // margin the phone text uses, makes the divider start under the number
                        // instead of under the flag.
                        val flagImageHolder = ImageView(requireContext()).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                resources.getDimensionPixelSize(R.dimen.thirty_dp),
                                0
                            )
                        }
                        addView(flagImageHolder)

                        val line = View(requireContext()).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.one_dp)
                            ).apply {
                                marginStart = resources.getDimensionPixelSize(R.dimen.twelve_dp)
                            }
                            setBackgroundColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.bottomSheetDivider
                                )
                            )
                        }
                        addView(line)
                    }
                    addView(boundaryLine)
                }
            }
            mBinding.supportPhoneNumbersView.addView(supportPartLL)
        }
    }

    /**
     * Looks up a drawable by name at runtime: "GB" becomes "country_gb", and getIdentifier returns
     * 0 when no such drawable exists in this package.
     */
    fun getCountryImage(countryCode: String): Drawable? {
        val imageRef = countryCode.lowercase(Locale.ROOT)
        val resourceId = "country_$imageRef"
        val imageResourceId =
            requireContext().resources.getIdentifier(
                resourceId,
                "drawable",
                requireContext().packageName
            )
        return if (imageResourceId != 0) {
            ResourcesCompat.getDrawable(requireContext().resources, imageResourceId, null)
        } else {
            // The fallback drawable named "flag" is looked up the same way, by name.
            val defaultId =
                requireContext().resources.getIdentifier(
                    "flag",
                    "drawable",
                    requireContext().packageName
                )
            ResourcesCompat.getDrawable(requireContext().resources, defaultId, null)
        }
    }

    /**
     * as? String gives null for a key that is missing or holds a non-String value, so either half
     * of the pair may be null.
     */
    private fun getSupportEmailAndWhatsApp(configurationResponse: ConfigurationResponse): Pair<String?, String?> {
        val data = configurationResponse.data
        val supportEmail = data["support_email"] as? String
        val whatsAppNumber = data["whatsapp_number"] as? String
        return Pair(supportEmail, whatsAppNumber)
    }

    /**
     * Returns an empty list when the key is missing or is not a List. Because of type erasure, as?
     * checks only that the value is a List, not the types of its elements.
     */
    private fun getSupportTelephoneNumbers(configurationResponse: ConfigurationResponse): List<SupportTelephoneInfo> {
        val telephoneNumbersList =
            configurationResponse.data["support_telephone_numbers"] as? List<Map<String, String>>
        val result = mutableListOf<SupportTelephoneInfo>()
        telephoneNumbersList?.forEach { item ->
            val country = item["country"]
            val telephone = item["telephone"]
            // Entries lacking a country or a telephone are skipped instead of added with null
            // fields.
            if (country != null && telephone != null) {
                result.add(SupportTelephoneInfo(country, telephone))
            }
        }
        return result
    }

    private fun showLogoutAlertDialog() {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setTitle("Your session has expired")
        alertDialogBuilder.setMessage("Please log in again")
        // Not cancelable, so back presses and outside taps do not close it; the only way out is
        // OK, which logs out.
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton("OK") { _, _ ->
            handleLogout()
        }

        val alertDialog = alertDialogBuilder.create()
        alertDialog.show()
    }

    /**
     * Clears the stored tokens, then starts FirstActivity in a new task. CLEAR_TASK removes every
     * activity of the existing task, and the host activity is finished as well.
     */
    private fun handleLogout() {
        AuthToken.getInstance(requireContext()).clearTokens()
        val intent = Intent(requireContext(), FirstActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        requireActivity().finish()
    }
}
