/*
 * Shows currency items in a RecyclerView. Each row shows "code - name", an icon looked up from the
 * code and a divider, except on the last row. filter narrows the rows to those matching a query.
 * Positions and counts come from filteredCurrencies, which starts as the full list. A row click
 * passes its item to the listener registered through setOnItemClickListener.
 */
package unnamed

import android.annotation.SuppressLint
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
import com.garneria.android.data.CurrencyItem

class CurrencyAdapter(private val currencies: List<CurrencyItem>, private val context: Context) :
    RecyclerView.Adapter<CurrencyAdapter.CurrencyViewHolder>() {
    /**
     * Stays null until a listener is registered, and until then row clicks do nothing.
     */
    private var onItemClickListener: ((CurrencyItem) -> Unit)? = null

    /**
     * Starts as the same list as currencies. filter replaces it with a new list and never changes
     * currencies, so every query searches the full set.
     */
    private var filteredCurrencies = currencies

    inner class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val currencyNameTextView: TextView =
            itemView.findViewById(R.id.textViewCurrencyName)
        private val currencyIconImageView: ImageView =
            itemView.findViewById(R.id.imageViewCurrencyIcon)

        private val currencySelectionDividerView: View =
            itemView.findViewById(R.id.currencySelectionDividerView)

        fun bind(currency: CurrencyItem, isLastItem: Boolean) {
            currencyNameTextView.text = "${currency.code} - ${currency.name}"

            val drawable = getCurrencyImage(currency.code)
            currencyIconImageView.setImageDrawable(drawable)

            // Показываем разделитель, только если элемент не последний
            currencySelectionDividerView.visibility = if (isLastItem) View.GONE else View.VISIBLE

            // Устанавливаем обработчик нажатия
            itemView.setOnClickListener {
                // The field is read when the click happens, so a listener registered after the
                // rows were bound still receives the clicks.
                onItemClickListener?.invoke(currency)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrencyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.currency_item, parent, false)
        return CurrencyViewHolder(view)
    }

    override fun onBindViewHolder(holder: CurrencyViewHolder, position: Int) {
        // A position past the end of the filtered list leaves the holder unbound instead of
        // throwing.
        if (position < filteredCurrencies.size) {
            val currency = filteredCurrencies[position]
            // With three filtered items, position 2 is the last, so its divider is hidden.
            val isLastItem = position == filteredCurrencies.size - 1
            holder.bind(currency, isLastItem)
        }
    }

    override fun getItemCount(): Int {
        return filteredCurrencies.size
    }

    fun setOnItemClickListener(listener: (CurrencyItem) -> Unit) {
        onItemClickListener = listener
    }

    /**
     * Builds a drawable name from the lowercased code, so "USD" becomes "currency_usd".
     * getIdentifier returns 0 when no such drawable exists, and the method then falls back to the
     * drawable named "flag".
     */
    fun getCurrencyImage(currencyCode: String): Drawable? {
        val imageName = "currency_${currencyCode.lowercase()}"
        val resId = context.resources.getIdentifier(imageName, "drawable", context.packageName)
        return if (resId != 0) {
            ResourcesCompat.getDrawable(context.resources, resId, null)
        } else {
            val defaultResId =
                context.resources.getIdentifier("flag", "drawable", context.packageName)
            ResourcesCompat.getDrawable(context.resources, defaultResId, null)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun filter(query: String) {
        val filteredList = mutableListOf<CurrencyItem>()
        currencies.filterTo(filteredList) {
            it.code.contains(query, ignoreCase = true)
                    || it.name.contains(query, ignoreCase = true)
        }
        filteredCurrencies = filteredList
        notifyDataSetChanged() // Не забудьте обновить список
    }
}
