// Stand-in for firebase-auth (not the library): no registry here serves it; it signs in locally and makes no network call.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() { return token; }
}
