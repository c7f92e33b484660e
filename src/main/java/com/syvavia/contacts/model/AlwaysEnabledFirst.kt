/*
 * A predicate object whose call returns true every time, with no configuration lookup.
 */
package com.syvavia.contacts.model

internal object AlwaysEnabledFirst : () -> Boolean {
    override fun invoke() = true
}
