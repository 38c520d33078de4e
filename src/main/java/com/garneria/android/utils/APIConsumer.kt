package com.garneria.android.utils

import com.garneria.android.adapters.CurrenciesBankAccountFieldsResponse
import com.garneria.android.data.AccountResponse
import com.garneria.android.data.AddressRequirementsByCountryCodeResponse
import com.garneria.android.data.ApprovePaymentBatchRequestBody
import com.garneria.android.data.AuthResponse
import com.garneria.android.data.BalanceDepositDetailsResponse
import com.garneria.android.data.BeneficiaryBody
import com.garneria.android.data.BeneficiaryBodyByEmail
import com.garneria.android.data.BeneficiaryResponse
import com.garneria.android.data.CancelPendingApprovalsRequest
import com.garneria.android.data.ConfigurationResponse
import com.garneria.android.data.CreateAuthorizedUserRequest
import com.garneria.android.data.CreatePaymentBatchBody
import com.garneria.android.data.CurrenciesHolidays
import com.garneria.android.data.CurrenciesPairs
import com.garneria.android.data.CurrenciesSupportedData
import com.garneria.android.data.DashboardResponse
import com.garneria.android.data.DeleteAccountBody
import com.garneria.android.data.DeleteDeviceSubscriptionResponse
import com.garneria.android.data.DeleteTwoFactorAuthenticationResponse
import com.garneria.android.data.DeviceSubscriptionsResponse
import com.garneria.android.data.GetAuthorizedTraderResponse
import com.garneria.android.data.GetAuthorizedTradersResponse
import com.garneria.android.data.GetBalancesResponse
import com.garneria.android.data.GetBeneficiaryResponseV1
import com.garneria.android.data.GetBrokerAccountsResponse
import com.garneria.android.data.GetEmailRequestsResponse
import com.garneria.android.data.GetOAuthProvidersResponse
import com.garneria.android.data.GetPaymentForTradeResponse
import com.garneria.android.data.GetPaymentResponse
import com.garneria.android.data.GetPaymentsForTradeResponse
import com.garneria.android.data.GetPendingApprovalsResponse
import com.garneria.android.data.GetProfileResponse
import com.garneria.android.data.GetRateAlertResponse
import com.garneria.android.data.GetRecentActivitiesCountResponse
import com.garneria.android.data.GetRecentActivitiesResponse
import com.garneria.android.data.GetRsiAlertsResponse
import com.garneria.android.data.GetTradingAlertsResponse
import com.garneria.android.data.GetTwoFactorAuthenticationResponse
import com.garneria.android.data.GetTwoFactorNewResponse
import com.garneria.android.data.HistoricalRatesResponse
import com.garneria.android.data.InitiatePaymentRequest
import com.garneria.android.data.InitiatePaymentResponse
import com.garneria.android.data.GetUserResponse
import com.garneria.android.data.LoginBody
import com.garneria.android.data.LoginBodyBackupCode
import com.garneria.android.data.LoginBodyOtp
import com.garneria.android.data.MarketRateResponse
import com.garneria.android.data.NotificationSettingsResponse
import com.garneria.android.data.OauthBody
import com.garneria.android.data.OnboardingAccountResponse
import com.garneria.android.data.OnboardingStepResponse
import com.garneria.android.data.PaymentBatchResponse
import com.garneria.android.data.PaymentPurposeResponse
import com.garneria.android.data.Post2FABody
import com.garneria.android.data.CreatePaymentBatchBody as PostPaymentBatchBody
import com.garneria.android.data.PostPaymentBody
import com.garneria.android.data.PostRateAlertBody
import com.garneria.android.data.PostRsiAlertBody
import com.garneria.android.data.PostTradeBody
import com.garneria.android.data.DeviceSubscription as PushNotificationSubscribeRequest
import com.garneria.android.data.PutProfileEmailBody
import com.garneria.android.data.PutProfilePasswordBody
import com.garneria.android.data.QuoteBody
import com.garneria.android.data.QuoteRateAlertsBody
import com.garneria.android.data.QuoteRateAlertsResponse
import com.garneria.android.data.QuoteWarningsResponse
import com.garneria.android.data.ReferAndEarnRewardsResponse
import com.garneria.android.data.ReferEarnResponse
import com.garneria.android.data.RefreshTokenBody
import com.garneria.android.data.RejectPendingApprovalsBody
import com.garneria.android.data.RewardEventsResponse
import com.garneria.android.data.RsiCurrencyPairResponse
import com.garneria.android.data.SearchHistoryResponse
import com.garneria.android.data.SearchResponse
import com.garneria.android.data.SignUpBody
import com.garneria.android.data.SignUpWithGoogleBody
import com.garneria.android.data.SingleDeviceSubscriptionResponse
import com.garneria.android.data.SupportedCountriesResponse
import com.garneria.android.data.SupportedVersionsResponse
import com.garneria.android.data.SupportingDocumentsResponse
import com.garneria.android.data.TradeMetaDataResponse
import com.garneria.android.data.TradesResponse
import com.garneria.android.data.TradesResponsesAll
import com.garneria.android.data.UpdateAuthorizedUserRequest
import com.garneria.android.data.UpdateRateAlertBody
import com.garneria.android.data.UpdateRewardsAccountBeneficiaryOnlyBody
import com.garneria.android.data.UpdateRsiAlertBody
import com.garneria.android.data.UpdateRsiAlertBodyBeneficiaryOnly
import com.garneria.android.data.UpdateRsiAlertBodyExpirationDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateAndDate
import com.garneria.android.data.UpdateRsiAlertBodyWithRateDateAndBroker
import com.garneria.android.data.UpdateRsiMarketOrderBody
import com.garneria.android.data.UpdateSupportingDocumentResponse
import com.garneria.android.data.VerifyBeneficiaryResponse

import kotlin.Unit

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

import unnamed.QuotesResponse

/**
 * Retrofit builds the implementation of this interface at runtime, so every call here is defined
 * only by its annotations. The paths have no leading slash, so they resolve against the base URL's
 * own path, and that base URL must end in "/". Each method returns Response, so an HTTP error
 * status does not throw; callers must check isSuccessful and read errorBody themselves. Transport
 * failures such as an IOException still surface as exceptions from the suspend call. The
 * suppression only silences a Kotlin warning about redundant variance projections and has no
 * effect on any request.
 */
