// Stand-in for the OneLogin OIDC SDK (not served): holds the configuration and hands out the client.
package com.onelogin.oidc;

import android.content.Context;

public final class OneLoginOIDC {
    private static OIDCClient client;

    private OneLoginOIDC() {
    }

    public static synchronized void initialize(Context context, OIDCConfiguration configuration) {
        client = new OIDCClient(context.getApplicationContext(), configuration);
    }

    /** The client; initialize() must have run (the start-up screen does it when OneLogin is on). */
    public static synchronized OIDCClient getClient() {
        if (client == null) {
            throw new IllegalStateException("OneLoginOIDC.initialize() was not called");
        }
        return client;
    }
}
