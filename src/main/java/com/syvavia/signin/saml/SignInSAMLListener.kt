package com.syvavia.signin.saml

/** Gets the code the SAML identity provider returned after the user signed in. */
interface SignInSAMLListener {
    fun onSAMLResponse(authenticationCode: String)
}
