// Stand-in for firebase-auth (not the library): no registry here serves it; it signs in locally and makes no network call.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
