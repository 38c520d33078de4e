package com.garneria.android.data

import com.google.gson.annotations.SerializedName

/**
 * The current user as seen from the selected account. activatedTwoFactorAuthentication holds the
 * activation time and is null while two-factor authentication is off.
 */
data class UserResponse(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("email") val email: String,
    @SerializedName("telephone") val telephone: String?,
    @SerializedName("trading_account_name") val tradingAccountName: String,
    @SerializedName("account_name_abbreviation") val accountNameAbbreviation: String,
    @SerializedName("permissions") val permissions: AuthorizedTraderPermissions,
    @SerializedName("activated_approvals") val activatedApprovals: Boolean,
    @SerializedName("activated_balances") val activatedBalances: Boolean,
    @SerializedName("activated_same_currency_transfers") val activatedSameCurrencyTransfers: Boolean,
    @SerializedName("activated_two_factor_authentication") val activatedTwoFactorAuthentication: String?,
    @SerializedName("activated_create_rsi_market_orders") val activatedCreateRsiMarketOrders: Boolean,
    @SerializedName("rsi_tool") val rsiTool: RsiTool?,
    @SerializedName("relationship_manager") val relationshipManager: RelationshipManager?,
    @SerializedName("completed_registration_at") val completedRegistrationAt: String?
) {
    /**
     * The RSI tool offer: enabledAt is set once the terms were accepted, expiresAt ends the offer.
     */
    data class RsiTool(
        @SerializedName("enabled_at") val enabledAt: String?,
        @SerializedName("expires_at") val expiresAt: String?
    )
}
