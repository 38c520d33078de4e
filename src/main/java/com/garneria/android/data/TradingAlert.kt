/*
 * A Gson model of an alert whose item has no fixed type, made parcelable so it can be passed
 * between Android components. A Parcel round trip keeps only itemType, so the rebuilt alert always
 * has a null item.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TradingAlert(
    @SerializedName("item_type") val itemType: String?,
    @SerializedName("item") val item: Any?
): Parcelable {
    // Only the item type is parcelled; the item itself is not restored
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        null
    )

    /**
     * This single write must stay matched with the single read in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TradingAlert> {
        override fun createFromParcel(parcel: Parcel): TradingAlert {
            return TradingAlert(parcel)
        }

        override fun newArray(size: Int): Array<TradingAlert?> {
            return arrayOfNulls(size)
        }
    }
}
