/*
 * A bottom sheet that shows the result of a beneficiary account check and reports the user's final
 * confirmation through a listener. onCreateView reads the verification result, the entered
 * beneficiary details and an optional country map from the fragment arguments, wires the buttons,
 * then builds the content. viewSetup picks the no-match or close-match layout from the outcome and
 * fills three sections with label/value rows, using getFieldValue to read each key from the
 * beneficiary body and formatFieldName to label it. Tapping continue swaps to a confirmation
 * screen, and only the confirm button there calls the listener, which must be set through
 * setListeners beforehand.
 */
package loaders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.garneria.android.R
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.VerifyBeneficiary
import com.garneria.android.databinding.ActivityVerifyBeneficiaryBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class VerifyBeneficiaryBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Assigned on every onCreateView, so the view helpers below may only run after inflation.
     */
    private lateinit var mBinding: ActivityVerifyBeneficiaryBinding
    /**
     * Nullable, so if setListeners was never called, confirming just dismisses the sheet without
     * notifying anyone.
     */
    private var verifyBeneficiaryListener: VerifyBeneficiaryInterface? = null
    /**
     * Both lateinit fields are set only when arguments are present; without arguments viewSetup
     * fails on first access.
     */
    private lateinit var verifyData: VerifyBeneficiary
    private lateinit var beneficiaryBody: BeneficiaryBody
    /**
     * Optional lookup used to replace a stored country value with display text; null means values
     * are shown as stored.
     */
    private var supportedCountries: Map<String, String>? = null

    /**
     * Implemented by the host so it can proceed once the user has accepted the details despite the
     * mismatch.
     */
    interface VerifyBeneficiaryInterface {
        fun onConfirm()
    }

    /**
     * Must be called before the user reaches the confirm button, since the listener is read at
     * click time.
     */
    fun setListeners(listener: VerifyBeneficiaryInterface) {
        this.verifyBeneficiaryListener = listener
    }

    /**
     * Steps run in order: inflate the binding, read arguments, wire clicks, then populate views,
     * because both later steps use mBinding and the argument fields.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        mBinding = ActivityVerifyBeneficiaryBinding.inflate(inflater, container, false)

        arguments?.let {
            // The two parcelables are required; a missing key makes the !! throw here rather than
            // later.
            verifyData = it.getParcelable("VERIFY_DATA")!!
            beneficiaryBody = it.getParcelable("BENEFICIARY_BODY")!!
            // The safe cast yields null when the extra is absent or not a Map, leaving country
            // values untranslated.
            supportedCountries = it.getSerializable("SUPPORTED_COUNTRIES") as? Map<String, String>
        }
        setupClickListeners()
        viewSetup()
        return mBinding.root
    }

    private fun setupClickListeners() {
        mBinding.closeBottomSheetBtn.setOnClickListener {
            dismiss()
        }
        mBinding.goBackAndEditBtn.setOnClickListener {
            dismiss()
        }
        mBinding.backBtn.setOnClickListener {
            dismiss()
        }
        // Continue does not close the sheet; it switches the same sheet from the verification
        // screen to the confirmation screen and retitles it.
        mBinding.continueBtn.setOnClickListener {
            mBinding.verifyBeneficiaryBottomSheetTitle.text = getString(R.string.recipient_confirmation)
            mBinding.recipientVerificationScreen.visibility = View.GONE
            mBinding.confirmationScreen.visibility = View.VISIBLE
        }
        // The listener is notified before dismissal so the host reacts while the fragment is still
        // attached.
        mBinding.confirmBtn.setOnClickListener {
            verifyBeneficiaryListener?.onConfirm()
            dismiss()
        }
    }

    /**
     * Fills every section once per view creation; rows are appended, not replaced, so calling it
     * twice on the same binding would duplicate them.
     */
    private fun viewSetup() {
        // Only the exact string no_match selects this branch; any other outcome, including an
        // unexpected one, is treated as a close match.
        if (verifyData.outcome == "no_match") {
            mBinding.noMatchView.visibility = View.VISIBLE
            mBinding.closeMatchView.visibility = View.GONE
            mBinding.noMatchErrorTitle.text = verifyData.errorTitle
            mBinding.noMatchErrorMessage.text = verifyData.errorMessage

            mBinding.recipientConfirmationDescriptionText.text = getString(R.string.continuing_with_the_details_you_entered_after_no_match_was_found_during_account_validation_please_double_check_the_details_you_entered_before_confirming_your_recipient_details)
            mBinding.bankToldUsTextView.visibility = View.GONE
            mBinding.compareValuesView.visibility = View.GONE
        } else {
            mBinding.noMatchView.visibility = View.GONE
            mBinding.closeMatchView.visibility = View.VISIBLE
            mBinding.closeMatchErrorTitle.text = verifyData.errorTitle
            mBinding.closeMatchErrorMessage.text = verifyData.errorMessage

            mBinding.recipientConfirmationDescriptionText.text = getString(R.string.continuing_with_the_details_you_entered_after_a_close_match_was_found_during_account_validation_please_double_check_the_details_you_entered_before_confirming_your_recipient_details)
            // Hidden by default here and re-shown below only when suggestions can be read as a
            // map.
            mBinding.bankToldUsTextView.visibility = View.GONE
            mBinding.compareValuesView.visibility = View.VISIBLE

            // The cast only checks that the object is a Map; if it is not, the compare section
            // stays visible with no suggestion rows and no heading.
            val suggestedChanges = verifyData.suggestedChanges as? Map<String, String>
            if (suggestedChanges != null) {
                mBinding.bankToldUsTextView.visibility = View.VISIBLE
                addSuggestedChangesToLayout(mBinding.compareValuesView, suggestedChanges)
            }
        }
        // fieldsToCheck may be null, in which case addFieldsToLayout adds nothing to this section.
        addFieldsToLayout(mBinding.youEnteredView, verifyData.fieldsToCheck, beneficiaryBody)

        // Order of this list is the display order of the account details section; keys with no
        // value in the body are skipped.
        val accountDetailsFields = listOf(
            "bank_holder_name",
            "bank_account_country",
            "account_number",
            "sort_code",
            "iban",
            "bic_swift",
            "aba",
            "bsb",
            "routing_number",
            "cnaps",
            "bank_branch_number",
            "cpf_cnpj",
            "telephone",
            "bank_code",
            "id_number"
        )
        addFieldsToLayout(mBinding.accountDetailsView, accountDetailsFields, beneficiaryBody)

        // Same approach for the recipient section; type always yields text, so its row is always
        // present.
        val recipientDetailsFields = listOf(
            "type",
            "first_name",
            "last_name",
            "company_name",
            "line1",
            "line2",
            "city",
            "state",
            "postal_code",
            "country"
        )
        addFieldsToLayout(mBinding.recipientDetailsView, recipientDetailsFields, beneficiaryBody)
    }

    /**
     * For each key with a non-empty value, appends a bold label, a value line and, when a later
     * key also has a value, a divider. With values a="x", b="" and c="y", rows are a, divider, c,
     * and no trailing divider after c. A null or empty list adds nothing.
     */
    private fun addFieldsToLayout(layout: LinearLayout, fields: List<String>?, beneficiaryBody: BeneficiaryBody) {
        fields?.let { fieldList ->
            val fieldsCount = fieldList.size - 1
            for ((index, field) in fieldList.withIndex()) {
                // Declared var because the country lookup below may swap the raw value for its
                // mapped text.
                var value = getFieldValue(field, beneficiaryBody)
                // The emptiness test uses the raw value, before any country mapping.
                if (value.isNotEmpty()) {
                    val labelView = TextView(requireContext()).apply {
                        textSize = 14f
                        typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                        text = formatFieldName(field)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                                resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                                resources.getDimensionPixelSize(R.dimen.sixteen_dp), 0)
                        }
                    }
                    val valueView = TextView(requireContext()).apply {
                        textSize = 16f
                        typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
                        // For the two country keys, the mapped text is shown if the map has an
                        // entry for the stored value; otherwise the stored value is kept.
                        if (field == "bank_account_country" || field == "country") {
                            supportedCountries?.let {
                                value = it[value] ?: value
                            }
                        }
                        text = value
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply {
                            setMargins(resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                                resources.getDimensionPixelSize(R.dimen.eight_dp),
                                resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                                resources.getDimensionPixelSize(R.dimen.sixteen_dp))
                        }
                    }
                    layout.addView(labelView)
                    layout.addView(valueView)

                    // A divider is only added when a later field will also be shown
                    var isValueUnderThisField = false
                    // Scans only the keys after this one, so the last shown row never gets a
                    // divider; the range is empty when index equals fieldsCount.
                    for (i in (index + 1)..fieldsCount) {
                        if (getFieldValue(fieldList[i], beneficiaryBody).isNotEmpty()) {
                            isValueUnderThisField = true
                            break
                        }
                    }
                    if (isValueUnderThisField) {
                        val divider = View(requireContext()).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                resources.getDimensionPixelSize(R.dimen.one_dp)
                            ).apply {
                                setMargins(resources.getDimensionPixelSize(R.dimen.sixteen_dp), 0, 0, 0)
                            }
                            setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bottomSheetDividerColor))
                        }
                        layout.addView(divider)
                    }
                }
            }
        }
    }

    /**
     * Same row and divider layout as addFieldsToLayout, but reads label keys and values directly
     * from the map instead of the beneficiary body, and applies no country mapping.
     */
    private fun addSuggestedChangesToLayout(layout: LinearLayout, suggestedChanges: Map<String, String>) {
        // Entries and values are iterated in the same order for one map instance, which the
        // look-ahead by index relies on.
        val fieldsCount = suggestedChanges.size - 1
        for ((index, entry) in suggestedChanges.entries.withIndex()) {
            val key = entry.key
            val value = entry.value
            if (value.isNotEmpty()) {
                val labelView = TextView(requireContext()).apply {
                    textSize = 14f
                    typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_bold)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))
                    text = formatFieldName(key)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp), 0)
                    }
                }
                val valueView = TextView(requireContext()).apply {
                    textSize = 16f
                    typeface = ResourcesCompat.getFont(requireContext(), R.font.lato_regular)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.subTextColor))
                    text = value
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.eight_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp),
                            resources.getDimensionPixelSize(R.dimen.sixteen_dp))
                    }
                }
                layout.addView(labelView)
                layout.addView(valueView)

                var isValueUnderThisField = false
                for (i in (index + 1)..fieldsCount) {
                    // elementAt walks the collection from the start on each call, so this scan
                    // grows with the square of the map size; fine for small maps.
                    if (suggestedChanges.values.elementAt(i).isNotEmpty()) {
                        isValueUnderThisField = true
                        break
                    }
                }
                if (isValueUnderThisField) {
                    val divider = View(requireContext()).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            resources.getDimensionPixelSize(R.dimen.one_dp)
                        ).apply {
                            setMargins(resources.getDimensionPixelSize(R.dimen.sixteen_dp), 0, 0, 0)
                        }
                        setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.bottomSheetDividerColor))
                    }
                    layout.addView(divider)
                }
            }
        }
    }

    /**
     * Turns a field key into a label: four keys have fixed text, others are split on underscores
     * with each word capitalised.
     */
    private fun formatFieldName(fieldName: String): String {
        return when (fieldName) {
            "type" -> "Account Type"
            "line1" -> "Street Address"
            "line2" -> "Address Line 2"
            "state" -> "State / Province / Region"
            else -> {
                // For example postal_code becomes Postal Code and bic_swift becomes Bic Swift; a
                // key without underscores just gets its first letter capitalised.
                fieldName.split("_").joinToString(" ") { word ->
                    word.replaceFirstChar { it.uppercase() }
                }
            }
        }
    }

    /**
     * Maps a field key to the matching property of the body; any key not listed returns an empty
     * string, so callers skip it as having no value.
     */
    private fun getFieldValue(field: String, beneficiaryBody: BeneficiaryBody): String {
        // type is special: individual gives Personal and every other value gives Company, so this
        // key never returns empty.
        return when (field) {
            "bank_account_country" -> beneficiaryBody.bank_account_country
            "account_number" -> beneficiaryBody.account_number
            "sort_code" -> beneficiaryBody.sort_code
            "iban" -> beneficiaryBody.iban
            "bic_swift" -> beneficiaryBody.bic_swift
            "aba" -> beneficiaryBody.aba
            "bsb" -> beneficiaryBody.bsb
            "routing_number" -> beneficiaryBody.routing_number
            "cnaps" -> beneficiaryBody.cnaps
            "bank_branch_number" -> beneficiaryBody.bank_branch_number
            "cpf_cnpj" -> beneficiaryBody.cpf_cnpj
            "telephone" -> beneficiaryBody.telephone
            "bank_code" -> beneficiaryBody.bank_code
            "id_number" -> beneficiaryBody.id_number
            "type" -> if (beneficiaryBody.type == "individual") "Personal" else "Company"
            "first_name" -> beneficiaryBody.first_name
            "last_name" -> beneficiaryBody.last_name
            "company_name" -> beneficiaryBody.company_name
            "line1" -> beneficiaryBody.line1
            "line2" -> beneficiaryBody.line2
            "city" -> beneficiaryBody.city
            "state" -> beneficiaryBody.state
            "postal_code" -> beneficiaryBody.postal_code
            "country" -> beneficiaryBody.country
            "account_type" -> beneficiaryBody.account_type
            "currency" -> beneficiaryBody.currency
            "email" -> beneficiaryBody.email
            else -> ""
        }
    }
}
