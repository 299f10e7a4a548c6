// Stand-in for Firebase Auth (com.google.firebase.auth, not served here): only what the app calls.
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
