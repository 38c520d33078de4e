/*
 * Shows the referral terms for a promotion, including how long the referred person has left to
 * make a first transfer, and opens a terms-and-conditions page in a Custom Tab. newInstance puts
 * the URL and the optional promotion into the arguments, and onCreate reads them back into fields.
 * onCreateView then uses those fields to build the text and wire the button, so onCreate must run
 * first.
 */
package drareTro

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.browser.customtabs.CustomTabsIntent

import com.garneria.android.R
import com.garneria.android.data.Promotion
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ReferralDetailsBottomSheetFragment : BottomSheetDialogFragment() {

    private var promotion: Promotion? = null
    private var termsAndConditionsUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values come from the arguments, so they survive the fragment being recreated.
        // promotion is null when newInstance was given none.
        termsAndConditionsUrl = arguments?.getString(ARG_URL)
        promotion = arguments?.getParcelable(ARG_PROMOTION)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.referral_details_bottom_sheet_fragment_layout, container, false)

        val viewTermsAndConditionsBtn = view.findViewById<TextView>(R.id.viewTermsAndConditionsBtn)

        viewTermsAndConditionsBtn.setOnClickListener {
            openWebView()
        }

        val referralDetailsDescriptionText = view.findViewById<TextView>(R.id.referralDetailsDescriptionText)
        referralDetailsDescriptionText.text = getReferralDetailsDescription()

        return view
    }

    /**
     * Picks one of three texts: the day count when more than one day is left, the 24-hour text for
     * one day or fewer, and a text with no deadline when there is no promotion.
     */
    private fun getReferralDetailsDescription(): String {
        return promotion?.let {
            val remainingDays = calculateRemainingDays(it.endAt)
            if (remainingDays > 1) {
                "Your referral makes their first transfer within the next $remainingDays days"
            } else {
                "Your referral makes their first transfer within the next 24 hours"
            }
        } ?: "Your referral makes their first transfer"
    }

    /**
     * Returns the whole days left, rounded down, so 36 hours left gives 1, which the caller shows
     * as 24 hours. A past end date gives zero or a negative count, and an unparseable string gives
     * -1. Both cases lead to the 24-hour text.
     */
    private fun calculateRemainingDays(endAt: String): Int {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault())
        return try {
            val endDate = dateFormat.parse(endAt)
            val currentTime = System.currentTimeMillis()
            endDate?.time?.minus(currentTime)?.let {
                TimeUnit.MILLISECONDS.toDays(it).toInt()
            } ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    private fun openWebView() {
        try {
            // A missing or empty URL shows a toast instead of launching anything.
            if (termsAndConditionsUrl.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "URL not available", Toast.LENGTH_SHORT).show()
                return
            }
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse(termsAndConditionsUrl))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Failed to open web view", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val ARG_URL = "arg_url"
        private const val ARG_PROMOTION = "arg_promotion"

        fun newInstance(url: String, promotion: Promotion?): ReferralDetailsBottomSheetFragment {
            val fragment = ReferralDetailsBottomSheetFragment()
            val args = Bundle().apply {
                putString(ARG_URL, url)
                // The promotion key is left out when the promotion is null, so getParcelable in
                // onCreate returns null for it.
                promotion?.let {
                    putParcelable(ARG_PROMOTION, it)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
