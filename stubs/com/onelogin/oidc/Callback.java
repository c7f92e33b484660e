// Stand-in for the OneLogin OIDC SDK (not served): the result callback of its calls.
package com.onelogin.oidc;

public interface Callback<S, E> {
    void onSuccess(S success);

    void onError(E error);
}
