package com.syvavia.domain.commendation.getstatus

/**
 * The user whose commendation status are read.
 */
class GetCommendationStatusUseCaseRequest(val userId: String)
