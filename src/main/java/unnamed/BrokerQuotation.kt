/*
 * Holds one broker's currency-exchange quotation: Gson fills it from JSON by the serialized names,
 * and Android passes it between components as a Parcelable. writeToParcel and the parcel
 * constructor must handle the fields in the same order, because a parcel carries no field names.
 * CREATOR rebuilds an instance by calling that constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.garneria.android.data.Broker
import com.google.gson.annotations.SerializedName

data class BrokerQuotation(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("side") val side: String,
    @SerializedName("buy_currency") val buyCurrency: String,
    @SerializedName("sell_currency") val sellCurrency: String,
    @SerializedName("buy_amount") val buyAmount: Double,
    @SerializedName("sell_amount") val sellAmount: Double,
    @SerializedName("delivery_date") val deliveryDate: String,
    @SerializedName("settlement_at") val settlementAt: String,
    @SerializedName("rate") val rate: Double,
    @SerializedName("rate_inverse") val rateInverse: Double,
    @SerializedName("market_rate") val marketRate: Double,
    @SerializedName("market_rate_inverse") val marketRateInverse: Double,
    @SerializedName("payment_fee") val paymentFee: Double?,
    @SerializedName("save_vs_bank") val saveVsBank: Double,
    @SerializedName("broker") val broker: Broker
) : Parcelable {
    /**
     * Reads values back in the order writeToParcel wrote them. A null string becomes an empty
     * string. A missing broker makes !! throw. The fee comes back as a plain double, so a
     * quotation whose paymentFee was null arrives with 0.0, not null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readParcelable(Broker::class.java.classLoader)!!
    )

    /**
     * Any field added or moved here must get the same position in the parcel constructor, or every
     * later read returns the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(side)
        parcel.writeString(buyCurrency)
        parcel.writeString(sellCurrency)
        parcel.writeDouble(buyAmount)
        parcel.writeDouble(sellAmount)
        parcel.writeString(deliveryDate)
        parcel.writeString(settlementAt)
        parcel.writeDouble(rate)
        parcel.writeDouble(rateInverse)
        parcel.writeDouble(marketRate)
        parcel.writeDouble(marketRateInverse)
        // A missing payment fee is written as 0.0
        parcel.writeDouble(paymentFee ?: 0.0)
        parcel.writeDouble(saveVsBank)
        // The broker goes last and gets the caller's flags, because it is written as a nested
        // Parcelable.
        parcel.writeParcelable(broker, flags)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up a Parcelable's creator through a static field named CREATOR, so the
     * companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<BrokerQuotation> {
        override fun createFromParcel(parcel: Parcel): BrokerQuotation {
            return BrokerQuotation(parcel)
        }

        override fun newArray(size: Int): Array<BrokerQuotation?> {
            // Android fills the slots of this array later, so it starts with all entries null.
            return arrayOfNulls(size)
        }
    }
}
