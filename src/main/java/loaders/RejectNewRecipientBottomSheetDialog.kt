/*
 * Shows a bottom sheet for rejecting a single beneficiary and collecting a reason. newInstance
 * stores the beneficiary and a flag saying whether it is an update. onCreateView reads both back,
 * fills the title, nickname, account-type icon, currency icon and currency code, and wires the
 * reject and back buttons to the listener before dismissing. getCurrencyImage finds the currency
 * icon by building a drawable name at runtime, falling back to a generic flag.
 */
package loaders

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.Beneficiary
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RejectNewRecipientBottomSheetDialog : BottomSheetDialogFragment() {

    interface OnOptionClickListener {
        fun onApproveClicked(reason: String)
        fun onBackClicked()
    }

    /**
     * Stored only in this field and not in the arguments, so it has to be set on each instance;
     * while null, the buttons only dismiss.
     */
    private var optionClickListener: OnOptionClickListener? = null

    fun setOnOptionClickListener(listener: OnOptionClickListener) {
        this.optionClickListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val beneficiary = arguments?.getParcelable<Beneficiary>(ARG_BENEFICIARY)
        // getBoolean gives false for a missing key and the elvis covers absent arguments, so the
        // flag defaults to the new-recipient case.
        val beneficiaryUpdated = arguments?.getBoolean(ARG_BENEFICIARY_UPDATED) ?: false

        val view = inflater.inflate(R.layout.reject_new_recipient_bottom_sheet_dialog, container, false)

        val rejectRecipientTitle = view.findViewById<TextView>(R.id.rejectNewBeneficiaryTitle)
        val rejectRecipientTypeIc = view.findViewById<ImageView>(R.id.rejectNewBeneficiaryTypeIcon)
        val rejectRecipientCountryIc = view.findViewById<ImageView>(R.id.rejectNewBeneficiaryCountryIcon)
        val rejectRecipientCurrencyTxt = view.findViewById<TextView>(R.id.rejectNewBeneficiaryCurrency)
        val rejectRecipientNicknameTxt = view.findViewById<TextView>(R.id.rejectNewBeneficiaryNickname)
        val reasonText = view.findViewById<EditText>(R.id.rejectNewBeneficiaryRejectReason)
        val rejectBtn = view.findViewById<TextView>(R.id.rejectNewBeneficiaryRejectBtn)
        val backBtn = view.findViewById<TextView>(R.id.rejectNewBeneficiaryBackBtn)

        // The reject button sends the typed reason, which may be empty, to onApproveClicked and
        // then dismisses.
        rejectBtn.setOnClickListener {
            val result = reasonText.text.toString()
            optionClickListener?.onApproveClicked(result)
            dismiss()
        }

        backBtn.setOnClickListener {
            optionClickListener?.onBackClicked()
            dismiss()
        }

        // The title and details are filled only when a beneficiary was read; otherwise the layout
        // keeps whatever it declares.
        beneficiary?.let {
            // true (an updated beneficiary) selects reject_recipient_changes and false selects reject_new_recipient.
            rejectRecipientTitle.text = when(beneficiaryUpdated) {
                false -> {
                    getString(R.string.reject_new_recipient)
                }
                true -> {
                    getString(R.string.reject_recipient_changes)
                }
            }
            rejectRecipientNicknameTxt.text = it.nickname
            // Only the exact type "company" picks the business icon; any other value, including
            // null, gets the personal icon.
            rejectRecipientTypeIc.setImageResource(
                if (it.type == "company") R.mipmap.business_account_icon else R.mipmap.personal_account_icon)
            // A null currency passes null, which clears the icon, and the currency text is then
            // set to null as well.
            rejectRecipientCountryIc.setImageDrawable(it.currency?.let { currency -> getCurrencyImage(currency) })
            rejectRecipientCurrencyTxt.text = it.currency
        }

        return view
    }

    /**
     * Resolves a drawable by name: the code is lowercased and prefixed, so "EUR" looks up
     * currency_eur in this app's package.
     */
    private fun getCurrencyImage(currencyCode: String): Drawable? {
        val packageName = requireContext().packageName
        val resourceName = "currency_${currencyCode.lowercase()}"

        val resId = resources.getIdentifier(resourceName, "drawable", packageName)

        // getIdentifier returns 0 when no drawable has that name, which is what selects the
        // fallback branch.
        return if (resId != 0) {
            ResourcesCompat.getDrawable(resources, resId, null)
        } else {
            // No drawable for this currency, use the generic flag
            val flagFallbackId = resources.getIdentifier("flag","drawable", packageName)
            ResourcesCompat.getDrawable(resources, flagFallbackId, null)
        }
    }

    companion object {
        private const val ARG_BENEFICIARY = "arg_beneficiary"
        private const val ARG_BENEFICIARY_UPDATED = "arg_beneficiary_updated"

        /**
         * Callers create the sheet here so the beneficiary and the update flag are kept in the
         * arguments; the listener still has to be set separately.
         */
        fun newInstance(beneficiary: Beneficiary, beneficiaryUpdated: Boolean): RejectNewRecipientBottomSheetDialog {
            val args = Bundle()
            args.putParcelable(ARG_BENEFICIARY, beneficiary)
            args.putBoolean(ARG_BENEFICIARY_UPDATED, beneficiaryUpdated)
            val fragment = RejectNewRecipientBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