@kotlin.Suppress("REDUNDANT_PROJECTION")
interface APIConsumer {
    /**
     * This returns the same AuthResponse type as the login calls, so one handler can store tokens
     * from either. A non-2xx status comes back as an unsuccessful Response, not an exception.
     */
    @POST("api/v1/refresh_token")
    suspend fun refreshToken(@Body body: RefreshTokenBody): Response<AuthResponse>

    /**
     * The three authenticate methods post to the same path. They differ only in the body class, so
     * the fields each class serialises are the only thing that tells the server which login step
     * is being made. Keep those fields distinct between LoginBody, LoginBodyBackupCode and
     * LoginBodyOtp.
     */
    @POST("api/v1/authenticate")
    suspend fun authenticateUser(@Body body: LoginBody): Response<AuthResponse>

    /**
     * This shares the authenticate path with authenticateUser. Only LoginBodyBackupCode's fields
     * mark the request as a backup-code login.
     */
    @POST("api/v1/authenticate")
    suspend fun authenticateUserWithBackupCode(
        @Body body: LoginBodyBackupCode
    ): Response<AuthResponse>

    /**
     * This shares the authenticate path with authenticateUser. Only LoginBodyOtp's fields mark the
     * request as a one-time-code login.
     */
    @POST("api/v1/authenticate")
    suspend fun authenticateUserWithOtp(@Body body: LoginBodyOtp): Response<AuthResponse>

    /**
     * The body is parsed into GetUserResponse by the configured converter.
     */
    @GET("api/v1/user")
    suspend fun getUser(): Response<GetUserResponse>

    /**
     * No parameters are sent, so the result depends only on the session the request carries.
     */
    @GET("api/v1/currencies/supported")
    suspend fun getSupportedCurrencies(): Response<CurrenciesSupportedData>

    /**
     * A successful sign-up returns the same AuthResponse type as login, so callers can handle both
     * the same way.
     */
    @POST("api/v1/sign_up")
    suspend fun signUp(@Body body: SignUpBody): Response<AuthResponse>

    /**
     * This shares OauthBody with postOauthLink. Only the path decides whether the call signs in or
     * links a provider to the current account.
     */
    @POST("api/v1/oauth_authenticate")
    suspend fun oauthAuthenticate(@Body body: OauthBody): Response<AuthResponse>

    /**
     * With Unit as the body type, Retrofit discards whatever body the server returns. Only the
     * status and headers of the Response carry information.
     */
    @POST("api/v1/oauth_link")
    suspend fun postOauthLink(@Body body: OauthBody): Response<Unit>

    /**
     * The provider is URL-encoded into one path segment, since encoded is not set. The Any body
     * type leaves the parsed shape up to the converter, so callers should rely on the status code.
     */
    @DELETE("api/v1/oauth_providers/{provider}")
    suspend fun deleteOauthProvider(@Path("provider") provider: String): Response<Any>

    /**
     * This posts to the generic oauth_sign_up path with SignUpWithGoogleBody. Its result is an
     * AuthResponse, like the other sign-in calls.
     */
    @POST("api/v1/oauth_sign_up")
    suspend fun signUpWithGoogle(@Body body: SignUpWithGoogleBody): Response<AuthResponse>

    /**
     * Validates if a beneficiary can be created or exists with the provided beneficiary details.
     * Parameters are passed as query string.
     * @param params Map of beneficiary validation query parameters.
     */
    @GET("api/v1/beneficiaries/validate")
    suspend fun getValidateBeneficiary(
        @QueryMap params: Map<String, String>
    ): Response<GetBeneficiaryResponseV1>

    /**
     * Retrieves all OAuth providers linked or available.
     */
    @GET("api/v1/oauth_providers")
    suspend fun getOauthProviders(): Response<GetOAuthProvidersResponse>

    /**
     * Retrieves user's profile data.
     */
    @GET("api/v1/profile")
    suspend fun getProfile(): Response<GetProfileResponse>

    /**
     * This PUT shares its path with putProfilePassword. Only the body type decides whether the
     * email or the password fields are sent.
     */
    @PUT("api/v1/profile")
    suspend fun putProfileEmail(
        @Body body: PutProfileEmailBody
    ): Response<GetProfileResponse>

    /**
     * This shares the profile PUT with putProfileEmail. Only the fields in PutProfilePasswordBody
     * are sent.
     */
    @PUT("api/v1/profile")
    suspend fun putProfilePassword(
        @Body body: PutProfilePasswordBody
    ): Response<GetProfileResponse>

    /**
     * There is no body parameter, so Retrofit sends an empty body for this POST.
     */
    @POST("api/v1/profile/send_reset_password_instructions")
    suspend fun postProfileEmailResetInstructions(): Response<GetProfileResponse>

    /**
     * Creates a new beneficiary.
     * @param body The beneficiary data to be created.
     */
    @POST("api/v1/beneficiaries")
    suspend fun postBeneficiary(
        @Body body: BeneficiaryBody
    ): Response<GetBeneficiaryResponseV1>

    /**
     * The email request is created through the collection path. The follow-up calls below address
     * it by the beneficiary's uuid.
     */
    @POST("api/v1/beneficiaries/email_requests")
    suspend fun postBeneficiaryByEmail(
        @Body body: BeneficiaryBodyByEmail
    ): Response<GetBeneficiaryResponseV1>

    /**
     * perPage is a String so that the literal "all" can be sent, which is the default. A Kotlin
     * default only applies when the caller leaves the argument out.
     */
    @GET("api/v1/beneficiaries/{uuid}/email_requests")
    suspend fun getBeneficiaryEmailRequests(
        @Path("uuid") uuid: String,
        @Query("per_page") perPage: String = "all"
    ): Response<GetEmailRequestsResponse>

    /**
     * The target is chosen only by the beneficiary uuid in the path; no request id or body is
     * sent.
     */
    @DELETE("api/v1/beneficiaries/{uuid}/email_requests")
    suspend fun deleteBeneficiaryEmailRequest(@Path("uuid") uuid: String): Response<GetBeneficiaryResponseV1>

    /**
     * This uses the same BeneficiaryBodyByEmail type as the create call, addressed by the
     * beneficiary uuid.
     */
    @PUT("api/v1/beneficiaries/{uuid}/email_requests")
    suspend fun putBeneficiaryEmailRequest(@Path("uuid") uuid: String, @Body body: BeneficiaryBodyByEmail): Response<GetBeneficiaryResponseV1>

