/*
 * Keeps no copies of the session in fields: each getter reads SharedPreferences on the spot, and
 * each setter stores its one key with apply(). SharedPreferences updates its in-memory value at
 * once and writes to disk in the background, so a value just set is read back immediately. The
 * access token counts as valid only while both the token and a parseable future expiry are stored.
 * APIService.bearer relies on that test to decide when to refresh.
 */
package com.garneria.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garneria.android.data.EmailPasscodePair;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in session, kept in the app's SharedPreferences. Written as a Java bean so that
 * callers can use both the property form (authToken.email) and the getter/setter form
 * (authToken.getEmail(), authToken.setEmail(...)).
 * clearTokens() ends the session; the email-passcode pairs, the fingerprint choice and the
 * passcode tries survive it.
 */
public class AuthToken {
    /**
     * Name of the preferences file; changing it strands every stored session, pair and passcode
     * count under the old name.
     */
    private static final String PREFS_NAME = "auth_token";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String ACCESS_TOKEN_EXPIRES_AT = "access_token_expires_at";
    private static final String REFRESH_TOKEN_EXPIRES_AT = "refresh_token_expires_at";
    private static final String EMAIL = "email";
    private static final String VALID = "valid";
    private static final String SELECTED_ACCOUNT_ID = "selected_account_id";
    private static final String CURRENT_USERNAME = "current_username";
    private static final String TOUCH_ID_ENABLED = "touch_id_enabled";
    private static final String PASSCODE_TRIES_REMAINING = "passcode_tries_remaining";
    private static final String EMAIL_PASSCODE_PAIRS = "email_passcode_pairs";
    /**
     * Only the default that getPasscodeTriesRemaining returns when no count is stored; nothing
     * here caps what the setter stores.
     */
    private static final int MAX_PASSCODE_TRIES = 10;

    /**
     * Shared by every caller and guarded by getInstance's class lock; replaced when a different
     * application context arrives.
     */
    private static AuthToken instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    /**
     * Private so that instances come only from getInstance; MODE_PRIVATE keeps the file readable
     * by this app alone.
     */
    private AuthToken(Context appContext) {
        this.appContext = appContext;
        this.prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** One instance per application context. */
    public static synchronized AuthToken getInstance(Context context) {
        // Taking the application context lets every activity of one app share the instance and
        // keeps no activity alive through it.
        Context appContext = context.getApplicationContext();
        // Compared by identity; a replacement opens the same preferences file, so no stored value
        // is lost.
        if (instance == null || instance.appContext != appContext) {
            instance = new AuthToken(appContext);
        }
        return instance;
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, null);
    }

    /**
     * A disk write that fails after apply() is not reported to the caller.
     */
    public void setAccessToken(String accessToken) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public String getRefreshToken() {
        return prefs.getString(REFRESH_TOKEN, null);
    }

    public void setRefreshToken(String refreshToken) {
        prefs.edit().putString(REFRESH_TOKEN, refreshToken).apply();
    }

    public String getAccessTokenExpiresAt() {
        return prefs.getString(ACCESS_TOKEN_EXPIRES_AT, null);
    }

    public void setAccessTokenExpiresAt(String accessTokenExpiresAt) {
        prefs.edit().putString(ACCESS_TOKEN_EXPIRES_AT, accessTokenExpiresAt).apply();
    }

    public String getRefreshTokenExpiresAt() {
        return prefs.getString(REFRESH_TOKEN_EXPIRES_AT, null);
    }

    public void setRefreshTokenExpiresAt(String refreshTokenExpiresAt) {
        prefs.edit().putString(REFRESH_TOKEN_EXPIRES_AT, refreshTokenExpiresAt).apply();
    }

    public String getEmail() {
        return prefs.getString(EMAIL, null);
    }

    public void setEmail(String email) {
        prefs.edit().putString(EMAIL, email).apply();
    }

    /**
     * False when never stored or after clearTokens removes the key.
     */
    public boolean getValid() {
        return prefs.getBoolean(VALID, false);
    }

    public void setValid(boolean valid) {
        prefs.edit().putBoolean(VALID, valid).apply();
    }

