// Stand-in for the OneLogin OIDC SDK (not served): there is no OneLogin identity provider on this host, so sign-in reports an error and revoking succeeds.
package com.onelogin.oidc;

import android.app.Activity;
import android.content.Context;

import com.onelogin.oidc.login.SignInError;
import com.onelogin.oidc.login.SignInSuccess;
import com.onelogin.oidc.revoke.RevokeError;
import com.onelogin.oidc.revoke.RevokeSuccess;

import net.openid.appauth.AuthorizationException;

public class OIDCClient {
    private final Context context;
    private final OIDCConfiguration configuration;

    OIDCClient(Context context, OIDCConfiguration configuration) {
        this.context = context;
        this.configuration = configuration;
    }

    public OIDCConfiguration getConfiguration() {
        return configuration;
    }

    /** Reports that the provider could not be reached (no issuer is configured or reachable here). */
    public void signIn(Activity activity, Callback<SignInSuccess, SignInError> callback) {
        AuthorizationException cause = AuthorizationException.fromTemplate(
                AuthorizationException.GeneralErrors.NETWORK_ERROR,
                new IllegalStateException("OneLogin issuer '" + configuration.getIssuer() + "' is not reachable"));
        callback.onError(new SignInError(cause.getMessage(), cause));
    }

    /** Nothing is signed in with the provider, so there is nothing to revoke. */
    public void revokeToken(Callback<RevokeSuccess, RevokeError> callback) {
        callback.onSuccess(new RevokeSuccess("revoked"));
    }
}
