package com.syvavia.domain.commendation.getpoints

/**
 * The user whose commendation points are read.
 */
class GetCommendationPointsUseCaseRequest(val userId: String)
