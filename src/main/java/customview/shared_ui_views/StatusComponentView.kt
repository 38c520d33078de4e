/*
 * Shows a status label that switches to an awaiting-approval style when a pending approval is
 * present. setStatus either applies that style with its fixed text, or formats the raw status
 * string through formatStatus.
 */
package customview.shared_ui_views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.garneria.android.R
import com.garneria.android.data.PendingApproval
import com.garneria.android.databinding.ViewStatusComponentBinding

import java.util.Locale

class StatusComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: ViewStatusComponentBinding

    init {
        orientation = VERTICAL
        binding = ViewStatusComponentBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setStatus(statusText: String, type: String, pendingApproval: PendingApproval?) {
        // With a pendingApproval present, statusText is ignored and the label always reads the
        // awaiting-approval string.
        pendingApproval?.let {
            binding.awaitingApprovalImage.visibility = VISIBLE
            binding.pendingApprovalAdditionalText.visibility = VISIBLE
            binding.statusContainer.background = ContextCompat.getDrawable(context, R.drawable.pending_approval_border)
            binding.statusValue.text = context.getString(R.string.awaiting_approval)
            binding.statusValue.setTextColor(ContextCompat.getColor(context, R.color.pendingApproval))

            // For any other type, the additional text keeps whatever the layout set.
            if(type == "same_currency") {
                binding.pendingApprovalAdditionalText.text = context.getString(R.string.this_same_currency_payment_is_awaiting_approval)
            }

        } ?: run {
            binding.statusValue.text = formatStatus(statusText)
        }
    }

    private fun formatStatus(status: String): String {
        // Underscores become spaces, and each word's first lowercase letter is title-cased with
        // Locale.ROOT while the rest stays untouched: "awaiting_funds" gives "Awaiting Funds", and
        // "a__b" gives "A  B" because the empty middle word is kept.
        return status.replace("_", " ").split(" ").joinToString(" ") {
            if (it.isNotEmpty()) {
                (if (it[0].isLowerCase()) it[0].titlecase(Locale.ROOT) else it[0].toString()) + it.substring(1)
            } else {
                it
            }
        }
    }
}
