// Stand-in for the OneLogin OIDC SDK (not served): a successful token revocation.
package com.onelogin.oidc.revoke;

public class RevokeSuccess {
    private final String message;

    public RevokeSuccess(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
