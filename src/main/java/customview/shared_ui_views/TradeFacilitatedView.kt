/*
 * Shows who facilitated a trade. setData hides the view for null data; otherwise it builds a
 * "facilitated by" label from the create information's names and company and fills the inflated
 * binding's two text views. The view stays visible only when that label is non-blank.
 */
package customview.shared_ui_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garneria.android.data.TradeMetaData
import com.garneria.android.databinding.ViewTradeFacilitatedBinding
import helpers.StringFormatHelpers

class TradeFacilitatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached to this view at construction, so its child views exist
     * before setData is first called.
     */
    private val binding: ViewTradeFacilitatedBinding =
        ViewTradeFacilitatedBinding.inflate(LayoutInflater.from(context), this, true)

    fun setData(data: TradeMetaData?) {
        if (data == null) {
            this.visibility = GONE
            return
        }

        val firstName = data.createInformation?.firstName
        val lastName = data.createInformation?.lastName
        val company = data.createInformation?.companyName

        val facilitatedBy =
            when {
                // Both names are needed to use them: first "Ann", last "Lee" and company "Acme"
                // give "Ann Lee (Acme)". With either name blank, the company alone is shown, or ""
                // if it is blank too.
                !firstName.isNullOrBlank() && !lastName.isNullOrBlank() -> {
                    val fullName = buildFullName(firstName, lastName).orEmpty()
                    if (!company.isNullOrBlank()) "$fullName ($company)" else fullName
                }
                !company.isNullOrBlank() -> company
                else -> ""
            }

        binding.tradeFacilitatedBy.text = facilitatedBy
        binding.tradeFacilitatedHow.text =
            StringFormatHelpers.capitalizeEachWord(data.createInformation?.how)

        // The "how" text is set even when the view ends up GONE, since only a blank facilitator
        // label hides it.
        visibility = if (facilitatedBy.isNotBlank()) VISIBLE else GONE
    }

    /**
     * Returns null unless both names are non-blank. The caller has already checked both, so its
     * orEmpty never sees null there.
     */
    private fun buildFullName(firstName: String?, lastName: String?): String? {
        return if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank())
            "$firstName $lastName"
        else
            null
    }
}
