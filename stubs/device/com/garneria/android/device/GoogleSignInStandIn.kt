/*
 * Google sign-in stand-in (test scope only; not Google's service, not a copy of play-services-auth):
 * the account chooser of Google Play services, which this phone lacks. play-services-auth stays the
 * real library: the app's `GoogleSignInClient.signInIntent` opens the library's own SignInHubActivity,
 * which asks Play services (`com.google.android.gms.auth.GOOGLE_SIGN_IN`, package
 * `com.google.android.gms`, for a result) to sign a Google account in. That request leaves the app;
 * this stand-in answers it as Play services would: RESULT_OK with a `signInAccount` extra (the
 * SafeParcel SignInAccount holding the GoogleSignInAccount: id, email, names, an ID token for the
 * requested server client id, a server auth code, the granted scopes) or, when the user backs out,
 * an `errorCode` of 13. The library then does the rest (SignInHubActivity stores the account, which
 * `GoogleSignIn.getLastSignedInAccount` returns, and `getSignedInAccountFromIntent` reads its result).
 *
 * The library checks once per process whether Play services is on the phone and remembers the
 * sign-in screen it may use in `GoogleSignInClient.zba` (2: none, so it fails at once; 4: Play
 * services'); [install] sets 4, since this stand-in plays that screen. Nothing else is told that
 * Play services is there.
 *
 * The phone's Google accounts are [accounts]: ada.lovelace@gmail.test (linked in the backend seed to
 * ada@garneria.test) and grace.hopper@gmail.test (linked to no one). Another address chosen is added
 * to the phone, as "Add another account" would. The ID token is a JWT whose signature is not real.
 * Device: [ask] holds the request and lists the accounts; `google <email>` or `google cancel` runs
 * [choose]. Tests call [answer] on the request SignInHubActivity started.
 */
package com.garneria.android.device

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.gson.Gson
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.math.BigInteger
import java.security.MessageDigest
import java.time.Duration
import java.util.Base64
import java.util.UUID

object GoogleSignInStandIn {
    private const val ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN"
    private const val PLAY_SERVICES = "com.google.android.gms"

    class Account(val email: String, val givenName: String, val familyName: String) {
        /** Google's account id (`sub`): 21 digits, fixed for an address. */
        val id = "1" + BigInteger(1, sha256(email.lowercase())).toString().take(20)
        val displayName get() = "$givenName $familyName"
    }

    /** The Google accounts signed in on the phone. */
    val accounts = mutableListOf(Account("ada.lovelace@gmail.test", "Ada", "Lovelace"), Account("grace.hopper@gmail.test", "Grace", "Hopper"))

    private class Request(val from: Activity, val intent: Intent)
    private var pending: Request? = null

    /** Tells play-services-auth that the phone has Play services' sign-in screen (see the top of the file). */
    fun install() = ReflectionHelpers.setStaticField(GoogleSignInClient::class.java, "zba", 4)

    private fun isRequest(intent: Intent) = intent.action == ACTION && intent.`package` == PLAY_SERVICES

    /** Device: holds a sign-in request that [from] started and returns the chooser's text; null for another intent. */
    fun ask(from: Activity?, intent: Intent): String? {
        if (from == null || !isRequest(intent)) return null
        pending = Request(from, intent)
        return "(Google sign-in: choose an account with `google <email>`, or `google cancel`: ${accounts.joinToString { it.email }})"
    }

    /** Device: `google <email>` or `google cancel` answers the held request; `google` alone lists the accounts. */
    fun choose(arg: String): String {
        val request = pending ?: return "error: no Google sign-in is asking (accounts: ${accounts.joinToString { it.email }})"
        if (arg.isEmpty()) return "Google sign-in is asking; accounts: ${accounts.joinToString { it.email }}"
        pending = null
        if (request.from.isFinishing) return "error: the Google sign-in request was closed"
        val email = arg.takeUnless { it == "cancel" }
        answer(request.from, request.intent, email)
        return if (email == null) "Google sign-in cancelled" else "Google account $email chosen"
    }

