package helpers

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R

object GetImageHelpers {

    /**
     * Returns the drawable resource for the given currency code.
     * If the currency code is invalid or not found, returns a default image.
     */
    fun getCurrencyImage(context: Context, currencyCode: String): Drawable? {
        val resources = context.resources
        // Lowercased to match resource naming, e.g. "EUR" becomes "currency_eur".
        val resourceName = "currency_${currencyCode.lowercase()}"
        var resourceId = resources.getIdentifier(resourceName, "drawable", context.packageName)

        // If no matching resource is found, fall back to the default "flag" image
        if (resourceId == 0) {
            // getIdentifier returns 0 when no resource has that name.
            resourceId = resources.getIdentifier("flag", "drawable", context.packageName)
        }

        // Return the drawable for the resolved resource
         return ResourcesCompat.getDrawable(resources, resourceId, null)
    }

    /**
     * A pending company gets the unverified business avatar, and a pending individual gets the
     * pending icon. Any other type, or a non-pending individual, gets the personal icon.
     */
    fun getAccountTypeImage(type: String, isPendingApproval: Boolean): Int {
         return if (type == "company" && !isPendingApproval) {
             R.mipmap.business_account_icon
         } else if (type == "company" && isPendingApproval) {
             R.drawable.business_avatar_unverified
         } else if (type == "individual" && isPendingApproval) {
             R.mipmap.pending_account_icon
         } else {
            R.mipmap.personal_account_icon
         }
    }


}
