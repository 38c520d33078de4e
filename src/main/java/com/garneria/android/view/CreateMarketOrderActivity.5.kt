package com.garneria.android.view

import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding

class CreateMarketOrderActivity : BaseAuthActivity() {

    private lateinit var mBinding: ActivityCreateMarketOrderBinding

    /**
     * Wires both amount fields so that only one holds a value at a time. The box last edited is
     * styled active and the other inactive.
     */
    private fun setupNumberInputs() {
        mBinding.inputSellAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Formatting happens only on focus loss, so the text isn't rewritten while the
                // user is typing.
                formatCurrencyText(mBinding.inputSellAmount)
                // The hint is removed when focus leaves, so an empty, unfocused field shows no
                // example.
                mBinding.inputSellAmount.hint = null
            } else {
                showSellSoftKeyboard()
                if (mBinding.inputSellAmount.text
                        .isEmpty() || mBinding.inputSellAmount.text.toString() == ""
                ) {
                    mBinding.inputSellAmount.hint = "e.g. 50,000.00"
                }
            }
        }

        mBinding.inputSellAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // This runs for any text change, including clear() from the other watcher, so an
                // emptied field shows the hint even without focus.
                if (mBinding.inputSellAmount.text
                        .isEmpty() || mBinding.inputSellAmount.text.toString() == ""
                ) {
                    mBinding.inputSellAmount.hint = "e.g. 50,000.00"
                } else {
                    mBinding.inputSellAmount.hint = null
                }

                // The two amounts are exclusive: an edit here clears the buy amount, unless the
                // buy field has focus and holds text, which is the case when this change was
                // caused by typing into it.
                if (mBinding.inputBuyAmount.text.length > 0
                    && mBinding.inputBuyAmount.isFocused
                ) {
                    // do nothing
                } else {
                    if (mBinding.inputBuyAmount.text.length > 0) {
                        // clear() fires the buy watcher at once. While the user types here, that
                        // watcher finds this field focused and non-empty and leaves it alone, so
                        // the two watchers don't clear each other.
                        mBinding.inputBuyAmount.text?.clear()
                    }

                    // Marks the sell side as active (primary colour) and the buy side as inactive
                    // (gray). The buy watcher below applies the opposite styling.
                    mBinding.iHaveSellText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        )
                    )
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)

                    // Converts 1dp to whole pixels, truncating. For example, density 2.75 gives 2
                    // px, and density 0.75 gives 0, so no margin.
                    val onePx1 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx2 =
                        (1 * resources.displayMetrics.density).toInt()

                    // The cast throws ClassCastException if the parent layout doesn't supply
                    // MarginLayoutParams.
                    val params1 = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    // Order is left, top, right, bottom, so only the right and bottom edges of the
                    // buy box get the 1dp gap.
                    params1.setMargins(0, 0, onePx1, onePx2)
                    // The params are assigned back so the view requests a new layout pass.
                    // Changing them in place alone may not take effect.
                    mBinding.buyCurrencyLl.layoutParams = params1


                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.borderColorGray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)

                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryTextColor
                        )
                    )
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)

                    val onePx3 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx4 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params2 = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    params2.setMargins(0, onePx3, onePx4, 0)
                    mBinding.sellCurrencyLl.layoutParams = params2

                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        mBinding.inputBuyAmount.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                formatCurrencyText(mBinding.inputBuyAmount)
                mBinding.inputBuyAmount.hint = null
            } else {
                showBuySoftKeyboard()
                if (mBinding.inputBuyAmount.text
                        .isEmpty() || mBinding.inputBuyAmount.text.toString() == ""
                ) {
                    mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
                }
            }
        }

        mBinding.inputBuyAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (mBinding.inputBuyAmount.text
                        .isEmpty() || mBinding.inputBuyAmount.text.toString() == ""
                ) {
                    mBinding.inputBuyAmount.hint = "e.g. 50,000.00"
                } else {
                    mBinding.inputBuyAmount.hint = null
                }

                // Mirror of the sell watcher: an edit here clears the sell amount unless the sell
                // field is focused and non-empty.
                if (mBinding.inputSellAmount.text.length > 0
                    && mBinding.inputSellAmount.isFocused
                ) {
                    // do nothing
                } else {
                    if (mBinding.inputSellAmount.text.length > 0) {
                        mBinding.inputSellAmount.text?.clear()
                    }

                    mBinding.iHaveSellText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryTextColor
                        )
                    )
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)

                    val onePx1 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx2 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params1 = mBinding.sellCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams
                    // Gives the sell box 1dp gaps on its top and right edges, matching the sell
                    // watcher's styling.
                    params1.setMargins(0, onePx1, onePx2, 0)
                    mBinding.sellCurrencyLl.layoutParams = params1

                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.borderColorGray
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)

                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        )
                    )
                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)

                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            this@CreateMarketOrderActivity,
                            R.color.primaryColor
                        ), PorterDuff.Mode.SRC_IN
                    )

                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)

                    val onePx3 =
                        (1 * resources.displayMetrics.density).toInt()

                    val onePx4 =
                        (1 * resources.displayMetrics.density).toInt()

                    val params2 = mBinding.buyCurrencyLl.layoutParams as ViewGroup.MarginLayoutParams

                    params2.setMargins(0, 0, onePx3, onePx4)
                    mBinding.buyCurrencyLl.layoutParams = params2
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }
}
