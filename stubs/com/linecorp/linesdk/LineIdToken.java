// Stand-in for the LINE SDK (com.linecorp.linesdk, not served here): only what the app calls.
package com.linecorp.linesdk;

public class LineIdToken {
    private final String rawString;
    private final String name;
    private final String givenName;
    private final String email;
    private final String familyName;

    public LineIdToken(String rawString, String name, String givenName, String familyName, String email) {
        this.rawString = rawString;
        this.name = name;
        this.givenName = givenName;
        this.email = email;
        this.familyName = familyName;
    }

    public String getRawString() {
        return rawString;
    }

    public String getName() {
        return name;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }
}
