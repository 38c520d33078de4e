/*
 * Shows a searchable list of payment purposes passed in through the launching intent and returns
 * the one the user taps. onCreate reads the list, binds it to a RecyclerView through
 * PaymentPurposeAdapter, and sends typed search text to the adapter's filter. A tap ends the
 * activity with RESULT_OK and the chosen purpose stored under EXTRA_SELECTED_PAYMENT_PURPOSE.
 */
package com.garneria.android.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garneria.android.R
import com.garneria.android.adapters.PaymentPurposeAdapter
import com.garneria.android.data.PaymentPurpose

class SelectPaymentPurposeActivity : BaseAuthActivity() {

    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PaymentPurposeAdapter

    companion object{
        const val EXTRA_PAYMENT_PURPOSES = "extra_payment_purposes"
        const val EXTRA_SELECTED_PAYMENT_PURPOSE = "extra_selected_payment_purpose"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_payment_purpose)

        // The launching intent must carry this list; if it is missing, the non-null assertion
        // throws and onCreate fails.
        val paymentPurposes = intent.getParcelableArrayListExtra<PaymentPurpose>(EXTRA_PAYMENT_PURPOSES)!!

        searchView = findViewById<SearchView>(R.id.searchView)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerViewPaymentPurposes)

        adapter = PaymentPurposeAdapter(paymentPurposes)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        adapter.setOnItemClickListener {
            onItemClick(it)
        }

        findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submission to the SearchView's default handling, since
                // filtering already runs on every text change.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is filtered as empty text.
                adapter.filter(newText ?: "")
                return true
            }
        })
    }

    private fun onItemClick(paymentPurpose: PaymentPurpose) {
        val resultIntent = Intent()
        resultIntent.putExtra(EXTRA_SELECTED_PAYMENT_PURPOSE, paymentPurpose)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
