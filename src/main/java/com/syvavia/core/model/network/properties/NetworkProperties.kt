/*
 * Holds the welcome message's network branding and switches as nullable fields, each with a
 * default at construction. The require accessors turn a null left by parsing back into a fixed
 * fallback, so their callers always get a value.
 */
package com.syvavia.core.model.network.properties

import com.syvavia.common.api.IdentifiableEntity

/**
 * Branding and switches of the current network, as the welcome message's "network" carries them.
 * One row.
 */
class NetworkProperties(
    override var _id: String = "this_entity_has_no_id"
) : IdentifiableEntity {
    var name: String? = ""
    var themeColor: String? = ""
    var actionColor: String? = ""
    var coverPhoto: String? = ""
    var logo: String? = ""
    var isSuspended: Boolean? = false
    var titleUpdateAllowed: Boolean? = true
    var accountUpdateAllowed: Boolean? = true
    var passwordUpdateAllowed: Boolean? = true
    var passwordResetAllowed: Boolean? = true
    var homeSearchDisabled: Boolean? = false
    var homeSearchChatsDisabled: Boolean? = false
    var homeSearchMessagesDisabled: Boolean? = false
    var certPinningDisabled: Boolean? = false
    var tutorialShown: Boolean? = false

    /**
     * Colour and image accessors fall back to an empty string.
     */
    fun requireThemeColor(): String = themeColor ?: ""
    fun requireActionColor(): String = actionColor ?: ""
    fun requireCoverPhoto(): String = coverPhoto ?: ""
    fun requireLogo(): String = logo ?: ""
    /**
     * Update and reset permissions fall back to true, so a null from the server leaves the action
     * allowed; for example, a null passwordResetAllowed makes requirePasswordResetAllowed() return
     * true.
     */
    fun requireTitleUpdateAllowed(): Boolean = titleUpdateAllowed ?: true
    fun requireAccountUpdateAllowed(): Boolean = accountUpdateAllowed ?: true
    fun requirePasswordUpdateAllowed(): Boolean = passwordUpdateAllowed ?: true
    fun requirePasswordResetAllowed(): Boolean = passwordResetAllowed ?: true
    /**
     * The disabling switches fall back to false, so a null leaves search and certificate pinning
     * switched on.
     */
    fun requireHomeSearchDisabled(): Boolean = homeSearchDisabled ?: false
    fun requireHomeSearchChatsDisabled(): Boolean = homeSearchChatsDisabled ?: false
    fun requireHomeSearchMessagesDisabled(): Boolean = homeSearchMessagesDisabled ?: false
    fun requireCertPinningDisabled(): Boolean = certPinningDisabled ?: false
}
