/*
 * Pairs a sell and a buy currency with a delivery date string, and only the date may be null.
 */
package com.garneria.android.data

import com.google.gson.annotations.SerializedName

data class DeliveryDate(@SerializedName("sell_currency") val sellCurrency: String,
                        @SerializedName("buy_currency") val buyCurrency: String,
                        @SerializedName("delivery_date") val deliveryDate: String?)
