/*
 * Enum whose key() lowercases the constant's name and adds "=", so PACKAGE gives "package=".
 */
package com.syvavia.webview.view

enum class UrlParamPrefix {
    PACKAGE;

    fun key(): String {
        return name.lowercase() + "="
    }
}
