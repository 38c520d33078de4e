/*
 * Shows a searchable list of the currencies the caller passes in and returns the one the user taps
 * as an activity result. onCreate reads the extras, picks the title and sends every edit of the
 * search field to the CurrencyAdapter's filter. Cancelling the search or closing the keyboard
 * clears focus, and the focus listener then hides the cancel button.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.data.CurrencyItem
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import unnamed.CurrencyAdapter

class CurrencySelectionActivity : BaseAuthActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CurrencyAdapter
    private lateinit var closeButton: ImageButton
    private lateinit var searchEditText: EditText
    private lateinit var titleTextView: TextView
    private lateinit var searchCancelBtn: TextView


    companion object {
        /**
         * Intent extra keys. The caller puts the list under EXTRA_SUPPORTED_CURRENCIES and reads
         * the tapped item back under EXTRA_SELECTED_CURRENCY.
         */
        const val EXTRA_SUPPORTED_CURRENCIES = "extra_supported_currencies"
        const val EXTRA_SELECTION_TYPE = "extra_selection_type"
        const val EXTRA_SELECTED_CURRENCY = "extra_selected_currency"
    }

    override  fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency_selection)

        // The list is required: starting this activity without EXTRA_SUPPORTED_CURRENCIES throws a
        // NullPointerException here.
        val supportedCurrencies: ArrayList<CurrencyItem> =
            intent.getParcelableArrayListExtra<CurrencyItem>(EXTRA_SUPPORTED_CURRENCIES)!!
        val selectionType = intent.getStringExtra(EXTRA_SELECTION_TYPE)

        //reference to the UI elements in the layout
        searchEditText = findViewById(R.id.searchEditText)
        closeButton = findViewById(R.id.closeSelectionActivityBtn)
        titleTextView = findViewById(R.id.currencySelectionTitle)
        searchCancelBtn = findViewById(R.id.searchCancelBtn)

        //close button listener to return to the previous activity
        closeButton.setOnClickListener {
            finish()
        }

        // title based on the selection type
        when(selectionType) {
            "sell" -> titleTextView.text = getString(R.string.select_sell_currency)
            "buy" -> titleTextView.text = getString(R.string.select_buy_currency)
            else -> titleTextView.text = getString(R.string.select_currency1)
        }

        recyclerView = findViewById(R.id.recyclerViewCurrencies)

        adapter = CurrencyAdapter(supportedCurrencies, this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { currencyItem ->
            onItemClick(currencyItem)        }

       searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchCancelBtn.visibility = View.VISIBLE
            } else {
                searchCancelBtn.visibility = View.GONE
            }
        }

        // Clearing the text also fires onTextChanged, so the adapter is filtered again with an
        // empty string.
        searchCancelBtn.setOnClickListener {
            searchEditText.text.clear()
            searchEditText.clearFocus()
            hideKeyboard(searchEditText)
        }

        // Focus is requested before showSoftInput, which acts on a focused view. The focus
        // listener is already attached, so the cancel button appears at start.
        searchEditText.requestFocus()
        showKeyboard(searchEditText)

        // If the keyboard is dismissed some other way, only focus is dropped. The query and its
        // filtering stay.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (!isOpen) {
                searchEditText.clearFocus()
            }
        }
    }

    //called when a currency item is selected by the user
    private fun onItemClick(currencyItem: CurrencyItem) {
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_SELECTED_CURRENCY, currencyItem)
        // setResult comes before finish so the caller receives RESULT_OK with the item. The close
        // button skips this, so the caller gets the default cancelled result.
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
