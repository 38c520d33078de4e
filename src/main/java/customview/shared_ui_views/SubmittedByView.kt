/*
 * Shows who submitted a pending approval and when, or hides the whole view when there is none.
 */
package customview.shared_ui_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.garneria.android.data.PendingApproval
import com.garneria.android.databinding.ViewSubmittedByBinding

import helpers.DateFormatHelper

class SubmittedByView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: ViewSubmittedByBinding

    init {
        orientation = VERTICAL
        binding = ViewSubmittedByBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setSubmitterInfo(pendingApproval: PendingApproval?) {
        pendingApproval?.let {
            // Visibility is set on each call, so the view reappears after an earlier call with
            // null.
            visibility = VISIBLE
            binding.submitterName.text = it.submitterName
            binding.submittedAtDate.text = formatSubmittedAtDeliveryDate(it.submittedAt)
            // The admin marker shows only when submittedByAdmin is true.
            binding.submitterIsCtAdmin.visibility = if(it.submittedByAdmin) VISIBLE else GONE
        } ?: run {
            visibility = GONE
        }
    }

    /**
     * Prefixes the helper's formatted submittedAt string with "On: ", so submittedAt must be in
     * whatever format the helper accepts.
     */
    private fun formatSubmittedAtDeliveryDate(date: String): String {
        return "On: " + DateFormatHelper.formatDeliveryDate(date)
    }
}