    /**
     * Retrieves all supported countries.
     */
    @GET("api/v1/countries/supported")
    suspend fun getSupportedCountries(): Response<SupportedCountriesResponse>

    /**
     * Retrieves all currency holidays.
     */
    @GET("api/v1/currencies/holidays")
    suspend fun getCurrenciesHolidays(): Response<CurrenciesHolidays>

    /**
     * Retrieves supporting documents supported in broker.
     */
    @GET("api/v1/supporting_documents")
    suspend fun getSupportingDocuments(): Response<SupportingDocumentsResponse>

    /**
     * Retrieves configurations needed to load from server.
     */
    @GET("api/v1/configurations")
    suspend fun getConfiguration(): Response<ConfigurationResponse>

    /**
     * Retrieves application supported versions.
     * @param platform The platform (e.g., "android").
     * @param version The version of the application.
     */
    @GET("api/v1/supported_versions")
    suspend fun getSupportedVersions(
        @Query("platform") platform: String?,
        @Query("version") version: String?
    ): Response<SupportedVersionsResponse>

    // Fetches a user's onboarding step by its name.
    @GET("api/v1/onboarding/steps/{step_name}")
    suspend fun getOnboardingStep(@Path("step_name") stepName: String?): Response<OnboardingStepResponse>

    /**
     * Retrieves the details of an onboarding account.
     */
    @GET("api/v1/onboarding/accounts/{uuid}")
    suspend fun getOnboardingAccount(@Path("uuid") accountUuid: String?): Response<OnboardingAccountResponse>

    /**
     * Completes an onboarding account.
     */
    @PUT("api/v1/onboarding/accounts/{uuid}/complete")
    suspend fun completeOnboardingAccount(
        @Path("uuid") uuid: String
    ): Response<OnboardingAccountResponse>

    /**
     * Updates an onboarding account.
     */
    @PUT("api/v1/onboarding/accounts/{uuid}")
    suspend fun updateOnboardingAccount(
        @Path("uuid") uuid: String,
        @Body body: RequestBody
    ): Response<OnboardingAccountResponse>

    /**
     * Fetches user's 2FA data.
     */
    @GET("api/v1/two_factor_authentication")
    suspend fun getTwoFactorAuthentication(): Response<GetTwoFactorAuthenticationResponse>

    /**
     * Deletes user's 2FA data.
     */
    @DELETE("api/v1/two_factor_authentication")
    suspend fun deleteTwoFactorAuthentication(): Response<DeleteTwoFactorAuthenticationResponse>

    /**
     * Fetches data for setting up new 2FA.
     */
    @GET("api/v1/two_factor_authentication/new")
    suspend fun getTwoFactorAuthenticationNew(): Response<GetTwoFactorNewResponse>

    /**
     * Posts user's 2FA data.
     * @param body The 2FA data.
     */
    @POST("api/v1/two_factor_authentication")
    suspend fun postTwoFactorAuthentication(@Body body: Post2FABody): Response<GetTwoFactorAuthenticationResponse>

    /**
     * Resets user's 2FA recovery codes.
     */
    @PUT("api/v1/two_factor_authentication/reset_recovery_codes")
    suspend fun putTwoFactorAuthentication(): Response<GetTwoFactorAuthenticationResponse>

    /**
     * Searches based on the provided query.
     * @param query The search query string.
     */
    @GET("api/v1/search")
    suspend fun search(@Query("q") query: String): Response<SearchResponse>

    /**
     * The history is read from the same path that deleteSearchHistory clears.
     */
    @GET("api/v1/search/history")
    suspend fun getSearchHistory(): Response<SearchHistoryResponse>

    /**
     * When query is null, the q parameter is left out of the URL entirely, so the server gets a
     * DELETE with no search term. A non-null value is URL-encoded before it is sent.
     */
    @DELETE("api/v1/search/history")
    suspend fun deleteSearchHistory(@Query("q") query: String? = null): Response<SearchHistoryResponse>

    /**
     * Obtains a user's beneficiaries.
     * @param currencies Optional filter by currencies.
     * @param deletedAtNull Optional filter on whether the beneficiary is not deleted.
     * @param order The order of the results.
     * @param page The page number for pagination.
     * @param perPage The number of items per page.
     */
    @GET("api/v1/beneficiaries")
    suspend fun getAllBeneficiaries(
        @Query("q[currency_in][]") currencies: List<String>? = null,
        @Query("q[deleted_at_null]") deletedAtNull: Boolean?,
        @Query("order") order: String?= "created_at:desc",
        @Query("page") page: Int?=1,
        @Query("per_page") perPage: String? = "25"
    ): Response<BeneficiaryResponse>

    /**
     * Obtains a beneficiary by its uuid.
     * @param uuid The uuid of beneficiary.
     */
    @GET("api/v1/beneficiaries/{uuid}")
    suspend fun getBeneficiary(@Path("uuid") uuid: String): Response<GetBeneficiaryResponseV1>

    /**
     * Gets the details required to deposit funds for a currency.
     * @param brokerCode The broker code.
     * @param currency The currency for which to get deposit details.
     */
    @GET("api/v1/balances/deposit_details")
    suspend fun getBalanceDepositDetails(
        @Query("broker_code") brokerCode: String,
        @Query("currency") currency: String
    ): Response<BalanceDepositDetailsResponse>

    /**
     * Verifies a beneficiary's details.
     * @param params Map of beneficiary validation query parameters.
     */
    @GET("api/v1/beneficiaries/verify")
    suspend fun verifyBeneficiary(
        @QueryMap params: Map<String, String>
    ): Response<VerifyBeneficiaryResponse>

    /**
     * Retrieves broker's accounts.
     * @param accountUuid The UUID of the account.
     */
    @GET("api/v1/accounts/{account_uuid}/broker_accounts")
    suspend fun getBrokerAccount(
        @Path("account_uuid") accountUuid: String
    ): Response<GetBrokerAccountsResponse>

    /**
     * Retrieves user's accounts.
     */
    @GET("api/v1/accounts")
    suspend fun getAccounts(): Response<AccountResponse>

