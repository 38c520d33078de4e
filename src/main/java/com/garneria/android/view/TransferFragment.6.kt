package com.garneria.android.view

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garneria.android.R
import com.garneria.android.databinding.FragmentTransferBinding

class TransferFragment : Fragment() { 
	private lateinit var mBinding: FragmentTransferBinding
	private var transferFragmentActionsListener: TransferFragmentActionsListener? = null

	interface TransferFragmentActionsListener {
		fun onContactUsClicked()
		fun viewTransactionsClick()
	}

	/**
	 * Must run after mBinding is assigned, since every listener here reads it and it is lateinit.
	 */
	private fun setupNumberInputs() {
		mBinding.inputSellAmount.onFocusChangeListener =
			OnFocusChangeListener { _, isFocused ->
				if (!isFocused) {
					// Formats the amount once editing ends. The hint is then dropped, so an empty
					// unfocused field shows no example.
					formatCurrencyText(mBinding.inputSellAmount)
					mBinding.inputSellAmount.hint = null
				} else {
					showSellSoftKeyboard()
					// The example hint appears only while the field is focused and empty.
					if (mBinding.inputSellAmount.text.isEmpty() || mBinding.inputSellAmount.text.toString() == "") {
						mBinding.inputSellAmount.hint = "e.g. 50,000.00"
					}
				}
			}

		mBinding.inputSellAmount.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable) {
				if (mBinding.inputSellAmount.text.isEmpty() || mBinding.inputSellAmount.text.toString() == "") {
					mBinding.inputSellAmount.hint = "e.g. 50,000.00"
				} else {
					mBinding.inputSellAmount.hint = null
				}

				// The sell amount takes over unless the user is currently editing a buy amount
				if (mBinding.inputBuyAmount.text.isEmpty() || !mBinding.inputBuyAmount.isFocused) {
					if (mBinding.inputBuyAmount.text.isNotEmpty()) {
						mBinding.inputBuyAmount.text?.clear()
					}
					// Highlights the sell side (primary colour) and greys the buy side. The buy
					// watcher applies the reverse styling.
					mBinding.iHaveSellText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						)
					)
					mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
					// Converts 1dp to whole pixels, truncating. For example, density 2.75 gives
					// 2px and density 0.75 gives 0px.
					val density = resources.displayMetrics.density
					val leftRightMargin = (density * 1).toInt()
					val bottomMargin = (density * 1).toInt()
					val layoutParams =
						mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					layoutParams.setMargins(0, 0, leftRightMargin, bottomMargin)
					// Assigning layoutParams back requests a new layout. Changing the margins in
					// place alone would not.
					mBinding.buyCurrencyLl.layoutParams = layoutParams
					// SRC_IN paints the icon's opaque pixels in the solid colour and keeps its
					// transparency.
					mBinding.buyCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.borderColorGray
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)
					mBinding.iWantBuyText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryTextColor
						)
					)
					mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
					val topMargin = (density * 1).toInt()
					val rightMargin = (density * 1).toInt()
					val layoutParams2 =
						mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					layoutParams2.setMargins(0, topMargin, rightMargin, 0)
					mBinding.sellCurrencyLl.layoutParams = layoutParams2
					mBinding.sellCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
				}
			}
		})

		mBinding.inputBuyAmount.onFocusChangeListener =
			OnFocusChangeListener { _, isFocused ->
				if (!isFocused) {
					formatCurrencyText(mBinding.inputBuyAmount)
					mBinding.inputBuyAmount.hint = null
				} else {
					showBuySoftKeyboard()
					if (mBinding.inputBuyAmount.text.isEmpty() || mBinding.inputBuyAmount.text.toString() == "") {
						mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
					}
				}
			}

		mBinding.inputBuyAmount.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(editable: Editable) {
				if (mBinding.inputBuyAmount.text.isEmpty() || mBinding.inputBuyAmount.text.toString() == "") {
					mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
				} else {
					mBinding.inputBuyAmount.hint = null
				}

				// The buy amount takes over unless the user is currently editing a sell amount
				if (mBinding.inputSellAmount.text.isEmpty() || !mBinding.inputSellAmount.isFocused) {
					// Clearing the sell field re-enters the sell watcher. Because this field is
					// then focused and non-empty, that watcher does not clear it back.
					if (mBinding.inputSellAmount.text.isNotEmpty()) {
						mBinding.inputSellAmount.text?.clear()
					}
					mBinding.iHaveSellText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryTextColor
						)
					)
					mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
					val density = resources.displayMetrics.density
					val leftRightMargin = (density * 1).toInt()
					val bottomMargin = (density * 1).toInt()
					val layoutParams2 =
						mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					// Leaves a 1dp gap at the top and right, the same as the sell styling in the
					// sell watcher.
					layoutParams2.setMargins(0, leftRightMargin, bottomMargin, 0)
					mBinding.sellCurrencyLl.layoutParams = layoutParams2
					mBinding.sellCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.borderColorGray
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)
					mBinding.iWantBuyText.setTextColor(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						)
					)
					mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
					mBinding.buyCurrencyDropDownIcon.setColorFilter(
						ContextCompat.getColor(
							requireContext(),
							R.color.primaryColor
						),
						PorterDuff.Mode.SRC_IN
					)
					mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
					val buyRightMargin = (density * 1).toInt()
					val buyBottomMargin = (density * 1).toInt()
					val layoutParams =
						mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
					layoutParams.setMargins(0, 0, buyRightMargin, buyBottomMargin)
					mBinding.buyCurrencyLl.layoutParams = layoutParams
				}
			}
		})

		mBinding.transferFragmentContactUsBtn.setOnClickListener {
			// Does nothing when no listener is set.
			transferFragmentActionsListener?.onContactUsClicked()
		}

		mBinding.transferFragmentUploadDocumentsBtn.setOnClickListener {
			openWebView()
		}
	}
}
