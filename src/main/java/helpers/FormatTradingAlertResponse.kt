package helpers

import com.garneria.android.data.Alert
import com.garneria.android.data.Beneficiary
import com.garneria.android.data.Broker
import com.garneria.android.data.PendingApproval
import com.garneria.android.data.RateAlertResponse
import com.garneria.android.data.RsiAlert
import com.garneria.android.data.RsiSplit
import com.garneria.android.data.TradingAlert

object FormatTradingAlertResponse {
    /**
     * The as? casts to Map<String, Any> and List<Map<String, Any>> can only check the raw Map or
     * List type at runtime, so the generic arguments are unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun formatSearchTradingAlerts(alerts: List<TradingAlert>): List<Alert> {
            // flatMap lets each alert give zero or one result: for example, the inputs rate_alert,
            // unknown and rsi_alert give two alerts.
            return alerts.flatMap { alert ->
            when (alert.itemType) {
                "rate_alert" -> {
                    // A null or non-map item skips only this alert through return@flatMap and
                    // leaves the rest of the list intact.
                    val item = alert.item as? Map<String, Any> ?: return@flatMap emptyList<Alert>()

                    // Parse Pending approval
                    val pendingApprovalMap = item["pending_approval"] as? Map<String, Any>
                    // A missing or non-map pending_approval gives a null pendingApproval.
                    val pendingApproval = parsePendingApproval(pendingApprovalMap)

                    // Arguments before source are positional, so their order must match the
                    // RateAlertResponse parameter order. A numeric value of 250 as an Int becomes
                    // "250", then 250.0. A missing key becomes "null", then null. Broker and
                    // beneficiary stay null unless the map already holds those types.
                    listOf(
                    Alert.RateAlert(
                            RateAlertResponse(
                            item["uuid"] as? String,
                            item["sell_currency"] as? String,
                            item["buy_currency"] as? String,
                            item["side"] as? String,
                            item["amount"].toString().toDoubleOrNull(),
                            item["book"] as? Boolean,
                            item["reason"] as? String,
                            item["status"] as? String,
                            item["target_rate"].toString().toDoubleOrNull(),
                            item["best_rate"].toString().toDoubleOrNull(),
                            item["last_rate"].toString().toDoubleOrNull(),
                            item["expiration_at"] as? String,
                            item["expiration_date"] as? String,
                            item["delivery_date"] as? String,
                            item["completed_at"] as? String,
                            item["best_rate_at"] as? String,
                            item["last_check_at"] as? String,
                            item["created_at"] as? String,
                            pendingApproval,
                            item["broker"] as? Broker,
                            item["beneficiary"] as? Beneficiary,
                            source = null,
                                paymentReference = item["payment_reference"] as? String,
                                paymentPurpose = item["payment_purpose"] as? String,
                        )
                    )
                    )
                }

                "rsi_alert" -> {
                    // This branch applies the same skip rule as the rate_alert branch, for RSI
                    // items.
                    val item = alert.item as? Map<String, Any> ?: return@flatMap emptyList<Alert>()

                    // Parse PendingApproval
                    val pendingApprovalMap = item["pending_approval"] as? Map<String, Any>
                    // As above, a missing pending_approval leaves this null.
                    val pendingApproval = parsePendingApproval(pendingApprovalMap)

                    // trigger_count is parsed as a Double like the other numbers. A splits value
                    // that is missing or not a list gives null splits instead of an empty array,
                    // and tradeBooking is always null here.
                    listOf(
                    Alert.RsiAlert(
                            RsiAlert(
                            item["uuid"] as? String,
                            item["sell_currency"] as? String,
                            item["buy_currency"] as? String,
                            item["side"] as? String,
                            item["trigger_count"].toString().toDoubleOrNull(),
                            item["total_amount"].toString().toDoubleOrNull(),
                            item["target_rsi"].toString().toDoubleOrNull(),
                            item["minimal_rate"].toString().toDoubleOrNull(),
                            item["highest_rsi_value"].toString().toDoubleOrNull(),
                            item["last_rsi_value"].toString().toDoubleOrNull(),
                            item["last_rsi_value_at"] as? String,
                            item["last_triggered_at"] as? String,
                            item["highest_rsi_value_at"] as? String,
                            item["last_rsi_checked_at"] as? String,
                            item["status"] as? String,
                            item["book"] as? Boolean,
                            item["book_remaining_amount_on_expiration"] as? Boolean,
                            item["reason"] as? String,
                            item["expiration_at"] as? String,
                            item["expiration_date"] as? String,
                            item["delivery_date"] as? String,
                            item["created_at"] as? String,
                            splits = (item["splits"] as? List<Map<String, Any>>)?.map { split ->
                                RsiSplit(
                                    status = split["status"] as? String,
                                    amount = split["amount"].toString().toDoubleOrNull(),
                                    rate = split["rate"].toString().toDoubleOrNull(),
                                    marketRate = split["market_rate"].toString().toDoubleOrNull(),
                                    quoteUuid = split["quote_uuid"] as? String,
                                    tradeUuid = split["trade_uuid"] as? String,
                                    createdAt = split["created_at"] as? String
                                )
                            }?.toTypedArray(),
                            item["broker"] as? Broker,
                            item["beneficiary"] as? Beneficiary,
                            pendingApproval,
                            tradeBooking = null,
                            paymentReference = item["payment_reference"] as? String,
                            paymentPurpose = item["payment_purpose"] as? String
                        )

                    )
                    )
                }

                else -> emptyList<Alert>()
            }
        }
    }

    /**
     * Null input gives null. Otherwise, fields the model treats as required fall back to "" or
     * false, and optional ones stay null. For example, {"status":"pending"} gives uuid "", status
     * "pending", submittedByMe false and reviewedAt null.
     */
    private fun parsePendingApproval(item: Map<String, Any>?): PendingApproval? {
        return item?.let {
            PendingApproval(
                uuid = it["uuid"] as? String ?: "",
                status = it["status"] as? String,
                note = it["note"] as? String,
                changeType = it["change_type"] as? String ?: "",
                objectChanges = it["object_changes"] as? Map<*, *>,
                changeset = it["changeset"] as? Map<*, *>,
                item =  it["item"] as? Map<*, *>,
                submittedAt = it["submitted_at"] as? String ?: "",
                reviewedAt = it["reviewed_at"] as? String,
                createdAt = it["created_at"] as? String ?: "",
                updatedAt = it["updated_at"] as? String ?: "",
                accountName = it["account_name"] as? String ?: "",
                submitterName = it["submitter_name"] as? String ?: "",
                submittedByMe = it["submitted_by_me"] as? Boolean ?: false,
                submittedByAdmin = it["submitted_by_admin"] as? Boolean ?: false,
                reviewerName = it["reviewer_name"] as? String
            )
        }
    }
}