    /**
     * Deletes an account
     * @param uuid The uuid of the account
     * @param body The account deletion data
     */
    @HTTP(method = "DELETE", path = "api/v1/accounts/{uuid}", hasBody = true)
    suspend fun deleteAccount(
        @Path("uuid") uuid: String,
        @Body body: DeleteAccountBody
    ): Response<Any>

    /**
     * Fetches user's balances.
     */
    @GET("api/v1/balances")
    suspend fun getBalances(@Query("refresh") refresh: Boolean = false): Response<GetBalancesResponse>

    /**
     * Creates a new payment for a trade.
     * @param tradeUuid The trade's uuid.
     * @param body The payment's object to be created.
     */
    @POST("api/v1/trades/{trade_uuid}/payments")
    suspend fun postTradePayment(
        @Path("trade_uuid") tradeUuid: String,
        @Body body: PostPaymentBody
    ): Response<GetPaymentForTradeResponse>

    /**
     * Updates a payment related to a trade.
     * @param tradeUuid The UUID of the trade.
     * @param paymentUUID The UUID of the payment.
     * @param body The data to update the payment.
     */
    @PUT("api/v1/trades/{trade_uuid}/payments/{uuid}")
    suspend fun putTradePayment(
        @Path("trade_uuid") tradeUuid: String,
        @Path("uuid") paymentUUID: String,
        @Body body: PostPaymentBody
    ): Response<GetPaymentForTradeResponse>

    /**
     * Fetches payments for a specific trade.
     * @param uuid The uuid of the trade
     */
    @GET("api/v1/trades/{trade_uuid}/payments")
    suspend fun getPaymentsForTrade(
        @Path("trade_uuid") uuid: String,
        @Query("per_page") perPage: String? = "all"
    ): Response<GetPaymentsForTradeResponse>

    /**
     * Validates the payment for a trade.
     * @param tradeUuid The uuid of the trade.
     * @param paymentUUID The uuid of the payment.
     * @param amount The amount.
     * @param beneficiaryUuid The uuid of the beneficiary.
     * @param reference The same as paymentRef.
     * @param purpose Payment purpose.
     */
    @GET("api/v1/trades/{trade_uuid}/payments/validate")
    suspend fun validatePayment(
        @Path("trade_uuid") tradeUuid: String,
        @Query("uuid") paymentUUID: String?,
        @Query("amount") amount: String?,
        @Query("beneficiary_uuid") beneficiaryUuid: String?,
        @Query("reference") reference: String?,
        @Query("purpose") purpose: String?
    ): Response<GetPaymentForTradeResponse>

    /**
     * Fetches a specific payment for a trade.
     * @param tradeUuid The uuid of the trade
     * @param paymentUUID The uuid of the payment
     */
    @GET("api/v1/trades/{trade_uuid}/payments/{uuid}")
    suspend fun getTradePayment(
        @Path("trade_uuid") tradeUuid: String,
        @Path("uuid") paymentUUID: String
    ): Response<GetPaymentForTradeResponse>

    /**
     * Deletes a specific payment for a trade.
     * @param tradeUuid The uuid of the trade
     * @param paymentUUID The uuid of the payment
     */
    @DELETE("api/v1/trades/{trade_uuid}/payments/{uuid}")
    suspend fun deleteTradePayment(
        @Path("trade_uuid") tradeUuid: String,
        @Path("uuid") paymentUUID: String
    ): Response<GetPaymentForTradeResponse>

    /**
     * Edits a beneficiary by its uuid.
     * @param uuid The uuid of beneficiary.
     * @param body The beneficiary data to update.
     */
    @PUT("api/v1/beneficiaries/{uuid}")
    suspend fun putBeneficiary(
        @Path("uuid") uuid: String,
        @Body body: BeneficiaryBody
    ): Response<GetBeneficiaryResponseV1>

    /**
     * Retrieves the payments of a beneficiary.
     * @param uuid The uuid of beneficiary.
     */
    @GET("api/v1/beneficiaries/{uuid}/payments")
    suspend fun getBeneficiaryPayments(
        @Path("uuid") uuid: String,
        @Query("order") order: String? = "delivery_date:desc",
        @Query("q[delivery_date_gteq]") deliveryDateGteq: String? = null,
        @Query("q[delivery_date_lteq]") deliveryDateLteq: String? = null,
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: String? = "25"
    ): Response<GetPaymentResponse>

    /**
     * Retrieves all authorized traders for an account.
     * @param accountUUID - The account UUID.
     */
    @GET("api/v1/accounts/{account_uuid}/authorized_traders")
    suspend fun getAuthorizedTraders(
        @Path("account_uuid") accountUUID: String
    ): Response<GetAuthorizedTradersResponse>

    /**
     * Creates a new Authorized Trader.
     * @param accountUUID - The account UUID.
     * @param body - Authorized Trader data to create.
     */
    @POST("api/v1/accounts/{account_uuid}/authorized_traders")
    suspend fun postAuthorizedTrader(
        @Path("account_uuid") accountUUID: String,
        @Body body: CreateAuthorizedUserRequest
    ): Response<GetAuthorizedTraderResponse>

    /**
     * Get details of an Authorized Trader.
     * @param accountUUID - The account UUID.
     * @param traderUUID - The Authorized Trader UUID.
     */
    @GET("api/v1/accounts/{account_uuid}/authorized_traders/{uuid}")
    suspend fun getAuthorizedTrader(
        @Path("account_uuid") accountUUID: String,
        @Path("uuid") traderUUID: String
    ): Response<GetAuthorizedTraderResponse>

    /**
     * Update an Authorized Trader.
     * @param accountUUID - The account UUID.
     * @param traderUUID - The Authorized Trader UUID.
     * @param body - Authorized Trader data to update.
     */
    @PUT("api/v1/accounts/{account_uuid}/authorized_traders/{uuid}")
    suspend fun updateAuthorizedTrader(
        @Path("account_uuid") accountUUID: String,
        @Path("uuid") traderUUID: String,
        @Body body: UpdateAuthorizedUserRequest
    ): Response<GetAuthorizedTraderResponse>

