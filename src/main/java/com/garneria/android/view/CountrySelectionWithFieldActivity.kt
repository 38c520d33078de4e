/*
 * Presents a searchable list of countries received from the caller and returns the tapped country,
 * along with the caller's FIELD_NAME tag, as an activity result. Incoming CountryData items back
 * CountriesAdapter, and each edit of the search box passes its full text to the adapter's filter.
 * Focus on the search box shows the Cancel button, and both Cancel and a hidden keyboard clear
 * that focus, which hides the button again. The close button finishes without setting a result.
 */
package com.garneria.android.view

import android.app.Activity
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
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.CountriesAdapter
import com.garneria.android.data.CountryData
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class CountrySelectionWithFieldActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CountriesAdapter
    private lateinit var searchEditText: EditText
    private lateinit var closeButton: ImageButton
    private lateinit var searchCancelBtn: TextView

    /**
     * Keys for the list read from the launching intent and for the choice written to the result;
     * the caller must use these exact strings.
     */
    companion object {
        const val EXTRA_SUPPORTED_COUNTRIES = "extra_supported_countries"
        const val EXTRA_SELECTED_COUNTRY = "extra_selected_country"
        const val EXTRA_SELECTED_COUNTRY_NAME = "extra_selected_country_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_selection_with_field)

        // 获取传入的国家列表
        val incomingCountries = intent.getParcelableArrayListExtra<CountryData>(
            EXTRA_SUPPORTED_COUNTRIES
        )?.toList()

        // 初始化 RecyclerView 和 Adapter
        recyclerView = findViewById(R.id.recyclerViewCountries)
        // A null extra and an empty list both build the adapter over emptyList(), so the screen
        // opens with no rows rather than failing.
        adapter = if (incomingCountries.isNullOrEmpty()) {
            CountriesAdapter(emptyList(), this)
        } else {
            CountriesAdapter(incomingCountries, this)
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // 初始化控件
        searchEditText = findViewById(R.id.searchEditText)
        closeButton = findViewById(R.id.closeSelectionActivityBtn)
        searchCancelBtn = findViewById(R.id.searchCancelBtn)

        closeButton.setOnClickListener {
            finish()
        }

        // 设置 item 点击事件
        adapter.setOnItemClickListener { countryData ->
            onItemClick(countryData)
        }

        // 搜索框文本变化监听器
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every change, including the clear done by Cancel, so the adapter is
                // refiltered with an empty query then.
                adapter.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 搜索框焦点变化监听器
        searchEditText.setOnFocusChangeListener { _, hasFocus ->
            searchCancelBtn.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // 取消按钮点击事件
        searchCancelBtn.setOnClickListener {
            // The text is cleared before focus is dropped so the list is refiltered first;
            // clearing focus then hides this button through the focus listener.
            searchEditText.text.clear()
            searchEditText.clearFocus()
            hideKeyboard(searchEditText)
        }

        // 页面启动时显示键盘
        searchEditText.requestFocus()
        // Focus is requested first because the soft keyboard is shown only for a focused view;
        // that focus also makes Cancel visible.
        showKeyboard(searchEditText)

        // 键盘状态监听
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (!isOpen) {
                // Routes through the focus listener, so dismissing the keyboard in any way also
                // hides the Cancel button.
                searchEditText.clearFocus()
            }
        }
    }

    private fun onItemClick(countryData: CountryData) {
        // The tag sent by the caller is returned unchanged; if none was sent, an empty string is
        // returned.
        val fieldName = intent.getStringExtra("FIELD_NAME") ?: ""
        // Only the first map entry is used, its key as the code and its value as the name; an
        // empty map yields empty strings for both.
        val countryCode = countryData.country.keys.firstOrNull() ?: ""
        val countryName = countryData.country.values.firstOrNull() ?: ""

        val resultIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_COUNTRY, countryCode)
            putExtra(EXTRA_SELECTED_COUNTRY_NAME, countryName)
            putExtra("FIELD_NAME", fieldName)
        }

        // setResult must come before finish() for the caller to get RESULT_OK with these three
        // extras.
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun showKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT marks the request as not made by the user, so the system may choose not to
        // show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden by the view's window token, with no flags.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
