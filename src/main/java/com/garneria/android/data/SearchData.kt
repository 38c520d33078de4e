package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * What matched a search, by kind.
 */
data class SearchData(
    @SerializedName("trades") val trades: List<TradeV1>,
    @SerializedName("beneficiaries") val beneficiaries: List<Beneficiary>,
    @SerializedName("trading_alerts") val tradingAlerts: List<TradingAlert>
)
