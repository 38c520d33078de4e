/*
 * Lists countries with a search filter and a click callback. filter replaces filteredCountries and
 * refreshes everything, while getItemCount and onBindViewHolder read only filteredCountries;
 * countries itself never changes. Each row is bound from the first entry of its item's country
 * map.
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
import com.garneria.android.R
import com.garneria.android.data.CountryData
import java.util.Locale

class CountriesAdapter(
    private val countries: List<CountryData>,
    private val context: Context
) :
    RecyclerView.Adapter<CountriesAdapter.CountryViewHolder>() {

    /**
     * Read at click time rather than bind time, so a listener set later still applies; while it is
     * null, clicks do nothing.
     */
    private var onItemClickListener: ((CountryData) -> Unit)? = null
    /**
     * Starts as the same list as countries, so every item shows until filter runs.
     */
    private var filteredCountries: List<CountryData> = countries

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Views showing the country name and flag
        private val currencyNameTextView: TextView = itemView.findViewById(R.id.textViewCountryName)
        private val currencyIconImageView: ImageView = itemView.findViewById(R.id.imageViewCountryIcon)

        fun bind(countryData: CountryData) {
            // Only the map's first entry is used, so a key "DE" with value "X" shows "DE - X" and
            // looks up country_de.
            val amount = countryData.country.keys.firstOrNull()
            val currency = countryData.country.values.firstOrNull()
            // An empty map clears the row's text, icon and click listener and returns.
            if (amount == null || currency == null) {
                currencyNameTextView.text = ""
                currencyIconImageView.setImageDrawable(null)
                itemView.setOnClickListener(null)
                return
            }

            currencyNameTextView.text = "$amount - $currency"

            // Set country icon looked up by the country code
            val currencyIcon = getCountryImage(amount)
            currencyIconImageView.setImageDrawable(currencyIcon)

            itemView.setOnClickListener {
                onItemClickListener?.invoke(countryData)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.country_item, parent, false)
        return CountryViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // Binds only positions inside the current filtered list; a larger position leaves the
        // holder's views unchanged.
        if (position < filteredCountries.size) {
            val countryData = filteredCountries[position]
            holder.bind(countryData)
        }
    }

    override fun getItemCount(): Int = filteredCountries.size

    fun setOnItemClickListener(listener: (CountryData) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Same lookup as the bottom-sheet currency icons but with the country_ prefix, so "FR"
     * resolves country_fr, and an id of 0 falls back to "flag".
     */
    fun getCountryImage(countryCode: String): Drawable? {
        val resourceId = context.resources.getIdentifier(
            "country_${countryCode.lowercase(Locale.ROOT)}",
            "drawable",
            context.packageName
        )
        return if (resourceId != 0) {
            ResourcesCompat.getDrawable(context.resources, resourceId, null)
        } else {
            ResourcesCompat.getDrawable(
                context.resources,
                context.resources.getIdentifier("flag", "drawable", context.packageName),
                null
            )
        }
    }

    /**
     * Matches case-insensitively against each item's first key and first value. An item with an
     * empty map compares against "", which contains no non-blank query, so that item is dropped. A
     * blank query such as "  " restores the full list.
     */
    fun filter(query: String) {
        filteredCountries = if (query.isBlank()) {
            countries
        } else {
            countries.filter { countryData ->
                val amount = countryData.country.keys.firstOrNull()
                    ?: ""
                val currency = countryData.country.values.firstOrNull()
                    ?: ""

                amount.contains(query, ignoreCase = true) || currency.contains(
                    query,
                    ignoreCase = true
                )
            }
        }
        notifyDataSetChanged()
    }
}
