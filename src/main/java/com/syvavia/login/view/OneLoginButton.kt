package com.syvavia.login.view

import android.content.Context
import android.util.AttributeSet
import com.syvavia.eko.R

/** The sign-in screen's button for signing in with OneLogin. */
class OneLoginButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SSOLoginButton(context, attrs, defStyleAttr) {

    override fun labelRes(): Int = R.string.login_with_one_login
}
