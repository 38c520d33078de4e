/*
 * Lets the user pick one country from a list sent in by the caller and returns it as an activity
 * result. The list arrives as a parcelable extra and backs CountriesAdapter, whose filter gets the
 * full search text on each edit. Focus on the search box controls the Cancel button, and both
 * Cancel and a closed keyboard clear that focus. A tapped row ends the screen with RESULT_OK plus
 * the country's code and name; the close button ends it without setting a result.
 */
package com.garneria.android.view

import android.content.Context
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
import com.garneria.android.adapters.CountriesAdapter
import com.garneria.android.data.CountryData
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class CountrySelectionActivity : BaseAuthActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CountriesAdapter
    private lateinit var searchEditText: EditText
    private lateinit var closeButton: ImageButton
    private lateinit var searchCancelBtn: TextView

    /**
     * Keys the caller must share: one to send the list in, two to read the choice from the result.
     */
    companion object {
        const val EXTRA_SUPPORTED_COUNTRIES = "extra_supported_countries"
        const val EXTRA_SELECTED_COUNTRY = "extra_selected_country"
        const val EXTRA_SELECTED_COUNTRY_NAME = "extra_selected_country_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_selection)

        // 1. 获取传入的国家列表
        val incomingCountries = intent.getParcelableArrayListExtra<CountryData>(EXTRA_SUPPORTED_COUNTRIES)?.toList()

        // 2. 初始化 RecyclerView 和 Adapter
        recyclerView = findViewById(R.id.recyclerViewCountries)
        // A missing extra gives null and an empty list stays empty; both build the adapter over
        // emptyList(), so the screen opens with no rows instead of failing.
        adapter = if (incomingCountries.isNullOrEmpty()) {
            CountriesAdapter(emptyList(), this)
        } else {
            CountriesAdapter(incomingCountries, this)
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        searchEditText = findViewById(R.id.searchEditText)
        closeButton = findViewById(R.id.closeSelectionActivityBtn)
        searchCancelBtn = findViewById(R.id.searchCancelBtn)

        closeButton.setOnClickListener {
            finish()
        }

        // 3. 设置 Item 点击事件
        adapter.setOnItemClickListener { countryData ->
            onItemClick(countryData)
        }

        // 4. 设置搜索框文本变化监听器
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                adapter.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 5. 设置搜索框焦点变化时的取消按钮显示/隐藏
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchCancelBtn.visibility = View.VISIBLE
            } else {
                searchCancelBtn.visibility = View.GONE
            }
        }

        // 6. 为搜索框下面的“取消”按钮设置点击事件
        searchCancelBtn.setOnClickListener {
            // Clearing first makes the watcher refilter with an empty query before focus and
            // keyboard go away.
            searchEditText.text.clear()
            searchEditText.clearFocus() // 这会自动清除焦点和隐藏取消按钮
            hideKeyboard(searchEditText)
        }

        // 7. 页面打开时自动让搜索框获得焦点并显示键盘
        searchEditText.requestFocus()
        // Focus comes first because the input method shows only for a focused view; gaining focus
        // also reveals Cancel.
        showKeyboard(searchEditText)

        // 8. 监听键盘显隐状态，当键盘被收起时，搜索框自动清除焦点
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (!isOpen) {
                // Goes through the focus listener, so closing the keyboard by any means also hides
                // Cancel.
                searchEditText.clearFocus()
            }
        }
    }

    private fun onItemClick(countryData: CountryData) {
        // Only the first map entry is read, its value as the name and its key as the code; an
        // empty map gives empty strings for both.
        val countryName = countryData.country.values.firstOrNull() ?: ""
        val countryCode = countryData.country.keys.firstOrNull() ?: ""

        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_SELECTED_COUNTRY, countryCode)
        resultIntent.putExtra(EXTRA_SELECTED_COUNTRY_NAME, countryName)

        // The result is set before finish() so the caller receives RESULT_OK with both extras.
        setResult(RESULT_OK, resultIntent)

        finish()
    }

    private fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not user-initiated, so the system may decline to show
        // the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
