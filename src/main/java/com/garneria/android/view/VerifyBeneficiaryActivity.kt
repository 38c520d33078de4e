/*
 * Displays the activity_verify_beneficiary layout when created; apart from inflating that layout,
 * the activity sets up no views, listeners or state.
 */
package com.garneria.android.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garneria.android.R

class VerifyBeneficiaryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_beneficiary)

    }
}
