/*
 * Backend stand-in (test scope only): the files the app hands to the phone's DownloadManager, made from the
 * data when they are asked for - a balance's statement PDF (at the `statement_file` address the balances give
 * out, which opens it alone: the app sends no headers with it), a trade's confirmation PDF
 * (`confirmation_pdf_url?settlement_account_index=N`), the 2FA backup codes PDF (two_factor_authentication.pdf:
 * the user's current codes) and a recipient's payments CSV (beneficiaries/{uuid}/payments.csv, one line a
 * payment delivered in the q[delivery_date_gteq] to q[delivery_date_lteq] range). Paths are relative to api/v1/.
 * Also the brokers' logos that the app fetches and renders with AndroidSVG (brokers/<code>.svg, the icon_url and
 * logo_url of a broker): a plain placeholder, one disc in the broker's own colour.
 * The PDFs are the plainest valid PDF, one page of text lines, written by [pdf] below.
 */
package com.garneria.android.backend

import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okio.Buffer

fun BackendStandIn.downloadRoutes() {
    // The app fetches a statement with no headers: its address alone (the balance's statement_file) opens it.
    route("GET", "statements/{file}", Auth.NONE) {
        val (account, balance) = rows("accounts").flatMap { a -> a.rows("balances").map { a to it } }
            .firstOrNull { it.second.s("statement_file")?.endsWith("api/v1/statements/${params["file"]}") == true }
            ?: throw HttpError(404, "Not Found", "not_found")
        val currency = balance.s("currency")!!
        val trades = rows("trades").filter { it.s("_account_uuid") == account.s("uuid") && currency in listOf(it.s("sell_currency"), it.s("buy_currency")) }
        file("application/pdf", pdf(listOf("Balance statement", "Account: ${account.s("account_name")}",
            "Broker: ${balance.getAsJsonObject("broker").s("name")}", "Currency: $currency",
            "Balance: ${amount(balance, "balance")} $currency", "Withdrawable: ${amount(balance, "withdrawable_amount")} $currency",
            "Issued: ${java.time.LocalDate.now()}", "", "Trades in $currency:") +
            trades.sortedBy { it.s("delivery_date") }.map { t ->
                "${t.s("delivery_date")}  ${t.s("trade_reference")}  sold ${amount(t, "sell_amount")} ${t.s("sell_currency")}" +
                    " for ${amount(t, "buy_amount")} ${t.s("buy_currency")}  (${t.s("status")})"
            }))
    }

    route("GET", "trades/confirmation/{file}") {
        val trade = rows("trades").firstOrNull {
            it.s("_account_uuid") == account.s("uuid") && it.s("confirmation_pdf_url")?.endsWith("/trades/confirmation/${params["file"]}") == true
        } ?: throw HttpError(404, "Not Found", "not_found")
        val pay = trade.rows("settlement_accounts").getOrNull(query("settlement_account_index")?.toIntOrNull() ?: 0)
            ?: throw HttpError(404, "Not Found", "not_found")
        file("application/pdf", pdf(listOf("Trade confirmation ${trade.s("trade_reference")}", "Client: ${account.s("account_name")}",
            "Broker: ${trade.getAsJsonObject("broker").s("name")}", "Traded at: ${trade.s("traded_at")}",
            "You sell: ${amount(trade, "sell_amount")} ${trade.s("sell_currency")}", "You buy: ${amount(trade, "buy_amount")} ${trade.s("buy_currency")}",
            "Rate: ${trade.s("rate")}", "Delivery date: ${trade.s("delivery_date")}", "", "Pay ${pay.s("currency")} to:",
            "Beneficiary: ${pay.s("beneficiary_name")}", "Bank: ${pay.s("bank_name")}, ${pay.s("bank_address")}") +
            listOf("iban" to "IBAN", "bic_swift" to "BIC/SWIFT", "sort_code" to "Sort code", "account_number" to "Account number",
                "aba" to "ABA", "bsb" to "BSB", "routing_number" to "Routing number", "reference" to "Reference")
                .mapNotNull { (key, name) -> pay.s(key)?.let { "$name: $it" } }))
    }

    // Each broker of the balances has its own colour, in the order they first appear.
    route("GET", "brokers/{file}", Auth.NONE) {
        val codes = rows("accounts").flatMap { a -> a.rows("balances").mapNotNull { it.getAsJsonObject("broker")?.s("code") } }.distinct()
        val i = codes.indexOf(params["file"]!!.removeSuffix(".svg")).takeIf { it >= 0 } ?: throw HttpError(404, "Not Found", "not_found")
        file("image/svg+xml", ("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 80 80\"><circle cx=\"40\" cy=\"40\" r=\"40\" fill=\"" +
            LOGO_COLOURS[i % LOGO_COLOURS.size] + "\"/></svg>").toByteArray())
    }

    route("GET", "two_factor_authentication.pdf", Auth.USER) {
        val codes = user.getAsJsonArray("_backup_codes") ?: throw HttpError(404, "Not Found", "two_factor_authentication_disabled")
        file("application/pdf", pdf(listOf("Two-factor authentication backup codes", "User: ${user.s("email")}",
            "Each code signs in once, in place of the authenticator's code.", "") + codes.map { it.asString }))
    }

    route("GET", "beneficiaries/{uuid}/payments.csv") {
        val beneficiary = rows("beneficiaries").firstOrNull { it.s("uuid") == params["uuid"] && it.s("_account_uuid") == account.s("uuid") }
            ?: throw HttpError(404, "Not Found", "not_found")
        val payments = paymentsTo(this).sortedBy(::paymentDate)
        file("text/csv", ("delivery_date,reference,amount,currency,status\n" + payments.joinToString("") { p ->
            "${p.s("delivery_date")},\"${p.s("reference")?.replace("\"", "\"\"")}\",${amount(p, "amount")},${beneficiary.s("currency")},${p.s("status")}\n"
        }).toByteArray())
    }
}

private val LOGO_COLOURS = listOf("#1565C0", "#E65100", "#2E7D32", "#AD1457", "#6A1B9A", "#00838F")

private fun amount(row: JsonObject, key: String) = row.get(key)?.takeIf { !it.isJsonNull }?.asBigDecimal?.setScale(2, java.math.RoundingMode.HALF_UP)?.toPlainString()

/** A file as the answer (the route table sends it as it is). */
private fun file(type: String, bytes: ByteArray) = MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))

/** The plainest valid PDF: one A4 page with [lines] top to bottom in Helvetica; characters outside Latin-1 become '?'. */
private fun pdf(lines: List<String>): ByteArray {
    val text = lines.joinToString(" T* ") { line ->
        "(" + line.map { if (it.code in 32..126 || it.code in 160..255) it else '?' }.joinToString("")
            .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj"
    }
    val content = "BT /F1 11 Tf 14 TL 56 786 Td $text ET"
    val objects = listOf("<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length ${content.length} >>\nstream\n$content\nendstream")
    // One character a byte (Latin-1), so the lengths and offsets count bytes.
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
