package com.syvavia.cards.extensions.deprecated

/**
 * A user as the card module shows it.
 */
interface CardContact {
    val id: String?
    val firstName: String?
    val lastName: String?
    val email: String?
    val avatarUrl: String?
}
