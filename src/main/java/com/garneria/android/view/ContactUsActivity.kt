/*
 * Shows the contact-us screen by inflating its view-binding layout and setting that layout's root
 * as the content view, with no further behaviour.
 */
package com.garneria.android.view

import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity

import com.garneria.android.databinding.ActivityContactUsBinding

class ContactUsActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityContactUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityContactUsBinding.inflate(LayoutInflater.from(this))
        setContentView(mBinding.root)
    }
}
