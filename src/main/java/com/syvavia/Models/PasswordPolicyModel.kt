package com.syvavia.Models

/** The network's rules for passwords. */
data class PasswordPolicyModel(
    val minLength: Int = 8,
    val requireUppercase: Boolean = false,
    val requireLowercase: Boolean = false,
    val requireNumber: Boolean = false,
    val requireSpecialCharacter: Boolean = false,
    val expirationDays: Int = 0
) {
    companion object {
        /** The rules until the network sends its own. */
        @JvmField
        val defaultModel = PasswordPolicyModel()
    }
}
