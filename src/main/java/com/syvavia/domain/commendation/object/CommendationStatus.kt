package com.syvavia.domain.commendation.`object`

/**
 * A user's commendation balance: the points received in total and those that can still be redeemed.
 */
class CommendationStatus {
    var totalPoints: String? = null
    var redeemablePoints: String? = null
}
