/*
 * Builds one user's profile view by combining five streams: whether the user is the current user,
 * the profile field definitions, the user record, that user's external phone, and whether the
 * current user has an external phone. LOADING is emitted first. Once all five sources have
 * emitted, every new value from any of them is merged into a DATA_FOUND or DATA_NOT_FOUND result.
 * The merged list puts the external phone entry first, if there is one, then the privacy-allowed
 * profile fields, whose values come from the user's extra data JSON.
 */
package com.syvavia.domain.user.getprofileinfo

import com.syvavia.Models.UserProfileFieldDB
import com.syvavia.core.domain.external.phone.ExternalPhoneById
import com.syvavia.core.domain.external.phone.ExternalPhoneOnUpdateById
import com.syvavia.core.model.external.phone.ExternalPhone
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import com.syvavia.domain.UseCase
import com.syvavia.domain.network.getuserprofilefield.GetUserProfileFieldsUseCase
import com.syvavia.domain.network.getuserprofilefield.GetUserProfileFieldsUseCaseRequest
import com.syvavia.domain.network.getuserprofilefield.GetUserProfileFieldsUseCaseResult
import com.syvavia.domain.user.ProfileInfoField
import com.syvavia.domain.user.getuser.GetUserUseCase
import com.syvavia.domain.user.getuser.GetUserUseCaseRequest
import com.syvavia.domain.user.getuser.GetUserUseCaseResult
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCase
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseRequest
import com.syvavia.domain.user.isusermyself.IsUserMySelfUseCaseResult
import com.syvavia.domain.user.`object`.ProfileInfo
import com.syvavia.privacy.PrivacySettingsValidator
import io.reactivex.Flowable
import io.reactivex.functions.Function5
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class GetProfileInfoUseCase @Inject constructor(
        private val getUserProfileFieldsUseCase: GetUserProfileFieldsUseCase,
        private val getUserUseCase: GetUserUseCase,
        private val externalPhoneById: ExternalPhoneById,
        private val externalPhoneOnUpdateById: ExternalPhoneOnUpdateById
) : UseCase<GetProfileInfoUseCaseRequest, GetProfileInfoUseCaseResult> {

    private var isUserMySelfUseCase = IsUserMySelfUseCase()

    override fun execute(request: GetProfileInfoUseCaseRequest): Flowable<GetProfileInfoUseCaseResult> {
        return Flowable.just(GetProfileInfoUseCaseResult(Status.LOADING))
                .concatWith(getProfileInfo(request))
    }

    private fun getProfileInfo(request: GetProfileInfoUseCaseRequest): Flowable<GetProfileInfoUseCaseResult> {
        // combineLatest emits nothing until every source has produced a value, so a source that
        // never emits keeps the output at LOADING. An error in any source ends the whole stream
        // with that error.
        return Flowable.combineLatest(
                checkIfUserMySelf(request.userId),
                getProfileFields(),
                getUser(request.userId),
                externalPhoneOnUpdate(request.userId),
                callerHasExternalPhone(),
                Function5<IsUserMySelfUseCaseResult, GetUserProfileFieldsUseCaseResult, GetUserUseCaseResult,
                        ExternalPhone, Boolean, GetProfileInfoUseCaseResult> { isMySelfResult, fieldsResult, userResult, extPhone, callerHasExtPhone ->
                    processCombinedResult(isMySelfResult, fieldsResult, userResult, extPhone, callerHasExtPhone)
                })
    }

    private fun externalPhoneOnUpdate(userId: String) = externalPhoneOnUpdateById.execute(userId)
    /**
     * Checks the current user's own phone, with the id read from preferences, not the profile
     * owner's phone; an empty number counts as having no phone.
     */
    private fun callerHasExternalPhone(): Flowable<Boolean> {
        return externalPhoneById
                .execute(EkoSharedPreferencesSingleWrapper.myUserId())
                .map { it.number.isNotEmpty() }
                .toFlowable()
    }

    private fun checkIfUserMySelf(userId: String): Flowable<IsUserMySelfUseCaseResult> {
        return isUserMySelfUseCase.execute(IsUserMySelfUseCaseRequest(userId))
    }

    private fun getProfileFields(): Flowable<GetUserProfileFieldsUseCaseResult> {
        return getUserProfileFieldsUseCase
                .execute(GetUserProfileFieldsUseCaseRequest())
                .filter { it.status != GetUserProfileFieldsUseCase.Status.LOADING }
    }

    private fun getUser(userId: String): Flowable<GetUserUseCaseResult> {
        return getUserUseCase
                .execute(GetUserUseCaseRequest(userId))
                .filter { it.status != GetUserUseCase.Status.LOADING }
    }

    private fun processCombinedResult(
            isUserMySelfUseCaseResult: IsUserMySelfUseCaseResult,
            getUserProfileFieldsUseCaseResult: GetUserProfileFieldsUseCaseResult,
            getUserUseCaseResult: GetUserUseCaseResult,
            externalPhone: ExternalPhone,
            callerHasExternalPhone: Boolean): GetProfileInfoUseCaseResult {

        // Only DATA_NOT_FOUND from the user lookup short-circuits; every other status goes to the
        // DATA_FOUND branch and is built from whatever the results hold.
        return when (getUserUseCaseResult.status) {
            GetUserUseCase.Status.DATA_NOT_FOUND -> GetProfileInfoUseCaseResult(Status.DATA_NOT_FOUND)
            else -> {
                val isUserMySelf = isUserMySelfUseCaseResult.status == IsUserMySelfUseCase.Status.IS_MY_SELF

                // Field definitions are used only when their lookup found data; otherwise no
                // profile fields are listed, though the phone entry can still appear.
                val fields = when (getUserProfileFieldsUseCaseResult.status) {
                    GetUserProfileFieldsUseCase.Status.DATA_FOUND -> getUserProfileFieldsUseCaseResult.fields
                    else -> arrayListOf()
                }
                val userDB = getUserUseCaseResult.userDB
                val extraData = userDB?.extraData ?: ""
                val profileInfos = arrayListOf<ProfileInfo>()
                // Added before the mapped fields, so the phone entry is the first item in the
                // list.
                if (externalPhone.number.isNotEmpty()) {
                    profileInfos.add(
                            ProfileInfo(
                                    ProfileInfoField.Type.MOBILE_PHONE,
                                    "EkoPhoneCall",
                                    externalPhone.number))
                }
                // With no user record, userId and extraData fall back to empty strings, and empty
                // extraData makes mapProfileInfo add nothing.
                val userId = userDB?._id ?: ""
                mapProfileInfo(profileInfos, fields, userId, extraData)
                GetProfileInfoUseCaseResult(
                        Status.DATA_FOUND,
                        isUserMySelf,
                        profileInfos,
                        userDB,
                        callerHasExternalPhone)
            }
        }
    }

    /**
     * Appends one entry for each field definition that privacy settings allow for this user. Empty
     * extraData adds nothing; unparsable extraData is logged and the method returns early.
     * Example: extraData {"f1":"Paris"} and a field with _id f1 named City give an entry named
     * City with value Paris. A field whose _id is absent from the JSON gets an empty string from
     * optString.
     */
    private fun mapProfileInfo(list: MutableList<ProfileInfo>,
                               fields: List<UserProfileFieldDB>,
                               userId: String,
                               extraData: String) {
        if (extraData.isNotEmpty()) {
            val extras = try {
                JSONObject(extraData)
            } catch (ex: JSONException) {
                Timber.e(ex)
                return
            }
            fields.forEach {
                val type = ProfileInfoField.getTypeFrom(it.type)
                if (shouldDisplayField(userId, type)) {
                    list.add(
                            ProfileInfo(
                                    type,
                                    it.name,
                                    extras.optString(it._id),
                                    null,
                                    it.isEditable
                            )
                    )
                }
            }
        }
    }

    /**
     * Visibility is decided per profile owner id and field type key, so one rule covers every
     * field of that type.
     */
    private fun shouldDisplayField(userId: String, type: ProfileInfoField.Type) =
            PrivacySettingsValidator.shouldDisplayField(
                    userId,
                    type.key)

    enum class Status {
        LOADING,
        DATA_FOUND,
        DATA_NOT_FOUND
    }
}
