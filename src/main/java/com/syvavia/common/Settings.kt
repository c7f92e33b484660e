/*
 * Constant preference store names, a secure store password and a PIN lock length of 6.
 */
package com.syvavia.common

object Settings {

    // General

    const val sharedPreferencesAlias = "com.ekocustom.makro.preferences"
    const val secureSharedPreferencesAlias = "com.eko.secure.preferences"
    const val secureSharedPreferencesPassword = ""
    const val pinLockLength = 6
}
