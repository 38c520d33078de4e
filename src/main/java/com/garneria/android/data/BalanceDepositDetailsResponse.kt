package com.garneria.android.data

import com.google.gson.annotations.SerializedName

// Response models for Balance Deposit Details
data class BalanceDepositDetailsResponse(
    @SerializedName("data")
    val data: List<SettlementAccount>
)
