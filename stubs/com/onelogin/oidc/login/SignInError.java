// Stand-in for the OneLogin OIDC SDK (not served): a failed sign-in and its cause.
package com.onelogin.oidc.login;

public class SignInError {
    private final String message;
    private final Exception cause;

    public SignInError(String message, Exception cause) {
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