    /**
     * Validates the rate alert.
     * @param rateAlertUUID UUID of the rate alert hat can be specified in case 'sell_currency' and 'buy_currency' not specified.
     * @param targetRate Rate alert target rate at which the alert should be placed.
     * @param expirationDate Rate alert expiration date after which the alert no longer work (should be on a day the sell and buy currency trade simultaneously if provided).
     * @param beneficiaryUuid UUID of the beneficiary to which the transfer will be make during conversion.
     * @param paymentReference Payment reference that is set by the broker during conversion.
     * @param paymentPurpose Payment purpose required by a number of beneficiary countries.
     */
    @GET("api/v1/rate_alerts/validate")
    suspend fun validateRateAlert(
        @Query("uuid") rateAlertUUID: String,
        @Query("target_rate") targetRate: Double?,
        @Query("expiration_date") expirationDate: String?,
        @Query("beneficiary_uuid") beneficiaryUuid: String?,
        @Query("payment_reference") paymentReference: String?,
        @Query("payment_purpose") paymentPurpose: String?
    ): Response<GetRateAlertResponse>

    /**
     * Validates the rate alert.
     * @param sellCurrency The currency type to sell.
     * @param buyCurrency The currency type to buy.
     * @param side The side of the transaction.
     * @param amount The quantity to trade.
     * @param reason The reason of the transaction.
     * @param targetRate Rate alert target rate at which the alert should be placed.
     * @param expirationDate Rate alert expiration date after which the alert no longer work.
     * @param deliveryDate The delivery date.
     * @param brokerCode The broker code.
     */
    @GET("api/v1/rate_alerts/validate")
    suspend fun validateRateAlert(
        @Query("sell_currency") sellCurrency: String,
        @Query("buy_currency") buyCurrency: String,
        @Query("side") side: String,
        @Query("amount") amount: String,
        @Query("reason") reason: String,
        @Query("target_rate") targetRate: Double?,
        @Query("expiration_date") expirationDate: String,
        @Query("delivery_date") deliveryDate: String?,
        @Query("broker_code") brokerCode: String?
    ): Response<GetRateAlertResponse>

    /**
     * Retrieves a rate alert by its uuid.
     */
    @GET("api/v1/rate_alerts/{uuid}")
    suspend fun getRateAlert(
        @Path("uuid") uuid: String
    ): Response<GetRateAlertResponse>

    /**
     * Creates a rate alert.
     */
    @POST("api/v1/rate_alerts")
    suspend fun postRateAlert(
        @Body body: PostRateAlertBody
    ): Response<GetRateAlertResponse>

    /**
     * Quotes a rate alert.
     */
    @POST("api/v1/rate_alerts/quote")
    suspend fun quoteRateAlert(
        @Body body: QuoteRateAlertsBody
    ): Response<QuoteRateAlertsResponse>

    /**
     * Updates a rate alert.
     * @param rateAlertUUID The UUID of the rate alert.
     * @param body The updated rate alert data.
     */
    @PUT("api/v1/rate_alerts/{uuid}")
    suspend fun updateRateAlert(
        @Path("uuid") rateAlertUUID: String,
        @Body body: UpdateRateAlertBody
    ): Response<GetRateAlertResponse>

    /**
     * Updates a rate alert.
     * @param uuid The UUID of the rate alert.
     * @param body The updated rate alert data.
     */
    @PUT("api/v1/rate_alerts/{uuid}")
    suspend fun updateRateAlert(
        @Path("uuid") uuid: String, @Body body: UpdateRsiAlertBodyBeneficiaryOnly
    ): Response<GetRateAlertResponse>

    /**
     * Updates a rate alert.
     * @param uuid The UUID of the rate alert.
     * @param body The updated rate alert data.
     */
    @PUT("api/v1/rate_alerts/{uuid}")
    suspend fun updateRateAlert(
        @Path("uuid") uuid: String, @Body body: UpdateRsiAlertBodyWithRateAndDate
    ): Response<GetRateAlertResponse>

    /**
     * Updates a rate alert.
     * @param uuid The UUID of the rate alert.
     * @param body The updated rate alert data.
     */
    @PUT("api/v1/rate_alerts/{uuid}")
    suspend fun updateRateAlert(
        @Path("uuid") uuid: String, @Body body: UpdateRsiAlertBodyWithRateDateAndBroker
    ): Response<GetRateAlertResponse>

    /**
     * Deletes a rate alert by its uuid.
     * @param rateAlertUUID The UUID of the rate alert.
     */
    @DELETE("api/v1/rate_alerts/{uuid}")
    suspend fun deleteRateAlert(
        @Path("uuid") rateAlertUUID: String
    ): Response<GetRateAlertResponse>

    /**
     * Validates a RSI alert with an expiration date.
     */
    @GET("api/v1/rsi_alerts/validate")
    suspend fun validateRsiAlert(
        @Query("sell_currency") sellCurrency: String,
        @Query("buy_currency") buyCurrency: String,
        @Query("side") side: String,
        @Query("amount") amount: String,
        @Query("reason") reason: String,
        @Query("minimal_rate") minimalRate: Double?,
        @Query("expiration_date") expirationDate: String,
        @Query("delivery_date") deliveryDate: String?,
        @Query("broker_code") brokerCode: String?,
        @Query("book_remaining_amount_on_expiration") bookRemaining: Boolean?
    ): Response<GetRsiAlertsResponse>

    /**
     * Validates a RSI alert with an expiration date.
     */
    @GET("api/v1/rsi_alerts/validate")
    suspend fun validateRsiAlert(
        @Query("uuid") rsiAlertUUID: String,
        @Query("expiration_date") expirationDate: String?,
        @Query("beneficiary_uuid") beneficiaryUuid: String?,
        @Query("payment_reference") paymentReference: String?,
        @Query("payment_purpose") paymentPurpose: String?
    ): Response<GetRsiAlertsResponse>

    /**
     * The path value is URL-encoded, and the response uses the same GetRsiAlertsResponse type as
     * create, validate and update.
     */
    @GET("api/v1/rsi_alerts/{uuid}")
    suspend fun getRsiAlert(
        @Path("uuid") uuid: String
    ): Response<GetRsiAlertsResponse>

    /**
     * Gets the RSI currency pairs.
     */
    @GET("api/v1/currencies/rsi_pairs")
    suspend fun getRsiCurrenciesPairs(): Response<RsiCurrencyPairResponse>

    /**
     * Creates an RSI alert.
     * @param body The RSI alert data to be created.
     */
    @POST("api/v1/rsi_alerts")
    suspend fun postRsiAlert(@Body body: PostRsiAlertBody): Response<GetRsiAlertsResponse>

