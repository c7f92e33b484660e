package com.syvavia.eko.intent;

import android.content.Context;

import com.syvavia.signin.SignInActivity;

/** Opens the sign-in screen, closing the screens above it. */
public class LoginIntent extends EkoIntent {
    public LoginIntent(Context context) {
        super(context, SignInActivity.class);
        addFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK);
    }
}
