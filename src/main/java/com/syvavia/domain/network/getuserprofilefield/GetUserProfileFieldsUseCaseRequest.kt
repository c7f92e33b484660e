package com.syvavia.domain.network.getuserprofilefield

/**
 * Reads the profile fields of the current network.
 */
class GetUserProfileFieldsUseCaseRequest
