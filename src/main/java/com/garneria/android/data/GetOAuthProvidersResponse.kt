/*
 * Wraps the "data" list of OAuth providers and makes the whole list parcelable. It writes the list
 * as a typed list and reads each element back through GetOAuthProvider.CREATOR.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetOAuthProvidersResponse(
    @SerializedName("data")
    val data: List<GetOAuthProvider>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(GetOAuthProvider.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetOAuthProvidersResponse> {
        override fun createFromParcel(parcel: Parcel): GetOAuthProvidersResponse {
            return GetOAuthProvidersResponse(parcel)
        }

        override fun newArray(size: Int): Array<GetOAuthProvidersResponse?> {
            return arrayOfNulls(size)
        }
    }
}
