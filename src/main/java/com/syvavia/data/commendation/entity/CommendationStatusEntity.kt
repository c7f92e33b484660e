package com.syvavia.data.commendation.entity

/**
 * A user's commendation balance: points received in total and points that can still be redeemed.
 */
class CommendationStatusEntity {
    var totalPoints: String? = null
    var redeemablePoints: String? = null
}
