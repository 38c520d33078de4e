package com.garneria.android.view

import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garneria.android.R
import com.garneria.android.databinding.FragmentTransferBinding

// Wires up the touch listeners on the sell and buy amount inputs, which restyle both
// currency rows and their margins when the other input is empty.
class TransferFragment : Fragment() {
    /**
     * Must be assigned before setFocusListeners runs, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentTransferBinding

    private fun setFocusListeners() {
        mBinding.inputSellAmount.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                // Restyles only while the buy input is empty; once both hold text, tapping either
                // keeps the current styling.
                if (mBinding.inputBuyAmount.text.isEmpty()) {
                    // sell currency highlighted
                    mBinding.run {
                        iHaveSellText.setTextColor(ContextCompat.getColor(requireContext(),
                            R.color.primaryColor))
                        buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
                        // The cast throws ClassCastException if the parent's layout params are not
                        // MarginLayoutParams. Reassigning layoutParams makes the row lay out again
                        // with the new margins.
                        buyCurrencyLl.layoutParams = (buyCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            // Converts 1dp to whole pixels, truncating: density 2.0 gives 2 px,
                            // 2.625 gives 2 px, and 0.75 gives 0 px.
                            setMargins(0, 0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt())
                        }

                        //style buy currency
                        buyCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.borderColorGray),
                            PorterDuff.Mode.SRC_IN)
                        bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)
                        iWantBuyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryTextColor))

                        //style sell currency
                        sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
                        sellCurrencyLl.layoutParams = (sellCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            // The sell row keeps its 1dp margin on the top and right; the buy row
                            // keeps it on the bottom and right.
                            setMargins(0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt(), 0)
                        }
                        sellCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.primaryColor),
                            PorterDuff.Mode.SRC_IN)
                        topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                    }
                }
            }

            // Returning false leaves the touch unconsumed, so the EditText still takes focus,
            // places the cursor and opens the keyboard; returning true would block that.
            false
        }


        // Mirrors the sell listener and sets the same views, so whichever listener ran last
        // decides the styling.
        mBinding.inputBuyAmount.setOnTouchListener { v, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (mBinding.inputSellAmount.text.isEmpty()) {
                    // buy currency highlighted
                    mBinding.run {
                        iHaveSellText.setTextColor(ContextCompat.getColor(requireContext(),
                            R.color.primaryTextColor))
                        sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
                        sellCurrencyLl.layoutParams = (sellCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            setMargins(0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt(), 0)
                        }

                        //style sell currency
                        sellCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(),
                                R.color.borderColorGray),
                            PorterDuff.Mode.SRC_IN)
                        topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)

                        //style buy currency
                        iWantBuyText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primaryColor))
                        bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
                        buyCurrencyDropDownIcon.setColorFilter(
                            ContextCompat.getColor(requireContext(), R.color.primaryColor),
                            PorterDuff.Mode.SRC_IN)
                        buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
                        buyCurrencyLl.layoutParams = (buyCurrencyLl.layoutParams as MarginLayoutParams).apply {
                            setMargins(0, 0, (1.toFloat() * resources.displayMetrics.density).toInt(), (1.toFloat() * resources.displayMetrics.density).toInt())
                        }
                    }
                }
            }

            false
        }
    }
}
