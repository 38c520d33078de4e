/*
 * Holds one quote as Gson reads it, each property bound to a snake_case JSON key through
 * SerializedName. Parcelize makes it Parcelable so it can travel in a Bundle or Intent. Amounts
 * and rates are Doubles, while the side and the delivery date stay plain strings.
 */
package unnamed

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Quote(
    @SerializedName("uuid")
    val uuid: String,

    @SerializedName("sell_currency")
    val sellCurrency: String,

    @SerializedName("buy_currency")
    val buyCurrency: String,

    @SerializedName("side")
    val side: String,

    @SerializedName("amount")
    val amount: Double,

    @SerializedName("delivery_date")
    val deliveryDate: String,

    @SerializedName("market_rate")
    val marketRate: Double,

    @SerializedName("market_rate_inverse")
    val marketRateInverse: Double,

    @SerializedName("reason")
    val reason: String

) : Parcelable
