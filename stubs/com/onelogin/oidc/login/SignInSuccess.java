// Stand-in for the OneLogin OIDC SDK (not served): a successful sign-in and its session.
package com.onelogin.oidc.login;

import com.onelogin.oidc.data.SessionInfo;

public class SignInSuccess {
    private final SessionInfo sessionInfo;

    public SignInSuccess(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }
}
