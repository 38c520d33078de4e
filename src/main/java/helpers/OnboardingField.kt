/*
 * Holds one row of an onboarding form: its container layout, optional error, value, image and
 * yes/no views, and fieldValue, the string the form keeps for that row apart from what the row
 * shows. Each setter writes fieldValue first, then updates whichever optional views exist,
 * skipping null ones. The country and currency setters show a drawable looked up by code. The
 * birth-date setter stores an ISO 8601 string but shows a localized date. The two dependency
 * methods hide or show rows whose fieldDependent names a controlling row, recursing through a map
 * of all rows.
 */
package helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import com.garneria.android.data.DependencyInstructions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class OnboardingField(
    val layout: LinearLayout,
    val errorTextView: TextView?,
    val valueEditText: EditText?,
    val valueTextView: TextView?,
    val imageView: ImageView?,
    val fieldType: FieldType,
    var fieldValue: String = "",
    var fieldDependent: String?,
    var fieldName: String,
    var dependencyInstructions: DependencyInstructions?,
    var yesTextView: TextView? = null,
    var noTextView: TextView? = null

    ) {
    fun clearFocus() {
        valueEditText?.clearFocus()
    }

    fun displayErrorMessage(errorMessage: String?) {
        errorTextView?.let { textView ->
            if (errorMessage.isNullOrEmpty()) {
                textView.visibility = View.GONE
            } else {
                textView.visibility = View.VISIBLE
                textView.text = errorMessage
            }
        }
    }

    fun hideErrorMessage() {
        errorTextView?.visibility = View.GONE
    }

    fun setEditTextValue(value: String) {
        fieldValue = value
        valueEditText?.setText(value)
    }

    fun setCountryInputField(context: Context, countryCode: String, countryName: String) {
        // The stored value is the code, while the row displays countryName.
        fieldValue = countryCode
        imageView?.apply {
            setImageDrawable(getCountryImage(context, countryCode))
            visibility = View.VISIBLE
        }
        valueTextView?.apply {
            text = countryName
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            // The cast throws ClassCastException unless the view sits in a LinearLayout, and
            // reassigning layoutParams is what applies the new margin.
            val params = layoutParams as LinearLayout.LayoutParams
            params.marginStart = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
            layoutParams = params
        }
    }

    fun setOptionInputField(context: Context, optionName: String, optionValue: String) {
        fieldValue = optionValue
        valueTextView?.apply {
            text = optionName
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    fun setBirthDateValue(context: Context, birthDate: Date)  {
        fieldValue = convertToISO8601(birthDate) ?: ""
        valueTextView?.apply {
            text = formatBirthDateString(birthDate)
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
        }
    }

    fun setCurrencyInputField(context: Context, currencyItem: CurrencyItem) {
        fieldValue = currencyItem.code
        imageView?.apply {
            setImageDrawable(getCurrencyImage(context, currencyItem.code))
            visibility = View.VISIBLE
        }
        valueTextView?.apply {
            text = StringFormatHelpers.formatCurrencyItemText(currencyItem)
            setTextColor(ContextCompat.getColor(context, R.color.primaryTextColor))
            val params = layoutParams as LinearLayout.LayoutParams
            params.marginStart = context.resources.getDimensionPixelSize(R.dimen.eight_dp)
            layoutParams = params
        }
    }

    fun setCheckboxState(isChecked: Boolean) {
        // Stored as "true" or "false", the same encoding setYesNoInput uses.
        fieldValue = isChecked.toString()
        if (isChecked) {
            imageView?.visibility = View.VISIBLE
        } else {
            imageView?.visibility = View.GONE
        }
    }

    fun setYesNoInput(context: Context, isChecked: Boolean) {
        fieldValue = isChecked.toString()
        // The two views always get opposite drawables, so exactly one looks selected.
        yesTextView?.background = getBackgroundDrawable(context, isChecked)
        noTextView?.background = getBackgroundDrawable(context, !isChecked)
    }


    private fun getBackgroundDrawable(context: Context, isSelected: Boolean): Drawable? {
        return ContextCompat.getDrawable(
            context,
            if (isSelected) R.drawable.yes_no_selected else R.drawable.yes_no_unselected
        )
    }

    fun showDependentInputs(isChecked: Boolean, dependingOn: String, onboardingFieldViews: Map<String, OnboardingField>) {
        // A row reacts only to the field it depends on, so a call that reaches a row whose
        // fieldDependent names another field does nothing.
        if (fieldDependent == dependingOn) {
            layout.visibility = if (isChecked) View.VISIBLE else View.GONE

            // Recursive call to trigger all nested dependencies
            for (onboardingField in onboardingFieldViews.values) {
                // Rows depending on this one are updated only when this row has a non-empty value.
                // For example, if A controls B and B controls C, toggling A on shows B, and shows
                // C only if B's fieldValue is set.
                if (onboardingField.fieldDependent == fieldName && fieldValue != "") {
                    onboardingField.showDependentInputs(isChecked, fieldName, onboardingFieldViews)
                }
            }
        }
    }

    fun showDependentInputsBasedOnDependencyInstructions(isChecked: Boolean, dependingOn: String, onboardingFieldViews: Map<String, OnboardingField>) {
        if (fieldDependent == dependingOn) {
            // A null dependencyInstructions compares as null, which never equals a Boolean, so the
            // row is hidden. If showOnValue is false and isChecked is false, the row is shown.
            val showField = dependencyInstructions?.showOnValue == isChecked
            layout.visibility = if (showField) View.VISIBLE else View.GONE

            // Recursive call to trigger all nested dependencies
            for (onboardingField in onboardingFieldViews.values) {
                if (onboardingField.fieldDependent == fieldName && fieldValue != "") {
                    // Children receive this row's showField rather than the original isChecked, so
                    // a hidden parent passes false down the chain.
                    onboardingField.showDependentInputsBasedOnDependencyInstructions(showField, fieldName, onboardingFieldViews)
                }
            }
        }
    }
}

// Looks up the "country_<code>" drawable, falling back to the generic flag
private fun getCountryImage(context: Context, countryCode: String): Drawable? {
    // Locale.ROOT keeps the lowercasing independent of the device language, so "US" becomes
    // "country_us".
    val resourceName = "country_" + countryCode.lowercase(Locale.ROOT)
    // getIdentifier returns 0 when no drawable has that name, which selects the "flag" fallback.
    val identifier = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    return if (identifier != 0) {
        ResourcesCompat.getDrawable(context.resources, identifier, null)
    } else {
        val fallbackIdentifier = context.resources.getIdentifier("flag", "drawable", context.packageName)
        ResourcesCompat.getDrawable(context.resources, fallbackIdentifier, null)
    }
}

// Looks up the "currency_<code>" drawable, falling back to the generic flag
private fun getCurrencyImage(context: Context, currencyCode: String): Drawable? {
    val resourceName = "currency_" + currencyCode.lowercase(Locale.ROOT)
    // Same lookup as getCountryImage, so "EUR" resolves to "currency_eur", or else to "flag".
    val identifier = context.resources.getIdentifier(resourceName, "drawable", context.packageName)
    return if (identifier != 0) {
        ResourcesCompat.getDrawable(context.resources, identifier, null)
    } else {
        val fallbackIdentifier = context.resources.getIdentifier("flag", "drawable", context.packageName)
        ResourcesCompat.getDrawable(context.resources, fallbackIdentifier, null)
    }
}

private fun formatBirthDateString(date: Date): String {
    // Day, full month name and year in the device locale, for example "5 March 1990".
    val dateFormat = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
    return dateFormat.format(date)
}

private fun convertToISO8601(date: Date): String? {
    // XXX writes the offset as "+01:00", or "Z" at UTC. Locale.US keeps the digits ASCII, giving
    // for example "1990-03-05T00:00:00+01:00".
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
    format.timeZone = TimeZone.getDefault()
    return format.format(date)
}
