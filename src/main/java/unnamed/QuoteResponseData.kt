/*
 * Carries one quote and its broker quotations, which Gson fills from the "quote" and
 * "broker_quotations" JSON keys, and makes the pair Parcelable. The parcel constructor must read
 * in the same order that writeToParcel writes: the quote first, then the typed list.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuoteResponseData(
        @SerializedName("quote") val quote: Quote,
        @SerializedName("broker_quotations") val brokerQuotations: List<BrokerQuotation>
) : Parcelable {
        /**
         * If the parcel lacks either value, the !! throws NullPointerException instead of building
         * a partial object.
         */
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(Quote::class.java.classLoader)!!,
                parcel.createTypedArrayList(BrokerQuotation.CREATOR)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(quote, flags)
                parcel.writeTypedList(brokerQuotations)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<QuoteResponseData> {
                override fun createFromParcel(parcel: Parcel): QuoteResponseData {
                        return QuoteResponseData(parcel)
                }

                override fun newArray(size: Int): Array<QuoteResponseData?> {
                        return arrayOfNulls(size)
                }
        }
}