    /**
     * Answers [request], which [from] (SignInHubActivity) started for a result, with the account
     * of [email] (added to the phone when new), or as a cancel when [email] is null; then runs the
     * main loop until [from] has finished with its result (the library waits on a loader for that).
     */
    fun answer(from: Activity, request: Intent, email: String?) {
        val options = options(request)
        val data = Intent()
        val code = if (email == null || options == null) {
            data.putExtra("errorCode", if (email == null) 13 else 8)
            Activity.RESULT_CANCELED
        } else {
            val account = accounts.firstOrNull { it.email.equals(email, true) } ?: newAccount(email).also { accounts += it }
            data.putExtra("signInAccount", signInAccount(account, options))
            Activity.RESULT_OK
        }
        shadowOf(from).receiveResult(request, code, data)
        val end = System.currentTimeMillis() + 5000
        while (!from.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    private fun newAccount(email: String): Account {
        val names = email.substringBefore('@').split('.', '_', '-').filter { it.isNotEmpty() }.map { it.replaceFirstChar(Char::uppercase) }
        return Account(email, names.firstOrNull() ?: email, names.drop(1).joinToString(" "))
    }

    /** The GoogleSignInOptions of the request, read from its SignInConfiguration (field 5) as Play services reads it. */
    private fun options(request: Intent): GoogleSignInOptions? {
        @Suppress("DEPRECATION") val config = request.getParcelableExtra<Parcelable>("config") ?: return null
        val p = Parcel.obtain()
        try {
            config.writeToParcel(p, 0)
            p.setDataPosition(0)
            val end = SafeParcelReader.validateObjectHeader(p)
            while (p.dataPosition() < end) {
                val header = SafeParcelReader.readHeader(p)
                if (SafeParcelReader.getFieldId(header) == 5) return SafeParcelReader.createParcelable(p, header, GoogleSignInOptions.CREATOR)
                SafeParcelReader.skipUnknownField(p, header)
            }
            return null
        } finally {
            p.recycle()
        }
    }

    /** What Play services sends back: the SafeParcel SignInAccount (4 email, 7 account, 8 user id). */
    private fun signInAccount(a: Account, options: GoogleSignInOptions): SignInAccount {
        val now = System.currentTimeMillis() / 1000
        val client = options.serverClientId
        val idToken = if (options.isIdTokenRequested) jwt(a, client, now) else null
        val authCode = if (options.isServerAuthCodeRequested) "4/0-stand-in-" + UUID.randomUUID() else null
        // GoogleSignInAccount's fields: 1 version, 2 id, 3 ID token, 4 email, 5 display name, 7 server auth
        // code, 8 expiry (s), 9 obfuscated id, 10 granted scopes, 11 given name, 12 family name.
        val google = safeParcel(GoogleSignInAccount.CREATOR) { p ->
            SafeParcelWriter.writeInt(p, 1, 3)
            SafeParcelWriter.writeString(p, 2, a.id, false)
            idToken?.let { SafeParcelWriter.writeString(p, 3, it, false) }
            SafeParcelWriter.writeString(p, 4, a.email, false)
            SafeParcelWriter.writeString(p, 5, a.displayName, false)
            authCode?.let { SafeParcelWriter.writeString(p, 7, it, false) }
            SafeParcelWriter.writeLong(p, 8, now + 3600)
            SafeParcelWriter.writeString(p, 9, BigInteger(1, sha256("obfuscated:" + a.id)).toString(16), false)
            SafeParcelWriter.writeTypedList(p, 10, options.scopes, false)
            SafeParcelWriter.writeString(p, 11, a.givenName, false)
            SafeParcelWriter.writeString(p, 12, a.familyName, false)
        }
        return safeParcel(SignInAccount.CREATOR) { p ->
            SafeParcelWriter.writeString(p, 4, a.email, false)
            SafeParcelWriter.writeParcelable(p, 7, google, 0, false)
            SafeParcelWriter.writeString(p, 8, a.id, false)
        }
    }

    /** A Google ID token for [client]: a JWT (header, claims, a signature that is not real). */
    private fun jwt(a: Account, client: String?, now: Long): String {
        val enc = { o: Any -> Base64.getUrlEncoder().withoutPadding().encodeToString(Gson().toJson(o).toByteArray()) }
        val claims = mapOf("iss" to "https://accounts.google.com", "azp" to client, "aud" to client, "sub" to a.id,
            "email" to a.email, "email_verified" to true, "name" to a.displayName, "given_name" to a.givenName,
            "family_name" to a.familyName, "iat" to now, "exp" to now + 3600)
        return enc(mapOf("alg" to "RS256", "kid" to "stand-in", "typ" to "JWT")) + "." + enc(claims) + "." +
            Base64.getUrlEncoder().withoutPadding().encodeToString(sha256("stand-in:" + a.id + now))
    }

    private fun <T> safeParcel(creator: Parcelable.Creator<T>, write: (Parcel) -> Unit): T {
        val p = Parcel.obtain()
        try {
            val header = SafeParcelWriter.beginObjectHeader(p)
            write(p)
            SafeParcelWriter.finishObjectHeader(p, header)
            p.setDataPosition(0)
            return creator.createFromParcel(p)
        } finally {
            p.recycle()
        }
    }

    private fun sha256(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
}