    /**
     * Quotes an RSI alert.
     */
    @POST("api/v1/rsi_alerts/quote")
    suspend fun quoteRsiAlert(@Body body: QuoteRateAlertsBody): Response<QuoteRateAlertsResponse>

    /**
     * This creates the batch that the batch_uuid in the payment, validate and book calls below
     * refers to.
     */
    @POST("api/v1/payment_batches")
    suspend fun createPaymentBatch(@Body body: CreatePaymentBatchBody): Response<PaymentBatchResponse>

    /**
     * Both uuids are separate path segments. The response is the whole PaymentBatchResponse, not
     * just the changed payment, so callers can refresh the batch from it.
     */
    @PUT("api/v1/payment_batches/{batch_uuid}/payments/{payment_uuid}")
    suspend fun updatePaymentInBatch(
        @Path("batch_uuid") paymentBatchUuid: String,
        @Path("payment_uuid") paymentUUID: String,
        @Body body: PostPaymentBody
    ): Response<PaymentBatchResponse>

    /**
     * The path parameter is named uuid here, but it is the same batch uuid used as batch_uuid in
     * the other batch calls.
     */
    @GET("api/v1/payment_batches/{uuid}")
    suspend fun getPaymentBatch(
        @Path("uuid") uuid: String
    ): Response<PaymentBatchResponse>

    /**
     * Validates a payment batch.
     * @param batchUuid The uuid of the payment batch.
     * @param paymentUUID The uuid of the payment.
     * @param amount The batch amount.
     * @param beneficiaryUuid The uuid of the beneficiary.
     * @param reference The same as paymentRef.
     * @param purpose Payment purpose.
     */
    @GET("api/v1/payment_batches/{batch_uuid}/payments/validate")
    suspend fun validatePaymentBatch(
        @Path("batch_uuid") batchUuid: String,
        @Query("uuid") paymentUUID: String?,
        @Query("amount") amount: String?,
        @Query("beneficiary_uuid") beneficiaryUuid: String?,
        @Query("reference") reference: String?,
        @Query("purpose") purpose: String?
    ): Response<PaymentBatchResponse>


    /**
     * Creates a new payment for a payment batch.
     * @param paymentBatchUuid The uuid of the payment batch.
     * @param body The payment's object to be created.
     */
    @POST("api/v1/payment_batches/{batch_uuid}/payments")
    suspend fun postPaymentBatchPayment(
        @Path("batch_uuid") paymentBatchUuid: String,
        @Body body: PostPaymentBody
    ): Response<PaymentBatchResponse>

    /**
     * Deletes a payment from a batch of payments.
     */
    @DELETE("api/v1/payment_batches/{batch_uuid}/payments/{payment_uuid}")
    suspend fun deletePaymentFromBatch(
        @Path("batch_uuid") batchUuid: String,
        @Path("payment_uuid") paymentUuid: String
    ): Response<PaymentBatchResponse>

    /**
     * Book Payment Batch.
     * @param batchUuid The uuid of the payment batch.
     */
    @POST("api/v1/payment_batches/{batch_uuid}/book_trade")
    suspend fun postBookPaymentBatchTradeBySubmitter(
        @Path("batch_uuid") batchUuid: String,
        @Body body: PostPaymentBatchBody
    ): Response<PaymentBatchResponse>

    /**
     * Book Payment Batch.
     * @param batchUuid The uuid of the payment batch.
     */
    @POST("api/v1/payment_batches/{batch_uuid}/book_trade")
    suspend fun postBookPaymentBatchTrade(
        @Path("batch_uuid") batchUuid: String,
        @Body body: PostPaymentBatchBody
    ): Response<TradesResponse>

    /**
     * Accept given pending approval request related to a payment batch
     */
    @PUT("api/v1/pending_approvals/{uuid}/accept_payment_batch")
    suspend fun approvePaymentBatchPendingApproval(
        @Path("uuid") uuid: String,
        @Body body: ApprovePaymentBatchRequestBody
    ): Response<Any>

    /**
     * Accept RSI alerts
     */
    @PUT("api/v1/rsi_alerts/accept")
    suspend fun acceptRsiAlerts(): Response<Any>

    /**
     * Retrieves recent activities for a user.
     */
    @GET("api/v1/recent_activities")
    suspend fun getRecentActivities(): Response<GetRecentActivitiesResponse>

    /**
     * Retrieves payment data to complete a payment within a trade.
     * @param tradeUuid The UUID of the trade.
     * @param settlementAccountUuid The UUID of the settlement account.
     * @param requestBody The request body containing payment details.
     */
    @POST("api/v1/trades/{trade_uuid}/initiate_payment/{settlement_account_uuid}")
    suspend fun initiatePayment(
        @Path("trade_uuid") tradeUuid: String,
        @Path("settlement_account_uuid") settlementAccountUuid: String,
        @Body requestBody: InitiatePaymentRequest
    ): Response<InitiatePaymentResponse>

    /**
     * Obtain payment purpose
     */
    @GET("api/v1/beneficiaries/{uuid}/payment_purpose_required")
    suspend fun getPaymentPurpose(
        @Path("uuid") uuid: String,
        @Query("broker_code") brokerCode: String
    ): Response<PaymentPurposeResponse>

    /**
     * Retrieves the number of outstanding recent activities for a user.
     */
    @GET("api/v1/recent_activities/outstanding_count")
    suspend fun getRecentActivitiesCount(): Response<GetRecentActivitiesCountResponse>


    /**
     * Retrieves pending approvals.
     * @param mySubmissions If true, returns only submissions made by the current user.
     * @param myApprovals If true, returns only approvals granted by the current user.
     * @param order The order of the results.
     */
    @GET("api/v1/pending_approvals")
    suspend fun getPendingApprovals(
        @Query("my_submissions") mySubmissions: Boolean,
        @Query("my_approvals") myApprovals: Boolean,
        @Query("order") order: String?
    ): Response<GetPendingApprovalsResponse>

    /**
     * Reject pending approval request related to payment batch
     */
    @PUT("api/v1/pending_approval_batches/reject")
    suspend fun rejectPendingApprovals(@Body body: RejectPendingApprovalsBody): Response<Any>

    /**
     * Cancel multiple pending approval requests with a single API call
     */
    @PUT("api/v1/pending_approval_batches/cancel")
    suspend fun cancelPendingApprovals(@Body body: CancelPendingApprovalsRequest): Response<Any>

