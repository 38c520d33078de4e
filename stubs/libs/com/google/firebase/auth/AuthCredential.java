// Stand-in for firebase-auth (not the library): no registry here serves it; it signs in locally and makes no network call.
package com.google.firebase.auth;

/** A sign-in credential; here always a Google ID token. */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
