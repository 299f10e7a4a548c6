// Stand-in for Firebase App Check's token result (see FirebaseAppCheck): the token it carries.
package com.google.firebase.appcheck;

public class AppCheckTokenResult {
    private final String token;

    AppCheckTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
