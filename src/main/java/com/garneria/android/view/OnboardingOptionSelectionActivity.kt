/*
 * Shows a searchable list of Option values passed in by Intent and returns the one the user taps
 * to the caller as an activity result. onCreate reads the options and a "FIELD_NAME" extra, sets a
 * title from that name, builds the adapter, then wires the buttons and search. setupSearch must
 * run after the adapter exists, because each keystroke calls adapter.filter. A tap returns the
 * Option and the same field name with RESULT_OK; the close button finishes without setting a
 * result.
 */
package com.garneria.android.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.adapters.OnboardingOptionsAdapter
import com.garneria.android.data.Option
import com.garneria.android.databinding.ActivityOnboardingOptionSelectionBinding
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

class OnboardingOptionSelectionActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityOnboardingOptionSelectionBinding
    private lateinit var adapter: OnboardingOptionsAdapter
    private lateinit var recyclerView: RecyclerView

    companion object {

        /**
         * Key for the incoming list of options; the next key carries the chosen Option back in the
         * result.
         */
        const val EXTRA_ONBOARDING_FIELD_OPTIONS = "extra_onboarding_field_options"
        const val EXTRA_SELECTED_ONBOARDING_FIELD_OPTION = "extra_selected_onboarding_field_option"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityOnboardingOptionSelectionBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
        val intent = intent
        // A missing extra gives null here, and the adapter setup then falls back to an empty list.
        val onboardingFieldOptions: List<Option>? = intent.getParcelableArrayListExtra<Option>(EXTRA_ONBOARDING_FIELD_OPTIONS)?.toList()
        val fieldName = intent.getStringExtra("FIELD_NAME") ?: ""

        // Example: "sa_compound" gives "Compound Name", while "home_address", any other name or a
        // missing extra (read as "") gives "Select Country".
        val titleText = when (fieldName) {
            "sa_compound_city" -> "Compound City"
            "sa_compound" -> "Compound Name"
            else -> "Select Country" // Default for home_address and other fields
        }
        mBinding.onboardingOptionTitleTextView.setText(titleText)

        setupOnboardingOptionAdapter(onboardingFieldOptions)
        setupClickListeners()
        setupSearch()

        // Dismissing the keyboard clears focus, and the focus listener in setupSearch then hides
        // the cancel button.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
                if (!isOpen) {
                    mBinding.searchEditText.clearFocus()
                }
            }

        mBinding.searchEditText.requestFocus()
        mBinding.searchEditText.showKeyboard()
    }

    private fun setupOnboardingOptionAdapter(onboardingFieldOptions: List<Option>?) {
        val fieldName = intent.getStringExtra("FIELD_NAME") ?: ""
        // Only "home_address" turns on bolding of the typed text in the list.
        val shouldBoldUserInput = fieldName == "home_address"

        recyclerView = mBinding.recyclerViewOnboardingOptions
        adapter = if (onboardingFieldOptions != null) {
            OnboardingOptionsAdapter(onboardingFieldOptions, this, shouldBoldUserInput)
        } else {
            OnboardingOptionsAdapter(emptyList(), this, shouldBoldUserInput)
        }

        with(recyclerView) {
            this.layoutManager = LinearLayoutManager(this@OnboardingOptionSelectionActivity)
            adapter = this@OnboardingOptionSelectionActivity.adapter
        }

        adapter.setOnItemClickListener { option ->
            onItemClick(option)
        }
    }

    private fun onItemClick(onboardingOption: Option) {
        val fieldName = intent.getStringExtra("FIELD_NAME") ?: ""
        // The field name is echoed back so the receiver can tell which field this pick belongs to.
        val resultIntent = Intent().apply {
            putExtra(EXTRA_SELECTED_ONBOARDING_FIELD_OPTION, onboardingOption)
            putExtra("FIELD_NAME", fieldName)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun setupClickListeners() {
        mBinding.closeSelectionActivityBtn.setOnClickListener {
            finish()
        }

        mBinding.searchCancelBtn.setOnClickListener {
            // Clearing the text fires onTextChanged with "", so the adapter is filtered by the
            // empty string. Clearing focus then hides this button.
            mBinding.searchEditText.text.clear()
            mBinding.searchEditText.clearFocus()
            mBinding.searchEditText.hideKeyboard()
        }
    }

    private fun setupSearch() {
        mBinding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change filters by the whole current text, not just the characters that
                // changed.
                adapter.filter(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        mBinding.searchEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.searchCancelBtn.visibility = View.VISIBLE
            } else {
                mBinding.searchCancelBtn.visibility = View.GONE
            }
        }
    }

    /**
     * The activity's getSystemService is used here; this extension is a member, so it can only be
     * called inside this activity.
     */
    private fun View.showKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun View.hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }
}
