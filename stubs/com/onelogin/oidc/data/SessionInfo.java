// Stand-in for the OneLogin OIDC SDK (not served): the tokens of a signed-in session.
package com.onelogin.oidc.data;

public class SessionInfo {
    private final String accessToken;
    private final String idToken;
    private final String refreshToken;

    public SessionInfo(String accessToken, String idToken, String refreshToken) {
        this.accessToken = accessToken;
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

    public String getAccessToken() { return accessToken; }
    public String getIdToken() { return idToken; }
    public String getRefreshToken() { return refreshToken; }
}
