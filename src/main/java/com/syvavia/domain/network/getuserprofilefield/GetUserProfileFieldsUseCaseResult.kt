package com.syvavia.domain.network.getuserprofilefield

import com.syvavia.Models.UserProfileFieldDB

/**
 * The profile fields the network defines for its users; empty unless DATA_FOUND.
 */
class GetUserProfileFieldsUseCaseResult(val status: GetUserProfileFieldsUseCase.Status) {

    private var profileFields: List<UserProfileFieldDB> = emptyList()

    val fields: List<UserProfileFieldDB>
        get() = profileFields

    fun setFields(fields: List<UserProfileFieldDB>?) {
        profileFields = fields?.toList() ?: emptyList()
    }
}
