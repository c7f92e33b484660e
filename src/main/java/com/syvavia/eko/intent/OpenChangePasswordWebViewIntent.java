/*
 * Launches the change-password web view and passes a password-expiry token, which the screen reads
 * back through getPasswordExpireToken.
 */
package com.syvavia.eko.intent;

import android.content.Context;
import android.content.Intent;

import com.syvavia.common.intent.OpenSecureWebView;
import com.syvavia.login.ChangePasswordWebViewActivity;

public class OpenChangePasswordWebViewIntent extends OpenSecureWebView {

    private static final String PASSWORD_EXPIRE_TOKEN = EkoIntent.EXTRA + ".password_expire_token";

    public OpenChangePasswordWebViewIntent(Context packageContext, String passwordExpireToken) {
        super(packageContext);
        setPasswordExpireToken(passwordExpireToken);
        // Runs after the parent constructor so that this activity replaces any target component
        // the parent set.
        setClass(packageContext, ChangePasswordWebViewActivity.class);
    }

    private OpenChangePasswordWebViewIntent setPasswordExpireToken(String passwordExpireToken) {
        putExtra(PASSWORD_EXPIRE_TOKEN, passwordExpireToken);
        return this;
    }

    /**
     * Returns null if the intent carries no token.
     */
    public static String getPasswordExpireToken(Intent intent) {
        return intent.getStringExtra(PASSWORD_EXPIRE_TOKEN);
    }
}