    /**
     * Accept multiple pending approval requests with a single API call
     */
    @PUT("api/v1/pending_approval_batches/accept")
    suspend fun acceptPendingApprovals(@Body body: CancelPendingApprovalsRequest): Response<Any>


    /**
     * Upload a document related to a trade
     */
    @Multipart
    @POST("api/v1/trades/{trade_uuid}/documents")
    suspend fun uploadDocument(
        @Path("trade_uuid") tradeUuid: String,
        @Part category: MultipartBody.Part,
        @Part file: MultipartBody.Part,
        @Part paymentPart: MultipartBody.Part?
    ): Response<Void>


    /**
     * Delete document related to a trade
     */
    @DELETE("api/v1/trades/{trade_uuid}/documents/{uuid}")
    suspend fun deleteTradeDocument(
        @Path("trade_uuid") tradeUuid: String,
        @Path("uuid") documentUuid: String
    ): Response<Void>


    /**
     * Get Trade information
     */
    @GET("api/v1/trades/{uuid}")
    suspend fun getTrade(@Path("uuid") uuid: String): Response<TradesResponse>


    /**
     * Get Trade information
     */
    @GET("api/v1/trades")
    suspend fun getAllTrades(
        @Query("with_beneficiaries") withBeneficiaries: Boolean? = false,
        @Query("q[uuid_in][]") uuids: List<String>? = null,
        @Query("q[sell_currency_in][]") sellCurrencies: List<String>? = null,
        @Query("q[buy_currency_in][]") buyCurrencies: List<String>? = null,
        @Query("q[same_currency]") sameCurrency: Boolean? = null,
        @Query("q[status_in][]") statusIn: List<String>? = null,
        @Query("q[status_not_in][]") statusNotIn: List<String>? = null,
        @Query("order") order: String? = "traded_at:desc",
        @Query("page") page: Int?= 1,
        @Query("per_page") perPage: Int? = 25
    ): Response<TradesResponsesAll>


    /**
     * The trade uuid is URL-encoded into the path, and the response is TradeMetaDataResponse, not
     * the TradesResponse that getTrade returns.
     */
    @GET("api/v1/trades/{uuid}/metadata")
    suspend fun getTradeMetadata(
        @Path("uuid") uuid: String
    ): Response<TradeMetaDataResponse>

    /**
     * This and the next method are overloads that differ only in the type of perPage, String here
     * and Int in the other. Every parameter has a default, so a call that leaves perPage out
     * cannot be resolved between them and will not compile. Callers pick an overload by passing
     * perPage explicitly, for example "all" here or 25 there. Each non-null list is sent as one
     * repeated key per element, e.g. listOf("EUR", "USD") becomes
     * q[sell_currency_in][]=EUR&q[sell_currency_in][]=USD. A null list is left out entirely, and
     * an empty list adds nothing.
     */
    @GET("api/v1/trading_alerts")
    suspend fun getTradingAlerts(
        @Query("q[sell_currency_in][]") sellCurrencies: List<String>? = null,
        @Query("q[buy_currency_in][]") buyCurrencies: List<String>? = null,
        @Query("q[status_in][]") statuses: List<String>? = null,
        @Query("q[book_eq]") book_eq: Boolean? = null,
        @Query("order") order: String? = "created_at:desc",
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: String? = "all"
    ): Response<GetTradingAlertsResponse>

    /**
     * Same endpoint and filters as the overload above. perPage is an Int here, so only a numeric
     * page size can be asked for, with a default of 25 per page starting at page 1.
     */
    @GET("api/v1/trading_alerts")
    suspend fun getTradingAlerts(
        @Query("q[sell_currency_in][]") sellCurrencies: List<String>? = null,
        @Query("q[buy_currency_in][]") buyCurrencies: List<String>? = null,
        @Query("q[status_in][]") statuses: List<String>? = null,
        @Query("q[book_eq]") book_eq: Boolean? = null,
        @Query("order") order: String? = "created_at:desc",
        @Query("page") page: Int? = 1,
        @Query("per_page") perPage: Int? = 25
    ): Response<GetTradingAlertsResponse>

    /**
     * Retrieves marker rates chart information.
     */
    @GET("api/v1/rate/{fromCurrency}/{toCurrency}")
    suspend fun getHistoricalRates(
        @Path("fromCurrency") fromCurrency: String,
        @Path("toCurrency") toCurrency: String,
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String
    ): Response<HistoricalRatesResponse>

    /**
     * Retrieves marker rates chart information with hourly granularity.
     */
    @GET("api/v1/rate/{fromCurrency}/{toCurrency}")
    suspend fun getHourlyHistoricalRates(
        @Path("fromCurrency") fromCurrency: String,
        @Path("toCurrency") toCurrency: String,
        @Query("from_date") fromDate: String,
        @Query("to_date") toDate: String,
        @Query("granularity") granularity: String = "hourly"
    ): Response<HistoricalRatesResponse>

    /**
     * Retrieves the mobile dashboard data.
     */
    @GET("api/v1/dashboard/mobile")
    suspend fun getDashboardMobile(): Response<DashboardResponse>

    /**
     * Retrieves quote warnings.
     * @param sellCurrency The currency type to sell.
     * @param buyCurrency The currency type to buy.
     * @param side The side of the transaction (buy or sell) of either sell_currency or buy_currency
     * @param amount The quantity to trade.
     */
    @GET("api/v1/quote_warnings")
    suspend fun getQuoteWarnings(
        @Query("sell_currency") sellCurrency: String,
        @Query("buy_currency") buyCurrency: String,
        @Query("side") side: String,
        @Query("amount") amount: String
    ): Response<QuoteWarningsResponse>

    /**
     * Retrieves push notifications subscriptions.
     */
    @GET("api/v1/push_notifications/subscriptions")
    suspend fun getPushNotificationsSubscriptions(): Response<DeviceSubscriptionsResponse>

    /**
     * Subscribes to push notifications.
     */
    @POST("api/v1/push_notifications/subscribe")
    suspend fun subscribeToPushNotifications(
        @Body request: PushNotificationSubscribeRequest
    ): Response<SingleDeviceSubscriptionResponse>

