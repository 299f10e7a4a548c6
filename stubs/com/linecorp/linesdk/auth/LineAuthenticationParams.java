// Stand-in for the LINE SDK (com.linecorp.linesdk, not served here): only what the app calls.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.List;

public class LineAuthenticationParams {
    private final List<Scope> scopes;
    private final String nonce;

    private LineAuthenticationParams(Builder b) {
        scopes = b.scopes;
        nonce = b.nonce;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public String getNonce() {
        return nonce;
    }

    public static final class Builder {
        private List<Scope> scopes = new ArrayList<>();
        private String nonce;

        public Builder() {
        }

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder nonce(String nonce) {
            this.nonce = nonce;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
