/*
 * Wraps the quote payload found under the JSON "data" key and makes it Parcelable by nesting the
 * parcel form of QuoteResponseData.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuotesResponse(
        @SerializedName("data") val data: QuoteResponseData
) : Parcelable {
        /**
         * Reads back what writeToParcel stored; a null nested value throws NullPointerException
         * from !!.
         */
        constructor(parcel: Parcel) : this(
                parcel.readParcelable(QuoteResponseData::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeParcelable(data, flags)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The companion must be named CREATOR for Android to rebuild the class from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<QuotesResponse> {
                override fun createFromParcel(parcel: Parcel): QuotesResponse {
                        return QuotesResponse(parcel)
                }

                override fun newArray(size: Int): Array<QuotesResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
