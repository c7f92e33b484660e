package com.syvavia.data.commendation.entity

/**
 * A user's commendation points, one entry per commendation type.
 */
class CommendationPointsEntity {
    var data: List<Point> = emptyList()

    /**
     * The points received for one commendation type.
     */
    class Point {
        var typeId: String? = null
        var name: String? = null
        var points: Int = 0
    }
}
