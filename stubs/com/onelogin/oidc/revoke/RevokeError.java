// Stand-in for the OneLogin OIDC SDK (not served): a failed token revocation and its cause.
package com.onelogin.oidc.revoke;

public class RevokeError {
    private final String message;
    private final Exception cause;

    public RevokeError(String message, Exception cause) {
        this.message = message;
        this.cause = cause;
    }

    public String getMessage() {
        return message;
    }

    public Exception getCause() {
        return cause;
    }
}
