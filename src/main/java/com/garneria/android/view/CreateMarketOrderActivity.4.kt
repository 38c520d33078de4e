package com.garneria.android.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.garneria.android.R
import com.garneria.android.databinding.ActivityCreateMarketOrderBinding

class CreateMarketOrderActivity : BaseAuthActivity() {
    private lateinit var mBinding: ActivityCreateMarketOrderBinding

    /**
     * The two touch listeners mirror each other: the touched side gets primaryColor text, icon and
     * outline, and the other side is greyed.
     */
    private fun setFocusListeners() {

        val activity: Context = this

        //  Bottom and top views restyling, SELL amount input
        mBinding.inputSellAmount.setOnTouchListener { _, event ->

            val action = event.action
            when (action) {
                // Restyling happens only when the finger lifts, and only while the buy amount is
                // empty; once it holds text, a tap leaves the current styling as it is.
                MotionEvent.ACTION_UP ->

                    //check if the other view is empty
                    if (mBinding.inputBuyAmount.text.isEmpty()) {
                        //  TEXT COLORS
                        mBinding.iHaveSellText.setTextColor(
                            ContextCompat.getColor(
                                activity, R.color.primaryColor
                        )
                    )
                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.primaryTextColor
                    )
                )
                    //  DRAWABLES
                    //set margins
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8pd_white)
                    // Converts 1dp to whole pixels, truncated: density 2.75 gives 2 px, and
                    // density 0.75 gives 0, dropping the margin.
                    var topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    var bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    // This cast throws ClassCastException if the parent's layout params do not
                    // carry margins.
                    val paramsBuy = mBinding.buyCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    // setMargins takes (left, top, right, bottom), so topTemp becomes the right
                    // margin and bottomTemp the bottom margin.
                    paramsBuy.setMargins(0, 0, topTemp, bottomTemp)
                    // Setting the params back requests a new layout; changing the margins alone
                    // would not redraw the view.
                    mBinding.buyCurrencyLl.setLayoutParams(paramsBuy)
                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.borderColorGray
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background_gray)

                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_right_8dp)
                    topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsSell =
                        mBinding.sellCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    paramsSell.setMargins(0, topTemp, bottomTemp, 0)
                    mBinding.sellCurrencyLl.setLayoutParams(paramsSell)
                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.primaryColor
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background)
                }
            }


            // Returning false leaves the touch unconsumed, so the EditText still takes focus,
            // places the cursor and opens the keyboard.
            false
        }



        //  Bottom and top views restyling, BUY amount input
        mBinding.inputBuyAmount.setOnTouchListener { _, event ->

            val action = event.action
            when (action) {
                MotionEvent.ACTION_UP ->

                    //check if the other view is empty
                    if (mBinding.inputSellAmount.text.isEmpty()) {
                        //  TEXT COLORS
                        mBinding.iHaveSellText.setTextColor(
                            ContextCompat.getColor(
                                activity, R.color.primaryTextColor
                        )
                    )
                    mBinding.iWantBuyText.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.primaryColor
                    )
                )

                    //  DRAWABLES
                    //set margins
                    mBinding.sellCurrencyLl.setBackgroundResource(R.drawable.border_top_righ_8pd_white)
                    // Same 1dp conversion as the sell listener; here the sell margins go into the
                    // top and right slots.
                    var topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    var bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsSell =
                        mBinding.sellCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    paramsSell.setMargins(0, topTemp, bottomTemp, 0)
                    mBinding.sellCurrencyLl.setLayoutParams(paramsSell)
                    mBinding.sellCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.borderColorGray
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.topInputElementLl.setBackgroundResource(R.drawable.border_top_background_gray)

                    mBinding.bottomInputElementLl.setBackgroundResource(R.drawable.border_bottom_background)
                    mBinding.buyCurrencyDropDownIcon.setColorFilter(
                        ContextCompat.getColor(
                            activity, R.color.primaryColor
                    ), PorterDuff.Mode.SRC_IN);
                    mBinding.buyCurrencyLl.setBackgroundResource(R.drawable.border_bottom_right_8dp)
                    topTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    bottomTemp = (1 * activity.getResources().getDisplayMetrics().density).toInt()
                    val paramsBuy = mBinding.buyCurrencyLl.getLayoutParams() as ViewGroup.MarginLayoutParams
                    paramsBuy.setMargins(0, 0, topTemp, bottomTemp)

                    mBinding.buyCurrencyLl.setLayoutParams(paramsBuy)

                }
            }


            // False keeps the touch unconsumed, as in the sell listener.
            false
        }
    }



}
