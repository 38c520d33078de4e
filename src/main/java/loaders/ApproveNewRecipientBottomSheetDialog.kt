/*
 * Shows a bottom sheet asking the user to approve a new recipient or changes to an existing one.
 * newInstance stores a Beneficiary and an updated flag in the fragment arguments, and onCreateView
 * uses them to fill the title, nickname, account-type icon, currency code and currency flag.
 * getCurrencyImage finds the flag drawable by building a resource name from the currency code. The
 * host registers a listener with setOnOptionClickListener, and both buttons report to it before
 * dismissing the sheet.
 */
package loaders

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ApproveNewRecipientBottomSheetDialog : BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onBackClicked()
        fun onApproveClicked()
    }

    /**
     * Held only in memory, so a recreated fragment needs the host to set it again before clicks
     * reach anyone.
     */
    private var optionClickListener: OnOptionClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val beneficiary = arguments?.getParcelable<Beneficiary>(ARG_BENEFICIARY)
        // Missing arguments or a missing key both yield false, which selects the new-recipient
        // title.
        val beneficiaryUpdated = arguments?.getBoolean(ARG_BENEFICIARY_UPDATED) ?: false

        val view = inflater.inflate(R.layout.approve_new_recipient_bottom_sheet_dialog, container, false)
        val title = view.findViewById<TextView>(R.id.approveNewBeneficiaryTitle)
        val type = view.findViewById<ImageView>(R.id.approveNewBeneficiaryTypeIcon)
        val currencyFlag = view.findViewById<ImageView>(R.id.approveNewBeneficiaryCountryIcon)
        val currency = view.findViewById<TextView>(R.id.approveNewBeneficiaryCurrency)
        val nickname = view.findViewById<TextView>(R.id.approveNewBeneficiaryNickname)
        val confirmBtn = view.findViewById<TextView>(R.id.approveNewBeneficiaryApproveBtn)
        val backBtn = view.findViewById<TextView>(R.id.approveNewBeneficiaryBackBtn)

        // Buttons are wired even without a beneficiary, so the user can still close a sheet
        // showing only the layout's default content.
        confirmBtn.setOnClickListener {
            optionClickListener?.onApproveClicked()
            dismiss()
        }

        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        if (beneficiary != null) {
            if(beneficiaryUpdated)
                title.text = getString(R.string.approve_recipient_changes)
            else
                title.text = getString(R.string.approve_new_recipient)
            nickname.text = beneficiary.nickname
            // Any other type, including null, gets the personal icon.
            if (beneficiary.type == "company")
                type.setImageResource(R.mipmap.business_account_icon)
            else
                type.setImageResource(R.mipmap.personal_account_icon)
            // A null currency clears the flag image and leaves the currency text empty.
            currencyFlag.setImageDrawable(beneficiary.currency?.let { getCurrencyImage(it) })
            currency.text = beneficiary.currency
        }


        return view
    }

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    companion object {
        private const val ARG_BENEFICIARY = "arg_beneficiary"
        private const val ARG_BENEFICIARY_UPDATED = "arg_beneficiary_updated"

        fun newInstance(
            beneficiary: Beneficiary,
            beneficiaryUpdated: Boolean
        ): ApproveNewRecipientBottomSheetDialog {
            val args = Bundle()
            args.putParcelable(ARG_BENEFICIARY, beneficiary)
            args.putBoolean(ARG_BENEFICIARY_UPDATED, beneficiaryUpdated)
            val fragment = ApproveNewRecipientBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    // Falls back to the generic "flag" drawable when no currency-specific one exists
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        // Worked example: "EUR" becomes "currency_eur"; lowercase() uses the root locale, so the
        // name does not vary with the device language.
        val currencyFlagResourceName = "currency_${currencyCode.lowercase()}"
        val currencyFlagResourceId = resources.getIdentifier(
            currencyFlagResourceName,
            "drawable",
            requireContext().packageName
        )

        // getIdentifier returns 0 when no drawable of that name exists in the app package, which
        // is what triggers the fallback.
        return if (currencyFlagResourceId != 0) {
            ResourcesCompat.getDrawable(resources, currencyFlagResourceId, null)
        } else {
            val resourceId = resources.getIdentifier(
                "flag",
                "drawable",
                requireContext().packageName
            )
            ResourcesCompat.getDrawable(resources, resourceId, null)
        }
    }


}