    /**
     * Unsubscribes from push notifications.
     * @param deviceId The ID of the device you want to unsubscribe from push notifications.
     */
    @DELETE("api/v1/push_notifications/unsubscribe/{device_id}")
    suspend fun unsubscribeFromPushNotifications(
        @Path("device_id") deviceId: String
    ): Response<DeleteDeviceSubscriptionResponse>

    /**
     * Creates a trade.
     */
    @POST("api/v1/trades")
    suspend fun postTrade(@Body body: PostTradeBody): Response<TradesResponse>


    /**
     * Creates a quote.
     */
    @POST("api/v1/quotes")
    suspend fun postQuote(@Body body: QuoteBody): Response<QuotesResponse>

    /**
     * Updates a quote.
     */
    @PUT("api/v1/quotes/{quoteUuid}")
    suspend fun putQuote(@Path("quoteUuid") quoteUuid: String): Response<QuotesResponse>


    /**
     * Get all trade supported currencies.
     */
    @GET("api/v1/currencies/pairs")
    suspend fun getCurrenciesPairs(): Response<CurrenciesPairs>

    /**
     * Get address requirements by country.
     */
    @GET("api/v1/countries/address_requirements/{country_code}")
    suspend fun getAddressRequirementsByCountryCode(
        @Path("country_code") countryCode: String
    ): Response<AddressRequirementsByCountryCodeResponse>

    /**
     * Get currencies bank account fields.
     */
    @GET("api/v1/currencies/bank_account_fields")
    suspend fun getCurrenciesBankAccountFields(): Response<CurrenciesBankAccountFieldsResponse>

    /**
     * Get notification settings.
     */
    @GET("api/v1/notification_settings")
    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    /**
     * JvmSuppressWildcards is required here. Without it the Any value type is seen as a wildcard,
     * and Retrofit rejects parameter types that contain wildcards when it builds the method. That
     * would fail on the first call, not at compile time. The map is serialised by the configured
     * converter as the whole request body, so only the keys present in it are sent.
     */
    @PUT("api/v1/notification_settings")
    suspend fun updateNotificationSettings(
        @Body settings: Map<String, @JvmSuppressWildcards Any>
    ): Response<NotificationSettingsResponse>

    /**
     * The ReferEarnResponse returned here is the same type that referEarnAllocateBeneficiary
     * returns after an update.
     */
    @GET("api/v1/refer_and_earn")
    suspend fun getReferAndEarn(): Response<ReferEarnResponse>

    /**
     * perPage defaults to "all", so one call returns every reward unless the caller passes a page
     * size. Passing null leaves per_page out of the URL.
     */
    @GET("api/v1/refer_and_earn/rewards")
    suspend fun getReferAndEarnRewards(
        @Query("per_page") perPage: String? = "all"
    ): Response<ReferAndEarnRewardsResponse>

    /**
     * This PUT returns the updated ReferEarnResponse, so callers can refresh from it without
     * calling getReferAndEarn again.
     */
    @PUT("api/v1/refer_and_earn/allocate_beneficiary")
    suspend fun referEarnAllocateBeneficiary(
        @Body body: UpdateRewardsAccountBeneficiaryOnlyBody
    ): Response<ReferEarnResponse>

    /**
     * The filter is on by default and sends q[percentage_not_null]=true. Passing false sends the
     * literal "false" instead of leaving the filter out, since the parameter is not nullable.
     */
    @GET("api/v1/refer_and_earn/reward_events")
    suspend fun getRewardEvents(
        @Query("q[percentage_not_null]") percentageNotNull: Boolean = true
    ): Response<RewardEventsResponse>


    /**
     * Retrieves market rates for the given currency pairs.
     * @param pairs The currency pairs.
     */
    @GET("api/v1/market_rates")
    suspend fun getMarketRates(
        @Query("pairs[]") pairs: List<String>
    ): Response<MarketRateResponse>

    /**
     * This and the next three methods are overloads on the same PUT. Only the body type chooses
     * which one is called, so the body class decides which fields reach the server. A new update
     * shape needs its own body type, because an overload differing only in parameter name would
     * clash.
     */
    @PUT("api/v1/rsi_alerts/{uuid}")
    suspend fun updateRsiAlert(
        @Path("uuid") rsiAlertUUID: String,
        @Body body: UpdateRsiMarketOrderBody
    ): Response<GetRsiAlertsResponse>

    /**
     * The body type alone separates this overload from the other updateRsiAlert methods. Only the
     * fields that UpdateRsiAlertBodyExpirationDate serialises are sent.
     */
    @PUT("api/v1/rsi_alerts/{uuid}")
    suspend fun updateRsiAlert(
        @Path("uuid") rsiAlertUUID: String,
        @Body body: UpdateRsiAlertBodyExpirationDate
    ): Response<GetRsiAlertsResponse>

    /**
     * UpdateRsiAlertBodyBeneficiaryOnly is also accepted by updateRateAlert. The same body class
     * can therefore be sent to either alert resource, and the URL comes only from the method
     * chosen.
     */
    @PUT("api/v1/rsi_alerts/{uuid}")
    suspend fun updateRsiAlert(
        @Path("uuid") rsiAlertUUID: String,
        @Body body: UpdateRsiAlertBodyBeneficiaryOnly
    ): Response<GetRsiAlertsResponse>

    /**
     * This overload takes the general UpdateRsiAlertBody. The narrower body types above let a
     * caller send only a subset of the fields.
     */
    @PUT("api/v1/rsi_alerts/{uuid}")
    suspend fun updateRsiAlert(
        @Path("uuid") rsiAlertUUID: String,
        @Body body: UpdateRsiAlertBody
    ): Response<GetRsiAlertsResponse>

    /**
     * The uuid is URL-encoded as a single path segment, so a value containing "/" cannot address a
     * different resource.
     */
    @DELETE("api/v1/rsi_alerts/{uuid}")
    suspend fun deleteRsiAlert(
        @Path("uuid") rsiAlertUUID: String
    ): Response<GetRsiAlertsResponse>

    /**
     * Update a supporting document
     * @param uuid The UUID of the document
     * @param file The file to upload
     */
    @Multipart
    @PUT("api/v1/supporting_documents/{uuid}")
    suspend fun uploadSupportingDocument(
        @Path("uuid") uuid: String,
        @Part file: MultipartBody.Part
    ): Response<UpdateSupportingDocumentResponse>
}
