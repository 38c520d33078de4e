/*
 * When the date picker reports a choice, stores the raw date string on the activity and shows its
 * formatted form in the estimated delivery text.
 */
package com.garneria.android.view

import drareTro.DatePickerBottomSheetFragment
import helpers.DateFormatHelper

class DateSelectedListener(private val activity: ShowSameCurrencyPaymentPendingApprovalActivity) :
    DatePickerBottomSheetFragment.OnDateSelectedListener {
    override fun onDateSelected(selectedDate: String) {
        activity.selectedDeliveryDate = selectedDate
        activity.mBinding.estimatedDeliveryTimeAtText.text = DateFormatHelper.formatDeliveryDate(selectedDate)
    }
}
