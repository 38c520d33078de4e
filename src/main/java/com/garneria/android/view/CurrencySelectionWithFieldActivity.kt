/*
 * Lets the user search and pick one currency from the list in the intent and returns it together
 * with the caller's FIELD_NAME extra. The caller can then tell which of its fields the choice
 * belongs to. onCreate requires EXTRA_SUPPORTED_CURRENCIES: the !! throws if it is missing.
 * onCreate sets the title from the selection type and connects the list to a CurrencyAdapter,
 * whose filter receives the full search text on every change. Focus on the search field decides
 * whether the cancel button shows. Both the cancel click and closing the keyboard hide it by
 * clearing focus. Only a tapped item sets a result.
 */
package com.garneria.android.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.CurrencyAdapter

class CurrencySelectionWithFieldActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CurrencyAdapter
    private lateinit var closeButton: ImageButton
    private lateinit var searchEditText: EditText
    private lateinit var titleTextView: TextView
    private lateinit var searchCancelBtn: TextView

    companion object {
        /**
         * These keys share their string values with CurrencySelectionActivity, so a caller can
         * fill the same extras for either screen.
         */
        const val EXTRA_SUPPORTED_CURRENCIES = "extra_supported_currencies"
        const val EXTRA_SELECTION_TYPE = "extra_selection_type"
        const val EXTRA_SELECTED_CURRENCY = "extra_selected_currency"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_selection_with_field)

        //retrieve data from intent
        val supportedCurrencies: ArrayList<CurrencyItem> =
            intent.getParcelableArrayListExtra<CurrencyItem>(EXTRA_SUPPORTED_CURRENCIES)!!
        val selectionType = intent.getStringExtra(EXTRA_SELECTION_TYPE)

        searchEditText = findViewById(R.id.searchEditText)
        closeButton = findViewById(R.id.closeSelectionActivityBtn)
        titleTextView = findViewById(R.id.currencySelectionTitle)
        searchCancelBtn = findViewById(R.id.searchCancelBtn)

        closeButton.setOnClickListener{
            finish()
        }

        // "sell" and "buy" must match exactly. Anything else, including null when the extra is
        // absent, falls to the generic title.
        when (selectionType) {
            "sell" -> titleTextView.text = getString(R.string.select_sell_currency)
            "buy" -> titleTextView.text = getString(R.string.select_buy_currency)

            else -> titleTextView.text = getString(R.string.select_currency1)
        }

        //setting up the recyclerView and adapter to display a list of currencies
        recyclerView = findViewById(R.id.recyclerViewCurrencies)
        adapter = CurrencyAdapter(supportedCurrencies, this)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { currencyItem ->
            onItemClick(currencyItem)
        }



        //setting up a TextWatcher to filter the currency list based on search input.
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter(s.toString()) // Filter the list based on the search input
            }

            override fun afterTextChanged(s: Editable?) { }
        })

        // This listener is the only place where the cancel button's visibility changes. The other
        // handlers hide it by clearing focus.
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchCancelBtn.visibility = View.VISIBLE
            } else {
                searchCancelBtn.visibility = View.GONE
            }
        }

        searchCancelBtn.setOnClickListener {
            // Clearing the text triggers onTextChanged, so filter runs with an empty string before
            // focus and the keyboard are dropped.
            searchEditText.text.clear()
            searchEditText.clearFocus()
            hideKeyboard(searchEditText)
        }

        // Focus comes first because showSoftInput works on the focused view. With the focus
        // listener already set, the cancel button is visible on start.
        searchEditText.requestFocus()
        showKeyboard(searchEditText)

        // When the keyboard closes, focus is dropped so the cancel button hides. The current query
        // and filtered list are kept.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (!isOpen) {
                searchEditText.clearFocus()
            }
        }
    }

    private fun onItemClick(currencyItem: CurrencyItem) {
        // FIELD_NAME is read from the launching intent and sent back as it came. A missing value
        // becomes an empty string, so the result always holds a non-null FIELD_NAME.
        val fieldName = intent.getStringExtra("FIELD_NAME") ?: "" // Default to an empty string if null
        val resultIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_CURRENCY, currencyItem)
            putExtra("FIELD_NAME", fieldName)
        }
        // The result is set before finish so the caller gets RESULT_OK with both extras. Leaving
        // through the close button sets no result.
        setResult(RESULT_OK, resultIntent)
        finish()
    }


    private fun showKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
