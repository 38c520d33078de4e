/*
 * Holds the onboarding account data, with JSON keys set by Gson's SerializedName annotations, and
 * passes it between Android components as a Parcelable. writeToParcel writes every field in one
 * fixed order. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back
 * in that same order, so any field added or moved must change in both places together. Non-null
 * Booleans travel as a single byte of 1 or 0. The two nullable Booleans add -1 for null, and the
 * three Address values are nested as Parcelables.
 */
package com.garneria.android.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only country, buyCurrencies, suggestScheduleCall, clientType, sellCurrencies and
 * differentHomeAddress are nullable. The Parcel constructor reads exactly these without `!!`.
 */
data class OnboardingAccountItem(@SerializedName("first_name") val firstName: String,
                                 @SerializedName("last_name") val lastName: String,
                                 @SerializedName("country") val country: String?,
                                 @SerializedName("birth_date") val birthDate: String,
                                 @SerializedName("nationality") val nationality: String,
                                 @SerializedName("occupation") val occupation: String,
                                 @SerializedName("telephone") val telephone: String,
                                 @SerializedName("company_name") val companyName: String,
                                 @SerializedName("website") val website: String,
                                 @SerializedName("buy_currencies") val buyCurrencies: List<String>?,
                                 @SerializedName("citizenship") val citizenship: String,
                                 @SerializedName("social_security_number") val socialSecurityNumber: String,
                                 @SerializedName("trading_name") val tradingName: String,
                                 @SerializedName("charitable_status") val charitableStatus: String,
                                 @SerializedName("charitable_number") val charitableNumber: String,
                                 @SerializedName("partnership_number") val partnershipNumber: String,
                                 @SerializedName("registered_number") val registeredNumber: String,
                                 @SerializedName("tax_id_number") val taxIdNumber: String,
                                 @SerializedName("sa_compound_city") val saCompoundCity: String,
                                 @SerializedName("sa_compound") val saCompound: String,
                                 @SerializedName("confirm_no_solicitation") val confirmNoSolicitation: Boolean,
                                 @SerializedName("suggest_schedule_call") val suggestScheduleCall: Boolean?,
                                 @SerializedName("client_type") val clientType: String?,
                                 @SerializedName("sell_currencies") val sellCurrencies: List<String>?,
                                 @SerializedName("address") val address: Address,
                                 @SerializedName("trading_address") val tradingAddress: Address,
                                 @SerializedName("home_address") val homeAddress: Address,
                                 @SerializedName("different_home_address") val differentHomeAddress: Boolean?,
                                 @SerializedName("different_trading_name") val differentTradingName: Boolean,
                                 @SerializedName("different_trading_address") val differentTradingAddress: Boolean,
                                 @SerializedName("staying_in_sa_compound") val stayingInSaCompound: Boolean,
                                 @SerializedName("uuid") val uuid: String,
                                 @SerializedName("completed_registration") val completedRegistration: Boolean) : Parcelable {

  // Each read consumes the next value in the parcel, so argument order must mirror writeToParcel
  // exactly. The `!!` on a string or Address throws NullPointerException if a null comes back.
  // createStringArrayList returns null when writeStringList was given null, which keeps the two
  // currency lists nullable.
  constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString(),
      parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
      parcel.readString()!!, parcel.createStringArrayList(), parcel.readString()!!, parcel.readString()!!,
      parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
      parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readByte() != 0.toByte(),
      when (parcel.readByte().toInt()) {
        // Decodes the tri-state byte for suggestScheduleCall: 0 gives false and 1 gives true. Any
        // other value gives null, including the -1 that writeToParcel writes for null.
        0 -> false
        1 -> true
        else -> null
      }, parcel.readString(), parcel.createStringArrayList(), parcel.readParcelable(Address::class.java.classLoader)!!,
      parcel.readParcelable(Address::class.java.classLoader)!!, parcel.readParcelable(Address::class.java.classLoader)!!,
      when (parcel.readByte().toInt()) {
        // Same decoding for differentHomeAddress, which is read right after the three Address
        // parcelables to match the write order.
        0 -> false
        1 -> true
        else -> null
      }, parcel.readByte() != 0.toByte(), parcel.readByte() != 0.toByte(),
      parcel.readByte() != 0.toByte(), parcel.readString()!!, parcel.readByte() != 0.toByte())

  // The flags are forwarded unchanged to the nested Address writes.
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(firstName)
    parcel.writeString(lastName)
    parcel.writeString(country)
    parcel.writeString(birthDate)
    parcel.writeString(nationality)
    parcel.writeString(occupation)
    parcel.writeString(telephone)
    parcel.writeString(companyName)
    parcel.writeString(website)
    parcel.writeStringList(buyCurrencies)
    parcel.writeString(citizenship)
    parcel.writeString(socialSecurityNumber)
    parcel.writeString(tradingName)
    parcel.writeString(charitableStatus)
    parcel.writeString(charitableNumber)
    parcel.writeString(partnershipNumber)
    parcel.writeString(registeredNumber)
    parcel.writeString(taxIdNumber)
    parcel.writeString(saCompoundCity)
    parcel.writeString(saCompound)
    // Non-null Booleans are stored as 1 or 0, and the constructor treats any nonzero byte as true.
    parcel.writeByte(if (confirmNoSolicitation) 1 else 0)
    // Null needs a third value here. For example, null is written as -1, read back by
    // readByte().toInt() as -1, and falls to the else branch, giving null. A plain true/false byte
    // could not carry null.
    parcel.writeByte(
        when(suggestScheduleCall) {
          true -> 1
          false -> 0
          else -> -1
        }.toByte())
    parcel.writeString(clientType)
    parcel.writeStringList(sellCurrencies)
    // The reading side gets these back with readParcelable using Address's class loader, in the
    // order address, tradingAddress, homeAddress.
    parcel.writeParcelable(address, flags)
    parcel.writeParcelable(tradingAddress, flags)
    parcel.writeParcelable(homeAddress, flags)
    parcel.writeByte(
       when(differentHomeAddress) {
         true -> 1
         false -> 0
         else -> -1
       }.toByte())
    parcel.writeByte(if (differentTradingName) 1 else 0)
    parcel.writeByte(if (differentTradingAddress) 1 else 0)
    parcel.writeByte(if (stayingInSaCompound) 1 else 0)
    // uuid and completedRegistration are the last two values and match the constructor's final two
    // arguments.
    parcel.writeString(uuid)
    parcel.writeByte(if (completedRegistration) 1 else 0)
  }

  // A zero bitmask reports that the parcel carries no special contents such as file descriptors.
  override fun describeContents(): Int = 0

  // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
  // when it recreates the object from a Parcel.
  companion object CREATOR : Parcelable.Creator<OnboardingAccountItem> {
    override fun createFromParcel(parcel: Parcel): OnboardingAccountItem {
      return OnboardingAccountItem(parcel)
    }

    /**
     * Returns an array of the requested size with every slot null, for the framework to fill.
     */
    override fun newArray(size: Int): Array<OnboardingAccountItem?> {
      return arrayOfNulls(size)
    }
  }

}
