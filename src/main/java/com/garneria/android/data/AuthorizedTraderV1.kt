/*
 * Holds one authorized trader's account record, filled by Gson from the V1 API's snake_case JSON
 * keys, and lets it pass between Android components as a Parcelable. A parcel stores no field
 * names, so writeToParcel and the Parcel constructor must handle all ten fields in the same order
 * with matching types.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Authorized trader details from V1 API
 */
data class AuthorizedTraderV1(
    @SerializedName("uuid")
    val uuid: String,
    
    @SerializedName("email")
    val email: String,
    
    @SerializedName("first_name")
    val firstName: String,
    
    @SerializedName("last_name")
    val lastName: String,
    
    @SerializedName("company_name")
    val companyName: String? = null,
    
    @SerializedName("telephone")
    val telephone: String? = null,
    
    @SerializedName("last_sign_in_at")
    val lastSignInAt: String? = null,
    
    @SerializedName("is_admin")
    val isAdmin: Boolean,
    
    @SerializedName("is_active")
    val isActive: Boolean,
    
    @SerializedName("permissions")
    val permissions: AuthorizedTraderPermissions
) : Parcelable {
    /**
     * Reads fields back in the order writeToParcel wrote them. The four required strings and
     * permissions use !!, so a parcel holding null in those slots throws instead of building a
     * trader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(AuthorizedTraderPermissions::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(companyName)
        parcel.writeString(telephone)
        parcel.writeString(lastSignInAt)
        // Booleans are written as one byte, 1 or 0, and the constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (isAdmin) 1 else 0)
        parcel.writeByte(if (isActive) 1 else 0)
        parcel.writeParcelable(permissions, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthorizedTraderV1> {
        override fun createFromParcel(parcel: Parcel): AuthorizedTraderV1 {
            return AuthorizedTraderV1(parcel)
        }

        override fun newArray(size: Int): Array<AuthorizedTraderV1?> {
            return arrayOfNulls(size)
        }
    }
}
