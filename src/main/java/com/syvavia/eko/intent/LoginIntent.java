package com.syvavia.eko.intent;

import android.content.Context;


/** Opens the sign-in screen, closing the screens above it. */
public class LoginIntent extends EkoIntent {
    public LoginIntent(Context context) {
        super(ACTION + "SIGN_IN");
        setClassName(context, Screens.name("signin.SignInActivity"));
        addFlags(FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK);
    }
}