    public String getCurrentUsername() {
        return prefs.getString(CURRENT_USERNAME, null);
    }

    public void setCurrentUsername(String currentUsername) {
        prefs.edit().putString(CURRENT_USERNAME, currentUsername).apply();
    }

    public boolean getTouchIdEnabled() {
        return prefs.getBoolean(TOUCH_ID_ENABLED, false);
    }

    public void setTouchIdEnabled(boolean touchIdEnabled) {
        prefs.edit().putBoolean(TOUCH_ID_ENABLED, touchIdEnabled).apply();
    }

    /**
     * Reads 10, MAX_PASSCODE_TRIES, until a count has been stored.
     */
    public int getPasscodeTriesRemaining() {
        return prefs.getInt(PASSCODE_TRIES_REMAINING, MAX_PASSCODE_TRIES);
    }

    public void setPasscodeTriesRemaining(int passcodeTriesRemaining) {
        prefs.edit().putInt(PASSCODE_TRIES_REMAINING, passcodeTriesRemaining).apply();
    }

    public String getSelectedAccountId() {
        return prefs.getString(SELECTED_ACCOUNT_ID, null);
    }

    public void saveSelectedAccountId(String accountId) {
        prefs.edit().putString(SELECTED_ACCOUNT_ID, accountId).apply();
    }

    /**
     * Removes the key, so getSelectedAccountId returns null and APIService.withAccount sends no
     * account header.
     */
    public void clearSelectedAccount() {
        prefs.edit().remove(SELECTED_ACCOUNT_ID).apply();
    }

    /** Null when no pair was ever saved; otherwise a fresh, mutable list. */
    public List<EmailPasscodePair> getEmailPasscodePairs() {
        String json = prefs.getString(EMAIL_PASSCODE_PAIRS, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken keeps the element type at runtime, so Gson builds
        // EmailPasscodePair objects rather than maps.
        return gson.fromJson(json, new TypeToken<ArrayList<EmailPasscodePair>>() {}.getType());
    }

    /**
     * Replaces the whole stored list; callers add to a list from getEmailPasscodePairs and save it
     * back.
     */
    public void setEmailPasscodePairs(List<EmailPasscodePair> emailPasscodePairs) {
        prefs.edit().putString(EMAIL_PASSCODE_PAIRS, gson.toJson(emailPasscodePairs)).apply();
    }

    /**
     * True while an access token is stored and its expiry, an ISO-8601 time such as
     * 2025-01-31T10:00:00.000+00:00, lies in the future.
     */
    public boolean isAccessTokenValid() {
        // Example: with an expiry one minute ahead this is true; an expiry an hour past, a missing
        // one or an unparseable one gives false, and APIService.bearer then refreshes if a refresh
        // token is stored.
        return getAccessToken() != null && isInFuture(getAccessTokenExpiresAt());
    }

    /** Keeps the token but drops its expiry, so the next service asks for a refresh first. */
    public void invalidateAccessToken() {
        // Removing only the expiry makes isAccessTokenValid false while the refresh token stays,
        // so the refresh path can still run.
        prefs.edit().remove(ACCESS_TOKEN_EXPIRES_AT).apply();
    }

    /** Ends the session: tokens, their expiries, the account choice and the user's names. */
    public void clearTokens() {
        // All keys go in one editor and one apply, so a reader never sees the session half
        // removed.
        prefs.edit()
                .remove(ACCESS_TOKEN)
                .remove(REFRESH_TOKEN)
                .remove(ACCESS_TOKEN_EXPIRES_AT)
                .remove(REFRESH_TOKEN_EXPIRES_AT)
                .remove(VALID)
                .remove(SELECTED_ACCOUNT_ID)
                .remove(EMAIL)
                .remove(CURRENT_USERNAME)
                .apply();
    }

    private static boolean isInFuture(String isoTime) {
        // A missing expiry counts as expired.
        if (isoTime == null) {
            return false;
        }
        try {
            // OffsetDateTime.parse needs an offset in the text, so a time without one throws and
            // counts as expired; the check uses the device clock, so a wrong clock shifts
            // validity.
            return OffsetDateTime.parse(isoTime).toInstant().toEpochMilli() > System.currentTimeMillis();
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
