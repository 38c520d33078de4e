/*
 * Shows a searchable list of onboarding options in a RecyclerView, with each row holding the
 * option name, an optional country icon and a divider. filter narrows filteredOptions from the
 * full list and rebinds every row. bind draws a row, resolves its icon through getCountryImage and
 * attaches the click callback. The callback field is read only when a row is tapped, so setting it
 * after rows are bound still takes effect.
 */
package com.garneria.android.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.garneria.android.R
import com.garneria.android.data.Option

class OnboardingOptionsAdapter(
    private val options: List<Option>,
    private val context: Context,
    private val displayCountryIcon: Boolean
) : RecyclerView.Adapter<OnboardingOptionsAdapter.OptionViewHolder>() {

    /**
     * Starts as the full list, and only filter replaces it; options itself never changes.
     */
    private var filteredOptions: List<Option> = options
    private var onItemClickListener: ((Option) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.onboarding_option_item, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        if (position < filteredOptions.size) {
            // The divider is hidden only on the last filtered row, so with three matches only row
            // 2 hides it.
            holder.bind(filteredOptions[position], position == filteredOptions.size - 1)
        }
    }

    override fun getItemCount(): Int = filteredOptions.size

    inner class OptionViewHolder(itemView: View) : ViewHolder(itemView) {
        private val onboardingOptionTextView: TextView =
            itemView.findViewById(R.id.onboardingOptionTextView)
        private val onboardingOptionDividerView: View =
            itemView.findViewById(R.id.onboardingOptionDividerView)
        private val currencyIconImageView: ImageView =
            itemView.findViewById(R.id.imageViewCountryIcon)


        fun bind(option: Option, isLastItem: Boolean) {
            onboardingOptionTextView.text = option.name
            // The icon is looked up and set even when displayCountryIcon is false; the view is
            // merely hidden.
            val drawable = getCountryImage(option.value)
            currencyIconImageView.setImageDrawable(drawable)
            currencyIconImageView.visibility =
                if (displayCountryIcon) View.VISIBLE else View.GONE
            onboardingOptionDividerView.visibility = if (isLastItem) View.GONE else View.VISIBLE
            // Set again on every bind, so a recycled row reports the option it now shows.
            itemView.setOnClickListener {
                onItemClickListener?.invoke(option)
            }
        }

    }

    fun setOnItemClickListener(listener: (Option) -> Unit) {
        onItemClickListener = listener
    }

    fun filter(query: String) {
        // An empty or whitespace query restores the full list; otherwise names are matched
        // case-insensitively by substring, so "ca" matches both "Canada" and "Africa".
        filteredOptions = if (query.isBlank()) {
            options
        } else {
            options.filter {
                it.name.contains(query, ignoreCase = true)
            }
        }
        notifyDataSetChanged()
    }

    fun getCountryImage(countryCode: String): Drawable? {
        // Builds the drawable name from the lowercased code, so "GB" looks up country_gb, and
        // getIdentifier returns 0 when no such drawable exists.
        val imageResourceId = context.resources.getIdentifier(
            "country_${countryCode.lowercase()}", "drawable", context.packageName
        )

        return if (imageResourceId != 0) {
            ResourcesCompat.getDrawable(context.resources, imageResourceId, null)
        } else {
            // Falls back to the drawable named flag when no country drawable matches.
            val defaultImageResourceId = context.resources.getIdentifier(
                "flag", "drawable", context.packageName
            )
            ResourcesCompat.getDrawable(context.resources, defaultImageResourceId, null)
        }
    }
}
