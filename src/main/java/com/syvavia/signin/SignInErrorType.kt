/*
 * Maps the app server's sign-in error codes to the title and message of an error dialog; every
 * entry shares one title and an OK button, and the negative button title is always the
 * general_empty string resource.
 */
package com.syvavia.signin

import com.syvavia.core.service.rxsocket.BackendErrorType
import com.syvavia.eko.R

/**
 * Sign-in errors the app server reports (by ekoCode), with the dialog that explains each.
 */
enum class SignInErrorType(
    val code: Int,
    private val title: Int,
    private val description: Int
) : BackendErrorType {
    /**
     * The codes run consecutively from 400100 to 400105, and only the description differs between
     * entries.
     */
    INVALID_CREDENTIALS(400100, R.string.sign_in_error_title, R.string.sign_in_error_invalid_credentials),
    USER_SUSPENDED(400101, R.string.sign_in_error_title, R.string.sign_in_error_user_suspended),
    PASSWORD_EXPIRED(400102, R.string.sign_in_error_title, R.string.sign_in_error_password_expired),
    NETWORK_HAS_BEEN_SUSPENDED(400103, R.string.sign_in_error_title, R.string.network_suspended_message),
    ALL_NETWORK_SUSPENDED(400104, R.string.sign_in_error_title, R.string.sign_in_error_all_network_suspended),
    IDP_NOT_REGISTER_NETWORK(400105, R.string.sign_in_error_title, R.string.sign_in_error_idp_not_registered);

    override fun getTitle(): Int = title

    override fun getDescription(): Int = description

    override fun getPositiveButtonTitle(): Int = R.string.button_ok

    override fun getNegativeButtonTitle(): Int = R.string.general_empty
}
